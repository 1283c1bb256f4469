package com.sap.ip.bi.sdk.util;

import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;
import com.sap.util.monitor.jarm.sat.ISatCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Decides whether SAT tracing is switched on. The switch is read from the
 * properties loaded by {@link #setup(File)} if present, otherwise from the
 * resource properties of this class.
 */

public class BISatCheck implements ISatCheck
{

    /**
     * Must be declared above satProps so it is already null-initialized when satProps is built.
     */
    static Class bISatCheckClass;

    // default configuration read from the resource properties of this class
    private static BIResourceProperties satProps = new BIResourceProperties(
            bISatCheckClass == null ? (bISatCheckClass = classForName("com.sap.ip.bi.sdk.util.BISatCheck"))
                    : bISatCheckClass);
    
    /**
     * These fields are stored by the constructors but not used by isTraceOn.
     */
    private String user_Name;
    private long req_duration;
    private int out_data;
    

    /**
     * Spelled as the key appears in the property files; correcting it would stop the switch being
     * read.
     */
    private static final String TRACE_SWITCH = "SAT_TRACE_SWICH";
    private static final String VALUE_ON = "ON";
    /**
     * Non-null after setup; then only the loaded file decides, even if it lacks the key.
     */
    private static Properties sat_Props= null;
    
    public BISatCheck(String userName)
    {
    	this(userName, 0,0);
    }
      
    public BISatCheck(String userName, long duration, int outData)
    {
    	user_Name = userName;
    	req_duration = duration;
    	out_data = outData;
    }

	public boolean isTraceOn(String userName, String reqName) 
	{
		return isTraceOn(userName,reqName,0,0);
	}

	public boolean isTraceOn(String userName, String reqName, long reqDuration, int outData)
	{
		// A missing key, in either source, counts as tracing off.
		if ( (sat_Props != null) && VALUE_ON.equalsIgnoreCase( String.valueOf(sat_Props.get(TRACE_SWITCH)) ) )
			return true;
		else if ( (sat_Props == null) && VALUE_ON.equalsIgnoreCase(String.valueOf(satProps.get(TRACE_SWITCH))) )
			return true;
		else
			return false;
	}
	
    /**
     * Override the SAT configuration with the properties in <code>propFile</code>.
     */
    public static void setup( File propFile ) throws IOException
    {
    	// Static, so one setup call changes the switch for every instance; the stream is
    	// closed after loading, and the loaded set replaces the current one only on success.
    	Properties props = new Properties();
    	FileInputStream in = new FileInputStream(propFile);
    	try
    	{
    		props.load( in );
    	} finally
    	{
    		in.close();
    	}
    	sat_Props = props;
    }

    // utility for when loading classes fails.
    static Class classForName( String className )
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
