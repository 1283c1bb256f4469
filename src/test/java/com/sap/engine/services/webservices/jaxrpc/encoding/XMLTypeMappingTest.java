package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertSame;

import javax.xml.namespace.QName;

import org.junit.Test;

public class XMLTypeMappingTest {

  @Test
  public void anOverrideForObjectIsNotUsedForOtherClasses() {
    SerializationFactoryImpl byDefault = new SerializationFactoryImpl("a.Default");
    XMLTypeMapping mapping = new XMLTypeMapping(new QName("urn:t", "t"), byDefault);
    mapping.addFactory(Object.class, new SerializationFactoryImpl("a.ForObject"));
    assertSame(byDefault, mapping.getFactory(String.class));
  }
}
