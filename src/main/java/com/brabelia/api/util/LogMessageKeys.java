package com.brabelia.api.util;

/**
 * This class holds the constants used for keys for log and exception messages. 
 * The keys are of the format MSG.pcc.NNN.NNNN
 * where:
 * <ul>
 * <li>pcc is the project code
 * <li>NNN is the message class, identifying the class in which the message is used
 * <li>NNNN is a sequential number for uniqueness within the specified class
 * </ul>
 */
public class LogMessageKeys {

    // Session API PC = 001; Msg Class = 001
    public static final String API_0001 = "MSG.001.001.0001"; //$NON-NLS-1$
    /**
     * These keys mirror the ERR keys with an MSG prefix. API_0002 here is "MSG.001.001.0002",
     * while ErrorMessageKeys.API_0002 is "ERR.001.001.0002", so the two sets share suffixes
     * without colliding.
     */
    public static final String API_0002 = "MSG.001.001.0002"; //$NON-NLS-1$
    public static final String API_0003 = "MSG.001.001.0003"; //$NON-NLS-1$
    public static final String API_0004 = "MSG.001.001.0004"; //$NON-NLS-1$
    public static final String API_0005 = "MSG.001.001.0005"; //$NON-NLS-1$
    public static final String API_0006 = "MSG.001.001.0006"; //$NON-NLS-1$
    public static final String API_0007 = "MSG.001.001.0007"; //$NON-NLS-1$
    public static final String API_0008 = "MSG.001.001.0008"; //$NON-NLS-1$
    public static final String API_0009 = "MSG.001.001.0009"; //$NON-NLS-1$
    public static final String API_0010 = "MSG.001.001.0010"; //$NON-NLS-1$
    public static final String API_0011 = "MSG.001.001.0011"; //$NON-NLS-1$
    public static final String API_0012 = "MSG.001.001.0012"; //$NON-NLS-1$
    /**
     * New Session API log keys continue at API_0016, and the number must stay unique within
     * message class 001.
     */
    public static final String API_0013 = "MSG.001.001.0013"; //$NON-NLS-1$
    public static final String API_0014 = "MSG.001.001.0014"; //$NON-NLS-1$
    public static final String API_0015 = "MSG.001.001.0015"; //$NON-NLS-1$
    
    // Event Broker PC = 001; Msg Class = 002
    public static final String EVENT_0001 = "MSG.001.002.0001"; //$NON-NLS-1$

    // Toolkit Connection PC = 001; Msg Class = 003
    public static final String CONN_0001 = "MSG.001.003.0001"; //$NON-NLS-1$

    // Toolkit Implementation PC = 001; Msg Class = 004
    public static final String APIIMPL_0001 = "MSG.001.004.0001"; //$NON-NLS-1$
}
