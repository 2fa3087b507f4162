/*
 * A Swing panel drawn as a text button. paintComponent draws a one-pixel border, a filled interior
 * and the text centred horizontally, picking colours from the toggle flag and then the hover flag.
 * The mouse handlers set the hover flag on enter or move and clear it on exit, then call updateUI
 * to get the panel redrawn. A click calls OnPressed, which forwards to the registered listener if
 * there is one. The toggle flag changes only through set_toogleOn, never on a click.
 */
package components;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class GButton extends JPanel implements MouseListener, MouseMotionListener, ComponentListener
{
  public interface OnPressedListener {
    public void onPressed(GButton b);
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
	
  private Font _font = new Font("Arial",Font.BOLD,12);
  /**
   * Measured once on the first paint and reused afterwards, which holds because _font is never
   * reassigned.
   */
  private FontMetrics metrics = null;
  private boolean _event_hightlight = false;
  private boolean _event_select = false;
  private String _text = "1";
  
  private boolean _isToogleButton = false;
  private boolean _toogleOn = false;
    
  public  int Index = -1;
  
  public GButton(String text) {
    _text = text;
    addMouseMotionListener(this);
		addMouseListener(this);
  }
  
  protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (metrics == null)
			metrics = g.getFontMetrics(_font);
		g.setFont(_font);
		
		// The width feeds x = w/2 - stringWidth/2; for w = 60 and a text width of 20, x = 30 - 10
		// = 20.
		int stringWidth = metrics.stringWidth(_text);
		
		int col_border = 99;
		int col_font = 99;

		int w = getWidth();  
		int h = getHeight();
										
		// With col_border 99 the default border and text are grey (156,156,156) on a darker fill
		// (99,99,99).
		Color c_back = new Color(255 - col_border,255 - col_border,255 - col_border);
		Color c_fill = new Color(col_border,col_border,col_border);
		Color c_font = new Color(255 - col_font,255 - col_font,255 - col_font);
		
		if (_toogleOn) {
		  c_back = new Color(235,235,235);
		  c_fill = new Color(100,100,100);
      c_font = new Color(235,235,235); 
		}
		
		// Checked after the toggle colours, so hovering overrides a toggled look.
		if(_event_hightlight)
		{
			c_back = new Color(255,255,255);
			c_fill = new Color(120,120,120);
			c_font = new Color(255,255,255);
		}
		
		g.setColor(c_back);
		g.drawRect(0,0,w-1,h-1);
		g.setColor(c_fill);
		g.fillRect(1,1,w-2,h-2);
		
		// Text centered horizontally
		int x = w / 2 - stringWidth / 2;
		// The baseline is fixed 12 pixels from the top, whatever the panel height.
		int y = 12;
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
		// Edges are inclusive, so x == getWidth() still counts as inside.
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
	  // Swing reports a click only when press and release happen without the mouse moving in
	  // between.
	  OnPressed();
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
	
	public void mousePressed(MouseEvent arg0) {}
	
	public void mouseReleased(MouseEvent arg0) {}

  public void set_isToogleButton(boolean _isToogleButton)
  {
    this._isToogleButton = _isToogleButton;
  }

  public boolean get_isToogleButton()
  {
    return _isToogleButton;
  }

  /**
   * This does not repaint, so the caller must trigger a redraw to show the new state.
   */
  public void set_toogleOn(boolean _toogleOn)
  {
    this._toogleOn = _toogleOn;
    
  }
	
  public boolean get_toogleOn()
  {
    return _toogleOn;
  }
  

}
