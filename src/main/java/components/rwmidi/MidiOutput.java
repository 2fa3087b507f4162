package components.rwmidi;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * An open output. Channels are zero-based, data bytes 0..127.
 */
public class MidiOutput
{
	private MidiDevice _device;
	private Receiver _receiver;
	
	MidiOutput(MidiDevice device, Receiver receiver)
	{
		_device = device;
		_receiver = receiver;
	}
	
	/**
	 * A velocity of 0 is sent as Note On as well, since the commands use it as data.
	 */
	public void sendNoteOn(int channel, int note, int velocity)
	{
		send(ShortMessage.NOTE_ON, channel, note, velocity);
	}
	
	public void sendController(int channel, int controller, int value)
	{
		send(ShortMessage.CONTROL_CHANGE, channel, controller, value);
	}
	
	private void send(int command, int channel, int data1, int data2)
	{
		try {
			_receiver.send(new ShortMessage(command, channel, data1, data2), -1);
		} catch (InvalidMidiDataException e) {
			e.printStackTrace();
		}
	}
	
	public void closeMidi()
	{
		_receiver.close();
		_device.close();
	}
}
