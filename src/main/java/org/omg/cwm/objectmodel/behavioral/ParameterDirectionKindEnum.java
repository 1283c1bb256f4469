/*
 * Defines the four fixed literals of the parameter direction enumeration as singleton constants,
 * each holding its label string. forName maps a label back to its constant, and readResolve uses
 * it so deserialized values become those same instances. This keeps the identity test in equals
 * valid.
 */
package org.omg.cwm.objectmodel.behavioral;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

public class ParameterDirectionKindEnum implements ParameterDirectionKind {


	public static final ParameterDirectionKindEnum PDK_INOUT = new ParameterDirectionKindEnum("pdk_inout");


	public static final ParameterDirectionKindEnum PDK_RETURN = new ParameterDirectionKindEnum("pdk_return");


	public static final ParameterDirectionKindEnum PDK_OUT = new ParameterDirectionKindEnum("pdk_out");


	public static final ParameterDirectionKindEnum PDK_IN = new ParameterDirectionKindEnum("pdk_in");


	/**
	 * Unmodifiable name path built once in the static block and shared by every literal; equals
	 * checks it against other RefEnum types.
	 */
	private static final List typeName;
	private final String literalName;

	static {
		ArrayList temp = new ArrayList();
		temp.add("org");
		temp.add("omg");
		temp.add("cwm");
		temp.add("objectmodel");
		temp.add("Behavioral");
		temp.add("ParameterDirectionKind");
		typeName = Collections.unmodifiableList(temp);
	}


	private ParameterDirectionKindEnum(String literalName) { 
		this.literalName=literalName; 
	}

	public String toString() { 
		return literalName; 
	}

	/**
	 * Exact, case-sensitive match, so "pdk_out" returns PDK_OUT; any unknown label throws
	 * IllegalArgumentException.
	 */
	public static ParameterDirectionKind forName(String value) {
		if (value.equals(PDK_INOUT.literalName)) return PDK_INOUT;
		if (value.equals(PDK_RETURN.literalName)) return PDK_RETURN;
		if (value.equals(PDK_OUT.literalName)) return PDK_OUT;
		if (value.equals(PDK_IN.literalName)) return PDK_IN;
		throw new IllegalArgumentException("This enumeration label is not defined: "+value);
	}

	public List refTypeName() { 
		return typeName; 
	}

	public int hashCode() { 
		return literalName.hashCode(); 
	}

	/**
	 * Same-class objects compare by identity; other ParameterDirectionKind types match by label
	 * alone.
	 */
	public boolean equals(Object o) {
		if (o instanceof ParameterDirectionKindEnum)
			return o==this;
		else if (o instanceof ParameterDirectionKind)
			return o.toString().equals(literalName);
		else if (o instanceof RefEnum)
			return (  ((RefEnum) o).refTypeName().equals(typeName) &&
				  o.toString().equals(literalName)  );
		else
			return false;
	}


	protected Object readResolve()
	throws ObjectStreamException {
		// An unknown stream label is rethrown as InvalidObjectException.
		try { return forName(literalName); } catch (IllegalArgumentException iae) {
			throw new InvalidObjectException(iae.getMessage());
		}
	}

}
