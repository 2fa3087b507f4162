/*
 * Asks the device for one pattern and collects the reply into patternSteps. ExecuteAllInOne sends
 * note 31 with velocity 5, then a controller message with the pattern ID as controller number and
 * the channel as value. Both are set beforehand through setPatternID and setChannelID. While
 * _pattern_request_rcv is set, each incoming controller message fills two consecutive entries, and
 * _finished is set once Pattern.COUNT entries are filled. Notes from the device are ignored.
 */
package VeldeNix;

import components.Globals;
import components.pattern.Pattern;
import components.rwmidi.Controller;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_PATTERN_REQUEST extends MidiCommandBase {

    private boolean _pattern_request_rcv=false;
    private int _pattern_ID=0;
    private int _patternChannel=0;
    /**
     * Holds the raw controller numbers and values, one entry per step in arrival order; callers
     * read it after Execute returns.
     */
    public int[] patternSteps = new int[Pattern.COUNT];
    int _pattern_rcv_count = 0;

    public MidiCommand_PATTERN_REQUEST(MidiInputDevice input, MidiOutputDevice output) {
        super(input,  output);
    }

    public void setPatternID(int PatternID){
        _pattern_ID =PatternID;
    }

    public void setChannelID(int ChannelID){
        _patternChannel =ChannelID;
    }

    @Override
    public void noteOnReceived(Note note) {
    }
    @Override
    public void controllerChangeReceived(Controller controller) {
        if(_pattern_request_rcv==true){
            // Restarting at index 0 when the array is full lets a further reply overwrite from the
            // start. With a COUNT of 16, the eighth message fills entries 14 and 15 and completes
            // the exchange.
            if(_pattern_rcv_count>=Pattern.COUNT)_pattern_rcv_count = 0;
            patternSteps[_pattern_rcv_count++] = controller.getCC();
            patternSteps[_pattern_rcv_count++] = controller.getValue();

            if(_pattern_rcv_count==Pattern.COUNT){
                _finished=true;
            }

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

    public void ExecuteAllInOne(){
        _error=false;
        _pattern_request_rcv =true;
        _pattern_rcv_count = 0;
        _finished=false;

        // request the pattern
        Globals.midiOutput.sendNoteOn(15, 31, 5);

        Globals.midiOutput.sendController(15, _pattern_ID, _patternChannel);

        waitUntilFinished();
        _pattern_request_rcv=false;

        ShowTimeout();
    }
}
