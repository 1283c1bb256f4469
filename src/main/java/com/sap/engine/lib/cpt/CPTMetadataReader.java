/*
 * Builds a CPTMetadata from storage: subclasses supply one loader per metadata kind, and
 * loadMetadata feeds their results into a new CPTMetadata in a fixed order.
 */
package com.sap.engine.lib.cpt;

import java.util.Collection;
import java.util.Iterator;

/**
 * A basic persistent storage reader for CPT metadata - i.e. loaded from the 
 * CPT storage
 * 
 *
 */
public abstract class CPTMetadataReader {

	public abstract Collection loadActions() throws CPTIOException;

	public abstract Collection loadModules() throws CPTIOException;

	public abstract Collection loadOrigins() throws CPTIOException;

	public abstract Collection loadThreads() throws CPTIOException;

	public abstract Collection loadProviders() throws CPTIOException;

	public abstract Collection loadCorrelatorDefs() throws CPTIOException;

	public abstract Collection loadMetricDefs() throws CPTIOException;

	/**
	 * Loaders run in the order origins, metric definitions, correlator definitions, modules,
	 * actions, providers, threads, and a CPTIOException from any of them ends the load. Each
	 * loader must return a non-null collection holding only objects of its own kind, or the
	 * iteration or the cast fails. Every action needs its module set, or addAction throws
	 * IllegalStateException. Items with repeated names replace earlier ones.
	 */
	public CPTMetadata loadMetadata() throws CPTException {
		CPTMetadata metadata = new CPTMetadata();

		Collection items = loadOrigins();
		Iterator it = items.iterator();
		while (it.hasNext()) {
			CPTOrigin def = (CPTOrigin) it.next();
			metadata.addOrigin(def);
		}

		items = loadMetricDefs();
		it = items.iterator();
		while (it.hasNext()) {
			CPTMetricDefinition def = (CPTMetricDefinition) it.next();
			metadata.addMetricDefinition(def);
		}

		items = loadCorrelatorDefs();
		it = items.iterator();
		while (it.hasNext()) {
			CPTCorrelatorDefinition cd = (CPTCorrelatorDefinition) it.next();
			metadata.addCorrelatorDefinition(cd);
		}

		items = loadModules();
		it = items.iterator();
		while (it.hasNext()) {
			CPTModule module = (CPTModule) it.next();
			metadata.addModule(module);
		}

		items = loadActions();
		it = items.iterator();
		while (it.hasNext()) {
			CPTAction action = (CPTAction) it.next();
			metadata.addAction(action);
		}

		items = loadProviders();
		it = items.iterator();
		while (it.hasNext()) {
			CPTProvider provider = (CPTProvider) it.next();
			metadata.addProvider(provider);
		}

		items = loadThreads();
		it = items.iterator();
		while (it.hasNext()) {
			CPTThread thr = (CPTThread) it.next();
			metadata.addThread(thr);
		}

		return metadata;
	}
}
