package com.sap.jmx.monitoring.api;

/**
 * The value a resource reports to a quality rate monitor: tries since the start and the
 * successful ones among them.
 */
public interface QualityRateValue {

  long getTries();

  long getHits();
}
