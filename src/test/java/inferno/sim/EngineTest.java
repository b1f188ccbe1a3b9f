/*
 * Tests the simulation engine on small text models written to a temporary folder. It covers full
 * runs that write summary, JSON and room-history files, door usage under steering, one-way doors,
 * and parse errors. The step helper advances by the initial time step until the run is done or 60
 * simulated seconds have passed.
 */
package inferno.sim;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineTest {
	/**
	 * Two 10 by 10 rooms share the wall at x 10, A on the left and B on the right, and door X sits
	 * on B's far wall at x 20. Each test adds its own door between them.
	 */
	static final String ROOMS = "room A 0 0 0 10 0 0 10 10 0 0 10 0\nroom B 10 0 0 20 0 0 20 10 0 10 10 0\ndoor X 20 4 0 20 6 0\n";

	@TempDir
	File dir;

	KB load(String model) throws Exception {
		File f = new File(dir, "m.txt");
		Files.writeString(f.toPath(), model);
		return Engine.load(f);
	}

	KB step(String model) throws Exception {
		KB kb = load(model);
		while (!kb.isDone() && kb.getCurrentSimTime() < 60)
			kb.step(kb.getParams().dt_init);
		return kb;
	}

	@Test
	void runWritesTheSummaryAndTimeHistories() throws Throwable {
		KB kb = load(ROOMS + "param reactive_steering false\ndoor D 10 4 0 10 6 0\nprofile slow speed 0.5\nocc a 5 5 0 profile slow\nocc b 15 5 0\n");
		Engine.simulate(kb);
		String s = Files.readString(new File(dir, "m_summary.txt").toPath());
		assertTrue(s.contains("Mode:               SFPE (Basic)"));
		// X's summary row must hold 4.1, 29.6, occupant a and 2, in that order, separated by tabs.
		assertTrue(s.matches("(?s).*\nX +\t4\\.1 +\t29\\.6 +\ta +\t2 .*"), s);
		assertTrue(Files.readString(new File(dir, "m_summary.json").toPath()).contains("\"total_occupants\":2"));
		// The room history starts at time 0 with one occupant in each room.
		assertTrue(Files.readString(new File(dir, "m_rooms.csv").toPath()).startsWith("Time (s),A,B\n0.00,1,1\n"));
	}

	@Test
	void steeringPassesOccupantsThroughASharedDoor() throws Exception {
		KB kb = step(ROOMS + "door D 10 4.5 0 10 5.5 0\nocc a 9 3 0\nocc b 9 7 0\nocc c 8 4 0\nocc d 8 6 0\nocc e 7 5 0\n");
		assertEquals(5, kb.getNode("D").getTotalUsage());
	}

	@Test
	void aOneWayDoorIsNotPassedTheWrongWay() throws Exception {
		// Door D is one-way, so the occupant in A must reach B around through C, and door CB is
		// then used once.
		KB kb = step(ROOMS + "room C 0 10 0 20 10 0 20 14 0 0 14 0\ndoor D 10 4 0 10 6 0 oneway\ndoor AC 2 10 0 4 10 0\ndoor CB 16 10 0 18 10 0\nocc a 8 5 0\n");
		assertTrue(kb.isDone());
		assertEquals(0, kb.getNode("D").getTotalUsage());
		assertEquals(1, kb.getNode("CB").getTotalUsage());
	}

	@Test
	void aBadLineStopsWithItsNumber() {
		IOException e = assertThrows(IOException.class, () -> load(ROOMS + "occ a 5 5\n"));
		assertTrue(e.getMessage().startsWith("parse error [line 4]: occ a 5 5"), e.getMessage());
	}
}
