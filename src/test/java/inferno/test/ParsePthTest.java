/*
 * Tests that models built in memory and saved as .pth files load and run in the engine. It also
 * checks that the Prob harness passes both a finished .pth run and a zipped text model. Other test
 * classes reuse the model helper to get a saved file.
 */
package inferno.test;

import static org.junit.jupiter.api.Assertions.*;

import inferno.sim.*;
import inferno.test.tests.IFinalTest;

import java.io.*;
import java.nio.file.Files;
import java.util.zip.*;

import merlin.actions.Save;
import merlin.data.*;
import merlin.data.MerlinObject.Kind;

import org.junit.jupiter.api.Test;

public class ParsePthTest {
	/** two rooms, a door between them, an exit, a slow profile and n occupants, saved as dir/name.pth */
	public static MerlinData model(File dir, String name, int n) {
		MerlinData md = new MerlinData(true);
		md.edit("build", () -> {
			MerlinObject f = md.getActiveFloor(), slow = md.group("Profiles").add(new MerlinObject(Kind.PROFILE, "slow"));
			slow.values.put("speed", 0.8);
			f.add(new MerlinObject(Kind.ROOM, "Room A", 0, 0, 0, 10, 0, 0, 10, 10, 0, 0, 10, 0));
			f.add(new MerlinObject(Kind.ROOM, "Room B", 10, 0, 0, 20, 0, 0, 20, 10, 0, 10, 10, 0));
			f.add(new MerlinObject(Kind.DOOR, "Door", 10, 4, 0, 10, 6, 0));
			f.add(new MerlinObject(Kind.DOOR, "Exit", 20, 4, 0, 20, 6, 0));
			for (int i = 0; i < n; i++)
				f.add(new MerlinObject(Kind.OCCUPANT, "occ " + i, 1 + i % 5 * 2, 2 + i / 5 * 5, 0));
			// Only the first occupant is given the slow profile here.
			md.all(Kind.OCCUPANT).get(0).values.put("profile", slow);
		});
		md.filename = new File(dir, name + ".pth").getPath();
		dir.mkdirs();
		Save.saveToFile(null, md, false);
		return md;
	}

	@Test
	void aSavedModelRunsToItsSummary() throws Throwable {
		File dir = Files.createTempDirectory("pth").toFile();
		MerlinData md = model(dir, "m", 10);
		// Output every 5 s puts 5.00 on the third line of the room history, after the header and
		// time 0.
		md.params.out_interval = 5;
		md.group("Profiles").children.get(0).values.put("speed", 0.5);
		// The engine reads the file from disk, so the changed interval and speed count only after
		// this second save.
		Save.saveToFile(null, md, false);
		Engine.simulate(Engine.load(new File(dir, "m.pth")));
		String s = Files.readString(new File(dir, "m_summary.txt").toPath());
		// The expected summary shows 1 occupant on slow, 9 on Default with a value in the
		// twenties, and all 10 through Exit.
		assertTrue(s.matches("(?s).*\nslow +\t1 .*"), s);
		assertTrue(s.matches("(?s).*\nDefault +\t9 +\t2\\d\\.\\d.*"), s);
		assertTrue(s.matches("(?s).*\nExit\t[0-9. ]+\t[0-9. ]+\t[^\t]+\t10 .*"), s);
		assertTrue(new File(dir, "m_occupants.csv").exists());
		assertEquals("5.00", Files.readAllLines(new File(dir, "m_rooms.csv").toPath()).get(2).split(",")[0]);
	}

	@Test
	void probPassesAFinishedRun() throws IOException {
		// The model goes into the configured source folder, and Prob is then given only its file
		// name.
		model(EnvUtil.getDir(TestPrefs.SOURCE_DIR), "prob", 3);
		IFinalTest allOut = new IFinalTest() {
			public boolean evalFinal(KB kb) {
				return kb.getCompletedOccs().size() == 3;
			}

			public String explain() {
				return "not every occupant left";
			}
		};
		// The final test fails the run unless all three occupants have completed.
		Prob pass = new Prob("prob.pth", 60, Tweaks.Mode.STEERING).setFinalTests(allOut);
		pass.run();
		assertEquals(Prob.STATUS_PASS, pass.getStatus(), pass.getExpl());
		// This zip holds a single one-room text model, and Prob must pass it with no final tests
		// set.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(EnvUtil.getDir(TestPrefs.SOURCE_DIR), "zip.zip")))) {
			zip.putNextEntry(new ZipEntry("zip.txt"));
			zip.write("room A 0 0 0 10 0 0 10 10 0\n".getBytes());
		}
		pass = new Prob("zip.zip", 60, Tweaks.Mode.STEERING);
		pass.run();
		assertEquals(Prob.STATUS_PASS, pass.getStatus(), pass.getExpl());
	}
}
