package components;

/**
 * @brief Setup holder
 *
 */
public class Setup {
	/** Submenu Shift Calibration */
	// Channel 1
	public int shift_calibration_CH_0;
	// Channel 2
	public int shift_calibration_CH_1;
	// Channel 3
	public int shift_calibration_CH_2;
	// Channel 4
	public int shift_calibration_CH_3;
	/** Submenu Midi Switch */
  // Channel 1
  public int midi_switch_CH_0;
  // Channel 2
  public int midi_switch_CH_1;
  /** Submenu Clock Polarity */
	// Channel 3
	public int clock_polarity_CH_2;
	// Channel 4
	public int clock_polarity_CH_3;
	/** Submenu Clock Divider */
	// Channel 3
	public int clock_divider_CH_2;
	// Channel 4
	public int clock_divider_CH_3;
	/** Submenu Mute First Note */
	// Channel 3
	public int mute_first_note_CH_2;
	// Channel 4
	public int mute_first_note_CH_3;
	/** Submenu MPC Mode */
	// Channel 1
	public int mpc_mode_CH_0;
	// Channel 2
	public int mpc_mode_CH_1;
	// Channel 3
	public int mpc_mode_CH_2;
	// Channel 4
	public int mpc_mode_CH_3;
	
	
}
