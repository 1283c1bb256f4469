/*
 * Keeps the SchemaValidator passed to its constructor and defines no checks.
 */
package com.sap.engine.lib.schema.validator;

final class SchemaRepresentationConstraints {

	@SuppressWarnings ("unused")
	private SchemaValidator owner;

	public SchemaRepresentationConstraints(SchemaValidator owner) {
		this.owner = owner;
	}

}
