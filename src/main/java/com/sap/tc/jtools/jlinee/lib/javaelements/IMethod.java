/*
 * Extends the jlint method view with the bytecode name "<init>", which marks constructors in
 * method checks and lookups.
 */
package com.sap.tc.jtools.jlinee.lib.javaelements;

import com.sap.tc.jtools.jlint.javaelements.MethodInterface;

/**
 * Extension of MethodInterface.
 */
public interface IMethod extends MethodInterface {
	public static final String CONSTRUCTOR_NAME = "<init>";
}
