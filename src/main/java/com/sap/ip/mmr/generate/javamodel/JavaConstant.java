package com.sap.ip.mmr.generate.javamodel;

/**
 * A JavaConstant is used as a java attribute with final modifier.
 */
public class JavaConstant extends JavaElement {

	/**
	 * Name is stored as given, with no case correction.
	 */
	public JavaConstant(String name) {
		super(name);
	}

}
