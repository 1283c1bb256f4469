/*
 * Attribute declaration component whose only loader-set property is its type definition. Before a
 * non-null simple type is stored, the type's base chain is walked, and the declaration is rejected
 * if any type in the chain is named 'ID' while a default or fixed value is present.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.dom.DOM;

import org.w3c.dom.Element;

public final class AttributeDeclarationImpl extends InfoItemDeclarationBaseImpl implements AttributeDeclaration {

	protected AttributeDeclarationImpl() {
	}

	public int getTypeOfComponent() {
		return 4;
	}

	/**
	 * Only toWhat 1 is accepted; a null x skips the check and leaves typeDefinition null.
	 */
	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		if (toWhat == 1) {
			if (x != null) {
				SimpleTypeDefinition std = (SimpleTypeDefinition) x;
				checkTypeDefinitionForIDDerivation(std);
			}
			typeDefinition = (TypeDefinitionBase) x;
		} else {
			throw new SchemaComponentException();
		}
	}

	/**
	 * Recurses through getBaseTypeDefinition until it yields null, so an 'ID' ancestor at any
	 * depth above the given type raises the error.
	 */
	private void checkTypeDefinitionForIDDerivation(SimpleTypeDefinition simpleTypeDef) throws SchemaComponentException {
		if (simpleTypeDef != null) {
			if (simpleTypeDef.getName().equals("ID")) {
				if (defaultValue != null || fixedValue != null) {
					throw new SchemaComponentException("Attribute declaration " + DOM.toXPath((Element)associated) + " is not correct. If type is deriver from 'ID' then there must not be {value constraint}.");
				}
			}

			checkTypeDefinitionForIDDerivation((SimpleTypeDefinition) simpleTypeDef.getBaseTypeDefinition());
		}
	}
}
