/*
 * Drives the editor's pattern controls and checks that the edited library
 * (Globals.PATTERN_LIBRARY_TEMP), the step buttons and the arrays in StandInDevice agree. Each
 * test starts the editor afresh in start. It then either presses a button by its label through
 * Editor.press or calls a step button's OnPressed on the event thread. It compares 32-step arrays
 * built by steps. Button labels count from 1 while library indices start at 0, so "Pattern 5"
 * selects index 4.
 */
import components.GButtonStep;
import components.Globals;
import components.pattern.Pattern;

import GUI.Controls.ctrlPatternView;

import java.awt.EventQueue;

import org.junit.Before;
import org.junit.Test;

import standin.StandInDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Jobs 3, 4, 7 and 8: choosing a pattern, toggling its steps, sending and fetching patterns and
 * the bank.
 */
public class PatternTest
{
	private main _editor;
	private GButtonStep[] _steps;

	@Before
	public void start() throws Exception
	{
		_editor = Editor.start();
		// The step buttons are read by field name from the editor and indexed by step, 0 to 31.
		_steps = (GButtonStep[]) Editor.field(_editor, "buttonSteps");
	}

	/**
	 * Copies a pattern's 32 steps into an array so assertArrayEquals can compare it with
	 * StandInDevice's boolean arrays.
	 */
	static boolean[] steps(Pattern pattern)
	{
		boolean[] steps = new boolean[32];
		for(int j=0;j<32;j++)
			steps[j] = pattern.getStep(j);
		return steps;
	}

	private static Pattern edited(int patternNr)
	{
		return Globals.PATTERN_LIBRARY_TEMP.getPattern(patternNr);
	}

	@Test
	public void patternButtonShowsThatPatternOnTheStepButtons() throws Exception
	{
		// Setting step 7 on and step 8 off gives the buttons both states to show, whatever pattern
		// 4 held before.
		edited(4).setStep(7, true);
		edited(4).setStep(8, false);
		Editor.press("Pattern 5");

		assertEquals(4, Globals.PATTERN_LIBRARY_TEMP.currentPatternNr);
		assertEquals(4, Globals.PATTERN_LIBRARY.currentPatternNr);
		for(int j=1;j<32;j++)
			assertEquals("step " + (j + 1), edited(4).getStep(j), _steps[j].get_toogleOn());
	}

	@Test
	public void stepButtonTogglesTheStepAndSendsTheLivePattern() throws Exception
	{
		Editor.press("Pattern 3");
		boolean before = edited(2).getStep(9);

		// invokeAndWait blocks until OnPressed has run on the event thread, so the checks below
		// see its effects.
		EventQueue.invokeAndWait(() -> _steps[9].OnPressed());

		assertEquals(!before, edited(2).getStep(9));
		assertEquals(!before, _steps[9].get_toogleOn());
		// The toggle also sends the whole pattern as the live pattern, so StandInDevice.live must
		// match it step for step.
		assertArrayEquals(steps(edited(2)), StandInDevice.live);
		ctrlPatternView[] views = (ctrlPatternView[]) Editor.field(_editor, "_patternViews");
		// The view at index 2 must hold the very same Pattern object, so its display follows edits
		// to it.
		assertSame(edited(2), views[2].getPattern());
	}

	@Test
	public void sendAndRecieveMoveTheCurrentPattern() throws Exception
	{
		Editor.press("Pattern 2");
		// Flipping step 31 makes the pattern differ from what the device holds, and Send is then
		// expected to clear Changed.
		edited(1).setStep(30, !edited(1).getStep(30));
		Globals.PATTERN_LIBRARY.getPattern(1).Changed = true;

		Editor.press("Send");
		assertArrayEquals(steps(edited(1)), StandInDevice.patterns[1]);
		assertEquals(false, Globals.PATTERN_LIBRARY.getPattern(1).Changed);

		// Flipping the first and last steps on the device side makes a fetch that changed nothing
		// fail the next check.
		StandInDevice.patterns[1][0] = !StandInDevice.patterns[1][0];
		StandInDevice.patterns[1][31] = !StandInDevice.patterns[1][31];
		Editor.press("Recieve");
		assertArrayEquals(StandInDevice.patterns[1], steps(edited(1)));
		assertEquals(StandInDevice.patterns[1][31], _steps[31].get_toogleOn());
	}

	@Test
	public void bankButtonsMoveAllPatterns() throws Exception
	{
		Editor.press("Pattern 7");
		// Each pattern p gets a different step flipped (p + 3), so a send that swapped patterns
		// would be caught.
		for(int p=0;p<12;p++)
			edited(p).setStep(p + 3, !edited(p).getStep(p + 3));

		Editor.press("Send Bank");
		for(int p=0;p<12;p++)
			assertArrayEquals("pattern " + (p + 1), steps(edited(p)), StandInDevice.patterns[p]);
		assertEquals(6, Globals.PATTERN_LIBRARY_TEMP.currentPatternNr);

		// p + 10 is at most 21, for p = 11, so it stays inside the 32 steps.
		for(int p=0;p<12;p++)
			StandInDevice.patterns[p][p + 10] = !StandInDevice.patterns[p][p + 10];
		Editor.press("Rcv.Bank");
		for(int p=0;p<12;p++)
			assertArrayEquals("pattern " + (p + 1), StandInDevice.patterns[p], steps(edited(p)));
		assertEquals(6, Globals.PATTERN_LIBRARY_TEMP.currentPatternNr);
	}
}
