package components.rwmidi;

import java.lang.reflect.InvocationTargetException;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * An open input. Note On and Control Change messages on its channel go to the listener's public
 * noteOnReceived(Note) and controllerChangeReceived(Controller); a listener without such a method
 * does not get that kind of message.
 */
public class MidiInput
{
	private MidiDevice _device;
	private Transmitter _transmitter;
	private Object _listener;
	private int _channel;
	
	MidiInput(MidiDevice device, Object listener, int channel) throws MidiUnavailableException
	{
		_device = device;
		_listener = listener;
		_channel = channel;
		
		_transmitter = device.getTransmitter();
		_transmitter.setReceiver(new Receiver() {
			public void send(MidiMessage message, long timeStamp) {
				received(message);
			}
			
			public void close() {
			}
		});
	}
	
	private void received(MidiMessage message)
	{
		if(!(message instanceof ShortMessage))
			return;
		
		ShortMessage msg = (ShortMessage) message;
		if(msg.getChannel() != _channel)
			return;
		
		if(msg.getCommand() == ShortMessage.NOTE_ON)
			call("noteOnReceived", new Note(msg));
		else if(msg.getCommand() == ShortMessage.CONTROL_CHANGE)
			call("controllerChangeReceived", new Controller(msg));
	}
	
	private void call(String method, Object event)
	{
		try {
			_listener.getClass().getMethod(method, event.getClass()).invoke(_listener, event);
		} catch (NoSuchMethodException e) {
			// the listener takes no messages of this kind
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		}
	}
	
	public void closeMidi()
	{
		_transmitter.close();
		_device.close();
	}
}
