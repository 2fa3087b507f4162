/*
 * Sends one pattern from Globals.PATTERN_LIBRARY_TEMP to the device under its pattern ID, all on
 * channel 15. ExecuteAllInOne sends note 30 with velocity 5, then a controller message whose
 * controller number is the pattern ID. It then sends the steps packed two per message as 0 or 1,
 * step 2x as controller number and step 2x+1 as value. Unlike the new-pattern upload, it uses a
 * different start note and carries the ID instead of a fixed header. Completion is the same note
 * 31 with velocity 10, accepted only while _pattern_send is set.
 */
package VeldeNix;

import components.Globals;
import components.pattern.Pattern;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.Note;

import javax.swing.JOptionPane;

public class MidiCommand_PATTERN_SEND extends MidiCommandBase {

    private boolean _pattern_send=false;
    private int _pattern_ID=0;
    private int _patternChannel=0;


    public MidiCommand_PATTERN_SEND(MidiInputDevice input, MidiOutputDevice output) {
        super(input,  output);
    }

    @Override
    public void noteOnReceived(Note note) {
        if(_pattern_send==true){

            int data1=note.getData1();
            int data2=note.getData2();

            if(data1==31 && data2==10){
                _finished = true;
            }

        }
    }

    public void setPatternID(int PatternID){
        _pattern_ID=PatternID;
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
        _pattern_send=true;
        _finished=false;

        // enter sequence mode
        Globals.midiOutput.sendNoteOn(15, 30, 5);
        // The ID sent here and the pattern read below both come from _pattern_ID, so setPatternID
        // must be called before Execute.
        Globals.midiOutput.sendController(15, _pattern_ID, 0x00);

        Pattern P=Globals.PATTERN_LIBRARY_TEMP.getPattern(_pattern_ID);

        // two steps per controller message
        for(int x = 0;x<(Pattern.COUNT)>>1;x++)
        {
            boolean v1 = P.getStep(x<<1);
            boolean v2 = P.getStep((x<<1)+1);
            int step1 = 0;
            int step2 = 0;

            if(v1) step1 = 0x01;
            if(v2) step2 = 0x01;

            Globals.midiOutput.sendController(15, step1, step2);
        }

        waitUntilFinished();
        _pattern_send=false;

        ShowTimeout();
    }
}
