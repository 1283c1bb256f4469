package com.sap.engine.services.connector.jca15.deploy.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.xml.ConnectorParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import javax.resource.spi.ResourceAdapter;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The connector 1.5 deploy's requirements check (DeployAdmin15.checkResourceAdapter) over a
 * resource adapter's parsed ra.xml and the temporary resource loader of its classes.
 */
public class RARequirementsCheckTest {
  private static ResourceLoader loader;

  @BeforeClass
  public static void compileAdapters() throws Exception {
    File dir = Files.createTempDirectory("rar").toFile();
    String methods = " public void start(javax.resource.spi.BootstrapContext c) {} public void stop() {}"
        + " public void endpointActivation(javax.resource.spi.endpoint.MessageEndpointFactory f,"
        + " javax.resource.spi.ActivationSpec s) {}"
        + " public void endpointDeactivation(javax.resource.spi.endpoint.MessageEndpointFactory f,"
        + " javax.resource.spi.ActivationSpec s) {}"
        + " public javax.transaction.xa.XAResource[] getXAResources(javax.resource.spi.ActivationSpec[] s) { return null; }";
    String[][] sources = {
        {"Base", "public abstract class Base implements javax.resource.spi.ResourceAdapter {" + methods + " }"},
        {"MailAdapter", "public class MailAdapter extends Base implements java.io.Serializable { String host;"
            + " public String getHost() { return host; } public void setHost(String h) { host = h; } }"},
        {"ReadOnlyAdapter", "public class ReadOnlyAdapter extends Base { public String getHost() { return null; } }"}};
    Vector<String> args = new Vector<String>();
    args.add("-proc:none");
    args.add("-cp");
    args.add(new File(ResourceAdapter.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    args.add("-d");
    args.add(new File(dir, "classes").getPath());
    for (String[] source : sources) {
      File file = new File(dir, "demo/" + source[0] + ".java");
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), ("package demo; " + source[1]).getBytes(StandardCharsets.UTF_8));
      args.add(file.getPath());
    }
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    loader = new ResourceLoader("rar_temp", new DirResource(new File(dir, "classes").getPath()),
        RARequirementsCheckTest.class.getClassLoader(), null);
  }

  private static ConnectorDescriptor descriptor(String adapterClass) throws Exception {
    String raXml = "<?xml version=\"1.0\"?>\n<connector version=\"1.5\"><display-name>Mail</display-name>"
        + "<vendor-name>Example</vendor-name><eis-type>Mail</eis-type><resourceadapter-version>1.0</resourceadapter-version>"
        + "<resourceadapter><resourceadapter-class>" + adapterClass + "</resourceadapter-class>"
        + "<config-property><config-property-name>Host</config-property-name>"
        + "<config-property-type>java.lang.String</config-property-type></config-property>"
        + "<inbound-resourceadapter><messageadapter><messagelistener>"
        + "<messagelistener-type>demo.MailListener</messagelistener-type><activationspec>"
        + "<activationspec-class>demo.MailSpec</activationspec-class></activationspec></messagelistener>"
        + "</messageadapter></inbound-resourceadapter></resourceadapter></connector>";
    ConnectorDescriptor descriptor = new ConnectorDescriptor();
    new ConnectorParser().parseXml(new BufferedInputStream(new ByteArrayInputStream(raXml.getBytes(StandardCharsets.UTF_8))),
        descriptor, false, "ra.xml", new Vector());
    return descriptor;
  }

  /** An outbound-only adapter may leave out resourceadapter-class; there is then nothing to check. */
  @Test
  public void anOutboundAdapterWithoutAdapterClassIsAccepted() throws Exception {
    String raXml = "<?xml version=\"1.0\"?>\n<connector version=\"1.5\"><display-name>Mail</display-name>"
        + "<vendor-name>Example</vendor-name><eis-type>Mail</eis-type><resourceadapter-version>1.0</resourceadapter-version>"
        + "<resourceadapter><outbound-resourceadapter><connection-definition>"
        + "<managedconnectionfactory-class>demo.MailFactory</managedconnectionfactory-class>"
        + "<connectionfactory-interface>javax.resource.cci.ConnectionFactory</connectionfactory-interface>"
        + "<connectionfactory-impl-class>demo.MailConnectionFactory</connectionfactory-impl-class>"
        + "<connection-interface>javax.resource.cci.Connection</connection-interface>"
        + "<connection-impl-class>demo.MailConnection</connection-impl-class></connection-definition>"
        + "<transaction-support>NoTransaction</transaction-support><reauthentication-support>false</reauthentication-support>"
        + "</outbound-resourceadapter></resourceadapter></connector>";
    ConnectorDescriptor descriptor = new ConnectorDescriptor();
    new ConnectorParser().parseXml(new BufferedInputStream(new ByteArrayInputStream(raXml.getBytes(StandardCharsets.UTF_8))),
        descriptor, false, "ra.xml", new Vector());
    RARequirementsCheck.checkJ2EEConnectorRequirements(descriptor, loader);
  }

  @Test
  public void aSerializableAdapterWithItsBeanPropertiesIsAccepted() throws Exception {
    RARequirementsCheck.checkJ2EEConnectorRequirements(descriptor("demo.MailAdapter"), loader);
  }

  /**
   * The refusal's message is its resource id (the connector's texts are not in the tree); the
   * reasons are the two phases' results, which the check lists in it.
   */
  @Test
  public void anAdapterLackingASetterAndSerializableOrItsClassIsRefused() throws Exception {
    ConnectorDescriptor readOnly = descriptor("demo.ReadOnlyAdapter");
    try {
      RARequirementsCheck.checkJ2EEConnectorRequirements(readOnly, loader);
      fail("the adapter was accepted");
    } catch (BaseDeploymentException e) {
      assertEquals("connector_0046", e.getMessage());
    }
    String classErrors = new ResAdapterClassImplVerifier(readOnly, loader).verify().toString();
    assertTrue(classErrors, classErrors.contains("implementation class does not implement java.io.Serializable"));
    assertFalse(classErrors, classErrors.contains("javax.resource.spi.ResourceAdapter"));
    String propertyErrors = new ConnectorConfigPropertiesVerifier(readOnly, loader).verify().toString();
    assertTrue(propertyErrors, propertyErrors.contains("Could not find bean property with name host"));

    CheckResult noClass = new ResAdapterClassImplVerifier(descriptor(" "), loader).verify();
    assertTrue(noClass.hasErrors());
    assertTrue(noClass.toString(), noClass.toString().contains("is not specified in the resourceadapter-class"));
  }
}
