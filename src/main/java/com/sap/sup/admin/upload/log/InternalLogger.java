/*
 * Keeps an in-memory list of timestamped lines for each warning and error while also forwarding
 * them to Log under the category given at construction. iterator and getVector expose that same
 * Vector, and addAll appends another logger's lines, so several loggers can be merged into one
 * list.
 */
package com.sap.sup.admin.upload.log;

import com.sap.sup.admin.util.log.Log;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

public final class InternalLogger
{
	Vector _logList     = new Vector();
    String	m_logCategory;
	
	public InternalLogger(String aLogCategory) {
		m_logCategory = aLogCategory;
	}

	public void writeWarning(Object obj, String aFunctionName, String aAddInfo, Exception aException)
	{
		// define a structure to carry the log info line
		StringBuffer _logLine = new StringBuffer();
		Calendar _calendar = Calendar.getInstance();

		// Building internal log
		_logLine.append(_calendar.getTime() + " | " + aFunctionName);
		// With a null aAddInfo the stored line ends at the function name, yet the Log message
		// still gets ":null" through string concatenation.
		if (aAddInfo != null)
			_logLine.append(":" + aAddInfo);

		// Only the text is kept in the list; the exception goes to Log alone.
		_logList.add(_logLine.toString());

		if( aException != null )
			Log.warning(obj, m_logCategory, aFunctionName + ":" + aAddInfo, aException);
		else
			Log.warning(obj, m_logCategory, aFunctionName + ":" + aAddInfo);
	}

	public void writeError(Object obj, String aFunctionName, String aAddInfo, Exception aException)
	{
		StringBuffer _logLine = new StringBuffer();
		Calendar _calendar = Calendar.getInstance();

		// Building internal log
		_logLine.append(_calendar.getTime() + " | " + aFunctionName);
		if (aAddInfo != null)
			_logLine.append(":" + aAddInfo);

		_logList.add(_logLine.toString());

		if (aException!=null)
			Log.error(obj, m_logCategory, aFunctionName + ":" + aAddInfo, aException);
		else
			Log.error(obj, m_logCategory, aFunctionName + ":" + aAddInfo);
	}

	public Iterator iterator() {
		return _logList.iterator();
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this logger's contents.
	 */
	public Vector getVector() {
		return _logList;
	}

	public void addAll(InternalLogger intLogger) {
		_logList.addAll(intLogger.getVector());
	}
}
