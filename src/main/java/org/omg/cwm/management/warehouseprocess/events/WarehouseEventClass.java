/*
 * Declares a class-proxy interface that adds no members to RefClass.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.RefClass;

public interface WarehouseEventClass extends RefClass{
}
