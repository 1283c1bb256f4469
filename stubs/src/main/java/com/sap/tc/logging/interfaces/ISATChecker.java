// Stand-in for the logging library's ISATChecker (outside code no registry serves): decides
// whether a controller is traced for the activity under way, whatever its severity.
package com.sap.tc.logging.interfaces;

public interface ISATChecker {

	boolean isActivity(String controllerName, int severity);

	boolean isActivity(String controllerName);
}
