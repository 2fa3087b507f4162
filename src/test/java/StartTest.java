import components.Globals;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the start finds the stand-in by its port names and loads its 12 patterns.
 */
public class StartTest
{
	@Test
	public void startShowsTheDevicesPatterns() throws Exception
	{
		Editor.start();

		assertTrue(Globals.midiCommand.getOpenStatus());
		for(int p=0;p<12;p++)
			for(int j=0;j<32;j++)
				assertEquals("pattern " + (p + 1) + " step " + (j + 1), Editor.startStep(p, j), Editor.shownAtStart[p][j]);
	}
}
