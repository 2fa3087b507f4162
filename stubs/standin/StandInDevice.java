// Stand-in for the device: holds its patterns and setup and answers the editor's messages from
// them, as the commands in src/main/java/VeldeNix expect. Not the device itself.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

/**
 * System properties, read once when the ports are first listed:
 * standin.name (default "ACME stand-in"): the input port's name; the output port adds " 5".
 * standin.version (default "1.7"): the firmware version it reports.
 * standin.bank: a bank file in the editor's .acmp format that fills the 12 patterns.
 */
public class StandInDevice
{
	static final int CHANNEL = 15;

	/** The order of the Setup values in CHANGE_SETUP and SETUP_REQUEST: 4 shift calibrations,
	 * then midi switch 1/2, clock polarity 3/4, clock divider 3/4, mute first note 3/4, MPC mode
	 * 1/2 and 3/4. */
	static final int[] SETUP_START = { 8192, 8192, 8192, 8192, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0 };
	static final int[] FASTCLOCK_START = { 24, 24, 24, 24 };

	public static final boolean[][] patterns = new boolean[12][32];
	public static final boolean[] live = new boolean[32];
	public static final int[] setup = SETUP_START.clone();
	public static final int[] fastClock = FASTCLOCK_START.clone();
	public static final int[] storedFastClock = FASTCLOCK_START.clone();

	static final String NAME = System.getProperty("standin.name", "ACME stand-in");
	static final StandInPort INPUT = new StandInPort(NAME, true);
	static final StandInPort OUTPUT = new StandInPort(NAME + " 5", false);

	private static final String[] VERSION = System.getProperty("standin.version", "1.7").split("\\.");

	// A sequence is named by the note that starts it: note * 128 + velocity.
	private static final int VERSION_RESPONSE = 0x7f * 128 + 0x7f;
	private static final int SETUP_REQUEST = 30 * 128 + 14;
	private static final int CHANGE_SETUP = 30 * 128 + 6;
	private static final int CHANGE_SETUP_SHIFT_CALIBRATE = 30 * 128 + 4;
	private static final int FASTCLOCK_SETUP_REQUEST = 31 * 128 + 0;
	private static final int FASTCLOCK_SETUP = 31 * 128 + 4;
	private static final int FASTCLOCK_SETUP_STORE = 31 * 128 + 2;
	private static final int RETURN_TO_FACTORY_DEFAULTS = 30 * 128 + 12;
	private static final int PATTERN_REQUEST = 31 * 128 + 5;
	private static final int PATTERN_SEND = 30 * 128 + 5;
	private static final int PATTERN_NEW = 31 * 128 + 9;

	private static int _sequence = -1;
	private static final List<int[]> _controllers = new ArrayList<int[]>();

	static
	{
		String bank = System.getProperty("standin.bank");
		if(bank != null)
		{
			try {
				List<String> lines = Files.readAllLines(Paths.get(bank));
				for(int p=0;p<12;p++)
				{
					String[] values = lines.get(p).split(",");
					for(int i=0;i<32;i++)
						patterns[p][i] = values[i].equals("1");
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the bank file " + bank, e);
			}
		}
	}

	/**
	 * A Note On starts a sequence; the sequence is handled once all its controllers are in. A
	 * sequence it does not know is ignored until the next Note On.
	 */
	static synchronized void receive(ShortMessage message)
	{
		if(message.getChannel() != CHANNEL)
			return;

		if(message.getCommand() == ShortMessage.NOTE_ON)
		{
			_sequence = message.getData1() * 128 + message.getData2();
			_controllers.clear();
		}
		else if(message.getCommand() == ShortMessage.CONTROL_CHANGE && _sequence >= 0)
		{
			_controllers.add(new int[] { message.getData1(), message.getData2() });
		}
		else
		{
			return;
		}

		if(controllerCount(_sequence) == _controllers.size())
		{
			int sequence = _sequence;
			_sequence = -1;
			handle(sequence, _controllers);
		}
	}

	private static int controllerCount(int sequence)
	{
		switch(sequence)
		{
		case VERSION_RESPONSE: case SETUP_REQUEST: case FASTCLOCK_SETUP_REQUEST:
		case FASTCLOCK_SETUP_STORE: case RETURN_TO_FACTORY_DEFAULTS:
			return 0;
		case FASTCLOCK_SETUP: case PATTERN_REQUEST:
			return 1;
		case CHANGE_SETUP_SHIFT_CALIBRATE:
			return 2;
		case CHANGE_SETUP:
			return 10;
		case PATTERN_SEND: case PATTERN_NEW:
			return 17;
		default:
			return -1;
		}
	}

	private static void handle(int sequence, List<int[]> c)
	{
		switch(sequence)
		{
		case VERSION_RESPONSE:
			note(31, 14);
			for(int id : new int[] { 0x00, 0x02, 0x11, 0x04 })
				controller(0x10 + (id >> 4), id & 0x0f);
			controller(0x10 + Integer.parseInt(VERSION[0]), Integer.parseInt(VERSION[1]));
			log("version query", "version " + VERSION[0] + "." + VERSION[1]);
			break;
		case SETUP_REQUEST:
			for(int i=0;i<4;i++)
				controller(setup[i] >> 7, setup[i] & 0x7f);
			for(int i=4;i<16;i+=2)
				controller(setup[i], setup[i + 1]);
			note(30, 13);
			log("setup request", "setup " + Arrays.toString(setup));
			break;
		case CHANGE_SETUP:
			for(int i=0;i<4;i++)
				setup[i] = c.get(i)[0] << 7 | c.get(i)[1];
			for(int i=4;i<10;i++)
			{
				setup[2 * i - 4] = c.get(i)[0];
				setup[2 * i - 3] = c.get(i)[1];
			}
			note(30, 5);
			log("setup change", "setup " + Arrays.toString(setup));
			break;
		case CHANGE_SETUP_SHIFT_CALIBRATE:
			setup[c.get(0)[0]] = c.get(1)[0] << 7 | c.get(1)[1];
			note(30, 3);
			log("shift calibration of channel " + (c.get(0)[0] + 1), "setup " + Arrays.toString(setup));
			break;
		case FASTCLOCK_SETUP_REQUEST:
			controller(fastClock[0], fastClock[1]);
			controller(fastClock[2], fastClock[3]);
			note(30, 15);
			log("fast clock request", "fast clock " + Arrays.toString(fastClock));
			break;
		case FASTCLOCK_SETUP:
			fastClock[c.get(0)[0]] = c.get(0)[1];
			note(31, 3);
			log("fast clock of channel " + (c.get(0)[0] + 1), "fast clock " + Arrays.toString(fastClock));
			break;
		case FASTCLOCK_SETUP_STORE:
			System.arraycopy(fastClock, 0, storedFastClock, 0, 4);
			note(31, 1);
			log("fast clock store", "stored fast clock " + Arrays.toString(storedFastClock));
			break;
		case RETURN_TO_FACTORY_DEFAULTS:
			System.arraycopy(SETUP_START, 0, setup, 0, 16);
			System.arraycopy(FASTCLOCK_START, 0, fastClock, 0, 4);
			note(30, 11);
			log("factory defaults", "setup " + Arrays.toString(setup) + ", fast clock " + Arrays.toString(fastClock));
			break;
		case PATTERN_REQUEST:
			boolean[] steps = patterns[c.get(0)[0]];
			for(int i=0;i<32;i+=2)
				controller(steps[i] ? 1 : 0, steps[i + 1] ? 1 : 0);
			log("pattern request " + (c.get(0)[0] + 1), "pattern " + text(steps));
			break;
		case PATTERN_SEND:
			readSteps(c, patterns[c.get(0)[0]]);
			note(31, 10);
			log("pattern " + (c.get(0)[0] + 1), "pattern " + text(patterns[c.get(0)[0]]));
			break;
		case PATTERN_NEW:
			readSteps(c, live);
			note(31, 10);
			log("live pattern", "live pattern " + text(live));
			break;
		}
	}

	/**
	 * Controllers 1 to 16 carry two steps each.
	 */
	private static void readSteps(List<int[]> c, boolean[] steps)
	{
		for(int i=0;i<16;i++)
		{
			steps[2 * i] = c.get(i + 1)[0] != 0;
			steps[2 * i + 1] = c.get(i + 1)[1] != 0;
		}
	}

	private static String text(boolean[] steps)
	{
		StringBuilder text = new StringBuilder();
		for(boolean step : steps)
			text.append(step ? '1' : '0');
		return text.toString();
	}

	private static void log(String got, String holds)
	{
		System.err.println("stand-in: got " + got + "; holds " + holds);
	}

	private static void note(int note, int velocity)
	{
		send(ShortMessage.NOTE_ON, note, velocity);
	}

	private static void controller(int controller, int value)
	{
		send(ShortMessage.CONTROL_CHANGE, controller, value);
	}

	private static void send(int command, int data1, int data2)
	{
		try {
			INPUT.send(new ShortMessage(command, CHANNEL, data1, data2));
		} catch (InvalidMidiDataException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
