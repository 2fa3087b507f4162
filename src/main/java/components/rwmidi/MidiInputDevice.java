package components.rwmidi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

/**
 * A device that sends MIDI to this program.
 */
public class MidiInputDevice
{
	private MidiDevice _device;
	
	MidiInputDevice(MidiDevice device)
	{
		_device = device;
	}
	
	public String getName()
	{
		return _device.getDeviceInfo().getName();
	}
	
	/**
	 * Opens the device, also after an earlier closeMidi, and passes its messages on the given
	 * zero-based channel to the listener.
	 */
	public MidiInput createInput(Object listener, int channel) throws MidiUnavailableException
	{
		_device.open();
		return new MidiInput(_device, listener, channel);
	}
}
