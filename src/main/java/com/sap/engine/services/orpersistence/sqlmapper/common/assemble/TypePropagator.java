package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

/**
 * Hands the JDBC type of a compared column on to the input parameters compared with it.
 */
public class TypePropagator {
	private final SQLTreeNodeManager myManager;

	TypePropagator(SQLTreeNodeManager myManager) {
		this.myManager = myManager;
	}

	void prepare() {
	}

	void clear() {
	}
}
