package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LocalFeatures;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.OperationType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType;
import com.sap.security.core.client.ws.SecurityProtocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Before;
import org.junit.Test;

/**
 * The service of a ws client deployed on the server, as the ws clients' protocol notificator drives it:
 * its logical ports file (written and read back) gives port A the authentication feature of a
 * deployable protocol and an operation feature of 010_sap's SecurityProtocol, port B only a feature
 * of the binding's own. The deploy, start and stop of the application reach the protocols of the
 * ports with the ports' feature configuration and runtime information; once started, the stubs
 * carry the port's runtime information.
 */
public class ServiceBaseServerTest {

  static final List<String> EVENTS = new ArrayList<String>();

  /** A deployable protocol, as the security one: it follows deploy, start and stop of its client. */
  public static class EventProtocol extends SecurityProtocol implements ClientProtocolDeployAppEvents, ClientProtocolAppStateEvents {

    private void record(String event, PropertyContext ctx) {
      RuntimeInformation info = (RuntimeInformation) ctx.getProperty(ServiceBaseServer.RUNTIME_INFO);
      EVENTS.add(event + " " + info.getApplicationName() + "/" + info.getJndiName() + "*" + info.getLogicalPortName() + " "
          + info.getEndpoint() + " user=" + ctx.getSubContext(BaseGeneratedStub.AUTHENTICATION_FEATURE).getProperty("AuthenticationUser"));
    }

    public void onDeployApplication(PropertyContext ctx) {
      record("deploy", ctx);
    }

    public void onRemoveApplication(String applicationName) {
      EVENTS.add("remove " + applicationName);
    }

    public void onStartApplication(PropertyContext ctx) {
      record("start", ctx);
    }

    public void onStopApplication(PropertyContext ctx) {
      record("stop", ctx);
    }
  }

  public static class ClientStub extends BaseGeneratedStub implements java.rmi.Remote {
  }

  /** The generated service of the client. */
  static class ClientService extends ServiceBaseServer {

    ClientService() throws Exception {
      loadProtocolsFromPropertyFile(new ByteArrayInputStream(("Deployable=" + EventProtocol.class.getName()
          + "\nSecurityProtocol=com.sap.security.core.client.ws.SecurityProtocol").getBytes("UTF-8")));
      LogicalPorts ports = new LogicalPorts();
      ports.setName("ClientService");
      LogicalPortType a = port("A", "http://localhost/a", feature(BaseGeneratedStub.AUTHENTICATION_FEATURE, "Deployable", "AuthenticationUser", "alice"));
      OperationType operation = new OperationType();
      operation.setName("check");
      operation.addFeature(feature("http://www.sap.com/webas/630/soap/features/wss", "SecurityProtocol", "RequestPolicy", "Signature"));
      LocalFeatures local = new LocalFeatures();
      local.addOperation(operation);
      a.setLocalFeatures(local);
      ports.addLogicalPort(a);
      ports.addLogicalPort(port("B", "http://localhost/b", feature("http://www.sap.com/webas/630/soap/features/session", "binding", "SessionMethod", "httpCookies")));
      ByteArrayOutputStream file = new ByteArrayOutputStream();
      new LogicalPortFactory().saveLogicalPorts(ports, file);
      init(new ByteArrayInputStream(file.toByteArray()));
    }

    private static LogicalPortType port(String name, String endpoint, FeatureType feature) {
      LogicalPortType port = new LogicalPortType();
      port.setName(name);
      port.setStubName(ClientStub.class.getName());
      port.setEndpoint(endpoint);
      GlobalFeatures features = new GlobalFeatures();
      features.addFeature(feature);
      port.setGlobalFeatures(features);
      return port;
    }

    private static FeatureType feature(String name, String provider, String property, String value) {
      FeatureType feature = new FeatureType();
      feature.setName(name);
      feature.setProvider(provider);
      PropertyType p = new PropertyType();
      p.setName(property);
      p.setValue(value);
      feature.addProperty(p);
      return feature;
    }
  }

  private ClientService service;
  private RuntimeInformation runtimeInformation;

  @Before
  public void setUp() throws Exception {
    EVENTS.clear();
    service = new ClientService();
    runtimeInformation = new RuntimeInformation();
    runtimeInformation.setApplicationName("demo");
    runtimeInformation.setArchiveName("client.jar");
    runtimeInformation.setJndiName("wsclients/proxies/demo/Client");
  }

  @Test
  public void deployStartAndStopReachThePortsProtocols() throws Exception {
    Hashtable used = service.getUsedProtocols();
    assertEquals(new HashSet<String>(Arrays.asList("Deployable", "SecurityProtocol")), used.get("A"));
    assertEquals(new HashSet<String>(), used.get("B"));

    PropertyContext b = (PropertyContext) service.getConfigurationData(runtimeInformation).get("B");
    assertEquals("httpCookies", b.getSubContext("http://www.sap.com/webas/630/soap/features/session").getProperty("SessionMethod"));
    assertEquals("http://localhost/b", ((RuntimeInformation) b.getProperty(ServiceBaseServer.RUNTIME_INFO)).getEndpoint());

    service.onDeployApplication(runtimeInformation);
    service.setRuntimeInformation(runtimeInformation);
    ClientStub stub = (ClientStub) service.getPort(new QName(null, "A"), null);
    RuntimeInformation stubInfo = (RuntimeInformation) stub.featureConfiguration.getProperty(ServiceBaseServer.RUNTIME_INFO);
    assertEquals("demo client.jar A", stubInfo.getApplicationName() + " " + stubInfo.getArchiveName() + " " + stubInfo.getLogicalPortName());
    service.onStopApplication(runtimeInformation);

    assertEquals(Arrays.asList("deploy demo/wsclients/proxies/demo/Client*A http://localhost/a user=alice",
        "start demo/wsclients/proxies/demo/Client*A http://localhost/a user=alice",
        "stop demo/wsclients/proxies/demo/Client*A http://localhost/a user=alice"), EVENTS);
    ClientStub stopped = (ClientStub) service.getPort(new QName(null, "A"), null);
    assertNull(stopped.featureConfiguration.getProperty(ServiceBaseServer.RUNTIME_INFO));
  }
}
