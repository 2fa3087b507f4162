package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

/*
*   this command will not return any data.
*   this only stores the setup.
* */

public class MidiCommand_FASTCLOCK_SETUP_STORE extends MidiCommandBase
{
    private boolean _versionResponse_rcv=false;

    int kennung_count = 0;



    public MidiCommand_FASTCLOCK_SETUP_STORE(MidiInputDevice input, MidiOutputDevice output) {
        super(input,  output);
    }

    @Override
    public void noteOnReceived(Note note) {
        int data1=note.getData1();
        int data2=note.getData2();

        // Only note 31 with value 1 confirms the store and marks the command finished.
        if(data1==31 && data2==1){
           _finished = true;
        }

    }

    @Override
    public void controllerChangeReceived(Controller controller) {
       //does nothing here because the device does not return any data from
       // the store operation.
    }

    /**
     * Only the store request goes out and no data comes back, so the confirmation note is the only
     * sign of success.
     */
    public void ExecuteAllInOne(){
        _error=false;
        _finished=false;

        // store the settings
        Globals.midiOutput.sendNoteOn(15, 31, 2);
        waitUntilFinished();

        ShowTimeout();
    }

    /**
     * When the device does not open, nothing is sent and the error is set. Otherwise the exchange
     * runs and the device is closed again.
     */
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
}
