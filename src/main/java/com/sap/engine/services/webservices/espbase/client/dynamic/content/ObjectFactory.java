package com.sap.engine.services.webservices.espbase.client.dynamic.content;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DComplexType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DGroup;

/**
 * Makes the generic objects that deserialization fills when a schema type has no Java class: one
 * for a complex type or for a model group, from its metadata.
 */
public interface ObjectFactory {

  GenericObject createComplexInstance(DComplexType complexType);

  GenericObject createGroupInstance(DGroup group);
}
