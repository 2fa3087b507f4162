package components;

/**
 * @brief Fast Clock settings, individual per channel
 *
 */
public class FastClockSetup {
	/** Submenu Fast Clock pulses */
	// Channel 1
	public int fastclock_CH_0;
	// Channel 2
	public int fastclock_CH_1;
	// Channel 3
	public int fastclock_CH_2;
	// Channel 4
	public int fastclock_CH_3;

}
