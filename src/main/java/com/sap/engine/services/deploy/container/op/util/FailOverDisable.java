/*
 * The disabled fail-over mode, whose key and string form are just its name, such as "disable",
 * with no scope or delta parts.
 */
package com.sap.engine.services.deploy.container.op.util;

public class FailOverDisable extends FailOver {

	private static final long serialVersionUID = -2445816315607355279L;

	FailOverDisable(Byte id, String name) {
		super(id, name);
	}

	@Override
	public String getKey() {
		return this.getName();
	}

	@Override
	public String toString() {
		return this.getKey();
	}
}
