package com.brabelia.api.util;

/**
 * This class holds the constants used for keys for log and exception messages. 
 * The keys are of the format ERR.pcc.NNN.NNNN
 * where:
 * <ul>
 * <li>pcc is the project code
 * <li>NNN is the message class, identifying the class in which the message is used
 * <li>NNNN is a sequential number for uniqueness within the specified class
 * </ul>
 */
public class ErrorMessageKeys {

    // Session API PC = 001; Msg Class = 001
    public static final String API_0001 = "ERR.001.001.0001"; //$NON-NLS-1$
    /**
     * API_0002 to API_0011 continue the Session API sequence. Each value is a lookup key handed to
     * TextManager, so changing a string separates the constant from its message text.
     */
    public static final String API_0002 = "ERR.001.001.0002"; //$NON-NLS-1$
    public static final String API_0003 = "ERR.001.001.0003"; //$NON-NLS-1$
    public static final String API_0004 = "ERR.001.001.0004"; //$NON-NLS-1$
    public static final String API_0005 = "ERR.001.001.0005"; //$NON-NLS-1$
    public static final String API_0006 = "ERR.001.001.0006"; //$NON-NLS-1$
    public static final String API_0007 = "ERR.001.001.0007"; //$NON-NLS-1$
    public static final String API_0008 = "ERR.001.001.0008"; //$NON-NLS-1$
    public static final String API_0009 = "ERR.001.001.0009"; //$NON-NLS-1$
    public static final String API_0010 = "ERR.001.001.0010"; //$NON-NLS-1$
    public static final String API_0011 = "ERR.001.001.0011"; //$NON-NLS-1$
    
    // Event Broker PC = 001; Msg Class = 002
    public static final String EVENT_0001 = "ERR.001.002.0001"; //$NON-NLS-1$
    
    // Toolkit Connection PC = 001; Msg Class = 003
    public static final String CONN_0001 = "ERR.001.003.0001"; //$NON-NLS-1$
    
    // Toolkit Implementation PC = 001; Msg Class = 004
    public static final String APIIMPL_0001 = "ERR.001.004.0001"; //$NON-NLS-1$
    /**
     * The field suffix matches the last four digits of the value. For example, APIIMPL_0008 is
     * "ERR.001.004.0008": project 001, message class 004, number 0008. A new key takes the next
     * unused number, because reusing one would return another message's text.
     */
    public static final String APIIMPL_0002 = "ERR.001.004.0002"; //$NON-NLS-1$
    /**
     * APIIMPL_0003 to APIIMPL_0005 are also passed as the key argument of AssertionException in
     * BrabeLiaEventBroker. They serve both as text lookups and as exception identifiers.
     */
    public static final String APIIMPL_0003 = "ERR.001.004.0003"; //$NON-NLS-1$
    public static final String APIIMPL_0004 = "ERR.001.004.0004"; //$NON-NLS-1$
    public static final String APIIMPL_0005 = "ERR.001.004.0005"; //$NON-NLS-1$
    public static final String APIIMPL_0006 = "ERR.001.004.0006"; //$NON-NLS-1$
    public static final String APIIMPL_0007 = "ERR.001.004.0007"; //$NON-NLS-1$
    public static final String APIIMPL_0008 = "ERR.001.004.0008"; //$NON-NLS-1$
    public static final String APIIMPL_0009 = "ERR.001.004.0009"; //$NON-NLS-1$
    public static final String APIIMPL_0010 = "ERR.001.004.0010"; //$NON-NLS-1$
    public static final String APIIMPL_0011 = "ERR.001.004.0011"; //$NON-NLS-1$
    public static final String APIIMPL_0012 = "ERR.001.004.0012"; //$NON-NLS-1$
    public static final String APIIMPL_0013 = "ERR.001.004.0013"; //$NON-NLS-1$
    public static final String APIIMPL_0014 = "ERR.001.004.0014"; //$NON-NLS-1$
    public static final String APIIMPL_0015 = "ERR.001.004.0015"; //$NON-NLS-1$
    public static final String APIIMPL_0016 = "ERR.001.004.0016"; //$NON-NLS-1$  
    public static final String APIIMPL_0017 = "ERR.001.004.0017"; //$NON-NLS-1$ 
    public static final String APIIMPL_0018 = "ERR.001.004.0018"; //$NON-NLS-1$
    public static final String APIIMPL_0019 = "ERR.001.004.0019"; //$NON-NLS-1$
    public static final String APIIMPL_0020 = "ERR.001.004.0020"; //$NON-NLS-1$
    public static final String APIIMPL_0021 = "ERR.001.004.0021"; //$NON-NLS-1$
    public static final String APIIMPL_0022 = "ERR.001.004.0022"; //$NON-NLS-1$
    public static final String APIIMPL_0023 = "ERR.001.004.0023"; //$NON-NLS-1$
    public static final String APIIMPL_0024 = "ERR.001.004.0024"; //$NON-NLS-1$
    public static final String APIIMPL_0025 = "ERR.001.004.0025"; //$NON-NLS-1$
    public static final String APIIMPL_0026 = "ERR.001.004.0026"; //$NON-NLS-1$
    public static final String APIIMPL_0027 = "ERR.001.004.0027"; //$NON-NLS-1$
    public static final String APIIMPL_0028 = "ERR.001.004.0028"; //$NON-NLS-1$
    public static final String APIIMPL_0029 = "ERR.001.004.0029"; //$NON-NLS-1$
    public static final String APIIMPL_0030 = "ERR.001.004.0030"; //$NON-NLS-1$
}
