/*
 * Checks SwingPatternEditor and the pattern overview panel on their own, outside the main window.
 */
import GUI.Controls.ctrlPatternView;
import GUI.SwingPatternEditor;
import GUI.gProperties_PropertiesPatternOverview;

import components.Globals;
import components.pattern.Pattern;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 12: the controls for other code.
 */
public class ControlsTest
{
	@Test
	public void patternEditorShowsThePatternAndTogglesAStep() throws Exception
	{
		SwingPatternEditor editor = new SwingPatternEditor();
		Pattern pattern = new Pattern();
		pattern.setID(2);
		editor.setPattern(pattern);

		JLabel channel = (JLabel) editor.getComponent(0);
		JLabel number = (JLabel) editor.getComponent(1);
		assertEquals("Channel: Global", channel.getText());
		// Id 2 is shown one-based as 3, and channel 0 is shown as Global.
		assertEquals("Pattern: 3", number.getText());

		// a paint places the step boxes; step 2 is the second box of the first row
		editor.setSize(1025, 200);
		editor.paint(new BufferedImage(1025, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
		// The press at x 60, y 90 must land in that box, which is step index 1, so getStep(1)
		// turns on.
		editor.mousePressed(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, 60, 90, 1, false));

		assertTrue(pattern.getStep(1));
		assertTrue(pattern.Changed);
		// The star marks the pattern as changed, alongside the Changed flag.
		assertEquals("Pattern: 3*", number.getText());
	}

	@Test
	public void overviewHasARowPerPattern()
	{
		gProperties_PropertiesPatternOverview overview = new gProperties_PropertiesPatternOverview();

		assertEquals(Globals.PATTERN_LIBRARY.getPatternCount(), overview.getComponentCount());
		for(int i=0;i<overview.getComponentCount();i++)
			assertEquals(i, ((ctrlPatternView) overview.getComponent(i)).getPattern().getPatternId());
	}
}
