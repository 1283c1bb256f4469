package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;

/**
 * A vector in the system status matrix provides messaging specific information
 * about the status of the system or components of the system.
 * 
 * <p>This interface is not intended for customer implemenations or enhancements<p>
 */

public interface SystemMatrixVector extends Serializable {
	/*
	 * Status values 
	 * 
	 */
    	
    public final static int ST_NEW =					1;
    /**
     * ST_NEW, ST_DISPLAYED and ST_EVENTED are powers of two (1, 2, 4), so they are not direct
     * indexes into ST_NAMES; ST_EVENTED (4) is past the end of that three-element array.
     */
    public final static int ST_DISPLAYED =				2;
    public final static int ST_EVENTED =				4;

    /**
     * The order here must match the ST_ constants; callers translate between them with care
     * because the values are 1, 2, 4 and not 0, 1, 2.
     */
    public final static String[] ST_NAMES = {  "New", "Displayed", "Event Sent" };

    /*
     * Error categories 
     * 
     */
    	
    public final static int EC_INFO =					0;
    /**
     * The EC_ values run from 0 to 3 in order, so each one is a direct index into EC_NAMES; adding
     * a category means extending both together.
     */
    public final static int EC_WARNING =				1;
    public final static int EC_ERROR =					2;
    public final static int EC_FATAL =					3;

    /**
     * Indexed by error category, so EC_NAMES[EC_ERROR] is "Error"; any value outside 0 to 3 goes
     * out of bounds.
     */
    public final static String[] EC_NAMES = {  "Info", "Warning", "Error", "Fatal" };


	/*
	 * Common Error types (Error Codes) 
	 * 
	 */

    public final static String CO_MS_APP_LISTENER_NOTFOUND = "MS.APP.LISTENER.NOTFOUND";

    /**
     * The error code strings are dotted keys grouped by area, MS.JOB for job actions, MS.SVC for
     * the service lifecycle and the REGISTRATION codes for protocols and connections.
     */
    public final static String CO_MS_JOB_ARCHIVE =         "MS.JOB.ARCHIVE";
    public final static String CO_MS_JOB_DELETE =          "MS.JOB.DELETE";
    public final static String CO_MS_JOB_RECOVER =         "MS.JOB.RECOVER";
    public final static String CO_MS_JOB_RESTART =         "MS.JOB.RESTART";
    public final static String CO_MS_JOB_CANCEL =          "MS.JOB.CANCEL";
    public final static String CO_MS_JOB_DELETEARCHIVE =   "MS.JOB.DELETEARCHIVE";
    public final static String CO_MS_JOB_EXPIRE =          "MS.JOB.EXPIRE";

    /**
     * These codes mark service lifecycle events; getErrorCode may return one of them or another
     * string, since it is only documented as optional.
     */
    public final static String CO_MS_SVC_STARTUP =         "MS.SVC.STARTUP";
    public final static String CO_MS_SVC_SHUTDOWN =        "MS.SVC.SHUTDOWN";
    public final static String CO_MS_SVC_FAILOVER =        "MS.SVC.FAILOVER";

    /**
     * The constant names are shortened but the values spell out PROTOCOL and CONNECTION in full,
     * so compare against the values and not the names.
     */
    public final static String CO_MS_PROT_REG =            "MS.PROTOCOL.REGISTRATION";
    public final static String CO_MS_CONN_REG =            "MS.CONNECTION.REGISTRATION";
    
    
	/**
	 * Gets the source for the corresponding entry in the system monitor matrix.
	 * 
	 */
	abstract public String getSource();
	
	/**
	 * Gets the optional error code for the corresponding entry in the system monitor matrix
	 * 
	 * @return the error code
	 */
	abstract public String getErrorCode();

	/**
	 * Gets the optional error text for the corresponding entry in the system monitor matrix
	 * 
	 * @return the error text
	 */
	abstract public String getErrorText();

	/**
	 * Gets the error category for the corresponding entry in the system monitor matrix.
	 *
	 * @see  com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector
	 * @return  one of the enum constants defined in this interface 
	 *          (SystemMatrixVector.EC_INFO, SystemMatrixVector.EC_WARNING, ...)
	 * 
	 */
	abstract public int getErrorCategory();

	/**
	 * Gets the optional connection ID for the corresponding entry, if available.
	 * 
	 * @return the ID of the corresponding connection
	 */
	abstract public String getConnectionName();

	/**
	 * Gets the cluster node ID for the corresponding entry.
	 * 
	 * @return the ID of the cluster node
	 */
	abstract public int getClusterNodeId();

	/**
	 * Get the optional cause of the corresponding entry in the system monitor matrix.
	 * 
	 * @return the exception causing the situation
	 */
	abstract public Throwable getCause();

	/**
	 * Gets the optional exception causing the corresponding entry in the system monitor
	 * matrix as string.
	 * 
	 * @return the cause as string
	 */
	abstract public String getCauseAsString();

	/**
	 * Gets the timestamp for the corresponding entry in the system monitor matrix.
	 * 
	 * @return the timestamp for the corresponding entry in milliseconds 
	 *         (i.e. as returned by <code>java.lang.System.currentTimeMillis()</code>)
	 * @see java.lang.System
	 */
	abstract public long getTimestamp();


	/**
	 * Gets The status of this system matrix vector (new, displayed, ...)
	 * 
	 * @see  com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector
	 * @return  one of the enum constants defined in this interface 
	 *          (SystemMatrixVector.ST_NEW, SystemMatrixVector.ST_DISPLAYED, ...)
	 */
	abstract public int getStatus();

	/**
	 * Sets the status of this system matrix vector (new, displayed, ...)
	 * 
	 * @see  com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector
	 */
	abstract public void setStatus(int status);
}
