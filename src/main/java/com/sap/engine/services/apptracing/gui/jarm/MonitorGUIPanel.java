/*
 * Swing panel that shows data from an AppTracingManagementInterface in five left-hand tabs:
 * request summary, request overview, component overview, user overview and thread overview. Each
 * refresh method asks the monitor for fresh arrays (capped by the toolbar limit), keeps a raw copy
 * and a filtered copy in fields, and then calls the matching create method, which rebuilds its
 * JARMTable from the raw or filtered copy depending on isFilterOn. Table layout comes from static
 * arrays that run parallel by model column index (names, labels, tooltips), plus order arrays for
 * the view and static TableSetting arrays that hide inactive columns. setMonitor must be called
 * before any refresh or reset, because monitor starts as null. Table and filter settings can be
 * saved to and loaded from a file as serialized Vectors of Properties.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.util.monitor.jarm.ApplThreadOverview;
import com.sap.util.monitor.jarm.CompSingleOverview;
import com.sap.util.monitor.jarm.CompSingleOverviewExt;
import com.sap.util.monitor.jarm.ComponentOverview;
import com.sap.util.monitor.jarm.ComponentOverviewExt;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.util.monitor.jarm.RequestOverview;
import com.sap.util.monitor.jarm.RequestOverviewExt;
import com.sap.util.monitor.jarm.RequestSummary;
import com.sap.util.monitor.jarm.RequestSummaryExt;
import com.sap.util.monitor.jarm.UserOverview;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.UndeclaredThrowableException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Graphical User Interface for the JARMonitor.
 */
public final class MonitorGUIPanel extends JPanel {
	
	/**
	 * Set once in the static block below; stays null if loading fails, so the Actions built with
	 * it show text without an icon.
	 */
	private static Icon ICON_FILTER;
	private static Icon ICON_TABLE_SETTINGS;
	
	/**
	 * Field names of the request overview, indexed by model column. Index i here matches index i
	 * of REQUEST_OVERVIEW_LABEL_NAMES, REQUEST_OVERVIEW_TOOL_TIP_TEXT and REQUEST_TYPES, and
	 * matches position i of each row built in createRequestOverviewTable, so all of these must
	 * change together.
	 */
	static final String[] REQUEST_OVERVIEW_NAMES = new String[] {
		"userName",
		"reqName", 
		"reqStatus",
		"reqTS",
		"reqTime",
		"reqOutData",
		"reqComp",
		"compNetTimeName",
		"compNetTime",
		"compOutDataName",
		"compOutData",
		"reqDescr",
		"reqCompLevel",
		"reqCpuTime",
		"compNetCpuTimeName",
		"compNetCpuTime"
	};
	/**
	 * View order for the "Outbound data" request tab: position i holds the model index shown as
	 * view column i. For example, entry 0 is 1, so "Request Name" becomes the first column, and
	 * entry 1 is 5, so "Outbound Data" comes second.
	 */
	private static final int[] REQUEST_OVERVIEW_DATA_ORDER = {
			1, // "reqName"
			5, // "reqOutData"
			4, // "reqTime"
			13, // "reqCpuTime"
			6, // "reqComp"
			7, // "compNetTimeName"
			8, // "compNetTime"
			14, // "compNetCpuTimeName"
			15, // "compNetCpuTime"
			9, // "compOutDataName"
			10, // "compOutData"
			2, // "reqStatus"
			3, // "reqTS"
			0, // "userName"
			11, // "reqDescr"
			12 // "reqCompLevel"
	};
	/**
	 * View order for the "Response time" request tab; the same as the data order except that
	 * response time and CPU time come before outbound data.
	 */
	private static final int[] REQUEST_OVERVIEW_TIME_ORDER = {
			1, // "reqName"
			4, // "reqTime"
			13, // "reqCpuTime"
			5, // "reqOutData"
			6, // "reqComp"
			7, // "compNetTimeName"
			8, // "compNetTime"
			14, // "compNetCpuTimeName"
			15, // "compNetCpuTime"
			9, // "compOutDataName"
			10, // "compOutData"
			2, // "reqStatus"
			3, // "reqTS"
			0, // "userName"
			11, // "reqDescr"
			12 // "reqCompLevel"
	};
	/**
	 * Shares the same array object as REQUEST_OVERVIEW_TIME_ORDER, so writing to either array
	 * changes both.
	 */
	final static int[] REQUEST_OVERVIEW_FILTER_ORDER = REQUEST_OVERVIEW_TIME_ORDER;
	/**
	 * Read by initSetting: REQUEST_OVERVIEW_SETTING[i] describes the column at model index
	 * REQUEST_OVERVIEW_TIME_ORDER[i], so the settings list follows the response-time display
	 * order.
	 */
	private static final int[] REQUEST_OVERVIEW_CONFIGURATION_ORDER = REQUEST_OVERVIEW_TIME_ORDER;
	
	
	/**
	 * Field names of the component overview; 18 entries that run parallel by index to
	 * COMPONENT_OVERVIEW_LABEL_NAMES, COMPONENT_OVERVIEW_TOOL_TIP_TEXT, COMPONENT_TYPES and the
	 * row arrays built in createComponentOverviewTable.
	 */
	final static String[] COMPONENT_OVERVIEW_NAMES = new String[]{
		"compName", 
		"compAccNr", 
		"compAccGrossTimeFilled", 
		"compAccNetTimeFilled",
		"compAccGrossTime", 
		"compAccNetTime", 
		"compAvgGrossTime", 
		"compAvgNetTime", 
		"compAccOutDataFilled", 
		"compAccOutData", 
		"compAvgOutData", 
		"compAccProps", 
		"compAccPropsNr",
		"compDescr",
		"compAccGrossCpuTime",
		"compAccNetCpuTime",
		"compAvgGrossCpuTime",
		"compAvgNetCpuTime"
	};
	/**
	 * View order for the "Call Nums" component tab: the name first, then the call count, then
	 * averages, sums, the filled counters and the properties.
	 */
	private static final int[] COMPONENT_OVERVIEW_CALLNUM_ORDER = {
			0, // "ComponentName"
			1, // "compAccNr"
			6, // "compAvgGrossTime"
			7, // "compAvgNetTime"
			16, // compAvgGrossCpuTime
			17, // compAvgNetCpuTime
			10, // compAvgOutData
			4, // compAccGrossTime
			5, // compAccNetTime
			14, // compAccGrossCpuTime
			15, // compAccNetCpuTime
			9, // compAccOutData
			2, // compAccGrossTimeFilled
			3, // compAccNetTimeFilled
			8, // compAccOutDataFilled
			11, // compAccProps
			12, // compAccPropsNr
			13 //  compDescr
	};
	/**
	 * View order for the "Outbound data" component tab, with average outbound data placed right
	 * after the name.
	 */
	private static final int[] COMPONENT_OVERVIEW_OUTDATA_ORDER = {
			0, // "ComponentName"
			10, // compAvgOutData
			6, // compAvgGrossTime
			7, // compAvgNetTime
			16, // compAvgGrossCpuTime
			17, // compAvgNetCpuTime
			1, // "compAccNr"
			9, // compAccOutData
			4, // compAccGrossTime
			5, // compAccNetTime
			14, // compAccGrossCpuTime
			15, // compAccNetCpuTime
			8, // compAccOutDataFilled
			2, // compAccGrossTimeFilled
			3, // compAccNetTimeFilled
			11, // compAccProps
			12, // compAccPropsNr
			13 //  compDescr
	};
	/**
	 * View order for the "Avg Net time" component tab; each net value comes before its gross
	 * counterpart.
	 */
	private static final int[] COMPONENT_OVERVIEW_NETTIME_ORDER = {
			0, // "ComponentName"
			7, // compAvgNetTime
			6, // compAvgGrossTime
			17, // compAvgNetCpuTime
			16, // compAvgGrossCpuTime
			10, // compAvgOutData
			1, // "compAccNr"
			5, // compAccNetTime
			4, // compAccGrossTime
			15, // compAccNetCpuTime
			14, // compAccGrossCpuTime
			9, // compAccOutData
			3, // compAccNetTimeFilled
			2, // compAccGrossTimeFilled
			8, // compAccOutDataFilled
			11, // compAccProps
			12, // compAccPropsNr
			13 //  compDescr
	};
	/**
	 * View order for the "Avg Gross time" component tab; it is also reused as the filter and
	 * configuration order below.
	 */
	private static final int[] COMPONENT_OVERVIEW_GROSSTIME_ORDER = {
			0, // "ComponentName"
			6, // compAvgGrossTime
			7, // compAvgNetTime
			16, // compAvgGrossCpuTime
			17, // compAvgNetCpuTime
			10, // compAvgOutData
			1, // "compAccNr"
			4, // compAccGrossTime
			5, // compAccNetTime
			14, // compAccGrossCpuTime
			15, // compAccNetCpuTime
			9, // compAccOutData
			2, // compAccGrossTimeFilled
			3, // compAccNetTimeFilled
			8, // compAccOutDataFilled
			11, // compAccProps
			12, // compAccPropsNr
			13 //  compDescr
	};
	/**
	 * View order for the "Net time CPU" tab; net CPU values lead, followed by gross CPU and then
	 * the elapsed times.
	 */
	private static final int[] COMPONENT_OVERVIEW_NETTIMECPU_ORDER = {
			0, // "ComponentName"
			17, // compAvgNetCpuTime
			16, // compAvgGrossCpuTime
			7, // compAvgNetTime
			6, // compAvgGrossTime
			10, // compAvgOutData
			1, // "compAccNr"
			15, // compAccNetCpuTime
			14, // compAccGrossCpuTime
			5, // compAccNetTime
			4, // compAccGrossTime
			9, // compAccOutData
			3, // compAccNetTimeFilled
			2, // compAccGrossTimeFilled
			8, // compAccOutDataFilled
			11, // compAccProps
			12, // compAccPropsNr
			13 //  compDescr
	};
	/**
	 * View order for the "Gross time CPU" tab; gross CPU values lead, followed by net CPU and then
	 * the elapsed times.
	 */
	private static final int[] COMPONENT_OVERVIEW_GROSSTIMECPU_ORDER = {
			0, // "ComponentName"
			16, // compAvgGrossCpuTime
			17, // compAvgNetCpuTime
			6, // compAvgGrossTime
			7, // compAvgNetTime
			10, // compAvgOutData
			1, // "compAccNr"
			14, // compAccGrossCpuTime
			15, // compAccNetCpuTime
			4, // compAccGrossTime
			5, // compAccNetTime
			9, // compAccOutData
			2, // compAccGrossTimeFilled
			3, // compAccNetTimeFilled
			8, // compAccOutDataFilled
			11, // compAccProps
			12, // compAccPropsNr
			13 //  compDescr
	};

	/**
	 * Aliases the gross-time order array rather than copying it.
	 */
	final static int[] COMPONENT_OVERVIEW_FILTER_ORDER = COMPONENT_OVERVIEW_GROSSTIME_ORDER;
	/**
	 * Used by initSetting, so COMPONENT_OVERVIEW_SETTING[i] describes model column
	 * COMPONENT_OVERVIEW_GROSSTIME_ORDER[i].
	 */
	private static final int[] COMPONENT_OVERVIEW_CONFIGURATION_ORDER = COMPONENT_OVERVIEW_GROSSTIME_ORDER;
	
	/**
	 * Per-column type codes for the component overview, one per entry of COMPONENT_OVERVIEW_NAMES
	 * at the same index; adding a component column requires adding a code here as well.
	 */
	final static int[] COMPONENT_TYPES = {
		0, // "compName", 
		3, // "compAccNr", 
		3, // "compAccGrossTimeFilled", 
		3, // "compAccNetTimeFilled", 
		3, // "compAccGrossTime", 
		3, // "compAccNetTime", 
		3, // "compAvgGrossTime", 
		3, // "compAvgNetTime", 
		3, // "compAccOutDataFilled",
		3, // "compAccOutData", 
		3, // "compAvgOutData", 
		5, // "compAccProps", 
		3, // "compAccPropsNr"
		0, // "compDescr"
		3, // Long ,"compAccGrossCpuTime"
		3, // Long ,"compAccNetCpuTime"
		3, // Long ,"compAvgGrossCpuTime"
		3 // Long, "compAvgNetCpuTime"
	};
	
	/**
	 * Thread overview field names; the 9 entries match the 9 values per row in
	 * createThreadOverviewTable, in the same order.
	 */
	final static String[] THREAD_OVERVIEW_NAMES = new String[] {
		"firstTaskTS", 
		"sumTaskTime", 
		"userName", 
		"threadName", 
		"reqName", 
		"compName", 
		"action", 
		"reqTime", 
		"compTime"
	};
	
	/**
	 * View order of the thread table: position i holds the model index of view column i; for
	 * example, threadName (model index 3) is moved to the front.
	 */
	private static final int[] THREAD_OVERVIEW_ORDER = {
		3, //threadName
		2, //userName
		4, //reqName
		7, //reqTime
		5, //compName
		8, //compTime
		6, //action
		0, //firstTaskTS
		1 //sumTaskTime
	};

	/**
	 * Same array object as THREAD_OVERVIEW_ORDER, so THREAD_OVERVIEW_SETTING is listed in display
	 * order.
	 */
	private static final int[] THREAD_OVERVIEW_CONFIGURATION_ORDER = THREAD_OVERVIEW_ORDER;
	final static int[] THREAD_OVERVIEW_FILTER_ORDER = THREAD_OVERVIEW_ORDER;
	
	
	/**
	 * User overview field names; the six entries match the six values per row built in
	 * createUserOverviewTable.
	 */
	final static String[] USER_OVERVIEW_NAMES = new String[] {
		"userName", 
		"userFirstTS", 
		"userLastTS", 
		"userAccNr", 
		"userAccTime", 
		"userAvgTime"
	};
	
	/**
	 * View order for the "Avg time" user tab, with the average time next to the name.
	 */
	private static final int[] USER_OVERVIEW_ORDER_GROSSTIME = {
		0, //userName
		5, //userAvgTime
		4, //userAccTime
		3, //userAccNr
		1, //userFirstTS
		2, //userLastTS
	};
	
	/**
	 * View order for the "Total time" user tab, with the accumulated time next to the name.
	 */
	private static final int[] USER_OVERVIEW_ORDER_ACCGROSSTIME = {
		0, //userName
		4, //userAccTime
		5, //userAvgTime
		3, //userAccNr
		1, //userFirstTS
		2, //userLastTS
	};
	
	/**
	 * View order for the "Call Nums" user tab, with the request count next to the name.
	 */
	private static final int[] USER_OVERVIEW_ORDER_CALLNUM = {
		0, //userName
		3, //userAccNr
		4, //userAccTime
		5, //userAvgTime
		1, //userFirstTS
		2, //userLastTS
	};

	/**
	 * Used by initSetting to order USER_OVERVIEW_SETTING; it is the same array object as the
	 * gross-time order.
	 */
	private static final int[] USER_OVERVIEW_CONFIG_ORDER = USER_OVERVIEW_ORDER_GROSSTIME;
	final static int[] USER_OVERVIEW_FILTER_ORDER = USER_OVERVIEW_ORDER_GROSSTIME;

	
	/**
	 * Per-column type codes for the thread overview, parallel by index to THREAD_OVERVIEW_NAMES.
	 */
	final static int[] THREAD_TYPES = {
		2, //String, "firstTaskTS", 
		3, //long, "sumTaskTime", 
		0, // String, "userName", 
		0, // String, "threadName", 
		0, // String, "reqName", 
		0, // String, "compName", 
		0, // String, "action", 
		3, // long, "reqTime", 
		3 // long, "compTime"
	};
	
	/**
	 * Per-column type codes for the user overview, parallel by index to USER_OVERVIEW_NAMES.
	 */
	final static int[] USER_TYPES = {
		0, // String, USER_OVERVIEW_NAMES[0] 
		2, // Long, USER_OVERVIEW_NAMES[1]  
		2, // Long, USER_OVERVIEW_NAMES[2]  
		3, // Long, USER_OVERVIEW_NAMES[3]  
		3, // Long, USER_OVERVIEW_NAMES[4]  
		3 // Long, USER_OVERVIEW_NAMES[5]  
	};
	
	/**
	 * Per-column type codes for the request overview, parallel by index to REQUEST_OVERVIEW_NAMES.
	 */
	final static int[] REQUEST_TYPES = {
		0, // String, "userName"
		0, // String, "reqName", 
		3, // int, "reqStatus",
		2, // Long, "reqTS",
		3, // Long, "reqTime", 
		3, // int, "reqOutData", 
		3, // int, "reqComp", 
		0, // "compNetTimeName"
		3, // Long, "compNetTime",
		0, // "compOutDataName"
		3, // Long, compOutData,
		0, // String, "reqDescr", 
		3, // Integer, "reqCompLevel",
		3, // Long, "reqCpuTime",
		0, // "compNetCpuTimeName"
		3 // Long, compNetCpuTime,
	};	


	/**
	 * Column headers of the request overview. The create methods also use them as keys:
	 * getColumn(label) finds the column both for reordering and for hiding, so each label must be
	 * unique within its table and must equal the label stored in the matching TableSetting.
	 */
	final static String[] REQUEST_OVERVIEW_LABEL_NAMES = new String[]{
		"User", 
		"Request Name", 
		"Status", 
		"Start Time",
		"Response Time",
		"Outbound Data",
		"Components", 
		"Comp (Max Time)", 
		"Max Time", 
		"Comp (Max Data)", 
		"Data", 
		"Description", 
		"Level",
		"CPU Time",
		"Comp (Max CPU Time)",
		"Max CPU Time",
	};
		
	/**
	 * Component column headers, also used as lookup keys by getColumn; editing a label changes
	 * which TableSetting label and order entry resolve to it.
	 */
	final static String[] COMPONENT_OVERVIEW_LABEL_NAMES = new String[]{
		"Component Name", 
		"Calls", 
		"Comp Gross Time provided", 
		"Comp Net Time provided", 
		"Sum Gross Time", 
		"Sum Net Time",
		"Avg Gross Time", 
		"Avg Net Time", 
		"Comp Data provided", 
		"Sum outbound Data", 
		"Avg outbound Data", 
		"Properties", 
		"Properties calls",
		"Descritpion",
		"Sum Gross CPU Time", 
		"Sum Net CPU Time",
		"Avg Gross CPU Time", 
		"Avg Net CPU Time"
	};
	
	/**
	 * Thread column headers and lookup keys, parallel to THREAD_OVERVIEW_NAMES.
	 */
	final static String[] THREAD_OVERVIEW_LABEL_NAMES = new String[]{
		"Start Time", 
		"Sum active Time ",  
		"User",
		"Thread", 
		"Request", 
		"Component", 
		"Action",
		"Req Time", 
		"Comp Time"
	}; 
	
	/**
	 * User column headers and lookup keys, parallel to USER_OVERVIEW_NAMES.
	 */
	final static String[] USER_OVERVIEW_LABEL_NAMES = new String[]{
	"User Name", 
	"First Request", 
	"Last Request", 
	"Num of Requests", 
	"Total Time", 
	"Avg Time"
	};
	
	/**
	 * Headers of the request details table; the ten entries match the ten values per row in
	 * createRequestDetailsTable. No order array or TableSetting applies to this table.
	 */
	private final static String[] REQUEST_DETAILS_LABEL_NAMES = new String[]{
		"Level", 
		"Component Name",
		"Comp Gross Time", 
		"Comp Net Time", 
		"Comp Gross CPU Time",
		"Comp Net CPU Time",
		"Comp Outbound Data", 
		"Start Time", 
		"Properties", 
		"Description"		
	};
	
	/**
	 * Header tooltips for the request overview, one per model column. Entries that start with
	 * <html> are rendered by Swing as HTML, so <p> produces a line break in the tooltip.
	 */
	final static String[] REQUEST_OVERVIEW_TOOL_TIP_TEXT = new String[] {
			"User ID",
			"Request Name",
			"<html>&nbsp;Request Monitoring Status:<p>" +
			"&nbsp;0: ok<p>" +
			"&nbsp;1: not all components were closed correctly<p>" +
			"&nbsp;2: closed because of too many components (REQCOMPTOOMANYLOW)<p>" +
			"&nbsp;3: closed because of too many components (REQCOMPTOOMANYHIGH) " +
			"</html>",
			"Timestamp when request started",
			"Duration of the request (elapsed)(ms)",
			"<html>&nbsp;Amount of outbound data (main task)<p>" +
			"&nbsp;(-1: no information was provided)" +
			"(bytes)</html>",
			"Number of component entries",
			"<html>&nbsp;Component which needs the most processing time (elapsed); <p>" +
			"&nbsp;without subcomponents (net time)</html>",
			"Processing time (elapsed) of most expensive component (ms)",	
			"<html>&nbsp;Component with largest amount of outbound data (excluding <p>" +
			"&nbsp;component which belongs directly to the request (level = 0);<p>" +
			"&nbsp;the data of this component is shown in reqOutData)</html>",
			"<html>&nbsp;Amount of outbound data of this component (bytes); <p>" +
			"&nbsp;no outbound data given for any component -> value = -1",
			"Description of the request",
			"Component monitor level used for request",
			"CPU needed for the request",
			"Component with largest net CPU time",
			"CPU time of this component"
	};
		
	/**
	 * Header tooltips for the component overview, one per model column in COMPONENT_OVERVIEW_NAMES
	 * order.
	 */
	final static String[] COMPONENT_OVERVIEW_TOOL_TIP_TEXT = new String[] {
			"Component name",
			"Number of component calls",
			"<html>&nbsp;Number of calls which are closed correctly<p>" +
					"&nbsp;so that gross time information could be provided</html>",
			"<html>&nbsp;Number of calls where all direct subcomponents<p>" +
					"&nbsp;are closed correctly so that net time information<p>" +
					"&nbsp;could be provided",
			"Amount of gross time for all calls (ms)",
			"Amount of net time for all calls (ms)",
			"Average gross time for the component (ms)",
			"Average net time for the component (ms)",
			"<html>&nbsp;Number of calls with provided<p>" +
					"&nbsp;outbound data amount</HMTL>",
			"Accumulated amount of outbound data (bytes)",
			"Average amount of outbound data (bytes)",
			"Specific properties for this component",
			"Number of calls to condense component properties",
			"Description of this component",
			"Amount of gross CPU time for all calls",
			"Amount of net CPU time for all calls",
			"Average gross CPU time for the component",
			"Average net CPU time for the component"
	};
	
	/**
	 * Header tooltips for the thread overview, in THREAD_OVERVIEW_NAMES order.
	 */
	final static String[] THREAD_OVERVIEW_TOOL_TIP_TEXT = new String[] {
			"Start timestamp of first request in this thread",
			"Elapsed time used by requests in this thread",
			"User ID",	
			"Name of thread",
			"Name of request",
			"Name of currently processed component",
			"Currently processed action",
			"Elapsed time already spent for the request (ms)",
			"Elapsed time already spent for the component (ms)"
	};
	
	/**
	 * Header tooltips for the user overview, in USER_OVERVIEW_NAMES order.
	 */
	final static String[] USER_OVERVIEW_TOOL_TIP_TEXT = new String[] {
			"Name of the user",
			"Timestamp of first request issued by this user",	
			"Timestamp of last request issued by this user",
			"Number of requests since userFirstTS",
			"Amount of time for all requests (in ms)",
			"Average time of a request (in ms)"	
	};
	
	/**
	 * Header tooltips for the request details table, in REQUEST_DETAILS_LABEL_NAMES order.
	 */
	private final static String[] REQUEST_DETAILS_TOOL_TIP_TEXT = new String[] {
			"<html>&nbsp;Level; indicates, how deep<p>" +
					"&nbsp;a component is nested;&nbsp;0 <-> main level</html>",
			"Component Name",
			"<html>&nbsp;Gross time of component; <p>" +
					"&nbsp;is -1 if component is not closed correctly</html>",
			"<html>&nbsp;Net time of component; is -1 if gross time is not defined<p>" +
					"&nbsp;and at least one direct subcomponent is not closed correctly " +
					"</html>",
			"<html>&nbsp;Gross CPU time of component; <p>" +
					"&nbsp;is -1 if component is not closed correctly <p>" +
					"&nbsp;or if CPU measurement is not supported by the OS</html>",
			"<html>&nbsp;Net CPU time of component; <p>" +
					"&nbsp;is -1 if component is not closed correctly <p>" +
					"&nbsp;or if CPU measurement is not supported by the OS</html>",
			"<html>&nbsp;Amount of outbound data<p>" + 
					"&nbsp;(-1: no information was provided)(bytes)</html>",
			"Start timestamp",
			"Specific properties for this component",
			"Description of this component"
	};
	
	/**
	 * Shared by every call to getFormattedDate. SimpleDateFormat keeps mutable state, so the calls
	 * rely on running on one thread (the Swing event thread here). The pattern letter kk gives
	 * hours 1 to 24.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT =
		new SimpleDateFormat("MM/dd/yy kk:mm:ss.SSS"); //could also be invoked for other Locales
	
	/**
	 * Static, so all panels in the JVM share the same column choices. The entries stay null until
	 * initSetting fills them during the first construction, and the length of each array equals
	 * the number of names in its table.
	 */
	final static TableSetting[] REQUEST_OVERVIEW_SETTING = new TableSetting[REQUEST_OVERVIEW_NAMES.length];
	final static TableSetting[] COMPONENT_OVERVIEW_SETTING = new TableSetting[COMPONENT_OVERVIEW_NAMES.length];
	final static TableSetting[] THREAD_OVERVIEW_SETTING = new TableSetting[THREAD_OVERVIEW_NAMES.length];
	final static TableSetting[] USER_OVERVIEW_SETTING = new TableSetting[USER_OVERVIEW_NAMES.length];
	
	
	/**
	 * Handles Enter in the limit field: it ticks the limit box, moves focus to the box and then
	 * back to the field, so that the field's focusLost handler runs and parses the typed value
	 * into limit.
	 */
	final class LimitFieldListener implements ActionListener {
		public final void actionPerformed(ActionEvent e) {
			limitCheckBox.setSelected(true);
			limitCheckBox.requestFocus();
			new FocusEvent(limitField, FocusEvent.FOCUS_LOST);
			limitField.requestFocus();
		}
	}	
	
	/**
	 * Maximum number of results requested on the next refresh. It is used only while limitCheckBox
	 * is selected and enabled, and is narrowed to int by the refresh methods.
	 */
	private long limit = 100;
	private JCheckBox limitCheckBox;
	private JTextField limitField;
	/**
	 * Static, so initSetting runs only for the first panel created in the JVM; later panels reuse
	 * the existing TableSetting objects.
	 */
	private static boolean TableConfigFirstRun = true;
	/**
	 * True until the first details table is shown after createRequestOverview; while it is true,
	 * createRequestDetailsTable resizes the details area and moves the divider.
	 */
	private boolean emptyDetails = true;
	
	/**
	 * Both dialogs are created in init and recreated lazily by the actions if they are null.
	 */
	FilterConfigurationDialog filterConfigurationDialog;
	TableConfigurationDialog tableConfigurationDialog;
	
	/**
	 * Raw array from the last getApplThreads call; it is kept so the filter switch can redraw
	 * without asking the monitor again.
	 */
	ApplThreadOverview [] ApplThreadOverviewData;
	
	/**
	 * Raw user lists from the last refresh, one per sort key, each paired with its own tab and
	 * order array.
	 */
	UserOverview [] UserOverviewData_GROSSTIME, UserOverviewData_ACCGROSSTIME, UserOverviewData_CALLNUM;
	RequestOverviewExt [] RequestOverviewData_DATA, RequestOverviewData_TIME;
	/**
	 * Last summary returned by the monitor; null until the first successful refreshRequestSummary,
	 * which leaves the summary table empty.
	 */
	private RequestSummaryExt RequestSummaryData;
	ComponentOverviewExt [] ComponentOverviewData_GROSSTIME, ComponentOverviewData_OUTDATA, ComponentOverviewData_NETTIME, ComponentOverviewData_CALLNUM, ComponentOverviewData_GROSSTIMECPU,ComponentOverviewData_NETTIMECPU;
	
	
	/**
	 * Filtered copies, computed by applyFilter at refresh time from the criteria current at that
	 * moment. Toggling the filter switch only chooses between these and the raw arrays, so
	 * criteria changed later take effect on the next refresh.
	 */
	ApplThreadOverview [] ApplThreadOverviewData_F;
	UserOverview [] UserOverviewData_GROSSTIME_F, UserOverviewData_ACCGROSSTIME_F, UserOverviewData_CALLNUM_F;
	RequestOverviewExt [] RequestOverviewData_DATA_F, RequestOverviewData_TIME_F;
	ComponentOverviewExt [] ComponentOverviewData_GROSSTIME_F, ComponentOverviewData_OUTDATA_F, ComponentOverviewData_NETTIME_F, ComponentOverviewData_CALLNUM_F, ComponentOverviewData_GROSSTIMECPU_F,ComponentOverviewData_NETTIMECPU_F;
	
	private final JPanel jPanelRequestDetails = new JPanel();
	private final JLabel jLabelRequestDetails = new JLabel();
	
	private final BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Tabs are placed on the left. The indexes come from the addTab order in init (0 summary, 1
	 * request, 2 component, 3 user, 4 thread) and must match the switch in actionRefresh.
	 */
	final JTabbedPane jTabbedPane1 = new JTabbedPane(JTabbedPane.LEFT);
	private final JTabbedPane jTabbedPaneRequest = new JTabbedPane();
	/**
	 * Top half holds the request tabs and bottom half the details panel;
	 * createRequestDetailsTable, redrawRequestDetailsTable, createRequestOverview and
	 * reOrderDivision move its divider.
	 */
	private JSplitPane jSplitPaneRequestOverview;
	private final JTabbedPane jTabbedPaneComponent = new JTabbedPane();
	private final JTabbedPane jTabbedPaneUser = new JTabbedPane();
	
	private JARMTable applThreadOverviewTable;
	private JARMTable UserOverviewTable_GROSSTIME, UserOverviewTable_CALLNUM, UserOverviewTable_ACCGROSSTIME, RequestOverviewTable_TIME, RequestOverviewTable_DATA, RequestDetailsTable, RequestSummaryTable;
	private JARMTable ComponentOverviewTable_GROSSTIME, ComponentOverviewTable_OUTDATA, ComponentOverviewTable_NETTIME, ComponentOverviewTable_CALLNUM,ComponentOverviewTable_GROSSTIMECPU,ComponentOverviewTable_NETTIMECPU;
	
	private final JScrollPane applicationThreadOverviewPane= new JScrollPane();
	private final JScrollPane userOverviewPane_GROSSTIME= new JScrollPane(), userOverviewPane_CALLNUM= new JScrollPane(), userOverviewPane_ACCGROSSTIME= new JScrollPane();
	private final JScrollPane componentOverviewPane_GROSSTIME= new JScrollPane(), componentOverviewPane_OUTDATA= new JScrollPane(), componentOverviewPane_NETTIME= new JScrollPane(), componentOverviewPane_CALLNUM = new JScrollPane(), ComponentOverviewPane_GROSSTIMECPU= new JScrollPane(),ComponentOverviewPane_NETTIMECPU= new JScrollPane();
	private final JScrollPane requestOverviewPane_TIME= new JScrollPane(), requestOverviewPane_DATA= new JScrollPane();
	
	/**
	 * Not final because createRequestOverview swaps in a fresh scroll pane each time the request
	 * tables are rebuilt.
	 */
	private JScrollPane requestDetailsPane= new JScrollPane();
	private final JScrollPane RequestSummaryPane= new JScrollPane();
	
	/**
	 * Chooses between the _F arrays and the raw arrays in every create method; toggled by
	 * actionFilterSwitch and readable through isFilterOn().
	 */
	boolean isFilterOn = false;
	
	/**
	 * Stays null until setMonitor is called. Refresh methods then pass the resulting exception to
	 * processException, and the reset methods print its stack trace.
	 */
	private AppTracingManagementInterface monitor = null;
	
	static{
		// A failed load leaves the icon null instead of aborting class initialization, so the
		// panel still builds without the image.
		try {
			ICON_FILTER = IconLoader.load("general/filter.gif");
		} catch (Exception e) {
			ICON_FILTER = null;
		}
		try {
			ICON_TABLE_SETTINGS = IconLoader.load("general/tablesettings.gif");
		} catch (Exception e) {
			ICON_TABLE_SETTINGS = null;
		}
	}
	
	/**
	 * Refreshes only the top-level tab that is currently selected; the case numbers follow the
	 * addTab order in init. Any other index does nothing.
	 */
	private final Action actionRefresh = new AbstractAction("Refresh", IconLoader.load("general/refresh.gif")){
		
		public void actionPerformed(ActionEvent actionEvent) {
			switch(jTabbedPane1.getSelectedIndex()){
			case 0: refreshRequestSummary(); break;
			case 1: refreshRequestOverview(); break;
			case 2: refreshComponentOverview(); break;
			case 3: refreshUserOverview(); break;
			case 4: refreshApplThreadOverview(); break;
			}
		}
	};
	
	private final Action actionReset = new AbstractAction("Reset..."){
		
		public void actionPerformed(ActionEvent actionEvent) {
			// showOptionDialog returns the index of the chosen button (0 Request, 1 Component, 2
			// User, 3 All) or -1 if the dialog is closed, and -1 matches no case.
			int res = JOptionPane.showOptionDialog(
					MonitorGUIPanel.this,
					"Which data do you want to reset?",
					"Reset Monitor",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					new String[]{"Request", "Component", "User", "All"},
					"All");
			switch(res){
			case 0: jMenuReset_actionPerformedRequest(); break;
			case 1: jMenuReset_actionPerformedComponent(); break;
			case 2: jMenuReset_actionPerformedUser(); break;
			case 3: jMenuReset_actionPerformedAll(); break;
			}			
		}
	};

	private final Action actionTableSettings = new AbstractAction("Table settings", ICON_TABLE_SETTINGS){
		
		public void actionPerformed(ActionEvent actionEvent) {
			// init already creates the dialog, so this branch runs only if the field has been set
			// to null. getWindowAncestor returns null when the panel is not inside a window, and
			// casting null to JFrame succeeds.
			if(tableConfigurationDialog == null){
				tableConfigurationDialog = new TableConfigurationDialog(((JFrame) SwingUtilities.getWindowAncestor(MonitorGUIPanel.this)));
				tableConfigurationDialog.setLocationRelativeTo(MonitorGUIPanel.this);
			}
			
			// show the table configuration dialog
			tableConfigurationDialog.show();			
		}
	};


	private final Action actionFilterSettings = new AbstractAction("Filter settings", ICON_FILTER){
		
		public void actionPerformed(ActionEvent actionEvent) {
			// Creates the filter dialog on demand, parented to the panel's window and linked back
			// to this panel.
			if(filterConfigurationDialog == null){
				filterConfigurationDialog = new FilterConfigurationDialog(((JFrame) SwingUtilities.getWindowAncestor(MonitorGUIPanel.this)),MonitorGUIPanel.this);
				filterConfigurationDialog.setLocationRelativeTo(MonitorGUIPanel.this);
			}
			filterConfigurationDialog.setVisible(true);	
		}
	};	
	
	private static final String S_FILTER_IS_ON = "Filter is on";
	private static final String S_FILTER_IS_OFF = "Filter is off";
	private final Action actionFilterSwitch = new AbstractAction(S_FILTER_IS_OFF, ICON_FILTER){
		
		public void actionPerformed(ActionEvent actionEvent) {
			// Flips the flag and updates both the button text and its tooltip to the new state,
			// then rebuilds every table from the cached raw or filtered arrays without calling the
			// monitor.
			MonitorGUIPanel.this.isFilterOn = !MonitorGUIPanel.this.isFilterOn;
			if (MonitorGUIPanel.this.isFilterOn) {
				actionFilterSwitch.putValue("Name", S_FILTER_IS_ON);		
				actionFilterSwitch.putValue("ShortDescription", S_FILTER_IS_ON);		
			} else {
				actionFilterSwitch.putValue("Name", S_FILTER_IS_OFF);		
				actionFilterSwitch.putValue("ShortDescription", S_FILTER_IS_OFF);		
			}
			createApplThreadOverview();
			createUserOverview();
			createRequestOverview();
			createRequestSummaryTable();
			createComponentOverview();
		}
	};	

	
	/**
	 * Any exception thrown by init is printed, so the panel may appear partly built. The tooltip
	 * delay is changed on the shared ToolTipManager and therefore applies to every component in
	 * the application.
	 */
	public MonitorGUIPanel () {
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		initActions();
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setDismissDelay(10000);
	}

	/**
	 * Sets the toolbar tooltips; the Reset action gets none.
	 */
	private void initActions() {
		actionRefresh.putValue("ShortDescription", "Actualize all information");
		actionFilterSettings.putValue("ShortDescription", "Filter settings");
		actionFilterSwitch.putValue("ShortDescription", "Switch filter on and off");
		actionTableSettings.putValue("ShortDescription", "Table settings");
	}	
	
	/**
	 * Builds the whole panel. The order of addTab calls fixes the tab indexes used by
	 * actionRefresh, and initSetting must run before any table is created because the create
	 * methods read the TableSetting arrays.
	 */
	private void init () {
		
		
		super.setLayout(borderLayout1);
		applicationThreadOverviewPane.setBorder(null);
		
		// Starts as "100" to match the initial value of limit, and the box starts ticked, so a
		// refresh right after construction asks for at most 100 rows.
		limitField=new JTextField("100",4);
		limitCheckBox = new JCheckBox("limit:",true);
		
		JPanel buttonPanel = new JPanel(new BorderLayout());
		JPanel button2Panel = new JPanel(new BorderLayout());
		JPanel button3Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
		
		button3Panel.add(limitCheckBox);
		limitCheckBox.setToolTipText(
				"<html><body>" +
				"&nbsp;Limitation for the number of results on next refresh<p>" +
				"&nbsp;Disabled if entry is not a unsigned cardinal number<p>" +
				"&nbsp;<B>Advice:</B> (server-side) limit is applied before (client-side)<p>" +
				"&nbsp;filtering, turn limit of for best filter results, but receive <p>" +
				"&nbsp;time could be high" +
				"</body></html>");
		button3Panel.add(limitField);
		button3Panel.setOpaque(false);
		
		button2Panel.add(button3Panel,BorderLayout.EAST);	
		
		buttonPanel.add(button2Panel,BorderLayout.NORTH);
		button2Panel.setOpaque(false);
		buttonPanel.setOpaque(false);
		
		super.add(jTabbedPane1, BorderLayout.CENTER);
		
		
		limitField.addFocusListener(new FocusListener() {
			// Re-enables the box whenever the field is entered, so a value rejected earlier can be
			// corrected.
			public void focusGained(FocusEvent f) {
				limitCheckBox.setEnabled(true);
			}
			// if we leave the field we save the new value
			public void focusLost(FocusEvent f) {
				// Parsing is deferred with invokeLater. Traces: "50" gives limit 50 and an enabled
				// box; "abc" fails to parse, becomes -100, is not unsigned, and is reset to 100
				// with the box disabled; "-5" also ends as 100 with the box disabled. While the
				// box is disabled the refresh methods request Integer.MAX_VALUE rows.
				Runnable doIt = new Runnable() {
					public void run() {
						String s=MonitorGUIPanel.this.limitField.getText();
						try {
							MonitorGUIPanel.this.limit=Long.parseLong(s);
						} catch (Exception e) {
							MonitorGUIPanel.this.limit = -100;
						}
						boolean isUnsigned = false;
						try {
							isUnsigned = MonitorGUIPanel.this.limit == Math.abs(MonitorGUIPanel.this.limit);
						} catch (Exception e) {
							MonitorGUIPanel.this.limit=100;
							MonitorGUIPanel.this.limitCheckBox.setEnabled(false);
						}
						if (!isUnsigned) {
							MonitorGUIPanel.this.limit = 100;
						}
						MonitorGUIPanel.this.limitCheckBox.setEnabled(isUnsigned);
					}
				};
				SwingUtilities.invokeLater(doIt);
			}
			
		});
		// Added first, so this is tab index 0.
		jTabbedPane1.addTab("Request Summary",null, RequestSummaryPane ,"<html>&nbsp;Accumulated information about the requests&nbsp;</html>");
		
		jPanelRequestDetails.setLayout(new BorderLayout());
		jPanelRequestDetails.add(jLabelRequestDetails, BorderLayout.NORTH);
		jPanelRequestDetails.add(requestDetailsPane);
		// Placeholder text that createRequestDetailsTable replaces with the request name and
		// createRequestOverview restores.
		jLabelRequestDetails.setText("Click on a row above to get details about the selected request");
		Font myFont = jLabelRequestDetails.getFont();
		jLabelRequestDetails.setFont(myFont.deriveFont(Font.ITALIC, myFont.getSize()));

		// Vertical split: the request tabs on top, the label plus details table below.
		jSplitPaneRequestOverview = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jTabbedPaneRequest, jPanelRequestDetails);
		jTabbedPane1.addTab("Request Overview",null, jSplitPaneRequestOverview,"<html>&nbsp;Overview about the most expensive requests&nbsp;<p>&nbsp;(according to response time / outbound data)</html>");
		
		// Tab 0 is response time and tab 1 is outbound data; createRequestOverview sets titles by
		// these indexes.
		jTabbedPaneRequest.add(requestOverviewPane_TIME, "Response time");
		jTabbedPaneRequest.add(requestOverviewPane_DATA, "Outbound data");
		
		jSplitPaneRequestOverview.setOneTouchExpandable(true);
		jSplitPaneRequestOverview.setDividerSize(12);
		
		jTabbedPane1.addTab("Component Overview",null, jTabbedPaneComponent,"<html>&nbsp;Overview about the accumulated information;<p>&nbsp;sorted by gross time, net time, outbound data&nbsp;<p>&nbsp;or number of calls</html>");
		// Tab indexes 0 to 5 here must match the setTitleAt calls in createComponentOverview.
		jTabbedPaneComponent.add(componentOverviewPane_GROSSTIME, "Avg Gross time");
		jTabbedPaneComponent.add(componentOverviewPane_OUTDATA, "Outbound data");
		jTabbedPaneComponent.add(componentOverviewPane_NETTIME, "Avg Net time");
		jTabbedPaneComponent.add(componentOverviewPane_CALLNUM, "Call Nums");
		jTabbedPaneComponent.add(ComponentOverviewPane_GROSSTIMECPU, "Gross time CPU");
		jTabbedPaneComponent.add(ComponentOverviewPane_NETTIMECPU, "Net time CPU");
	
		
		jTabbedPane1.addTab("User Overview",null, jTabbedPaneUser,"<html>&nbsp;Overview about the users&nbsp;</html>");
		// Tab indexes 0 to 2 must match the setTitleAt calls in createUserOverview.
		jTabbedPaneUser.add(userOverviewPane_GROSSTIME, "Avg time");
		jTabbedPaneUser.add(userOverviewPane_ACCGROSSTIME, "Total time");
		jTabbedPaneUser.add(userOverviewPane_CALLNUM, "Call Nums");
		
		jTabbedPane1.addTab("Thread Overview",null, applicationThreadOverviewPane,"<html>&nbsp;Overview about the thread activity&nbsp;</html>");		
		
		// Enter in the field goes through LimitFieldListener, which ends up in the focus handler
		// above.
		limitField.addActionListener(new LimitFieldListener());
		// The settings arrays are static, so only the first panel fills them.
		if (TableConfigFirstRun) {
			initSetting();
			TableConfigFirstRun = false;
		}
		
		
		JToolBar toolBar = new JToolBar();
		toolBar.add(actionRefresh);
		toolBar.add(actionTableSettings);
		toolBar.add(actionFilterSettings);
		// Wrapped in a JToggleButton so the pressed state shows whether the filter is on.
		toolBar.add(new JToggleButton(actionFilterSwitch));
		toolBar.add(actionReset);
		// Adds the limit box and field panel at the right end of the toolbar.
		toolBar.add(buttonPanel);
		this.add(toolBar, BorderLayout.NORTH);
		
		// Called from the constructor, before the panel is added to any window, so
		// getWindowAncestor returns null and both dialogs get a null owner.
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(this);
		filterConfigurationDialog = new FilterConfigurationDialog(frame,this);
		tableConfigurationDialog = new TableConfigurationDialog(frame);
		
		// The filter dialog is a separate window, so a look-and-feel change applied to the panel's
		// tree does not reach it; this listener updates its component tree on every UIManager
		// property change.
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				SwingUtilities.updateComponentTreeUI(filterConfigurationDialog);
			}
		});
	}
	
	/**
	 * Loads a file that holds two serialized objects: a Vector of table-setting Properties, then a
	 * Vector of filter-criterion Properties or null. Each setting or criterion takes a Properties
	 * entry it matches and removes it from the Vector. On success every table is rebuilt from the
	 * cached data; on any failure a message dialog is shown.
	 */
	private void jMenuFileLoad_Settings_actionPerformed () {
		// Load the table and filter settings from a file
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Load Settings");
		JARMFileFilter filter = new JARMFileFilter();
		// Removes the first choosable filter, which is the chooser's default accept-all filter, so
		// only JARMFileFilter is offered.
		fc.removeChoosableFileFilter(fc.getChoosableFileFilters() [0]);
		fc.addChoosableFileFilter(filter);
		int result = fc.showOpenDialog(this);
		File file;
		String error = "";
		if (result == JFileChooser.APPROVE_OPTION) {
			file = (fc.getSelectedFile()).getAbsoluteFile();
			// Fills error instead of returning early, so the single dialog at the end reports both
			// file checks and read failures.
			if (!file.exists())
				error = "The file you specified does not exists.";
			else
				if (!file.canRead())
					error = "Can't read the file you specified.";
			if (error.length() == 0) {
				// now we get the file and update the settings 
				try {
					// resolveClass is overridden so that any class name rejected by
					// isSettingsClass throws InvalidClassException before it is loaded; the catch
					// below turns that into the "corrupted" message.
					ObjectInputStream in =new ObjectInputStream(new FileInputStream(file)) {
						protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							if (!isSettingsClass(desc.getName()))
								throw new InvalidClassException(desc.getName(), "Unexpected class in settings file");
							return super.resolveClass(desc);
						}
					};
					// First object: the table settings. The save method writes it first, so both
					// must keep this two-object order.
					Vector PropVec = (Vector)in.readObject();
					
					
					// For each setting, the inner loop looks for a Properties entry it matches,
					// applies it and removes it from PropVec so other settings do not reuse it.
					for (int i=0; i<THREAD_OVERVIEW_SETTING.length;i++) {
						for (int j=0;j<PropVec.size();j++) {
							if (THREAD_OVERVIEW_SETTING[i].propertyMatches((Properties)PropVec.get(j))) {
								THREAD_OVERVIEW_SETTING[i].readProperties((Properties)PropVec.get(j));
								PropVec.remove(j);
							}
						}
					}
					for (int i=0; i<COMPONENT_OVERVIEW_SETTING.length;i++) {
						for (int j=0;j<PropVec.size();j++) {
							if (COMPONENT_OVERVIEW_SETTING[i].propertyMatches((Properties)PropVec.get(j))) {
								COMPONENT_OVERVIEW_SETTING[i].readProperties((Properties)PropVec.get(j));
								PropVec.remove(j);
							}
						}
					}
					for (int i=0; i<REQUEST_OVERVIEW_SETTING.length;i++) {
						for (int j=0;j<PropVec.size();j++) {
							if (REQUEST_OVERVIEW_SETTING[i].propertyMatches((Properties)PropVec.get(j))) {
								REQUEST_OVERVIEW_SETTING[i].readProperties((Properties)PropVec.get(j));
								PropVec.remove(j);
							}
						}
					}
					for (int i=0; i<USER_OVERVIEW_SETTING.length;i++) {
						for (int j=0;j<PropVec.size();j++) {
							if (USER_OVERVIEW_SETTING[i].propertyMatches((Properties)PropVec.get(j))) {
								USER_OVERVIEW_SETTING[i].readProperties((Properties)PropVec.get(j));
								PropVec.remove(j);
							}
						}
					}
					//=========== Read the filter settings===========
					PropVec=(Vector)in.readObject();
					in.close();
					if (PropVec != null) {
						// Makes sure the dialog exists before applying criteria, recreating it
						// with the panel's current window as owner.
						if (filterConfigurationDialog==null) {
							JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(this);
							filterConfigurationDialog = new FilterConfigurationDialog(frame,this);
							filterConfigurationDialog.setLocationRelativeTo(this);
						}
						// The criterion lists are static members of FilterConfigurationDialog, so
						// loaded values apply to every panel.
						for (int i=0; i<FilterConfigurationDialog.threadCriteria.size();i++) {
							for (int j=0;j<PropVec.size();j++) {
								if (((JARMCriterion)FilterConfigurationDialog.threadCriteria.get(i)).PropertyMatchs((Properties)PropVec.get(j))) {
									((JARMCriterion)FilterConfigurationDialog.threadCriteria.get(i)).readProperties((Properties)PropVec.get(j));
									PropVec.remove(j);
								}
							}
						}
						for (int i=0; i<FilterConfigurationDialog.userCriteria.size();i++) {
							for (int j=0;j<PropVec.size();j++) {
								if (((JARMCriterion)FilterConfigurationDialog.userCriteria.get(i)).PropertyMatchs((Properties)PropVec.get(j))) {
									((JARMCriterion)FilterConfigurationDialog.userCriteria.get(i)).readProperties((Properties)PropVec.get(j));
									PropVec.remove(j);
								}
							}
						}
						for (int i=0; i<FilterConfigurationDialog.componentCriteria.size();i++) {
							for (int j=0;j<PropVec.size();j++) {
								if (((JARMCriterion)FilterConfigurationDialog.componentCriteria.get(i)).PropertyMatchs((Properties)PropVec.get(j))) {
									((JARMCriterion)FilterConfigurationDialog.componentCriteria.get(i)).readProperties((Properties)PropVec.get(j));
									PropVec.remove(j);
								}
							}
						}
						for (int i=0; i<FilterConfigurationDialog.requestCriteria.size();i++) {
							for (int j=0;j<PropVec.size();j++) {
								if (((JARMCriterion)FilterConfigurationDialog.requestCriteria.get(i)).PropertyMatchs((Properties)PropVec.get(j))) {
									((JARMCriterion)FilterConfigurationDialog.requestCriteria.get(i)).readProperties((Properties)PropVec.get(j));
									PropVec.remove(j);
								}
							}
						}
					}
				} catch (Exception ex) {
					// Any exception, including a whitelist rejection or a ClassCastException from
					// an unexpected object shape, ends up here.
					System.out.println(ex.toString());
					error = "Could'nt read file, file may be corrupted.";
				}
			}

			if (error.length() == 0) {
				// Redraws from cached data only; new column settings show immediately, while
				// filtered arrays still reflect the criteria from the last refresh.
				createApplThreadOverview();
				createUserOverview();
				createRequestOverview();
				createRequestSummaryTable();
				createComponentOverview();
			}
			else 
				JOptionPane.showMessageDialog(this,error,"File Load error",JOptionPane.YES_OPTION);
		}		
	}
	
	/**
	 * Writes the table settings Vector and then the criteria Vector (or null) to a file, adding
	 * ".jms" if the name lacks it. An existing file requires confirmation, and an existing
	 * read-only file is refused.
	 */
	private void jMenuFileSave_Settings_actionPerformed () {
		// save the objects in a file
		File file=null;
		JFileChooser fc=new JFileChooser();
		fc.setDialogTitle ("Save Settings");
		JARMFileFilter filter = new JARMFileFilter();
		fc.removeChoosableFileFilter(fc.getChoosableFileFilters() [0]);
		fc.addChoosableFileFilter(filter);
		int result = fc.showSaveDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			
			file=fc.getSelectedFile().getAbsoluteFile();
			if (!file.getName().endsWith(".jms"))
				file = new File(file.getAbsolutePath()+".jms");
			
			// Reset to 0 so that a new file, which shows no prompt, counts as confirmed.
			result=0;
			if (file.exists()) {
				Object[] options = { "Overwrite", "Abort"};
				// Returns 0 for Overwrite and 1 for Abort; Abort is the default button.
				result = JOptionPane.showOptionDialog(this,
						"The file name you specified allready exists.\n" +
						"Do you want to overwrite the file?", 
						"File already exists",
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.INFORMATION_MESSAGE,
						null, 
						options,
						options [1]);
			}
			if (file.exists() && !file.canWrite()) {
				// Forces the abort value so the write below is skipped.
				result = 1;
				JOptionPane.showMessageDialog(this,
						"Can't save to the specified file name!","File Save Error",JOptionPane.YES_OPTION);
			}
			if (result != 1) { //Abort is not clicked
				try {
					ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(file));
					
					// Table settings are added in thread, component, request, user order; the
					// loader matches by property content, not by position.
					Vector propertiesVector=new Vector();
					
					// Saving all the TableSettings
					for (int i=0; i<THREAD_OVERVIEW_SETTING.length;i++) {
						propertiesVector.add(THREAD_OVERVIEW_SETTING[i].createProperties());
					}
					for (int i=0; i<COMPONENT_OVERVIEW_SETTING.length;i++) {
						propertiesVector.add(COMPONENT_OVERVIEW_SETTING[i].createProperties());
					}
					for (int i=0; i<REQUEST_OVERVIEW_SETTING.length;i++) {
						propertiesVector.add(REQUEST_OVERVIEW_SETTING[i].createProperties());
					}
					for (int i=0; i<USER_OVERVIEW_SETTING.length;i++) {
						propertiesVector.add(USER_OVERVIEW_SETTING[i].createProperties());
					}
					// writeObject serializes the Vector immediately, so clearing it on the next
					// line does not alter the written data and lets the same Vector collect the
					// criteria.
					out.writeObject(propertiesVector);
					propertiesVector.removeAllElements();
					// Saving the filter values with a Vector
					
					if (FilterConfigurationDialog.threadCriteria != null) {
						for (int i=0; i<FilterConfigurationDialog.threadCriteria.size();i++) {
							propertiesVector.add(((JARMCriterion)FilterConfigurationDialog.threadCriteria.get(i)).createProperties());
						}
						for (int i=0; i<FilterConfigurationDialog.componentCriteria.size();i++) {
							propertiesVector.add(((JARMCriterion)FilterConfigurationDialog.componentCriteria.get(i)).createProperties());
						}
						for (int i=0; i<FilterConfigurationDialog.requestCriteria.size();i++) {
							propertiesVector.add(((JARMCriterion)FilterConfigurationDialog.requestCriteria.get(i)).createProperties());
						}
						for (int i=0; i<FilterConfigurationDialog.userCriteria.size();i++) {
							propertiesVector.add(((JARMCriterion)FilterConfigurationDialog.userCriteria.get(i)).createProperties());
						}
					} else {
						// null is written as the second object; the loader checks for null before
						// applying criteria.
						propertiesVector = null;
					}
					out.writeObject(propertiesVector);
					out.close();
				} catch (Exception ex){
					System.out.println(ex.toString());
					JOptionPane.showMessageDialog(this,
							ex.toString(),"File Save Error",JOptionPane.YES_OPTION);
				}
			}
		}
	}
	
	/**
	 * Resets with code 0, which the comment marks as all, then reloads every tab so none of them
	 * shows data from before the reset.
	 */
	final void jMenuReset_actionPerformedAll() {
		try {
			monitor.resetMonitorData(0); // all
			refreshAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * After a user reset, also refreshes the summary, since it shows user counts and the last user
	 * reset timestamp.
	 */
	final void jMenuReset_actionPerformedUser() {
		try {
			monitor.resetMonitorData(3); // users
			refreshUserOverview();
			refreshRequestSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After a request reset, refreshes the request overview and the summary, which shows request
	 * totals and the request reset timestamp.
	 */
	final void jMenuReset_actionPerformedRequest() {
		try {
			monitor.resetMonitorData(1); // requests
			refreshRequestOverview();
			refreshRequestSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After a component reset, refreshes the component overview and the summary, which shows the
	 * component reset timestamp.
	 */
	final void jMenuReset_actionPerformedComponent() {
		try {
			monitor.resetMonitorData(2); // components
			refreshComponentOverview();
			refreshRequestSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each call below catches its own exceptions, so a failure in one tab does not stop the
	 * remaining refreshes.
	 */
	private void refreshAll() {
		refreshApplThreadOverview();
		refreshRequestOverview();
		refreshRequestSummary();
		refreshComponentOverview();
		refreshUserOverview();
	}
			
	/**
	 * Rebuilds the thread table: builds one 9-value row per entry in THREAD_OVERVIEW_NAMES order,
	 * creates a new JARMTable, moves columns into THREAD_OVERVIEW_ORDER, removes columns whose
	 * setting is inactive, and places it in the existing scroll pane. A null array produces an
	 * empty table.
	 */
	private void createThreadOverviewTable(ApplThreadOverview [] ApplThreadOverviewData) {
		// Removes the previous table first so the viewport never holds two tables.
		applicationThreadOverviewPane.getViewport().removeAll();
		
		Object[][] threadOverviewData;

		if (ApplThreadOverviewData!=null) {
			threadOverviewData = new Object[ApplThreadOverviewData.length][9];
			for (int i=0; i<ApplThreadOverviewData.length;i++) {
				// Timestamps become formatted strings (blank for 0); the numeric values are boxed
				// as Long.
				Object[] tmp={
						getFormattedDate(ApplThreadOverviewData[i].firstTaskTS),
						new Long(ApplThreadOverviewData[i].sumTaskTime),
						ApplThreadOverviewData[i].userName,
						ApplThreadOverviewData[i].threadName,
						ApplThreadOverviewData[i].reqName,
						ApplThreadOverviewData[i].compName,
						ApplThreadOverviewData[i].action,
						new Long(ApplThreadOverviewData[i].reqTime),
						new Long(ApplThreadOverviewData[i].compTime)
						};
				threadOverviewData[i] = tmp;
			}
		}
		else
			threadOverviewData = new Object[0][0];		
		applThreadOverviewTable = new JARMTable(threadOverviewData,THREAD_OVERVIEW_LABEL_NAMES, THREAD_OVERVIEW_TOOL_TIP_TEXT);
		applicationThreadOverviewPane.getViewport().add(applThreadOverviewTable,null);
		int [] order = THREAD_OVERVIEW_ORDER;
		for (int i=0; i< order.length; i++) {
			// For each target position i, finds the column by label, converts its model index to
			// its current view index and moves it to i. Positions 0 to i-1 are already settled, so
			// after the loop view column i shows model column order[i]; for example, "Thread"
			// (model 3) moves from view 3 to view 0.
			applThreadOverviewTable.moveColumn(applThreadOverviewTable.convertColumnIndexToView(applThreadOverviewTable.getColumn(THREAD_OVERVIEW_LABEL_NAMES[order[i]]).getModelIndex()),i);
		}
		// Hiding runs after reordering and looks columns up by the setting's label, so the order
		// lookups above always find every column.
		for (int i=0; i<THREAD_OVERVIEW_SETTING.length;i++) {
			if (!THREAD_OVERVIEW_SETTING[i].isActive()) {
				TableColumn tc = applThreadOverviewTable.getColumn(THREAD_OVERVIEW_SETTING[i].getLabelName());
				applThreadOverviewTable.removeColumn(tc);
			}
		}		
		applThreadOverviewTable.resize();
	}
	
	/**
	 * Builds a component table for one sort variant and returns it: one row per entry in
	 * COMPONENT_OVERVIEW_NAMES order, then reordered by the given order array, then inactive
	 * columns removed. The caller stores the returned table in its own field.
	 */
	private JARMTable createComponentOverviewTable(ComponentOverviewExt[] data, int[] order, JScrollPane pane) {
		JARMTable table = null;
		pane.getViewport().removeAll();
		
		Object [][] COD;
		if (data!=null) {
			COD  = new Object [data.length][14];
			for (int i = 0 ; i < data.length; i++) {
				// The properties cell holds a combo box of key=value strings, or an empty string
				// when the Properties are null or empty.
				Object accProps="";
				
				// The cast to ComponentOverview is used for the elapsed-time fields; the CPU
				// fields below are read directly from the Ext object.
				Properties props = ((ComponentOverview)data[i]).compAccProps;
				if (props != null) {
					JComboBox combo = new JComboBox();
					for (Enumeration e = props.propertyNames(); e.hasMoreElements(); ) {
						String s = (String)e.nextElement();
						combo.addItem(s + "=" + props.getProperty(s));
					}
					if (combo.getItemCount() > 0) { 
						accProps=combo;
					}
				}
				
				Object [] tmp={((ComponentOverview)data[i]).compName,
						new Long( ((ComponentOverview)data[i]).compAccNr),

						new Long( ((ComponentOverview)data[i]).compAccGrossTimeFilled),
						new Long( ((ComponentOverview)data[i]).compAccNetTimeFilled),
						new Long( ((ComponentOverview)data[i]).compAccGrossTime),
						new Long( ((ComponentOverview)data[i]).compAccNetTime),
						new Long( ((ComponentOverview)data[i]).compAvgGrossTime),
						new Long( ((ComponentOverview)data[i]).compAvgNetTime),
						new Long( ((ComponentOverview)data[i]).compAccOutDataFilled),
						new Long( ((ComponentOverview)data[i]).compAccOutData),
						new Long( ((ComponentOverview)data[i]).compAvgOutData),
						accProps,
						new Long(((ComponentOverview)data[i]).compAccPropsNr),
						((ComponentOverview)data[i]).compDescr,
						new Long(data[i].compAccGrossCpuTime),
						new Long(data[i].compAccNetCpuTime),
						new Long(data[i].compAvgGrossCpuTime),
						new Long(data[i].compAvgNetCpuTime)
						};
				COD[i]=tmp;
			}
		}
		else {
			COD = new Object[0][0];
		}			
		
		table = new JARMTable(COD, COMPONENT_OVERVIEW_LABEL_NAMES, COMPONENT_OVERVIEW_TOOL_TIP_TEXT);
		// Same move-into-place loop as the thread table, using the variant's order array, so each
		// component tab can lead with a different measure.
		for (int i = 0; i < order.length; i++)
			table.moveColumn(table.convertColumnIndexToView(table.getColumn(COMPONENT_OVERVIEW_LABEL_NAMES[order[i]]).getModelIndex()),i);
		
		pane.getViewport().add(table,null);
		// All six component tables share COMPONENT_OVERVIEW_SETTING, so hiding a column hides it
		// in every component tab.
		for (int i=0; i<COMPONENT_OVERVIEW_SETTING.length;i++) {
			if (!COMPONENT_OVERVIEW_SETTING[i].isActive()) {
				TableColumn tc = table.getColumn(COMPONENT_OVERVIEW_SETTING[i].getLabelName());
				table.removeColumn(tc);
			}
		}			
		table.resize();
		return table;
	}
	
	/**
	 * Builds a user table: the name, first and last timestamps formatted as dates, and the
	 * counters converted to strings with Long.toString, then reordered and filtered by
	 * USER_OVERVIEW_SETTING like the other tables.
	 */
	private JARMTable createUserOverviewTable(UserOverview[] userOverView, int[] order, JScrollPane pane) {
		JARMTable table = null;
		pane.getViewport().removeAll();
		
		
		Object [][] userData;
		
		if (userOverView!=null) {
			userData =  new Object [userOverView.length][6];
			for (int i = 0 ; i < userOverView.length; i++) {
				Object []o = {userOverView[i].userName,
						getFormattedDate(userOverView[i].userFirstTS),
						getFormattedDate(userOverView[i].userLastTS),
						Long.toString(userOverView[i].userAccNr),
						Long.toString(userOverView[i].userAccTime),
						Long.toString(userOverView[i].userAvgTime)};
				userData[i] = o;
			}
		}
		else {
			userData = new Object[0][0]; 
		}		
		
		table = new JARMTable(userData,USER_OVERVIEW_LABEL_NAMES, USER_OVERVIEW_TOOL_TIP_TEXT);
		pane.getViewport().add(table,null);
		for (int i = 0; i < order.length; i++) 
			table.moveColumn(table.convertColumnIndexToView(table.getColumn(USER_OVERVIEW_LABEL_NAMES[order[i]]).getModelIndex()),i);
		
		for (int i=0; i<USER_OVERVIEW_SETTING.length;i++) {
			if (!USER_OVERVIEW_SETTING[i].isActive()) {
				TableColumn tc = table.getColumn(USER_OVERVIEW_SETTING[i].getLabelName());
				table.removeColumn(tc);
			}
		}			
		table.resize();
		return table;
	}

	/**
	 * Builds a request table and attaches a selection listener that shows the details of the
	 * chosen row. data is final because the listener captures it and uses the selected row index
	 * directly as an index into this array.
	 */
	private JARMTable createRequestOverviewTable(final RequestOverviewExt[] data, int[] order, JScrollPane pane) {
		JARMTable table = null;
		pane.getViewport().removeAll();
		
		Object [][] ROD;
		if (data!=null) {
			ROD= new Object[data.length][11];
			for (int i = 0 ; i < data.length; i++) {
				// Sixteen values in REQUEST_OVERVIEW_NAMES order; a null description becomes an
				// empty string, and the start timestamp is formatted.
				Object [] tmp={
						data[i].userName,			
						data[i].reqName,
						new Integer(data[i].reqStatus),
						getFormattedDate(data[i].reqTS),
						new Long(data[i].reqTime),
						new Integer(data[i].reqOutData),
						new Integer(data[i].reqComp),
						data[i].compNetTimeName,
						new Long(data[i].compNetTime),
						data[i].compOutDataName,
						new Long(data[i].compOutData),
						getStringNotNull(data[i].reqDescr),
						new Integer(data[i].reqCompLevel),
						new Long(data[i].reqCpuTime),
						data[i].compNetCpuTimeName,
						new Long(data[i].compNetCpuTime)};
				ROD[i] = tmp;
			}
		}
		else {
			ROD = new Object[0][0];
		}	
		table = new JARMTable(ROD,REQUEST_OVERVIEW_LABEL_NAMES, REQUEST_OVERVIEW_TOOL_TIP_TEXT);
		for (int i = 0; i < order.length; i++) 
			table.moveColumn(table.convertColumnIndexToView(table.getColumn(REQUEST_OVERVIEW_LABEL_NAMES[order[i]]).getModelIndex()),i);
		pane.getViewport().add(table,null);
		for (int i=0; i<REQUEST_OVERVIEW_SETTING.length;i++) {
			if (!REQUEST_OVERVIEW_SETTING[i].isActive()) {
				TableColumn tc = table.getColumn(REQUEST_OVERVIEW_SETTING[i].getLabelName());
				table.removeColumn(tc);
			}
		}			
		table.resize();
		// Single selection means getMinSelectionIndex below is the only selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel rowSM = table.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
		
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while a mouse drag is still in progress, so
				// the details table is rebuilt once per final selection.
				if (e.getValueIsAdjusting())
					return;
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				if (!lsm.isSelectionEmpty()) {
					int selectedRow = lsm.getMinSelectionIndex();
					createRequestDetailsTable(data[selectedRow]);
				}
			}				
		});
		return table;		
	}

	/**
	 * Builds the summary as a two-column key/value table without a header. Numbers are converted
	 * to strings, with " ms" or " bytes" appended where a unit applies, and timestamps of 0 appear
	 * blank. Without summary data the table is empty.
	 */
	final void createRequestSummaryTable() {
		RequestSummaryPane.getViewport().removeAll();
		Object [][] RSD;
		if (RequestSummaryData!=null) {
			RSD = new Object[][]{
					{"Start of Monitoring", getFormattedDate(RequestSummaryData.reqFirstTS)},
					{"Number of Requests", RequestSummaryData.reqAccNr+""},				
					{"Average Response Time", RequestSummaryData.reqAvgTime+ " ms"},				
					{"Average CPU Time", RequestSummaryData.reqAvgCpuTime + " ms"},				
					{"Requests per Second", RequestSummaryData.reqPerSec+""},				
					{"Average outbound Data", RequestSummaryData.reqAvgOutData+ " bytes"},				
					{"Accumulated Response Time", RequestSummaryData.reqAccTime+ " ms"},	
					{"Accumulated CPU Time", RequestSummaryData.reqAccCpuTime + " ms"},				
					{"Requests providing outbound Data", RequestSummaryData.reqAccOutDataFilled +""},			
					{"Accumulated outbound Data", RequestSummaryData.reqAccOutData + " bytes"},			
					{"Number of Component Calls by all Requests", RequestSummaryData.reqAccComp +""},			
					{"Average Number of Component Calls per Request", RequestSummaryData.reqAvgComp + ""},			
					{"Requests providing correct Monitor Data", RequestSummaryData.reqAccStatusOk + ""},				
					{"Requests with not correctly closed Components", RequestSummaryData.reqAccStatusCompNotClosed  + ""},
					{"Requests closed because of too many Components", RequestSummaryData.reqAccStatusEndForced +""},		
					{"Requests running with level 0", RequestSummaryData.reqCompLevelBasic +""},			
					{"Requests running with level 1", RequestSummaryData.reqCompLevelMedium +""},
					{"Requests running with level 2", RequestSummaryData.reqCompLevelDetail +""},
					{"Number of users making requests (since first request)", RequestSummaryData.reqStartAccUserNr+""},
					{"Number of users making requests (since last reset)", RequestSummaryData.reqAccUserNr+""},
					{"Timestamp of last request reset", getFormattedDate(RequestSummaryData.resetReqTS)},
					{"Timestamp of last component reset", getFormattedDate(RequestSummaryData.resetCompTS)},
					{"Timestamp of last user reset", getFormattedDate(RequestSummaryData.resetUserTS)},
			};
		}
		else {
			RSD = new Object[0][0];
		}		
		
		// Empty header names and tooltips, since the header is removed on the next line.
		RequestSummaryTable = new JARMTable(RSD, new String[]{"",""}, new String[]{"",""});
		RequestSummaryTable.setTableHeader(null);
		RequestSummaryTable.setCellSelectionEnabled(false);
		RequestSummaryPane.getViewport().add(RequestSummaryTable,null);
		RequestSummaryTable.resize();
		// Set after resize so both columns share the viewport width as the pane is resized.
		RequestSummaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}
	
	/**
	 * Shows the components of one request in the lower half of the split pane: only the first
	 * task's compOverviewExt array is listed, one row per component with level, name, times, data,
	 * start time, properties and description.
	 */
	private void createRequestDetailsTable(final RequestOverviewExt requestOverview) {
		CompSingleOverviewExt[] data = requestOverview.taskOverviewExt[0].compOverviewExt;
		jLabelRequestDetails.setText("Request: " + requestOverview.reqName);

		requestDetailsPane.getViewport().removeAll();
		Object [][] RDD;
		if (data!=null) {
			RDD = new Object[data.length][8];
			for (int i = 0 ; i < data.length; i++) {
				// Same combo-or-empty-string rule for properties as in the component overview.
				Object accProps="";
				
				Properties props =((CompSingleOverview)data[i]).compProps;
				if (props != null) {
					JComboBox combo = new JComboBox();
					for (Enumeration e = props.propertyNames(); e.hasMoreElements(); ) {
						String s = (String)e.nextElement();
						combo.addItem(s + "=" + props.getProperty(s));
					}
					if (combo.getItemCount() > 0) { 
						accProps=combo;
					}
				}
				Object [] tmp={
						new Integer(((CompSingleOverview)data[i]).level),
						((CompSingleOverview)data[i]).compName,
						new Long(((CompSingleOverview)data[i]).compGrossTime),
						new Long(((CompSingleOverview)data[i]).compNetTime),
						new Long(data[i].compGrossCpuTime),
						new Long(data[i].compNetCpuTime),
						new Long(((CompSingleOverview)data[i]).compOutData),
						getFormattedDate(((CompSingleOverview)data[i]).compStartTS),
						accProps,
						((CompSingleOverview)data[i]).compDescr
						};
				RDD[i] = tmp;
			}
		}
		else {
			RDD = new Object[0][0];	
		}			
		
		RequestDetailsTable = new JARMTable(RDD,REQUEST_DETAILS_LABEL_NAMES,REQUEST_DETAILS_TOOL_TIP_TEXT);
		requestDetailsPane.getViewport().add(RequestDetailsTable,null);
		RequestDetailsTable.resize();
		RequestDetailsTable.setInSplitPane(true);
		// Sizing runs only for the first selection after the request tables are rebuilt. The
		// panel's preferred height becomes label plus table plus header plus 5. If that fits in
		// less than half the split height minus the divider, the divider is set to leave exactly
		// that height: with height 600, divider 12 and details 200, 288 > 200, so the divider goes
		// to 600 - 200 - 12 = 388. Otherwise it goes to 60% of the height.
		if (emptyDetails) {
			jPanelRequestDetails.setPreferredSize(new Dimension(RequestDetailsTable.getPreferredSize().width, 
					jLabelRequestDetails.getPreferredSize().height +
					RequestDetailsTable.getPreferredSize().height +
					RequestDetailsTable.getTableHeader().getPreferredSize().height + 5
			));

			int height2 = jPanelRequestDetails.getPreferredSize().height;
			
			int height = jSplitPaneRequestOverview.getHeight();
			int divSize = jSplitPaneRequestOverview.getDividerSize();
			if (height / 2 - divSize > height2) {
				jSplitPaneRequestOverview.setDividerLocation(height - height2 - divSize);
			} else {
				jSplitPaneRequestOverview.setDividerLocation(0.6);
			}
			emptyDetails = false;
		}
	}
 
	/**
	 * Resizes the details area to the current table: the preferred height is label plus table
	 * height (without the header). The divider then leaves exactly that height below it when it
	 * fits in half the split height less 12, or else goes to 60%. With height 500 and details 150:
	 * 250 - 12 = 238 > 150, so the divider lands at 500 - 150 - 12 = 338. It reads
	 * RequestDetailsTable, so a details table must already exist.
	 */
	void redrawRequestDetailsTable() {
		jSplitPaneRequestOverview.setDividerSize(12);
		jPanelRequestDetails.setPreferredSize(new Dimension(RequestDetailsTable.getPreferredSize().width,
				jLabelRequestDetails.getPreferredSize().height + RequestDetailsTable.getPreferredSize().height));

		int height2 = jPanelRequestDetails.getPreferredSize().height;
		int height = jSplitPaneRequestOverview.getHeight();
		if (height / 2.0 - 12 > height2) {
			jSplitPaneRequestOverview.setDividerLocation(height - height2 - 12);
		} else {
			jSplitPaneRequestOverview.setDividerLocation(0.6);
		}
	}
	
	/**
	 * Fetches the current threads, stores raw and filtered arrays, then redraws; any failure,
	 * including a null monitor, is shown through processException. No limit is applied to threads.
	 */
	final void refreshApplThreadOverview () {
		try {
			ApplThreadOverviewData = monitor.getApplThreads();
			ApplThreadOverviewData_F = applyFilter (ApplThreadOverviewData, FilterConfigurationDialog.threadCriteria);
			createApplThreadOverview();
		} catch (Exception e) {
			processException(e);
		}
	}
	
	/**
	 * Draws from whichever array matches the current filter state.
	 */
	void createApplThreadOverview() {
		if (isFilterOn)
			createThreadOverviewTable(ApplThreadOverviewData_F);
		else
			createThreadOverviewTable(ApplThreadOverviewData);
	}
	
	/**
	 * Fetches three user lists with different sort codes (annotated per call), stores them and
	 * their filtered copies, then redraws all three user tabs.
	 */
	final void refreshUserOverview () {
		int maxResults;
		// The limit is applied only when the box is both ticked and enabled; a disabled box
		// (invalid text) means no limit. The long limit is narrowed to int.
		if (limitCheckBox.isSelected() && limitCheckBox.isEnabled())
			maxResults=(int)limit;
		else
			maxResults=Integer.MAX_VALUE;
		try {
			UserOverviewData_GROSSTIME = monitor.getTopUsers(0, "*", maxResults); // avg gross time
			UserOverviewData_ACCGROSSTIME = monitor.getTopUsers(4, "*", maxResults); // accumulated gross time
			UserOverviewData_CALLNUM = monitor.getTopUsers(3, "*", maxResults); // number of calls
			UserOverviewData_GROSSTIME_F = applyFilter (UserOverviewData_GROSSTIME, FilterConfigurationDialog.userCriteria);
			UserOverviewData_ACCGROSSTIME_F = applyFilter(UserOverviewData_ACCGROSSTIME, FilterConfigurationDialog.userCriteria);
			UserOverviewData_CALLNUM_F = applyFilter(UserOverviewData_CALLNUM, FilterConfigurationDialog.userCriteria);
			createUserOverview();
		} catch (Exception e) {
			processException(e);
		}
	}
	
	/**
	 * Rebuilds the three user tables from the filtered or raw arrays and writes the row count into
	 * each tab title; a null array counts as 0, for example "Avg Time (0)".
	 */
	void createUserOverview() {
		int l;
		if (isFilterOn) {
			UserOverviewTable_GROSSTIME = createUserOverviewTable(UserOverviewData_GROSSTIME_F, USER_OVERVIEW_ORDER_GROSSTIME, userOverviewPane_GROSSTIME);
			UserOverviewTable_ACCGROSSTIME = createUserOverviewTable(UserOverviewData_ACCGROSSTIME_F, USER_OVERVIEW_ORDER_ACCGROSSTIME, userOverviewPane_ACCGROSSTIME);
			UserOverviewTable_CALLNUM = createUserOverviewTable(UserOverviewData_CALLNUM_F, USER_OVERVIEW_ORDER_CALLNUM, userOverviewPane_CALLNUM);
			l = UserOverviewData_GROSSTIME_F != null ? UserOverviewData_GROSSTIME_F.length : 0;
			jTabbedPaneUser.setTitleAt(0, "Avg Time (" + l+ ")");
			l = UserOverviewData_ACCGROSSTIME_F != null ? UserOverviewData_ACCGROSSTIME_F.length : 0;
			jTabbedPaneUser.setTitleAt(1, "Total Time (" + l + ")");
			l = UserOverviewData_CALLNUM_F != null ? UserOverviewData_CALLNUM_F.length : 0;
			jTabbedPaneUser.setTitleAt(2, "Call Num (" + l + ")");					
		} else {
			UserOverviewTable_GROSSTIME = createUserOverviewTable(UserOverviewData_GROSSTIME, USER_OVERVIEW_ORDER_GROSSTIME, userOverviewPane_GROSSTIME);
			UserOverviewTable_ACCGROSSTIME = createUserOverviewTable(UserOverviewData_ACCGROSSTIME, USER_OVERVIEW_ORDER_ACCGROSSTIME, userOverviewPane_ACCGROSSTIME);
			UserOverviewTable_CALLNUM = createUserOverviewTable(UserOverviewData_CALLNUM, USER_OVERVIEW_ORDER_CALLNUM, userOverviewPane_CALLNUM);
			l = UserOverviewData_GROSSTIME != null ? UserOverviewData_GROSSTIME.length : 0;
			jTabbedPaneUser.setTitleAt(0, "Avg Time (" + l + ")" );
			l = UserOverviewData_ACCGROSSTIME != null ? UserOverviewData_ACCGROSSTIME.length : 0;
			jTabbedPaneUser.setTitleAt(1, "Total Time (" + l + ")" );
			l = UserOverviewData_CALLNUM != null ? UserOverviewData_CALLNUM.length : 0;
			jTabbedPaneUser.setTitleAt(2, "Call Num (" + l + ")" );					
		}
	}
	
	/**
	 * Fetches six component lists, one per sort code as annotated, stores them and their filtered
	 * copies, then redraws all six tabs.
	 */
	final void refreshComponentOverview () {
		int maxResults;
		if (limitCheckBox.isSelected() && limitCheckBox.isEnabled())
			maxResults=(int)limit;
		else
			maxResults=Integer.MAX_VALUE;
		try {
			ComponentOverviewData_GROSSTIME = monitor.getTopComponentsExt(0, "*", maxResults); // gross time
			ComponentOverviewData_OUTDATA  = monitor.getTopComponentsExt(2, "*", maxResults); // outbound data
			ComponentOverviewData_NETTIME = monitor.getTopComponentsExt(1, "*", maxResults); // net time
			ComponentOverviewData_CALLNUM = monitor.getTopComponentsExt(3, "*", maxResults); // number of calls
			ComponentOverviewData_GROSSTIMECPU = monitor.getTopComponentsExt(4, "*", maxResults); // gross CPU time
			ComponentOverviewData_NETTIMECPU = monitor.getTopComponentsExt(5, "*", maxResults); // net CPU time
			ComponentOverviewData_GROSSTIME_F = applyFilter( ComponentOverviewData_GROSSTIME, FilterConfigurationDialog.componentCriteria);
			ComponentOverviewData_OUTDATA_F = applyFilter(ComponentOverviewData_OUTDATA, FilterConfigurationDialog.componentCriteria);
			ComponentOverviewData_NETTIME_F = applyFilter(ComponentOverviewData_NETTIME, FilterConfigurationDialog.componentCriteria);
			ComponentOverviewData_CALLNUM_F = applyFilter(ComponentOverviewData_CALLNUM, FilterConfigurationDialog.componentCriteria);
			ComponentOverviewData_GROSSTIMECPU_F = applyFilter( ComponentOverviewData_GROSSTIMECPU, FilterConfigurationDialog.componentCriteria);
			ComponentOverviewData_NETTIMECPU_F = applyFilter(ComponentOverviewData_NETTIMECPU, FilterConfigurationDialog.componentCriteria);
			createComponentOverview();
		} catch (Exception e) {
			processException(e);
		}
	}

	/**
	 * Rebuilds the six component tabs, each with its own order array and scroll pane. Tab titles
	 * show row counts, with titles indexed 0 to 5 in the order the tabs were added in init.
	 */
	void createComponentOverview() {
		int l;
		if (isFilterOn) {
			ComponentOverviewTable_GROSSTIME = createComponentOverviewTable(ComponentOverviewData_GROSSTIME_F,COMPONENT_OVERVIEW_GROSSTIME_ORDER, componentOverviewPane_GROSSTIME); 
			ComponentOverviewTable_OUTDATA = createComponentOverviewTable(ComponentOverviewData_OUTDATA_F, COMPONENT_OVERVIEW_OUTDATA_ORDER, componentOverviewPane_OUTDATA);
			ComponentOverviewTable_NETTIME = createComponentOverviewTable(ComponentOverviewData_NETTIME_F, COMPONENT_OVERVIEW_NETTIME_ORDER, componentOverviewPane_NETTIME);
			ComponentOverviewTable_CALLNUM = createComponentOverviewTable(ComponentOverviewData_CALLNUM_F, COMPONENT_OVERVIEW_CALLNUM_ORDER, componentOverviewPane_CALLNUM);
			ComponentOverviewTable_GROSSTIMECPU = createComponentOverviewTable(ComponentOverviewData_GROSSTIMECPU_F,COMPONENT_OVERVIEW_GROSSTIMECPU_ORDER, ComponentOverviewPane_GROSSTIMECPU); 
			ComponentOverviewTable_NETTIMECPU = createComponentOverviewTable(ComponentOverviewData_NETTIMECPU_F, COMPONENT_OVERVIEW_NETTIMECPU_ORDER, ComponentOverviewPane_NETTIMECPU);
			l = ComponentOverviewData_GROSSTIME_F != null ? ComponentOverviewData_GROSSTIME_F.length : 0;
			jTabbedPaneComponent.setTitleAt(0, "Avg Gross Time (" + l + ")" );
			l = ComponentOverviewData_OUTDATA_F != null ? ComponentOverviewData_OUTDATA_F.length : 0;
			jTabbedPaneComponent.setTitleAt(1, "Outbound Data (" + l + ")" );
			l = ComponentOverviewData_NETTIME_F != null ? ComponentOverviewData_NETTIME_F.length : 0;
			jTabbedPaneComponent.setTitleAt(2, "Avg Net Time (" + l + ")" );
			l = ComponentOverviewData_CALLNUM_F != null ? ComponentOverviewData_CALLNUM_F.length : 0;
			jTabbedPaneComponent.setTitleAt(3, "Call Num (" + l + ")" );
			l = ComponentOverviewData_GROSSTIMECPU_F != null ? ComponentOverviewData_GROSSTIMECPU_F.length : 0;
			jTabbedPaneComponent.setTitleAt(4, "Gross Time CPU (" + l + ")" );
			l = ComponentOverviewData_NETTIMECPU_F != null ? ComponentOverviewData_NETTIMECPU_F.length : 0;
			jTabbedPaneComponent.setTitleAt(5, "Net Time CPU (" + l + ")" );
		} else {
			ComponentOverviewTable_GROSSTIME = createComponentOverviewTable(ComponentOverviewData_GROSSTIME,COMPONENT_OVERVIEW_GROSSTIME_ORDER, componentOverviewPane_GROSSTIME); 
			ComponentOverviewTable_OUTDATA = createComponentOverviewTable(ComponentOverviewData_OUTDATA, COMPONENT_OVERVIEW_OUTDATA_ORDER, componentOverviewPane_OUTDATA);
			ComponentOverviewTable_NETTIME = createComponentOverviewTable(ComponentOverviewData_NETTIME, COMPONENT_OVERVIEW_NETTIME_ORDER, componentOverviewPane_NETTIME);
			ComponentOverviewTable_CALLNUM = createComponentOverviewTable(ComponentOverviewData_CALLNUM, COMPONENT_OVERVIEW_CALLNUM_ORDER, componentOverviewPane_CALLNUM);
			ComponentOverviewTable_GROSSTIMECPU = createComponentOverviewTable(ComponentOverviewData_GROSSTIMECPU, COMPONENT_OVERVIEW_GROSSTIMECPU_ORDER, ComponentOverviewPane_GROSSTIMECPU);
			ComponentOverviewTable_NETTIMECPU = createComponentOverviewTable(ComponentOverviewData_NETTIMECPU, COMPONENT_OVERVIEW_NETTIMECPU_ORDER, ComponentOverviewPane_NETTIMECPU);
			l = ComponentOverviewData_GROSSTIME != null ? ComponentOverviewData_GROSSTIME.length : 0;
			jTabbedPaneComponent.setTitleAt(0, "Avg Gross Time (" + l + ")" );
			l = ComponentOverviewData_OUTDATA != null ? ComponentOverviewData_OUTDATA.length : 0;
			jTabbedPaneComponent.setTitleAt(1, "Outbound Data (" + l + ")" );
			l = ComponentOverviewData_NETTIME != null ? ComponentOverviewData_NETTIME.length : 0;
			jTabbedPaneComponent.setTitleAt(2, "Avg Net Time (" + l + ")" );
			l = ComponentOverviewData_CALLNUM != null ? ComponentOverviewData_CALLNUM.length : 0;
			jTabbedPaneComponent.setTitleAt(3, "Call Num (" + l + ")" );
			l = ComponentOverviewData_GROSSTIMECPU != null ? ComponentOverviewData_GROSSTIMECPU.length : 0;
			jTabbedPaneComponent.setTitleAt(4, "Gross Time CPU (" + l + ")" );
			l = ComponentOverviewData_NETTIMECPU != null ? ComponentOverviewData_NETTIMECPU.length : 0;
			jTabbedPaneComponent.setTitleAt(5, "Net Time CPU (" + l + ")" );
		}	
	}
	
	/**
	 * Fetches the two request lists with the limit rule shared by the other refresh methods,
	 * filters them, and redraws.
	 */
	final void refreshRequestOverview () {
		int maxResults; 
		if (limitCheckBox.isSelected()&&limitCheckBox.isEnabled())
			maxResults=(int)limit;
		else
			maxResults=Integer.MAX_VALUE;
		try {
			RequestOverviewData_TIME = monitor.getTopRequestsExt(1, 0, "*", maxResults); // by response time
			RequestOverviewData_DATA = monitor.getTopRequestsExt(1, 2, "*", maxResults); // by outbound data
			// The cast selects the RequestOverview[] overload of applyFilter, which returns
			// RequestOverviewExt[] ready for the _F fields.
			RequestOverviewData_TIME_F = applyFilter((RequestOverview[])RequestOverviewData_TIME, FilterConfigurationDialog.requestCriteria);
			RequestOverviewData_DATA_F = applyFilter((RequestOverview[])RequestOverviewData_DATA, FilterConfigurationDialog.requestCriteria);
			createRequestOverview();
		} catch (Exception e) {
			processException(e);
		}
	}


	
	/**
	 * Rebuilds both request tabs and resets the details area: the placeholder text returns,
	 * emptyDetails is set again so the next selection resizes the split, and the scroll pane is
	 * replaced. The divider is then moved down so that roughly only the label remains visible
	 * below it.
	 */
	void createRequestOverview() {
		int l;
		if (isFilterOn) {
		
			RequestOverviewTable_TIME = this.createRequestOverviewTable(RequestOverviewData_TIME_F, REQUEST_OVERVIEW_TIME_ORDER, requestOverviewPane_TIME);
			RequestOverviewTable_DATA = createRequestOverviewTable(RequestOverviewData_DATA_F, REQUEST_OVERVIEW_DATA_ORDER, requestOverviewPane_DATA);
			l = RequestOverviewData_TIME_F != null ? RequestOverviewData_TIME_F.length : 0;
			jTabbedPaneRequest.setTitleAt(0, "Response Time (" + l + ")" );
			l = RequestOverviewData_DATA_F != null ? RequestOverviewData_DATA_F.length : 0;
			jTabbedPaneRequest.setTitleAt(1, "Outbound Data (" + l + ")" );
		} else {
			RequestOverviewTable_TIME = createRequestOverviewTable(RequestOverviewData_TIME, REQUEST_OVERVIEW_TIME_ORDER, requestOverviewPane_TIME);
			RequestOverviewTable_DATA = createRequestOverviewTable(RequestOverviewData_DATA, REQUEST_OVERVIEW_DATA_ORDER, requestOverviewPane_DATA);
			l = RequestOverviewData_TIME != null ? RequestOverviewData_TIME.length : 0;
			jTabbedPaneRequest.setTitleAt(0, "Response Time (" + l + ")" );
			l = RequestOverviewData_DATA != null ? RequestOverviewData_DATA.length : 0;
			jTabbedPaneRequest.setTitleAt(1, "Outbound Data (" + l + ")" );
		}
		jLabelRequestDetails.setText("Click on a row above to get details about the selected request");
		emptyDetails = true;
		requestDetailsPane.getViewport().removeAll();
		// The old scroll pane is removed from the panel and a new one added, so no details table
		// from the previous data remains visible.
		this.jPanelRequestDetails.remove(requestDetailsPane);
		requestDetailsPane = new JScrollPane();
		jPanelRequestDetails.add(requestDetailsPane);
		requestDetailsPane.validate();
		
		// Uses the label's current on-screen size, which is 0 by 0 before the panel has been laid
		// out.
		jPanelRequestDetails.setPreferredSize(new Dimension(jLabelRequestDetails.getWidth(), jLabelRequestDetails.getHeight()));
		jPanelRequestDetails.setMinimumSize(new Dimension(jLabelRequestDetails.getWidth(), jLabelRequestDetails.getHeight()));
		int height = jSplitPaneRequestOverview.getHeight();
		int height2 = jLabelRequestDetails.getHeight();
		// With a split height of 600 and a label height of 20, the divider goes to 600 - 20 - 12 =
		// 568, which leaves room for the label only.
		jSplitPaneRequestOverview.setDividerLocation(height - height2 - 12);
	}

	/**
	 * Collapses the details area to the label height exactly as the end of createRequestOverview
	 * does, without rebuilding any tables, and then revalidates the split pane.
	 */
	void reOrderDivision(){
		jPanelRequestDetails.setPreferredSize(new Dimension(jLabelRequestDetails.getWidth(), jLabelRequestDetails.getHeight()));
		jPanelRequestDetails.setMinimumSize(new Dimension(jLabelRequestDetails.getWidth(), jLabelRequestDetails.getHeight()));
		int height = jSplitPaneRequestOverview.getHeight();
		int height2 = jLabelRequestDetails.getHeight();
		jSplitPaneRequestOverview.setDividerLocation(height - height2 - 12);
		jSplitPaneRequestOverview.setDividerSize(12);	
		jSplitPaneRequestOverview.validate();		
	}
	
	/**
	 * Fetches the request summary and redraws tab 0; failures go to processException.
	 */
	final void refreshRequestSummary () {
		try {
			RequestSummaryData = monitor.getSummaryOfRequestsExt();
			createRequestSummaryTable();
		} catch (Exception e) {
			processException(e);
		}
	}	


	/**
	 * Creates the TableSetting objects, all active, in configuration order: setting i of each
	 * table describes model column CONFIG_ORDER[i], with a table key, a field name and a label.
	 * For example, REQUEST_OVERVIEW_SETTING[1] gets "reqTime" and "Response Time", because
	 * REQUEST_OVERVIEW_TIME_ORDER[1] is 4.
	 */
	private void initSetting() {
		for (int i=0; i<REQUEST_OVERVIEW_SETTING.length; i++) {
			int j = REQUEST_OVERVIEW_CONFIGURATION_ORDER[i];
			REQUEST_OVERVIEW_SETTING[i] = new TableSetting("RequestOverview", REQUEST_OVERVIEW_NAMES[j], REQUEST_OVERVIEW_LABEL_NAMES[j],true); 
		}
		for (int i=0; i<COMPONENT_OVERVIEW_SETTING.length; i++) {
			int j = COMPONENT_OVERVIEW_CONFIGURATION_ORDER[i];
			COMPONENT_OVERVIEW_SETTING[i] = new TableSetting("ComponentOverview", COMPONENT_OVERVIEW_NAMES[j], COMPONENT_OVERVIEW_LABEL_NAMES[j],true);
		}
		for (int i=0; i<THREAD_OVERVIEW_SETTING.length; i++) {
			int j = THREAD_OVERVIEW_CONFIGURATION_ORDER[i];
			THREAD_OVERVIEW_SETTING[i] = new TableSetting("ApplThreadOverview", THREAD_OVERVIEW_NAMES[j], THREAD_OVERVIEW_LABEL_NAMES[j], true);
		}
		for (int i=0; i<USER_OVERVIEW_SETTING.length; i++) {
			int j = USER_OVERVIEW_CONFIG_ORDER[i];
			USER_OVERVIEW_SETTING[i] = new TableSetting("UserOverview", USER_OVERVIEW_NAMES[j], USER_OVERVIEW_LABEL_NAMES[j], true);
		}
	}
	
	/**
	 * The four applyFilter overloads differ only in element type: each runs generalApplyFilter and
	 * copies the result into a typed array. A null input yields an empty array, not null, so the
	 * filtered fields always hold an array after a successful refresh.
	 */
	RequestOverviewExt[] applyFilter(RequestOverview[] data, Vector criteria) {
		Vector myVector = generalApplyFilter(data, criteria);
		RequestOverviewExt[] returnData = new RequestOverviewExt[myVector.size()];
		for (int i = 0; i < myVector.size(); i++)
			returnData[i] = (RequestOverviewExt)myVector.get(i);
		return returnData;
	}
	
	ApplThreadOverview[] applyFilter(ApplThreadOverview[] data, Vector criteria) {
		Vector myVector = generalApplyFilter(data, criteria);
		ApplThreadOverview[] returnData = new ApplThreadOverview[myVector.size()];
		for (int i = 0; i < myVector.size(); i++)
			returnData[i] = (ApplThreadOverview)myVector.get(i);
		return returnData;
	}

	ComponentOverviewExt[] applyFilter(ComponentOverviewExt[] data, Vector criteria) {
		Vector myVector = generalApplyFilter(data, criteria);
		ComponentOverviewExt[] returnData = new ComponentOverviewExt[myVector.size()];
		for (int i = 0; i < myVector.size(); i++)
			returnData[i] = (ComponentOverviewExt)myVector.get(i);
		return returnData;
	}
	
	UserOverview[] applyFilter(UserOverview[] data, Vector criteria) {
		Vector myVector = generalApplyFilter(data, criteria);
		UserOverview[] returnData = new UserOverview[myVector.size()];
		for (int i = 0; i < myVector.size(); i++)
			returnData[i] = (UserOverview)myVector.get(i);
		return returnData;
	}
	
	/**
	 * Keeps a row only if every criterion matches, since filterMatch starts true and each check
	 * ANDs into it. Fields are read by reflection as the public field named fieldName on the row
	 * object; Field.get boxes primitives, so a long field arrives as Long. A null data array gives
	 * an empty Vector, and null criteria keep every row.
	 */
	private Vector generalApplyFilter(Object[] data, Vector criteria) {
		JARMCriterion actCrit;
		
		Vector myVector = new Vector();
		if (data==null)
			return myVector;
		if (criteria==null){
			for (int i=0;i<data.length;i++) {
				myVector.add(data[i]);
			}
			return myVector;
		}
		for (int i=0;i< data.length;i++) {
			boolean filterMatch=true;
			for (int j=0;j<criteria.size();j++) {
				actCrit=(JARMCriterion)criteria.get(j);
				switch(actCrit.type) {
				case 0: // string criterion
					// An empty pattern skips the criterion. If the field is missing or not a
					// String, the row is excluded.
					if (actCrit.savedText.length() !=0) {
						try{
							filterMatch = (filterMatch &&
								wildcardMatch(actCrit.savedText,(String)(data[i].getClass().getField(actCrit.fieldName).get(data[i]))));
						} catch (Exception e) {
							filterMatch=false;
						}
					}
					break;
				case 2: // long criterion
					// The criterion is skipped when its text is empty or its number is -1.
					// Otherwise the field must be a Long; if reading fails, a stays -1 and is
					// still compared.
					if (actCrit.savedText.equals(new String("")) || actCrit.savedNumber==-1L)
						break;
					int s = actCrit.savedComboSelect;
					long a = -1L;
					long b = actCrit.savedNumber;
					try {
						a = ((Long)data[i].getClass().getField(actCrit.fieldName).get(data[i])).longValue();
					}
					catch (Exception e) {
						System.out.println(e.toString());
					}
					// savedComboSelect chooses the comparison: 0 >, 1 >=, 2 ==, 3 <=, 4 <. For
					// example, select 0 with number 500 keeps a row whose value is 750 and drops
					// one whose value is 500.
					switch(s) {
					case 0:
						filterMatch = (filterMatch && a > b);
						break;
					case 1:
						filterMatch = (filterMatch && a >= b);
						break;
					case 2:
						filterMatch = (filterMatch && a == b);
						break;
					case 3:
						filterMatch = (filterMatch && a <= b);
						break;
					case 4:
						filterMatch = (filterMatch && a < b);
						break;
					}
					break;
				case 3: // integral number criterion
					// Like the long case, but the field may be a Long, Integer or Short; any other
					// type leaves a at -1.
					if (actCrit.savedText.equals(new String("")) || actCrit.savedNumber==-1L)
						break;
					s = actCrit.savedComboSelect;
					a = -1L;
					b = actCrit.savedNumber;
					try {
						Object fieldClass = data[i].getClass().getField(actCrit.fieldName).get(data[i]);
						if (fieldClass instanceof Long)
							a = ((Long)data[i].getClass().getField(actCrit.fieldName).get(data[i])).longValue();
						else if (fieldClass instanceof Integer)
							a = ((Integer)data[i].getClass().getField(actCrit.fieldName).get(data[i])).longValue();
						else if (fieldClass instanceof Short)
							a = ((Short)data[i].getClass().getField(actCrit.fieldName).get(data[i])).longValue();				
					}
					catch (Exception e) {
						System.out.println(e.toString());
					}
					switch(s) {
					case 0:
						filterMatch = (filterMatch && a > b);
						break;
					case 1:
						filterMatch = (filterMatch && a >= b);
						break;
					case 2:
						filterMatch = (filterMatch && a == b);
						break;
					case 3:
						filterMatch = (filterMatch && a <= b);
						break;
					case 4:
						filterMatch = (filterMatch && a < b);
						break;
					}
					break;
				case 4: // boolean criterion
					// Select 0 ignores the criterion; 1 requires true and 2 requires false. If the
					// field cannot be read as a Boolean, aa stays true.
					if (actCrit.savedComboSelect == 0)
						break;
					boolean aa = true;
					try {
						aa = ((Boolean)(data[i].getClass().getField(actCrit.fieldName).get(data[i]))).booleanValue();
					}
					catch (Exception e) {
						System.out.println(e.toString());
					}
					switch(actCrit.savedComboSelect) {
					case 1:
						filterMatch = (filterMatch && aa);
						break;
					case 2:
						filterMatch = (filterMatch && !aa);
						break;
					}
					break;
				}
			}
			if (filterMatch) 
				myVector.add(data[i]);
		}
		return myVector;
	}
	
	/**
	 * Turns null into "", so table cells never receive a null description.
	 */
	private static String getStringNotNull(String s) {
		return s != null ?s : "";		
	}
	
	/**
	 * Whitelist for the settings loader: the collection classes (Properties extends Hashtable),
	 * "[Ljava.lang.Object;" (the JVM name of Object[], which Vector stores its elements in),
	 * String, and the boxed types together with their superclass Number, whose descriptors are
	 * read along with them.
	 */
	private static boolean isSettingsClass(String name) {
		return name.equals("java.util.Vector")
			|| name.equals("java.util.Properties")
			|| name.equals("java.util.Hashtable")
			|| name.equals("[Ljava.lang.Object;")
			|| name.equals("java.lang.String")
			|| name.equals("java.lang.Number")
			|| name.equals("java.lang.Integer")
			|| name.equals("java.lang.Long")
			|| name.equals("java.lang.Short")
			|| name.equals("java.lang.Boolean");
	}
	
	/**
	 * A time of 0 shows as an empty cell, so unset timestamps are blank. Otherwise the
	 * milliseconds are wrapped in java.sql.Date, a java.util.Date subclass, and formatted with the
	 * shared pattern, which keeps the time of day.
	 */
	private static String getFormattedDate(long time) {
		if(time == 0)
			return "";
		return SIMPLE_DATE_FORMAT.format(new Date(time));
	}
	
	/**
	 * Matches data against a pattern where '*' matches any run of characters and '?' matches
	 * exactly one. Null or empty patterns never match. The pattern is first normalized so that a
	 * star is always followed by a literal or is last: repeated stars collapse and "*?" becomes
	 * "?*", so "a**?b" becomes "a?*b". Matching then walks both strings, and at each star it
	 * pushes a resume point on a stack for backtracking.
	 */
	private static boolean wildcardMatch(String search, String data){
		if (search == null || data == null)
			return false;
		if (search.length() == 0)
			return false;
		char[] newSearch = new char[search.length()];
		if (search.length()>1) {
			int n = 0;
			char prev = search.charAt(0);
			char next;
			newSearch[n++] = prev;
			for (int i = 1; i<search.length(); i++) {
				next = search.charAt(i);
				// A star followed by '?' is rewritten as '?' then '*', which consumes one required
				// character before the star; a star after a star is dropped.
				if (prev == '*' && (next == '*' || next == '?')) {
						if (next == '?') {
							newSearch[n-1] = '?';
							newSearch[n++] = '*'; 
							prev = '*';
						}
						else
							prev = next;
				}
				else {
					newSearch[n++] = next;
					prev = next;
				}
			}
			search = new String(newSearch, 0, n);
		}
		char [] thisSearch = new char[search.length()];
		search.getChars(0, search.length(), thisSearch, 0);
		char [] thisData = new char[data.length()];
		data.getChars(0, data.length(), thisData, 0);
		int s = 0, d=0;
		boolean behindStar = false;
		// Holds pairs of (star position in pattern, data index to resume from); two ints per
		// pattern character are enough space.
		int [] stack = new int[2*search.length()];
		int stackpointer = 0;
		while (d < data.length() && (s < search.length() || behindStar)) {
			// The star branch also runs when a mismatch after a star has set s to the end of the
			// pattern. In that case the last resume pair is popped, and the search restarts from
			// that star one character further along in the data.
			if ((behindStar && s == search.length()) || thisSearch[s] == '*') {
				if ((behindStar && (s == search.length() || (s < search.length() && thisSearch[s] != '*')))) {
					d = stack[--stackpointer];
					s = stack[--stackpointer];
				}
				// A star in the last position matches any remaining data.
				if (s == search.length()-1)
					return true;
				// Skips ahead to the next occurrence of the literal that follows the star. For
				// "re*st" against "request" this stops at index 5 ('s'), pushes star position 2
				// with resume index 6, and the remaining "st" then matches up to the end.
				while (d < data.length() && thisData[d] != thisSearch[s+1])
					d++;
				behindStar = true;
				stack[stackpointer++] = s;
				stack[stackpointer++] = d + 1;
				if (d == data.length())
					return false;
				s++;
			}
			else if (thisSearch[s] == '?' || thisSearch[s] == thisData[d]) {
				s++;
				d++;
			}
			else {
				// A mismatch with no earlier star means no match; otherwise s is set to the end of
				// the pattern so the next iteration backtracks to the last star.
				if (stackpointer == 0)
					return false;
				else
					s = search.length();
			}
		}
		// Both strings are used up, so the match is complete; alternatively, only a final '*' is
		// left in the pattern, which matches the empty rest of the data.
		if (s >= search.length() && d >= data.length())
			return true;
		if (s == search.length()-1 && thisSearch[s] == '*')
			return true;
		return false;
	}
	
	public boolean isFilterOn() {
		return isFilterOn;
	}
	
	/**
	 * Must be called before any refresh or reset; setting a new monitor does not redraw the tables
	 * already shown.
	 */
	public void setMonitor(AppTracingManagementInterface monitor) {
		this.monitor = monitor;
	}
	
	/**
	 * Shows a stack-trace dialog. For an UndeclaredThrowableException, which dynamic proxies throw
	 * when the target throws a checked exception the interface does not declare, a second dialog
	 * shows the wrapped cause.
	 */
	private void processException(Exception e){
		XOptionsPane.showStacktraceDialog(this, e);
		if(e instanceof UndeclaredThrowableException)
			XOptionsPane.showStacktraceDialog(this, ((UndeclaredThrowableException)e).getUndeclaredThrowable());
	}

	/**
	 * Shows the panel in a frame through GUIUtils without calling setMonitor, so monitor stays
	 * null for data actions started from this entry point.
	 */
	public static void main(String[] args) throws Exception {
		GUIUtils.showInAFrame(new MonitorGUIPanel());
	}
	
}
