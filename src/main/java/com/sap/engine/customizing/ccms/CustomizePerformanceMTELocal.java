/*
 * Local component interface through which a JCo function is passed in and handed back.
 */
package com.sap.engine.customizing.ccms;

import com.sap.mw.jco.JCO;

import javax.ejb.EJBLocalObject;

public interface CustomizePerformanceMTELocal extends EJBLocalObject {

	public abstract JCO.Function processFunction(JCO.Function jcoFunction);
}
