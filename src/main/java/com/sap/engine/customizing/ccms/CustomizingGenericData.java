package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.TimeZone;

/**
 * Read-only view over the generic customizing structure of an MTE callback; subclasses add a
 * second structure.
 */
public class CustomizingGenericData {

	/*transfers the call back parameters of the MTE function
	 * 
	 * @param function here we are getting the customizing data from
	 * @param structureName the name of the structure in the function signature holding the customizing data
	 * @return the data record
	 */
	public static CustomizingGenericData create(JCO.Function function, 
					String structureName) {
			JCO.ParameterList parameter = function.getImportParameterList(); 
		    // The named structure must exist in the import list, or the read fails.
		    JCO.Structure inputData = ((JCO.Record)parameter).getStructure(structureName); 
		    return new CustomizingGenericData(inputData);    
	}
	
	/*returns the name of the changed customizing group
	 * 
	 * @return the name
	 */
	public String getGroupName() {
		return getStringAttributeValue("CUSGRPNAME");
	}

	/*returns the name of the customizing variant
	 * 
	 * @return the name
	 */
	public String getVariantName() {
		return getStringAttributeValue("SETNAME");
	}

	/*returns the user switching the configuration
	 * 
	 * @return the username
	 */
	public String getChangeUser() {
		return getStringAttributeValue("CHG_USER");
	}
	
	/* returns the level of severity as described 
	 * in advanced CCMS monitoring documentation
	 * 
	 * @return the severity level 
	 */
	public int getSeverity () {
		return getIntegerAttributeValue("SEVERITY");
	}

	/* returns the according keep alert type as described
	 * in the advanced monitoring documentation
	 * 
	 * @return the keep alert type
	 */
	public int getKeepAlertType () {
		return getIntegerAttributeValue("KEEPALTYPE");
	}

	/* returns the number of maximum alerts to keep
	 * 
	 * @return number of alerts to keep
	 */	
	public int getKeepAlertMax () {
		return getIntegerAttributeValue("KEEPALMAX");
	}

	/* returns the number of seconds until data collection
	 * 
	 * @return seconds until data collection 
	 */	
	public int getTimeUntilCollect () {
		return getIntegerAttributeValue("SECTRGTOOL");
	}

	/* returns the number of seconds until an alert
	 * is revoked, even if there is no alert reconfirmation
	 * 
	 * @return number of seconds
	 */	
	public int getTimeUntilInactive () {
		return getIntegerAttributeValue("SECINACTIV");
	}

	/* returns the time when data collection starts
	 * after a configuration changed
	 * 
	 * @return time until data colection after a configuration change
	 */	
	public int getWarmupTime () {
		return getIntegerAttributeValue("WARMUPTIME");
	}

	/* returns the logical class name of a message class as described
	 * in the advanced monitoring documentation
	 * 
	 * @return name of the logical message class
	 */	
	public String getTextClass () {
		return getStringAttributeValue("DTEXTCLASS");
	}

	/* returns the logical message id as described
	 * in the advanced monitoring documentation
	 * 
	 * @return id of logical message
	 */	
	public String getTextID () {
		return getStringAttributeValue("DTEXTID");
	}

	/* returns the timestamp marking the last change of the configuration data
	 * 
	 * @return timestamp of the last change
	 */	
	public Date getChangeTimestamp () {
		// Joins CHG_DATE and CHG_TIME by adding their millisecond values; the time part counts
		// only as an offset from epoch, corrected by the local zone offset.
		Date date = null;
		Date time = null;

		date = (Date)customizingData.getValue("CHG_DATE"); 
		time = (Date)customizingData.getValue("CHG_TIME"); 		

		// If either field is absent, this throws a NullPointerException, and so does print.
		return new Date(date.getTime() + time.getTime()
				+ TimeZone.getDefault().getOffset(time.getTime()));
	}
	
	/**
	 * logs this data to the given location in a formated way
	 */
	public void log(Location location) {
		// Renders everything into one string so it is logged as a single info entry.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter p = new PrintWriter(baos);
		
		print(p);
		
		// Flush before reading, or buffered text is lost.
		p.flush();
		baos.toString();
		location.infoT( baos.toString() );		
	}
	
	/**
	 * prints this data to the given writer
	 */
	protected void print(PrintWriter p) {
		p.println("Groupname [CUSGRPNAME] "+getGroupName());
		p.println("VariantName [SETNAME] "+getVariantName());
		p.println("ChangeUser [CHG_USER] "+getChangeUser());
		p.println("ChangeTimestamp [CHG_DATE/CHG_TIME] "+getChangeTimestamp().toString());
		p.print("Severity [SEVERITY] ");p.println(getSeverity());
		p.print("Keep AlertType [KEEPALTYPE] ");p.println(getKeepAlertType());
		p.print("Keep Alert Max [KEEPALMAX] ");p.println(getKeepAlertMax());
		p.print("Time Until Collect [SECTRGTOOL] ");p.println(getTimeUntilCollect());
		p.print("Time Until Inactive [SECINACTIV] ");p.println(getTimeUntilInactive());
		p.print("Warmup Time [WARMUPTIME] ");p.println(getWarmupTime());
		p.println("Text Class [DTEXTCLASS] "+getTextClass());
		p.println("Text ID [DTEXTID] "+getTextID());
	}
	
/****** private stuff *******/
	
	
	
/*constructor
 * 
 * @param inputData the call back data
 */
	protected CustomizingGenericData (JCO.Structure inputData) {
		customizingData = inputData;
	}
/******* two little helper functions returning integer and string values *************/	
	
	private int getIntegerAttributeValue(String attributeName) {
		return getIntegerAttributeValue(customizingData, attributeName);
	}

	private String getStringAttributeValue(String attributeName) {
		return getStringAttributeValue(customizingData, attributeName);
	}

	//the same, but this time with an extra data structure
	//needed, eg, for specific customizing data
	protected int getIntegerAttributeValue(JCO.Structure data, String attributeName) {
		Integer attributeValue = null;
		// The field must hold an Integer, or a ClassCastException is thrown.
		attributeValue = (Integer) ((JCO.Record) data).getValue(attributeName);
		return attributeValue.intValue();
	}

	//the same, but this time with an extra data structure
	//needed, eg, for specific customizing data
	protected String getStringAttributeValue(JCO.Structure data, String attributeName) {
		String attributeValue = null;
		// The field must hold a String, or a ClassCastException is thrown.
		attributeValue = (String) ((JCO.Record) data).getValue(attributeName);
		return attributeValue;
	}

/******** private member ***********/

	private JCO.Structure customizingData = null; 

/*** Writer ****/
		public CustomizingGenericDataWriter createWriter() {
		return new CustomizingGenericDataWriter(this); 
	}

}
