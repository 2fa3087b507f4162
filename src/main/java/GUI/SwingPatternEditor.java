/*
 * Full-size editor for a pattern's steps. It draws a fixed text header, two rows of 16 step boxes
 * whose size follows the panel width, and a Clear button, with two labels above the steps for the
 * channel and the pattern number. Painting recomputes every box position into the coordinate
 * arrays. The mouse handlers hit-test against those arrays to highlight a hovered box and to
 * toggle a step on press. Toggling marks the pattern as changed, which the pattern label shows
 * with a trailing "*". setPattern must receive a non-null pattern, because RefreshComponent reads
 * it at once.
 */
package GUI;

import components.pattern.Pattern;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwingPatternEditor extends JPanel implements MouseListener, MouseMotionListener, ComponentListener
{
	private Pattern _pattern;
	private Font _stepFont = new Font("Arial", Font.BOLD, 10);
	private Font _headFont = new Font("Arial", Font.BOLD, 20);
	private JLabel _txtLabel;
	private JLabel _txtLabel2;	
	/**
	 * Top-left corner of each step box, filled by drawPatternSteps and read by getBoxPoint_i.
	 */
	private int[] _xBoxValues = new int[Pattern.COUNT];
	private int[] _yBoxValues = new int[Pattern.COUNT];
	/**
	 * Index of the hovered box, or -1 when the pointer is over none.
	 */
	private int _event_hightlight_box_i = -1;	
	private boolean _event_hightlight_command_clear = false;	
	private boolean _event_select_command_clear = false;	
	private int boxWidth = 27;
	private int boxHeight = 27;	
	
	/**
	 * Create the panel.
	 */
	public SwingPatternEditor()
	{
		addMouseMotionListener(this);
		addMouseListener(this);	
		
		this.setBackground(new Color(44,44,44));
		// The labels sit between the header and the step boxes.
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 40));
		
		_txtLabel = new JLabel();
		_txtLabel.setForeground(Color.WHITE);
		add(_txtLabel);
		_txtLabel2 = new JLabel();
		_txtLabel2.setForeground(Color.WHITE);
		add(_txtLabel2);
		
		this.validate();
	}
	//render entire editor
	protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			// Box size scales with width relative to 1025 pixels but never drops below 27. For
			// example, width 2050 gives 54 and width 800 gives 21, which is raised to 27.
			double scale = this.getWidth() / 1025.0;
			boxWidth =	(int)(27.0 * scale);
			boxHeight = (int)(27.0 * scale);
			
			if(boxWidth < 27) {
				boxWidth = 27;
				boxHeight = 27;
			}
			
			// The header and the Clear button use fixed coordinates, so only the step boxes follow
			// the width.
			drawTextHeader(g);
		
			drawPatternSteps(g);
			
			drawPatternCommandButton_Clear(g);
	}

	//draw the header
	private void drawTextHeader(Graphics g) {
		g.setFont(_headFont);
		g.setColor( Color.WHITE );			
		g.drawString("ACME-4",10,25);
		g.drawString("Swing Pattern Editor",250,25);
		g.drawString("SND",630,25);		
	}

	//add clear button to the editor
	private void drawPatternCommandButton_Clear(Graphics g) {
		// These act as brightness offsets: border and fill 222 (255 - 33), text 130 (255 - 125),
		// or red with white text while highlighted.
		int red = 33;
		int green = 125;
		
		Color borderColor = new Color(255 - red,255 - red,255 - red); 		
    	Color fillColor =  new Color(255 - red,255 - red,255 - red);
    	Color fontColor =  new Color(255 - green, 255 - green, 255 - green);

    	if(_event_hightlight_command_clear) {    
	    		     		
			borderColor = new Color(255,255,255);    		
	    	fillColor =  new Color(255,0,0);
	       fontColor = new Color(255,255,255);
    	}      	
					
    	int x = 530;
    	int y = 80;
    	int width = 100;
    	int height= 20;
    	
    	// The button is drawn only while _event_select_command_clear is false.
    	if(! _event_select_command_clear) {
			g.setColor(borderColor);
			g.drawRect(x, y, width, height);
			g.setColor(fillColor);
			g.fillRect(x + 1, y + 1,  width-1, height-1);
			g.setColor(fontColor);
			g.drawString("Clear",x + 2,y + 10);	    		
    	}
	     		    			
	}

	//add all 32 steps (2 times 16 steps to the editor)
	private void drawPatternSteps(Graphics g) {
		
		g.setFont(_stepFont);
		
		int off_x = 0;
		int off_y = 0;
		
		for (int i = 0; i < 16; i++){	
			
			// Every fourth box adds a 4-pixel gap. With boxWidth 27, box 0 sits at x = 24 and box
			// 4 at x = 8 + 20 + 4 × 30 = 148.
			if(i % 4 == 0)
				off_x = off_x + 4;
				
			int x = off_x + 20 + i * (boxWidth + 3);
			int y = off_y + 80;
			_xBoxValues[i] = x;
			_yBoxValues[i] = y;					
		}
		//second 16 steps
		off_x = 0;
		off_y = 0;		
		// The second row repeats the same x positions at y = 120 and fills indices 16 to 31.
		for (int i = 0; i < 16; i++){	
			
			if(i % 4 == 0)
				off_x = off_x + 4;
				
			int x = off_x + 20 + i * (boxWidth + 3);
			int y = off_y + 120;
			_xBoxValues[i+16] = x;
			_yBoxValues[i+16] = y;					
		}
			
    	//render boxes of pattern steps
		for (int i = 0; i < Pattern.COUNT; i++){
			int x = _xBoxValues[i];
			int y = _yBoxValues[i];
			   		   
			if(0 == 1){
				int red = 33;
				int green = 0;
				int blue = 0;
				//default box pattern color
		        Color borderColor = new Color(255 - red,255 - red,255 - red); 
		    	Color fillColor =  new Color(255 - red,green,blue);
		    	Color fontColor =  new Color(255 - red,255 - red,255 - red);

		    	//MenuUI box highlight (hover) animation
		    	if(_event_hightlight_box_i == i && _event_hightlight_box_i != 0){    
		    		borderColor = new Color(255,255,255);    		
		        	fillColor =  new Color(255,0,0);
		           fontColor = new Color(255,255,255);
		        }
	
		        	//draw pattern step
					
			    	g.setColor(borderColor);
			    	g.drawRect(x, y, boxWidth, boxHeight);
			    	g.setColor(fillColor);
			    	g.fillRect(x + 1, y + 1,  boxWidth-1, boxHeight-1);
			    	g.setColor(fontColor);
			    	g.drawString("" + (i + 1),x + 2,y + 10);
			}else{
				 //default box pattern color
		    	Color borderColor = new Color(100,100,100); 
		    	Color fillColor =  new Color(66,66,66);
		    	Color fontColor =  new Color(100,100,100);

		    	//MenuUI box highlight (hover) animation
		    	if(_event_hightlight_box_i == i && _event_hightlight_box_i != 0){    
		    		int lighten = 33;
		    		// Hover lightens fill, border and text by 33 each, for example fill 66 to 99.
		    		fillColor = new Color(66 + lighten,66 + lighten,66 + lighten);
		    		borderColor =  new Color(100 + lighten,100 + lighten,100 + lighten);
		    		fontColor =  new Color(100 + lighten,100 + lighten, 100 + lighten);  
		    	}
			    	
			    	g.setColor(borderColor);
			    	g.drawRect(x, y, boxWidth, boxHeight);
			    	g.setColor(fillColor);
			    	g.fillRect(x + 1, y + 1,  boxWidth-1, boxHeight-1);
			    	g.setColor(fontColor);
			    	g.drawString("" + (i + 1),x + 2,y + 10);
					
				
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
		String text = "";
 		 
 		// Channel 0 is shown as "Global"; any other value is shown as its number.
 		int channel = _pattern.getPatternChannel();
	   	  	String extra = "Channel: ";  
    	  	if (channel == 0){
		    	text =  extra + "Global";		    		    		
    	  	}else{
		    	text =  extra + channel;
	    	}
    	  	
	 	_txtLabel.setText(text);
 		
 		text = "";
    	int patternNr = _pattern.getPatternId();  		
  		// The pattern number is shown 1-based, so id 0 reads "Pattern: 1", with "*" added while
  		// the pattern is marked changed. A negative id blanks both labels.
  		if(patternNr >= 0){ 
  			text = "Pattern: " + (patternNr + 1);
  			if(_pattern.Changed)  				   				
  				text += "*";
  			
  			_txtLabel2.setText(text); 		
	
  	    	this.updateUI();
  	    	_txtLabel.setSize(new Dimension(1116,30));
  		}else{
  			_txtLabel2.setText("");
  			_txtLabel.setText("");
  		    this.updateUI();
  	  }

	}
 	
	@Override public void componentHidden  (ComponentEvent e) { }
	@Override public void componentMoved   (ComponentEvent e) { }
	@Override public void componentResized (ComponentEvent e) { }
	@Override public void componentShown   (ComponentEvent e) { }
		
	@Override public void mouseClicked(MouseEvent e) {
	
	}

	@Override public void mouseEntered(MouseEvent e) {
	
	}

	@Override public void mouseExited(MouseEvent e) {

	}

	//toggle the step
	@Override public void mousePressed(MouseEvent e) {
		
		// The toggle runs only for an index above 0, so a miss (-1) and the first box are both
		// ignored.
		int  i = getBoxPoint_i(e.getPoint());    				
		if(i > 0){
			
			boolean toggle = false;
			// Inverts the stored step value and marks the pattern as changed.
			if(!_pattern.getStep(i)){
				toggle = true ;			
			}
			_pattern.setStep(i, toggle);
			_pattern.Changed = true;
			
  	  		int patternNr = _pattern.getPatternId();
	  		if(patternNr >= 0){
  				// Rebuilds the label text here so the "*" appears without calling
  				// RefreshComponent.
  				String buffer = "Pattern: " +  (patternNr + 1) + "*";
  				
  				_txtLabel2.setText(buffer);
	  		}	
			
			updateUI();
  	   	}
	}

	//mouse move in panel
	@Override public void mouseMoved(MouseEvent e) {
		int i = getBoxPoint_i(e.getPoint());
		// Repaints only when the hovered index changes, not on every pointer movement.
		if(i != _event_hightlight_box_i){
			_event_hightlight_box_i = i; 
			updateUI();
    	}
	}

	@Override public void mouseReleased(MouseEvent e) {

	}

	@Override public void mouseDragged(MouseEvent arg0) {
		
	}   		
	/**
	 * Scans boxes in index order and returns the first one whose rectangle, edges included,
	 * contains the point, or -1 if none does. The geometry comes from the last paint.
	 */
	public int getBoxPoint_i( Point point)
	{	
		int _return = -1;
		for (int i = 0; i < Pattern.COUNT; i++){
			if (point.x >= _xBoxValues[i] && point.x <= _xBoxValues[i] + boxWidth){
				if (point.y >= _yBoxValues[i] && point.y <= _yBoxValues[i] +boxHeight){
					_return = i;
				  break;
				}
			}		
		}
		return _return;
	}    

    
}
