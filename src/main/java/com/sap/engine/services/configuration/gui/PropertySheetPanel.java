/*
 * Lists the entries of a configuration's property sheet in a sortable, single-selection table and
 * opens a modal PropertySheetEntryPanel for the row the user selects. After the dialog closes, a
 * reported change is written to the sheet as a new value or a restored default. All entries are
 * then reloaded into the PropertySheetTableModel and the tooltips rebuilt. Per-row HTML tooltips
 * are precomputed into an array indexed like the model and looked up on mouse movement. While
 * shown, the panel swaps the delays of the shared ToolTipManager.
 */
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

import javax.swing.JComponent;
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

/** The panel displays all PropertySheetEntries of a given PropertySheetExtension-object. */
public class PropertySheetPanel
  extends BasePanel
  implements ListSelectionListener, MouseMotionListener {

  private ConfigurationExtension _config;
  private PropertySheetExtension _sheet;
  private SortTable _sheetTable;
  private PropertySheetTableModel _sheetTableModel;
  private JScrollPane _scrollableTable;
  private MyTableCellRenderer _myRenderer;
  /**
   * Passed to every entry editor and decides between the change and view dialog titles.
   */
  private boolean _editMode;
  //tooltip delays
  private int m_dismissDelay;
  private int m_initialDelay;
  private int m_reshowDelay;
  /**
   * True while the shared ToolTipManager holds this panel's delays and the saved values are still
   * to be restored. It keeps the restore from running twice and the save from overwriting the
   * original delays.
   */
  private boolean m_delaysApplied;
  /**
   * One HTML tooltip per entry, indexed by the model's data index rather than the sorted view row.
   */
  private String[] m_toolTips;

  public PropertySheetPanel (ConfigurationExtension config, boolean editMode)
    throws Exception
  {
    // A null configuration is rejected before any component is built.
    if (config == null) {
      throw new SAPConfigurationIllegalArgumentException("configuration_1202");
    }
    _config = config;
    _sheet = _config.getPropertySheetExtensionInterface();
    _editMode = editMode;
    
    _sheetTableModel = new PropertySheetTableModel(this);

    _sheetTable = new MyPropertySheetTable(this, _sheetTableModel);
    // The model sets column widths through the table's column model, so it can be handed over only
    // after the table exists.
    _sheetTableModel.setColumnModel(_sheetTable.getColumnModel());
    _sheetTable.getTableHeader().setReorderingAllowed(false);
    // Single selection makes getSelectedRow the one row to open.
    _sheetTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _sheetTable.getSelectionModel().addListSelectionListener(this);
    _scrollableTable = new JScrollPane(_sheetTable,
                                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    setLayout(new java.awt.BorderLayout());
    add(_scrollableTable, java.awt.BorderLayout.CENTER);

    PropertySheetEntry[] values = _sheet.getAllEntries();
    _sheetTableModel.setValues(values);

    // store default tooltip delays
    m_dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
    m_initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
    m_reshowDelay = ToolTipManager.sharedInstance().getReshowDelay();

    // set new tooltip timeouts
    ToolTipManager.sharedInstance().setDismissDelay(3000);
    // These delays are in milliseconds and hold for every component using the shared manager,
    // which is why the originals were saved just above.
    ToolTipManager.sharedInstance().setInitialDelay(2000);
    ToolTipManager.sharedInstance().setReshowDelay(2000);
    // Marks the delays as applied so addNotify does not save them a second time and overwrite the
    // originals.
    m_delaysApplied = true;

    // Must follow setValues, since the tooltips are built from the model's current entries.
    generateToolTips();

    _sheetTable.addMouseMotionListener(this);

    // show only the first line of multiline String-Values
    _myRenderer = new MyTableCellRenderer(this);
    // By the model's column classes this covers the name and value columns; the Boolean custom
    // column keeps the table's default renderer.
    for (int i = 0; i < _sheetTable.getColumnCount(); i++) {
      if (_sheetTable.getColumnClass(i) == String.class) {
        _sheetTable.getColumnModel().getColumn(i).setCellRenderer(_myRenderer);
      }
    }
  }

  /**
   * Maps the selected view row through the sort order to the model array; returns null when
   * nothing is selected.
   */
  private PropertySheetEntry getSelectedConfiguration() {
    if (_sheetTable.getSelectedRowCount() == 0) {
      return null;
    }
    int selectedRow = _sheetTable.getSelectedRow();
    PropertySheetEntry[] allRows = _sheetTableModel.getValues();
    return allRows[_sheetTable.getDataIndex(selectedRow)];
  }

  public void valueChanged (ListSelectionEvent event) {
    if (event.getValueIsAdjusting()) {
      return;
    }
    try {
      if (_sheetTable.getSelectedRowCount() == 0) {
        return;
      }
      // The row is captured before the selection is cleared. Clearing lets the same row be clicked
      // again to reopen it, and the event that clearing fires stops at the empty-selection check
      // above.
      int selectedRow = _sheetTable.getSelectedRow();

      // clear selection
      _sheetTable.clearSelection();
      PropertySheetEntry[] allRows = _sheetTableModel.getValues();
      PropertySheetEntry selected = allRows[_sheetTable.getDataIndex(selectedRow)];

      String title = null;
      if (_editMode) {
        title = "Change property entry";
      } else {
        title = "View property entry";
      }

      PropertySheetEntryPanel editor = new PropertySheetEntryPanel(selected, _editMode);
      // The dialog is modal, so setVisible blocks until one of the editor's buttons hides it, and
      // the editor's results are read only afterwards.
      JDialog dialog = ComponentFactory.createDialog(this, editor, title, true);
      dialog.setVisible(true);

      if (editor.wasModified()) {
        Object customValue = editor.getCustomValue();
        // A null custom value from a modified editor means Restore default was pressed.
        if (customValue == null) {
          _sheet.getPropertyEntry(selected.getName()).restoreDefault();
        } else {
          _sheet.getPropertyEntry(selected.getName()).setValue(customValue);
        }
        // All entries are fetched again so the table and tooltips show the values the sheet now
        // holds.
        PropertySheetEntry[] values = _sheet.getAllEntries();
        _sheetTableModel.setValues(values);
        generateToolTips();
      }
    } catch (Exception e) {
      displayException(e);
    }
  }

  /**
   * do nothing
   */
  public void mouseDragged(MouseEvent e) {
  }

  /**
   * Update text of tool tip
   */
  public void mouseMoved(MouseEvent e) {
    Point p = e.getPoint();
    // Converts the view row under the pointer to the model index used by the tooltip array.
    int row = _sheetTable.getDataIndex( _sheetTable.rowAtPoint(p));
    _sheetTable.setToolTipText(m_toolTips[row]);
  }

  /**
   * pregenerate html-code for all property enties
   */
  public void generateToolTips() throws Exception {
    PropertySheetEntry[] entries = _sheetTableModel.getValues();
    m_toolTips = new String[entries.length];
    for (int i = 0; i < entries.length; i++) {
      // Both the entry read here and the tooltip stored below use the data index of view row i, so
      // the array lines up with the model order that mouseMoved looks up.
      PropertySheetEntry entry = entries[_sheetTable.getDataIndex(i)];

      String key = entry.getName();
      Object def = entry.getDefaultValue();
      // Secure entries show a placeholder instead of their default and custom values.
      if (entry.isSecure()) {
        def = "[secure content]";
      }
      Object custom = entry.getCustomValue();
      if (entry.isSecure()) {
        custom = "[secure content]";
      }
      String descr = entry.getDescription();

      m_toolTips[_sheetTable.getDataIndex(i)] = buildToolTip(key, def, custom, descr);
    }
  }
  
  /**
   * Builds one HTML tooltip in the panel's font with description, key, default and custom value. A
   * null or empty description becomes [no description] and a null custom value becomes
   * [undefined]. The default must be non-null because its toString is called.
   */
  private String buildToolTip(String key, Object def, Object custom, String descr) {
    StringBuffer html = new StringBuffer();

    html.append("<html><font face=");
    html.append(getFont().getName());
    html.append(" size=2>");
    html.append("Click to view/edit this PropertyEntry.<br>");
    html.append("<b>Description:</b> <br>");
    if (descr != null && !descr.equals("")) {
      wordWrapAppend(html, descr);
    } else {
      html.append("[no description]<br>");
    }
    html.append("<br><b>Key:</b> <br>");
    html.append(key);
    html.append("<br><br><b>Default Value:</b> <br>");
    wordWrapAppend(html, def.toString());
    html.append("<br><b>Custom Value:</b> <br>");
    if (custom != null) {
      wordWrapAppend(html, custom.toString());
    } else {
      html.append("[undefined]<br>");
    }
    html.append("</font></html>");

    return html.toString();
  }

  /**
   * Appends text one source line at a time, each ending in <br>. For ab\ncd the first pass appends
   * ab<br> and keeps cd; the second pass finds no newline, appends cd<br> and ends the loop. Empty
   * text appends nothing, because the loop starts at index -1.
   */
  private void wordWrapAppend(StringBuffer buffer, String text) {
    String whiteSpaces = " \t";
    int MAX_LENGTH = 80;
    String line = null;
    // loop until the last line (no further line break) has been appended
    for (int index = text.length() - 1; index >= 0; ) {
      // line breaks
      index = text.indexOf('\n');
      if (index != -1) {
        line = text.substring(0, index);
        // cut line
        text = text.substring(index + 1);
      } else {
        line = text;
      }
      // wrap
      int wrapIndex = 0;
      // Searches backward from position 79 for a space or tab and cuts just before it, so the
      // whitespace begins the next piece; a line with none is cut hard at 79. For 100 letters
      // without spaces this appends 79 letters, <br>, then the remaining 21.
      while (line.length() > MAX_LENGTH) {
        // search wrap position
        for (wrapIndex = MAX_LENGTH - 1;
             (wrapIndex > 0) && (whiteSpaces.indexOf(line.charAt(wrapIndex)) == -1);
             wrapIndex--) {
        }
        if (wrapIndex == 0) {
          wrapIndex = MAX_LENGTH - 1;
        }
        buffer.append(line.substring(0, wrapIndex));
        buffer.append("<br>");
        line = line.substring(wrapIndex);
      }
      buffer.append(line);
      buffer.append("<br>");
    }
  }

  /**
   * set default tooltip delays
   */
  protected void finalize() throws java.lang.Throwable {
    super.finalize();
    // Restores the saved delays if the panel is collected while they are still applied.
    if (m_delaysApplied) {
      ToolTipManager.sharedInstance().setDismissDelay(m_dismissDelay);
      ToolTipManager.sharedInstance().setInitialDelay(m_initialDelay);
      ToolTipManager.sharedInstance().setReshowDelay(m_reshowDelay);
    }
  }

  public void addNotify() {
    super.addNotify();
    // Reapplies the panel's delays when it is shown again after removeNotify restored the
    // originals, saving the current values first.
    if (!m_delaysApplied) {
      m_dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
      m_initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
      m_reshowDelay = ToolTipManager.sharedInstance().getReshowDelay();
      ToolTipManager.sharedInstance().setDismissDelay(3000);
      ToolTipManager.sharedInstance().setInitialDelay(2000);
      ToolTipManager.sharedInstance().setReshowDelay(2000);
      m_delaysApplied = true;
    }
  }

  public void removeNotify() {
    // Puts back the delays saved before this panel changed them and clears the flag so finalize
    // does not restore them a second time.
    if (m_delaysApplied) {
      ToolTipManager.sharedInstance().setDismissDelay(m_dismissDelay);
      ToolTipManager.sharedInstance().setInitialDelay(m_initialDelay);
      ToolTipManager.sharedInstance().setReshowDelay(m_reshowDelay);
      m_delaysApplied = false;
    }
    super.removeNotify();
  }

  public static class MyPropertySheetTable extends SortTable {

    private final PropertySheetPanel panel;

    public MyPropertySheetTable(PropertySheetPanel panel, AbstractTableModel model) {
      super(model);
      this.panel = panel;
      setModel(model);
    }

    // show tooltips at the bottom right corner of the table
    public Point getToolTipLocation(MouseEvent event) {
      // Places tooltips at the table's bottom-right corner, in the table's own coordinates, rather
      // than next to the pointer.
      int x = event.getComponent().getWidth();
      int y = event.getComponent().getHeight();
      return new Point(x, y);
    }
  }

  public static class MyTableCellRenderer extends DefaultTableCellRenderer {

    private final PropertySheetPanel panel;

    public MyTableCellRenderer(PropertySheetPanel panel) {
      this.panel = panel;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
      if (value != null) {
        // Any non-null value is turned into a string and cut at its first newline, so a\nb is
        // drawn as a... in the cell.
        value = shortenMultiLineString(value.toString());
      }
      Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

      return c;
    }

    /**
     * return first line of multiline string
     * return same string for single line
     * @param text
     * @return String
     */
    private String shortenMultiLineString(String text) {
      String result = null;
      int index = 0;
      if ((text != null) && ((index = text.indexOf('\n')) != -1)) {
        result = text.substring(0, index) + "...";
      } else {
        result = text;
      }
      return result;
    }
  }
}
