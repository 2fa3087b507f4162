/*
 * Sends one setup value to the device on MIDI channel 15 and waits for its acknowledgement.
 * Execute opens the device. If Globals.midiOpen is false, it shows a dialog, sets _error and
 * returns without sending; otherwise it runs ExecuteAllInOne and closes the device.
 * ExecuteAllInOne sends note 31 with velocity 4, then a controller message carrying the channel
 * and value from setSetup. A returning note 31 with velocity 3 sets _finished.
 */
package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_FASTCLOCK_SETUP_SEND extends MidiCommandBase {
    private boolean _change_setup=false;
    private int _channel=0;
    private int _value=0;

    public MidiCommand_FASTCLOCK_SETUP_SEND(MidiInputDevice input, MidiOutputDevice output) {
    super(input,  output);
    }

    @Override
    public void noteOnReceived(Note note) {
        int data1=note.getData1();
        int data2=note.getData2();

        // A note 31 with velocity 3 ends the exchange whether or not _change_setup is set.
        if(data1==31 && data2==3){
            _finished = true;
        }

    }

    @Override
    public void controllerChangeReceived(Controller controller) {
        if(_change_setup==true){
        }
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

    // channel is one-based, the device expects it zero-based
    public void setSetup(int channel, int value){
        _channel=channel-1;
        _value=value;
    }

    public void ExecuteAllInOne(){
        _error=false;
        _change_setup=true;
        _finished=false;

        // enter midi setup mode
        Globals.midiOutput.sendNoteOn(15, 31, 4);
        // _channel goes out as the controller number, so setSetup must be called first;
        // setSetup(2, 40) makes this send controller 1 with value 40.
        Globals.midiOutput.sendController(15, _channel, _value);

        waitUntilFinished();
        _change_setup=false;

        ShowTimeout();
    }
}
