package components.rwmidi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

/**
 * A device that takes MIDI from this program.
 */
public class MidiOutputDevice
{
	private MidiDevice _device;
	
	MidiOutputDevice(MidiDevice device)
	{
		_device = device;
	}
	
	public String getName()
	{
		return _device.getDeviceInfo().getName();
	}
	
	/**
	 * Opens the device, also after an earlier closeMidi.
	 */
	public MidiOutput createOutput() throws MidiUnavailableException
	{
		_device.open();
		return new MidiOutput(_device, _device.getReceiver());
	}
}
