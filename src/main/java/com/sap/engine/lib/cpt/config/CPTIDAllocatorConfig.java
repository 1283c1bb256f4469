/*
 * Mutable holder of integer sizes, one for each kind of identifier: actions, modules, correlators,
 * correlator definitions, layers, metrics, metric definitions, origins, providers, threads and
 * records. It also holds a record flush count. Every value starts at the default given in its
 * field and changes only through its setter. The setters store the number as given, with no check
 * that it is positive, so a zero or negative value reaches whatever reads it.
 */
package com.sap.engine.lib.cpt.config;

/**
 *		The CPTIDAllocatorConfig defines the block-sizes used by the individual allocators
 * 		for temporary IDs.
 */

public class CPTIDAllocatorConfig {
	private int actionAllocRange = 100;
	private int moduleAllocRange = 100;
	private int correlatorAllocRange = 200;
	private int correlatorDefAllocRange = 10;
	private int layerAllocRange = 25;
		
	private int metricAllocRange = 250;
	private int metricDefAllocRange = 25;
	/**
	 * Origins default to a block of one, the smallest size here, against 500 for records.
	 */
	private int originAllocRange = 1;
	private int providerAllocRange = 10;
	private int threadAllocRange = 100;
	
	private int recordAllocRange = 500;
  
  /**
   * number of records written before the buffer is flushed
   */
	private int flushCount = 100;
	
	public int getActionAllocRange() {
		return actionAllocRange;
	}

	public int getCorrelatorAllocRange() {
		return correlatorAllocRange;
	}

	public int getCorrelatorDefAllocRange() {
		return correlatorDefAllocRange;
	}

	public int getLayerAllocRange() {
		return layerAllocRange;
	}

	public int getMetricAllocRange() {
		return metricAllocRange;
	}

	public int getMetricDefAllocRange() {
		return metricDefAllocRange;
	}

	public int getModuleAllocRange() {
		return moduleAllocRange;
	}

	public int getOriginAllocRange() {
		return originAllocRange;
	}

	public int getProviderAllocRange() {
		return providerAllocRange;
	}

	public int getRecordAllocRange() {
		return recordAllocRange;
	}

	public int getThreadAllocRange() {
		return threadAllocRange;
	}

	/**
	 * Each setter replaces one field only; none of them touches another range or the flush count.
	 */
	public void setActionAllocRange(int range) {
		actionAllocRange = range;
	}

	public void setCorrelatorAllocRange(int range) {
		correlatorAllocRange = range;
	}

	public void setCorrelatorDefAllocRange(int range) {
		correlatorDefAllocRange = range;
	}

	public void setLayerAllocRange(int range) {
		layerAllocRange = range;
	}

	public void setMetricAllocRange(int range) {
		metricAllocRange = range;
	}

	public void setMetricDefAllocRange(int range) {
		metricDefAllocRange = range;
	}

	public void setModuleAllocRange(int range) {
		moduleAllocRange = range;
	}

	public void setOriginAllocRange(int range) {
		originAllocRange = range;
	}

	public void setProviderAllocRange(int range) {
		providerAllocRange = range;
	}

	public void setRecordAllocRange(int range) {
		recordAllocRange = range;
	}

	public void setThreadAllocRange(int range) {
		threadAllocRange = range;
	}

  /**
   * @return number of records written before buffer is flushed
   */
  public int getFlushCount() {
    return flushCount;
  }

  /**
   * Sets the number of records written before the buffer is flushed
   * @param count
   */
  public void setFlushCount(int count) {
    flushCount = count;
  }
}
