package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.Fault;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.ParameterNode;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The SOAP/HTTP bindings' message engine over the token reader and writer of InternalSOAPMessage:
 * parameters are read from the message body (built as DOM from the reader where the request left
 * it) and results, faults and sample requests are built through DOMEngine and written as tokens
 * into the body the writer is in.
 */
final class StreamEngine {

  private static final String SOAPENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

  private StreamEngine() {
  }

  static Object[] deserializeLiteral(InternalSOAPMessage message, OperationDefinition operation, Class[] mParams,
      TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameRegistry, ClassLoader loader) throws ProcessException {
    return DOMEngine.deserializeLiteral(message, operation, mParams, typeMappingRegistry, javaToQNameRegistry, loader);
  }

  static Object[] deserializeEncoded(InternalSOAPMessage message, OperationDefinition operation, Class[] mParams,
      TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameRegistry, ClassLoader loader) throws ProcessException {
    return DOMEngine.deserializeEncoded(message, operation, mParams, typeMappingRegistry, javaToQNameRegistry, loader);
  }

  static void serializeLiteral(XMLTokenWriter writer, Object returnObject, Class returnClass, OperationDefinition operation,
      TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameRegistry, String style) throws ProcessException, IOException {
    Element body = newBody();
    DOMEngine.serializeLiteral(body, returnObject, returnClass, operation, typeMappingRegistry, javaToQNameRegistry);
    writeChildren(writer, body);
  }

  static void serializeEncoded(XMLTokenWriter writer, Object returnObject, Class returnClass, OperationDefinition operation,
      TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameRegistry) throws ProcessException, IOException {
    Element body = newBody();
    DOMEngine.serializeEncoded(body, returnObject, returnClass, operation, typeMappingRegistry, javaToQNameRegistry);
    writeBodyAttributes(writer, body);
    writeChildren(writer, body);
  }

  static void serializeThrowableLiteral(XMLTokenWriter writer, Throwable thr, String faultCode, Fault fault, String operationName,
      JavaToQNameMappingRegistry javaToQNameRegistry, TypeMappingRegistry typeMappingRegistry) throws ProcessException, IOException {
    Element body = newBody();
    DOMEngine.serializeThrowableLiteral(body, thr, faultCode, fault, javaToQNameRegistry, typeMappingRegistry);
    writeChildren(writer, body);
  }

  static void serializeThrowableEncoded(XMLTokenWriter writer, Throwable thr, String faultCode, Fault fault, String operationName,
      JavaToQNameMappingRegistry javaToQNameRegistry, TypeMappingRegistry typeMappingRegistry) throws ProcessException, IOException {
    Element body = newBody();
    DOMEngine.serializeThrowableEncoded(body, thr, faultCode, fault, javaToQNameRegistry, typeMappingRegistry);
    writeBodyAttributes(writer, body);
    writeChildren(writer, body);
  }

  /**
   * A request for the operation with an empty element for each input parameter, in the
   * operation's input namespace (the element the binding dispatches on).
   */
  static void buildSampleRequest(XMLTokenWriter writer, OperationDefinition operation, TypeMappingRegistry typeMapping,
      JavaToQNameMappingRegistry javaToQNameRegistry, String use) throws IOException {
    Config input = operation.getInputConfiguration();
    String namespace = input.getProperty("namespace") == null ? "" : input.getProperty("namespace").getValue();
    writer.enter(SOAPENV_NS, "Body");
    writer.enter(namespace, operation.getOperationName());
    ParameterNode[] params = operation.getInputParameters();
    for (int i = 0; params != null && i < params.length; i++) {
      if (params[i].isHeader()) {
        continue;
      }
      writer.enter("literal".equals(use) ? namespace : "", params[i].getParameterName());
      writer.leave();
    }
    writer.leave();
    writer.leave();
    writer.flush();
  }

  /**
   * The header of the request that carries the header parameter: same local name, in the
   * operation's namespace. It is taken out of the list, as it is understood.
   */
  static Element getHeaderElement(ParameterNode param, ArrayList headers, String namespace) {
    if (!param.isHeader()) {
      return null;
    }
    for (int i = 0; i < headers.size(); i++) {
      Element header = (Element) headers.get(i);
      if (param.getParameterName().equals(header.getLocalName()) && namespace.equals(header.getNamespaceURI())) {
        headers.remove(i);
        return header;
      }
    }
    return null;
  }

  /**
   * A header left over after the parameters took theirs, and that the sender marked
   * mustUnderstand, is not understood: a MustUnderstand fault.
   */
  static void checkForMandatoryHeaders(ArrayList headers) throws ProcessException {
    for (int i = 0; i < headers.size(); i++) {
      Element header = (Element) headers.get(i);
      String mustUnderstand = header.getAttributeNS(SOAPENV_NS, "mustUnderstand");
      if ("1".equals(mustUnderstand) || "true".equals(mustUnderstand)) {
        ProcessException e = new ProcessException(new IllegalArgumentException("Header {" + header.getNamespaceURI() + "}" + header.getLocalName() + " is not understood"));
        e.setSOAPFaultCode("MustUnderstand");
        throw e;
      }
    }
  }

  private static Element newBody() throws ProcessException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().newDocument();
      Element body = document.createElementNS(SOAPENV_NS, "SOAP-ENV:Body");
      document.appendChild(body);
      return body;
    } catch (ParserConfigurationException e) {
      throw new ProcessException(e);
    }
  }

  private static void writeBodyAttributes(XMLTokenWriter writer, Element body) throws IOException {
    String encodingStyle = body.getAttributeNS("", "encodingStyle");
    if (encodingStyle.length() > 0) {
      writer.writeAttribute(SOAPENV_NS, "encodingStyle", encodingStyle);
    }
  }

  private static void writeChildren(XMLTokenWriter writer, Element body) throws IOException {
    for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
      XMLTokenWriterImpl.outputDomToWriter(writer, child);
    }
  }
}
