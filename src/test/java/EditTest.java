/*
 * Drives Clear, Copy and Paste through the main window's buttons and checks both
 * PATTERN_LIBRARY_TEMP and the step buttons.
 */
import components.GButtonStep;
import components.Globals;
import components.pattern.Pattern;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

/**
 * Jobs 5 and 6: Clear, Copy and Paste on the current pattern.
 */
public class EditTest
{
	@Test
	public void clearEmptiesTheCurrentPattern() throws Exception
	{
		main editor = Editor.start();
		// The "Pattern 4" button selects index 3, the pattern that is changed below.
		Editor.press("Pattern 4");
		Pattern pattern = Globals.PATTERN_LIBRARY_TEMP.getPattern(3);
		pattern.setStep(0, true);
		pattern.setStep(12, true);

		Editor.press("Clear");

		assertArrayEquals(new boolean[32], PatternTest.steps(pattern));
		GButtonStep[] steps = (GButtonStep[]) Editor.field(editor, "buttonSteps");
		// Clear must also refresh the step buttons, not only the pattern data.
		assertFalse(steps[12].get_toogleOn());
	}

	@Test
	public void pasteTakesTheCopiedSteps() throws Exception
	{
		Editor.start();
		Pattern source = Globals.PATTERN_LIBRARY_TEMP.getPattern(8);
		Pattern target = Globals.PATTERN_LIBRARY_TEMP.getPattern(9);
		source.setStep(5, true);
		source.setStep(6, false);
		target.setStep(5, false);
		target.setStep(6, true);

		Editor.press("Pattern 9");
		Editor.press("Copy");
		boolean[] copied = PatternTest.steps(source);
		// Changing the source after Copy shows that Paste uses the steps taken at the time of
		// Copy.
		source.setStep(5, false);
		Editor.press("Pattern 10");
		// "Pattern 10" selects index 9, the target.
		Editor.press("Paste");

		assertArrayEquals(copied, PatternTest.steps(target));
	}
}
