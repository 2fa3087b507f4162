/*
 * Tests saving and loading the 12-pattern bank through the main window's buttons.
 * Editor.pressAnswering answers the file chooser and the option panes, and the file lines are
 * compared with PATTERN_LIBRARY_TEMP.
 */
import components.Globals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;

import standin.StandInDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Job 9: Save Bank and Load Bank, with the file chooser and the questions answered here.
 */
public class BankFileTest
{
	private static final Integer YES = JOptionPane.YES_OPTION;
	private static final Integer NO = JOptionPane.NO_OPTION;

	/**
	 * Formats pattern p the way a bank file line looks: 32 values of 0 or 1 joined by commas.
	 */
	private static String line(int p)
	{
		StringBuilder line = new StringBuilder();
		for(int j=0;j<32;j++)
			line.append(j > 0 ? "," : "").append(Globals.PATTERN_LIBRARY_TEMP.getPattern(p).getStep(j) ? 1 : 0);
		return line.toString();
	}

	@Test
	public void saveWritesTheBankAndOverwritesOnlyAfterYes() throws Exception
	{
		Editor.start();
		File file = new File("saved.acmp").getAbsoluteFile();
		file.delete();
		Globals.PATTERN_LIBRARY_TEMP.getPattern(11).setStep(31, true);

		// The chooser is given "saved" with no extension and the test reads saved.acmp, so saving
		// must add the extension; a new file gets no overwrite question.
		Editor.pressAnswering("Save Bank", new File("saved"));
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(12, lines.size());
		for(int p=0;p<12;p++)
			assertEquals(line(p), lines.get(p));

		Globals.PATTERN_LIBRARY_TEMP.getPattern(11).setStep(31, false);
		// Answering NO to the overwrite question must leave the earlier lines as they were.
		Editor.pressAnswering("Save Bank", file, NO);
		assertEquals(lines, Files.readAllLines(file.toPath()));
		Editor.pressAnswering("Save Bank", file, YES);
		assertEquals(line(11), Files.readAllLines(file.toPath()).get(11));
	}

	@Test
	public void loadReadsTheBankAndSendsItWhenAsked() throws Exception
	{
		Editor.start();
		File file = new File("load.acmp");
		String[] lines = new String[12];
		for(int p=0;p<12;p++)
		{
			String[] steps = new String[32];
			for(int j=0;j<32;j++)
				steps[j] = (j * p) % 7 == 1 ? "1" : "0";
			lines[p] = String.join(",", steps);
		}
		Files.write(file.toPath(), Arrays.asList(lines));

		Editor.pressAnswering("Load Bank", file, YES);

		for(int p=0;p<12;p++)
		{
			assertEquals(lines[p], line(p));
			// After the YES answer, each loaded pattern must also have reached the device, as
			// recorded in StandInDevice.patterns.
			assertArrayEquals(PatternTest.steps(Globals.PATTERN_LIBRARY_TEMP.getPattern(p)), StandInDevice.patterns[p]);
		}
	}

	@Test
	public void loadOfAMalformedFileSaysItIsNotValid() throws Exception
	{
		Editor.start();
		File file = new File("short.acmp");
		Files.write(file.toPath(), Arrays.asList("1,0,1"));

		// Two panes are answered, NO then 0, and the second pane's message must be the error text.
		List<String> messages = Editor.pressAnswering("Load Bank", file, NO, 0);

		assertEquals("The selected bank file is not valid.", messages.get(1));
	}
}
