package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType;
import com.sap.security.core.client.ws.SecurityProtocol;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A stub written as the proxy generator writes them (document/literal, one operation) calls a SOAP
 * endpoint served here through the SOAP over HTTP binding, with 010_sap's SecurityProtocol, which
 * sets the credentials of the authentication feature, among its protocols.
 */
public class MimeHttpBindingTest {

  private static final String LP = "http://www.sap.com/webservices/logicalports";
  private static final String SD = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.";
  private static final String PKG = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.";

  /** The stub: the operation "check" sends a Feature and answers the Feature of the response. */
  static class FeatureStub extends BaseGeneratedStub {

    private final TypeMappingRegistryImpl typeRegistry;
    final SecurityProtocol security = new SecurityProtocol();

    FeatureStub(String endpoint) throws Exception {
      super._setEndpoint(endpoint);
      super.transportBinding = new MimeHttpBinding();
      String types = "<types><defaultTypeMapping>" + mapping("http://www.w3.org/2001/XMLSchema", "string", SD + "StringSD", "java.lang.String")
          + mapping("http://www.w3.org/2001/XMLSchema", "boolean", SD + "BooleanSD", "boolean") + mapping(LP, "FeatureType", PKG + "FeatureType", PKG + "FeatureType")
          + mapping(LP, "PropertyType", PKG + "PropertyType", PKG + "PropertyType")
          + "<elementMapping><elementDeclaration Name='Feature' Uri='" + LP + "'/><elementType Name='FeatureType' Uri='" + LP
          + "'/></elementMapping></defaultTypeMapping></types>";
      typeRegistry = new TypeMappingRegistryImpl(TypeMappingRegistryImpl.JAX_RPC_1_1, new ByteArrayInputStream(types.getBytes("UTF-8")),
          getClass().getClassLoader());
      super.featureConfiguration.setProperty("typeMapping", typeRegistry.getDefaultTypeMapping());
      security.init(super.featureConfiguration);
      super.globalProtocols.add(security);
      super.localProtocols.put("check", new ProtocolList());
      super.localFeatures.put("check", new PropertyContext());
    }

    private static String mapping(String ns, String type, String serializer, String javaClass) {
      return "<xmlMapping typeName='" + type + "' typeNamespace='" + ns + "'><default serializer='" + serializer
          + "' deserializer='" + serializer + "'/></xmlMapping><schemaToJavaMapping typeName='" + type
          + "' typeNamespace='" + ns + "' javaType='" + javaClass + "'/>";
    }

    FeatureType check(FeatureType feature) throws RemoteException {
      try {
        _beginLogFrame();
        inputParams = new ServiceParam[] {new ServiceParam()};
        inputParams[0].isElement = true;
        inputParams[0].schemaName = new QName(LP, "Feature");
        inputParams[0].name = "parameters";
        inputParams[0].contentClass = FeatureType.class;
        inputParams[0].content = feature;
        outputParams = new ServiceParam[] {new ServiceParam()};
        outputParams[0].isElement = true;
        outputParams[0].schemaName = new QName(LP, "Feature");
        outputParams[0].name = "parameters";
        outputParams[0].contentClass = FeatureType.class;
        faultParams = new ServiceParam[0];
        transportBinding.setTypeMappingRegistry(typeRegistry);
        transportBinding.startOperation(inputParams, outputParams, faultParams);
        bindingConfiguration.clear();
        bindingConfiguration.setProperty("soapAction", "urn:check");
        bindingConfiguration.setProperty("style", "document");
        PropertyContext input = bindingConfiguration.getSubContext("input");
        input.setProperty("operationName", "check");
        input.setProperty("use", "literal");
        _fillEndpoint(bindingConfiguration);
        _buildOperationContext("check", transportBinding);
        transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("check"));
        return (FeatureType) outputParams[0].content;
      } catch (SOAPFaultException e) {
        throw e;
      } catch (Exception e) {
        throw new RemoteException("Service call exception", e);
      } finally {
        _endLogFrame("check");
      }
    }
  }

  private HttpServer server;
  private int status;
  private String answer;
  private String requestBody;
  private String authorization;
  private String soapAction;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/feature", exchange -> {
      requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      authorization = exchange.getRequestHeaders().getFirst("Authorization");
      soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(status, bytes.length);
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

  private String endpoint() {
    return "http://localhost:" + server.getAddress().getPort() + "/feature";
  }

  private static String envelope(String body) {
    return "<?xml version='1.0' encoding='UTF-8'?><soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>"
        + body + "</soap:Body></soap:Envelope>";
  }

  @Test
  public void aStubCallSendsTheElementWithCredentialsAndReadsTheAnswer() throws Exception {
    status = 200;
    answer = envelope("<lp:Feature xmlns:lp='" + LP + "' Name='session' Original='false'><lp:Property Name='SessionMethod' Value='httpCookies'/></lp:Feature>");
    FeatureStub stub = new FeatureStub(endpoint());
    stub.security.getAuthenticationContext().setUsername("consumer");
    stub.security.getAuthenticationContext().setPassword("secret");
    FeatureType sent = new FeatureType();
    sent.setName("authentication");
    sent.setOriginal(true);
    PropertyType property = new PropertyType();
    property.setName("AuthenticationMethod");
    property.setValue("BasicAuth");
    sent.setProperty(new PropertyType[] {property});

    FeatureType received = stub.check(sent);

    assertTrue(requestBody, requestBody.contains("Body><") && requestBody.contains("Feature") && requestBody.contains("Name=\"authentication\"")
        && requestBody.contains("Name=\"AuthenticationMethod\" Value=\"BasicAuth\""));
    assertEquals("\"urn:check\"", soapAction);
    assertEquals("Basic Y29uc3VtZXI6c2VjcmV0", authorization);
    assertEquals("session", received.getName());
    assertEquals("httpCookies", received.getProperty()[0].getValue());
  }

  @Test
  public void aFaultIsThrownAndAnErrorStatusRefused() throws Exception {
    status = 500;
    answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>no such feature</faultstring></soap:Fault>");
    FeatureStub stub = new FeatureStub(endpoint());
    FeatureType feature = new FeatureType();
    feature.setName("session");
    try {
      stub.check(feature);
      fail();
    } catch (SOAPFaultException e) {
      assertEquals(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server"), e.getFaultCode());
      assertEquals("no such feature", e.getFaultString());
    }
    status = 404;
    answer = "not here";
    try {
      stub.check(feature);
      fail();
    } catch (RemoteException e) {
      assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("HTTP 404"));
    }
  }
}
