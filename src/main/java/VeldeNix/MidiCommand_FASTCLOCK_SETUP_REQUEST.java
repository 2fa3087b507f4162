/*
 * Asks the device for its four fast-clock settings with note 31 value 0. The reply controller
 * messages are collected into a fresh FastClockSetup, and the wait stops when note 30 with value
 * 15 arrives. Read the result with getSetup() after Execute(), or after ExecuteAllInOne on an open
 * port pair.
 */
package VeldeNix;

import components.FastClockSetup;
import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_FASTCLOCK_SETUP_REQUEST extends MidiCommandBase {

	private boolean _setup_request_rcv = false;

	private FastClockSetup _setup;

	/**
	 * Counts reply messages in the current run. Only count 0 maps to channels 0 and 1, so every
	 * later message, including a third, writes channels 2 and 3.
	 */
	int _setup_rcv_count = 0;

	public MidiCommand_FASTCLOCK_SETUP_REQUEST(MidiInputDevice inputDevice, MidiOutputDevice outputDevice) {
		super(inputDevice, outputDevice);
	}

	@Override
	public void noteOnReceived(Note note) {
		int data1 = note.getData1();
		int data2 = note.getData2();

		if ((data1 == 30) && (data2 == 15))
			_finished = true;
	}

	@Override
	public void controllerChangeReceived(Controller controller) {

		if (_setup_request_rcv == true) {
			int data1 = controller.getData1();
			int data2 = controller.getData2();

			// first message carries channels 0/1, the following ones channels 2/3
			if (_setup_rcv_count < 1) {
				_setup.fastclock_CH_0 = data1;
				_setup.fastclock_CH_1 = data2;
			} else {
				_setup.fastclock_CH_2 = data1;
				_setup.fastclock_CH_3 = data2;
			}

			_setup_rcv_count++;
		}
	}

	public void ExecuteAllInOne() {
		_error = false;
		_setup_request_rcv = true;
		_setup_rcv_count = 0;
		_finished = false;
		// A new object each run, so a caller holding an earlier getSetup() result keeps the old
		// values.
		_setup = new FastClockSetup();

		Globals.midiOutput.sendNoteOn(15, 31, 0);

		waitUntilFinished();
		
		ShowTimeout();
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
	 * null before the first run. After a timeout, only the values that arrived are filled in, and
	 * the rest keep what FastClockSetup's constructor gave them.
	 */
	public FastClockSetup getSetup() {
		return _setup;
	}
}
