package com.sap.engine.services.appclient.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationClientDescriptorTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /** An application-client.xml read into the descriptor, written back as a document and read again. */
  @Test
  public void readsAClientDescriptorAndWritesItBack() throws Exception {
    File xml = dir.newFile("application-client.xml");
    Files.write(xml.toPath(), ("<application-client><display-name>Shop client</display-name>"
        + "<env-entry><env-entry-name>retries</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type>"
        + "<env-entry-value>3</env-entry-value></env-entry>"
        + "<ejb-ref><ejb-ref-name>ejb/Cart</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
        + "<home>shop.CartHome</home><remote>shop.Cart</remote></ejb-ref>"
        + "<resource-ref><res-ref-name>jdbc/Shop</res-ref-name><res-type>javax.sql.DataSource</res-type>"
        + "<res-auth>Application</res-auth><res-sharing-scope>Unshareable</res-sharing-scope></resource-ref>"
        + "<callback-handler>shop.Login</callback-handler></application-client>").getBytes(StandardCharsets.UTF_8));

    ApplicationClientDescriptor read = new ApplicationClientDescriptor();
    read.loadFromFile(xml.getPath());
    J2EEApplicationDocument writer = new J2EEApplicationDocument();
    ApplicationClientDescriptor again = new ApplicationClientDescriptor();
    again.loadFromDocument(writer.loadDocument(read));

    assertNull(writer.getIllegalArgumentException());
    assertEquals("Shop client", again.getDisplayName());
    assertEquals(Integer.valueOf(3), again.getEnvironmentProperties()[0].getEntryValue());
    assertEquals("shop.CartHome", again.getEJBeanReferences()[0].getHomeInterfaceName());
    assertEquals(3, again.getResourceReferences()[0].getResourceAuthorization());
    assertEquals(1, again.getResourceReferences()[0].getResourceSharingScope());
    assertEquals("shop.Login", again.getCallBack());
  }

  /** An entry held twice does not stand for two different entries of the other descriptor. */
  @Test
  public void aDuplicatedEntryDoesNotMatchTwoEntries() {
    ApplicationClientDescriptor twice = new ApplicationClientDescriptor();
    twice.setEnvironmentProperties(new EnvironmentEntry[] {
        new EnvironmentEntry("retries", "java.lang.String", "3"),
        new EnvironmentEntry("retries", "java.lang.String", "3")});
    ApplicationClientDescriptor distinct = new ApplicationClientDescriptor();
    distinct.setEnvironmentProperties(new EnvironmentEntry[] {
        new EnvironmentEntry("retries", "java.lang.String", "3"),
        new EnvironmentEntry("timeout", "java.lang.String", "9")});

    assertFalse(twice.equals(distinct));
  }

  /** Saving into a folder that does not exist reports the failure. */
  @Test
  public void aFailedSaveIsReported() {
    ApplicationClientDescriptor descriptor = new ApplicationClientDescriptor();
    descriptor.setDisplayName("Shop client");

    assertNotNull(descriptor.saveToFile(new File(dir.getRoot(), "missing/application-client.xml").getPath()));
  }
}
