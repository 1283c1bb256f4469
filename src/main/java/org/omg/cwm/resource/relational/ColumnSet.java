/*
 * Types column sets as MOF classes without adding any members.
 */
package org.omg.cwm.resource.relational;

import org.omg.cwm.objectmodel.core.MOFClass;

public interface ColumnSet extends MOFClass 
{
}
