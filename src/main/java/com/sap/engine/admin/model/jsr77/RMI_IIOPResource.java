/*
 * Resource managed object for RMI-IIOP; declares nothing beyond J2EEResource.
 */
package com.sap.engine.admin.model.jsr77;

public interface RMI_IIOPResource extends J2EEResource
{
}
