/*
 * Writes the RC return code and the DETAIL text into a JCo function's export parameters. A null
 * detail is sent as an empty string.
 */
package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

public class CustomizingReturnData {
	
	public static void set(JCO.Function function, int returnCode, String detail){
		JCO.ParameterList returnData = function.getExportParameterList();
		
		//no need for sending back return data
		if (null == returnData) {
			// Functions without an export parameter list get nothing written, and no error is
			// raised.
			return;
		}

		((JCO.Record)returnData).setValue(returnCode, "RC");
		((JCO.Record)returnData).setValue(null==detail?new String():detail, "DETAIL" );
	}

}
