/*
 * Declares the relational schema type as a MOF package with no extra members.
 */
package org.omg.cwm.resource.relational;

public interface Schema
extends org.omg.cwm.objectmodel.core.MOFPackage
{
}
