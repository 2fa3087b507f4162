// Stand-in for the device: one of its two MIDI ports. Not the device itself.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * The port that transmits is the editor's input: the device's answers go out through it. The
 * port that receives is the editor's output: what it gets goes to StandInDevice.
 */
class StandInPort implements MidiDevice
{
	private final Info _info;
	private final boolean _transmits;
	private boolean _open = false;
	private final List<Transmitter> _transmitters = new CopyOnWriteArrayList<Transmitter>();

	StandInPort(String name, boolean transmits)
	{
		_info = new Info(name, "stand-in", "stand-in for the device", "1.0") {};
		_transmits = transmits;
	}

	/**
	 * Sends a message to the receivers of all open transmitters.
	 */
	void send(ShortMessage message)
	{
		for(Transmitter transmitter : _transmitters)
		{
			if(transmitter.getReceiver() != null)
				transmitter.getReceiver().send(message, -1);
		}
	}

	public Info getDeviceInfo() { return _info; }
	public void open() { _open = true; }
	public boolean isOpen() { return _open; }
	public long getMicrosecondPosition() { return -1; }
	public int getMaxReceivers() { return _transmits ? 0 : -1; }
	public int getMaxTransmitters() { return _transmits ? -1 : 0; }
	public List<Receiver> getReceivers() { return new ArrayList<Receiver>(); }
	public List<Transmitter> getTransmitters() { return new ArrayList<Transmitter>(_transmitters); }

	public void close()
	{
		_open = false;
		_transmitters.clear();
	}

	public Receiver getReceiver() throws MidiUnavailableException
	{
		if(_transmits)
			throw new MidiUnavailableException("this port only transmits");

		return new Receiver() {
			public void send(MidiMessage message, long timeStamp) {
				if(message instanceof ShortMessage)
					StandInDevice.receive((ShortMessage) message);
			}

			public void close() {}
		};
	}

	public Transmitter getTransmitter() throws MidiUnavailableException
	{
		if(!_transmits)
			throw new MidiUnavailableException("this port only receives");

		Transmitter transmitter = new Transmitter() {
			private Receiver _receiver;

			public void setReceiver(Receiver receiver) { _receiver = receiver; }
			public Receiver getReceiver() { return _receiver; }
			public void close() { _transmitters.remove(this); }
		};
		_transmitters.add(transmitter);
		return transmitter;
	}
}
