/*
 * Sends a whole Setup to the device on channel index 15 and waits for the acknowledgement. The
 * exchange is a start note (30 with value 6), four split calibration values, then six controller
 * messages that each carry two per-channel settings. A note 30 with value 5 ends the wait.
 * Execute() wraps the exchange in its own open and close, while ExecuteAllInOne expects the port
 * pair to be open already.
 */
package VeldeNix;

import components.Globals;
import components.Setup;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_CHANGE_SETUP extends MidiCommandBase {
	private boolean _change_setup = false;

	private Setup _setup;

	public MidiCommand_CHANGE_SETUP(MidiInputDevice inputDevice, MidiOutputDevice outputDevice, Setup setup) {
		super(inputDevice, outputDevice);

		_setup = setup;
	}

	@Override
	public void noteOnReceived(Note note) {
		int data1 = note.getData1();
		int data2 = note.getData2();

		// Only the acknowledgement 30/5 counts; any other note is ignored.
		if ((data1 == 30) && (data2 == 5))
			_finished = true;
	}

	@Override
	public void controllerChangeReceived(Controller controller) {

		if (_change_setup == true) {

		}
	}

	/**
	 * open() makes this object the listener only when no port pair is open yet. Either way,
	 * close() afterwards shuts the shared pair.
	 */
	public MidiCommandBase Execute() {

		try {
			open();
		} catch (Exception e) {
			close();
		}

		if (!Globals.midiOpen) {
			JOptionPane.showMessageDialog(null, "The selected MIDI Device is not available!", "Error",
					JOptionPane.ERROR_MESSAGE);
			_error = true;
		} else {
			ExecuteAllInOne();

			close();
		}

		return this;
	}

	public void setSetup(Setup setup) {
		_setup = setup;
	}

	/**
	 * setSetup must have supplied a Setup first, since the constructor may have stored null and
	 * its fields are read below.
	 */
	public void ExecuteAllInOne() {
		_error = false;
		_change_setup = true;
		_finished = false;

		Globals.midiOutput.sendNoteOn(15, 30, 6);

		// 14-bit values are split into low 7 bits and high bits
		int Data1 = _setup.shift_calibration_CH_0 & 0x007f;
		// For example, 1000 gives 1000 & 0x7f = 104 and 1000 >> 7 = 7, sent as sendController(15,
		// 7, 104).
		int Data2 = (_setup.shift_calibration_CH_0 >> 7);
		Globals.midiOutput.sendController(15, Data2, Data1);

		Data1 = _setup.shift_calibration_CH_1 & 0x007f;
		Data2 = (_setup.shift_calibration_CH_1 >> 7);
		Globals.midiOutput.sendController(15, Data2, Data1);

		Data1 = _setup.shift_calibration_CH_2 & 0x007f;
		Data2 = (_setup.shift_calibration_CH_2 >> 7);
		Globals.midiOutput.sendController(15, Data2, Data1);

		Data1 = _setup.shift_calibration_CH_3 & 0x007f;
		Data2 = (_setup.shift_calibration_CH_3 >> 7);
		Globals.midiOutput.sendController(15, Data2, Data1);

		// No message carries a field identifier, so only its position in this sequence tells the
		// settings apart. Each message packs the values for two channels into its two data slots.
		Globals.midiOutput.sendController(15, _setup.midi_switch_CH_0, _setup.midi_switch_CH_1);

		Globals.midiOutput.sendController(15, _setup.clock_polarity_CH_2, _setup.clock_polarity_CH_3);

		Globals.midiOutput.sendController(15, _setup.clock_divider_CH_2, _setup.clock_divider_CH_3);

		Globals.midiOutput.sendController(15, _setup.mute_first_note_CH_2, _setup.mute_first_note_CH_3);

		Globals.midiOutput.sendController(15, _setup.mpc_mode_CH_0, _setup.mpc_mode_CH_1);

		Globals.midiOutput.sendController(15, _setup.mpc_mode_CH_2, _setup.mpc_mode_CH_3);
		
		waitUntilFinished();
		
		_change_setup = false;
		
		ShowTimeout();
	}
}
