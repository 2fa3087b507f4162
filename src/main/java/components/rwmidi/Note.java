package components.rwmidi;

import javax.sound.midi.ShortMessage;

/**
 * A received Note On: data 1 is the note, data 2 the velocity.
 */
public class Note
{
	private ShortMessage _message;
	
	Note(ShortMessage message)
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
}
