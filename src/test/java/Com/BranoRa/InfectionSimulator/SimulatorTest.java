/*
 * Drives the app under Robolectric. Each test builds main fully, then advances the paused main
 * looper's clock so the delayed resumes posted by Common.Sleep run. The timings assume 500 ms
 * before the first hour and 50 ms per simulated hour, so idle(500 + 50 * n) reaches hour n. The
 * first group checks main and the drawn panel. The second rebuilds the simulator as a 6 by 4 world
 * with hand-placed people and calls _nexthour directly. Statuses: 10 healthy, 11 infected but not
 * yet infectious, 12 contagious, 13 sick, 14 recovered; walls are 120 and free fields 0.
 */
package Com.BranoRa.InfectionSimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SimulatorTest {
	private ActivityController<main> screen;
	private main app;
	private simulatorclass sim;

	@Before
	public void start() {
		// setup() runs onCreate, so the world is already built and its first Sleep posted when the
		// test starts.
		screen = Robolectric.buildActivity(main.class).setup();
		app = screen.get();
		sim = app._sim;
	}

	/**
	 * Runs every main-looper task that falls due within ms of fake time, including chained Sleep
	 * resumes.
	 */
	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String label() {
		return app._lblinfo.getText().toString();
	}

	private int count(int status) {
		int n = 0;
		for (int i = 0; i < sim._liitems.getSize(); i++)
			n += ((simulatorclass._itemtype) sim._liitems.Get(i)).infStat == status ? 1 : 0;
		return n;
	}

	/**
	 * The setting only lands in the map; the click starts a new world that reads it, and 500 ms
	 * lets that world begin.
	 */
	private void newWorld(String setting, int value) {
		sim._mapsettings.Put(setting, value);
		app._btnnewworld.performClick();
		idle(500);
	}

	// --- the app, through main ---

	@Test
	public void launchShowsWorldInfoAndBuildsTheWorld() {
		idle(500);
		assertTrue(label(), label().startsWith("In a 300 x 300 world (90000) there are 4000 people."));
		assertEquals(4000, sim._liitems.getSize());
		assertEquals(1, count(11));
		assertEquals(3999, count(10));
	}

	@Test
	public void panelShowsEachPersonInTheColourOfItsStatus() {
		idle(500 + 50 * 10);
		for (int i = 0; i < sim._liitems.getSize(); i++) { // every status on the map
			simulatorclass._itemtype item = (simulatorclass._itemtype) sim._liitems.Get(i);
			// i % 5 cycles through the five statuses 10 to 14. Writing the raster as well keeps
			// the map in step with the list it is drawn from.
			item.infStat = (byte) (10 + i % 5);
			sim._raster[item.pos] = item.infStat;
		}
		sim._isrunning = false; // the loop draws once more, then stops
		idle(50);
		Bitmap bitmap = ((BitmapDrawable) app._pnlworld.getObject().getBackground()).getBitmap();
		int[] colours = {Color.GREEN, Color.CYAN, Color.BLUE, Color.RED, Color.GRAY};
		for (int i = 0; i < sim._raster.length; i++) {
			int status = sim._raster[i];
			boolean person = status >= 10 && status <= 14;
			// Field i lies in row i / 300 and column i % 300, so field 601 is pixel (1, 2). Walls
			// and free fields must come out black.
			assertEquals("field " + i, person ? colours[status - 10] : Color.BLACK, bitmap.getPixel(i % 300, i / 300));
		}
	}

	@Test
	public void dailyReportAndTheEndOfThePandemic() {
		idle(500 + 50 * 20);
		assertTrue(label(), label().startsWith("1. 100 % activ, Sick: 0, Recovered: 0, Deceased: 0, Healthy: "));
		sim._i_deadcounter = 5; // deaths of the world before
		// With nobody infected the pandemic ends at once. The expected text shows 0 deceased
		// although the counter was set to 5, so the new world must reset it.
		newWorld("infected at start", 0);
		idle(50 * 20);
		assertEquals("The pandemic is over. They are 0 recovered and 0 deceased cases.", label());
		idle(1000);
		// The hour counter stays at 20 after a further second, so the loop has stopped.
		assertEquals(20, sim._i_hourcounter);
	}

	@Test
	public void sliderLetsOnlyThatShareMove() {
		idle(500);
		// This raises the listener with fromUser false, which main still forwards.
		app._sbmobility.setProgress(0);
		int[] before = new int[sim._liitems.getSize()];
		for (int i = 0; i < before.length; i++)
			before[i] = ((simulatorclass._itemtype) sim._liitems.Get(i)).pos;
		idle(50 * 20);
		assertTrue(label(), label().startsWith("1. 0 % activ"));
		for (int i = 1; i < before.length; i++)
			assertEquals(before[i], ((simulatorclass._itemtype) sim._liitems.Get(i)).pos);
	}

	@Test
	public void settingsTakeEffectAtTheNextNewWorld() {
		idle(500);
		sim._mapsettings.Put("people", 500);
		sim._mapsettings.Put("mobility", 5);
		// People and mobility were put earlier; the new world must pick up all three settings
		// together.
		newWorld("infected at start", 3);
		assertTrue(label(), label().contains("there are 500 people"));
		assertTrue(label(), label().contains("a sqare of 5 fields"));
		assertTrue(label(), label().contains("there are 3 infected people"));
		assertEquals(500, sim._liitems.getSize());
		assertEquals(3, count(11));
		// The "mobility" setting of 5 shows up as the item's stepmax.
		assertEquals(5, ((simulatorclass._itemtype) sim._liitems.Get(0)).stepmax);
	}

	@Test
	public void nextDayAdvancesTwentyFourHours() throws Exception {
		idle(500);
		int hours = sim._i_hourcounter;
		sim._nextday();
		assertEquals(hours + 24, sim._i_hourcounter);
	}

	@Test
	public void newWorldStopsTheRunningLoop() {
		// One loop advances 10 hours in 500 ms. If the click left the old loop running, the count
		// would rise by 20.
		idle(500 + 50 * 10);
		app._btnnewworld.performClick();
		idle(500);
		int hours = sim._i_hourcounter;
		idle(50 * 10);
		assertEquals(hours + 10, sim._i_hourcounter);
		screen.recreate(); // turning the screen: the old world stops, the new screen runs its own
		hours = sim._i_hourcounter;
		idle(500 + 50 * 10);
		// After recreate the old activity's onDestroy has stopped its simulator, so its hour count
		// must stand still.
		assertEquals(hours, sim._i_hourcounter);
		assertTrue(screen.get()._sim._i_hourcounter >= 10);
	}

	// --- the rules, in a small world: row 1 holds fields 7 to 10, row 2 fields 13 to 16 ---

	private simulatorclass._itemtype[] small(int dir, int... statusAtField) throws Exception {
		sim._initialize(app.activityBA, 6, 4);
		sim._liitems.Initialize();
		simulatorclass._itemtype[] items = new simulatorclass._itemtype[statusAtField.length / 2];
		for (int i = 0; i < items.length; i++) {
			int status = statusAtField[2 * i], field = statusAtField[2 * i + 1];
			items[i] = sim._getitem((byte) dir, (byte) status, (short) 0, (short) 10, (short) 0, field);
			sim._liitems.Add(items[i]);
			sim._raster[field] = (byte) status;
		}
		sim._bewegungsfreiheit(100);
		return items;
	}

	@Test
	public void wallsSurroundTheWorld() throws Exception {
		small(0);
		for (int i = 0; i < 24; i++) {
			// Top row 0 to 5, bottom row 18 to 23, and columns 0 and 5. small(0) places nobody, so
			// every inner field stays 0.
			boolean wall = i < 6 || i >= 18 || i % 6 == 0 || i % 6 == 5;
			assertEquals("field " + i, wall ? 120 : 0, sim._raster[i]);
		}
	}

	@Test
	public void blockedPersonTurnsToTheNextFreeField() throws Exception {
		simulatorclass._itemtype item = small(2, 10, 7)[0]; // facing the wall on its left, up is a wall too
		sim._nexthour();
		// Left of field 7 is wall 6 and above it wall 1, so the person ends on 8, the free field
		// to its right.
		assertEquals(8, item.pos);
		assertEquals(0, item.dir);
		assertEquals(0, sim._raster[7]);
		assertEquals(10, sim._raster[8]);
	}

	@Test
	public void meetingInfectsTheHealthyOneWhoeverMoves() throws Exception {
		// The list is walked backwards: the person on field 8 moves left into the one on field 7 first.
		simulatorclass._itemtype[] healthyMoves = small(2, 12, 7, 10, 8);
		sim._nexthour();
		// The healthy person on 8 moves left into the contagious one and becomes 11.
		assertEquals(11, healthyMoves[1].infStat);
		simulatorclass._itemtype[] contagiousMoves = small(2, 10, 7, 12, 8);
		sim._nexthour();
		// Reversed, the healthy one on 7 faces a wall and the contagious one on 8 walks into it,
		// with the same result.
		assertEquals(11, contagiousMoves[0].infStat);
		simulatorclass._itemtype[] apart = small(2, 10, 7, 12, 16);
		sim._nexthour();
		// Fields 7 and 16 are not adjacent, so no infection happens.
		assertEquals(10, apart[0].infStat);
	}

	/**
	 * Writes the six settings and applies them at once through _updatesettings, without starting a
	 * new world.
	 */
	private void durations(int nonInfectious, int contagious, int sick, int deathRate, int beds, int deathRate2) throws Exception {
		sim._mapsettings.Put("duration non-infectious", nonInfectious);
		sim._mapsettings.Put("duration contagious", contagious);
		sim._mapsettings.Put("duration sick", sick);
		sim._mapsettings.Put("death rate", deathRate);
		sim._mapsettings.Put("hospital beds", beds);
		sim._mapsettings.Put("death rate2", deathRate2);
		sim._updatesettings();
	}

	@Test
	public void infectionRunsThroughItsDurationsToRecovered() throws Exception {
		simulatorclass._itemtype item = small(0, 11, 7)[0];
		durations(1, 2, 3, 0, 20, 0);
		StringBuilder course = new StringBuilder();
		for (int hour = 0; hour < 7; hour++) {
			sim._nexthour();
			course.append(item.infStat).append(' ');
		}
		// Durations 1, 2 and 3 give: 11 for one hour, 12 for two, 13 for three, then 14.
		assertEquals("12 12 13 13 13 14 14 ", course.toString());
		assertEquals(1, sim._i_statcounter[4]);
		assertEquals(0, sim._i_deadcounter);
	}

	@Test
	public void deathRateTwoOnceMoreThanTheBedsRecoveredThatDay() throws Exception {
		simulatorclass._itemtype[] sick = small(0, 13, 7, 13, 8, 13, 9);
		durations(1, 1, 1, 0, 1, 100);
		sim._nexthour();
		// The last in the list recovers first and fills the one bed; the two after it die.
		assertEquals(2, sim._i_deadcounter);
		// The dead are taken off the list and their fields freed, leaving only the recovered one.
		assertEquals(1, sim._liitems.getSize());
		assertEquals(14, sick[2].infStat);
		assertEquals(0, sim._raster[7]);
		assertEquals(0, sim._raster[8]);
		small(0, 13, 7); // a new world starts the counters at 0
		durations(1, 1, 1, 100, 1, 0);
		sim._nexthour();
		// With death rate 100 the lone sick person dies even though a bed is free.
		assertEquals(1, sim._i_deadcounter);
	}

	@Test
	public void eventAtZeroNeverAtHundredAlways() throws Exception {
		for (int i = 0; i < 1000; i++) {
			// _ereignis takes a percentage. The 1000 draws check that 0 and 100 never depend on
			// the random number.
			assertFalse(sim._ereignis(0));
			assertTrue(sim._ereignis(100));
		}
	}
}
