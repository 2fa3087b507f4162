/*
 * Opens the setup frame from the editor and walks one scenario through it: it shows the device's
 * setup, sends single changes, stores the fast clock, restores the defaults and goes back.
 * Spinners are read from the frame by field name. press sets a value and fires OnPressed on the
 * event thread, as a user change would. shownSetup rebuilds the 16 setup values from six spinner
 * arrays in StandInDevice's order.
 */
import GUI.Controls.numberSpinner;

import components.Globals;

import java.awt.EventQueue;

import org.junit.Test;

import standin.StandInDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: the setup frame shows the device's setup, sends each change at once, stores, returns to
 * the factory defaults and goes back to the main window.
 */
public class SetupTest
{
	private setup _setup;

	private numberSpinner[] spinners(String name) throws Exception
	{
		return (numberSpinner[]) Editor.field(_setup, name);
	}

	/** What the spinners show, in the order of the device's setup values. */
	private int[] shownSetup() throws Exception
	{
		int[] shown = new int[16];
		int i = 0;
		// The order of the names decides where each value lands: the four _shiftCalibration
		// spinners fill indices 0 to 3, and _mpcMode's four fill 12 to 15.
		for(String name : new String[] {"_shiftCalibration", "_midiSwitch", "_clockPolarity", "_clockDivider", "_muteFirstNote", "_mpcMode"})
			for(numberSpinner s : spinners(name))
				shown[i++] = s.get_Value();
		return shown;
	}

	private int[] shownFastClock() throws Exception
	{
		int[] shown = new int[4];
		for(int i=0;i<4;i++)
			shown[i] = spinners("_fastClock")[i].get_Value();
		return shown;
	}

	private static void press(numberSpinner spinner, int value) throws Exception
	{
		// Both calls run in one event-thread task, so the value is set before OnPressed sends it.
		EventQueue.invokeAndWait(() -> {
			spinner.set_Value(value);
			spinner.OnPressed();
		});
	}

	@Test
	public void setupShowsSendsStoresResetsAndGoesBack() throws Exception
	{
		Editor.start();
		_setup = (setup) Editor.field(Globals.MAIN_WINDOW, "_setupFrame");

		Editor.press("Setup");
		assertTrue(_setup.isVisible());
		assertFalse(Globals.MAIN_FRAME.isVisible());
		// The setup frame takes the main frame's bounds on opening, and the main frame takes them
		// back on Back.
		assertEquals(Globals.MAIN_FRAME.getBounds(), _setup.getBounds());
		assertArrayEquals(StandInDevice.setup, shownSetup());
		assertArrayEquals(StandInDevice.fastClock, shownFastClock());

		press(spinners("_shiftCalibration")[2], 1000);
		assertEquals(1000, StandInDevice.setup[2]);
		press(spinners("_clockDivider")[1], 3);
		press(spinners("_mpcMode")[3], 1);
		assertArrayEquals(shownSetup(), StandInDevice.setup);
		// _clockDivider[1] lands at index 9, since 4 shift calibrations, 2 midi switch and 2 clock
		// polarity values come first: 4 + 2 + 2 + 1 = 9.
		assertEquals(3, StandInDevice.setup[9]);
		press(spinners("_fastClock")[1], 96);
		assertEquals(96, StandInDevice.fastClock[1]);

		Editor.press("Store");
		// Store copies the current fast clock, including the 96 just set, into the stored values.
		assertArrayEquals(StandInDevice.fastClock, StandInDevice.storedFastClock);

		Editor.press("Factory Defaults");
		// 8192 is the factory value of shift calibration 3, so the 1000 set above is gone.
		assertEquals(8192, StandInDevice.setup[2]);
		assertArrayEquals(StandInDevice.setup, shownSetup());
		assertArrayEquals(StandInDevice.fastClock, shownFastClock());
		// The stored fast clock keeps 96, so the factory defaults reset only the current values.
		assertEquals(96, StandInDevice.storedFastClock[1]);

		Editor.press("Back");
		assertFalse(_setup.isVisible());
		assertTrue(Globals.MAIN_FRAME.isVisible());
		assertEquals(_setup.getBounds(), Globals.MAIN_FRAME.getBounds());
	}
}
