package com.sap.engine.services.deploy.ear.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.ear.modules.Web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application.xml the deploy tool's EAR builder writes from the edited descriptor (through
 * ExtendedEARDescriptorWriter and the DOM writer, here with the writer's own inline doctype, as the
 * public J2EE 1.3 one would be fetched), read back by the deploy tools' EAR updater, which finds
 * each module it names in the EAR.
 */
public class ExtendedEARDescriptorWriterTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The edited EAR descriptor (the deploy tool's EARDescriptor is not in the build). */
  static class Descriptor extends SimpleEarDescriptor {
    Descriptor(J2EEModule... modules) {
      setDisplayName("shop");
      setModules(modules);
    }
    public Set<Module> getJ2EEModules() { return null; }
    public Set<Module> getModulesAdditional() { return null; }
    public String getApplicationJ2EEVersion() { return "1.3"; }
    public String getLibraryDirectory() { return null; }
    public ArrayList getHeavyClassLoaderReferences() { return null; }
  }

  private String write(SimpleEarDescriptor descriptor, File file) throws Exception {
    new StandardDOMWriter().write(new ExtendedEARDescriptorWriter().loadDocument(descriptor), file.getPath(),
        ExtendedEARDescriptorWriter.dtd, "UTF-8");
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll(">\\s+", ">").replaceAll("\\s+<", "<");
  }

  private static byte[] archive(String... entries) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    JarOutputStream out = new JarOutputStream(bytes);
    for (int i = 0; i < entries.length; i += 2) {
      out.putNextEntry(new JarEntry(entries[i]));
      out.write(entries[i + 1].getBytes(StandardCharsets.ISO_8859_1));
    }
    out.close();
    return bytes.toByteArray();
  }

  private static String entry(ZipFile zip, String name) throws Exception {
    InputStream in = zip.getInputStream(zip.getEntry(name));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for (int b; (b = in.read()) != -1; ) {
      bytes.write(b);
    }
    in.close();
    return bytes.toString("ISO-8859-1");
  }

  @Test
  public void anEarBuiltWithTheWrittenDescriptorIsUpdatedModuleByModule() throws Exception {
    J2EEModule ejb = new J2EEModule(J2EEModule.Type.ejb, "orders.jar");
    ejb.setAlt_dd("alt/orders-ejb-jar.xml");
    Descriptor descriptor = new Descriptor(ejb, new Web("shop.war", "store"), new J2EEModule(J2EEModule.Type.connector, "pool.rar"));
    descriptor.setDescription("Orders & shop");
    descriptor.setRoles(new SecurityRoles[] {new SecurityRoles("buyer", "who orders")});
    File xml = tmp.newFile("application.xml");
    String written = write(descriptor, xml);
    assertTrue(written, written.contains("<!ELEMENT module ((ejb | java | web | service | other), alt-dd?)>"));
    assertTrue(written, written.contains("<application><display-name>shop</display-name><description>Orders &amp; shop</description>"
        + "<module><ejb>orders.jar</ejb><alt-dd>alt/orders-ejb-jar.xml</alt-dd></module>"
        + "<module><web><web-uri>shop.war</web-uri><context-root>store</context-root></web></module>"
        + "<module><connector>pool.rar</connector></module>"
        + "<security-role><description>who orders</description><role-name>buyer</role-name></security-role></application>"));

    File ear = tmp.newFile("shop.ear");
    Files.write(ear.toPath(), archive("META-INF/application.xml", new String(Files.readAllBytes(xml.toPath()), StandardCharsets.ISO_8859_1),
        "orders.jar", new String(archive("META-INF/ejb-jar.xml", "<ejb-jar/>"), StandardCharsets.ISO_8859_1),
        "shop.war", new String(archive("WEB-INF/web.xml", "<web-app/>"), StandardCharsets.ISO_8859_1),
        "pool.rar", new String(archive("META-INF/ra.xml", "<connector/>"), StandardCharsets.ISO_8859_1)));
    File engineXml = tmp.newFile("web-j2ee-engine.xml");
    Files.write(engineXml.toPath(), "<web-j2ee-engine/>".getBytes(StandardCharsets.UTF_8));
    Hashtable altXmls = new Hashtable();
    altXmls.put("shop.war", new InfoObject[] {new InfoObject("WEB-INF/web-j2ee-engine.xml", engineXml.getPath())});
    File updated = new File(tmp.getRoot(), "updated.ear");
    new com.sap.engine.services.deploy.ear.jar.SimpleEARUpdater(ear.getPath(), altXmls).updateEar(updated.getPath());

    ZipFile zip = new ZipFile(updated);
    File war = new File(tmp.getRoot(), "shop.war");
    Files.write(war.toPath(), entry(zip, "shop.war").getBytes(StandardCharsets.ISO_8859_1));
    zip.close();
    ZipFile module = new ZipFile(war);
    assertEquals("<web-j2ee-engine/>", entry(module, "WEB-INF/web-j2ee-engine.xml"));
    assertEquals("<web-app/>", entry(module, "WEB-INF/web.xml"));
    module.close();
  }

  @Test
  public void aLoneIconAndTheToolsOwnKindsOfModuleAreWritten() throws Exception {
    Descriptor descriptor = new Descriptor(new J2EEModule(J2EEModule.Type.java, "client.jar"),
        new J2EEModule(J2EEModule.Type.service, "orders.wsar"), new J2EEModule(J2EEModule.Type.other, "notes.txt"));
    descriptor.setSmallIconName("shop16.gif");
    String written = write(descriptor, tmp.newFile("application.xml"));
    assertTrue(written, written.contains("<application><icon><small-icon>shop16.gif</small-icon></icon><display-name>shop</display-name>"
        + "<module><java>client.jar</java></module><module><service>orders.wsar</service></module>"
        + "<module><other>notes.txt</other></module></application>"));
    assertFalse(written, written.contains("<large-icon>"));
  }
}
