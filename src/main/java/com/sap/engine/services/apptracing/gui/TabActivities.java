/*
 * Shows activities fetched from the management interface as a read-only table, with toolbar
 * actions that delete the selected rows or reload the list. The panel starts with no interface, so
 * the constructor's refresh only lays out the empty table, and show supplies the interface and
 * loads the data. Refresh pulls an Activity array from the remote side into the inner table model,
 * then revalidates and repaints by hand, because the model ignores listener registration and never
 * fires change events. Delete sends each selected Activity to removeActivity and then refreshes
 * once.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.res.TraceResources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TabActivities extends JPanel
{
  private final Action actionRefresh;
  private final Action actionDelete;

  /**
   * Guards refresh against re-entry; it is cleared in a finally block so a failed fetch cannot
   * leave later refreshes blocked.
   */
  private boolean isRefreshing = false;
  private final MyTableModel model = new MyTableModel();

  private JTable table;
  private JScrollPane scroll;

  private AppTracingManagementInterface mgmt;


  public TabActivities()
  {
    super(new BorderLayout());

    actionRefresh = new AbstractTraceAction(
      "REFRESH", IconLoader.load("general/refresh.gif"))
    {
      public void actionPerformed(final ActionEvent e)
      {
        refresh();
      }
    };

    actionDelete = new AbstractTraceAction(
      "DELETE", IconLoader.load("general/delete.gif"))
    {
      public void actionPerformed(final ActionEvent e)
      {
        delete();
      }
    };

    final JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(actionDelete);
    toolBar.add(actionRefresh);
    super.add(toolBar, BorderLayout.NORTH);

    final JPanel central = new JPanel(new BorderLayout());
    super.add(central, BorderLayout.CENTER);

    table = new JTable(model);

    scroll = new JScrollPane(table);
    scroll.setHorizontalScrollBarPolicy(
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);


    central.add(table.getTableHeader(), BorderLayout.NORTH);

    central.add(scroll, BorderLayout.CENTER);

    // mgmt is still null here, so this call only revalidates and repaints the empty table.
    refresh();
  }


  /**
   * Table model over a snapshot array of Activity objects; row i shows items[i], so table row
   * indexes equal array indexes, which delete relies on.
   */
  private static class MyTableModel implements TableModel
  {
    /**
     * Null until the first successful fetch; getRowCount then reports 0 rows, so getValueAt is not
     * reached with a null array.
     */
    Activity items[];

    /**
     * Timestamps are milliseconds passed to Date and shown as day/month/year with 24-hour time.
     */
    private static final SimpleDateFormat format =
      new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");

    /**
     * Indexed directly by Activity.getScope(), so scopes 0, 1 and 2 map to the none, request and
     * session resource keys.
     */
    private static String SCOPES[] = {
      "TRACE_GUI_SCOPE_NONE",
      "TRACE_GUI_SCOPE_REQUEST",
      "TRACE_GUI_SCOPE_SESSION"};

    /**
     * Index 0 is used for active activities and 1 for inactive ones, see getValueAt.
     */
    private static String ACTIVE_STATES[] = {
      "TRACE_GUI_ACTIVE_YES",
      "TRACE_GUI_ACTIVE_NO"};

    /**
     * Order must match the COL_ constants below; each entry is a resource key looked up on every
     * getColumnName call.
     */
    private static String TITLES[] = {
      "TRACE_GUI_ACTIVITY_TIME",
      "TRACE_GUI_ACTIVITY_ACTIVE",
      "TRACE_GUI_ACTIVITY_SCOPE",
      "TRACE_GUI_ACTIVITY_USER",
      "TRACE_GUI_ACTIVITY_DSR",
      "TRACE_GUI_ACTIVITY_HTTP",
      "TRACE_GUI_ACTIVITY_SECURITY"};

    private static final int COLUMNS = TITLES.length;
    private static final int
      COL_TIME = 0,
      COL_ACTIVE = 1,
      COL_SCOPE = 2,
      COL_USER = 3,
      COL_DSR = 4,
      COL_HTTP = 5,
      COL_SEC = 6;


    void setItems(final Activity[] items)
    {
      this.items = items;
    }


    public int getRowCount()
    {
      if (items == null)
        return 0;
      return items.length;
    }

    public int getColumnCount()
    {
      return COLUMNS;
    }

    public String getColumnName(final int columnIndex)
    {
      return TraceResources.getString(TITLES[columnIndex]);
    }

    public Class getColumnClass(final int columnIndex)
    {
      // Every column reports String; the Class object is resolved once by name and cached in the
      // static stringClass.
      return stringClass == null ?
        (stringClass = classForName("java.lang.String")) : stringClass;
    }

    public boolean isCellEditable(final int rowIndex, final int columnIndex)
    {
      return false;
    }

    public Object getValueAt(final int rowIndex, final int columnIndex)
    {
      final Activity a = items[rowIndex];
      switch (columnIndex)
      {
        case COL_TIME:
          return format.format(new Date(a.getTimestamp()));

        case COL_ACTIVE:
          return TraceResources.getString(ACTIVE_STATES[a.isActive() ? 0 : 1]);

        case COL_SCOPE:
          return TraceResources.getString(SCOPES[a.getScope()]);

        case COL_USER:
          return a.getUser();

        case COL_DSR:
          return a.getDsrGuid();

        case COL_HTTP:
          return a.getHttpID();

        case COL_SEC:
          return a.getSecurityID();
      }
      // Column indexes outside 0 to 6 yield an empty string.
      return "";
    }

    public void setValueAt(final Object aValue,
                           final int rowIndex, final int columnIndex)
    {
    }

    /**
     * Listeners are not stored, so the JTable never hears of data changes; refresh makes up for
     * this with an explicit revalidate and repaint.
     */
    public void addTableModelListener(final TableModelListener l)
    {
    }

    public void removeTableModelListener(final TableModelListener l)
    {
    }
    
    static Class classForName(final String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException x)
      {
        // A missing class is rethrown as an Error, so callers need no checked-exception handling.
        throw new NoClassDefFoundError(x.getMessage());
      }
    }
    
    static Class stringClass;
  }


  public void show(final AppTracingManagementInterface mgmt)
  {
    this.mgmt = mgmt;

    refresh();
  }


  void refresh()
  {
    if (isRefreshing)
      return;

    isRefreshing = true;
    try
    {
      if (mgmt != null)
      {
        try
        {
          // On RemoteException the previous items stay in the model and only the stack trace is
          // printed.
          final Activity[] items = mgmt.getActivities();
          model.setItems(items);
        }
        catch (RemoteException ex)
        {
          ex.printStackTrace(System.out);
        }
      }

      if (table != null)
      {
        scroll.getViewport().revalidate();
        scroll.revalidate();
        table.repaint();
      }
    }
    finally
    {
      isRefreshing = false;
    }
  }


  void delete()
  {
    if (mgmt == null)
      return;

    if (model.items == null)
      return;

    // Selected view rows are used directly as indexes into model.items, since no sorter reorders
    // the rows.
    final int selected[] = table.getSelectedRows();
    if (selected != null && selected.length > 0)
    {
      // Caps the loop at the current row count; for example, 3 selected rows in a 5-row table give
      // size 3.
      final int size = Math.min(table.getRowCount(), selected.length);
      for (int i = 0; i < size; i++)
        try
        {
          mgmt.removeActivity(model.items[selected[i]]);
        }
        catch (RemoteException ex)
        {
          ex.printStackTrace(System.out);
        }
      // A single refresh after all removals reloads the list from the interface.
      refresh();
    }
  }

}
