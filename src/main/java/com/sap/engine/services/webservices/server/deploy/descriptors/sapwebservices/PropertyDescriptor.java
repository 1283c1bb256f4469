package com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices;

/**
 * Marshalling type for one property of a descriptor: the required "name" and the "value"
 * attributes, as the runtime descriptors' property.
 */
public class PropertyDescriptor extends com.sap.engine.services.webservices.server.deploy.descriptors.runtime.PropertyDescriptor
{
}
