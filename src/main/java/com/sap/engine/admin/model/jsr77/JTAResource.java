/*
 * Resource managed object for JTA; declares nothing beyond J2EEResource.
 */
package com.sap.engine.admin.model.jsr77;

public interface JTAResource extends J2EEResource
{
}
