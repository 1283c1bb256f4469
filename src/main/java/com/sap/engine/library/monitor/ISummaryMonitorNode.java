package com.sap.engine.library.monitor;

/**
 * This interface provides an object-monitor-node interpretable by external parties, that will make the summary
 * analysis and aggregation itself
 * 
 */
public interface ISummaryMonitorNode extends IMonitorNode {

}
