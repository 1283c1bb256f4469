/*
 * Holds a shared constant naming the EJB module kind as display text.
 */
package com.sap.engine.services.ejb3.model.builders;

public class ModuleBuildingUtils {	
	public final static String EJB_MODULE = "EJB module";
}
