package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.AbortProcessingException;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.WcrDataProcessor;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.TimestampUtil;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IMessageWCRApp;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateFormView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * View Controller class
 * 
 */

public class FormView {
	/**
	 * Java Logger.
	 */
	private static final Location logger = Location.getLocation(FormView.class);

	static {
		// Source version tag.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Reference to the corresponding IPrivate<ViewName> interface.
	 */
	private final IPrivateFormView wdThis;

	/**
	 * Reference to the context of the view.
	 */
	private final IPrivateFormView.IContextNode wdContext;

	/**
	 * Reference to the API of the view's controller.
	 */
	private final IWDViewController wdControllerAPI;

	/**
	 * Reference to the application component.
	 */
	private final IWDComponent wdComponentAPI;

	/**
	 * DefaultCategory for logging.
	 */
	private static final Category CATEGORY = Category.getCategory(Category.APPLICATIONS, "AdminConsole");

	/**
	 * Stores the MessageManager object.
	 */
	private IWDMessageManager _msgMgr = null;

	/**
	 * The initial timestamp. Needed for date reset when aggregation level
	 * changes.
	 */
	private long _timestamp;

	/**
	 * The WCRDataProcessor.
	 */
	private final WcrDataProcessor _proc = WcrDataProcessor.getInstance();

	/**
	 * Constructor for the view controller class.
	 * 
	 * @param wdThis the corresponding IPrivate<ViewName> interface
	 */
	public FormView(IPrivateFormView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/*
	 * Lifecycle methods of standard views. The following methods are executed
	 * at run-time by the Web Dynpro runtime environment.
	 */

	/**
	 * The wdDoInit method is called by the Web Dynpro runtime environment just
	 * after the View is created by the Web Dynpro runtime environment.
	 */
	public void wdDoInit() {
		String METHOD = "wdDoInit()";

		// Get the Message Manager object
		this._msgMgr = wdThis.wdGetAPI().getComponent().getMessageManager();

		// Check for an exception; report the exception.
		IPrivateFormView.IContextElement ctxEl = wdContext.currentContextElement();
		// A non-null exception text means the view is only used to show that message, so the form
		// defaults below are never set up.
		String exception = ctxEl.getException();
		if (exception != null) {
			// error message has already been localized.
			_msgMgr.reportException(exception, false);
			return;
		}

		// Set Radio Buttons and labels for date field
		IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
		element.setType("User");
		element.setAggLevel("Hour");

		element.setFromLabel("From (YYYYMMDD HH)");
		element.setToLabel("To (YYYYMMDD HH)");

		// Read current timestamp
		this._timestamp = wdContext.currentResponse_getDbDateElement().getResult();
		logger.debugT(METHOD, "Current timestamp: " + new Date(this._timestamp).toString());
		long date = this._timestamp;
		// The start date comes from the data processor but the end date from TimestampUtil; both
		// are formatted for hour level ('H') to match the "Hour" level set above.
		String from = _proc.getInitialDate(date, 'H');
		String to = TimestampUtil.transformEndDate(date, 'H');
		element.setFrom(from);
		element.setTo(to);

		// Fill a new temporary element with the same values
		IPrivateFormView.ITempElement el = wdContext.nodeTemp().createTempElement();
		// The date string is "YYYYMMDD HH", so characters 0-7 are the day and everything after
		// index 8, the separator, is the hour; e.g. "20240131 07" gives "20240131" and "07".
		el.setFrom(from.substring(0, 8));
		el.setFromHour(from.substring(9));
		el.setTo(to.substring(0, 8));
		el.setToHour(to.substring(9));

		// Update Temp node
		wdContext.nodeTemp().addElement(el);
	}

	/**
	 * The wdDoExit method is called by the Web Dynpro runtime environment just
	 * before the View is destroyed by the Web Dynpro runtime environment.
	 */
	public void wdDoExit() {
	}

	/**
	 * The wdDoModifyView method is called by the Web Dynpro runtime environment
	 * just before the View is rendered by the Web Dynpro runtime environment.
	 * 
	 * @param wdThis the corresponding IPrivate<ViewName> interface
	 * @param wdContext the corresponding I<ViewName>.IContextNode interface
	 * @param view a view port to gain access to the corresponding view UI
	 * @param firstTime <code>true</code> if this is the first render call for
	 *                  the specified View
	 */
	public static void wdDoModifyView(IPrivateFormView wdThis, IPrivateFormView.IContextNode wdContext, IWDView view,
			boolean firstTime) {
		String method = "wdDoModifyView(...)";
		logger.entering(method);

		// On the first render only, either the whole form container is hidden when an exception
		// was stored, or every column checkbox is preselected.
		if (firstTime == true) {
			IPrivateFormView.IContextElement ctxEl = wdContext.currentContextElement();
			String exception = ctxEl.getException();
			logger.debugT(method, "Exception message: {0}", new Object[] {exception});
			if (exception != null) {
				IWDTransparentContainer container = (IWDTransparentContainer) view.getElement("TransContainer_0");
				container.setVisible(WDVisibility.NONE);
			} else {
				// Select all CheckBoxes for Columns
				IPrivateFormView.IColumnsNode node = wdContext.nodeColumns();
				int size = node.size();
				for (int i = 0; i < size; i++) {
					node.setSelected(i, true); // Set selected
				}
			}
		} else {
			// On later renders, the hour input fields are shown only at hour level, because day,
			// month and quarter values carry no hour part.
			IWDInputField fromField = (IWDInputField) view.getElement("FromHourInputField");
			IWDInputField toField = (IWDInputField) view.getElement("ToHourInputField");
			IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
			String aggLevel = element.getAggLevel();

			if (aggLevel.equals("Hour")) {
				fromField.setVisible(WDVisibility.VISIBLE);
				toField.setVisible(WDVisibility.VISIBLE);
			} else {
				fromField.setVisible(WDVisibility.NONE);
				toField.setVisible(WDVisibility.NONE);
			}
		}

		logger.exiting();
	}

	/*
	 * Event handler methods for plugs, events and window actions.
	 */

	/**
	 * Checks the date format for agg level and for underlying strings.
	 * 
	 * @param dateString
	 * @param aggLevel
	 * @param fieldName
	 * @return true if the date string is not ok.
	 */
	public boolean checkDateFormat(String dateString, String aggLevel, String fieldName) {
		// element the error message is reported on
		IPrivateFormView.ITempElement el = wdContext.currentTempElement();
		// Get attribute info to set reporting message on attribute level.
		IWDAttributeInfo attInfo = wdContext.nodeTemp().getNodeInfo().getAttribute(fieldName);
		boolean reportError = false;

		// Check length of strings
		if (aggLevel.equals("Hour")) {
			// Hour values must be exactly 11 characters, "YYYYMMDD" plus one separator plus "HH";
			// the separator itself is never checked, so "20240131,07" and "20240131 07" both pass.
			if (dateString.length() != 11) {
				reportError = true; // YYYYMMDD HH
			} else {
				String sdate = dateString.substring(0, 8);
				String shour = dateString.substring(9);
				reportError = containsInvalidChars(sdate);
				// set attribute info to report hour error if necessary
				// the attribute info for the date has already been set
				try {
					int hour = Integer.parseInt(shour);
					if (hour < 0 || hour > 23) {
						// An hour outside 0-23 moves the message onto the "<fieldName>Hour"
						// attribute, so the hour input field is marked instead of the date field.
						attInfo = wdContext.nodeTemp().getNodeInfo().getAttribute(fieldName + "Hour");
						reportError = true;
					}
				} catch (NumberFormatException nfe) {
					reportError = true;
				}
			}
		} else if (aggLevel.equals("Day")) {
			if ((dateString == null) || (dateString.length() != 8)) {
				reportError = true; // YYYYMMDD
			} else {
				reportError = containsInvalidChars(dateString);
			}
		} else if (aggLevel.equals("Month") || aggLevel.equals("Quarter")) {
			if ((dateString == null) || (dateString.length() != 6)) {
				reportError = true; // YYYYMM
			} else {
				reportError = containsInvalidChars(dateString);
			}
		}

		if (reportError == false) { // ok
			// check date
			long ts = _proc.transformStringToLong(dateString, aggLevel);
			if (ts == -1) { // error
				reportError = true;
			}
		}

		if (reportError == true) {
			String pattern = getPattern(aggLevel);
			_msgMgr.reportContextAttributeMessage(el, attInfo, IMessageWCRApp.WRONG_DATE_FORMAT, new Object[] {pattern},
					true);
			return true; // return true in case of error
		}
		return false; // return false if string is ok
	}

	/**
	 * Reads the possibly modified date values from the input fields into the
	 * input form element and fires the outbound plug for the selected type.
	 * 
	 * @param wdEvent
	 */
	public void onActionSubmitClicked(IWDCustomEvent wdEvent) {
		try {
			// A format error is only reported here; the outbound plug below is still fired.
			readDatesFromInputFields();
		} catch (AbortProcessingException ape) {
			_msgMgr.reportException(ape.getMessage(), true);
		}

		// Fire the plug
		IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
		String type = element.getType();
		if (type.equals("User")) {
			wdThis.wdFirePlugFormOut();
		} else {
			wdThis.wdFirePlugContentOut();
		}
	}

	public void onActionHandleCheckBox(IWDCustomEvent wdEvent, boolean checkBoxState) {
	}

	/**
	 * Handles the agg level changed event. All radio buttons for agg levels
	 * invoke this method.
	 * <p>
	 * Set the new times to the initial values based on the time stamp
	 * 
	 * @param wdEvent
	 */
	public void onActionAggLevelChanged(IWDCustomEvent wdEvent) {
		// Only the first letter of the level name is used: 'H', 'D', 'M' or 'Q'.
		char aggLevel = wdContext.currentInputFormElement().getAggLevel().charAt(0);
		String from = _proc.getInitialDate(this._timestamp, aggLevel);
		String to = TimestampUtil.transformEndDate(this._timestamp, aggLevel);

		// prepare for popup
		IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
		element.setTo(to);
		element.setFrom(from);

		IPrivateFormView.ITempElement el = wdContext.currentTempElement();
		// set start and end dates
		if (aggLevel == 'H') {
			el.setFrom(from.substring(0, 8));
			el.setTo(to.substring(0, 8));
		} else {
			el.setFrom(from);
			el.setTo(to);
		}

		// Set labels below views
		String pattern = null;
		switch (aggLevel) {
			case 'H': { // hour
				pattern = "(YYYYMMDD HH)";
				el.setFromHour(from.substring(9));
				el.setToHour(to.substring(9));
			}
				break;
			case 'D': { // day
				pattern = "(YYYYMMDD)";
			}
				break;
			// Month has no break and falls through to the quarter case, so both get the "(YYYYMM)"
			// pattern. An unknown level leaves pattern null and the labels read "From null".
			case 'M': { // month
			}
			case 'Q': { // quarter
				pattern = "(YYYYMM)";
			}
				break;
		}
		element.setFromLabel("From " + pattern);
		element.setToLabel("To " + pattern);
	}

	/**
	 * Handles the table type change event (sets type for web service call) and
	 * renews the table view
	 * <p>
	 * Interrogate the web service.
	 * 
	 * @param wdEvent
	 */
	public void onActionTypeChanged(IWDCustomEvent wdEvent) {
		char type = wdContext.currentInputFormElement().getType().charAt(0);

		// Try to interrogate the web service
		try {
			// If the web service call fails, the error is reported and the method carries on with
			// whatever result the response node still holds.
			wdContext.currentWS_getColumnsElement().modelObject().setType("" + type);
			wdContext.currentWS_getColumnsElement().modelObject().execute();
			wdContext.nodeResponse_getColumns().invalidate();
		} catch (Exception ex) {
			CATEGORY.logThrowableT(600, logger, "Failed to call Web Service.", ex);
			_msgMgr.reportException(ex.getLocalizedMessage(), true);
		}

		// Read the column names from the web service response
		List columns = wdContext.currentResponse_getColumnsElement().getResult();

		// delete old columns
		IPrivateFormView.IColumnsNode node = wdContext.nodeColumns();
		int size = node.size();
		// Always removing element 0, size times, empties the node; removing by a rising index
		// would skip elements as the rest shift down.
		for (int i = 0; i < size; i++) {
			IPrivateFormView.IColumnsElement el = node.getColumnsElementAt(0);
			node.removeElement(el);
		}

		/* Fill the node <Columns> with the new content */
		int i = 0;
		for (Iterator it = columns.iterator(); it.hasNext();) {
			IPrivateFormView.IColumnsElement el = node.createColumnsElement();

			el.setText((String) it.next());
			el.setChecked(true);
			node.addElement(el);
			// Selection index i follows the add order, so element n is selected right after it is
			// added.
			node.setSelected(i++, true); // Set selected
		}
	}

	/**
	 * Handles the restart plug connection
	 * 
	 * @param wdEvent
	 */
	public void onPlugRestart(IWDCustomEvent wdEvent) {
		IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
		IPrivateFormView.ITempElement el = wdContext.currentTempElement();
		String aggLevel = element.getAggLevel();
		String from = element.getFrom();
		String to = element.getTo();
		if (aggLevel.equals("Hour")) {
			el.setFrom(from.substring(0, 8));
			el.setFromHour(from.substring(9));
			el.setTo(to.substring(0, 8));
			el.setToHour(to.substring(9));
		} else {
			el.setFrom(from);
			el.setTo(to);
		}
	}

	/**
	 * Shows the calendar popup
	 * 
	 * @param wdEvent
	 */
	public void onActionShowCalendarPopup(IWDCustomEvent wdEvent) {
		try {
			// The popup opens only when the typed dates are valid and in order, because they seed
			// the calendar's start and end dates.
			readDatesFromInputFields();
		} catch (AbortProcessingException ape) {
			_msgMgr.reportException(ape.getMessage(), true);
			return;
		}

		IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
		String aggLevel = element.getAggLevel();

		long from = _proc.transformStringToLong(element.getFrom(), aggLevel);
		long to = _proc.transformStringToLong(element.getTo(), aggLevel);

		IWDWindowInfo winInfo = wdComponentAPI.getComponentInfo().findInWindows("CalendarWindow");

		// The window reference is stored in the popup element so the handlers that close the popup
		// can find and destroy it.
		IWDWindow win = wdComponentAPI.getWindowManager().createWindow(winInfo, true);
		win.setWindowPosition(10, 220);
		win.open();

		wdContext.currentPopupElement().setWindowInstance(win);

		// Set the date fields in the calendar popup according to the current
		// aggregation level
		wdContext.currentCalendarElement().setFrom(new java.sql.Date(from));
		wdContext.currentCalendarElement().setTo(new java.sql.Date(to));
		if (logger.beDebug()) {
			String method = "onActionShowCalendarPopup(...)";
			logger.debugT(method, "Set start date to: {0}", new Object[] {wdContext.currentCalendarElement().getFrom()});
			logger.debugT(method, "Set end date to: {0}", new Object[] {wdContext.currentCalendarElement().getTo()});
		}
	}

	/**
	 * Handles the action that a day was selected in the calendar popup window.
	 * <p>
	 * Depending on the aggregation level the data will be set.
	 * <p>
	 * For hour level the date and the hour of the day are set.
	 * 
	 * @param wdEvent
	 */
	public void handleDaySelectedEvent(IWDCustomEvent wdEvent) {
		// Get the agg level: processing is different
		char aggLevel = wdContext.currentInputFormElement().getAggLevel().charAt(0);

		long fromTs = wdContext.currentCalendarElement().getFrom().getTime();
		long toTs = wdContext.currentCalendarElement().getTo().getTime();

		// shift both dates by the time zone offset of the start date
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(fromTs);
		// Both dates are shifted by the zone offset at the start date, so a daylight saving change
		// between the two dates leaves the end date off by that difference.
		int offset = cal.getTimeZone().getOffset(fromTs);
		fromTs += offset;
		toTs += offset;
		if (aggLevel == 'H') {
			String from = _proc.getInitialDate(fromTs, aggLevel);
			String to = TimestampUtil.transformEndDate(toTs, aggLevel);

			wdContext.currentTempElement().setFrom(from.substring(0, 8));
			wdContext.currentTempElement().setFromHour(from.substring(9));
			wdContext.currentTempElement().setTo(to.substring(0, 8));
			wdContext.currentTempElement().setToHour(to.substring(9));
		} else {
			// Outside hour level both dates go through transformEndDate; only the hour branch uses
			// getInitialDate for the start.
			wdContext.currentTempElement().setFrom(TimestampUtil.transformEndDate(fromTs, aggLevel));
			wdContext.currentTempElement().setTo(TimestampUtil.transformEndDate(toTs, aggLevel));
		}

		IWDWindow win = wdContext.currentPopupElement().getWindowInstance();
		win.close();
		win.destroy();
		// Invalidating the popup node drops the stored window reference once the window has been
		// destroyed.
		wdContext.currentPopupElement().node().invalidate();
	}

	/**
	 * Shows the aggregator Popup
	 * 
	 * @param wdEvent
	 */
	public void onActionShowAggregatorPopup(IWDCustomEvent wdEvent) {
		IWDWindowInfo winInfo = wdComponentAPI.getComponentInfo().findInWindows("AggregatorWindow");

		IWDWindow win = wdComponentAPI.getWindowManager().createWindow(winInfo, true);
		win.setWindowPosition(10, 220);
		win.open();
		wdContext.currentPopupElement().setWindowInstance(win);
	}

	/**
	 * Hide the aggregation popup.
	 * 
	 * @param wdEvent
	 */
	public void handleAggregationWindowClosedEvent(IWDCustomEvent wdEvent) {
		// Hide the popup
		IWDWindow win = wdContext.currentPopupElement().getWindowInstance();
		win.close();
		win.destroy();
		wdContext.currentPopupElement().node().invalidate();
	}

	/**
	 * Close the popup: not OK.
	 * 
	 * @param wdEvent
	 */
	public void handleCancelSelectedEvent(IWDCustomEvent wdEvent) {
		// Hide the window
		IWDWindow win = wdContext.currentPopupElement().getWindowInstance();
		win.close();
		win.destroy();
		wdContext.currentPopupElement().node().invalidate();
	}

	/*
	 * ***** Utility Methods *****
	 */

	/**
	 * Returns true, if a String contains invalid characters.
	 * 
	 * @param test
	 * @return true if the string contains invalid characters.
	 */
	private boolean containsInvalidChars(String test) {
		// check for integer values
		try {
			// Integer.parseInt accepts a leading sign, so "-2024011" or "+2024011" would count as
			// containing no invalid characters.
			Integer.parseInt(test);
		} catch (NumberFormatException nfe) {
			return true;
		}
		return false;
	}

	/**
	 * Read the dates from input fields. Read the date for the selected
	 * aggregation level from the values of the respective text fields. Check
	 * the format of the entered dates: yyyyMMdd (HH). If the format is not
	 * valid return an abort message
	 * 
	 * @throws AbortProcessingException if the format is invalid or the start
	 *             date is after the end date.
	 */
	private void readDatesFromInputFields() throws AbortProcessingException {
		IPrivateFormView.IInputFormElement element = wdContext.currentInputFormElement();
		IPrivateFormView.ITempElement tmpEl = wdContext.currentTempElement();
		String aggLevel = element.getAggLevel();
		String from = tmpEl.getFrom();
		String to = tmpEl.getTo();

		// date and hour are handled in different input fields
		if (aggLevel.equals("Hour")) {
			// At hour level the date and hour are joined with a comma into one value, e.g.
			// "20240131" and "07" become "20240131,07", which is 11 characters as checkDateFormat
			// expects.
			element.setFrom(new StringBuffer().append(from).append(",").append(tmpEl.getFromHour()).toString());
			element.setTo(new StringBuffer().append(to).append(",").append(tmpEl.getToHour()).toString());
		} else {
			element.setFrom(from);
			element.setTo(to);
		}

		// Check the pattern of the entered date fields.
		if (checkDateFormat(element.getFrom(), aggLevel, "from") || checkDateFormat(element.getTo(), aggLevel, "to")) {
			throw new AbortProcessingException("Please enter a valid date according to the date pattern.");
		}
		// Check value of dates
		long fromTs = _proc.transformStringToLong(element.getFrom(), aggLevel);
		long toTs = _proc.transformStringToLong(element.getTo(), aggLevel);
		// Equal start and end timestamps are accepted; only a start after the end is rejected.
		if (fromTs > toTs) {
			throw new AbortProcessingException("The start date is after the end date.");
		}
	}

	/**
	 * Get the time pattern.
	 * 
	 * @param aggLevel
	 * @return the current string pattern for the aggLevel
	 */
	private String getPattern(String aggLevel) {
		// The switch has no default, so an unknown level returns null.
		char agg = aggLevel.charAt(0);
		String pattern = null;
		switch (agg) {
			case 'H': { // hour
				pattern = "YYYYMMDD HH";
			}
				break;
			case 'D': { // day
				pattern = "YYYYMMDD";
			}
				break;
			case 'M':
			case 'Q': { // month and quarter
				pattern = "YYYYMM";
			}
				break;
		}
		return pattern;
	}
}
