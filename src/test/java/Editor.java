import components.GButton;
import components.Globals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import static org.junit.Assert.assertEquals;

/**
 * The editor as main.main starts it, once per test JVM, against the device stand-in, and ways to
 * press its buttons and answer its dialogs.
 */
class Editor
{
	/** Step j of pattern p is on in the bank the stand-in starts with. */
	static boolean startStep(int p, int j)
	{
		return (j + p) % 5 == 0;
	}

	/** What the 12 pattern rows showed right after the start. */
	static boolean[][] shownAtStart;

	static synchronized main start() throws Exception
	{
		if(Globals.MAIN_WINDOW == null)
		{
			File bank = new File("start.acmp");
			try (PrintWriter out = new PrintWriter(bank)) {
				for(int p=0;p<12;p++)
				{
					StringBuilder line = new StringBuilder();
					for(int j=0;j<32;j++)
						line.append(j > 0 ? "," : "").append(startStep(p, j) ? 1 : 0);
					out.println(line);
				}
			}
			System.setProperty("standin.bank", bank.getAbsolutePath());

			main.main(new String[0]);
			// main.main builds the window in one event, which queues the device search and load.
			EventQueue.invokeAndWait(() -> {});
			EventQueue.invokeAndWait(() -> {});

			Object[] views = (Object[]) field(Globals.MAIN_WINDOW, "_patternViews");
			shownAtStart = new boolean[12][32];
			for(int p=0;p<12;p++)
				for(int j=0;j<32;j++)
					shownAtStart[p][j] = ((GUI.Controls.ctrlPatternView) views[p]).getPattern().getStep(j);
		}
		return (main) Globals.MAIN_WINDOW;
	}

	static Object field(Object owner, String name) throws Exception
	{
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static Object call(Object owner, String name) throws Exception
	{
		Method m = owner.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(owner);
	}

	/** The button with this text on the main window or the setup frame. */
	static GButton button(String text) throws Exception
	{
		GButton b = find(Globals.MAIN_FRAME.getContentPane(), text);
		if(b == null)
			b = find(((setup) field(Globals.MAIN_WINDOW, "_setupFrame")).getContentPane(), text);
		return b;
	}

	private static GButton find(Container container, String text) throws Exception
	{
		for(Component c : container.getComponents())
		{
			if(c instanceof GButton && text.equals(field(c, "_text")))
				return (GButton) c;
		}
		return null;
	}

	static void press(String text) throws Exception
	{
		GButton b = button(text);
		EventQueue.invokeAndWait(() -> b.OnPressed());
	}

	static List<String> pressAnswering(String text, Object... answers) throws Exception
	{
		GButton b = button(text);
		return answering(() -> b.OnPressed(), answers);
	}

	/**
	 * Runs the action on the event thread and answers the dialogs it shows, in order: a File
	 * picks that file in a file chooser, an Integer is the option of a JOptionPane. Returns the
	 * messages of the option panes.
	 */
	static List<String> answering(Runnable action, Object... answers) throws Exception
	{
		CountDownLatch done = new CountDownLatch(1);
		EventQueue.invokeLater(() -> {
			try {
				action.run();
			} finally {
				done.countDown();
			}
		});

		List<String> messages = new ArrayList<String>();
		int next = 0;
		long end = System.currentTimeMillis() + 30000;
		while(!done.await(50, TimeUnit.MILLISECONDS))
		{
			if(System.currentTimeMillis() > end)
				throw new AssertionError("still running after the dialogs " + messages);

			for(Window w : Window.getWindows())
			{
				if(w instanceof JDialog && w.isShowing() && next < answers.length)
				{
					Object answer = answers[next++];
					EventQueue.invokeAndWait(() -> answer((JDialog) w, answer, messages));
				}
			}
		}
		assertEquals("dialogs answered " + messages, answers.length, next);
		return messages;
	}

	private static void answer(Container c, Object answer, List<String> messages)
	{
		for(Component child : c.getComponents())
		{
			if(child instanceof JFileChooser)
			{
				((JFileChooser) child).setSelectedFile((File) answer);
				((JFileChooser) child).approveSelection();
			}
			else if(child instanceof JOptionPane)
			{
				messages.add(String.valueOf(((JOptionPane) child).getMessage()));
				((JOptionPane) child).setValue(answer);
			}
			else if(child instanceof Container)
			{
				answer((Container) child, answer, messages);
			}
		}
	}
}
