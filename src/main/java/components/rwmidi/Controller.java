package components.rwmidi;

import javax.sound.midi.ShortMessage;

/**
 * A received Control Change: data 1 is the controller number, data 2 its value.
 */
public class Controller
{
	private ShortMessage _message;
	
	Controller(ShortMessage message)
	{
		_message = message;
	}
	
	public int getData1()
	{
		return _message.getData1();
	}
	
	public int getData2()
	{
		return _message.getData2();
	}
	
	public int getCC()
	{
		return getData1();
	}
	
	public int getValue()
	{
		return getData2();
	}
}
