/*
 * A small fixed-size frame with a centred message asking the user to wait while the device is
 * searched for. The constructor builds the frame but does not show it, so callers call setVisible.
 * main shows one on its own for standalone viewing.
 */
package components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class WaitFrame extends JFrame 
{
	private JPanel contentPane;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) 
	{
		// invokeLater runs the construction on the Swing event dispatch thread.
		EventQueue.invokeLater(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					WaitFrame frame = new WaitFrame();
					frame.setVisible(true);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Create the frame.
	 */
	public WaitFrame() 
	 {
		setBackground(Color.DARK_GRAY);
		setTitle("Wait...");
		// Closing this frame only disposes of the notice, not the editor.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Placed at a fixed screen position (100,100) with a size of 340 by 98, not centred on any
		// other window.
		setBounds(100, 100, 340, 98);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		JLabel lblNewLabel = new JLabel("Please Wait... Searching ACME!");
		lblNewLabel.setFont(new Font("Tahoma", Font.PLAIN, 17));
		lblNewLabel.setForeground(Color.BLACK);
		// A JLabel is not opaque by default, so this background colour is not painted.
		lblNewLabel.setBackground(Color.DARK_GRAY);
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		contentPane.add(lblNewLabel, BorderLayout.CENTER);
	
	}

}
