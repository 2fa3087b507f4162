/*
 * Checks that WaitFrame.main puts a WaitFrame on screen, and that a window-closing event disposes
 * that frame.
 */
import components.WaitFrame;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 11: WaitFrame.main shows the wait notice.
 */
public class WaitFrameTest
{
	@Test
	public void mainShowsTheNotice() throws Exception
	{
		WaitFrame.main(new String[0]);
		// An empty invokeAndWait returns only after the events queued before it are handled, so
		// anything main queued has run.
		EventQueue.invokeAndWait(() -> {});

		boolean shown = false;
		for(Frame f : Frame.getFrames())
		{
			if(f instanceof WaitFrame && f.isShowing())
			{
				shown = true;
				f.dispose();
			}
		}
		assertTrue(shown);
	}

	@Test
	public void closingTheNoticeClosesOnlyTheNotice() throws Exception
	{
		WaitFrame[] frame = new WaitFrame[1];
		EventQueue.invokeAndWait(() -> {
			frame[0] = new WaitFrame();
			frame[0].setVisible(true);
			frame[0].dispatchEvent(new WindowEvent(frame[0], WindowEvent.WINDOW_CLOSING));
		});
		// isDisplayable is false only once the frame has been disposed.
		assertFalse(frame[0].isDisplayable());
	}
}
