package com.sap.engine.services.deploy.container.util;

import java.io.Serializable;

/**
 * A named constant of the deploy container interface (status, startup mode, fail over mode, file
 * type): a byte id and a name.
 */
public abstract class Constant implements Serializable {

	static final long serialVersionUID = 1L;

	private final Byte id;

	private final String name;

	protected Constant(Byte id, String name) {
		this.id = id;
		this.name = name;
	}

	public Byte getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
