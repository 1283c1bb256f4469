package com.sap.engine.services.webservices.espbase.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;
import com.sap.engine.services.webservices.wsdl.WSDLBinding;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLImportTool;
import com.sap.engine.services.webservices.wsdl.WSDLMessage;
import com.sap.engine.services.webservices.wsdl.WSDLOperation;
import com.sap.engine.services.webservices.wsdl.WSDLPart;
import com.sap.engine.services.webservices.wsdl.WSDLPort;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;
import com.sap.engine.services.webservices.wsdl.WSDLService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.namespace.QName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * A web service found by the query: its endpoint's binding WSDL and its interface's port type WSDL
 * are read on first request by WSDLObject through WSDLDOMLoader, from a server of the test. The
 * binding document imports the interface document, whose port type and messages join the model.
 */
public class WSDLObjectTest {

  private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

  static final String ROOT = "<wsdl:definitions name='Echo' targetNamespace='urn:echo' xmlns:wsdl='" + WSDL + "'"
      + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:echo' xmlns:if='urn:echo:if'>"
      + "<wsdl:import namespace='urn:echo:if' location='parts/interface.wsdl'/>"
      + "<wsdl:binding name='EchoBinding' type='if:EchoPortType'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
      + "<wsdl:operation name='echo'><soap:operation soapAction='urn:echo'/><wsdl:input><soap:body use='literal' namespace='urn:echo'/></wsdl:input>"
      + "<wsdl:output><soap:body use='literal' namespace='urn:echo'/></wsdl:output></wsdl:operation></wsdl:binding>"
      + "<wsdl:service name='EchoService'><wsdl:port name='EchoPort' binding='tns:EchoBinding'>"
      + "<soap:address location='http://localhost/echo'/></wsdl:port></wsdl:service></wsdl:definitions>";

  static final String INTERFACE = "<wsdl:definitions targetNamespace='urn:echo:if' xmlns:wsdl='" + WSDL + "'"
      + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:echo:if'>"
      + "<wsdl:types><xsd:schema targetNamespace='urn:echo:if'><xsd:include schemaLocation='../types.xsd'/></xsd:schema></wsdl:types>"
      + "<wsdl:message name='echoIn'><wsdl:part name='text' type='xsd:string'/><wsdl:part name='upper' type='xsd:boolean'/></wsdl:message>"
      + "<wsdl:message name='echoOut'><wsdl:part name='return' type='xsd:string'/></wsdl:message>"
      + "<wsdl:portType name='EchoPortType'>"
      + "<wsdl:operation name='echo'><wsdl:input message='tns:echoIn'/><wsdl:output message='tns:echoOut'/></wsdl:operation>"
      + "<wsdl:operation name='ping'><wsdl:input message='tns:echoIn'/></wsdl:operation></wsdl:portType></wsdl:definitions>";

  static final String TYPES = "<xsd:schema targetNamespace='urn:echo:if' xmlns:xsd='http://www.w3.org/2001/XMLSchema'/>";

  private HttpServer server;
  private final AtomicInteger requests = new AtomicInteger();
  private File dir;

  @Before
  public void start() throws Exception {
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    serve("/ws/root.wsdl", ROOT);
    serve("/ws/parts/interface.wsdl", INTERFACE);
    serve("/ws/types.xsd", TYPES);
    server.start();
    dir = Files.createTempDirectory("wsdlobject").toFile();
  }

  private void serve(String path, String document) {
    server.createContext(path, exchange -> {
      requests.incrementAndGet();
      byte[] bytes = document.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
  }

  @After
  public void stop() {
    server.stop(0);
    delete(dir);
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    for (int i = 0; children != null && i < children.length; i++) {
      delete(children[i]);
    }
    file.delete();
  }

  private String url(String path) {
    return "http://localhost:" + server.getAddress().getPort() + path;
  }

  @Test
  public void endpointReadsItsBindingWSDLWithTheImportedInterface() throws Exception {
    WSInterfaceImpl wsInterface = new WSInterfaceImpl(new QName("urn:echo:if", "EchoPortType"), url("/ws/parts/interface.wsdl"), null);
    WSEndpointImpl endpoint = new WSEndpointImpl(new QName("urn:echo", "EchoBinding"), "http://localhost/echo", url("/ws/root.wsdl"), null,
        "EchoPort", new QName("urn:echo", "EchoService"), wsInterface);

    WSDLDefinitions def = (WSDLDefinitions) endpoint.getBindingWSDL().getParsedWSDL();
    assertEquals(2, requests.get());
    assertEquals("Echo", def.getName());
    assertEquals("urn:echo", def.targetNamespace);
    assertEquals(1, def.getImportDeclaratuions().size());
    assertEquals(1, def.getSchemaDefinitions().size());

    WSDLService service = def.getService(endpoint.getServiceName().getLocalPart(), endpoint.getServiceName().getNamespaceURI());
    WSDLPort port = service.getPort(0);
    assertEquals(endpoint.getPortName(), port.getName());
    assertEquals("EchoBinding", port.getBinding().getLocalName());
    assertEquals("http://localhost/echo", port.getExtension().getAttribute("location"));

    WSDLBinding binding = def.getBinding(endpoint.getBindingName().getLocalPart(), endpoint.getBindingName().getNamespaceURI());
    assertEquals(1, binding.getOperations().size());
    assertEquals("binding", ((com.sap.engine.services.webservices.wsdl.WSDLExtension) binding.getExtensions().get(0)).getLocalName());
    WSDLPortType portType = def.getPortType(binding.getType());
    assertEquals("urn:echo:if", portType.getNamespace());
    assertEquals(2, portType.getOperations().size());
    WSDLOperation echo = portType.getOperation("echo");
    WSDLMessage input = def.getMessage(echo.getInput().getMessage());
    assertEquals("text", ((WSDLPart) input.getParts().get(0)).getName());
    assertEquals("boolean", ((WSDLPart) input.getParts().get(1)).getType().getLocalName());
    assertEquals(WSDLPart.TYPE, ((WSDLPart) input.getParts().get(1)).getStyle());
    assertEquals("return", ((WSDLPart) def.getMessage(echo.getOutput().getMessage()).getParts().get(0)).getName());
    assertEquals(null, portType.getOperation("ping").getOutput());

    // read once, kept for the next request
    assertSame(def, endpoint.getBindingWSDL().getParsedWSDL());
    assertEquals(2, requests.get());

    WSDLDefinitions interfaceDef = (WSDLDefinitions) endpoint.getWSInterface().getPortTypeWSDL().getParsedWSDL();
    assertEquals("urn:echo:if", interfaceDef.targetNamespace);
    assertEquals(0, interfaceDef.getServices().size());
    assertNotNull(interfaceDef.getPortType("EchoPortType", "urn:echo:if"));
  }

  /**
   * The rules the reading rests on: a local copy downloaded with what it imports is read by its
   * location mapping (as the navigator does); documents come from the query's resolver where it
   * gives them; an unreadable WSDL is a TechnicalException and the next request reads it again.
   */
  @Test
  public void downloadedCopyResolverAndFailedRead() throws Exception {
    Properties mapping = new Properties();
    File[] files = new WSDLImportTool().downloadWSDL(url("/ws/root.wsdl"), dir, mapping);
    assertEquals(3, files.length);
    assertEquals("wsdlroot.wsdl", files[0].getName());
    assertEquals("wsdl1.wsdl", mapping.getProperty("parts/interface.wsdl"));
    assertEquals("schema2.xsd", mapping.getProperty("../types.xsd"));
    try (FileOutputStream out = new FileOutputStream(new File(dir, "wsdlmapping.properties"))) {
      mapping.store(out, null);
    }
    server.stop(0);
    Properties stored = new Properties();
    try (FileInputStream in = new FileInputStream(new File(dir, "wsdlmapping.properties"))) {
      stored.load(in);
    }
    WSDLDefinitions copy = new WSDLDOMLoader().loadMirrorWSDLDocument(files[0].getAbsolutePath(), stored);
    assertEquals(2, copy.getPortType("EchoPortType", "urn:echo:if").getOperations().size());

    final Map<String, String> documents = new HashMap<String, String>();
    documents.put("http://metadata/ws/root.wsdl", ROOT);
    documents.put("http://metadata/ws/parts/interface.wsdl", INTERFACE);
    WSDLObject resolved = new WSDLObject("http://metadata/ws/root.wsdl", (publicId, systemId) -> {
      String document = documents.get(systemId);
      return document == null ? null : new InputSource(new StringReader(document));
    });
    WSDLDefinitions def = (WSDLDefinitions) resolved.getParsedWSDL();
    assertNotNull(def.getMessage(new com.sap.engine.lib.xml.util.QName("echoIn", "urn:echo:if")));

    documents.put("http://metadata/ws/broken.wsdl", ROOT.replace("type='if:", "type='unknown:"));
    WSDLObject broken = new WSDLObject("http://metadata/ws/broken.wsdl", (publicId, systemId) -> {
      String document = documents.get(systemId);
      return document == null ? null : new InputSource(new StringReader(document));
    });
    try {
      broken.getParsedWSDL();
      fail("an unmapped prefix is refused");
    } catch (TechnicalException e) {
      assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains("unknown:EchoPortType"));
    }
    documents.put("http://metadata/ws/broken.wsdl", ROOT);
    assertEquals(1, ((WSDLDefinitions) broken.getParsedWSDL()).getBindings().size());
  }
}
