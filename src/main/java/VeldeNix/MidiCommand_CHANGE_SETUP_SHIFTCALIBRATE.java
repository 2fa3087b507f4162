/*
 * Sends one shift-calibration value for one channel and waits for note 30 with value 3. The
 * messages are a start note 30 with value 4, a controller message naming the channel, then the
 * value split into low 7 bits and the rest.
 */
package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE extends MidiCommandBase {
	private boolean _change_setup = false;

	private int _channel = 0;
	private int _value = 0;

	public MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE(MidiInputDevice inputDevice, MidiOutputDevice outputDevice) {
		super(inputDevice, outputDevice);

	}

	@Override
	public void noteOnReceived(Note note) {
		int data1 = note.getData1();
		int data2 = note.getData2();

		if ((data1 == 30) && (data2 == 3))
			_finished = true;
	}

	@Override
	public void controllerChangeReceived(Controller controller) {

		if (_change_setup == true) {

		}
	}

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

	/**
	 * Call before executing; both fields default to 0. Values above 16383 give a high part over
	 * 127, outside the 7-bit range of a MIDI data byte.
	 */
	public void setSetup(int channel, int value) {
		_channel = channel;
		_value = value;
	}

	public void ExecuteAllInOne() {
		_error = false;
		_change_setup = true;
		_finished = false;

		Globals.midiOutput.sendNoteOn(15, 30, 4);

		// Names the channel in the first data slot, with 0 in the second.
		Globals.midiOutput.sendController(15, _channel, 0);

		// 14-bit value is split into low 7 bits and high bits
		int Data1 = _value & 0x007f;
		// For example, 300 gives 300 & 0x7f = 44 and 300 >> 7 = 2, sent as sendController(15, 2,
		// 44).
		int Data2 = (_value >> 7);
		Globals.midiOutput.sendController(15, Data2, Data1);

		waitUntilFinished();

		_change_setup = false;

		ShowTimeout();
	}
}
