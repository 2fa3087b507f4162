package components.rwmidi;

/**
 * A received System Exclusive message. The program only names this type; it takes no such
 * messages.
 */
public class SysexMessage
{
}
