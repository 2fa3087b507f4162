import components.WaitFrame;

import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.Test;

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
}
