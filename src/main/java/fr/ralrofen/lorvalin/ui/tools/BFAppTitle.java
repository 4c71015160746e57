/*
 * Holds a public, mutable title string and returns it from toString.
 */
package fr.ralrofen.lorvalin.ui.tools;

public class BFAppTitle
{
	
	
	public String appTitle;
	
	public BFAppTitle() {
		
	}
	
	
	@Override
	public String toString()
	{
		// Returns whatever was last assigned to appTitle, so it is null until the field is set.
		return this.appTitle;
	}
}
