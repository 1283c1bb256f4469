package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: DisplayObject <br>
 * Description A display-style string; for tests and for configuration GUI
 */

public interface DisplayObject {

	/**
	 * Gives text for tests and the configuration GUI, not for parsing.
	 */
	public String display();

}
