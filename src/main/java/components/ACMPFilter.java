/*
 * Declares a public class whose only member is a no-argument constructor that does nothing.
 */
package components;

public class ACMPFilter
{

	
	public ACMPFilter()
	{
		
		
	}
}
