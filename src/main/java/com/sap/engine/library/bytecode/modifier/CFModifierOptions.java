package com.sap.engine.library.bytecode.modifier;

/**
 * An instance of this class contains options that specify how a method or a class is modified.
 */
public final class CFModifierOptions {
	/**
	 * Shared, mutable and non-final, so any change to its fields alters the defaults for every
	 * later call that passes null options.
	 */
	protected static CFModifierOptions DEFAULT = new CFModifierOptions();

	/**
	 * If <code>true</code> indicates that the method or all methods in the class are modified.
	 * Default value is <code>true</code>.
	 */
	public boolean modify = true;

	/**
	 * If <code>true</code> indicates that the arguments of the method or the arguments of all
	 * methods in the class are tracked. Default value is <code>true</code>.
	 */
	public boolean args = true;

	/**
	 * If <code>true</code> indicates that the serialVersionUID of the class should be generated automatically.
	 * Default value is <code>true</code>.
	 */
	public boolean fixSerialVersionUID = true;


	/**
	 * Returns a string representation of this CFModifierOptions object
	 */
	public String toString() {
		// args and fix-suid are printed only when modify is set, since they have no effect
		// otherwise.
		StringBuffer buffer = new StringBuffer();
		buffer.append("CFModifierOptions[");
		buffer.append("modify=").append(modify ? 1 : 0);
		if (modify) {
			buffer.append(",args=").append(args ? 1 : 0);
			buffer.append(",fix-suid=").append(fixSerialVersionUID ? 1 : 0);
		}
		buffer.append("]");
		return buffer.toString();
	}


	/**
	 * Returns a hash code value for this CFModifierOptions object
	 */
	public int hashCode() {
		return (modify ? 12345 : 23456) + (args ? 345678 : 456789)
			 + (fixSerialVersionUID ? 5678901 : 6789012);
	}
}
