/*
 * Asks the device to return to factory defaults and waits for its acknowledgement. If
 * Globals.midiOpen is false after opening, Execute shows an error dialog, sets _error and sends
 * nothing. Otherwise ExecuteAllInOne sends note 30 with velocity 12 on channel 15. A reply of note
 * 30 with velocity 11 sets both _finished and _return_to_factory_defaults_rcv.
 */
package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_RETURN_TO_FACTORY_DEFAULTS extends MidiCommandBase {

    private boolean _return_to_factory_defaults_rcv =false;


    public MidiCommand_RETURN_TO_FACTORY_DEFAULTS(MidiInputDevice input, MidiOutputDevice output) {
        super(input,  output);
    }

    @Override
    public void noteOnReceived(Note note) {
        int data1=note.getData1();
        int data2=note.getData2();

            if(data1==30 && data2==11){
                _finished = true;
                _return_to_factory_defaults_rcv =true;
            }
        }

    @Override
    public void controllerChangeReceived(Controller controller) {
        }

    @Override
    public MidiCommandBase Execute() {
        try {
            open();

        } catch (Exception err)
        {
            close();
        }

        if(Globals.midiOpen==false)
        {
            // when the midi device is not open we are in trouble here.
            JOptionPane.showMessageDialog(null, "The selected MIDI Device is not available!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            _error=true;
            return this;
        }
        ExecuteAllInOne();
        close();

        return this;
    }

    public void ExecuteAllInOne(){
        _error=false;
        _finished=false;
        // Cleared before sending so the flag reflects only an acknowledgement received during this
        // exchange.
        _return_to_factory_defaults_rcv =false;

        // request return to factory defaults
        Globals.midiOutput.sendNoteOn(15, 30, 12);
        waitUntilFinished();

       ShowTimeout();
    }
}
