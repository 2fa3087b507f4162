import components.Globals;
import components.SelectMidiinOutDialog;
import components.rwmidi.RWMidi;

import java.io.PrintWriter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the saved settings and the selection dialog, each checked with a version query. The
 * program does this before it opens its connection, so that connection is closed meanwhile.
 */
public class DeviceSelectionTest
{
	private main _editor;
	private SelectMidiinOutDialog _dialog;
	private JTable _in;
	private JTable _out;

	@Before
	public void closeConnection() throws Exception
	{
		_editor = Editor.start();
		Globals.midiCommand.Close();

		_dialog = new SelectMidiinOutDialog(Globals.MAIN_FRAME);
		_dialog.Fill(RWMidi.getInputDevices(), RWMidi.getOutputDevices());
		_in = (JTable) Editor.field(_dialog, "tableMidiIn");
		_out = (JTable) Editor.field(_dialog, "tableMidiOut");
	}

	@After
	public void openConnection()
	{
		Globals.midiCommand.Open();
	}

	/** The row of the first device whose name contains the text. */
	private static int row(JTable table, String text)
	{
		for(int i=0;i<table.getRowCount();i++)
			if(((String) table.getValueAt(i, 1)).contains(text))
				return i;
		throw new AssertionError(text + " is not listed");
	}

	private String standInInput()
	{
		return (String) _in.getValueAt(row(_in, "stand-in"), 1);
	}

	@Test
	public void testSaysFoundOnlyForAPairThatAnswers() throws Exception
	{
		JButton test = (JButton) Editor.field(_dialog, "testButton");
		JButton ok = (JButton) Editor.field(_dialog, "okButton");

		_in.setValueAt(true, row(_in, "stand-in"), 2);
		assertFalse(test.isEnabled());
		_out.setValueAt(true, row(_out, standInInput() + " 5"), 2);
		assertTrue(test.isEnabled());

		List<String> messages = Editor.answering(() -> test.doClick(), 0);
		assertTrue(messages.toString(), messages.get(0).contains("successful"));
		assertTrue(ok.isEnabled());
		assertEquals(standInInput(), _dialog.getMidiInputDevice().getName());

		// the sequencer takes the query and does not answer: a timeout, then "not found"
		_out.setValueAt(true, row(_out, "Real Time Sequencer"), 2);
		messages = Editor.answering(() -> test.doClick(), 0, 0);
		assertTrue(messages.toString(), messages.get(1).contains("not found"));
		assertFalse(ok.isEnabled());

		// the synthesizer does not open without a sound card (or, with one, does not answer)
		_out.setValueAt(true, row(_out, "Gervill"), 2);
		messages = Editor.answering(() -> test.doClick(), 0, 0);
		assertTrue(messages.toString(), messages.get(1).contains("not found"));
		assertFalse(ok.isEnabled());
	}

	@Test
	public void savedSettingsAreUsedOnlyWhenTheDeviceAnswers() throws Exception
	{
		write(standInInput(), standInInput() + " 5");
		assertNotNull(Editor.call(_editor, "loadSettings"));

		write(standInInput(), "Real Time Sequencer");
		Object[] settings = new Object[1];
		List<String> messages = Editor.answering(() -> settings[0] = loadSettings(), 0, 0);
		assertTrue(messages.toString(), messages.get(1).contains("not found"));
		assertNull(settings[0]);

		write("no such input", standInInput() + " 5");
		assertNull(Editor.call(_editor, "loadSettings"));
	}

	private Object loadSettings()
	{
		try {
			return Editor.call(_editor, "loadSettings");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void write(String input, String output) throws Exception
	{
		try (PrintWriter out = new PrintWriter("midi_settings.acme")) {
			out.println(input);
			out.println(output);
		}
	}
}
