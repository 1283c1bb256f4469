package com.sap.engine.lib.cpt;

import com.sap.engine.lib.cpt.impl.CPTCorrelatorProvider;

import java.util.Vector;

/**
 * Represents a trace provider (the component that writes trace records), switched active or
 * inactive, with the tracer pool of its storage.
 */
public class CPTProvider extends CPTObject {

	/**
	 * Correlator providers registered for all providers, in registration order.
	 */
	private static final Vector correlatorProviders = new Vector();

	private String name;
	private String description;
	private boolean active;
	private CPTTracerPool tracerPool;

	public CPTProvider(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public CPTProvider(int id, String name, String description) {
		this(name, description);
		super.setID(id);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public boolean active() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setTracerPool(CPTTracerPool pool) {
		this.tracerPool = pool;
	}

	public static void addCorrelatorProvider(CPTCorrelatorProvider provider) {
		correlatorProviders.add(provider);
	}
}
