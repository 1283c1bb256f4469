package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.PropertySheetEntry;
import com.sap.engine.frame.core.configuration.admin.PropertySheetExtension;
import com.sap.engine.gui.SortTable;
import com.sap.engine.services.configuration.exception.SAPConfigurationIllegalArgumentException;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class PropertySheetPanel extends BasePanel implements ListSelectionListener, MouseMotionListener {

  private ConfigurationExtension _config;
  private PropertySheetExtension _sheet;
  private SortTable _sheetTable;
  private PropertySheetTableModel _sheetTableModel;
  private JScrollPane _scrollableTable;
  private MyTableCellRenderer _myRenderer;
  private boolean _editMode;
  private String m_toolTips[];
  private int m_dismissDelay;
  private int m_initialDelay;
  private int m_reshowDelay;
  private boolean m_delaysApplied;
 
  /** Creates new form PropertySheetPanel */
  public PropertySheetPanel(ConfigurationExtension configuration, boolean editMode) throws Exception {
    if(configuration == null)
      throw(new SAPConfigurationIllegalArgumentException("configuration_1202"));
    _config = configuration;
    _sheet = _config.getPropertySheetExtensionInterface();
    _editMode = editMode;
    
    // create the table
    _sheetTableModel = new PropertySheetTableModel(this);
    
    // special treatment to have a tooltip
    _sheetTable = new MyPropertySheetTable(this, _sheetTableModel);
    // The model is given the column model right after the table is built, before any values are
    // set, so it can work with the columns the table actually shows.
    _sheetTableModel.setColumnModel(_sheetTable.getColumnModel());
    _sheetTable.getTableHeader().setReorderingAllowed(false);    
    _sheetTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _sheetTable.getSelectionModel().addListSelectionListener(this);
    _scrollableTable = new JScrollPane(_sheetTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    setLayout(new BorderLayout());
    add(_scrollableTable, BorderLayout.CENTER);

    PropertySheetEntry values[] = _sheet.getAllEntries();
    _sheetTableModel.setValues(values);
    
    // remember the global tooltip delays, they are restored when the panel is removed
    m_dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
    m_initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
    m_reshowDelay  = ToolTipManager.sharedInstance().getReshowDelay();
    
    ToolTipManager.sharedInstance().setDismissDelay(3000);
    ToolTipManager.sharedInstance().setInitialDelay(2000);
    ToolTipManager.sharedInstance().setReshowDelay(2000);
    m_delaysApplied = true;

    // The tooltips are generated only after the table holds its values, because the array is sized
    // from the model's entries and indexed through the table's sort mapping.
    generateToolTips();
    _sheetTable.addMouseMotionListener(this);
    
    // create a custom cell renderer 
    _myRenderer =  new MyTableCellRenderer(this);
    
    // loop over cols and set special Renderer for String columns
    for(int i = 0; i < _sheetTable.getColumnCount(); i++) {
      // The class$ helper resolves String.class lazily and caches it in class$java$lang$String, so
      // only columns whose declared class is exactly String get the shortening renderer.
      if(_sheetTable.getColumnClass(i) == (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String))
        _sheetTable.getColumnModel().getColumn(i).setCellRenderer(_myRenderer);    
    }    
  }    

  private PropertySheetEntry getSelectedConfiguration() {
    PropertySheetEntry selectedEntry = null;
    
    if(_sheetTable.getSelectedRowCount() == 0) return(null);
    
    int selectedRow = _sheetTable.getSelectedRow();
    
    // The sheet table is sorted ... thats why the selected row has to be mapped back to the original entry!
    PropertySheetEntry allRows[] = _sheetTableModel.getValues();
    // getDataIndex maps the view row back to the model row. For example, after sorting, view row 0
    // may be model row 5.
    selectedEntry = allRows[_sheetTable.getDataIndex(selectedRow)];
    
    return(selectedEntry);
  }

  /**
   * Implementation of ListSelectionListener.
   */  
  public void valueChanged(ListSelectionEvent event) {
    // ignore if it is an adjusting value ... wait until first click happened
    if(event.getValueIsAdjusting()) return;
    
    try {      
      if(_sheetTable.getSelectedRowCount() == 0) return; // nothing is currently selected
      int selectedRow = _sheetTable.getSelectedRow();
      // The selection is cleared before the dialog opens, so clicking the same row again fires a
      // fresh selection event. The call re-enters valueChanged, where the zero-row check returns
      // at once.
      _sheetTable.clearSelection();
      
      // the sheet table is sorted ... thats why the selected row has to be mapped back to the original entry!
      PropertySheetEntry allRows[] = _sheetTableModel.getValues();
      PropertySheetEntry selectedEntry = allRows[_sheetTable.getDataIndex(selectedRow)];
                   
      String title = null;
      if(_editMode) title = "Change property entry";
      else title = "View property entry";
      
      PropertySheetEntryPanel entryPane = new PropertySheetEntryPanel(selectedEntry, _editMode);
      JDialog dLog = ComponentFactory.createDialog(this, entryPane, title, true);
      dLog.setVisible(true);
      
      // if changed, then set to sheet extension
      if(entryPane.wasModified()) { 
        
        Object value = entryPane.getCustomValue();
        // A null custom value from the dialog means the entry goes back to its default rather than
        // being set to null.
        if(value == null) _sheet.getPropertyEntry(selectedEntry.getName()).restoreDefault();
        else _sheet.getPropertyEntry(selectedEntry.getName()).setValue(value);
        // The entries are fetched again after a change, so the table and the tooltips show what
        // the sheet now holds rather than the old array.
        PropertySheetEntry values[] = _sheet.getAllEntries();
        _sheetTableModel.setValues(values);
        generateToolTips();
      }		
    } catch(Exception exc) {
      displayException(exc);
    }    
  }
  
  public void mouseDragged(MouseEvent e) {
    // not interested in mouse dragged event
  }

  public void mouseMoved(MouseEvent e) {
    Point mousePosition = e.getPoint();
    // The view row under the pointer is mapped to its model index, because m_toolTips is stored by
    // model index.
    int row = _sheetTable.getDataIndex(_sheetTable.rowAtPoint(mousePosition));
    // try to speed up process by caching the tooltip texts
    _sheetTable.setToolTipText(m_toolTips[row]);
  }
  
  ///////////////  tooltip handling /////////////////////////////////////////////////////////////////////////

  /**
   * generates the tooltip of each entry in the property table
   */
  public void generateToolTips() {
    PropertySheetEntry entries[] = _sheetTableModel.getValues();
    // The array is rebuilt from scratch on each call, so it always matches the current entry
    // count.
    m_toolTips = new String[entries.length];

    for (int i = 0; i < entries.length; i++) {
      PropertySheetEntry entry = entries[_sheetTable.getDataIndex(i)];
      String key = entry.getName();
      Object def = entry.getDefaultValue();
      // For secure entries both the default and the custom value are replaced by a placeholder, so
      // the real content never reaches the tooltip HTML.
      if(entry.isSecure()) def = "[secure content]"; // for security reasons

      Object custom = entry.getCustomValue();
      if(entry.isSecure()) custom = "[secure content]"; // for security reasons
        
      String descr = entry.getDescription();
      
      m_toolTips[_sheetTable.getDataIndex(i)] = buildToolTip(key, def, custom, descr);
    } 
  }
  
  /**
   * Builds the HTML tooltip text for one property entry.
   */
  private String buildToolTip(String key, Object def, Object custom, String descr) {
    StringBuffer html = new StringBuffer();
    
    // add font type and size to match the rest of the GUI
    html.append("<html><font face=");
    html.append(getFont().getName());
    html.append(" size=2>");
    
    html.append("Click to view/edit this PropertyEntry.<br>");
    
    html.append("<b>Description:</b> <br>");
    if(descr != null && !descr.equals("")) wordWrapAppend(html, descr);
    else html.append("[no description]<br>");
    html.append("<br>"); 
    
    html.append("<b>Key:</b> <br>");
    html.append(key);
    html.append("<br><br>");
     
    html.append("<b>Default Value:</b> <br>");  
    // def.toString() is called without a null check, so every entry needs a non-null default here.
    // A null custom value, by contrast, is shown as "[undefined]".
    wordWrapAppend(html, def.toString());
    
    html.append("<br><b>Custom Value:</b> <br>"); 
    if(custom != null) wordWrapAppend(html, custom.toString());
    else html.append("[undefined]<br>");

    html.append("</font></html>");
    return(html.toString());
  }
  
  /**
   * Constraint:
   * Tooltip does not automatically wrap the text, with whitspace as delimiters
   *  
   * Flaw: Only whitespace is recognized - other possible delimiters, like ,./#- are ignored,
   * in order to keep things simple
   */
  private void wordWrapAppend(StringBuffer buffer, String text) {
    
    String whiteSpaces = " \t";
    int MAX_LENGTH = 80;
    
    String line = null;  
    // An empty text gives index -1, so the loop never runs and nothing is appended, not even
    // "<br>".
    int index = text.length() > 0 ? 0 : -1;
   
    while (index != -1) {
      index = text.indexOf('\n');
      if (index != -1) {
        line = text.substring(0, index);
        text = text.substring(index + 1);
      } else line = text;
   
      int wrapIndex;
      // Each line is split into chunks of at most 79 characters. The break goes before the last
      // space or tab found by scanning back from position 79.
      while (line.length() > MAX_LENGTH) {
        for (wrapIndex = MAX_LENGTH - 1; wrapIndex > 0
               && whiteSpaces.indexOf(line.charAt(wrapIndex)) == -1; wrapIndex--);
   
        // In case that there is no white space, then break
        // the line on the first possible position.
        if (wrapIndex == 0) wrapIndex = MAX_LENGTH - 1;
          
        buffer.append(line.substring(0, wrapIndex));
        buffer.append("<br>");
        // The whitespace at the break point stays at the start of the next chunk.
        line = line.substring(wrapIndex);
      }
      buffer.append(line);
      buffer.append("<br>");  
    }
  }  

  /*
   * When finalizing this class, set again the default tooltip delay
   */
  protected void finalize() throws Throwable {
    super.finalize();
    if(m_delaysApplied) {
      ToolTipManager.sharedInstance().setDismissDelay(m_dismissDelay);
      ToolTipManager.sharedInstance().setInitialDelay(m_initialDelay);
      ToolTipManager.sharedInstance().setReshowDelay(m_reshowDelay);
    }
  }

  public void addNotify() {
    super.addNotify();
    if(!m_delaysApplied) {
      m_dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
      m_initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
      m_reshowDelay  = ToolTipManager.sharedInstance().getReshowDelay();
      ToolTipManager.sharedInstance().setDismissDelay(3000);
      ToolTipManager.sharedInstance().setInitialDelay(2000);
      ToolTipManager.sharedInstance().setReshowDelay(2000);
      m_delaysApplied = true;
    }
  }

  public void removeNotify() {
    if(m_delaysApplied) {
      ToolTipManager.sharedInstance().setDismissDelay(m_dismissDelay);
      ToolTipManager.sharedInstance().setInitialDelay(m_initialDelay);
      ToolTipManager.sharedInstance().setReshowDelay(m_reshowDelay);
      m_delaysApplied = false;
    }
    super.removeNotify();
  }
  
  
  
  ///////////////  inner class extension to SortTable to overwrite getToolTipLocation /////////////////////////////////////////////////////////////////////////  
  
  public static class MyPropertySheetTable extends SortTable { 
    private final PropertySheetPanel owner;
    
    public MyPropertySheetTable(PropertySheetPanel owner, AbstractTableModel model) {
      super(model);
      this.owner = owner;
      // setModel is called again after super(model), as the SortTable base may set up its own
      // state there.
      setModel(model);
    }
    
    /**
     * Overriding to display a tooltip always at the bottom right corner of the table.
     */
    public Point getToolTipLocation(MouseEvent event) {
      // The point is the component's own width and height, which puts the tooltip at its
      // lower-right corner.
      int x = event.getComponent().getWidth(); 
      int y = event.getComponent().getHeight(); 
      return(new Point(x,y));
    } 
  }
  ///////////////  inner class extension to DefaultTableCellRenderer - to shorten multi-line cell texts /////////////////////////////////////////////////////////////////////////
  
  public static class MyTableCellRenderer extends DefaultTableCellRenderer { 
    
    private final PropertySheetPanel owner;

    public MyTableCellRenderer(PropertySheetPanel owner) {
      super();
      this.owner = owner;
    }

    /**
     * Overwritten to shorten cell contents if they are multi-line
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
      Component retComponent = null;
      if(value != null) {
        value = shortenMultiLineString(value.toString());
      }
      retComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
      return(retComponent); 
    }
    
    private String shortenMultiLineString(String value) {
      String ret = null;
      int index = 0;
  
      // Only the first line is kept. For example, "a\nb" is shown as "a...".
      if(value != null && (index = value.indexOf('\n')) != -1) {   
        ret = new StringBuffer().append(value.substring(0, index)).append("...").toString();
      } else {
        ret = value;     
      }
      return(ret);
    }
  }
  
  static Class class$(String className) {
    try { return(Class.forName(className)); }
    catch (ClassNotFoundException e) { throw(new NoClassDefFoundError(e.getMessage())); }
  }
  static Class class$java$lang$String;

}
