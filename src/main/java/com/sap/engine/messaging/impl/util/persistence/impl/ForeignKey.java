package com.sap.engine.messaging.impl.util.persistence.impl;

import com.sap.engine.messaging.impl.util.persistence.Persistable;

import java.util.Arrays;

/**
 * A stored reference from one persisted object to another: the referenced type and the
 * values of its key attributes, in declaration order.
 */
public class ForeignKey {

	private final Class<? extends Persistable> clazz;
	private final Object[] keyValues;

	public ForeignKey(Class<? extends Persistable> clazz, Object[] keyValues) {
		this.clazz = clazz;
		this.keyValues = keyValues;
	}

	public Class<? extends Persistable> getClazz() {
		return clazz;
	}

	public Object[] getKeyValues() {
		return keyValues;
	}

	public String toString() {
		return "ForeignKey[" + clazz.getName() + ", " + Arrays.asList(keyValues) + "]";
	}
}
