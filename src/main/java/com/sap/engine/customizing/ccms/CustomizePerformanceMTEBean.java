/*
 * Session bean that applies a performance-counter customizing change received as a JCo function.
 * processFunction reads both the GEN_CUST_DATA and PERF_CUST_DATA import structures. Its
 * CustomizingPerformanceDataWriter runs the generic update first, then sets the alert relevant
 * value type and the thresholds on the configuration MBean. The outcome goes back through the
 * function's export parameters.
 */
package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CustomizePerformanceMTEBean implements SessionBean {
	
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
				CustomizingPerformanceData customizingData = CustomizingPerformanceData.create(jcoFunction, "GEN_CUST_DATA", "PERF_CUST_DATA");
				CustomizingGenericDataWriter update = customizingData.createWriter();
				update.updateConfiguration();
				// Return code 0 with an empty detail marks success; the function itself is
				// returned.
				CustomizingReturnData.set(jcoFunction, 0, null);
				return jcoFunction;
			} catch (Exception e) {
				e.printStackTrace();
				// Failures report code 100 with the localized exception message and return null.
				CustomizingReturnData.set(jcoFunction, 100, e.getLocalizedMessage() );
				return null;
			}
			
		}
	
	
	private SessionContext myContext;


	
}
