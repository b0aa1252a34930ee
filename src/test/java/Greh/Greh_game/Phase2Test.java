/*
 * Plays phase 2, set up from a test level file, after phase 1 has started. Picking a colour that
 * has no balls shows a message and fires nothing. Clearing the bonus tiles wins: this stores the
 * reached level and loads phase 1 of the next level. A second round that spends its only ball
 * without winning goes back to phase 1 of level 1.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class Phase2Test {

	/**
	 * Holds once a phase 1 screen exists again.
	 */
	private static final Condition LEVEL_ON = new Condition() {
		public boolean holds() {
			return scene.phase1 != null;
		}
	};

	@Test
	public void hittingTheLastBonusTileWinsAndRunningOutOfBallsRetries() throws Exception {
		start();
		startLevel();
		final PhaseOneScreen phase = phase2("/test/phase2_win.pdv", 0, 0, 2);

		// red is picked, but there are no red balls: a message and no shot
		key(Canvas.KEY_NUM1);
		key(Canvas.KEY_NUM5);
		assertEquals(Boolean.FALSE, field(phase, "ballInFlight"));
		assertEquals(1, ((Vector)field(field(phase, "messageQueue"), "messages")).size());
		// The message is detected by sampling pixel (46, 207): it turns white while the message
		// shows, then turns 0x1ec81e once the message is gone.
		waitFor(new Condition() {
			public boolean holds() {
				return rgb(46, 207) == 0xffffff;
			}
		}, 2000);
		waitFor(new Condition() {
			public boolean holds() {
				return rgb(46, 207) == 0x1ec81e;
			}
		}, 3000);

		// Key 1 steps the picked colour, and two more presses leave a colour that has balls before
		// the shot at (88, 44).
		key(Canvas.KEY_NUM1);
		key(Canvas.KEY_NUM1);
		shootAt(phase, 88, 44);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return field(phase, "bonusTileCount").equals(Integer.valueOf(0));
			}
		}, 3000);
		// A win removes phase 1 at once, and the next level's phase 1 appears within 6 s. Record 1
		// of GGE_CNS_records then holds the single byte 2, which matches levelReached.
		assertEquals(null, scene.phase1);
		waitFor(LEVEL_ON, 6000);
		assertEquals("/padav/phase1/phase1_pdv2.pdv", scene.phase1.levelFile);
		RecordStore store = RecordStore.openRecordStore("GGE_CNS_records", false);
		assertArrayEquals(new byte[] { 2 }, store.getRecord(1));
		store.closeRecordStore();
		assertEquals(2, scene.levelReached);

		// With one ball shot at (20, 120) and no win, the total and white counts both drop to 0,
		// and phase 1 of level 1 is loaded again.
		final PhaseOneScreen retry = phase2("/test/phase2_win.pdv", 0, 0, 1);
		shootAt(retry, 20, 120);
		waitForShotEnd(retry);
		assertEquals(0, retry.totalBallCount);
		assertEquals(0, retry.whiteBallCount);
		waitFor(LEVEL_ON, 6000);
		assertEquals("/padav/phase1/phase1_pdv1.pdv", scene.phase1.levelFile);
	}
}
