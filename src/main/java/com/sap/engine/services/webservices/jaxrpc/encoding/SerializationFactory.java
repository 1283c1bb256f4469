/*
 * Joins the JAX-RPC serializer and deserializer factory interfaces and adds initialization with an
 * application class loader, an initialized flag, self-copying and the configured class names.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;

import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

public interface SerializationFactory extends SerializerFactory, DeserializerFactory
{
  public SerializationFactory cloneSelf();
  public boolean isInitialized();
  public void init(ClassLoader appClassLoader) throws TypeMappingException;
  public String getSerializerName();
  public String getDeserializerName();
}
