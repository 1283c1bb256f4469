package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;

import java.io.IOException;

import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * The message engine of the MIME binding: the parameters and the result travel SOAP encoded in
 * the message's SOAP envelope (its root part); the serializers have no attachment channel, so
 * the attachments stay in the message's multipart.
 */
final class StreamEngineMIME {

  private StreamEngineMIME() {
  }

  static Object[] deserializeEncoded(OperationDefinition operation, Class[] mParams, InternalMIMEMessage message,
      TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameRegistry, ClassLoader loader) throws ProcessException {
    return StreamEngine.deserializeEncoded(message.getSOAPMessage(), operation, mParams, typeMappingRegistry, javaToQNameRegistry, loader);
  }

  static void serializeEncoded(XMLTokenWriter writer, Object returnObject, Class returnClass, OperationDefinition operation,
      InternalMIMEMessage message, TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameRegistry) throws ProcessException, IOException {
    StreamEngine.serializeEncoded(writer, returnObject, returnClass, operation, typeMappingRegistry, javaToQNameRegistry);
  }
}
