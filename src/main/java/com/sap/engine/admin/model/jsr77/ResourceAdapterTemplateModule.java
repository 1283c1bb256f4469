/*
 * Interface with no members and no parent type.
 */
package com.sap.engine.admin.model.jsr77;

public interface ResourceAdapterTemplateModule
{
}
