/*
 * Reads the device's stored setup into a fresh Setup object. ExecuteAllInOne creates the Setup,
 * arms reception and sends note 30 with velocity 14 on channel 15. The device answers with
 * controller messages, each stored according to its position in the reply, and then a note 30 with
 * velocity 13. Only when that note arrives after exactly ten controller messages does the exchange
 * finish and recording stop. Callers read the result with getSetup after Execute.
 */
package VeldeNix;

import components.Globals;
import components.Setup;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_SETUP_REQUEST extends MidiCommandBase {

    private boolean _setup_request_rcv=false;
    private Setup _setup;

    int _setup_rcv_count = 0;


    public MidiCommand_SETUP_REQUEST(MidiInputDevice input, MidiOutputDevice output) {
        super(input,  output);
    }


    @Override
    public void noteOnReceived(Note note) {
        int data1=note.getData1();
        int data2=note.getData2();

        // complete only after all ten setup messages have been received
        if(data1==30 && data2==13 && _setup_rcv_count==10){
            // A closing note after nine or eleven controller messages leaves _finished false and
            // reception armed.
            _finished = true;
            _setup_request_rcv=false;
        }

    }
    @Override
    public void controllerChangeReceived(Controller controller) {
        if(_setup_request_rcv==true){

            int ccH=controller.getData1();
            int ccL=controller.getData2();

                // Two 7-bit data bytes form one 14-bit number, high part first: ccH 3 and ccL 5
                // give 3*128+5 = 389.
                int ccx = (ccH<<7)|ccL;
                // Each message's position in the reply picks the fields. Messages 0 to 3 each
                // carry one 14-bit calibration value, and messages 4 to 9 carry two separate 7-bit
                // settings in ccH and ccL.
                switch(_setup_rcv_count){
                    case 0:
                        _setup.shift_calibration_CH_0 = ccx;
                        break;
                    case 1:
                        _setup.shift_calibration_CH_1 = ccx;
                        break;
                    case 2:
                        _setup.shift_calibration_CH_2 = ccx;
                        break;
                    case 3:
                        _setup.shift_calibration_CH_3 = ccx;
                        break;
                    case 4:
                        _setup.midi_switch_CH_0 = ccH;
                        _setup.midi_switch_CH_1 = ccL;
                        break;
                    case 5:
                        _setup.clock_polarity_CH_2 = ccH;
                        _setup.clock_polarity_CH_3 = ccL;
                        break;
                    case 6:
                        _setup.clock_divider_CH_2 = ccH;
                        _setup.clock_divider_CH_3 = ccL;
                        break;
                    case 7:
                        _setup.mute_first_note_CH_2 = ccH;
                        _setup.mute_first_note_CH_3 = ccL;
                        break;
                    case 8:
                        _setup.mpc_mode_CH_0 = ccH;
                        _setup.mpc_mode_CH_1 = ccL;
                        break;
                    case 9:
                        _setup.mpc_mode_CH_2 = ccH;
                        _setup.mpc_mode_CH_3 = ccL;
                        break;
                }

                // The count keeps growing past 9, where no case matches, and the check on the
                // closing note compares against this count.
                _setup_rcv_count++;
            }
    }


    public void ExecuteAllInOne(){
        _error=false;
        _setup_request_rcv=true;
        _setup_rcv_count =0;
        _finished=false;

        // A new Setup per exchange keeps values from an earlier request from mixing in; before the
        // first ExecuteAllInOne, getSetup returns null.
        _setup = new Setup();

        Globals.midiOutput.sendNoteOn(15, 30, 14);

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

    public Setup getSetup(){
        return _setup;
    }
}
