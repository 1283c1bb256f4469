/*
 * Marker interface: a member value is a DataValue with no added members.
 */
package org.omg.cwm.resource.multidimensional;

import org.omg.cwm.objectmodel.instance.DataValue;

public interface MemberValue 	extends DataValue
{
}
