/*
 * Resource managed object that adds nothing to J2EEManagedObject; the JTA and RMI-IIOP resources
 * extend it.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEResource extends J2EEManagedObject
{
}
