package components.pattern;

/**
 * The 12 patterns of the device, with ids 0 to 11, and the number of the one being edited.
 */
public class PatternLibrary
{
	public int currentPatternNr = 0;

	private Pattern[] _patterns = new Pattern[12];

	public PatternLibrary()
	{
		for(int i=0;i<_patterns.length;i++)
		{
			_patterns[i] = new Pattern();
			_patterns[i].setID(i);
		}
	}

	public Pattern getPattern(int patternNr)
	{
		return _patterns[patternNr];
	}

	/**
	 * Stores the pattern under its own id.
	 */
	public void setPattern(Pattern pattern)
	{
		_patterns[pattern.getPatternId()] = pattern;
	}

	public void clearCurrentPattern()
	{
		for(int i=0;i<Pattern.COUNT;i++)
		{
			setPatternStep(currentPatternNr, i, false);
		}
	}

	public void setPatternStep(int patternNr, int stepNr, boolean state)
	{
		_patterns[patternNr].setStep(stepNr, state);
	}

	public int getPatternCount()
	{
		return _patterns.length;
	}
}
