package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * An enumeration literal identifies literal values that are used for a quick,
 * visual comparison of values. The set of enumeration literals together form an
 * enumerated value type.
 */
public interface EnumerationLiteralClass extends RefClass {
// ---------------------------------------------------------------------------
// additional methods
// ---------------------------------------------------------------------------
	/**
	* create an instance of EnumerationLiteral.
	*/
	public EnumerationLiteral createEnumerationLiteral();
		
	
	/**
	* create an instance of EnumerationLiteral.
	*/
	// The user defined constructor with initial values.:
	
	public EnumerationLiteral createEnumerationLiteral(String name,
		VisibilityKind visibility,
		Expression value) throws JmiException;
}
