// Stand-in for the device: offers its two MIDI ports to javax.sound.midi. Not the device itself.
package standin;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class StandInProvider extends MidiDeviceProvider
{
	@Override
	public MidiDevice.Info[] getDeviceInfo()
	{
		return new MidiDevice.Info[] { StandInDevice.INPUT.getDeviceInfo(), StandInDevice.OUTPUT.getDeviceInfo() };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info)
	{
		if(info == StandInDevice.INPUT.getDeviceInfo())
			return StandInDevice.INPUT;
		if(info == StandInDevice.OUTPUT.getDeviceInfo())
			return StandInDevice.OUTPUT;
		throw new IllegalArgumentException("not a stand-in port: " + info);
	}
}
