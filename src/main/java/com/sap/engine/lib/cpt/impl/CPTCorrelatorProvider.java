/*
 * Base class for objects that supply the current correlator of one type. A static registry shared
 * across the JVM maps types to correlator definitions. The constructor looks up its type in that
 * registry and throws CPTException if the type is absent, so addCorrelatorDefinition must be
 * called before any provider of that type is created.
 */
package com.sap.engine.lib.cpt.impl;

import com.sap.engine.lib.cpt.CPTCorrelator;
import com.sap.engine.lib.cpt.CPTCorrelatorDefinition;
import com.sap.engine.lib.cpt.CPTException;

import java.util.Hashtable;

/**
 * This is an abstract class defining common CorrelatorProvider functionality and providing
 * definition of the CorrelatorProvider class. 
 * 
 */
public abstract class CPTCorrelatorProvider {

	/**
	 * The key is the Integer type code. Registering the same type again replaces the earlier
	 * definition.
	 */
	private static Hashtable correlatorDefinitions = new Hashtable();

	private CPTCorrelatorDefinition definition;

	public CPTCorrelatorProvider(int type) throws CPTException {
		definition = getCorrelatorDefinition(type);
		if(definition == null) throw new CPTException("Correlator type not defined: " + type);
	}

	public CPTCorrelatorDefinition getCorrelatorDefinition() {
		return definition;
	}

	public static void addCorrelatorDefinition(CPTCorrelatorDefinition def) {
		correlatorDefinitions.put(new Integer(def.getType()), def);
	}

	public abstract CPTCorrelator currentCorrelator();

	public static CPTCorrelatorDefinition getCorrelatorDefinition(int type) {
		return (CPTCorrelatorDefinition)correlatorDefinitions.get(new Integer(type));
	}
}
