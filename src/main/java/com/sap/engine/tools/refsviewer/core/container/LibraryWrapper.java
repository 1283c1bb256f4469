package com.sap.engine.tools.refsviewer.core.container;

import org.w3c.dom.Document;

/**
 * Extends ComponentWrapper class.
 * Extends ComponentWrapper class specifying type as library
 */
public class LibraryWrapper extends ComponentWrapper {

	/**
	 * A null document falls back to the default init().
	 */
	public LibraryWrapper(String libraryName, Document provider) {
		super(libraryName, provider);
	}
	
	/**
	 * Must match the "Libraries" key used in ComponentFactory lookups.
	 */
	public String getType() {
		return "Libraries";
	}
}
