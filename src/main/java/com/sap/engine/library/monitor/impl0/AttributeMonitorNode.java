/*
 * Abstract base for attribute nodes; for these, AbstractMonitorNode.getStatusColor returns the
 * stored color instead of aggregating sub nodes.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IAttributeMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;

public abstract class AttributeMonitorNode extends AbstractMonitorNode implements IAttributeMonitorNode {
	public AttributeMonitorNode() {
	}

	public AttributeMonitorNode(String name) throws InvalidNameException {
		super(name);
	}
}
