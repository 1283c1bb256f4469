/*
 * JMI class proxy for warehouse processes, adding no members to RefClass.
 */
package org.omg.cwm.management.warehouseprocess;

import javax.jmi.reflect.RefClass;

public interface WarehouseProcessClass extends RefClass 
{
}
