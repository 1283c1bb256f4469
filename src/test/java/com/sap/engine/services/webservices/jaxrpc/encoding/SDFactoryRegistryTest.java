package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertEquals;

import javax.xml.namespace.QName;

import org.junit.Test;

public class SDFactoryRegistryTest {

  @Test
  public void aSoapEncodingTypeOfTheJaxRpcDefaultsKeepsItsNamespace() throws Exception {
    String soapEnc = "http://schemas.xmlsoap.org/soap/encoding/";
    SDFactoryRegistry registry = new SDFactoryRegistry(SDFactoryRegistry.JAX_RPC_1_1);
    GeneratedSimpleType soapInt = (GeneratedSimpleType) registry.getAll(new QName(soapEnc, "int")).getDefaultSerializer();
    GeneratedSimpleType xsdInt = (GeneratedSimpleType) registry.getAll(new QName("http://www.w3.org/2001/XMLSchema", "int")).getDefaultSerializer();
    assertEquals(soapEnc, soapInt._d_originalUri());
    assertEquals("http://www.w3.org/2001/XMLSchema", xsdInt._d_originalUri());
  }
}
