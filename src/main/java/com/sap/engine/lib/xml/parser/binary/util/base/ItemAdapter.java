package com.sap.engine.lib.xml.parser.binary.util.base;

/**
 * This is convenience functionality base implementation of the Item interface.
 */
public abstract class ItemAdapter implements Item {

    public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException exc) {
			// Item extends Cloneable, so super.clone() cannot throw here.
			return null;		// Never occures.
		}
	}

	public abstract void clearItem();
}
