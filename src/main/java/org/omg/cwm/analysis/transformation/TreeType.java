/*
 * Declares TreeType as a JMI enumeration type that adds no members to RefEnum.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.RefEnum;

public interface TreeType extends RefEnum
{
}
