/*
 * Marks a record field value as a data value, adding no members.
 */
package org.omg.cwm.resource.record;

public interface FieldValue extends org.omg.cwm.objectmodel.instance.DataValue  {
}
