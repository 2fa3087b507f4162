/*
 * Requests the device's four-part id and its version number. ExecuteAllInOne sends note 127 with
 * velocity 127 on channel 15, and a reply note 31 with velocity 14 arms reception. The first four
 * controller messages after that are passed through decode into kennung. The fifth gives the
 * version and sets _finished. Callers read kennung, major_version and minor_version after Execute,
 * and can test the id with isACME.
 */
package VeldeNix;

import components.Globals;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_VERSION_RESPONSE extends MidiCommandBase {

    private boolean _versionResponse_rcv=false;

    public int[] kennung = new int[4];
    public int major_version=0;
    public int minor_version=0;

    int kennung_count = 0;

    /**
     * True only when the four id entries equal 0x00, 0x02, 0x11 and 0x04 in that order.
     */
    public boolean isACME(){
        boolean retval = false;

        if( kennung[0]==0x00 && kennung[1]==0x02 &&
            kennung[2]==0x11 && kennung[3]==0x04) retval = true;

        return retval;
    }

    public MidiCommand_VERSION_RESPONSE(MidiInputDevice input, MidiOutputDevice output) {
        super(input,  output);
    }

    @Override
    public void noteOnReceived(Note note) {
        int data1=note.getData1();
        int data2=note.getData2();

            if(data1==31 && data2==14){
                _versionResponse_rcv = true;
            }
        }

    @Override
    public void controllerChangeReceived(Controller controller) {

        if(_versionResponse_rcv==true){

            // four id values first, then the version
            if(kennung_count < 4){
                int val = decode(controller.getData1(),controller.getData2());
                kennung[kennung_count++] = val;
            }else{
                // The major number arrives offset by 0x10: a data1 of 0x12 gives major version 2,
                // while data2 is the minor version unchanged.
                major_version = controller.getData1()-0x10;
                minor_version = controller.getData2();
                _finished=true;
            }
        }
    }



    public void ExecuteAllInOne(){
        _error=false;
        // Resetting the flag and count before sending means only controller messages after the
        // next arming note are recorded, and they fill kennung from index 0.
        _versionResponse_rcv=false;
        kennung_count=0;
        _finished=false;

        // request id and version
        Globals.midiOutput.sendNoteOn(15, 0x7f, 0x7f);
        waitUntilFinished();

       ShowTimeout();
    }

    @Override
    public MidiCommandBase Execute() {
        try {
            open();

        } catch (Exception err)
        {
            close();
        }

        // Skips the exchange whenever the device is closed. The message shows only when timeouts
        // are shown.
        if(Globals.midiOpen==false)
        {
            // when the midi device is not open we are in trouble here.
            if(_showTimeout==true)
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
