package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * An enumeration literal identifies literal values that are used for a quick,
 * visual comparison of values. The set of enumeration literals together form an
 * enumerated value type.
 */
public interface EnumerationLiteral extends ModelElement {
// ---------------------------------------------------------------------------
// association accessors
// ---------------------------------------------------------------------------
	public Expression /* base = Expression*/ getValue()
			throws JmiException;

	/**
	 * The value is held as an association end to an Expression rather than as a plain attribute.
	 */
	public void setValue(
			Expression /* base = Expression*/ newEnd)
			throws JmiException;

	public Enumeration /* base = Enumeration */ getEnumeration()
			throws JmiException;

	/**
	 * This sets the enumeration end of the EnumerationLiterals association, the same one
	 * Enumeration.getLiteral reads.
	 */
	public void setEnumeration(
			Enumeration /* base = Enumeration */ newEnd)
			throws JmiException;
}
