package com.sap.engine.lib.cpt;

/**
 * Base of the objects the CPT storage keeps. The ID is -1 until the object is stored, and the
 * storage sets it then.
 */
public class CPTObject {

	private int id = -1;

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}
}
