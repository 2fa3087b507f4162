/*
 * A modal dialog for choosing one MIDI input and one MIDI output device. Fill loads the device
 * arrays into two checkbox tables. Each checkbox edit calls selectionChanged, which locks OK again
 * and enables Test only when both sides have a row checked. Test sends a version query through the
 * chosen pair and enables OK if it reports no error. OK sets succeeded and hides the dialog, and
 * the caller then reads isSucceeded and the two device getters.
 */
package components;

import VeldeNix.MidiCommand_VERSION_RESPONSE;

import components.rwmidi.MidiInputDevice;
import components.rwmidi.MidiOutputDevice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class SelectMidiinOutDialog extends JDialog
{

  // ---------- UI ELEMENTS ----------
  private final JPanel contentPanel = new JPanel();
  
  private JTable tableMidiIn;
  private JTable tableMidiOut;
  
  private TableModelMidiIn _tableModelIn;
  private TableModelMidiOut _tableModelOut;
  
  private JLabel testLabel;
  
  private JButton okButton;
  private JButton testButton;
  
  /**
   * Set only by the OK button, so Cancel or closing the window leaves it false.
   */
  private boolean succeeded;
  
   
  // ---------- DATA ELEMENTS ----------
  private MidiInputDevice[] _list_inputs;
  private MidiOutputDevice[] _list_outputs;
  
  /**
   * Returns true if the user has clicked on the Ok button to dismiss the
   * dialog.
   *
   * @return true if the user has confirmed the device selection; false otherwise.
   */
  public boolean isSucceeded() {
      return succeeded;
  }
  
  /**
   * Must be called before setVisible(true), because the dialog is modal and the table models only
   * exist once this has run. Each call builds new models, so any earlier checkbox choice is
   * dropped.
   */
  public void Fill(MidiInputDevice[] list_inputs, MidiOutputDevice[] list_outputs)
  {
    _list_inputs  = list_inputs;
    _list_outputs = list_outputs;
    
    FillMidiIn(list_inputs);
    FillMidiOut(list_outputs);
  }
  
  public void FillMidiOut(MidiOutputDevice[] list_outputs)
  {
    // Each row holds the index as a string, the device name and an unchecked Boolean, which the
    // model's Boolean column class shows as a checkbox.
    Object[][] data = new Object[list_outputs.length][3];
    
    for(int i=0; i<list_outputs.length; i++)
    {
      data[i][0] = ""+i;
      data[i][1] = list_outputs[i].getName();
      data[i][2] = false;
    }    
    
    // Disable the selection of cells
    tableMidiOut.setCellSelectionEnabled(false);
    tableMidiOut.setColumnSelectionAllowed(false);
    tableMidiOut.setRowSelectionAllowed(false);
    
   
    // Passing this dialog lets each checkbox edit call back into selectionChanged.
    _tableModelOut = new TableModelMidiOut(data, this);
    
    tableMidiOut.setModel(_tableModelOut);
    
    tableMidiOut.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // getColumn looks columns up by header text, so these names must match the model's
    // getColumnName values, or Swing throws IllegalArgumentException.
    tableMidiOut.getColumn("#").setPreferredWidth(30);
    tableMidiOut.getColumn("Device Name").setPreferredWidth(450);    
    tableMidiOut.getColumn("Use").setPreferredWidth(40);
  } 
  
  public void FillMidiIn(MidiInputDevice[] list_inputs)
  {
    Object[][] data = new Object[list_inputs.length][3];
    
    for(int i=0; i<list_inputs.length; i++)
    {
      data[i][0] = ""+i;
      data[i][1] = list_inputs[i].getName();
      data[i][2] = false;
    }    
    
    // Disable the selection of cells
    tableMidiIn.setCellSelectionEnabled(false);
    tableMidiIn.setColumnSelectionAllowed(false);
    tableMidiIn.setRowSelectionAllowed(false);
    
   
    // Same setup as the output table, with slightly narrower index and Use columns.
    _tableModelIn = new TableModelMidiIn(data, this);
    
    tableMidiIn.setModel(_tableModelIn);
    
    tableMidiIn.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tableMidiIn.getColumn("#").setPreferredWidth(20);
    tableMidiIn.getColumn("Device Name").setPreferredWidth(450);    
    tableMidiIn.getColumn("Use").setPreferredWidth(30);
  }
  
  /**
   * Create the dialog.
   */
  public SelectMidiinOutDialog(Frame parent)
  {
    // A modal dialog makes setVisible(true) block the caller until closeWindow hides it.
    super(parent,"SelectMidiInOut",true);
    this.setModal(true);
    this.setTitle("Please select the proper Midi devices");
    
    // Position: centered on the parent frame
    int px = parent.getX();
    int py = parent.getY();
    int pw = parent.getWidth();
    int ph = parent.getHeight();
    
    // Centring example: for a parent at x = 100 with width 1000, x = 500 - 318 + 100 = 282. The
    // parent must not be null, since its bounds are read here.
    int w = 636;
    int h = 460;
    this.setBounds(
    pw/2-w/2+px,
    ph/2-h/2+py,
    w,
    h);
    
    
    this.getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    GridBagLayout gbl_contentPanel = new GridBagLayout();
    gbl_contentPanel.columnWidths = new int[]{0, 0, 2};
    gbl_contentPanel.rowHeights = new int[]{0, 0, 2};
    gbl_contentPanel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
    // Both columns share extra width equally, while row 1 (the tables) takes almost all extra
    // height and row 0 holds the labels.
    gbl_contentPanel.rowWeights = new double[]{0.05, 1.0, Double.MIN_VALUE};
    contentPanel.setLayout(gbl_contentPanel);
    {
            JLabel lblNewLabel = new JLabel("MIDI Input Devices");
            GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
            gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
            gbc_lblNewLabel.gridx = 0;
            gbc_lblNewLabel.gridy = 0;
            contentPanel.add(lblNewLabel, gbc_lblNewLabel);
    }
    {
            JLabel lblNewLabel = new JLabel("MIDI Output Devices");
            GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
            gbc_lblNewLabel.insets = new Insets(0, 0, 5, 0);
            gbc_lblNewLabel.gridx = 1;
            gbc_lblNewLabel.gridy = 0;
            contentPanel.add(lblNewLabel, gbc_lblNewLabel);
    }
    {
            JScrollPane scrollPane = new JScrollPane();
            GridBagConstraints gbc_scrollPane = new GridBagConstraints();
            gbc_scrollPane.insets = new Insets(0, 0, 0, 5);
            gbc_scrollPane.fill = GridBagConstraints.BOTH;
            gbc_scrollPane.gridx = 0;
            gbc_scrollPane.gridy = 1;
            contentPanel.add(scrollPane, gbc_scrollPane);
            {
              tableMidiIn = new JTable();
              scrollPane.setViewportView(tableMidiIn);
            }
    }
    {
            JScrollPane scrollPane = new JScrollPane();
            GridBagConstraints gbc_scrollPane = new GridBagConstraints();
            gbc_scrollPane.fill = GridBagConstraints.BOTH;
            gbc_scrollPane.gridx = 1;
            gbc_scrollPane.gridy = 1;
            contentPanel.add(scrollPane, gbc_scrollPane);           
            {                                          
              tableMidiOut = new JTable();
              scrollPane.setViewportView(tableMidiOut);
            }           
    }
    
    
    {
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
      getContentPane().add(buttonPane, BorderLayout.SOUTH);
      {
        okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              succeeded = true;
              closeWindow();
            }
        });
        
        
        {
          testLabel = new JLabel("ACME-4 not found.");
          testLabel.setForeground(Color.RED);
          buttonPane.add(testLabel);
        }
        
        {
          testButton = new JButton("Test");
          // Stays disabled until selectionChanged sees a row checked in both tables.
          testButton.setEnabled(false);
          testButton.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {              
                testMidiInOut();
              }
          });
          buttonPane.add(testButton);          
        }
    
        // OK starts disabled and is enabled only by a successful test. As the default button,
        // Enter triggers it only once it is enabled.
        okButton.setEnabled(false);
        okButton.setActionCommand("OK");
        buttonPane.add(okButton);
        getRootPane().setDefaultButton(okButton);
      }
      
      {
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {               
              closeWindow();
            }
        });
        cancelButton.setActionCommand("Cancel");
        buttonPane.add(cancelButton);
      }
    }
  }
  
  /**
   * Relies on Test being enabled only when both indices are not -1, because an index of -1 here
   * would throw on the array access. Success is judged from isError once Execute returns.
   */
  protected void testMidiInOut()
  {
    // Query the device version over the selected ports
    int i = _tableModelIn.getSelectionIndex();
    int o = _tableModelOut.getSelectionIndex();
    
    MidiInputDevice md = _list_inputs[i];
    MidiOutputDevice mo = _list_outputs[o];
    
    MidiCommand_VERSION_RESPONSE cmd = new MidiCommand_VERSION_RESPONSE(md, mo);
    cmd.Execute();
    
    if(!cmd.isError())
    {
      // Only this path enables OK, so confirming always follows a test that passed on the current
      // pair.
      okButton.setEnabled(true);
      testLabel.setForeground(new Color(0,128,0));
      testLabel.setText("ACME-4 found.");
      JOptionPane.showMessageDialog(this, "ACME-4 midi configuration successful", "Found",JOptionPane.INFORMATION_MESSAGE);
    }
    else
    {
      okButton.setEnabled(false);        
      testLabel.setForeground(Color.RED);
      testLabel.setText("ACME-4 not found.");
      JOptionPane.showMessageDialog(this, "ACME-4 not found. Please verify correct Setup!", "Error",JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Hides rather than disposes, so the caller can still read the selection after setVisible
   * returns.
   */
  protected void closeWindow()
  {
    this.setVisible(false);
  }
  

  /**
   * Called by both table models after every checkbox edit. A changed pair has not passed Test, so
   * OK is locked again.
   */
  public void selectionChanged()
  {
    int i = _tableModelIn.getSelectionIndex();
    int o = _tableModelOut.getSelectionIndex();
    
    okButton.setEnabled(false);
    testLabel.setForeground(Color.RED);
    testLabel.setText("ACME-4 not found.");
    
    // For example, with input row 2 checked and no output checked (-1), Test stays disabled.
    if(i!=-1 && o!=-1)
      testButton.setEnabled(true);
    else
      testButton.setEnabled(false);
  }
  
  /**
   * After OK both indices are valid, since OK is enabled only after a passed test and any later
   * edit locks it again. After Cancel with nothing checked, the index is -1 and the access throws.
   */
  public MidiInputDevice getMidiInputDevice()
  {
    int i = _tableModelIn.getSelectionIndex();
    return _list_inputs[i];
  }
  
  public MidiOutputDevice getMidiOutputDevice()
  {
    int o = _tableModelOut.getSelectionIndex();
    return _list_outputs[o];
  }

}
