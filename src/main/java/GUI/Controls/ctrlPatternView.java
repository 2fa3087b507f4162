/*
 * Draws a compact, read-only strip of a pattern's steps, one 15-pixel box per step, lit or dark by
 * the step's value, with vertical divider lines every four steps. Nothing is drawn unless a
 * pattern is set and its id is zero or more. setPattern stores the pattern and repaints at once.
 */
package GUI.Controls;

import components.pattern.Pattern;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ctrlPatternView extends JPanel
{
	private Pattern _pattern;
	
	public ctrlPatternView(){
		this.setBackground(new Color(76,76,76));
		Font existingfont = this.getFont();
	    this.setFont(existingfont.deriveFont(existingfont.getSize2D() - 2));
	}

	
	//render entire ctrl
	protected void paintComponent(Graphics g) {
			super.paintComponent(g);
	
			if(_pattern != null){
						int nr = _pattern.getPatternId();	   		
	
				   	int scale = 15;
				   	// Negative ids leave only the background, so an empty slot shows as a blank
				   	// strip.
				   	if(nr >= 0){				   			
			    						    		
						//draw header borders						
      	   				//default box color
		   				int x = 0;
		   				int y = 0;
      	   				int i = 0;
			    		Color borderColor =  new Color(133,133,133);
				    	g.setColor(borderColor);
						while(i < Pattern.COUNT){    	   					

			    	       	//draw header
							x = (i * scale);								
							y = 11;																
							// With a scale of 15 the dividers fall at x = 0, 60, 120 and so on,
							// marking groups of four steps across the full height.
							if(i % 4 == 0)
					    		g.drawLine(x, 0, x, this.getHeight());
								
							i++;
						} 	   		
						// The closing divider follows the last step, at 32 * 15 = 480 px.
						g.drawLine(Pattern.COUNT * scale, 0, Pattern.COUNT * scale, this.getHeight());
						
						//draw pattern steps		    	   		
						i = 0;
				    	while(i < Pattern.COUNT){   
	      	   				    			    	   		
				    		//colors of boxes
				    		Color fillColor =  new Color(88,88,88);
								    		
				    		// Set steps get the light fill (180) and unset steps keep the dark one
				    		// (88); for example, step 5 is drawn at x = 75.
				    		if(_pattern.getStep(i)){
				    			fillColor =  new Color(180,180,180);
				    		}
	
							//draw box
							x = (i * scale);								
							y = 11;																							
							g.setColor(borderColor);
					    	g.drawRect(x, y, scale, scale);
							g.setColor(fillColor);
					    	g.fillRect(x + 1, y + 1,  scale-1, scale-1);
							
							i++;
						}  
				    }				    	
			}	
	}
	
	//wrappers
	public void setPattern(Pattern value){ 
		_pattern = value;
		
		this.RefreshComponent();
	}

	public Pattern getPattern(){ 
		return _pattern;
	}

	public void RefreshComponent(){
  	  // updateUI reinstalls the look-and-feel delegate, which also revalidates and repaints, so
  	  // the new pattern shows on the next paint.
  	  updateUI();
	}
}
