/*
 * Schema annotation component that exposes a DOM attribute map and reports a fixed component code,
 * while it refuses every child component the loader offers it.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Annotation;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.SchemaComponentException;

import org.w3c.dom.NamedNodeMap;

public final class AnnotationImpl extends BaseImpl implements Annotation {

	protected NamedNodeMap attributes;

	/**
	 * The returned code indexes Base.NAMES_OF_COMPONENTS and the short-name table that BaseImpl
	 * uses.
	 */
	public int getTypeOfComponent() {
		return 15;
	}

	public NamedNodeMap getAttributes() {
		return attributes;
	}

	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		throw new SchemaComponentException();
	}

}
