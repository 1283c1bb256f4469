package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderDOM;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterDOMFactory;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractMessage;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractProtocol;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientTransportBinding;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.rpc.soap.SOAPFaultException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The SOAP 1.1 over HTTP transport binding of the generated stubs (document and rpc/literal style). A call writes
 * the input parameters (those the input's "parts" names, or all) as the body's elements with the
 * encoding's serializers of the stub's type mapping registry, lets the protocols handle the request
 * (they get the message and the call's context, whose "transportInterface" takes HTTP headers and
 * the endpoint), posts it to the binding configuration's "endpointUrl" with its "soapAction", and
 * reads the answer: a SOAP fault fills the fault parameter whose element its detail carries (a
 * declared ProxyException made around the detail's content), or is thrown as a SOAPFaultException; else each output parameter is read from the body element of its
 * name. When the feature configuration has a "saxResponseHandler" (a SAX ContentHandler), the
 * whole answer, a fault too, goes to it instead and no parameter is filled.
 *
 * The authentication feature's "BasicAuth" method sends its user and password as Basic
 * credentials; the session feature with "maintainSession" "yes" keeps the cookies the service sets
 * ("SessionCoockie") and sends them back. "socketTimeout" (milliseconds) bounds connecting and
 * reading.
 */
public class MimeHttpBinding implements ClientTransportBinding {

  private static final int REQUEST = 0;
  private static final int RESPONSE = 1;
  private static final int FAULT = 2;

  private TypeMappingRegistryImpl registry;
  private XMLMarshaller marshaller;
  private ServiceParam[] inputParams;
  private ServiceParam[] outputParams;
  private ServiceParam[] faultParams;

  public void setTypeMappingRegistry(TypeMappingRegistryImpl registry) {
    if (registry != this.registry) {
      this.registry = registry;
      this.marshaller = null;
    }
  }

  public TypeMappingRegistryImpl getTypeMappingRegistry() {
    return registry;
  }

  public void startOperation(ServiceParam[] inputParams, ServiceParam[] outputParams, ServiceParam[] faultParams) {
    this.inputParams = inputParams;
    this.outputParams = outputParams;
    this.faultParams = faultParams;
  }

  private XMLMarshaller marshaller() throws Exception {
    if (marshaller == null) {
      if (registry == null) {
        throw new Exception("The transport binding has no type mapping registry.");
      }
      XMLMarshaller result = new XMLMarshaller();
      result.init((ExtendedTypeMapping) registry.getDefaultTypeMapping());
      marshaller = result;
    }
    return marshaller;
  }

  public void call(PropertyContext context, ProtocolList globalProtocols, ProtocolList localProtocols) throws Exception {
    PropertyContext binding = context.getSubContext("bindingConfig");
    PropertyContext features = context.getSubContext("featureConfig");
    Object style = binding.getProperty("style");
    PropertyContext input = binding.getSubContext("input");
    boolean rpc = "rpc".equals(style) && !"encoded".equals(input.getProperty("use"));
    if (style != null && !"document".equals(style) && !rpc) {
      throw new Exception("The SOAP binding calls document and rpc/literal style operations, not " + style + " " + input.getProperty("use") + ".");
    }
    HttpTransport transport = new HttpTransport(binding);
    context.setProperty("transportInterface", transport);

    ClientSOAPMessage request = new ClientSOAPMessage();
    Element body = request.getSoapBody();
    if (rpc) {
      // rpc/literal: the parts are unqualified elements of the operation's wrapper in the body's namespace
      String namespace = input.getProperty("namespace") == null ? "" : (String) input.getProperty("namespace");
      body = (Element) body.appendChild(body.getOwnerDocument().createElementNS(namespace, "rpc:" + input.getProperty("operationName")));
    }
    writeInputs(body, (String) input.getProperty("parts"), rpc);
    if (!handle(REQUEST, new ClientMimeMessage(request), context, globalProtocols, localProtocols)) {
      return;
    }
    ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
    request.writeTo(requestBytes);
    OutputStream requestLog = (OutputStream) features.getProperty(BaseGeneratedStub.REQUEST_LOG);
    if (requestLog != null) {
      requestBytes.writeTo(requestLog);
    }

    String endpoint = transport.getEndpoint();
    URL url = new URL(endpoint);
    HTTPProxyResolver proxyResolver = (HTTPProxyResolver) features.getProperty("httpProxyResolver");
    HTTPProxy proxy = proxyResolver == null ? null : proxyResolver.getHTTPProxyForHost(url.getHost());
    HttpURLConnection connection;
    if (proxy != null) {
      connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getProxyHost(), proxy.getProxyPort())));
      if (proxy.getProxyUser() != null) {
        String proxyCredentials = proxy.getProxyUser() + ":" + (proxy.getProxyPass() == null ? "" : proxy.getProxyPass());
        connection.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString(proxyCredentials.getBytes(StandardCharsets.UTF_8)));
      }
    } else {
      connection = (HttpURLConnection) url.openConnection();
    }
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
    Object soapAction = binding.getProperty("soapAction");
    connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
    PropertyContext authentication = features.getSubContext(BaseGeneratedStub.AUTHENTICATION_FEATURE);
    Object user = authentication.getProperty("AuthenticationCredentialUser");
    if ("BasicAuth".equals(authentication.getProperty("AuthenticationMethod")) && user != null) {
      Object password = authentication.getProperty("AuthenticationCredentialPassword");
      String credentials = user + ":" + (password == null ? "" : password);
      connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }
    PropertyContext session = features.getSubContext(BaseGeneratedStub.SESSION_FEATURE);
    boolean maintainSession = "yes".equals(session.getProperty("maintainSession"));
    List cookies = (List) session.getProperty("SessionCoockie");
    if (maintainSession && cookies != null && !cookies.isEmpty()) {
      StringBuffer header = new StringBuffer();
      for (int i = 0; i < cookies.size(); i++) {
        header.append(i == 0 ? "" : "; ").append(cookies.get(i));
      }
      connection.setRequestProperty("Cookie", header.toString());
    }
    Enumeration names = transport.listHeaders();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      String[] values = transport.getHeader(name);
      for (int i = 0; i < values.length; i++) {
        if (i == 0) {
          connection.setRequestProperty(name, values[i]);
        } else {
          connection.addRequestProperty(name, values[i]);
        }
      }
    }
    Object timeout = features.getProperty("socketTimeout");
    if (timeout != null) {
      connection.setConnectTimeout(Integer.parseInt(timeout.toString()));
      connection.setReadTimeout(Integer.parseInt(timeout.toString()));
    }
    try (OutputStream out = connection.getOutputStream()) {
      requestBytes.writeTo(out);
    }

    int status = connection.getResponseCode();
    byte[] response;
    try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
      response = in == null ? new byte[0] : in.readAllBytes();
    }
    OutputStream responseLog = (OutputStream) features.getProperty(BaseGeneratedStub.RESPONSE_LOG);
    if (responseLog != null) {
      responseLog.write(response);
    }
    if (maintainSession) {
      keepCookies(session, connection.getHeaderFields().get("Set-Cookie"));
    }
    if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
      if (status >= 200 && status < 300 && response.length == 0) {
        return;
      }
      throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + " from " + endpoint);
    }
    ClientSOAPMessage answer;
    try {
      answer = new ClientSOAPMessage(new ByteArrayInputStream(response));
    } catch (Exception e) {
      if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
        throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + " from " + endpoint, e);
      }
      throw e;
    }
    Element fault = answer.getFault();
    if (!handle(fault == null ? RESPONSE : FAULT, new ClientMimeMessage(answer), context, globalProtocols, localProtocols)) {
      return;
    }
    Object saxHandler = features.getProperty("saxResponseHandler");
    if (saxHandler instanceof ContentHandler) {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XMLReader reader = factory.newSAXParser().getXMLReader();
      reader.setContentHandler((ContentHandler) saxHandler);
      reader.parse(new InputSource(new ByteArrayInputStream(response)));
      return;
    }
    if (fault != null) {
      readFault(fault);
      return;
    }
    readOutputs(rpc ? (Element) ClientSOAPMessage.elements(answer.getSoapBody()).get(0) : answer.getSoapBody(), rpc);
  }

  private void writeInputs(Element body, String parts, boolean rpc) throws Exception {
    if (inputParams == null) {
      return;
    }
    List names = parts == null ? null : Arrays.asList(parts.trim().split("\\s+"));
    XMLTokenWriter writer = XMLTokenWriterDOMFactory.newInstace(body);
    for (int i = 0; i < inputParams.length; i++) {
      ServiceParam param = inputParams[i];
      if (names != null && !names.contains(param.name)) {
        continue;
      }
      if (rpc) {
        marshaller().marshal(param.content, param.schemaName, (Element) body.appendChild(body.getOwnerDocument().createElementNS(null, param.name)));
      } else {
        marshaller().marshal(param.content, param.schemaName, writer);
      }
    }
  }

  private void readOutputs(Element body, boolean rpc) throws Exception {
    if (outputParams == null) {
      return;
    }
    List elements = ClientSOAPMessage.elements(body);
    for (int i = 0; i < outputParams.length; i++) {
      ServiceParam param = outputParams[i];
      Element element = rpc ? unqualified(body, param.name) : find(elements, param.schemaName);
      if (element == null) {
        throw new Exception("The response has no element " + param.schemaName + ".");
      }
      param.content = param.isElement ? read(param.contentClass, element) : read(param.contentClass, param.schemaName, element);
    }
  }

  /**
   * Fills the fault parameter whose element the fault's detail carries, or throws the fault.
   */
  private void readFault(Element fault) throws Exception {
    Element detail = unqualified(fault, "detail");
    if (detail != null && faultParams != null) {
      List entries = ClientSOAPMessage.elements(detail);
      for (int i = 0; i < faultParams.length; i++) {
        Element entry = find(entries, faultParams[i].schemaName);
        if (entry != null) {
          Class contentClass = faultParams[i].contentClass;
          if (ProxyException.class.isAssignableFrom(contentClass)) {
            ProxyException exception = (ProxyException) contentClass.getDeclaredConstructor().newInstance();
            contentClass.getMethod("init", exception.getContentClass()).invoke(exception, read(exception.getContentClass(), entry));
            faultParams[i].content = exception;
          } else {
            faultParams[i].content = read(contentClass, entry);
          }
          return;
        }
      }
    }
    String code = text(unqualified(fault, "faultcode"));
    QName faultCode = new QName("", code);
    int colon = code.indexOf(':');
    if (colon > 0) {
      String ns = fault.lookupNamespaceURI(code.substring(0, colon));
      faultCode = new QName(ns == null ? "" : ns, code.substring(colon + 1));
    }
    throw new SOAPFaultException(faultCode, text(unqualified(fault, "faultstring")), text(unqualified(fault, "faultactor")), null);
  }

  private Object read(Class contentClass, Element element) throws Exception {
    XMLTokenReaderDOM reader = new XMLTokenReaderDOM(element);
    reader.begin();
    return marshaller().unmarshal(contentClass, reader);
  }

  /** An element of the schema type (an rpc part). */
  private Object read(Class contentClass, QName type, Element element) throws Exception {
    XMLTokenReaderDOM reader = new XMLTokenReaderDOM(element);
    reader.begin();
    return marshaller().unmarshal(contentClass, type, reader);
  }

  private static Element find(List elements, QName name) {
    for (int i = 0; i < elements.size(); i++) {
      Element e = (Element) elements.get(i);
      String ns = e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
      if (ns.equals(name.getNamespaceURI()) && name.getLocalPart().equals(e.getLocalName())) {
        return e;
      }
    }
    return null;
  }

  private static Element unqualified(Element parent, String localName) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
        return (Element) n;
      }
    }
    return null;
  }

  private static String text(Element element) {
    return element == null ? "" : element.getTextContent().trim();
  }

  /**
   * Keeps the cookies of the Set-Cookie headers in the session feature, one per name.
   */
  private static void keepCookies(PropertyContext session, List setCookies) {
    if (setCookies == null) {
      return;
    }
    ArrayList cookies = (ArrayList) session.getProperty("SessionCoockie");
    cookies = cookies == null ? new ArrayList() : new ArrayList(cookies);
    for (int i = 0; i < setCookies.size(); i++) {
      Cookie cookie = Cookie.parse((String) setCookies.get(i));
      if (cookie == null) {
        continue;
      }
      for (int j = cookies.size() - 1; j >= 0; j--) {
        if (((Cookie) cookies.get(j)).getName().equals(cookie.getName())) {
          cookies.remove(j);
        }
      }
      cookies.add(cookie);
    }
    session.setProperty("SessionCoockie", cookies);
  }

  /**
   * Hands a message to the stub's protocols, then the operation's (a response or fault in the
   * opposite order); false when one of them answered false, which ends the handling.
   */
  private static boolean handle(int kind, AbstractMessage message, PropertyContext context, ProtocolList global, ProtocolList local) throws ClientProtocolException {
    ArrayList protocols = new ArrayList();
    for (ProtocolList list : new ProtocolList[] {global, local}) {
      for (int i = 0; list != null && i < list.size(); i++) {
        protocols.add(list.getProtocol(i));
      }
    }
    for (int i = 0; i < protocols.size(); i++) {
      AbstractProtocol protocol = (AbstractProtocol) protocols.get(kind == REQUEST ? i : protocols.size() - 1 - i);
      boolean go;
      if (kind == REQUEST) {
        go = protocol.handleRequest(message, context);
      } else if (kind == RESPONSE) {
        go = protocol.handleResponse(message, context);
      } else {
        go = protocol.handleFault(message, context);
      }
      if (!go) {
        return false;
      }
    }
    return true;
  }

  /**
   * The HTTP side of a call as the protocols see it: the headers to send, and the endpoint, kept in
   * the binding configuration ("endpointUrl") so that the stub keeps what a protocol set.
   */
  private static class HttpTransport implements HTTPTransportInterface {

    private final PropertyContext binding;
    private final Hashtable headers = new Hashtable();

    HttpTransport(PropertyContext binding) {
      this.binding = binding;
    }

    public void setHeader(String key, String value) {
      headers.put(key, new String[] {value});
    }

    public void setHeader(String key, String[] items) {
      headers.put(key, items);
    }

    public String[] getHeader(String key) {
      return (String[]) headers.get(key);
    }

    public Enumeration listHeaders() {
      return headers.keys();
    }

    public void setEndpoint(String s) {
      binding.setProperty("endpointUrl", s);
    }

    public String getEndpoint() {
      return (String) binding.getProperty("endpointUrl");
    }
  }
}
