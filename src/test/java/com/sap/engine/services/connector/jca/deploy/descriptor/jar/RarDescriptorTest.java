package com.sap.engine.services.connector.jca.deploy.descriptor.jar;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A resource adapter archive as the deploy tool reads it (JarHelper: ReadRar.getDescriptor) into the
 * connector descriptor, written again with its ra.xml and connector-j2ee-engine.xml by MakeRar and read back.
 */
public class RarDescriptorTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private static final String RA = "<connector><display-name>Orders</display-name><vendor-name>Acme</vendor-name>"
      + "<spec-version>1.0</spec-version><eis-type>Orders EIS</eis-type><version>1.0</version>"
      + "<resourceadapter><managedconnectionfactory-class>acme.OrdersMCF</managedconnectionfactory-class>"
      + "<connectionfactory-interface>javax.resource.cci.ConnectionFactory</connectionfactory-interface>"
      + "<connectionfactory-impl-class>acme.OrdersCF</connectionfactory-impl-class>"
      + "<connection-interface>javax.resource.cci.Connection</connection-interface>"
      + "<connection-impl-class>acme.OrdersConnection</connection-impl-class>"
      + "<transaction-support>LocalTransaction</transaction-support>"
      + "<reauthentication-support>false</reauthentication-support></resourceadapter></connector>";

  private static final String ENGINE = "<connector-j2ee-engine><jndi-name>eis/Orders</jndi-name>"
      + "<pool-params><max-connections-number>7</max-connections-number></pool-params></connector-j2ee-engine>";

  private static String read(String rar) throws Exception {
    ReadRar reader = new ReadRar(rar);
    reader.setWarnings(new Vector());
    JCDescriptor d = reader.getDescriptor();
    return d.getDisplayName() + " " + d.getVendorName() + " " + d.getManagedConnectionFactoryClass() + " "
        + d.getConnectionFactoryInterface() + " " + d.getTransactionSupport() + " " + d.getConnectorJNDIName() + " "
        + d.getMaxConnectionsNumber() + " " + reader.getAllJars().size();
  }

  @Test
  public void rarReadWrittenAndReadBack() throws Exception {
    File rar = dir.newFile("orders.rar");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(rar))) {
      zip.putNextEntry(new ZipEntry("META-INF/ra.xml"));
      zip.write(RA.getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("META-INF/connector-j2ee-engine.xml"));
      zip.write(ENGINE.getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("orders.jar"));
      zip.write(new byte[] {1, 2, 3});
    }
    String expected = "Orders Acme acme.OrdersMCF javax.resource.cci.ConnectionFactory LocalTransaction eis/Orders 7 1";
    assertEquals(expected, read(rar.getPath()));

    File jar = dir.newFile("orders.jar");
    Files.write(jar.toPath(), new byte[] {1, 2, 3});
    String copy = new File(dir.getRoot(), "copy.rar").getPath();
    Vector infos = new Vector();
    infos.add(new InfoObject("orders.jar", jar.getPath()));
    new MakeRar(new ReadRar(rar.getPath()).getDescriptor()).makeJar(copy, infos);
    assertEquals(expected, read(copy));
  }

  @Test
  public void rarWhosePropertyHasAnEmptyValueIsRead() throws Exception {
    File rar = dir.newFile("props.rar");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(rar))) {
      zip.putNextEntry(new ZipEntry("META-INF/ra.xml"));
      zip.write(RA.getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("META-INF/connector-j2ee-engine.xml"));
      zip.write(("<connector-j2ee-engine><jndi-name>eis/Orders</jndi-name><properties>"
          + "<property><property-name>user</property-name><property-value></property-value></property>"
          + "<property><property-name>host</property-name><property-value>orders.local</property-value></property>"
          + "</properties></connector-j2ee-engine>").getBytes(StandardCharsets.UTF_8));
    }
    ReadRar reader = new ReadRar(rar.getPath());
    reader.setWarnings(new Vector());
    JCDescriptor d = reader.getDescriptor();
    assertEquals("", d.getProperties().getProperty("user"));
    assertEquals("orders.local", d.getProperties().getProperty("host"));
  }
}
