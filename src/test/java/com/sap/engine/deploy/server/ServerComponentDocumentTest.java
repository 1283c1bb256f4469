package com.sap.engine.deploy.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The server components generator's document: what the server components tool saves (its fields
 * written with the document's DTD) is what the generator reads back before it makes the jars.
 */
public class ServerComponentDocumentTest {

  @Test
  public void savedComponentsAndLoginAreReadBack() throws Exception {
    SComponentObject lib = new SComponentObject("/out/mylib.jar", SComponentObject.LIBRARY_TYPE);
    lib.setName("mylib");
    lib.addJar("/src/a.jar", "lib/a.jar");
    lib.addProviderXML("/src/provider.xml", SComponentObject.SERVER);
    lib.addPropertyFile("/src/lib.properties", SComponentObject.SERVER);
    LoginInfo login = new LoginInfo();
    login.setRemoteHost("localhost");
    login.setRemotePort(50004);
    login.setTransportProtocol(new String[] {"None", "SSL"});
    login.setUserName("Administrator");
    ServerComponentDocument saved = new ServerComponentDocument();
    saved.setSComponents(new SComponentObject[] {lib});
    saved.setLoginInfo(login);
    saved.setProjectDir("/prj");

    ServerComponentDocument read = reread(saved);
    SComponentObject comp = read.getSComponent()[0];
    assertEquals("/prj", read.getProjectDir());
    assertEquals("library", comp.getCompType());
    assertEquals("mylib", comp.getName());
    assertEquals("/out/mylib.jar", comp.getFileName());
    assertEquals("lib/a.jar", comp.getJars()[0].getEntryName());
    assertEquals("/src/a.jar", comp.getJars()[0].getFilePath());
    assertEquals("/src/provider.xml", comp.getProviderXMLs()[0].getFilePath());
    assertEquals("server", comp.getProviderXMLs()[0].getTargetEntry());
    assertEquals("/src/lib.properties", comp.getPropertyFiles()[0].getFilePath());
    assertEquals("localhost", read.getLoginInfo().getRemoteHost());
    assertEquals(50004, read.getLoginInfo().getRemotePort());
    assertEquals(Arrays.asList("None", "SSL"), Arrays.asList(read.getLoginInfo().getTransportProtocol()));
    assertEquals("Administrator", read.getLoginInfo().getUserName());
    assertNull(read.getLoginInfo().getUserPassword());
  }

  @Test
  public void changedComponentLosesItsFileNameAndNoComponentsWriteNoRoot() throws Exception {
    SComponentObject service = new SComponentObject("/out/mysvc.jar", SComponentObject.SERVICE_TYPE);
    service.addProviderXML("/src/provider.xml", SComponentObject.SERVER);
    service.setHasChanged(true);
    ServerComponentDocument saved = new ServerComponentDocument();
    saved.setSComponents(new SComponentObject[] {service});
    assertNull(reread(saved).getSComponent()[0].getFileName());

    saved.setSComponents(new SComponentObject[0]);
    assertNull(saved.loadDocumentFromFields().getDocumentElement());
  }

  @Test
  public void removingOnePropertyFileKeepsTheOthers() throws Exception {
    SComponentObject service = new SComponentObject("/out/mysvc.jar", SComponentObject.SERVICE_TYPE);
    service.addPropertyFile("/prj/server/properties", SComponentObject.SERVER);
    service.addPropertyFile("/prj/server/runtime.properties", SComponentObject.SERVER);
    service.addPropertyFile("/prj/dispatcher/properties", SComponentObject.DISPATCHER);
    service.removePropertyFile("/prj/server/properties", SComponentObject.SERVER);
    CPropertyObject[] left = service.getPropertyFiles();
    assertEquals(2, left.length);
    assertEquals("/prj/server/runtime.properties", left[0].getFilePath());
    assertEquals("/prj/dispatcher/properties", left[1].getFilePath());
  }

  private static ServerComponentDocument reread(ServerComponentDocument saved) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StandardDOMWriter().write(saved.loadDocumentFromFields(), out, ServerComponentDocument.dtd);
    out.flush();
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("<server-components-generator>"));
    Document doc = new StandardDOMParser().parse(new ByteArrayInputStream(out.toByteArray()));
    ServerComponentDocument read = new ServerComponentDocument();
    read.loadFieldsFromDocument(doc);
    return read;
  }
}
