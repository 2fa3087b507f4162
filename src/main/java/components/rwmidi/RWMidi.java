/*
 * Wraps the system's MIDI devices as inputs and outputs. Both public methods take every device
 * from getDevices and keep those with at least one transmitter or receiver, so a device that has
 * both appears in both arrays.
 */
package components.rwmidi;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;

/**
 * Lists the MIDI devices of the system: those that can transmit are inputs, those that can
 * receive are outputs. A device can be both.
 */
public class RWMidi
{
	public static MidiInputDevice[] getInputDevices()
	{
		List<MidiInputDevice> inputs = new ArrayList<MidiInputDevice>();
		
		for(MidiDevice device : getDevices())
		{
			// getMaxTransmitters returns -1 when the number is unlimited, so the test against 0
			// keeps those devices too.
			if(device.getMaxTransmitters() != 0)
				inputs.add(new MidiInputDevice(device));
		}
		return inputs.toArray(new MidiInputDevice[inputs.size()]);
	}
	
	public static MidiOutputDevice[] getOutputDevices()
	{
		List<MidiOutputDevice> outputs = new ArrayList<MidiOutputDevice>();
		
		for(MidiDevice device : getDevices())
		{
			if(device.getMaxReceivers() != 0)
				outputs.add(new MidiOutputDevice(device));
		}
		return outputs.toArray(new MidiOutputDevice[outputs.size()]);
	}
	
	private static List<MidiDevice> getDevices()
	{
		List<MidiDevice> devices = new ArrayList<MidiDevice>();
		
		for(MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
		{
			// A device that cannot be obtained is printed and skipped, so the list can be shorter
			// than the info array.
			try {
				devices.add(MidiSystem.getMidiDevice(info));
			} catch (MidiUnavailableException e) {
				e.printStackTrace();
			}
		}
		return devices;
	}
}
