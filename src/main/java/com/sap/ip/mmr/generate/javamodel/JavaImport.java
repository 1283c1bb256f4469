package com.sap.ip.mmr.generate.javamodel;

/**
 * JavaImport is contained in Java compilation unit.
 */
public class JavaImport extends JavaElement {

	/**
	 * Name is stored as given, with no case correction.
	 */
	public JavaImport(String name) {
		super(name);
	}

}
