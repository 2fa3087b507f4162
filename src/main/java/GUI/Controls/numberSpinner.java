/*
 * Paints a value box with a narrow up/down button column on its right edge, and changes the value
 * within a min/max range by mouse. A click steps the value by one. Holding a button starts a Swing
 * timer that repeats the step, then speeds up. The value can be shown as a number, as OFF/ON, as a
 * note length or as +/-. Each change is reported to one optional listener. The button rectangles
 * are recomputed on every paint, and the mouse handlers hit-test against them, so the handlers
 * work on the last painted size.
 */
package GUI.Controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class numberSpinner extends JPanel implements MouseListener, MouseMotionListener, ComponentListener, ActionListener
{
    /**
     * Callback for a value change made by clicking or by the auto-repeat timer; set_Value does not
     * fire it.
     */
    public interface OnPressedListener
    {
        void onPressed( numberSpinner e);		        	
    }
    
    /**
     * Holds a single listener; setting another one replaces it.
     */
    public OnPressedListener onPressedListener = null;
    
    public void OnPressed()
    {
        if( onPressedListener != null)
        {
            onPressedListener.onPressed(this);
        }
    }
    
    public void setOnPressedListener( OnPressedListener listener)
    {
        this.onPressedListener = listener;
    }
	
	private Font _font = new Font("Arial",Font.PLAIN,14);
	private FontMetrics metrics = null;
	private int _value = 0;
	private int _minValue = 0;
	private int _maxValue = 100;
	/**
	 * Up/down button geometry, written by paintComponent and read by the mouse handlers; these
	 * stay zero until the first paint.
	 */
	private int boxupX,boxupY,boxdwX,boxdwY,boxWidth,boxHeight;	
	private boolean _event_hightlight_boxUp = false;
	private boolean _event_hightlight_boxDown = false;
	private boolean _isBooleanSpinner = false;
	private boolean _isSpeedSpinner = false;
	private boolean _isPlusMinusSpinner = false;
	
	/**
	 * Clamps the current value into the new range, so with value 150 and range 0..100 the value
	 * becomes 100; min is not checked against max.
	 */
	public void set_Range(int min,int max){
		_minValue = min;
		_maxValue = max;
		if(_value < _minValue)
  		   _value = min;
	   else if(_value > _maxValue)
  		   _value = max;   
		this.updateUI();
	}
	
	public void set_IsPlusMinusSpinner(boolean value){
		_isPlusMinusSpinner = value;
		this.updateUI();
	}

	public void set_IsSpeedSpinner(boolean value){
		_isSpeedSpinner = value;
		this.updateUI();
	}
	
	public void set_IsBooleanSpinner(boolean value){
		_isBooleanSpinner= value;
		this.updateUI();
	}
	
	public boolean get_IsBooleanSpinner(){
		return _isBooleanSpinner;
	}

	/**
	 * Stores the value as given, without clamping to the range and without notifying the listener.
	 */
	public void set_Value(int value){
		_value = value;
		
		this.updateUI();
	}

	public int get_Value(){
		return _value;
	}
	
	/**
	 * Create the panel.
	 */
	public numberSpinner()
	{
		addMouseMotionListener(this);
		addMouseListener(this);	
		
		this.setBackground(Color.DARK_GRAY);
		Font existingfont = this.getFont();
		this.setFont(existingfont.deriveFont(existingfont.getSize2D() - 2));
	}
	//render entire editor
	protected void paintComponent(Graphics g) {
        super.paintComponent(g);
             
        // The display modes are checked in turn and the last matching flag wins, so plus/minus
        // overrides speed, which overrides boolean.
        String text = "" + _value;
        if(_isBooleanSpinner){
        	if(_value == 0)
        		text = "OFF";
        	else
        		text = "ON";
        }
        
        if(_isSpeedSpinner){
        	// Speed values 1, 2 and 3 map to note lengths; any other value, including 0, shows
        	// "???".
        	if(_value == 1)
        		text = "1/4";
        	else if(_value == 2)
		     text = "1/8";
	    	else if(_value == 3)
	    		text = "1/16";
        	else
	    		text = "???";
        }	   
        
        if(_isPlusMinusSpinner){
        	if(_value == 0)
        		text = "+";
        	else
		     text = "-";
        }	   
        
        
	       // Metrics are cached on the first paint; this works because _font never changes.
	       if(metrics == null)
	            metrics = g.getFontMetrics(_font);
	
	        //set font
	        g.setFont(_font);
	        int stringWidth = metrics.stringWidth(text);                                   		
	        int stringHeight = metrics.getHeight();
	
	       //default box color
	       int red = 99;
	       int blue = 99;
	       int green = 99;
	       int range = 99;
	               	   
	       int width = this.getWidth();
	       int height = this.getHeight();
	                	   
	       //border
	       red = 255 - red;
	       blue = 255 - blue;
	       green = 255 - green;
	                	   
	       Color borderColor = new Color(red,green,blue);
	       
	       //fill
	       red = range;
	       blue = range;
	       green = range;
	       		    	   
	       Color fillColor =  new Color(red,green,blue);
	       	    	
	       //font
	       red = 255;
	       blue = 255;
	       green = 255;		    		    
	       Color fontColor = new Color(red,green,blue);
	       
	       g.setColor(borderColor);
	 	   g.drawRect(0,0,width -1, height -1);            	    	    	       
	       g.setColor(fillColor);
	       g.fillRect(1,1,width -2, height-2);            	    	    	       
	       
	       // The text is centred in the area left of the 20-pixel button column; for example,
	       // width 80 and a text 16 wide give posX = 30 - 8 = 22.
	       int posX = (width-20)/2;
	       posX = posX - (stringWidth/2);
	       
	       // Height 24 with a font height of 16 gives a baseline at 12 + 4 + 1 = 17, roughly
	       // centring the glyphs vertically.
	       int posY = (height / 2) + stringHeight/4 + 1 ;
	       g.setColor(fontColor);
	       g.drawString(text, posX,posY);  		        

	       // The buttons are an 18-pixel-wide column, one pixel in from the right edge, each half
	       // the panel's height.
	       boxupX = width - 19;
	       boxupY = 0;
	       boxWidth = 18;
	       boxHeight = height / 2;

	       int x2[] = {boxupX + boxWidth/2, boxupX + boxWidth -2, boxupX + 2};
	       int y2[] = {3, boxHeight -3, boxHeight -3}; //up arrow
	      
	       // A hovered up button is skipped here and painted in its highlight colours further
	       // down, after its arrow.
	       if(! _event_hightlight_boxUp){
		 	   g.setColor(borderColor);
		       g.drawRect(boxupX,boxupY,boxWidth,  boxHeight);            	    	    	       
		       g.setColor(fillColor);
		       g.fillRect(boxupX+1,boxupY+1,boxWidth -1, boxHeight-1);            	    	    	   
	       }

	       boxdwX = width -19;
	       boxdwY = boxHeight;
	       
	       int x3[] = {boxdwX + boxWidth /2, boxdwX + boxWidth -1,boxdwX+3};
	       int y3[] = {boxdwY + boxHeight -3, boxdwY +4, boxdwY+4};
	       
	       // The hovered down button gets a white border and arrow with fill 120; otherwise it
	       // uses the base border 156 and fill 99.
	       if(_event_hightlight_boxDown){
		       
	           //border
			       red = 255;    		
			       blue = 255;
			       green = 255;
	        	
		    	   borderColor = new Color(red,green,blue);
		    	   
		           //fill
		           range = 120;		    
		           red = range;
		           blue = range;
		           green = range;
	
		           fillColor =  new Color(red,green,blue);	    		
		    	   
	    	    	
		           fontColor = new Color(255, 255, 255);
	       }else{
		
			       red = 255 - range;    		
			       blue = 255 - range;
			       green = 255 - range;

			       borderColor = new Color(red,green,blue);
	    		
		           red = range;
		           blue = range;
		           green = range;
		    	   
		           fillColor =  new Color(red,green,blue);	 
		           
		           range = 99;
		           red = 255 - range;    		
			       blue = 255 - range;
			       green = 255 - range;
	        	
		    	   fontColor = new Color(red,green,blue);
		    	   
		    	   
		    }		       
    		g.setColor(fillColor);
	       g.fillRect(boxdwX+1,boxdwY+1,boxWidth -1, boxHeight-1);            	   
		   g.setColor(borderColor);
	       g.drawRect(boxdwX,boxdwY,boxWidth,  boxHeight);            	    	    	       
		   // The arrow is filled in the current colour, which is the border colour, so it lightens
		   // with the hover state.
		   g.fillPolygon(x3,y3, 3);
	       
	       // The colours are reset to the base palette because the down-button branch may have
	       // changed range to 120.
	       range = 99;	       
	       //default button color
	       red = 255 - range;    		
		   blue = 255 - range;
	       green = 255 - range;	    		    
	       borderColor =  new Color(red,green,blue);
	    		
           red = range;
           blue = range;
           green = range;
	       fillColor =  new Color(red,green,blue);       		    	    	

           red = 255 - range;    		
	       blue = 255 - range;
	       green = 255 - range;
       		
	       fontColor = new Color(red,green,blue);       		    	    	
	   	               
    		g.setColor(fillColor);
		   g.setColor(borderColor);
		   g.fillPolygon(x2, y2, 3);  //up arrow
		   
		   // The hover state redraws the whole up button over the plain one, so the white border
		   // and arrow end up on top.
		   if(_event_hightlight_boxUp){
		            	   
		           //border
			       red = 255;    		
			       blue = 255;
			       green = 255;
	        	
		    	   borderColor = new Color(red,green,blue);
		    	   
		           //fill
		           range = 120;		    
		           red = range;
		           blue = range;
		           green = range;
	
		           fillColor =  new Color(red,green,blue);	    		
		    	   
	    	    	
		           fontColor = new Color(255, 255, 255);

		    	   g.setColor(fillColor);
				   g.fillRect(boxupX+1,boxupY+1,boxWidth -1, boxHeight-1);            	    	    	       
				   g.setColor(borderColor);
				   g.drawRect(boxupX,boxupY,boxWidth,  boxHeight);            	    	    	       
				   g.fillPolygon(x2, y2, 3);
		   }
	 }
	@Override public void componentHidden  (ComponentEvent e) { }
	@Override public void componentMoved   (ComponentEvent e) { }
	@Override public void componentResized (ComponentEvent e) { }
	@Override public void componentShown   (ComponentEvent e) { }
	
	@Override public void mouseDragged(MouseEvent arg0) {
		
	}   		

	//mouse move in panel
	@Override public void mouseMoved(MouseEvent e) {
	   	Point point = e.getPoint();
	   	
	   	// The up button's vertical test includes its top edge, and the down button's test below
	   	// starts strictly after boxdwY. The shared boundary row at y = boxHeight therefore counts
	   	// only as up.
	   	if((point.x >= boxupX && point.x <= (boxupX + boxWidth)) && (point.y >= boxupY && point.y <= (boxupY + boxHeight)))
	   		_event_hightlight_boxUp = true;
	   	else
	   		_event_hightlight_boxUp = false;

	   	if((point.x >= boxdwX && point.x <= (boxdwX + boxWidth)) && (point.y > boxdwY && point.y <= (boxdwY + boxHeight)))
	   		_event_hightlight_boxDown = true;
	   	else
	   		_event_hightlight_boxDown = false;
	   	
	   	// Repaints on every movement so the hover colours follow the pointer.
	   	this.updateUI();
	}

    @Override public void mouseClicked(MouseEvent e) {   	
    	Point point = e.getPoint();
    	
        // A boolean spinner snaps to 1 or 0 instead of stepping; otherwise the value moves by one
        // and stops at the range limits.
        if((point.x >= boxupX && point.x <= (boxupX + boxWidth)) && (point.y >= boxupY && point.y <= (boxupY + boxHeight))){
        	if(_isBooleanSpinner)
        		_value = 1;
        	else{
	    		if(_value < _maxValue)
	    			_value ++;
        	}
         } 	
    	
    	if((point.x >= boxdwX && point.x <= (boxdwX + boxWidth)) && (point.y > boxdwY && point.y <= (boxdwY + boxHeight))){
        	if(_isBooleanSpinner)
        		_value = 0;
        	else{    		
	    	    if(_value > _minValue)
	    		    _value --;
	        }
        } 	
    	
        // The listener is called even when the click missed both buttons or the value was already
        // at a limit.
        OnPressed();
    	this.updateUI();
	}
    
	@Override public void mouseEntered(MouseEvent e) {
	
	}

	/**
	 * Leaving the panel clears both highlights; otherwise a button would stay lit after the
	 * pointer moved off it through the border.
	 */
	@Override public void mouseExited(MouseEvent e) {
		_event_hightlight_boxDown = false;
		_event_hightlight_boxUp = false;
		this.updateUI();
	}

	
	/**
	 * Auto-repeat state: the direction chosen on press and the number of ticks run so far, which
	 * selects the step size.
	 */
	private Timer timer;
	private int _fasterTimerCounter = 0;
	private boolean _timerModeUp = false;
	private boolean _timerOn = false;
	
	@Override public void mousePressed(MouseEvent e) {
	   	Point point = e.getPoint();		   		
	   	
        if((point.x >= boxupX && point.x <= (boxupX + boxWidth)) && (point.y >= boxupY && point.y <= (boxupY + boxHeight))){
           _timerModeUp = true;   
		   startTimer();
		   		   
         } 	
    	
    	if((point.x >= boxdwX && point.x <= (boxdwX + boxWidth)) && (point.y > boxdwY && point.y <= (boxdwY + boxHeight))){
           _timerModeUp = false;   
		   startTimer();         
        } 	
	}
	
    /**
     * Each press creates a new timer: the first tick comes after 250 ms, then every 50 ms, and the
     * tick count restarts from zero.
     */
    private void startTimer()
    {
		_fasterTimerCounter = 0;
        timer = new Timer(50, this);
        timer.setInitialDelay(250);
        timer.start();        
    }

	/**
	 * The first 10 ticks step by 1 and later ticks by 10, so holding a button accelerates after
	 * about 250 + 10 × 50 = 750 ms.
	 */
	@Override public void actionPerformed(ActionEvent e)  {       
		 
		 int timerStep = 1;
		 
		 if(_fasterTimerCounter >= 10){
		     timerStep = 10;
		 }else{
	    	 _fasterTimerCounter += 1;
	     }
		 
		 if(_timerModeUp){
	    	if(_isBooleanSpinner)
	    		_value = 1;
	    	else{
	    		// A large step can pass the limit, so the result is clamped. For example, 95 + 10
	    		// = 105 becomes max 100.
	    		if(_value < _maxValue)
	    			_value += timerStep;
	    		
			    if(_value > _maxValue)
			    	_value = _maxValue;
	        } 
		 	
		 }else{
	    	 if(_isBooleanSpinner)
	    		 _value = 0;
	    	 else{
	    		if(_value > _minValue)
				    _value -= timerStep;
		    	
		    	if(_value < _minValue)
		    		_value = _minValue;
		     }
					
		 }

		OnPressed();
		this.updateUI();
	}

	/**
	 * Releasing anywhere stops the repeat; a quick press-release under 250 ms stops it before the
	 * first tick, leaving only the click's single step.
	 */
	@Override public void mouseReleased(MouseEvent arg0) { 		
	    if(timer != null)
	        timer.stop();
	}

}
