package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType;
import com.sap.security.core.client.ws.SecurityProtocol;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * A service and stub written as the proxy generator writes them (document/literal, one operation):
 * the service makes the stub of its logical port (written and read back as a logical ports file),
 * with 010_sap's SecurityProtocol for the port's authentication feature, and the stub calls a SOAP
 * endpoint served here through the SOAP over HTTP binding with the credentials set on the
 * protocol's authentication context.
 */
public class MimeHttpBindingTest {

  private static final String LP = "http://www.sap.com/webservices/logicalports";
  private static final String SD = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.";
  private static final String PKG = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.";

  /** The service endpoint interface. */
  public interface FeaturePort extends java.rmi.Remote, javax.xml.rpc.Stub {
    FeatureType check(FeatureType feature) throws RemoteException;
  }

  /** The stub: the operation "check" sends a Feature and answers the Feature of the response. */
  public static class FeatureStub extends BaseGeneratedStub implements FeaturePort {

    private final TypeMappingRegistryImpl typeRegistry;

    public FeatureStub() throws Exception {
      super.transportBinding = new MimeHttpBinding();
      String types = "<types><defaultTypeMapping>" + mapping("http://www.w3.org/2001/XMLSchema", "string", SD + "StringSD", "java.lang.String")
          + mapping("http://www.w3.org/2001/XMLSchema", "boolean", SD + "BooleanSD", "boolean") + mapping(LP, "FeatureType", PKG + "FeatureType", PKG + "FeatureType")
          + mapping(LP, "PropertyType", PKG + "PropertyType", PKG + "PropertyType")
          + "<elementMapping><elementDeclaration Name='Feature' Uri='" + LP + "'/><elementType Name='FeatureType' Uri='" + LP
          + "'/></elementMapping></defaultTypeMapping></types>";
      typeRegistry = new TypeMappingRegistryImpl(TypeMappingRegistryImpl.JAX_RPC_1_1, new ByteArrayInputStream(types.getBytes("UTF-8")),
          getClass().getClassLoader());
      super.featureConfiguration.setProperty("typeMapping", typeRegistry.getDefaultTypeMapping());
      super.localProtocols.put("check", new ProtocolList());
      super.localFeatures.put("check", new PropertyContext());
    }

    SecurityProtocol security() {
      return (SecurityProtocol) globalProtocols.getProtocol(SecurityProtocol.PROTOCOL_NAME);
    }

    private static String mapping(String ns, String type, String serializer, String javaClass) {
      return "<xmlMapping typeName='" + type + "' typeNamespace='" + ns + "'><default serializer='" + serializer
          + "' deserializer='" + serializer + "'/></xmlMapping><schemaToJavaMapping typeName='" + type
          + "' typeNamespace='" + ns + "' javaType='" + javaClass + "'/>";
    }

    public FeatureType check(FeatureType feature) throws RemoteException {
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

  /** The service: its logical port names the stub, the endpoint and the authentication feature of SecurityProtocol. */
  static class FeatureService extends ServiceBase {

    FeatureService(String endpoint) throws Exception {
      loadProtocolsFromPropertyFile(new ByteArrayInputStream("SecurityProtocol=com.sap.security.core.client.ws.SecurityProtocol".getBytes("UTF-8")));
      LogicalPorts ports = new LogicalPorts();
      ports.setName("FeatureService");
      LogicalPortType port = new LogicalPortType();
      port.setName("FeaturePort");
      port.setStubName(FeatureStub.class.getName());
      port.setInterfaceName(FeaturePort.class.getName());
      port.setEndpoint(endpoint);
      port.setDefault(true);
      FeatureType authentication = new FeatureType();
      authentication.setName(BaseGeneratedStub.AUTHENTICATION_FEATURE);
      authentication.setProvider("SecurityProtocol");
      GlobalFeatures features = new GlobalFeatures();
      features.addFeature(authentication);
      port.setGlobalFeatures(features);
      ports.addLogicalPort(port);
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      new LogicalPortFactory().saveLogicalPorts(ports, file);
      init(new ByteArrayInputStream(file.toByteArray()));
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
    FeatureStub stub = (FeatureStub) new FeatureService(endpoint()).getLogicalPort(FeaturePort.class);
    stub.security().getAuthenticationContext().setUsername("consumer");
    stub.security().getAuthenticationContext().setPassword("secret");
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
    FeatureStub stub = (FeatureStub) new FeatureService(endpoint()).getLogicalPort(FeaturePort.class);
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

  @Test
  public void securityProtocolWithoutAuthenticationSettingsHandlesTheRequest() throws Exception {
    SecurityProtocol security = new SecurityProtocol();
    security.init(new PropertyContext());
    assertTrue(security.handleRequest(null, new PropertyContext()));
  }
}
