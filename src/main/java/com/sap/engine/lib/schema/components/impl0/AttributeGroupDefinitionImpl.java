/*
 * Attribute group definition that collects attribute uses from the loader, either one at a time or
 * by copying every use of a referenced group, and hands them out as a vector or an array.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeGroupDefinition;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.Wildcard;

import java.util.Vector;

public final class AttributeGroupDefinitionImpl extends QualifiedBaseImpl implements AttributeGroupDefinition {

	protected Vector attributeUses;
	protected Wildcard attributeWildcard;

	protected AttributeGroupDefinitionImpl() {
		attributeUses = new Vector();
	}

	public Wildcard getAttributeWildcard() {
		return attributeWildcard;
	}

	public int getTypeOfComponent() {
		return 5;
	}

	/**
	 * Appends to the caller's vector without clearing it, so a caller can gather uses from several
	 * sources into one list.
	 */
	public void getAttributeUses(Vector v) {
		v.addAll(attributeUses);
	}

	public AttributeUse[] getAttributeUsesArray() {
		AttributeUse[] r = new AttributeUse[attributeUses.size()];
		attributeUses.toArray(r);
		return r;
	}

	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		// The referenced group is resolved before its uses are copied, so the copy holds its
		// filled list; duplicates are not removed.
		if (toWhat == 5) {
			loader.requestResolutionOf(x);
			AttributeGroupDefinition ag = (AttributeGroupDefinition) x;
			ag.getAttributeUses(attributeUses);
		} else if (toWhat == 6) {
			attributeUses.add(x);
		} else {
			throw new SchemaComponentException();
		}
	}
}
