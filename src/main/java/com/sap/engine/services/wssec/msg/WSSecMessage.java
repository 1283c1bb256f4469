package com.sap.engine.services.wssec.msg;

import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.GUId;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

/**
 * This is the super class for all messages of the wssec subproject
 */

public abstract class WSSecMessage extends IDMessage {

    protected WSSecMessage(IDMessage.BaseMsg baseMsg, Object[] args,
			String messageIDPrefix)
    {
        super(baseMsg, args, baseMsg.getImplementingClass().getName(), "", messageIDPrefix);
    }

	public static final Category CATEGORY_WS = Category.getCategory(Category.SYS_SECURITY, "WS");
	
	/**
	 * Writes a message to log and trace and returns the logID as String
	 * @param logToTotl whether the message is also logged to the given category
	 * @return logID if message logged otherwise null
	 */
	
	public static final String logAndTrace(IDMessage msg, Location location, String sublocation, Exception ex, Category category, int severity, boolean logToTotl)
	{
		// Stays null when no trace record is written and the message is not sent to the category
		// either.
		String logID = null;
		
		/* trace */
		if ( (location != null) && (msg != null) ) {
			// Writes a trace only when the location is enabled for this severity; the record's
			// GUID becomes the returned ID.
			if (location.beLogged(severity)) {
                if (ex != null) {
                    LogRecord lr = location.traceThrowableT(severity, msg.formatNonLocalized(), ex);
                    logID = getIDAsString(lr);
				} else {
                    LogRecord lr = location.logT(severity, msg.formatNonLocalized());
                    logID = getIDAsString(lr);
				}
			}
		}
		
		/* totl */
		if (msg != null && logToTotl) {
            // When the message is also logged to the category, that ID replaces the trace ID and
            // gets the prefix "logID=", e.g. "logID=null" if msg.log returns null.
            logID = msg.log(severity, category, location, sublocation);
            logID = "logID=".concat(logID == null ? "null" : logID);
		}	
		
		return logID;
	}
    
    private static String getIDAsString(LogRecord lr) {
        if(lr != null)
        {
            GUId gID = lr.getId();
            if(gID != null)
                return gID.toString();
        }
        return null;
    }
	
}
