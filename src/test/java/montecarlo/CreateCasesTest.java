/*
 * Tests CreateCases in three ways: writing case files from a small model on disk with a fixed
 * seed, choosing occupants through name filters, and reading a profile spec of percents and quoted
 * names. The disk test builds its model in the temporary folder and compares files by the occupant
 * coordinates that positions gathers.
 */
package montecarlo;

import static org.junit.jupiter.api.Assertions.*;

import inferno.test.ParsePthTest;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

import merlin.data.*;
import merlin.data.MerlinObject.Kind;
import merlin.io.MerlinIO;
import montecarlo.CreateCases.PathFilter;
import montecarlo.CreateCases.PathFilterType;
import montecarlo.CreateCases.ProfileRng;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateCasesTest {
	/**
	 * JUnit fills this with a new temporary folder for each test, so files one test writes never
	 * reach another.
	 */
	@TempDir
	File dir;

	/**
	 * Gathers the points of every occupant in the file, in the order all returns them, into one
	 * flat array, so two files can be compared with Arrays.equals.
	 */
	static double[] positions(File pth) throws Exception {
		try (FileInputStream in = new FileInputStream(pth)) {
			return MerlinIO.read(in).all(Kind.OCCUPANT).stream().flatMapToDouble(o -> Arrays.stream(o.pts)).toArray();
		}
	}

	@Test
	void generateWritesTheSameCasesForTheSameSeed() throws Exception {
		ParsePthTest.model(dir, "m", 4);
		CreateCases cases = new CreateCases(new File(dir, "m.pth"), 2);
		cases.d_rseed = 7;
		cases.generate();
		double[] first = positions(new File(dir, "m_cases/m_2.pth"));
		// The case must move occupants away from the base model, or the repeat check below would
		// pass on a mere copy.
		assertFalse(Arrays.equals(positions(new File(dir, "m.pth")), first));
		assertTrue(Files.readString(new File(dir, "m_cases/m.bat").toPath()).contains("inferno.sim.Engine \"" + new File(dir, "m_cases/m_2.pth")));
		// A second run on the same object, with d_rseed still 7, must give the same coordinates,
		// so generate has to start again from the seed on each run.
		cases.generate();
		assertArrayEquals(first, positions(new File(dir, "m_cases/m_2.pth")));
	}

	@Test
	void includesComeBeforeExcludesAndWithNoneAllAreChosen() {
		MerlinData md = new MerlinData(true);
		MerlinObject occ = md.getActiveFloor().add(new MerlinObject(Kind.GROUP, "Left")).add(new MerlinObject(Kind.OCCUPANT, "occ 1", 1, 1, 0));
		CreateCases c = new CreateCases(null, 1);
		assertTrue(c.chosen(occ, 0));
		c.filters.put(PathFilterType.EXCLUDE_POS, new PathFilter(false, "Le?t"));
		c.filters.put(PathFilterType.INCLUDE, new PathFilter(true, "occ*"));
		// With EXCLUDE_POS matching the group name and INCLUDE matching the occupant's name, index
		// 0 refuses the occupant and index 1 chooses it.
		assertFalse(c.chosen(occ, 0));
		assertTrue(c.chosen(occ, 1));
		c.filters.put(PathFilterType.INCLUDE_PROFS, new PathFilter(true, "Right"));
		c.filters.remove(PathFilterType.INCLUDE);
		// INCLUDE_PROFS names only Right, so index 2 refuses the occupant in group Left, while
		// index 1 still chooses it.
		assertTrue(c.chosen(occ, 1));
		assertFalse(c.chosen(occ, 2));
	}

	@Test
	void aProfspecIsReadOrRefused() {
		ProfileRng r = ProfileRng.parse("50/\"slow\":45/\"very fast\"");
		assertEquals(java.util.List.of("slow", "very fast"), r.names);
		assertEquals(java.util.List.of(50.0, 45.0), r.percents);
		assertThrows(IllegalArgumentException.class, () -> ProfileRng.parse("50/slow"));
		// The percents 60 and 60 add up to 120, so this spec must be refused.
		assertThrows(IllegalArgumentException.class, () -> ProfileRng.parse("60/\"a\":60/\"b\""));
	}
}
