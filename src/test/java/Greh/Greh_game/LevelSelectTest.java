/*
 * Walks the level select in the running MIDlet: the selection must stay within the unlocked
 * levels, holding 0 must unlock and save 25, and 5 must load the chosen phase 1 file.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.ControlPanel;

public class LevelSelectTest {

	@Test
	public void selectionStaysInTheUnlockedLevelsAndHolding0UnlocksAll() throws Exception {
		start();
		touch(menuItem(11));
		LevelSelectScreen select = (LevelSelectScreen)scene.activeScreen;
		frames();
		key(action(Canvas.UP));
		// Here UP, key 1 and DOWN must all leave level 1 selected.
		key(Canvas.KEY_NUM1);
		assertEquals(1, field(select, "selectedLevel"));
		key(action(Canvas.DOWN));
		assertEquals(1, field(select, "selectedLevel"));

		press(Canvas.KEY_NUM0);
		// 0 is held for just over 10 s.
		Thread.sleep(10100);
		release(Canvas.KEY_NUM0);
		assertEquals(25, scene.levelReached);
		RecordStore store = RecordStore.openRecordStore("GGE_CNS_records", false);
		// The level is stored as a single byte in record 1.
		assertArrayEquals(new byte[] { 25 }, store.getRecord(1));
		store.closeRecordStore();

		// Thirty UP presses must stop at level 25.
		for (int i = 0; i < 30; i++) {
			key(action(Canvas.UP));
		}
		assertEquals(25, field(select, "selectedLevel"));
		key(Canvas.KEY_NUM2);
		key(action(Canvas.DOWN));
		assertEquals(23, field(select, "selectedLevel"));
		ControlPanel buttons = (ControlPanel)field(select, "levelMenu");
		// Control 10 raises the selection by one and control 11 lowers it by one per touch.
		touch(buttons.getControl((short)10));
		assertEquals(24, field(select, "selectedLevel"));
		touch(buttons.getControl((short)11));
		touch(buttons.getControl((short)11));
		assertEquals(22, field(select, "selectedLevel"));

		key(Canvas.KEY_NUM5);
		waitFor(new Condition() {
			public boolean holds() {
				return scene.screenState == 3;
			}
		}, 3000);
		assertEquals("/padav/phase1/phase1_pdv22.pdv", scene.phase1.levelFile);
		assertEquals("Bounce\nhouse", field(scene.phase1, "levelName"));

		// A new scene must read 25 back from the store.
		GameScene freshStart = new GameScene();
		freshStart.initialize();
		assertEquals(25, freshStart.levelReached);
	}
}
