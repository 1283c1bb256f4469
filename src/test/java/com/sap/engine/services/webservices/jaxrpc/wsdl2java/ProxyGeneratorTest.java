package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.wsnavigator.Tester;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The proxy generator makes a client of a document/literal WSDL: the client compiles, is packed,
 * its service's default port calls a SOAP endpoint served here that adds two numbers (with the
 * request element or, as the RPC style method, its fields), a SOAP fault
 * comes back as SOAPFaultException, and the WS navigator's developer run (Tester) lists the
 * generated proxy's endpoint and operation.
 */
public class ProxyGeneratorTest {

  private static final int PORT = 35201;

  private static final String WSDL = "<wsdl:definitions name='Calculator' targetNamespace='urn:calc'"
      + " xmlns:wsdl='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
      + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:calc'>"
      + "<wsdl:types><xsd:schema targetNamespace='urn:calc' elementFormDefault='qualified'>"
      + "<xsd:element name='add'><xsd:complexType><xsd:sequence><xsd:element name='a' type='xsd:int'/>"
      + "<xsd:element name='b' type='xsd:int'/></xsd:sequence></xsd:complexType></xsd:element>"
      + "<xsd:element name='addResponse'><xsd:complexType><xsd:sequence><xsd:element name='sum' type='xsd:int'/>"
      + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema></wsdl:types>"
      + "<wsdl:message name='addIn'><wsdl:part name='parameters' element='tns:add'/></wsdl:message>"
      + "<wsdl:message name='addOut'><wsdl:part name='parameters' element='tns:addResponse'/></wsdl:message>"
      + "<wsdl:portType name='Calculator'><wsdl:operation name='add'><wsdl:input message='tns:addIn'/>"
      + "<wsdl:output message='tns:addOut'/></wsdl:operation></wsdl:portType>"
      + "<wsdl:binding name='CalculatorBinding' type='tns:Calculator'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
      + "<wsdl:operation name='add'><soap:operation soapAction='urn:add'/><wsdl:input><soap:body use='literal'/></wsdl:input>"
      + "<wsdl:output><soap:body use='literal'/></wsdl:output></wsdl:operation></wsdl:binding>"
      + "<wsdl:service name='CalculatorService'><wsdl:port name='CalculatorPort' binding='tns:CalculatorBinding'>"
      + "<soap:address location='http://localhost:" + PORT + "/calc'/></wsdl:port></wsdl:service></wsdl:definitions>";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private HttpServer server;
  private String soapAction;

  /** The endpoint: adds a and b of the request; b = 0 is answered with a SOAP fault. */
  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
    server.createContext("/calc", exchange -> {
      String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
      int a = number(request, "a");
      int b = number(request, "b");
      String body = b == 0 ? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>b is zero</faultstring></soap:Fault>"
          : "<c:addResponse xmlns:c='urn:calc'><c:sum>" + (a + b) + "</c:sum></c:addResponse>";
      byte[] bytes = ("<?xml version='1.0' encoding='UTF-8'?><soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'>"
          + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(b == 0 ? 500 : 200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private static int number(String request, String name) {
    Matcher m = Pattern.compile("<(\\w+:)?" + name + "[^>]*>(-?\\d+)<").matcher(request);
    return m.find() ? Integer.parseInt(m.group(2)) : -1;
  }

  @Test
  public void aClientGeneratedFromAWsdlCallsTheService() throws Exception {
    // the WS navigator's folder of a web service: its downloaded WSDL and the proxy of package "test"
    File wsdls = tmp.newFolder("ws", "wsdls");
    File wsdl = new File(wsdls, "wsdlroot.wsdl");
    Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(wsdls, "wsdlmapping.properties").toPath(), new byte[0]);
    File out = tmp.newFolder("ws", "proxy");
    File jar = new File(tmp.getRoot(), "proxy.jar");
    ProxyGeneratorConfig defaults = new ProxyGeneratorConfig(wsdl.getPath(), null, "test");
    new ProxyGenerator().getDefaultSchemaMapping(defaults);
    assertEquals("test", defaults.getUriToPackageMapping().getProperty("urn:calc"));
    ProxyGeneratorConfig config = new ProxyGeneratorConfig(wsdl.getPath(), out.getPath(), "test");
    config.setCompile(true);
    config.setAdditionalMethods(true);
    config.setJarName(jar.getPath());
    config.setJarExtensions(new String[] {"class", "xml"});
    new ProxyGenerator().generateProxy(config);

    assertEquals(1, config.getGeneratedSEIFiles().length);
    assertEquals("Calculator.java", config.getGeneratedSEIFiles()[0].getName());
    try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader())) {
      Class service = loader.loadClass("test.CalculatorServiceImpl");
      Class sei = loader.loadClass("test.Calculator");
      Class add = loader.loadClass("test.Add");
      Object port = service.getMethod("getLogicalPort", Class.class).invoke(service.getConstructor().newInstance(), sei);
      Object request = add.getConstructor().newInstance();
      add.getMethod("setA", int.class).invoke(request, 40);
      add.getMethod("setB", int.class).invoke(request, 2);
      Object response = sei.getMethod("add", add).invoke(port, request);
      assertEquals(42, response.getClass().getMethod("getSum").invoke(response));
      assertEquals("\"urn:add\"", soapAction);

      response = sei.getMethod("add", int.class, int.class).invoke(port, 2, 3);
      assertEquals(5, response.getClass().getMethod("getSum").invoke(response));
      try {
        sei.getMethod("add", int.class, int.class).invoke(port, 40, 0);
        fail();
      } catch (InvocationTargetException e) {
        assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SOAPFaultException);
        assertEquals("b is zero", ((SOAPFaultException) e.getCause()).getFaultString());
      }
    }
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      Tester.main(new String[] {new File(tmp.getRoot(), "ws").getPath()});
    } finally {
      System.setOut(stdout);
    }
    String text = printed.toString("UTF-8");
    assertTrue(text, text.contains("Endpoint: CalculatorPort") && text.contains("Opertn: add") && !text.contains("MSG:"));
  }
}
