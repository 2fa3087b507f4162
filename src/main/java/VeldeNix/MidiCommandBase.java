/*
 * Common base for the device commands. It holds the device pair, opens and closes one input/output
 * pair kept in Globals and shared by every command, supplies empty event handlers for subclasses
 * to override, and turns a missing reply into a timeout error. A subclass clears _finished, sends
 * its request and calls waitUntilFinished; meanwhile its handler, running on the MIDI input
 * thread, sets _finished when the acknowledgement arrives.
 */
package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;
import components.rwmidi.ProgramChange;
import components.rwmidi.SysexMessage;

import javax.swing.JOptionPane;

public class MidiCommandBase {

	public static final int MIDI_OK = 0;

	public static final int MIDI_ERROR_TIMEOUT = 1000;

	private MidiInputDevice _inputDevice;
	private MidiOutputDevice _outputDevice;

	// Set on the MIDI input thread and polled by waitUntilFinished.
	protected volatile boolean _finished = false;

	protected boolean _error = false;

	protected int _errorCode = MIDI_OK;
	
	protected boolean _showTimeout = true;

	public boolean isError() {
		return _error;
	}

	public int getError() {
		return _errorCode;
	}

	public boolean getOpenStatus() {
		return Globals.midiOpen;
	}

	MidiCommandBase(MidiInputDevice inputDevice, MidiOutputDevice outputDevice) {
		this._inputDevice = inputDevice;
		this._outputDevice = outputDevice;
	}

	/**
	 * Subtraction binds tighter than the shift, so this is ((Byte1 - 16) << 4) + Byte2. For
	 * example, 18 and 5 give (2 << 4) + 5 = 37.
	 */
	protected int decode(int Byte1, int Byte2) {
		return (Byte1 - 16 << 4) + Byte2;
	}

	/**
	 * Does nothing when the pair is already open, so the listener stays the object that opened it
	 * first. The output is opened before the input, and the pair counts as open only if both ports
	 * are non-null at the end.
	 */
	protected void open() {
		if (Globals.midiOpen == false) {
			boolean outputOpen = false;
			int outputtriesCounter = 0;
			// Retries every 100 ms until createOutput returns without throwing, at most 10 times.
			do {
				outputOpen = true;
				try {
					Globals.midiOutput = _outputDevice.createOutput();
				} catch (Exception e) {
					outputOpen = false;
					if (Globals.midiOutput != null)
						Globals.midiOutput.closeMidi();
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			} while (outputOpen == false && ++outputtriesCounter < 10);

			boolean inputOpen = false;
			int inputtriesCounter = 0;

			do {
				inputOpen = true;
				try {
					// listen on MIDI channel 16 (zero-based 15)
					Globals.midiInput = _inputDevice.createInput(this, 15);
				} catch (Exception e) {
					inputOpen = false;
					if (Globals.midiInput != null)
						Globals.midiInput.closeMidi();
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			} while (inputOpen == false && ++inputtriesCounter < 10);

			if ((Globals.midiOutput != null) && (Globals.midiInput != null))
				Globals.midiOpen = true;
			else {
				// close() acts only on an open pair, so a port that opened without the other is
				// released here.
				if (Globals.midiOutput != null)
					Globals.midiOutput.closeMidi();
				if (Globals.midiInput != null)
					Globals.midiInput.closeMidi();
				Globals.midiOutput = null;
				Globals.midiInput = null;
			}
		}
	}

	/**
	 * Relies on both ports being non-null whenever midiOpen is true, which open() ensures by
	 * setting the flag only for a complete pair.
	 */
	protected void close() {
		if (Globals.midiOpen == true) {
			Globals.midiOutput.closeMidi();
			Globals.midiInput.closeMidi();

			Globals.midiInput = null;
			Globals.midiOutput = null;

			Globals.midiOpen = false;
		}
	}

	void noteOnReceived(Note note) {
		return;
	}

	void sysexReceived(SysexMessage sysexMessage) {
		return;
	}

	void programChangeReceived(ProgramChange programChange) {
		return;
	}

	void controllerChangeReceived(Controller controller) {
		return;
	}
	
	public void setShowTimeout(boolean show)
	{
		_showTimeout = show;
	}
	
	/**
	 * Shows the dialog only when the last wait ended in an error and this object's flag is set, so
	 * call it after waitUntilFinished.
	 */
	public void ShowTimeout()
	{
		if ((_error == true) && _showTimeout)
		{
			JOptionPane.showMessageDialog(null, "ACME-4 Timeout recieved. Please verify correct Setup!", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	

	/**
	 * This version sends nothing and returns itself. Subclasses replace it with open, exchange and
	 * close.
	 */
	public MidiCommandBase Execute() {
		return this;
	}

	/**
	 * Clears only the reply flag. _error and _errorCode keep their values until the next wait.
	 */
	public void Reset() {
		_finished = false;
	}

	/**
	 * Polls _finished every 100 ms. After 10 sleeps without it, about one second, it gives up with
	 * MIDI_ERROR_TIMEOUT. Clear the flag before sending the request, or a leftover true from an
	 * earlier run ends the wait at once with MIDI_OK.
	 */
	protected void waitUntilFinished() {
		boolean finished = false;
		int timeoutCount = 0;

		do {
			if (_finished) {
				_error = false;
				_errorCode = MIDI_OK;
				finished = true;
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timeoutCount++;

				if (timeoutCount == 10) {
					_error = true;
					_errorCode = MIDI_ERROR_TIMEOUT;
					finished = true;
				}

			}

		} while (finished == false);
	}
}
