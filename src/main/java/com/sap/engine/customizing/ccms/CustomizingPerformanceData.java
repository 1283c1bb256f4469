package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

import java.io.PrintWriter;

/**
 * Adds the performance specific structure; the generic fields still come from the base structure.
 */
public class CustomizingPerformanceData extends CustomizingGenericData {

	/**
	 * returns
	 * 			the structure describing the changed performance counter
	 * 			specific customizing data
	 * 
	 * @param function 		description of the switch data
	 * @param baseParameterName
	 * 						name of the generic customizing structure
	 * @param performanceParameterName
	 * 						name of the performance specific structure
	 * 
	 */
	public static CustomizingPerformanceData create(JCO.Function function, 
													String baseParameterName,
													String performanceParameterName) {
			// Both structures come from the same import list; a missing name fails there.
			JCO.ParameterList parameter = function.getImportParameterList(); 
		    JCO.Structure baseInputData = ((JCO.Record)parameter).getStructure(baseParameterName);
			JCO.Structure performanceInputData = ((JCO.Record)parameter).getStructure(performanceParameterName);
			return new CustomizingPerformanceData(baseInputData, performanceInputData);
	}

	/* returns  the type of the relevant value as described
	 * in the advanced monitoring documentation
	 * 
	 * @return the type of the relevant value
	 */
	public int getRelevantValueType() {
		return getIntegerAttributeValue("RELVALTYPE");
	}

	/* returns the threshold direction
	 * 
	 * @return the threshold direction
	 */	

	public int getThresholdDirectory () {
		return getIntegerAttributeValue("THRESHDIR");
	}

	/* returns the threshold when going from green to yellow
	 * 
	 * @return the threshold green to yellow
	 */	
	public int getThresholdGreenToYellow () {
		return getIntegerAttributeValue("THRESHG2Y");
	}

	/* returns the threshold when going from yellow to red
	 * 
	 * @return the threshold yellow to red
	 */	
	public int getThresholdYellowToRed () {
		return getIntegerAttributeValue("THRESHY2R");
	}

	/* returns the threshold when going from yellow to green
	 * 
	 * @return the threshold yellow to green
	 */	
	public int getThresholdYellowToGreen () {
		
		return getIntegerAttributeValue("THRESHY2G");
	}

	/* returns the threshold when going from red to yellow
	 * 
	 * @return the threshold red to yellow
	 */	
	public int getThresholdRedToYellow () {
		return getIntegerAttributeValue("THRESHR2Y");
	}

	/* returns the name of a message class as described
	 * in the advanced monitoring documentation
	 * 
	 * @return the message class's name
	 */	
	public String getMessageClass () {
		return getStringAttributeValue("MSGCLASS");
	}

	/* returns the Message ID
	 * 
	 * @return the ID of the message
	 */	
	public String getMessageID () {
		return getStringAttributeValue("MSGID");
	}

	/* returns the unit of the relevant value
	 * 
	 * @return the unit of the relevant value
	 */	
	public String getUnit () {
		return getStringAttributeValue("VALUNIT");
	}

	/* returns the number of decimals of the relevant value
	 * 
	 * @return number of decimals
	 */	
	public int getDecimals () {
		return getIntegerAttributeValue("DECIMALS");
	}

	/**
	 * Base fields are printed first, then the performance fields.
	 */
	protected void print(PrintWriter p) {
		super.print(p);
		p.print("Relevant Value Type [RELVALTYPE] ");p.println(getRelevantValueType());
		p.print("Threshold Directory [THRESHDIR] ");p.println(getThresholdDirectory());
		p.print("Threshold Green To Yellow [THRESHG2Y] ");p.println(getThresholdGreenToYellow());
		p.print("Threshold Yellow To Red [THRESHY2R] ");p.println(getThresholdYellowToRed());
		p.print("Threshold Yellow To Green [THRESHY2G] ");p.println(getThresholdYellowToGreen());
		p.print("Threshold Red To Yellow  [THRESHR2Y] ");p.println(getThresholdRedToYellow());
		p.println("Message Class [MSGCLASS] "+getMessageClass());
		p.println("Message ID [MSGID] "+getMessageID());
		p.println("Units [VALUNIT] "+getUnit());
		p.print("Decimal Part [DECIMALS] ");p.println(getDecimals());
	}
			
	
/**********************************
 * The performance specific data is stored in perfData and
 * needed for getting information and creating the writer object
 **********************************
 */
	protected CustomizingPerformanceData(JCO.Structure baseInputData, JCO.Structure performanceInputData) {
		super(baseInputData);
		perfData = performanceInputData;
	}
	
/*****************private stuff********************/

	//these read from the performance specific structure
	private int getIntegerAttributeValue(String attributeName) {
		return getIntegerAttributeValue(perfData, attributeName);
	}

	private String getStringAttributeValue(String attributeName) {
		return getStringAttributeValue(perfData, attributeName);
	}
	
	private JCO.Structure perfData = null;
/********** and our own writer ************/
	public CustomizingGenericDataWriter createWriter() {
		return new CustomizingPerformanceDataWriter(this); 
	}

}
