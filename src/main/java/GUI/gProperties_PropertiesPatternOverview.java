/*
 * Stacks one read-only pattern strip per library slot vertically, sizing the array from the
 * library's pattern count when it is built. Each strip starts with a fresh pattern given the slot
 * index as its ID. setPattern(i, value) later replaces slot i, so i must lie between 0 and the
 * count minus one.
 */
package GUI;

import GUI.Controls.ctrlPatternView;

import components.Globals;
import components.pattern.Pattern;
import components.pattern.PatternLibrary;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class gProperties_PropertiesPatternOverview extends JPanel
{
	private ctrlPatternView[] _patternViews;
	private int _count;
	private Font _headFont;
	
	public gProperties_PropertiesPatternOverview(){
		_patternViews = new ctrlPatternView[Globals.PATTERN_LIBRARY.getPatternCount()];  
		_count  = Globals.PATTERN_LIBRARY.getPatternCount(); 		
		_headFont = new Font("Courier",Font.BOLD,8);
		
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS)); 

	   for(int i = 0; i < _count; i++){
		   _patternViews[i] = new ctrlPatternView();
		   
		   Pattern p = new Pattern();
		   p.setID(i);
		   _patternViews[i].setPattern(p);
	       add(_patternViews[i]);   
	   }  
	 
	}
		
	public void setPattern(int i, Pattern value){
		// ctrlPatternView.setPattern already refreshes the strip; the call after it repeats that
		// repaint.
		_patternViews[i].setPattern(value);
		_patternViews[i].RefreshComponent();
	}

}
