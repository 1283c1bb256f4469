package com.sap.engine.library.monitor;

/**
 * This interface provides a node for pure 'structure' objects. Use this node as an label for
 * an entire subbranch, for e.g. the SAP_MONITOR_ROOT.
 *
 */
public interface IObjectMonitorNode extends IMonitorNode {

}
