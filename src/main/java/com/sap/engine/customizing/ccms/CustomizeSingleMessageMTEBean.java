/*
 * Session bean that applies a single-message customizing change received as a JCo function.
 * processFunction combines the GEN_CUST_DATA and SMES_CUST_DATA import structures into one data
 * object. It runs the updateConfiguration of the writer that object creates, then writes the
 * return code and detail into the function's export parameters.
 */
package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CustomizeSingleMessageMTEBean implements SessionBean {
	
	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		myContext = sessionContext;
	}
	
		public void ejbCreate() throws  CreateException {
	}

	public JCO.Function processFunction(JCO.Function jcoFunction ) 
		{
			try {
				CustomizingSingleMessageData customizingData = CustomizingSingleMessageData.create(jcoFunction, "GEN_CUST_DATA", "SMES_CUST_DATA");
				CustomizingGenericDataWriter update = customizingData.createWriter();
				update.updateConfiguration();
				// Code 0 with an empty detail signals success, and the function itself is
				// returned.
				CustomizingReturnData.set(jcoFunction, 0, null);
				return jcoFunction;
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception, code 100 and the exception message are set, and null is
				// returned.
				CustomizingReturnData.set(jcoFunction, 100, e.getMessage() );
				return null;
			}
			
		}
	
	
	private SessionContext myContext;


	
}
