/*
 * Adds no members; its remote methods, getDescriptor and changeDescriptor in the stub, come from
 * ComponentAdministrator.
 */
package com.sap.engine.services.adminadapter.interfaces;

public interface InterfaceAdministrator extends ComponentAdministrator {
}
