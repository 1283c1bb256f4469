/*
 * Session bean that applies a generic customizing change delivered as a JCo function call.
 * processFunction wraps the GEN_CUST_DATA import structure in a CustomizingGenericData object and
 * asks that object for its writer. It then runs the writer's updateConfiguration and reports the
 * outcome through the export parameters via CustomizingReturnData. The lifecycle callbacks do
 * nothing.
 */
package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CustomizeGenericMTEBean implements SessionBean {
	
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
				CustomizingGenericData customizingData = CustomizingGenericData.create(jcoFunction, "GEN_CUST_DATA");
				CustomizingGenericDataWriter update = customizingData.createWriter();
				update.updateConfiguration();
				// Success is reported as return code 0 with an empty detail, and the same function
				// object is handed back.
				CustomizingReturnData.set(jcoFunction, 0, null);
				return jcoFunction;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure becomes return code 100 carrying the exception message, and the
				// caller receives null instead of the function.
				CustomizingReturnData.set(jcoFunction, 100, e.getMessage() );
				return null;
			}
			
		}
	
	static final private CustomizeResourceAccessor accessor = CustomizeResourceAccessor.getResourceAccessor();

	private SessionContext myContext;


	
}
