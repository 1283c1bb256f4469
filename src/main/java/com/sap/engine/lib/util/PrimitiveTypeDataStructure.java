package com.sap.engine.lib.util;

/**
 * Base of the data structures that hold primitive keys or values.
 */
public abstract class PrimitiveTypeDataStructure extends AbstractDataStructure {

	static final long serialVersionUID = 1L;
}
