/*
 * Keeps one instance of each device command and routes work to the one chosen by setMidiCommand,
 * so one open MIDI port pair serves many exchanges. Open() calls the inherited open() on this
 * object, which registers it as the input listener. Incoming notes and controller messages then
 * arrive here and are passed on to the chosen command, whose acknowledgement sets that command's
 * _finished flag. Execute() runs the chosen command's ExecuteAllInOne, which blocks until the
 * reply or the timeout, then returns that command so callers can read its results. The order of
 * calls is Open(), setMidiCommand, Execute(), and finally Close().
 */
package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import java.awt.Cursor;

import javax.swing.JOptionPane;

public class MidiCommandAllInOne extends MidiCommandBase {
	/**
	 * One constant per held command. The value in _currentMidiCommand picks which field every
	 * switch below uses, so a new constant needs a field, a constructor line and a case in each of
	 * the four switches.
	 */
	public enum MIDICOMMAND {
		VERSION_RESPONSE, SETUP_REQUEST, RETURN_TO_FACTORY_DEFAULTS, PATTERN_SEND, PATTERN_REQUEST, PATTERN_NEW, CHANGE_SETUP, FASTCLOCK_SETUP, FASTCLOCK_SETUP_REQUEST, FASTCLOCK_SETUP_STORE, CHANGE_SETUP_SHIFT_CALIBRATE
	};

	/**
	 * Starts at VERSION_RESPONSE, so events and Execute() go to the version command until
	 * setMidiCommand changes it. The input-thread callbacks read it too, so change it only between
	 * exchanges, or a reply is routed to the wrong command.
	 */
	private MIDICOMMAND _currentMidiCommand = MIDICOMMAND.VERSION_RESPONSE;

	private MidiCommand_VERSION_RESPONSE _midiCommandVERSION_RESPONSE;

	private MidiCommand_SETUP_REQUEST _midiCommandMidiCommand_SETUP_REQUEST;

	private MidiCommand_PATTERN_REQUEST _midiCommandMidiCommand_PATTERN_REQUEST;

	private MidiCommand_RETURN_TO_FACTORY_DEFAULTS _midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS;

	private MidiCommand_PATTERN_SEND _midiCommandMidiCommand_PATTERN_SEND;

	private MidiCommand_CHANGE_SETUP _midiCommandMidiCommand_CHANGE_SETUP;

	private MidiCommand_PATTERN_NEW _midiCommandMidiCommand_PATTERN_NEW;

	private MidiCommand_FASTCLOCK_SETUP_SEND _midiCommandMidiCommand_FastClockSetup;

	private MidiCommand_FASTCLOCK_SETUP_REQUEST _midiCommandMidiCommand_FastClockSetupRequest;

	private MidiCommand_FASTCLOCK_SETUP_STORE _midiCommandMidiCommand_FastClockSetupStore;

	private MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE _midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE;

	public MidiCommandAllInOne(MidiInputDevice inputDevice, MidiOutputDevice outputDevice) {
		super(inputDevice, outputDevice);

		_midiCommandVERSION_RESPONSE = new MidiCommand_VERSION_RESPONSE(inputDevice, outputDevice);

		_midiCommandMidiCommand_SETUP_REQUEST = new MidiCommand_SETUP_REQUEST(inputDevice, outputDevice);

		_midiCommandMidiCommand_PATTERN_REQUEST = new MidiCommand_PATTERN_REQUEST(inputDevice, outputDevice);

		_midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS = new MidiCommand_RETURN_TO_FACTORY_DEFAULTS(inputDevice,
				outputDevice);

		_midiCommandMidiCommand_PATTERN_SEND = new MidiCommand_PATTERN_SEND(inputDevice, outputDevice);

		// Built with no Setup. Before CHANGE_SETUP is executed, fetch this object through
		// getCommand() and call setSetup, because its ExecuteAllInOne reads the Setup's fields.
		_midiCommandMidiCommand_CHANGE_SETUP = new MidiCommand_CHANGE_SETUP(inputDevice, outputDevice, null);

		_midiCommandMidiCommand_PATTERN_NEW = new MidiCommand_PATTERN_NEW(inputDevice, outputDevice);

		_midiCommandMidiCommand_FastClockSetup = new MidiCommand_FASTCLOCK_SETUP_SEND(inputDevice, outputDevice);

		_midiCommandMidiCommand_FastClockSetupRequest = new MidiCommand_FASTCLOCK_SETUP_REQUEST(inputDevice,
				outputDevice);

		_midiCommandMidiCommand_FastClockSetupStore = new MidiCommand_FASTCLOCK_SETUP_STORE(inputDevice, outputDevice);

		// Channel and value start at 0. Set them with setSetup on the object from getCommand()
		// before executing.
		_midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE = new MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE(inputDevice,
				outputDevice);
	}

	/**
	 * When the port was opened through Open(), this object is the registered listener. Without
	 * this forwarding, the commands would never see their acknowledgement note, and every exchange
	 * would end in a timeout.
	 */
	@Override
	public void noteOnReceived(Note note) {
		switch (_currentMidiCommand) {
		case VERSION_RESPONSE:
			_midiCommandVERSION_RESPONSE.noteOnReceived(note);
			break;
		case SETUP_REQUEST:
			_midiCommandMidiCommand_SETUP_REQUEST.noteOnReceived(note);
			break;
		case PATTERN_REQUEST:
			_midiCommandMidiCommand_PATTERN_REQUEST.noteOnReceived(note);
			break;
		case RETURN_TO_FACTORY_DEFAULTS:
			_midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS.noteOnReceived(note);
			break;
		case PATTERN_SEND:
			_midiCommandMidiCommand_PATTERN_SEND.noteOnReceived(note);
			break;
		case CHANGE_SETUP:
			_midiCommandMidiCommand_CHANGE_SETUP.noteOnReceived(note);
			break;
		case PATTERN_NEW:
			_midiCommandMidiCommand_PATTERN_NEW.noteOnReceived(note);
			break;
		case FASTCLOCK_SETUP:
			_midiCommandMidiCommand_FastClockSetup.noteOnReceived(note);
			break;
		case FASTCLOCK_SETUP_REQUEST:
			_midiCommandMidiCommand_FastClockSetupRequest.noteOnReceived(note);
			break;
		case FASTCLOCK_SETUP_STORE:
			_midiCommandMidiCommand_FastClockSetupStore.noteOnReceived(note);
			break;
		case CHANGE_SETUP_SHIFT_CALIBRATE:
			_midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE.noteOnReceived(note);
			break;

		}
	}

	/**
	 * Same routing for controller messages, which carry reply data such as the fast-clock values
	 * that FASTCLOCK_SETUP_REQUEST stores.
	 */
	@Override
	public void controllerChangeReceived(Controller controller) {
		switch (_currentMidiCommand) {
		case VERSION_RESPONSE:
			_midiCommandVERSION_RESPONSE.controllerChangeReceived(controller);
			break;
		case SETUP_REQUEST:
			_midiCommandMidiCommand_SETUP_REQUEST.controllerChangeReceived(controller);
			break;
		case PATTERN_REQUEST:
			_midiCommandMidiCommand_PATTERN_REQUEST.controllerChangeReceived(controller);
			break;
		case RETURN_TO_FACTORY_DEFAULTS:
			_midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS.controllerChangeReceived(controller);
			break;
		case PATTERN_SEND:
			_midiCommandMidiCommand_PATTERN_SEND.controllerChangeReceived(controller);
			break;
		case CHANGE_SETUP:
			_midiCommandMidiCommand_CHANGE_SETUP.controllerChangeReceived(controller);
			break;
		case PATTERN_NEW:
			_midiCommandMidiCommand_PATTERN_NEW.controllerChangeReceived(controller);
			break;
		case FASTCLOCK_SETUP:
			_midiCommandMidiCommand_FastClockSetup.controllerChangeReceived(controller);
			break;
		case FASTCLOCK_SETUP_REQUEST:
			_midiCommandMidiCommand_FastClockSetupRequest.controllerChangeReceived(controller);
			break;
		case FASTCLOCK_SETUP_STORE:
			_midiCommandMidiCommand_FastClockSetupStore.controllerChangeReceived(controller);
			break;
		case CHANGE_SETUP_SHIFT_CALIBRATE:
			_midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE.controllerChangeReceived(controller);
			break;
		}

	}

	/**
	 * open() handles its own retry failures, so the catch only deals with anything else it throws.
	 * Success is judged solely by Globals.midiOpen afterwards; when it is false, a modal error
	 * dialog is shown.
	 */
	public void Open() {
		try {
			open();
		} catch (Exception e) {
			close();
		}

		if (!Globals.midiOpen) {
			JOptionPane.showMessageDialog(null, "The selected MIDI Device is not available!", "Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Guarded by the global flag, so a second call, or a call without a successful Open(), does
	 * nothing.
	 */
	public void Close() {
		if (Globals.midiOpen) {
			close();
		}
	}

	/**
	 * Only selects; nothing is sent until Execute().
	 */
	public void setMidiCommand(MIDICOMMAND midicommand) {
		_currentMidiCommand = midicommand;
	}

	/**
	 * Runs the chosen command on the port pair that Open() must already have opened, with a wait
	 * cursor during the blocking exchange. It returns the same command object, so isError() or
	 * getSetup() can be read from it.
	 */
	public MidiCommandBase Execute() {
		Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		switch (_currentMidiCommand) {
		case VERSION_RESPONSE:
			_midiCommandVERSION_RESPONSE.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandVERSION_RESPONSE;
			
		case SETUP_REQUEST:
			_midiCommandMidiCommand_SETUP_REQUEST.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_SETUP_REQUEST;
			
		case PATTERN_REQUEST:
			_midiCommandMidiCommand_PATTERN_REQUEST.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_PATTERN_REQUEST;
			
		case RETURN_TO_FACTORY_DEFAULTS:
			_midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS;
		case PATTERN_SEND:
			_midiCommandMidiCommand_PATTERN_SEND.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_PATTERN_SEND;
			
		case CHANGE_SETUP:
			_midiCommandMidiCommand_CHANGE_SETUP.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_CHANGE_SETUP;
			
		case PATTERN_NEW:
			_midiCommandMidiCommand_PATTERN_NEW.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_PATTERN_NEW;
			
		case FASTCLOCK_SETUP:
			_midiCommandMidiCommand_FastClockSetup.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_FastClockSetup;
			
		case FASTCLOCK_SETUP_REQUEST:
			_midiCommandMidiCommand_FastClockSetupRequest.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_FastClockSetupRequest;
			
		case FASTCLOCK_SETUP_STORE:
			_midiCommandMidiCommand_FastClockSetupStore.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_FastClockSetupStore;
			
		case CHANGE_SETUP_SHIFT_CALIBRATE:
			_midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE.ExecuteAllInOne();
			Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return _midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE;
			
		}
		// Every constant has a case above, so this line and the null return are reached only if a
		// constant is added to MIDICOMMAND without a case here.
		Globals.MAIN_FRAME.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		return null;

	}

	/**
	 * Returns the chosen command without running it. This is how callers reach command-specific
	 * setters such as setSetup before Execute() and read results afterwards.
	 */
	public MidiCommandBase getCommand() {
		switch (_currentMidiCommand) {
		case VERSION_RESPONSE:
			return _midiCommandVERSION_RESPONSE;

		case SETUP_REQUEST:
			return _midiCommandMidiCommand_SETUP_REQUEST;

		case PATTERN_REQUEST:
			return _midiCommandMidiCommand_PATTERN_REQUEST;

		case RETURN_TO_FACTORY_DEFAULTS:
			return _midiCommandMidiCommand_RETURN_TO_FACTORY_DEFAULTS;

		case PATTERN_SEND:
			return _midiCommandMidiCommand_PATTERN_SEND;

		case CHANGE_SETUP:
			return _midiCommandMidiCommand_CHANGE_SETUP;

		case PATTERN_NEW:
			return _midiCommandMidiCommand_PATTERN_NEW;

		case FASTCLOCK_SETUP:
			return _midiCommandMidiCommand_FastClockSetup;

		case FASTCLOCK_SETUP_REQUEST:
			return _midiCommandMidiCommand_FastClockSetupRequest;

		case FASTCLOCK_SETUP_STORE:
			return _midiCommandMidiCommand_FastClockSetupStore;

		case CHANGE_SETUP_SHIFT_CALIBRATE:
			return _midiCommandMidiCommand_CHANGE_SETUP_SHIFTCALIBRATE;

		}
		return null;

	}
	
	/**
	 * Sets only this dispatcher's own flag. Timeout dialogs come from each command's ShowTimeout,
	 * which reads that command's own flag, reachable through getCommand().
	 */
	public void setShowTimeout(boolean show)
	{
		_showTimeout = show;
	}
}
