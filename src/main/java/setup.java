/*
 * Builds a fixed-layout frame of numberSpinners, one row per setting and one column per channel,
 * fills them from the device with loadAllParameters and writes each change back through the shared
 * Globals.midiCommand. Five rows share one listener that rebuilds and sends the whole Setup, while
 * the shift calibration and fast clock spinners send only their own channel's value. Every command
 * follows the same order on Globals.midiCommand: select it, configure it, then Execute. Back
 * copies this frame's bounds to the main frame and swaps which frame is visible.
 */
import GUI.Controls.numberSpinner;

import VeldeNix.MidiCommandAllInOne;
import VeldeNix.MidiCommandBase;
import VeldeNix.MidiCommand_CHANGE_SETUP;
import VeldeNix.MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE;
import VeldeNix.MidiCommand_FASTCLOCK_SETUP_REQUEST;
import VeldeNix.MidiCommand_FASTCLOCK_SETUP_SEND;
import VeldeNix.MidiCommand_SETUP_REQUEST;

import components.FastClockSetup;
import components.GButton;
import components.Globals;
import components.Setup;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The device setup: one spinner per value of Setup and FastClockSetup, a row per submenu and a
 * column per channel. A change goes to the device as soon as a spinner is pressed.
 */
public class setup extends JFrame {

	private main _mainframe;
	
	private numberSpinner[] _shiftCalibration = new numberSpinner[4];
	/**
	 * Index 0 holds the CH_0 value and index 1 the CH_1 value, as loadAllParameters and sendSetup
	 * map them.
	 */
	private numberSpinner[] _midiSwitch = new numberSpinner[2];
	/**
	 * For this array and the next two, index 0 holds the CH_2 value and index 1 the CH_3 value.
	 */
	private numberSpinner[] _clockPolarity = new numberSpinner[2];
	private numberSpinner[] _clockDivider = new numberSpinner[2];
	private numberSpinner[] _muteFirstNote = new numberSpinner[2];
	private numberSpinner[] _mpcMode = new numberSpinner[4];
	private numberSpinner[] _fastClock = new numberSpinner[4];
	
	public setup(main mainframe)
	{
		_mainframe = mainframe;
		
		getContentPane().setBackground(new Color(76, 76, 76));
		setResizable(false);
		setTitle("Setup");
		setBounds(100, 100, 754, 500);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, every label and spinner is placed by its own setBounds, so
		// everything must fit the fixed 754 by 500 size; the button row sits at y 443.
		getContentPane().setLayout(null);
		
		addLabel("Setup", 10, 7, 170);
		for(int ch=0;ch<4;ch++)
		{
			// Column headers use the same x formula as the spinners, so each header lines up with
			// its column; the fourth channel starts at x 595.
			addLabel("Channel " + (ch + 1), 190 + 135 * ch, 40, 120);
		}
		String[] rowNames = {"Shift Calibration", "Midi Switch", "Clock Polarity", "Clock Divider",
							 "Mute First Note", "MPC Mode", "Fast Clock"};
		for(int row=0;row<rowNames.length;row++)
		{
			// Row labels share addSpinner's y formula, so row 6, Fast Clock, sits at y 375.
			addLabel(rowNames[row], 10, 75 + 50 * row, 170);
		}
		
		// A single listener serves all the whole-Setup rows, because each press resends every
		// value rather than only the one that changed.
		numberSpinner.OnPressedListener changeSetup = new numberSpinner.OnPressedListener() {
			@Override
			public void onPressed(numberSpinner e) {
				sendSetup();
			}
		};
		
		for(int ch=0;ch<4;ch++)
		{
			// The anonymous listeners below need a final copy, because ch keeps changing after
			// they are created.
			final int channel = ch;
			
			_shiftCalibration[ch] = addSpinner(0, ch, 0, 16383);
			_shiftCalibration[ch].setOnPressedListener(new numberSpinner.OnPressedListener() {
				@Override
				public void onPressed(numberSpinner e) {
					sendShiftCalibration(channel, e.get_Value());
				}
			});
			
			_mpcMode[ch] = addSpinner(5, ch, 0, 1);
			_mpcMode[ch].set_IsBooleanSpinner(true);
			_mpcMode[ch].setOnPressedListener(changeSetup);
			
			_fastClock[ch] = addSpinner(6, ch, 0, 127);
			_fastClock[ch].setOnPressedListener(new numberSpinner.OnPressedListener() {
				@Override
				public void onPressed(numberSpinner e) {
					// sendFastClock takes a one-based channel, so column 0 is sent as 1.
					sendFastClock(channel + 1, e.get_Value());
				}
			});
		}
		
		// Midi Switch is set for channels 1 and 2, the clock rows for channels 3 and 4.
		for(int i=0;i<2;i++)
		{
			_midiSwitch[i] = addSpinner(1, i, 0, 1);
			_midiSwitch[i].set_IsBooleanSpinner(true);
			
			_clockPolarity[i] = addSpinner(2, i + 2, 0, 1);
			_clockPolarity[i].set_IsPlusMinusSpinner(true);
			
			_clockDivider[i] = addSpinner(3, i + 2, 1, 3);
			_clockDivider[i].set_IsSpeedSpinner(true);
			
			_muteFirstNote[i] = addSpinner(4, i + 2, 0, 1);
			_muteFirstNote[i].set_IsBooleanSpinner(true);
			
			_midiSwitch[i].setOnPressedListener(changeSetup);
			_clockPolarity[i].setOnPressedListener(changeSetup);
			_clockDivider[i].setOnPressedListener(changeSetup);
			_muteFirstNote[i].setOnPressedListener(changeSetup);
		}
		
		GButton btnStore = new GButton("Store");
		btnStore.setBounds(325, 443, 91, 15);
		btnStore.setOnPressedListener(new GButton.OnPressedListener() {
			@Override
			public void onPressed(GButton obj) {
				// Store sends FASTCLOCK_SETUP_STORE without reading any spinner.
				execute(MidiCommandAllInOne.MIDICOMMAND.FASTCLOCK_SETUP_STORE);
			}
		});
		getContentPane().add(btnStore);
		
		GButton btnFactoryDefaults = new GButton("Factory Defaults");
		btnFactoryDefaults.setBounds(460, 443, 130, 15);
		btnFactoryDefaults.setOnPressedListener(new GButton.OnPressedListener() {
			@Override
			public void onPressed(GButton obj) {
				execute(MidiCommandAllInOne.MIDICOMMAND.RETURN_TO_FACTORY_DEFAULTS);
				// After the reset the spinners would still show the old values, so they are read
				// back from the device.
				loadAllParameters();
			}
		});
		getContentPane().add(btnFactoryDefaults);
		
		GButton btnBack = new GButton("Back");
		btnBack.setBounds(645, 443, 91, 15);
		btnBack.setOnPressedListener(new GButton.OnPressedListener() {
			@Override
			public void onPressed(GButton obj) {
				// The bounds are passed to the main frame before the swap, so it reappears where
				// this frame stood.
				_mainframe.setProperties(setup.this);
				setVisible(false);
				_mainframe.setVisible(true);
			}
		});
		getContentPane().add(btnBack);
	}
	
	private void addLabel(String text, int x, int y, int width)
	{
		JLabel label = new JLabel(text);
		label.setForeground(Color.WHITE);
		label.setFont(new Font("Tahoma", Font.BOLD, 16));
		label.setBounds(x, y, width, 31);
		getContentPane().add(label);
	}
	
	private numberSpinner addSpinner(int row, int channel, int min, int max)
	{
		numberSpinner spinner = new numberSpinner();
		spinner.set_Range(min, max);
		// A spinner sits at x = 190 + 135 * channel and y = 75 + 50 * row; for example, row 3 at
		// channel 2 gives x 460 and y 225, the Clock Divider for channel 3.
		spinner.setBounds(190 + 135 * channel, 75 + 50 * row, 110, 30);
		getContentPane().add(spinner);
		return spinner;
	}
	
	/**
	 * Runs a command that needs no values over the open connection and returns it.
	 */
	private MidiCommandBase execute(MidiCommandAllInOne.MIDICOMMAND command)
	{
		// setMidiCommand must come first, because Execute runs whichever command was selected last
		// on the shared object.
		Globals.midiCommand.setMidiCommand(command);
		return Globals.midiCommand.Execute();
	}
	
	/**
	 * Shows the setup and the fast clock values the device holds. A request that fails leaves
	 * its spinners as they are.
	 */
	public void loadAllParameters()
	{
		// Execute returns the selected command, so the cast matches the SETUP_REQUEST just chosen;
		// isError tells whether its answer can be read.
		MidiCommand_SETUP_REQUEST setupRequest = (MidiCommand_SETUP_REQUEST) execute(MidiCommandAllInOne.MIDICOMMAND.SETUP_REQUEST);
		if(setupRequest.isError() == false)
		{
			Setup s = setupRequest.getSetup();
			_shiftCalibration[0].set_Value(s.shift_calibration_CH_0);
			_shiftCalibration[1].set_Value(s.shift_calibration_CH_1);
			_shiftCalibration[2].set_Value(s.shift_calibration_CH_2);
			_shiftCalibration[3].set_Value(s.shift_calibration_CH_3);
			_midiSwitch[0].set_Value(s.midi_switch_CH_0);
			_midiSwitch[1].set_Value(s.midi_switch_CH_1);
			_clockPolarity[0].set_Value(s.clock_polarity_CH_2);
			_clockPolarity[1].set_Value(s.clock_polarity_CH_3);
			_clockDivider[0].set_Value(s.clock_divider_CH_2);
			_clockDivider[1].set_Value(s.clock_divider_CH_3);
			_muteFirstNote[0].set_Value(s.mute_first_note_CH_2);
			_muteFirstNote[1].set_Value(s.mute_first_note_CH_3);
			_mpcMode[0].set_Value(s.mpc_mode_CH_0);
			_mpcMode[1].set_Value(s.mpc_mode_CH_1);
			_mpcMode[2].set_Value(s.mpc_mode_CH_2);
			_mpcMode[3].set_Value(s.mpc_mode_CH_3);
		}
		
		// The fast clock request runs even when the setup request failed, so each group of
		// spinners updates independently.
		MidiCommand_FASTCLOCK_SETUP_REQUEST fastClockRequest = (MidiCommand_FASTCLOCK_SETUP_REQUEST) execute(MidiCommandAllInOne.MIDICOMMAND.FASTCLOCK_SETUP_REQUEST);
		if(fastClockRequest.isError() == false)
		{
			FastClockSetup f = fastClockRequest.getSetup();
			_fastClock[0].set_Value(f.fastclock_CH_0);
			_fastClock[1].set_Value(f.fastclock_CH_1);
			_fastClock[2].set_Value(f.fastclock_CH_2);
			_fastClock[3].set_Value(f.fastclock_CH_3);
		}
	}
	
	/**
	 * Sends the values of all spinners but the shift calibration and fast clock ones, which have
	 * commands of their own.
	 */
	private void sendSetup()
	{
		// A new Setup is built from the spinners on every send, so the values sent are exactly the
		// ones shown, including any loaded by loadAllParameters.
		Setup s = new Setup();
		s.shift_calibration_CH_0 = _shiftCalibration[0].get_Value();
		s.shift_calibration_CH_1 = _shiftCalibration[1].get_Value();
		s.shift_calibration_CH_2 = _shiftCalibration[2].get_Value();
		s.shift_calibration_CH_3 = _shiftCalibration[3].get_Value();
		s.midi_switch_CH_0 = _midiSwitch[0].get_Value();
		s.midi_switch_CH_1 = _midiSwitch[1].get_Value();
		s.clock_polarity_CH_2 = _clockPolarity[0].get_Value();
		s.clock_polarity_CH_3 = _clockPolarity[1].get_Value();
		s.clock_divider_CH_2 = _clockDivider[0].get_Value();
		s.clock_divider_CH_3 = _clockDivider[1].get_Value();
		s.mute_first_note_CH_2 = _muteFirstNote[0].get_Value();
		s.mute_first_note_CH_3 = _muteFirstNote[1].get_Value();
		s.mpc_mode_CH_0 = _mpcMode[0].get_Value();
		s.mpc_mode_CH_1 = _mpcMode[1].get_Value();
		s.mpc_mode_CH_2 = _mpcMode[2].get_Value();
		s.mpc_mode_CH_3 = _mpcMode[3].get_Value();
		
		// The command is selected before getCommand so that the cast lands on a CHANGE_SETUP
		// instance, and the Setup is attached before Execute sends it.
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.CHANGE_SETUP);
		((MidiCommand_CHANGE_SETUP) Globals.midiCommand.getCommand()).setSetup(s);
		Globals.midiCommand.Execute();
	}
	
	/**
	 * channel is zero-based.
	 */
	private void sendShiftCalibration(int channel, int value)
	{
		// This uses the same order as sendSetup: select the command, set the channel and value on
		// it, then Execute.
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.CHANGE_SETUP_SHIFT_CALIBRATE);
		((MidiCommand_CHANGE_SETUP_SHIFTCALIBRATE) Globals.midiCommand.getCommand()).setSetup(channel, value);
		Globals.midiCommand.Execute();
	}
	
	/**
	 * channel is one-based; the command makes it zero-based.
	 */
	private void sendFastClock(int channel, int value)
	{
		Globals.midiCommand.setMidiCommand(MidiCommandAllInOne.MIDICOMMAND.FASTCLOCK_SETUP);
		((MidiCommand_FASTCLOCK_SETUP_SEND) Globals.midiCommand.getCommand()).setSetup(channel, value);
		Globals.midiCommand.Execute();
	}
	
	/**
	 * Takes the frame's bounds, so that this frame appears where the frame was.
	 */
	public void setProperties(JFrame frame)
	{
		// Only position and size are copied; visibility is left to the caller.
		setBounds(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
	}
}
