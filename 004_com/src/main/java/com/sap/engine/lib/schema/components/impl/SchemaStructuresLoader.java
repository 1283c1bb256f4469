/*
 * Adds nothing of its own; every static factory and loading method is inherited from
 * SchemaStructuresFactory.
 */
package com.sap.engine.lib.schema.components.impl;

public class SchemaStructuresLoader extends SchemaStructuresFactory {

}
