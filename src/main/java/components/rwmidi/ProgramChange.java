package components.rwmidi;

/**
 * A received Program Change. The program only names this type; it takes no such messages.
 */
public class ProgramChange
{
}
