/*
 * Attribute use component that holds the required flag, the referenced attribute declaration and
 * the default and fixed value constraints; the loader can set only the declaration.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.SchemaComponentException;

public final class AttributeUseImpl extends BaseImpl implements AttributeUse {

	protected boolean isRequired;
	protected AttributeDeclaration attributeDeclaration;
	protected String valueConstraintDefault;
	protected String valueConstraintFixed;

	public boolean isRequired() {
		return isRequired;
	}

	public AttributeDeclaration getAttributeDeclaration() {
		return attributeDeclaration;
	}

	public String getValueConstraintDefault() {
		return valueConstraintDefault;
	}

	public String getValueConstraintFixed() {
		return valueConstraintFixed;
	}

	public int getTypeOfComponent() {
		return 6;
	}

	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		// The value 4 equals what AttributeDeclarationImpl.getTypeOfComponent returns, and x is
		// cast to AttributeDeclaration; any other toWhat raises SchemaComponentException.
		if (toWhat == 4) {
			attributeDeclaration = (AttributeDeclaration) x;
		} else {
			throw new SchemaComponentException();
		}
	}

}
