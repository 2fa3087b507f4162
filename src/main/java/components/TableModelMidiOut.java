/*
 * A table model for the output-device list, backed by the same rows-by-3 layout of index, name and
 * Use flag. Only the Use column is editable. Each edit clears all flags, stores the new value and
 * tells the dialog, so no more than one output is ever checked. getSelectionIndex scans for the
 * first checked row and returns -1 when none is checked.
 */
package components;

import javax.swing.table.AbstractTableModel;

class TableModelMidiOut extends AbstractTableModel
{
  private String[] strings = { "#", "Device Name", "Use" };
  Object[][] _data;
  SelectMidiinOutDialog _parent;
  
  public TableModelMidiOut(Object[][] data, SelectMidiinOutDialog parent) 
  {
      super();
      _data = data;
      _parent = parent;
  }
  
  public int getSelectionIndex()
  {
    int idx = -1;
    
    for(int i=0; i<_data.length; i++)
    {
      // Unboxing the cast value means a non-Boolean in column 2 would make this throw.
      if((Boolean)_data[i][2] == true)
      {
        idx = i;
        break;
      }
    }
    return idx;
  }
  
  public int getColumnCount()
  {
     return strings.length;
  }
  
  public int getRowCount()
  {
     return _data.length;
  }
  
  public String getColumnName(int col)
  {
    switch(col) {
      case 0: return "#";
      case 1: return "Device Name";
      case 2: return "Use";
    }  
    return null;  
  }
  
  public Object getValueAt(int row, int col)
  {
      return _data[row][col];
  }
  
  public Class getColumnClass(int col)
  {
    switch(col) {
      case 0: return String.class;
      case 1: return String.class;
      case 2: return Boolean.class;
    }  
    return null;  
  }
  
  public boolean isCellEditable(int row, int col)
  {
    if(col==2) return true;
    else return false;
  }
  
  // Only one device can be selected at a time
  public void setValueAt(Object value, int row, int col)
  {
    switch(col) {
    case 2:
      // Clearing first keeps a single choice; for example, unchecking the checked row leaves no
      // selection, so the index becomes -1.
      clearSelection();
      _data[row][2] = ((Boolean)value).booleanValue();
      _parent.selectionChanged();
    break;
  }  
    
  }
  
  public void clearSelection()
  {
    for(int i=0; i<_data.length; i++)
    {
      _data[i][2] = false;
    }        
    fireTableDataChanged();
  }
  
  /**
   * Does not call selectionChanged, and the change event fires before the chosen row is marked.
   */
  public void selectDevice(int row)
  {
    clearSelection();
    
    if(row>=0)
      _data[row][2] = true;
    
  }

}
