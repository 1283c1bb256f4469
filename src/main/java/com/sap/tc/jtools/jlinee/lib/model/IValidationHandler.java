package com.sap.tc.jtools.jlinee.lib.model;

import java.util.Properties;

/**
 * Callback to be informed of structural problems of the processed deployment descriptor.
 */
public interface IValidationHandler {

	/**
	 * Reports an error message
	 * @param fileNameInEAR			name of the file within the EAR
	 * @param lineNumber			the line number in the deployment descriptor to which the error is
	 * reported to
	 * @param columnNumber			the column number in the deployment descriptor to which the error is
	 * reported to
	 * @param msg					the error message
	 * @param msgParams				the tags to be processed and substituted
	 */
	void error(String fileNameInEAR, int lineNumber, int columnNumber, String msg, Properties msgParams);

	/**
	 * Reports a warning message
	 * @param fileNameInEAR			name of the file within the EAR
	 * @param lineNumber			the line number in the deployment descriptor to which the warning is
	 * reported to
	 * @param columnNumber			the column number in the deployment descriptor to which the warning is
	 * reported to
	 * @param msg					the warning message
	 * @param msgParams				the tags to be processed and substituted
	 */
	void warning(String fileNameInEAR, int lineNumber, int columnNumber, String msg, Properties msgParams);

}
