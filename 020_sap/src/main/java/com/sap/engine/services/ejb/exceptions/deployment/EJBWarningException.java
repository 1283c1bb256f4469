/*
 * Builds deployment warnings whose text comes from a LocalizableTextFormatter over the EJB
 * resource accessor and a message ID, optionally with format arguments and a cause. All four
 * constructors hand WarningException the same category, location and fixed value 400, and differ
 * only in whether they pass arguments and a cause. When the exception is serialized, writeReplace
 * puts a plain WarningException holding the printed stack trace into the stream instead of this
 * object.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBWarningException extends WarningException {
   
	/**
	 * Message IDs for the messageID parameter; each is resolved through the EJB resource accessor.
	 */
	public static final String CANNOT_GET_WORK_DIR  = "ejb_2100";
	public static final String WARNINGS_IN  = "ejb_2112";
	public static final String CANNOT_ROLLBACK_START  = "ejb_2132"; 
	public static final String EJBCONTEXTS_NOT_DESTROYED  = "ejb_2133"; 
	public static final String CANNOT_ROLLBACK_STOP  = "ejb_2135"; 
	public static final String CANNOT_CREATE_BEAN_CONTEXTS  = "ejb_2136"; 
	public static final String APP_NOT_DEPLOYED  = "ejb_2137"; 
	public static final String FAILOVER_AND_PASSIVATION = "ejb_2196";
	public static final String WARNINGS_IN_IIOP_DEPLOY = "ejb_2197";
	public static final String WARNINGS_IN_RUNTIME_UPDATE = "ejb_9058";

    public EJBWarningException(String messageID) {
        super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), messageID), EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
    }

    public EJBWarningException(String messageID, Throwable cause) {
        super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), messageID), cause, EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
    }

    /**
     * The arguments go to the formatter, which fills them into the text of the given message ID.
     */
    public EJBWarningException(String messageID, Object[] arguments) {
        super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), messageID, arguments), EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
    }

    public EJBWarningException(String messageID, Object[] arguments, Throwable cause) {
        super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), messageID, arguments), cause, EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
    }
    
    // Serialized as a plain WarningException carrying the full stack trace text
    private Object writeReplace() {
      StringWriter w = new StringWriter();
      // The whole trace, including any cause chain, is rendered to text here.
      this.printStackTrace(new PrintWriter(w, true));
      // Only that text survives; the message ID, the arguments and the cause object are not
      // carried by the replacement.
      return new WarningException(w.toString());
    }
  
}
