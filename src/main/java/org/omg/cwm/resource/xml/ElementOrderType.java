/*
 * Marks values of the XML element order enumeration as JMI RefEnums; it declares no members of its
 * own.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.RefEnum;

public interface ElementOrderType
	extends RefEnum
{
	
}
