/*
 * Abstract base for type definitions, requiring each subclass to report its base type definition.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.TypeDefinitionBase;

public abstract class TypeDefinitionBaseImpl extends QualifiedBaseImpl implements TypeDefinitionBase {
	protected TypeDefinitionBaseImpl() {}

	public abstract TypeDefinitionBase getBaseTypeDefinition();
}
