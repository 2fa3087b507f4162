/*
 * Static state shared across the program: the main window, frame and settings, two pattern
 * libraries built at class load (the second holds copied patterns), and the MIDI input, output,
 * open flag and command object.
 */
package components;

import VeldeNix.MidiCommandAllInOne;

import components.pattern.PatternLibrary;
import components.rwmidi.MidiInput;
import components.rwmidi.MidiOutput;

import javax.swing.JFrame;

public class Globals
{
	// Configuration
  public static Object MAIN_WINDOW;
  public static JFrame MAIN_FRAME;	
	public static Settings MAIN_SETTINGS;
	
	public static PatternLibrary PATTERN_LIBRARY = new PatternLibrary();
	public static PatternLibrary PATTERN_LIBRARY_TEMP = new PatternLibrary(); // temporary pattern library for copy of patterns
  public static int a = 0;
  
  // Midi
  public static MidiOutput midiOutput;
  public static MidiInput midiInput;
  public static boolean midiOpen = false;
  public static MidiCommandAllInOne midiCommand;
  
  public static void Sleep50(int time)
  {
  }
  
}
