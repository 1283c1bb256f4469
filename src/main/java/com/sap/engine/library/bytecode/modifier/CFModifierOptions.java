/*
 * Holds the switches for one class or one method: whether to modify it, the args flag and whether
 * to add a serialVersionUID, all true by default. toString shows args and fix-suid as 0 or 1 only
 * when modify is set.
 */
package com.sap.engine.library.bytecode.modifier;

public final class CFModifierOptions {
	/**
	 * Shared instance used by modifyClass when no options are passed; its fields are public and
	 * not final, so a change reaches every later default call.
	 */
	protected static CFModifierOptions DEFAULT = new CFModifierOptions();

	public boolean modify = true;
	public boolean args = true;
	public boolean fixSerialVersionUID = true;

	public String toString() {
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

	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public int hashCode() {
		return (modify ? 12345 : 23456) + (args ? 345678 : 456789) + (fixSerialVersionUID ? 5678901 : 6789012);
	}

}
