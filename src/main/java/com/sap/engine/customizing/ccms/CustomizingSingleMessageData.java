package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

import java.io.PrintWriter;

/**
 * Adds the single message structure; only ALERTMODE is read from it.
 */
public class CustomizingSingleMessageData extends CustomizingGenericData{

	/**
	 * returns
	 * 			the structure describing the changed single message
	 * 			specific customizing data
	 * 
	 * @param function 		description of the switch data
	 * @param baseParameterName
	 * 						name of the generic customizing structure
	 * @param singleMessageParameterName
	 * 						name of the single message specific structure
	 * 
	 */
	public static CustomizingSingleMessageData create(JCO.Function function, 
													String baseParameterName,
													String singleMessageParameterName) {
			JCO.ParameterList parameter = function.getImportParameterList(); 
		    JCO.Structure baseInputData = ((JCO.Record)parameter).getStructure(baseParameterName);
			JCO.Structure singleMessageInputData = ((JCO.Record)parameter).getStructure(singleMessageParameterName);
			return new CustomizingSingleMessageData(baseInputData, singleMessageInputData);
	}

	/* returns the alert mode to be used when triggering an alert
	 * 
	 * @return the alert mode to use
	 */
	public int getAlertMode() {	
		// Reads from the single message structure through the private helper.
		return getIntegerAttributeValue("ALERTMODE");
	}
	
	protected void print(PrintWriter p) {
		/* we call the super first and then 
		 * print the specific information as well
		 */
		super.print(p);
		
		p.print("Alert Mode [ALERTMODE] ");p.println(getAlertMode());
	}
	
/**************************************************
 * The remaining functions are only used for getting and storing and
 * creating the writing object
 *************************************************
 */
	private CustomizingSingleMessageData (JCO.Structure baseInputData, JCO.Structure singleMessageInputData) {
		super(baseInputData);
		singleMessageData = singleMessageInputData;
	}

/************* private stuff ************************/

//	a member to the extra structure
	private JCO.Structure singleMessageData = null;
	
	//reads from the single message specific structure
	private int getIntegerAttributeValue(String attributeName) {
		return getIntegerAttributeValue(singleMessageData, attributeName);
	}
	
/********** my writer ************/
	public CustomizingGenericDataWriter createWriter() {
			return new CustomizingSingleMessageDataWriter(this); 
	}

}
