/*
 * Tests SelectMidiinOutDialog and main's private loadSettings against the system's device list.
 * Before each test the shared editor is started and Globals.midiCommand is closed; afterwards the
 * connection is opened again, so every test starts from the same state. The row helper finds
 * devices by name, and the output paired with an input is named after the input plus " 5".
 * failingOutput wraps a real output port so that its first opens throw, which shows how commands
 * react to a port that will not open.
 */
import VeldeNix.MidiCommandBase;
import VeldeNix.MidiCommand_CHANGE_SETUP;
import VeldeNix.MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE;
import VeldeNix.MidiCommand_FASTCLOCK_SETUP_REQUEST;
import VeldeNix.MidiCommand_FASTCLOCK_SETUP_SEND;
import VeldeNix.MidiCommand_FASTCLOCK_SETUP_STORE;
import VeldeNix.MidiCommand_PATTERN_NEW;
import VeldeNix.MidiCommand_PATTERN_REQUEST;
import VeldeNix.MidiCommand_PATTERN_SEND;
import VeldeNix.MidiCommand_RETURN_TO_FACTORY_DEFAULTS;
import VeldeNix.MidiCommand_SETUP_REQUEST;
import VeldeNix.MidiCommand_VERSION_RESPONSE;

import components.Globals;
import components.SelectMidiinOutDialog;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.RWMidi;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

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
		// Both tables are filled from fresh RWMidi lists, and the tests find rows by name rather
		// than by position.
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
		// A missing device fails the test at once, instead of causing an index error later.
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

		// Column 2 is the selection checkbox, and Test stays disabled until both an input and an
		// output are chosen.
		_in.setValueAt(true, row(_in, "stand-in"), 2);
		assertFalse(test.isEnabled());
		_out.setValueAt(true, row(_out, standInInput() + " 5"), 2);
		assertTrue(test.isEnabled());

		// One pane is answered with option 0, and its message reports the result.
		List<String> messages = Editor.answering(() -> test.doClick(), 0);
		assertTrue(messages.toString(), messages.get(0).contains("successful"));
		assertTrue(ok.isEnabled());
		assertEquals(standInInput(), _dialog.getMidiInputDevice().getName());

		// the sequencer takes the query and does not answer: a timeout, then "not found"
		_out.setValueAt(true, row(_out, "Real Time Sequencer"), 2);
		assertFalse("a changed pair needs a new test", ok.isEnabled());
		// Two panes appear here, and message 1 carries the not-found result.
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
		// With a pair that answers, loadSettings returns non-null without any dialog, so it can
		// run directly on the test thread.
		assertNotNull(Editor.call(_editor, "loadSettings"));

		write(standInInput(), "Real Time Sequencer");
		Object[] settings = new Object[1];
		// A pair that does not answer shows dialogs, so the call must go through answering on the
		// event thread, and it must return null.
		List<String> messages = Editor.answering(() -> settings[0] = loadSettings(), 0, 0);
		assertTrue(messages.toString(), messages.get(1).contains("not found"));
		assertNull(settings[0]);

		write("no such input", standInInput() + " 5");
		// This is called directly, so with an unknown input name it must return null without
		// showing a dialog.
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

	/**
	 * The stand-in's output port, as a device whose first opens fail, as those of a port that is
	 * busy or gone do.
	 */
	private MidiOutputDevice failingOutput(int failures) throws Exception
	{
		// The real port behind the paired output row is read from the private _device field; the
		// table row is used as an index into getOutputDevices, so the dialog must list outputs in
		// that order.
		MidiDevice real = (MidiDevice) Editor.field(RWMidi.getOutputDevices()[row(_out, standInInput() + " 5")], "_device");
		// A one-element array lets the lambda count opens across calls.
		int[] opens = { 0 };
		MidiDevice failing = (MidiDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MidiDevice.class }, (proxy, method, args) -> {
					if(method.getName().equals("open") && opens[0]++ < failures)
						throw new MidiUnavailableException("busy");
					// Every other call, and each open after the failures, goes to the real device.
					return method.invoke(real, args);
				});

		Constructor<MidiOutputDevice> output = MidiOutputDevice.class.getDeclaredConstructor(MidiDevice.class);
		// The constructor is package-private, so reflection opens it to wrap the proxy.
		output.setAccessible(true);
		return output.newInstance(failing);
	}

	private MidiInputDevice standInInputDevice()
	{
		return RWMidi.getInputDevices()[row(_in, "stand-in")];
	}

	@Test
	public void versionQueryRetriesABusyPort() throws Exception
	{
		// One failed open is followed by a successful retry; since answering gets no answers, any
		// dialog would stay open until the 30 second limit fails the test.
		MidiCommand_VERSION_RESPONSE cmd = new MidiCommand_VERSION_RESPONSE(standInInputDevice(), failingOutput(1));

		Editor.answering(() -> cmd.Execute());
		assertFalse(cmd.isError());
		assertTrue(cmd.isACME());
	}

	@Test
	public void commandsReportAnOutputThatDoesNotOpen() throws Exception
	{
		MidiInputDevice in = standInInputDevice();
		// Integer.MAX_VALUE failures keep every open in this test failing.
		MidiOutputDevice out = failingOutput(Integer.MAX_VALUE);
		MidiCommandBase[] commands = { new MidiCommand_PATTERN_REQUEST(in, out), new MidiCommand_PATTERN_NEW(in, out),
				new MidiCommand_PATTERN_SEND(in, out), new MidiCommand_SETUP_REQUEST(in, out),
				new MidiCommand_FASTCLOCK_SETUP_SEND(in, out), new MidiCommand_FASTCLOCK_SETUP_STORE(in, out),
				new MidiCommand_RETURN_TO_FACTORY_DEFAULTS(in, out), new MidiCommand_CHANGE_SETUP(in, out, null),
				new MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE(in, out), new MidiCommand_FASTCLOCK_SETUP_REQUEST(in, out) };

		for(MidiCommandBase command : commands)
		{
			Object[] returned = new Object[1];
			// Each command must show one pane mentioning "not available", return itself from
			// Execute and be flagged as an error.
			List<String> messages = Editor.answering(() -> returned[0] = command.Execute(), 0);
			assertTrue(messages.toString(), messages.get(0).contains("not available"));
			assertEquals(command.getClass().getSimpleName(), command, returned[0]);
			assertTrue(command.getClass().getSimpleName(), command.isError());
		}
		// the input that did open is released again
		assertNull(Globals.midiInput);
	}
}
