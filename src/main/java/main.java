/*
 * Builds the main Swing window of a step-pattern editor for a MIDI device, finds the device's MIDI
 * input and output, and keeps twelve step patterns in sync between the screen, the device and bank
 * files. The static main method builds the window on the event dispatch thread. The constructor
 * lays out the widgets, lists the MIDI devices, and queues check(). check() picks the ports (name
 * match first, then a saved settings file, then a dialog), opens the shared command object in
 * Globals, tests the firmware version and pulls every pattern. Edits land in
 * Globals.PATTERN_LIBRARY_TEMP, whose currentPatternNr picks the pattern that the step buttons
 * show and that Clear, Copy, Paste, Send and Receive act on.
 */
import GUI.Controls.ctrlPatternView;

import VeldeNix.MidiCommandAllInOne;
import VeldeNix.MidiCommand_PATTERN_NEW;
import VeldeNix.MidiCommand_PATTERN_REQUEST;
import VeldeNix.MidiCommand_PATTERN_SEND;
import VeldeNix.MidiCommand_VERSION_RESPONSE;

import components.GButton;
import components.GButtonStep;
import components.Globals;
import components.SelectMidiinOutDialog;
import components.Settings;
import components.WaitFrame;
import components.pattern.Pattern;
import components.pattern.PatternLibrary;
import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;
import components.rwmidi.RWMidi;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * The single instance is published in Globals.MAIN_WINDOW, and its frame in Globals.MAIN_FRAME, so
 * code outside this class can reach the editor window.
 */
public class main {

	private String programmed = "Programmed by Max Mustermann in 2011/2012 - Happy Sch\ufffdtzenfest ;)";
	
	private JFrame frmAcme;
	
	/**
	 * One display row per pattern; the array index is the pattern number used by every method that
	 * calls setPattern on a view.
	 */
	private ctrlPatternView[] _patternViews = new ctrlPatternView[12];

	/**
	 * Set by searchACMEFast or loadSettings when a name matches; searchACME copies them into
	 * Globals.MAIN_SETTINGS after a successful fast search.
	 */
	private MidiInputDevice _midiInputDevice;
	private MidiOutputDevice _midiOutputDevice;
	/**
	 * Stay -1 until a device name matches; they then hold the position of the chosen device in the
	 * list arrays below.
	 */
	private int _midiInputIndex = -1;
	private int _midiOutputIndex = -1;
	
	/**
	 * Filled by InitMidi before check() runs; all three search paths loop over these arrays, so
	 * they must be set before any search.
	 */
	private MidiInputDevice[] _list_inputs;
	private MidiOutputDevice[] _list_outputs;
	
	/**
	 * Index equals pattern number; after setPattern exactly one of these toggles is on, the one
	 * for the current pattern.
	 */
	private GButton[] buttonSetPattern = new GButton[12];
	/**
	 * Index i holds the button for step i; the loops that wire listeners and refresh state start
	 * at index 1.
	 */
	private GButtonStep[] buttonSteps = new GButtonStep[Pattern.COUNT];
	
	private GButton btnClear;
	private GButton btnCopy;
	private GButton btnPaste;	
	private GButton btnSend;
	private GButton btnRecieve;
	
	private GButton btnLoadBank;
	private GButton btnSaveBank;
	private GButton btnSetup;
	
	/**
	 * Built in the constructor after initialize(); check() calls its loadAllParameters right after
	 * this window has loaded the patterns.
	 */
	private setup _setupFrame;
	
	private ImageIcon _icon;
	
	/**
	 * Clipboard for Copy and Paste; it starts as a fresh Pattern, so Paste before any Copy writes
	 * that empty pattern's steps.
	 */
	private Pattern _copyPatternObject = new Pattern();
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components must be created on the event dispatch thread, so construction is queued
		// there instead of running on the launcher thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					main lmain = new main();
					// The globals are set before the frame is shown, so work queued from the
					// constructor finds them when it runs.
					Globals.MAIN_WINDOW = lmain;
					Globals.MAIN_FRAME = lmain.frmAcme;
					lmain.frmAcme.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public main() {
		
		// The resource is looked up relative to this class; it is loaded before initialize()
		// because both frames use _icon for their window icons.
		URL imgURL = main.class.getResource("icon.gif");
		_icon = new ImageIcon(imgURL);

		//Set English language default
		Locale.setDefault(Locale.ENGLISH);
		
		// Order matters: initialize() creates frmAcme and fills the button arrays that setup and
		// the queued MIDI work rely on, and InitMidi comes last because it schedules that work.
		initialize();
		_setupFrame = new setup(this);
		_setupFrame.setIconImage(_icon.getImage());
		
		InitMidi();
	}

	/**
	 * Snapshots the available MIDI ports and then schedules the device search; rescanning means
	 * calling this again.
	 */
	public void InitMidi()
	{
		_list_inputs = RWMidi.getInputDevices();
		_list_outputs = RWMidi.getOutputDevices();
		
		check();
	}
	
	/**
	 * Called from the constructor, which already runs inside main's queued task, so this new task
	 * runs after that task has set the globals and shown the frame.
	 */
	public void check()
	{
		 //Schedule the device search and loading for the event dispatch thread
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	
            	// searchACME either returns true or ends the program when the port dialog is
            	// cancelled, so this branch is the normal path.
            	boolean ok = searchACME();
        		if(ok == true)
        		{
        			// A single command object for the chosen ports; every later pattern request
        			// and send goes through Globals.midiCommand.
        			Globals.midiCommand = new MidiCommandAllInOne(Globals.MAIN_SETTINGS.midiInputDevice,
									            				  Globals.MAIN_SETTINGS.midiOutputDevice);
		
					try {
						Globals.midiCommand.Open();
						// Failing to open the ports, whether reported by getOpenStatus or by an
						// exception, ends the process with status -1, because nothing else works
						// without them.
						ok = Globals.midiCommand.getOpenStatus();
						if(ok != true) {
							System.exit(-1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.exit(-1);
					}

					//Take a look at the version
					if(ok == true)
					{
				    	// Each device exchange follows the same pattern: select a command kind,
				    	// fetch its object from getCommand, cast it to the matching class, then
				    	// execute it. The cast must match the kind just selected.
				    	Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.VERSION_RESPONSE);
				    	MidiCommand_VERSION_RESPONSE cmd = (MidiCommand_VERSION_RESPONSE) Globals.midiCommand.getCommand();  
				    	cmd.ExecuteAllInOne();
				    	
				    	if(cmd.isError() == false)
				    	{	    		
				    		// Only the minor number is compared. For example, a reply with minor
				    		// version 6 shows the error and exits, while an error reply skips the
				    		// check and loading goes on.
				    		if(cmd.minor_version < 7)
				    		{
				    			JOptionPane.showMessageDialog(frmAcme, "Could not run Editor. Please update your ACME-4 firmware version to at least V1.7", "Error", JOptionPane.ERROR_MESSAGE);
				    			System.exit(-1);
				    		}
				    	}
					}
					
					//Load all parameters
					loadAllParameters();
					_setupFrame.loadAllParameters();
        		}
            }
        });
    }
	
	/**
	 * Requests patterns 0 to 11 in order and stops at the first failed request, so later patterns
	 * keep their earlier contents. It then selects the pattern stored as current in
	 * PATTERN_LIBRARY.
	 */
	protected void loadAllParameters()
	{
		for(int i=0;i<12;i++)
		{
			boolean error = loadPatternFromACME(i);
			if(error == true)
			{
				break;
			}
		}
		
		int patternNr = Globals.PATTERN_LIBRARY.currentPatternNr;
		setPattern(patternNr);
	}
	
	/**
	 * Returns true on failure and false on success. On success it writes the device's steps into
	 * both the main and the working library and points the pattern's display row at the main
	 * library object.
	 */
	private boolean loadPatternFromACME(int patternNr)
	{
		//request informations about the pattern
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.PATTERN_REQUEST);
		
		MidiCommand_PATTERN_REQUEST cmd = (MidiCommand_PATTERN_REQUEST) Globals.midiCommand.getCommand();   	
    	cmd.setPatternID(patternNr);
    	cmd.ExecuteAllInOne();		
		
    	if(cmd.isError() == false)
    	{
	    	Pattern readPatternObj = Globals.PATTERN_LIBRARY.getPattern(patternNr);
	    	Pattern readPatternObjTEMP = Globals.PATTERN_LIBRARY_TEMP.getPattern(patternNr);
	    	
	    	readPatternObj.setID(patternNr);
	    	readPatternObjTEMP.setID(patternNr);
	    	
	    	for(int i=0;i<Pattern.COUNT;i++)
	    	{
	    		boolean set = false;
	    		
	    		// Any positive value from the device counts as an active step. For example, values
	    		// 0,3,0 become off,on,off.
	    		if(cmd.patternSteps[i] > 0)
	    			set = true;
	    		
	    		//set the pattern data memory
	    		readPatternObj.setStep(i, set);
	    		readPatternObjTEMP.setStep(i, set);
	    	}
	    	
	    	//mirror data back to library
	    	Globals.PATTERN_LIBRARY.setPattern(readPatternObj);
	    	Globals.PATTERN_LIBRARY_TEMP.setPattern(readPatternObjTEMP);
	    	
	    	// The row shows the PATTERN_LIBRARY object here; a later setPattern on this number
	    	// switches it to the working-library object.
	    	_patternViews[patternNr].setPattern(readPatternObj);
    	}
    	else
    	{
    		 return true; //ERROR
    	}
		
    	return false;
	}
	
	/**
	 * Makes patternNr current in both libraries, turns its selector on and every other selector
	 * off, shows the working copy in its row, and copies its steps onto the step buttons. A number
	 * outside 0–11 fails with an array index exception when the selector is looked up after the
	 * first loop.
	 */
	private void setPattern(int patternNr)
	{
		//enable button
		for(int i=0;i<12;i++)
		{
			if(i != patternNr)
			{
				// Only the other selectors are switched off; the chosen one is forced on below,
				// even if pressing it toggled it off.
				buttonSetPattern[i].set_toogleOn(false);
			}
			
			buttonSetPattern[i].updateUI();
		}
		
		//set CURRENT pattern to actual library
		Globals.PATTERN_LIBRARY.currentPatternNr = patternNr;
		Globals.PATTERN_LIBRARY_TEMP.currentPatternNr = patternNr;
		
		
		buttonSetPattern[patternNr].set_toogleOn(true);
		
		//Set Pattern Sequence data
		Pattern patternObj = Globals.PATTERN_LIBRARY_TEMP.getPattern(patternNr);
				
		_patternViews[patternNr].setPattern(patternObj); 
		
		//set all buttons first
		for(int i=1;i<Pattern.COUNT;i++)
		{
			//on?
			if(patternObj.getStep(i) == true)
			{
				buttonSteps[i].set_toogleOn(true);
			}
			else
			{
				buttonSteps[i].set_toogleOn(false);
			}
			
			buttonSteps[i].updateUI();
		}
	}
	
	/**
	 * Reached from a step button press. The state returned by toogleState becomes the step's value
	 * in the working copy of the current pattern. Its row is repainted, and a PATTERN_NEW command
	 * carrying only the pattern number is run.
	 */
	protected void setPatternStep(int stepNr) {
		// set this step of the actual pattern
		boolean stepState = buttonSteps[stepNr].toogleState();
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
				
		Globals.PATTERN_LIBRARY_TEMP.getPattern(patternNr).setStep(stepNr, stepState);
		
		_patternViews[patternNr].updateUI();
		
		//ok send it
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.PATTERN_NEW);

		MidiCommand_PATTERN_NEW cmd = (MidiCommand_PATTERN_NEW) Globals.midiCommand.getCommand();  
    	cmd.setPatternID(patternNr);
    	cmd.ExecuteAllInOne();
	}

	/**
	 * Clears the working copy of the current pattern and redraws it; nothing is sent to the device
	 * until Send is pressed.
	 */
	private void clearPattern()
	{
		Globals.PATTERN_LIBRARY_TEMP.clearCurrentPattern();
		
		for(int i=1;i<Pattern.COUNT;i++)
		{			
			buttonSteps[i].set_toogleOn(false);
			buttonSteps[i].updateUI();
		}
		
		setPattern(Globals.PATTERN_LIBRARY_TEMP.currentPatternNr);
	}
	
	/**
	 * Copies every step, from 0 up to Pattern.COUNT, of the current working pattern into the
	 * clipboard pattern, overwriting what was there.
	 */
	protected void copyPattern() {
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
		Pattern actPatternObj = Globals.PATTERN_LIBRARY_TEMP.getPattern(patternNr);
		
		for(int i=0;i<Pattern.COUNT;i++)
		{
			boolean stepState = actPatternObj.getStep(i);
			
			_copyPatternObject.setStep(i, stepState);
		}
	}
	
	/**
	 * Overwrites the current working pattern in place with the clipboard steps, then refreshes the
	 * buttons and row; the device is not updated.
	 */
	protected void pastePattern() {
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
		
		Pattern actPatternObj = Globals.PATTERN_LIBRARY_TEMP.getPattern(patternNr);
		
		for(int i=0;i<Pattern.COUNT;i++)
		{				
			boolean stepState = _copyPatternObject.getStep(i);			
			actPatternObj.setStep(i, stepState);
		}
		
		setPattern(patternNr);
	}
	
	/**
	 * Reloads the current pattern from the device. The error result of loadPatternFromACME is
	 * ignored, so after a failed request the display just shows the unchanged working copy.
	 */
	protected void recievePattern() {
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
		
		loadPatternFromACME(patternNr);
		
		setPattern(patternNr);
	}
	
	/**
	 * Sends the current pattern number with Execute() rather than ExecuteAllInOne(), and keeps the
	 * command object that Execute returns. Only a reply without error clears the Changed flag, and
	 * that flag lives on the PATTERN_LIBRARY object, not on the working copy.
	 */
	protected void sendPattern() {
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
		
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.PATTERN_SEND);
    	MidiCommand_PATTERN_SEND cmd = (MidiCommand_PATTERN_SEND) Globals.midiCommand.getCommand();
    	
    	cmd.setPatternID(patternNr);
    	// The returned object replaces cmd, so the error check below reads the result of this
    	// execution.
    	cmd = (MidiCommand_PATTERN_SEND) Globals.midiCommand.Execute();    	
    	
    	if(cmd.isError() == false)
    	{
    		Globals.PATTERN_LIBRARY.getPattern(patternNr).Changed = false;
    	}
 	}
	

	/**
	 * Writes the bank as twelve lines, one per pattern, each holding Pattern.COUNT comma-separated
	 * 0/1 flags taken from the working library, for example "1,0,0,1,...". Answering No to the
	 * overwrite question leaves the file untouched.
	 */
	protected void saveBank() {
		
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new SimpleBankFileFilter());
		if(lastBankPathFile != null)
		{
			try {
				chooser.setSelectedFile(new File(lastBankPathFile.getCanonicalPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int returnVal = chooser.showSaveDialog(frmAcme);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String absolutePath;
			File file = chooser.getSelectedFile();
			
			// The name is remembered as the user chose it, before any extension is added, and both
			// bank dialogs preselect it next time.
			lastBankPathFile = file;
			
			absolutePath = file.getAbsolutePath();
			
			// The test is "contains", not "ends with", so a name such as bank.acmp.old is kept as
			// it is, while "bank" becomes "bank.acmp".
			if(absolutePath.contains(".acmp") == false)
			{
				absolutePath += ".acmp"; //add new file extension
			}
			
			File cfile = new File(absolutePath);
			
			if(cfile.exists())
			{
				int n = JOptionPane.showConfirmDialog(
					    frmAcme,
					    "Do you want to overwrite the selected file?",
					    "Overwrite?",
					    JOptionPane.YES_NO_OPTION);
				
				if(n == JOptionPane.YES_OPTION)
				{
					cfile.delete();
				}
				else
				{
				    return;
				}
			}
			
			FileWriter fstream = null; 
			 try
			 {  
				 absolutePath = cfile.getAbsolutePath();
			    fstream = new FileWriter(absolutePath);  
			  }
			  catch (IOException e)
			  {  
				  e.printStackTrace();
				  JOptionPane.showMessageDialog(frmAcme, "Could not write Bank file.", "Error", JOptionPane.ERROR_MESSAGE);
				  return;
			  } 
			 
			 // PrintWriter does not throw on write errors, so a failure after the file opens
			 // produces no message; close() flushes the data to disk.
			 PrintWriter out = new PrintWriter(fstream);

			 // p selects the line and i the column; no comma comes before the first value, which
			 // is the layout loadBank's split expects.
			 for(int p=0;p<12;p++)
			 {
				 for(int i=0;i<Pattern.COUNT;i++)
				 {
					 boolean set = Globals.PATTERN_LIBRARY_TEMP.getPattern(p).getStep(i);
					 int val = 0;
					 if(set == true)
						 val = 1;
					 
					 if(i > 0)
					 {
						 out.print("," + val);
					 }
					 else
					 {
						 out.print("" + val);
					 }
				 }
				 
				 out.println("");
			 }
			 
			out.close();
		}
	}
	
	/**
	 * Shared by saveBank and loadBank, so either dialog opens on the file last used by the other.
	 */
	protected File lastBankPathFile = null;
	
	/**
	 * Reads a bank written by saveBank back into the working library. Line p fills pattern p, and
	 * only the exact text "1" turns a step on. Each pattern is shown, and if the user said Yes it
	 * is also sent right after it is parsed.
	 */
	protected void loadBank() {
		
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new SimpleBankFileFilter());
		
		if(lastBankPathFile != null)
		{
			try {
				chooser.setSelectedFile(new File(lastBankPathFile.getCanonicalPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int returnVal = chooser.showOpenDialog(frmAcme);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			
			//Send bank immediately?
			int n = JOptionPane.showConfirmDialog(
				    frmAcme,
				    "Do you want to send the loaded Patterns to the ACME-4?",
				    "Send directly?",
				    JOptionPane.YES_NO_OPTION);
			
			// Only Yes turns on sending; any other answer loads the file without sending.
			boolean sendBank_now = false;
			if(n == JOptionPane.YES_OPTION)
			{
				sendBank_now = true;
			}
			else
			{
				if(n == JOptionPane.CANCEL_OPTION)
			    	return;
			}
			
			File file = chooser.getSelectedFile();
			
			lastBankPathFile = file;
			
			String path = file.getAbsolutePath();

			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(path));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(frmAcme, "Could not open Bank file.", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
        	
			try
			{
				//read whole bank
            	for(int p=0;p<12;p++)
            	{
            		// Making p current before parsing is what lets sendPattern, which sends the
            		// current pattern, send this one; after a full load pattern 11 stays selected.
            		Globals.PATTERN_LIBRARY_TEMP.currentPatternNr = p;

            		// A missing line gives null here, and the split then throws. A line with fewer
            		// values than Pattern.COUNT throws at value[i]. Both land in the catch below,
            		// with patterns 0 to p-1 already replaced, and extra values on a line are
            		// ignored.
            		String line = reader.readLine();
                    
                    //extract informations
                    String[] value = line.split(",");
                    
                    //LOAD Pattern
                    Pattern pobj = Globals.PATTERN_LIBRARY_TEMP.getPattern(p);
                    
                    for(int i=0;i<Pattern.COUNT;i++)
                    {
                    	boolean set = false;
                    	// " 1" or "1 " count as off, because the comparison is exact.
                    	if(value[i].equals("1"))
                    	{
                    		set = true;
                    	}
                    	
                    	pobj.setStep(i, set);
                    }
                    
                    //set
                    setPattern(p);
                    
            		//send now?
            		if(sendBank_now == true)
            			sendPattern();
            	}
			}
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(frmAcme, "The selected bank file is not valid.", "Error", JOptionPane.ERROR_MESSAGE);
			}
            
            // Closes the reader whether parsing succeeded or failed.
            try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(frmAcme, "Could not open Bank file.", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Search the ACME-4 ...
	 */
	public boolean searchACME()
	{		
		boolean operate = false;
		
		//Wait Circle
		WaitFrame waitFrame = new WaitFrame();
		waitFrame.setVisible(true);
		
		//Fast Search
		boolean ok = searchACMEFast();
		
		waitFrame.setVisible(false);
		
		if(ok == false)
		{
			//try load settings
			Settings lsettings = loadSettings();
			// null also covers a settings file whose ports exist but gave no valid version reply;
			// loadSettings has then already shown its error before this dialog appears.
			if(lsettings == null)
			{
				//dialog ...
				SelectMidiinOutDialog dialog = new SelectMidiinOutDialog(frmAcme);
				dialog.Fill(_list_inputs, _list_outputs);
 
				dialog.setVisible(true);
 
				if(dialog.isSucceeded() == true)
				{
					MidiInputDevice midiin = dialog.getMidiInputDevice();
					MidiOutputDevice midiout = dialog.getMidiOutputDevice();
					
					//save settings ...
					Globals.MAIN_SETTINGS = new Settings();
					Globals.MAIN_SETTINGS.midiInputDevice = midiin;
					Globals.MAIN_SETTINGS.midiOutputDevice = midiout;
					
					// Saved so that loadSettings finds these ports by name on the next start.
					saveSettings(Globals.MAIN_SETTINGS);
					
					operate = true;
				}
				else
				{
					//exit program
					frmAcme.dispose();
					// Exiting here means check() never opens a command object when no ports were
					// chosen.
					System.exit(0);
				}
			}
			else
			{
				Globals.MAIN_SETTINGS = lsettings;
				//do nothing. Settings loaded successfully.
				operate = true;
			}
		}
		else
		{
			// Uses the ports that searchACMEFast stored in the fields.
			Globals.MAIN_SETTINGS = new Settings();
			Globals.MAIN_SETTINGS.midiInputDevice = _midiInputDevice;
			Globals.MAIN_SETTINGS.midiOutputDevice = _midiOutputDevice;
			
			operate = true;
		}
		
		return operate;
	}
	
	private Settings loadSettings() {
		BufferedReader reader;
		Settings settings = null;
		try {
			reader = new BufferedReader(new FileReader("midi_settings.acme"));
			
				String line = reader.readLine();
				String line2 = reader.readLine();
				
				// The file is closed before the ports are probed, because only its two lines are
				// needed.
				reader.close();
				
				//INPUT...
				boolean inputFound = false;
				
				// A file with only one line leaves line2 null; equals(null) is false for every
				// name, so no output matches and null is returned.
				for(int i=0;i<_list_inputs.length;i++) {
					String midi_name = _list_inputs[i].getName();
				
					if(midi_name.equals(line)) {
						//SUCCEED. Found!
						inputFound = true;
						_midiInputIndex = i;
						_midiInputDevice = _list_inputs[i];
						break;
					}
				}
				
				//OUTPUT
				boolean outputFound = false;
				
				for(int i=0;i<_list_outputs.length;i++) {
					String midi_name = _list_outputs[i].getName();
					
					if(midi_name.equals(line2)) {
						//SUCCEED. Found!
						outputFound = true;
						_midiOutputIndex = i;
						_midiOutputDevice = _list_outputs[i];
						break;
					}
				}
					
				if(outputFound == true && inputFound == true) {
					
					// A separate command object is used because Globals.midiCommand is not created
					// until after the search returns.
					MidiCommand_VERSION_RESPONSE version = new MidiCommand_VERSION_RESPONSE(_midiInputDevice, _midiOutputDevice);
					version.Execute();
					
					if(version.isError() == false) {
						settings = new Settings();
						settings.midiInputDevice = _midiInputDevice;
						settings.midiOutputDevice = _midiOutputDevice;
					}
					else {
						//error - ACME-4 not found
						JOptionPane.showMessageDialog(frmAcme, "ACME-4 not found. Please verify correct Setup!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}

		} catch (IOException e) {
			e.printStackTrace(); 
		}
		
		return settings;
	}
	
	/**
	 * Writes the two port names, one per line, in the order loadSettings reads them. If the file
	 * cannot be created the user is told, and the program goes on with the settings held in
	 * memory.
	 */
	private void saveSettings(Settings settings) {
		FileWriter fstream = null; 
		 try
		 {  
		    fstream = new FileWriter("midi_settings.acme");  
		  }
		  catch (IOException e)
		  {  
			  e.printStackTrace();
			  JOptionPane.showMessageDialog(frmAcme, "Could not write Settings file.", "Note", JOptionPane.INFORMATION_MESSAGE);
			  return;
		  } 
		 
		 PrintWriter out = new PrintWriter(fstream);

		 out.println(settings.midiInputDevice.getName());
		 out.println(settings.midiOutputDevice.getName());
		 
		out.close();
	}
	
	/**
	 * The setup window is given this frame via setProperties before the main frame is hidden, so
	 * only one of the two windows is visible at a time.
	 */
	protected void openSetupView() {
		
		_setupFrame.setProperties(frmAcme);
		
		//hide main
		frmAcme.setVisible(false);
		
		//show setup
		_setupFrame.setVisible(true);

	}
	
	/**
	 * Picks the first input whose name contains either of the two fragments, then, only if one was
	 * found, the first output that contains a fragment and also the character 5. For example, an
	 * output named with a fragment and 1 is skipped in favour of one with 5. The input fields stay
	 * set even when no output matches, but the method then returns false.
	 */
	public boolean searchACMEFast() {
			
		boolean found = false;
		boolean inputFound = false;
		
		for(int i=0;i<_list_inputs.length;i++) {
			String midi_name = _list_inputs[i].getName();
		
			if(midi_name.contains("ACME") || midi_name.contains("SND")) {
				//SUCCEED. Found!
				inputFound = true;
				_midiInputIndex = i;
				_midiInputDevice = _list_inputs[i];
				break;
			}
		}
		
		boolean outputFound = false;
		
		if(inputFound == true) {
				
			for(int i=0;i<_list_outputs.length;i++) {
				String midi_name = _list_outputs[i].getName();
				
				if((midi_name.contains("ACME") || midi_name.contains("SND")) && midi_name.contains("5")) {
					//SUCCEED. Found!
					outputFound = true;
					_midiOutputIndex = i;
					_midiOutputDevice = _list_outputs[i];
					break;
				}
			}
		}
			
		if(outputFound == true && inputFound == true) {			
			found = true;
		}
		
		return found;
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		// A null layout means every widget below is placed by absolute pixel bounds, and the frame
		// is made non-resizable so those positions stay valid.
		frmAcme = new JFrame();
		frmAcme.getContentPane().setBackground(new Color(76, 76, 76));
		frmAcme.setResizable(false);
		frmAcme.setTitle("SND ACME-4 Editor V1.0");
		frmAcme.setBounds(100, 100, 754, 500);
		frmAcme.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmAcme.getContentPane().setLayout(null);
		
		frmAcme.setIconImage(_icon.getImage());
		
		//Center
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 754×500 frame: on a 1920×1080 screen, x = (1920−754)/2 = 583 and y =
		// (1080−500)/2 = 290.
		int w = frmAcme.getSize().width;
		int h = frmAcme.getSize().height;
		int x = (dim.width-w)/2;
		int y = (dim.height-h)/2;
		frmAcme.setLocation(x, y);
		
		// Step buttons form two rows of 16 at y 49 and 83, 30 px apart, with 2 px extra after
		// every fourth button (100 then 132) to group them in fours.
		GButtonStep btnS1 = new GButtonStep("1");
		btnS1.setBounds(10, 49, 28, 23);
		frmAcme.getContentPane().add(btnS1);
		
		GButtonStep btnS2 = new GButtonStep("2");
		btnS2.setBounds(40, 49, 28, 23);
		frmAcme.getContentPane().add(btnS2);
		
		GButtonStep btnS3 = new GButtonStep("3");
		btnS3.setBounds(70, 49, 28, 23);
		frmAcme.getContentPane().add(btnS3);
		
		GButtonStep btnS4 = new GButtonStep("4");
		btnS4.setBounds(100, 49, 28, 23);
		frmAcme.getContentPane().add(btnS4);
		
		GButtonStep btnS5 = new GButtonStep("5");
		btnS5.setBounds(132, 49, 28, 23);
		frmAcme.getContentPane().add(btnS5);
		
		GButtonStep btnS6 = new GButtonStep("6");
		btnS6.setBounds(162, 49, 28, 23);
		frmAcme.getContentPane().add(btnS6);
		
		GButtonStep btnS7 = new GButtonStep("7");
		btnS7.setBounds(192, 49, 28, 23);
		frmAcme.getContentPane().add(btnS7);
		
		GButtonStep btnS8 = new GButtonStep("8");
		btnS8.setBounds(222, 49, 28, 23);
		frmAcme.getContentPane().add(btnS8);
		
		GButtonStep btnS9 = new GButtonStep("9");
		btnS9.setBounds(254, 49, 28, 23);
		frmAcme.getContentPane().add(btnS9);
		
		GButtonStep btnS10 = new GButtonStep("10");
		btnS10.setBounds(284, 49, 28, 23);
		frmAcme.getContentPane().add(btnS10);
		
		GButtonStep btnS11 = new GButtonStep("11");
		btnS11.setBounds(314, 49, 28, 23);
		frmAcme.getContentPane().add(btnS11);
		
		GButtonStep btnS12 = new GButtonStep("12");
		btnS12.setBounds(344, 49, 28, 23);
		frmAcme.getContentPane().add(btnS12);
		
		GButtonStep btnS13 = new GButtonStep("13");
		btnS13.setBounds(376, 49, 28, 23);
		frmAcme.getContentPane().add(btnS13);
		
		GButtonStep btnS14 = new GButtonStep("14");
		btnS14.setBounds(406, 49, 28, 23);
		frmAcme.getContentPane().add(btnS14);
		
		GButtonStep btnS15 = new GButtonStep("15");
		btnS15.setBounds(436, 49, 28, 23);
		frmAcme.getContentPane().add(btnS15);
		
		GButtonStep btnS16 = new GButtonStep("16");
		btnS16.setBounds(466, 49, 28, 23);
		frmAcme.getContentPane().add(btnS16);
		
		GButtonStep btnS17 = new GButtonStep("17");
		btnS17.setBounds(10, 83, 28, 23);
		frmAcme.getContentPane().add(btnS17);
		
		GButtonStep btnS18 = new GButtonStep("18");
		btnS18.setBounds(40, 83, 28, 23);
		frmAcme.getContentPane().add(btnS18);
		
		GButtonStep btnS19 = new GButtonStep("19");
		btnS19.setBounds(70, 83, 28, 23);
		frmAcme.getContentPane().add(btnS19);
		
		GButtonStep btnS20 = new GButtonStep("20");
		btnS20.setBounds(100, 83, 28, 23);
		frmAcme.getContentPane().add(btnS20);
		
		GButtonStep btnS21 = new GButtonStep("21");
		btnS21.setBounds(132, 83, 28, 23);
		frmAcme.getContentPane().add(btnS21);
		
		GButtonStep btnS22 = new GButtonStep("22");
		btnS22.setBounds(162, 83, 28, 23);
		frmAcme.getContentPane().add(btnS22);
		
		GButtonStep btnS23 = new GButtonStep("23");
		btnS23.setBounds(192, 83, 28, 23);
		frmAcme.getContentPane().add(btnS23);
		
		GButtonStep btnS24 = new GButtonStep("24");
		btnS24.setBounds(222, 83, 28, 23);
		frmAcme.getContentPane().add(btnS24);
		
		GButtonStep btnS25 = new GButtonStep("25");
		btnS25.setBounds(254, 83, 28, 23);
		frmAcme.getContentPane().add(btnS25);
		
		GButtonStep btnS26 = new GButtonStep("26");
		btnS26.setBounds(284, 83, 28, 23);
		frmAcme.getContentPane().add(btnS26);
		
		GButtonStep btnS27 = new GButtonStep("27");
		btnS27.setBounds(314, 83, 28, 23);
		frmAcme.getContentPane().add(btnS27);
		
		GButtonStep btnS28 = new GButtonStep("28");
		btnS28.setBounds(344, 83, 28, 23);
		frmAcme.getContentPane().add(btnS28);
		
		GButtonStep btnS29 = new GButtonStep("29");
		btnS29.setBounds(376, 83, 28, 23);
		frmAcme.getContentPane().add(btnS29);
		
		GButtonStep btnS30 = new GButtonStep("30");
		btnS30.setBounds(406, 83, 28, 23);
		frmAcme.getContentPane().add(btnS30);
		
		GButtonStep btnS31 = new GButtonStep("31");
		btnS31.setBounds(436, 83, 28, 23);
		frmAcme.getContentPane().add(btnS31);
		
		GButtonStep btnS32 = new GButtonStep("32");
		btnS32.setBounds(466, 83, 28, 23);
		frmAcme.getContentPane().add(btnS32);
		
		
		btnClear = new GButton("Clear");
		btnClear.setBounds(534, 49, 91, 15);
		frmAcme.getContentPane().add(btnClear);
		
		btnCopy = new GButton("Copy");
		btnCopy.setBounds(534, 70, 91, 15);
		frmAcme.getContentPane().add(btnCopy);
		
		btnPaste = new GButton("Paste");
		btnPaste.setBounds(534, 91, 91, 15);
		frmAcme.getContentPane().add(btnPaste);
		
		btnSend = new GButton("Send");
		btnSend.setBounds(645, 70, 91, 15);
		frmAcme.getContentPane().add(btnSend);
		
		btnRecieve = new GButton("Recieve");
		btnRecieve.setBounds(645, 91, 91, 15);
		frmAcme.getContentPane().add(btnRecieve);
		
		// Row i sits at y = 134 + 27·i, and the selector button for pattern i sits on the same 27
		// px pitch starting at 146.
		_patternViews[0] = new ctrlPatternView();
		_patternViews[0].setBounds(10, 134, 504, 27);
		frmAcme.getContentPane().add(_patternViews[0]);
		
		_patternViews[1] = new ctrlPatternView();
		_patternViews[1].setBounds(10, 161, 504, 27);
		frmAcme.getContentPane().add(_patternViews[1]);

		_patternViews[2] = new ctrlPatternView();
		_patternViews[2].setBounds(10, 188, 504, 27);
		frmAcme.getContentPane().add(_patternViews[2]);
		
		_patternViews[3] = new ctrlPatternView();
		_patternViews[3].setBounds(10, 215, 504, 27);
		frmAcme.getContentPane().add(_patternViews[3]);
		
		_patternViews[4] = new ctrlPatternView();
		_patternViews[4].setBounds(10, 242, 504, 27);
		frmAcme.getContentPane().add(_patternViews[4]);
		
		_patternViews[5] = new ctrlPatternView();
		_patternViews[5].setBounds(10, 269, 504, 27);
		frmAcme.getContentPane().add(_patternViews[5]);
		
		_patternViews[6] = new ctrlPatternView();
		_patternViews[6].setBounds(10, 296, 504, 27);
		frmAcme.getContentPane().add(_patternViews[6]);
		
		_patternViews[7] = new ctrlPatternView();
		_patternViews[7].setBounds(10, 323, 504, 27);
		frmAcme.getContentPane().add(_patternViews[7]);
		
		_patternViews[8] = new ctrlPatternView();
		_patternViews[8].setBounds(10, 350, 504, 27);
		frmAcme.getContentPane().add(_patternViews[8]);
		
		_patternViews[9] = new ctrlPatternView();
		_patternViews[9].setBounds(10, 377, 504, 27);
		frmAcme.getContentPane().add(_patternViews[9]);

		_patternViews[10] = new ctrlPatternView();
		_patternViews[10].setBounds(10, 404, 504, 27);
		frmAcme.getContentPane().add(_patternViews[10]);
		
		_patternViews[11] = new ctrlPatternView();
		_patternViews[11].setBounds(10, 431, 504, 27);
		frmAcme.getContentPane().add(_patternViews[11]);
		
		GButton btnPattern1 = new GButton("Pattern 1");
		btnPattern1.setBounds(534, 146, 91, 15);
		frmAcme.getContentPane().add(btnPattern1);
		
		GButton btnPattern2 = new GButton("Pattern 2");
		btnPattern2.setBounds(534, 173, 91, 15);
		frmAcme.getContentPane().add(btnPattern2);
		
		GButton btnPattern3 = new GButton("Pattern 3");
		btnPattern3.setBounds(534, 200, 91, 15);
		frmAcme.getContentPane().add(btnPattern3);
		
		GButton btnPattern4 = new GButton("Pattern 4");
		btnPattern4.setBounds(534, 227, 91, 15);
		frmAcme.getContentPane().add(btnPattern4);

		GButton btnPattern5 = new GButton("Pattern 5");
		btnPattern5.setBounds(534, 254, 91, 15);
		frmAcme.getContentPane().add(btnPattern5);
		
		GButton btnPattern6 = new GButton("Pattern 6");
		btnPattern6.setBounds(534, 281, 91, 15);
		frmAcme.getContentPane().add(btnPattern6);
		
		GButton btnPattern7 = new GButton("Pattern 7");
		btnPattern7.setBounds(534, 308, 91, 15);
		frmAcme.getContentPane().add(btnPattern7);
		
		GButton btnPattern8 = new GButton("Pattern 8");
		btnPattern8.setBounds(534, 335, 91, 15);
		frmAcme.getContentPane().add(btnPattern8);
		
		GButton btnPattern9 = new GButton("Pattern 9");
		btnPattern9.setBounds(534, 362, 91, 15);
		frmAcme.getContentPane().add(btnPattern9);
		
		GButton btnPattern10 = new GButton("Pattern 10");
		btnPattern10.setBounds(534, 389, 91, 15);
		frmAcme.getContentPane().add(btnPattern10);
		
		GButton btnPattern11 = new GButton("Pattern 11");
		btnPattern11.setBounds(534, 416, 91, 15);
		frmAcme.getContentPane().add(btnPattern11);
		
		GButton btnPattern12 = new GButton("Pattern 12");
		btnPattern12.setBounds(534, 443, 91, 15);
		frmAcme.getContentPane().add(btnPattern12);
		
		btnSetup = new GButton("Setup");
		btnSetup.setBounds(645, 146, 91, 15);
		frmAcme.getContentPane().add(btnSetup);
		
		btnLoadBank = new GButton("Load Bank");
		btnLoadBank.setBounds(645, 416, 91, 15);
		frmAcme.getContentPane().add(btnLoadBank);
		
		btnSaveBank = new GButton("Save Bank");
		btnSaveBank.setBounds(645, 443, 91, 15);
		frmAcme.getContentPane().add(btnSaveBank);
		
		JLabel lblAcme = new JLabel("ACME-4");
		lblAcme.setForeground(Color.WHITE);
		lblAcme.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblAcme.setBounds(10, 7, 76, 31);
		frmAcme.getContentPane().add(lblAcme);
		
		JLabel lblSwingPatternEditor = new JLabel("Swing Pattern Editor");
		lblSwingPatternEditor.setForeground(Color.WHITE);
		lblSwingPatternEditor.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblSwingPatternEditor.setBounds(284, 7, 170, 31);
		frmAcme.getContentPane().add(lblSwingPatternEditor);
		
		JLabel lblSnd = new JLabel("SND");
		lblSnd.setForeground(Color.WHITE);
		lblSnd.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblSnd.setBounds(702, 7, 34, 31);
		frmAcme.getContentPane().add(lblSnd);
		
		//prepare the pattern views with empty patterns
		for(int i=0;i<12;i++)
		{
			// Placeholder patterns give every row something to draw before device data arrives;
			// loadPatternFromACME and setPattern later point the rows at library objects.
			Pattern pobj = new Pattern(); //create new object
			pobj.setID(i);
			
			_patternViews[i].setPattern(pobj); // init.
		}
		
		//refill arrays
		int n = 0;
		
		//Buttons - Patterns
		buttonSetPattern[n++] = btnPattern1;
		buttonSetPattern[n++] = btnPattern2;
		buttonSetPattern[n++] = btnPattern3;
		buttonSetPattern[n++] = btnPattern4;
		buttonSetPattern[n++] = btnPattern5;
		buttonSetPattern[n++] = btnPattern6;
		buttonSetPattern[n++] = btnPattern7;
		buttonSetPattern[n++] = btnPattern8;
		buttonSetPattern[n++] = btnPattern9;
		buttonSetPattern[n++] = btnPattern10;
		buttonSetPattern[n++] = btnPattern11;
		buttonSetPattern[n++] = btnPattern12;
		
		n = 0;
		
		//Buttons - Steps
		buttonSteps[n++] = btnS1;
		buttonSteps[n++] = btnS2;
		buttonSteps[n++] = btnS3;
		buttonSteps[n++] = btnS4;
		buttonSteps[n++] = btnS5;
		buttonSteps[n++] = btnS6;
		buttonSteps[n++] = btnS7;
		buttonSteps[n++] = btnS8;
		buttonSteps[n++] = btnS9;
		buttonSteps[n++] = btnS10;
		buttonSteps[n++] = btnS11;
		buttonSteps[n++] = btnS12;
		buttonSteps[n++] = btnS13;
		buttonSteps[n++] = btnS14;
		buttonSteps[n++] = btnS15;
		buttonSteps[n++] = btnS16;
		buttonSteps[n++] = btnS17;
		buttonSteps[n++] = btnS18;
		buttonSteps[n++] = btnS19;
		buttonSteps[n++] = btnS20;
		buttonSteps[n++] = btnS21;
		buttonSteps[n++] = btnS22;
		buttonSteps[n++] = btnS23;
		buttonSteps[n++] = btnS24;
		buttonSteps[n++] = btnS25;
		buttonSteps[n++] = btnS26;
		buttonSteps[n++] = btnS27;
		buttonSteps[n++] = btnS28;
		buttonSteps[n++] = btnS29;
		buttonSteps[n++] = btnS30;
		buttonSteps[n++] = btnS31;
		buttonSteps[n++] = btnS32;
		
		// Captured by the anonymous listeners below, so each press calls back into this instance.
		final main mainframe = this;
		
		//set patternButtons
		for(int i=0;i<12;i++)
		{
			buttonSetPattern[i].set_isToogleButton(true);
			
			// The listener reads the pattern number back from obj.Index instead of capturing the
			// loop variable.
			buttonSetPattern[i].Index = i;
			buttonSetPattern[i].setOnPressedListener(new GButton.OnPressedListener() {
				
				@Override
				public void onPressed(GButton obj) {
					mainframe.setPattern(obj.Index);
					
				}
			});
		}
		
		//Set patternSteps
		for(int i=1;i<Pattern.COUNT;i++)
		{
			buttonSteps[i].set_isToogleButton(true);
			
			buttonSteps[i].Index = i;
			buttonSteps[i].setOnPressedListener(new GButtonStep.OnPressedListener() {
				
				@Override
				public void onPressed(GButtonStep obj) {
					mainframe.setPatternStep(obj.Index);
					
				}
			});
		}
		
		//CLEAR
		btnClear.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.clearPattern();
				
			}
		});
		
		//COPY
		btnCopy.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.copyPattern();
				
			}
		});
		
		//PASTE
		btnPaste.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.pastePattern();
				
			}
		});
		
		//RECIEVE
		btnRecieve.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.recievePattern();
				
			}
		});
		
		//SEND
		btnSend.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.sendPattern();
				
			}
		});
		
		//SAVE BANK
		btnSaveBank.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.saveBank();
				
			}
		});
		
		//LOAD BANK
		btnLoadBank.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.loadBank();
				
			}
		});
		
		//Setup
		btnSetup.setOnPressedListener(new GButton.OnPressedListener() {
			
			@Override
			public void onPressed(GButton obj) {
				mainframe.openSetupView();
				
			}
		});
		
		// The Send Bank and Rcv.Bank buttons are kept only as local variables; their listeners are
		// their only link to this class.
		GButton btnSendBank = new GButton("Send Bank");
		btnSendBank.setBounds(645, 281, 91, 15);
		
		btnSendBank.setOnPressedListener(new GButton.OnPressedListener() {			
			@Override
			public void onPressed(GButton obj) {
				mainframe.sendBank();				
			}
		});
		frmAcme.getContentPane().add(btnSendBank);
		
		GButton btnRecieveBank = new GButton("Rcv.Bank");
		btnRecieveBank.setBounds(645, 308, 91, 15);
		
		btnRecieveBank.setOnPressedListener(new GButton.OnPressedListener() {			
			@Override
			public void onPressed(GButton obj) {
				mainframe.recieveBank();				
			}
		});
		frmAcme.getContentPane().add(btnRecieveBank);
	}

	/**
	 * Pulls all twelve patterns from the device, selecting each one as it arrives, and ignores
	 * request errors. It then restores the pattern that was current before.
	 */
	protected void recieveBank() {
		//old pattern
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
		
		for(int i=0;i<12;i++)
		{
			loadPatternFromACME(i);
			setPattern(i);
		}
		
		//back
		Globals.PATTERN_LIBRARY_TEMP.currentPatternNr = patternNr;
		setPattern(patternNr);
	}

	/**
	 * Selecting each pattern first is needed because sendPattern always sends the current pattern;
	 * the previously current pattern is restored at the end.
	 */
	protected void sendBank() {
		//old pattern
		int patternNr = Globals.PATTERN_LIBRARY_TEMP.currentPatternNr;
		
		for(int i=0;i<12;i++)
		{
			Globals.PATTERN_LIBRARY_TEMP.currentPatternNr = i;
			setPattern(i);
			
			sendPattern();
		}
		
		//back
		Globals.PATTERN_LIBRARY_TEMP.currentPatternNr = patternNr;
		setPattern(patternNr);
	}

	/**
	 * Sets one step of the current pattern in the working library and runs PATTERN_NEW for it,
	 * without changing the step buttons or rows. It reads currentPatternNr from PATTERN_LIBRARY,
	 * which setPattern keeps equal to the working library's value.
	 */
	protected void setStep(int stepNr, boolean state)
	{
		int patternNr = Globals.PATTERN_LIBRARY.currentPatternNr; 
		
		Globals.PATTERN_LIBRARY_TEMP.setPatternStep(patternNr, stepNr, state);
		
		//ok send it
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.PATTERN_NEW);

		MidiCommand_PATTERN_NEW command = (MidiCommand_PATTERN_NEW) Globals.midiCommand.getCommand();  
    	command.setPatternID(patternNr);
    	command.ExecuteAllInOne();
	}
	
	public void setCursor(Cursor c)
	{
		frmAcme.setCursor(c);
	}
	
	/**
	 * Copies the position and size of the given setup window onto the main frame.
	 */
	public void setProperties(setup setup)
	{
		frmAcme.setBounds(setup.getX(), setup.getY(), setup.getWidth(), setup.getHeight());
	}
	
	public void setVisible(boolean state) {
		frmAcme.setVisible(state);
	}
	
	
	/**
	 * Limits the bank dialogs to directories, kept so the user can navigate, and to files ending
	 * in ".acmp". The suffix test is case-sensitive, so "bank.ACMP" is hidden.
	 */
	class SimpleBankFileFilter extends FileFilter {

		  // Accept all directories and all .acmp files.
		  @Override
		  public boolean accept(File f) {
			    if (f.isDirectory()) {
			      return true;
			    }

			    if(f.getName().endsWith(".acmp")) {
			    	return true;
			    }
	
			    return false;
		  }

		  // The description of this filter
		  @Override
		  public String getDescription() {
			  return "ACME-4 Pattern Bank file (*.acmp)";
		  }
	}
}
