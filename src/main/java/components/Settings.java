package components;

import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;

/**
 * @brief Settings holder
 *
 */
public class Settings {
/** Submenu Midi Input */
public MidiInputDevice midiInputDevice;
/** Submenu Midi Output */
public MidiOutputDevice midiOutputDevice;

}
