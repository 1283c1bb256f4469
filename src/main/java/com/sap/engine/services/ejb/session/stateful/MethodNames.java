/*
 * Holds the display names of the stateful bean lifecycle callbacks as shared string constants.
 */
package com.sap.engine.services.ejb.session.stateful;

public interface MethodNames {

	public static final String EJBREMOVE_METHOD_NAME = "ejbRemove()";

	public static final String EJBACTIVATE_METHOD_NAME = "ejbActivate()";

	public static final String EJBPASSIVATE_METHOD_NAME = "ejbPassivate()";
}
