/*
 * Adapts the enqueue library's LogHandler callbacks to server logging, with every message tagged
 * "jenqulib". Trace and info messages go to the location as debug output, errors go to the
 * category as errors, and the trace level is ignored.
 */
package com.sap.engine.core.locking.impl3;

import com.sap.bc.krn.enqu.LogHandler;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class ServerLogHandlerImpl implements LogHandler {

	private Location _location;

	private Category _category;

	public ServerLogHandlerImpl(Location location, Category category) {
		_location = location;
		_category = category;
	}

	public void logTrace(int tracelevel, String s) {
		_location.debugT("jenqulib", s);
	}

	public void logInfo(String s) {
		_location.debugT("jenqulib", s);
	}

	public void logError(String s) {
		_category.errorT(_location, "jenqulib", s);
	}
}
