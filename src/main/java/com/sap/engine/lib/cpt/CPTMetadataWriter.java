/*
 * Declares storage hooks that each persist one metadata item of a single kind, from metric
 * definitions to correlator definitions, and report storage failures as CPTIOException.
 */
package com.sap.engine.lib.cpt;

public abstract class CPTMetadataWriter {

	protected abstract void storeMetricDef(CPTMetricDefinition metricDef) throws CPTIOException;
	
	protected abstract void storeModule(CPTModule module) throws CPTIOException;

	protected abstract void storeAction(CPTAction action) throws CPTIOException;
	
	protected abstract void storeThread(CPTThread thread) throws CPTIOException;
	
	protected abstract void storeOrigin(CPTOrigin origin) throws CPTIOException;
	
	protected abstract void storeProvider(CPTProvider provider) throws CPTIOException;
	
	protected abstract void storeCorrelatorDef(CPTCorrelatorDefinition correlatorDef) throws CPTIOException;
}
