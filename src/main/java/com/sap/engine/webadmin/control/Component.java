package com.sap.engine.webadmin.control;

/**
 * A component of the administration tree that mappings.xml configures: a
 * core component (type 0) or a service (type 1), known by its name.
 */
public abstract class Component {

	private String name;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
}
