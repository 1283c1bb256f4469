package com.sap.engine.lib.cpt;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Represents one trace record: an action of a provider taken in a thread of an origin, from its
 * start to its end timestamp, with its metrics and correlators.
 */
public class CPTRecord extends CPTObject {

	private CPTOrigin origin;
	private CPTProvider provider;
	private CPTAction action;
	private CPTThread thread;
	private long startTimestamp;
	private long endTimestamp;
	private CPTRecord parent;
	private ArrayList metrics = new ArrayList();
	private ArrayList correlators = new ArrayList();

	public CPTRecord(CPTOrigin origin, CPTProvider provider, CPTAction action, CPTThread thread,
			long startTimestamp, long endTimestamp, CPTRecord parent) {
		this.origin = origin;
		this.provider = provider;
		this.action = action;
		this.thread = thread;
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
		this.parent = parent;
	}

	public CPTOrigin getOrigin() {
		return origin;
	}

	public CPTProvider getProvider() {
		return provider;
	}

	public CPTAction getAction() {
		return action;
	}

	public CPTThread getThread() {
		return thread;
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}

	public CPTRecord getParent() {
		return parent;
	}

	public void addMetric(CPTMetric metric) {
		metrics.add(metric);
	}

	public Collection getMetrics() {
		return metrics;
	}

	public void addCorrelator(CPTCorrelator correlator) {
		correlators.add(correlator);
	}

	public Collection getCorrelators() {
		return correlators;
	}
}
