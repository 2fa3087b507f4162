package components.pattern;

/**
 * One step pattern: COUNT steps, all off at first. An id below 0 means no pattern is assigned.
 */
public class Pattern
{
	public static final int COUNT = 32;

	public boolean Changed = false;

	private int _id = -1;
	private int _channel = 0;
	private boolean[] _steps = new boolean[COUNT];

	public void setID(int id)
	{
		_id = id;
	}

	public int getPatternId()
	{
		return _id;
	}

	/**
	 * 0 is the global channel.
	 */
	public int getPatternChannel()
	{
		return _channel;
	}

	public boolean getStep(int stepNr)
	{
		return _steps[stepNr];
	}

	public void setStep(int stepNr, boolean state)
	{
		_steps[stepNr] = state;
	}
}
