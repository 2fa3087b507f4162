/*
 * A small Swing step cell that paints a border, a fill and its text at a fixed offset in a 9-point
 * font. The colours come from the hover flag, and the fill turns red while the cell is toggled on
 * or while the mouse button is held on it. mousePressed and mouseReleased set and clear that
 * transient pressed flag. A click calls the registered listener and then repaints. toogleState
 * flips the persistent toggle, and it is the listener or other callers that decide when to do so.
 */
package components;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class GButtonStep extends JPanel implements MouseListener, MouseMotionListener, ComponentListener
{
  public interface OnPressedListener {
    public void onPressed(GButtonStep b);
  }
  
  public OnPressedListener onPressedListener = null;
  
  public void OnPressed() {
    if(onPressedListener!=null) {
      onPressedListener.onPressed(this);
    }
  }
  
  public void setOnPressedListener(OnPressedListener l) {
    onPressedListener = l;
  }
	
  private Font _stepFont = new Font("Arial",Font.BOLD,9);
  private boolean _event_hightlight = false;
  private boolean _event_select = false;
  private String _text = "1";
  
  private boolean _isToogleButton = false;
  private boolean _toogleOn = false;
  /**
   * True only between mousePressed and mouseReleased, so the cell flashes red while held even when
   * not toggled.
   */
  private boolean _toggleOn_Highlight = false;
  
  public  int Index = -1;
  
  public GButtonStep(String text) {
    _text = text;
    addMouseMotionListener(this);
		addMouseListener(this);
		
  }
  
  protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Font font = _stepFont;
		g.setFont(font);
		
		
		int col_border = 99;
		int col_font = 99;

		int w = getWidth();  
		int h = getHeight();
										
		Color c_back = new Color(255 - col_border,255 - col_border,255 - col_border);
		Color c_fill = new Color(col_border,col_border,col_border);
		Color c_font = new Color(255 - col_font,255 - col_font,255 - col_font);
		
		if(_event_hightlight)
		{
			c_back = new Color(255,255,255);
			c_fill = new Color(120,120,120);
			c_font = new Color(255,255,255);
		}
		
		// Active or pressed steps are filled red
		if (_toogleOn || _toggleOn_Highlight)
		{
      // Only the fill becomes red, so the border and text keep their base or hover colours.
      c_fill = new Color(200,0,0);
		}
				
		g.setColor(c_back);
		g.drawRect(0,0,w-1,h-1);
		g.setColor(c_fill);
		g.fillRect(1,1,w-2,h-2);
		
		// The offsets suit the 9-point font: 2 pixels from the left edge, with the baseline at 9
		// pixels.
		int x = 2;
		int y = 9;
		g.setColor(c_font);
		g.drawString(_text, x, y);

	}
	
	public void componentHidden(ComponentEvent arg0) {}
	public void componentMoved(ComponentEvent arg0) {}
	public void componentResized(ComponentEvent arg0) {}
	public void componentShown(ComponentEvent arg0) {}
	public void mouseDragged(MouseEvent arg0) {}
	
	public void mouseMoved(MouseEvent e) 
	{
		Point pos = e.getPoint();
		if(pos.x>=0 &&
	       pos.x<=this.getWidth() &&
	       pos.y>=0 &&
	       pos.y<=this.getHeight())
		{
			_event_hightlight = true;
		}
		else
		{
			_event_hightlight = false;
		}	
		updateUI();		
	}
	  	
	public void mouseClicked(MouseEvent arg0)
	{	
	  OnPressed();	  
		// Repainting after the listener runs shows any toggle change that the listener made.
		updateUI();
	}
	
	public void mouseEntered(MouseEvent arg0)
  {
		_event_hightlight = true;		
		updateUI();
  }
  
	public void mouseExited(MouseEvent arg0)
  { 
	  _event_hightlight = false;
	  updateUI();
  }
	
	public void mousePressed(MouseEvent arg0) 
	{
	  _toggleOn_Highlight = true;
    updateUI();
	}
	
	public void mouseReleased(MouseEvent arg0) 
	{
	  _toggleOn_Highlight = false;
    updateUI();
	}

  public void set_isToogleButton(boolean _isToogleButton)
  {
    this._isToogleButton = _isToogleButton;
  }

  public boolean get_isToogleButton()
  {
    return _isToogleButton;
  }

  /**
   * Like toogleState, this stores the flag without repainting.
   */
  public void set_toogleOn(boolean _toogleOn)
  {
    this._toogleOn = _toogleOn;
  }
	
  public boolean get_toogleOn()
  {
    return _toogleOn;
  }
  
  /**
   * Inverts _toogleOn and returns the new value, so false gives true and true gives false.
   */
  public boolean toogleState() {
    if(!_toogleOn) {
      _toogleOn = true;
    }
    else {
      _toogleOn = false;
    }
    return _toogleOn;
  }


}
