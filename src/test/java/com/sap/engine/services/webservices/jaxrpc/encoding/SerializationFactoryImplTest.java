package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertArrayEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.EnumSD;

import javax.xml.namespace.QName;

import org.junit.Test;

public class SerializationFactoryImplTest {

  @Test
  public void anUninitializedCloneKeepsItsInitParams() throws Exception {
    String sd = EnumSD.class.getName();
    SerializationFactoryImpl factory = new SerializationFactoryImpl(new QName("urn:t", "Kind"), sd, sd, "urn:t,Kind");
    SerializationFactoryImpl clone = (SerializationFactoryImpl) factory.cloneSelf();
    clone.init(getClass().getClassLoader());
    assertArrayEquals(new String[] {"urn:t", "Kind"}, ((EnumSD) clone.getSerializer()).getInitParams());
  }
}
