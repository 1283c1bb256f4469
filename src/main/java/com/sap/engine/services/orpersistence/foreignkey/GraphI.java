/*
 * Iterable node graph giving each node's references, plus per-node slots for traversal order,
 * cluster number and a self-loop flag.
 */
package com.sap.engine.services.orpersistence.foreignkey;

import java.util.Collection;

public interface GraphI<T> extends Iterable<T> {
	Collection<T> getReferences(T node);
	void setTraversingOrder(T clazz, int tarversationCount);
	void setClusterCounter(T clazz, int clusterInt);
	void setSelfLoop(T clazz, boolean selfLoop);
	int getTraversingOrder(T clazz);
}
