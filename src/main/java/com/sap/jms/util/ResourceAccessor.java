package com.sap.jms.util;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.exception.IBaseException;
import com.sap.jms.server.exception.JMSResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helper class to localize message strings from a resource bundle
 *
 */
public class ResourceAccessor {

	private static JMSResourceAccessor resourceAccessor = null;
    
	public static Category logger = Category.getCategory("/System/Server");
	public static Location tracer = Location.getLocation("com.sap.jms");

	// log component name used in traces
	private static final String LOG_COMPONENT = "util.ResourceAccessor";

    /**
     * Uses the patternKey to find the message text from the resource
     * bundle and add information from args to the message.
     * 
	 * @param patternKey - the key value for the resource bundle
	 * @param args - parameters to be added to the message
	 * @return the localized and properly formatted message
	 */
    public static synchronized String formatString(
        String patternKey,
        Object[] args) {
    	// The resource accessor is created lazily on first use. The method is synchronized so only
    	// one thread runs this setup.
    	if (resourceAccessor == null) {
			resourceAccessor =
				(JMSResourceAccessor) JMSResourceAccessor
				.getResourceAccessor();
			JMSResourceAccessor.init(logger, tracer);
		}
		String message = null;
		try {
			message =
				LocalizableTextFormatter.formatString(resourceAccessor, patternKey, args);
		} catch (Exception e) {
			LoggingHelper.traceThrowable(400, tracer, LOG_COMPONENT, e);
		}
		return message;
    }


	/**
	 * Used for tracing errors and exceptions in which case if the 
	 * exception is an IBaseException a nested stack trace string 
	 * is returned.
	 *   
	 * @param t - the exception that is logged or traced
	 * @return string representation of the exception with stack trace
	 */
    public static String getStackTrace(Throwable t) {
        String stackTrace;

        //if we have a resource exception we want to print its nested exception stack trace. Otherwise,
        // we just print the top level exception.
        if (t instanceof IBaseException)
            stackTrace = ((IBaseException) t).getNestedStackTraceString();
        else {
            StringWriter sw = new StringWriter();
            PrintWriter writer = new PrintWriter(sw);
            t.printStackTrace(writer);
            stackTrace = sw.toString();
        }
        return stackTrace;
    }
    
    
}
