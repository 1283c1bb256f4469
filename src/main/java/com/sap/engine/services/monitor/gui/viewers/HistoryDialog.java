package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceHistory;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.ITimedSerializable;
import com.sap.engine.library.monitor.TimeStamp;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**	
 * Shows history data in a Dialog.	
 */
public class HistoryDialog extends JDialog {

	//Number of rows for the minutes history
	final static int HISTORY_MINUTES_COUNT = 15;	
	//Number of rows for the quarters history
	final static int HISTORY_QUARTERS_COUNT = 12;	
	//Number of rows for the hours history
	final static int HISTORY_HOURS_COUNT = 23;
	//Number of Column with time stamps
	final static int TIME_COLUMN_INDEX = 0;
	//Number of Column with values
	final static int VALUE_COLUMN_INDEX = 1;
	//Initial position of the dialog
	final static int INITIAL_DIALOG_POSITION = 200;
	//Maximal position for all opened dialogs. If a new window has to be added it will be shown in the initial position. 
	final static int MAX_DIALOG_POSITION = 500;
	//Offset between 2 dialogs
	final static int DIALOG_POSITION_OFFSET = 20;
	//Label for the history button
	final static String LABEL_BUTTON_HISTORY_DIALOG = "History";
	//Dimension for all dialogs
	final static Dimension TABLE_DIMENSION = new Dimension(220, 300);
	//Title of all dialogs
	final static String DIALOG_TITLE = "Data History of "; 
	//Labels for the columns of the table
	final static Object[] TABLE_COLUMN_NAMES = new Object[]{"Date & Time", "Value"};
	//Formatting for the timestamps
	final static SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yy ' ' hh:mm a");
	
	//Unit for all values
	String unit = "";
	/**
	 * Static and shared by all dialogs, so each new dialog opens offset from the previous one,
	 * across every node.
	 */
	static int X_LOCATION = 100; //Horizontal Location of all opened dialogs.
	static int Y_LOCATION = 100; //Vertical Location of all opened dialogs.
	
	/**
	 * Creates a History Dialog.
	 * @param mainFrame the parent frame
	 * @param node Counter from which the history is showen.
	 * @param props properties
	 * @param unit the unit of the values.
	 */
	public HistoryDialog(Frame mainFrame, IPerformanceMonitorNode node, Properties props, String unit) {
		super(mainFrame, new StringBuffer().append(DIALOG_TITLE).append(((IMonitorNode) node).getName()).toString(), false);
		this.unit = unit;
		// The dialog takes the current shared position and then advances it for the next dialog.
		setLocation(X_LOCATION, Y_LOCATION);
		setNewWindowLocation();	
		pack();
	}

	/**
	 * Calculates the position of the next dialog.
	 * The next dialog position will be a little bit more right and low.
	 * If it reaches MAX_DIALOG_POSITION it will be set to INITIAL_DIALOG_POSITION.
	 */
	void setNewWindowLocation() {
		// Steps of 20 from 100 give 120, 140 ... 500; once 500 is reached the next position drops
		// to 200, not back to 100.
		if (X_LOCATION<MAX_DIALOG_POSITION) {
			X_LOCATION += DIALOG_POSITION_OFFSET;
		}
		else {
			X_LOCATION = INITIAL_DIALOG_POSITION;
		}
		if (Y_LOCATION<MAX_DIALOG_POSITION) {
			Y_LOCATION += DIALOG_POSITION_OFFSET;
		}
		else {
			Y_LOCATION = INITIAL_DIALOG_POSITION;
		}
	}
	
	
	/**
	 * Creates table panel for history.
	 * @param history data with history for specific Node.
	 * @return tablePanel
	 */
	protected JPanel createHistoryTablePanel(IPerformanceHistory history) {
		JPanel tablePanel = new JPanel();
		JTable table = new JTable();
		//room for all history rows plus the two empty separator rows
		Object[][] data = new Object[HISTORY_MINUTES_COUNT + HISTORY_QUARTERS_COUNT + HISTORY_HOURS_COUNT + 2][2]; 
		DefaultTableModel m_tableModel = new DefaultTableModel();
		String tempValue = "";
		int row = 0;// to manage the data objects array
		long lastTimeStamp = 0;
		ITimedSerializable tempTimeValue;
		
		//add the last HISTORY_MINUTES_COUNT minutes history data
		for (int i=0; i<HISTORY_MINUTES_COUNT; i++) {
			tempTimeValue = history.getMinuteHistory()[i];
			//if there are no values for this time interval then the rest values are also no
			if ((tempTimeValue == null)|| (((TimeStamp) tempTimeValue).getTimeStamp()==0)) { 
				break;
			}
			// The oldest minute shown becomes the lower bound for the quarter section, so quarters
			// overlapping the minutes are skipped.
			lastTimeStamp = ((TimeStamp) tempTimeValue).getTimeStamp();
			data[row][TIME_COLUMN_INDEX] = formatter.format(new Date(((TimeStamp) tempTimeValue)
							.getTimeStamp()));
			tempValue = MonitorUtils.formatSerializable(tempTimeValue.getValue());
			data[row][VALUE_COLUMN_INDEX] = addUnit(tempValue);
			row++;
		}
		//Empty row between the different sets of history data to divide them.
		data[row][TIME_COLUMN_INDEX] = "";
		// The separator row is written even when the section before it is empty.
		data[row++][VALUE_COLUMN_INDEX] = "";
		
		//add the last HISTORY_QUARTERS_COUNT quarters history data
		int history_quarters_start_index = findIndexForTimeStamp(lastTimeStamp, history.getQuarterHistory());
		for (int i=history_quarters_start_index; i<HISTORY_QUARTERS_COUNT; i++) {
			tempTimeValue = history.getQuarterHistory()[i];
			//if there are no values for this time interval then the rest values are also no
			if ((tempTimeValue == null)|| (((TimeStamp) tempTimeValue).getTimeStamp()==0)) {
				break;
			}
			// The oldest quarter shown bounds where the hour section starts.
			lastTimeStamp = ((TimeStamp) tempTimeValue).getTimeStamp();
			data[row][TIME_COLUMN_INDEX] = formatter.format(new Date(((TimeStamp) tempTimeValue)
							.getTimeStamp()));
			tempValue = MonitorUtils.formatSerializable(tempTimeValue.getValue());
			data[row][VALUE_COLUMN_INDEX] = addUnit(tempValue);
			row++;
		}
		//Empty row between the different sets of history data to divide them.
		data[row][TIME_COLUMN_INDEX] = "";
		data[row++][VALUE_COLUMN_INDEX] = "";
		
		//add the last HISTORY_HOURS_COUNT hours history data 
		int history_hours_start_index = findIndexForTimeStamp(lastTimeStamp, history.getHourHistory());
		for (int i=history_hours_start_index; i<HISTORY_HOURS_COUNT; i++) {
			tempTimeValue = history.getHourHistory()[i];
			//if there are no values for this time interval then the rest values are also no
			if ((tempTimeValue == null)|| (((TimeStamp) tempTimeValue).getTimeStamp()==0)) {
				break;
			}
			data[row][TIME_COLUMN_INDEX] = formatter.format(new Date(((TimeStamp) tempTimeValue)
							.getTimeStamp()));
			tempValue = MonitorUtils.formatSerializable(tempTimeValue.getValue());
			data[row][VALUE_COLUMN_INDEX] = addUnit(tempValue);
			row++;
		}
		
		m_tableModel.setDataVector(data, TABLE_COLUMN_NAMES);
		// The table is disabled so history values cannot be edited.
		table.setEnabled(false);
		table.setModel(m_tableModel);
		table.setPreferredScrollableViewportSize(TABLE_DIMENSION);
		table.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);
		table.sizeColumnsToFit(TIME_COLUMN_INDEX);
		table.sizeColumnsToFit(VALUE_COLUMN_INDEX);
		tablePanel.setLayout(new GridLayout(1,1));
		tablePanel.add(new JScrollPane(table));
		return tablePanel;
	}
	
	/**
	 * Finds the first <code>ITimedSerializable</code> value which time stamp is less than the <code>timestamp</code>
	 * parameter. Uses for getting the right start index for quarter and hour values  
	 * that are between last and the previous elements from the minutes arrays.
	 * @param timestamp the last time stamp used. 
	 * @param array array of  the time stamped values.
	 * @return the index of the first time stamp which is less than the <code>timestamp</code>, or 0 if there is none
	 */
	private static int findIndexForTimeStamp(long timestamp, ITimedSerializable[] array) {
		// When no entry is older than timestamp, or timestamp is 0 because no minutes were shown,
		// the result is 0 and the section starts from its first entry.
		int index = 0;
		for (int i=0; i<array.length; i++) {
			// Null entries are skipped here but still end the display loops in
			// createHistoryTablePanel.
			if (array[i] != null && ((TimeStamp) array[i]).getTimeStamp()<timestamp) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Adds unit for the Monitor counters.
	 * Doesn't add a unit if the value is "-".
	 * 
	 * @param value value to which the unit should be added
	 * @return value followed by the unit
	 */
	public String addUnit(String value) {
		// A null value is shown as "-" without a unit.
		if (value == null) {
			return "-";
		}
		// A value that is "-" after trimming is returned unchanged so no unit follows the
		// placeholder.
		if (value.trim().equals("-".trim())) {
			return value;
		}
		else	
		return new StringBuffer().append(value).append(" ").append(this.unit).toString();
	}
}
