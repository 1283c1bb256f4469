package com.sap.engine.services.monitor.gui.history;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.history.IExtremum;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.library.monitor.history.IHistoryStatistics;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Modeless dialog listing the stored history of one performance node, one tab per period, with one
 * row per statistics entry.
 */
public class PerformanceHistoryDialog extends JDialog {

  static final int INITIAL_DIALOG_POSITION = 200;
  static final int MAX_DIALOG_POSITION = 500;
  static final int DIALOG_POSITION_OFFSET = 20;
  static final String LABEL_BUTTON_HISTORY_DIALOG = "History";
  static final Dimension TABLE_DIMENSION = new Dimension(500, 200);
  static final String DIALOG_TITLE = "Data History of ";
  static final int COLUMN_INDEX_TIME = 0;
  static final int COLUMN_INDEX_AVERAGE = 1;
  static final int COLUMN_INDEX_MIN = 2;
  static final int COLUMN_INDEX_MAX = 3;
  static final int COLUMN_INDEX_COUNS = 4;

  /**
   * Shared by every dialog; SimpleDateFormat is not thread safe, so it must only be used from the
   * event thread.
   */
  static final SimpleDateFormat formatter
    = new SimpleDateFormat("hh:mm a");

  /**
   * Next top left corner for a new dialog, shared by all instances so each new dialog is shifted
   * from the last one.
   */
  static int X_LOCATION = 100;
  static int Y_LOCATION = 100;

  private Object[] tableColumnNames;

  /**
   * Creates and shows the history dialog for the given node.
   *
   *
   * @param mainFrame
   * @param node
   * @param mri
   */
  public PerformanceHistoryDialog(Frame mainFrame, IPerformanceMonitorNode node,
    MonitorRuntimeControlInterface mri) {

    // The third argument false makes the dialog modeless, so several history dialogs can stay open
    // next to the monitor frame.
    super(mainFrame, DIALOG_TITLE+((IMonitorNode) node).getName()+" "+node.getUnit() , false);

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    IHistory ihistory = null;

    try {
      // A RemoteException leaves ihistory null, which shows the "no history" label instead of the
      // tabs.
      ihistory = mri.getHistory(node);
    } catch (RemoteException re) {
      //$JL-EXC$
      re.printStackTrace();
    }

    String unit = "";

    if ((node.getUnit() != null) && !node.getUnit().equals("")) {
      unit = " [" + node.getUnit() + "]";
    }

    if (ihistory != null) {

      String avereging_mode = "";

      // Modes other than 0 and 1 leave the average column header as just the unit.
      switch (ihistory.getAveragingMode()) {
        case 0:
          avereging_mode = "arithmetic averaging";

          break;

        case 1:
          avereging_mode = "time weighted average";

          break;
      }

      // Column order must match the COLUMN_INDEX_* constants used in getHistoryStatistics.
      tableColumnNames = new Object[]{"time", avereging_mode + unit,
        "min" + unit, "max" + unit, "counts"};

      this.getContentPane().setLayout(new GridLayout(1, 1));
      this.getContentPane().add(createHistoryTablePanel(ihistory));
    } else {
      this.getContentPane().add(new JLabel("There is no available history till that moment!"));
    }

    // Placed at the current shared position first, then the position is advanced for the next
    // dialog.
    setLocation(X_LOCATION, Y_LOCATION);
    setNewWindowLocation();
    pack();
    setVisible(true);
    
  }

  /*
   * Method for setting the new X,Y location coordinates for the dialog window
   */

  void setNewWindowLocation() {

    // Each axis steps by 20 from 100 until it reaches 500, then restarts at 200, e.g. 100, 120,
    // ..., 500, 200, 220.
    if (X_LOCATION < MAX_DIALOG_POSITION) {
      X_LOCATION += DIALOG_POSITION_OFFSET;
    } else {
      X_LOCATION = INITIAL_DIALOG_POSITION;
    }

    if (Y_LOCATION < MAX_DIALOG_POSITION) {
      Y_LOCATION += DIALOG_POSITION_OFFSET;
    } else {
      Y_LOCATION = INITIAL_DIALOG_POSITION;
    }

  }

  /**
   * This method creates a JTabbedPane with one tab per history period
   *
   *
   *
   * @param ihistory
   * @return an object of the type JComponent
   */
  private JTabbedPane createHistoryTablePanel(IHistory ihistory) {
    JTabbedPane tabs = new JTabbedPane();

    if (ihistory != null) {

      Serializable[] ahistory = null;

      /**
       * loading the minutes history
       */

      JPanel minuteTable = null;

      // Each period is loaded in its own try block, so a failure in one period only drops that tab
      // and the others still show.
      try {

        ahistory = ihistory.getMinutesHistory();

        if (ahistory != null) {
          minuteTable = createMinutesTable(ahistory);
          tabs.add("Minute history", minuteTable);
        } else {
          tabs.add("Minute history", new JLabel("Minute history N/A"));
        }

      } catch (Exception e) {
        //$JL-EXC$
        e.printStackTrace();
      }

      /**
       * loading the five minutes history
       */

      JPanel fiveMinutesTable = null;

      try {

        ahistory = ihistory.getFiveMinutesHistory();

        if (ahistory != null) {
          fiveMinutesTable = createTable(ahistory, "FiveMinutes");
          tabs.add("5 minutes history", fiveMinutesTable);
        } else {
          tabs.add("5 minutes history", new JLabel("5 minutes history N/A"));
        }

      } catch (Exception e) {
        //$JL-EXC$
        e.printStackTrace();
      }

      /**
       * loading the quarter history
       */

      JPanel quarterTable = null;

      try {

        ahistory = ihistory.getQuartersHistory();

        if (ahistory != null) {
          quarterTable = createTable(ahistory, "Quarters");
          tabs.add("Quarters history", quarterTable);
        } else {
          tabs.add("Quarters history",
            new JLabel("Quarter history N/A "));
        }

      } catch (Exception e) {
        //$JL-EXC$
        e.printStackTrace();
      }

      /**
       * loading the hours history
       */

      JPanel hourTable = null;

      try {

        ahistory = ihistory.getHoursHistory();

        if (ahistory != null) {
          hourTable = createTable(ahistory, "Hours");
          tabs.add("Hour history", hourTable);
        } else {
          tabs.add("Hour history", new JLabel("Hour history N/A"));
        }

      } catch (Exception e) {
        //$JL-EXC$
        e.printStackTrace();
      }

    }

    return tabs;
  }

  /**
   * This method creates a Jpanel containing a JTable from the values as param.
   * The difference between this method and createTable () is that here each
   * entry keeps its position, so missing statistics leave empty rows
   *
   *
   * @param ihistory
   * @return the panel with the table
   */
  private JPanel createMinutesTable(Serializable[] ihistory) {

    JPanel table_panel = new JPanel();
    JTable table = new JTable();
    int numOfEntries = ihistory.length;
    // Rows whose statistics are null stay null, which DefaultTableModel shows as an empty row in
    // the same position.
    Object[][] data = new Object[numOfEntries][tableColumnNames.length];
    DefaultTableModel tableModel = new DefaultTableModel();
    // Entries come back newest first, as sort reverses the comparator order.
    IHistoryStatistics history[] = sort(ihistory);

    //Fill in the table

    for (int i = 0; i < numOfEntries; i++) {

      IHistoryStatistics stat = history[i];

      if (stat != null) {
        data[i] = getHistoryStatistics(stat);
      }

    }

    // Preparing model

    tableModel.setDataVector(data, tableColumnNames);

    // Table settings

    table.setEnabled(false);
    table.setModel(tableModel);
    table.setPreferredScrollableViewportSize(TABLE_DIMENSION);
    table.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);
    table_panel.setLayout(new GridLayout(1, 1));
    table_panel.add(new JScrollPane(table));

    return table_panel;
  }

  /**
   * This method creates Jpanel containing a JTable from the values as param.
   *
   *
   * @param ihistory
   * @param timeUnit
   * @return the panel with the table
   */
  private JPanel createTable(Serializable[] ihistory, String timeUnit) {

    JPanel table_panel = new JPanel();
    JTable table = new JTable();
    int numOfEntries = ihistory.length;
    // Rows are packed from the top, so with null entries the unused rows at the end stay empty.
    Object[][] data = new Object[numOfEntries][tableColumnNames.length];
    DefaultTableModel tableModel = new DefaultTableModel();
    IHistoryStatistics history[] = sort(ihistory);

    /*
     * Fill in the data
     */

    for (int i = 0, k = 0; i < numOfEntries; i++) {

      IHistoryStatistics stat = history[i];

      if (stat != null) {
        // k counts only non-null entries, so rows have no gaps in between.
        data[k++] = getHistoryStatistics(stat);
      }

    }

    // Preparing model

    tableModel.setDataVector(data, tableColumnNames);

    // Table settings

    table.setEnabled(false);
    table.setModel(tableModel);
    table.setPreferredScrollableViewportSize(TABLE_DIMENSION);
    table.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);
    table_panel.setLayout(new GridLayout(1, 1));
    table_panel.add(new JScrollPane(table));

    return table_panel;
  }

  /**
   * converting an IHistoryStatistics object into a String array, to present its
   * values in the tables
   *
   *
   * @param historyStats
   * @return the values of this IHistoryStatistics object as strings
   */
  private String[] getHistoryStatistics(IHistoryStatistics historyStats) {

    String[] stats = new String[tableColumnNames.length];
    // Only hour, minute and AM/PM are shown, so entries from different days look the same.
    stats[COLUMN_INDEX_TIME] = formatter.format(new Date(historyStats.getStartTimestamp()));

    double average = historyStats.getAverage();

    // With no measurements the average, min and max cells show "-" and only the count is given.
    if (historyStats.getMeasurementCounts() == 0) {
      stats[COLUMN_INDEX_AVERAGE] = "-";
      stats[COLUMN_INDEX_MIN] = "-";
      stats[COLUMN_INDEX_MAX] = "-";
      stats[COLUMN_INDEX_COUNS] = historyStats.getMeasurementCounts() + "";

      return (stats);
    }

    // The standard deviation is shown relative to the average, in percent

    if (average != 0.0) {
      stats[COLUMN_INDEX_AVERAGE] = MonitorUtils.round(average) + "\u00b1"
        + MonitorUtils.round(historyStats.getStandardDeviation() / average * 100.0)
        + MonitorUtils.UNIT_PERCENTAGE;
    } else {
      stats[COLUMN_INDEX_AVERAGE] = average + "";
    }

    IExtremum min = historyStats.getMinimum();

    if (min != null) {
      stats[COLUMN_INDEX_MIN] = MonitorUtils.round(min.getValue()) + "";
    } else {
      stats[COLUMN_INDEX_MIN] = "-";
    }

    IExtremum max = historyStats.getMaximum();

    if (max != null) {
      stats[COLUMN_INDEX_MAX] = MonitorUtils.round(max.getValue()) + "";
    } else {
      stats[COLUMN_INDEX_MAX] = "-";
    }

    stats[COLUMN_INDEX_COUNS] = historyStats.getMeasurementCounts() + "";

    return (stats);
  }

  /**
   * Method sorting a Serializable array with entries type of IHistoryStatistics
   * in an array of IHistoryStatistics. This array is sorted with an TreeSet
   *
   *
   * @param ihistory the array of the history sattistics
   * @return the SORTED array
   */
  IHistoryStatistics[] sort(Serializable[] ihistory) {

    // The TreeSet drops entries the comparator considers equal, so with duplicates the leading
    // slots of the array stay null.
    IHistoryStatistics[] stats = new IHistoryStatistics[ihistory.length];
    TreeSet set = new TreeSet(new HistoryStatisticsComparator());
    // Filling starts at the last index, so the comparator's first element ends up last.
    int p = ihistory.length - 1;

    for (int i = 0; i < ihistory.length; i++) {
      set.add(ihistory[i]);
    }

    Iterator setIter = set.iterator();

    // filled from the end, so the order of the set is reversed
    while (setIter.hasNext()) {
      stats[p] = (IHistoryStatistics) setIter.next();
      p--;
    }

    return stats;
  }
}
