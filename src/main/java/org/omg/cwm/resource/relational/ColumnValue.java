/*
 * Marks a column's value in the relational model as a kind of DataValue, adding no members.
 */
package org.omg.cwm.resource.relational;

import org.omg.cwm.objectmodel.instance.DataValue;

public interface ColumnValue
	extends DataValue
{
}
