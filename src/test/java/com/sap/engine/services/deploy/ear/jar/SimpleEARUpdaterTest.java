package com.sap.engine.services.deploy.ear.jar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EAR updater of the deploy tools: the modules an EAR's application.xml names get their
 * alternative descriptors, and ${name} variables in the descriptors (of the EAR and its modules)
 * take the values given, as the web administration's EAR update runs it; a single module is
 * rewritten the same way by the deploy manager.
 */
public class SimpleEARUpdaterTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final String APPLICATION = "<?xml version=\"1.0\"?>\n<application><display-name>shop</display-name>"
      + "<module><web><web-uri>shop.war</web-uri><context-root>${shop.root}</context-root></web></module>"
      + "<module><java>client.jar</java></module></application>";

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

  private File file(String name, byte[] content) throws Exception {
    File file = new File(tmp.getRoot(), name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), content);
    return file;
  }

  private File file(String name, String content) throws Exception {
    return file(name, content.getBytes(StandardCharsets.UTF_8));
  }

  private static Map<String, String> read(File file) throws Exception {
    Map<String, String> result = new TreeMap<String, String>();
    ZipFile zip = new ZipFile(file);
    try {
      for (ZipEntry entry : Collections.list(zip.entries())) {
        if (entry.isDirectory()) {
          continue;
        }
        InputStream in = zip.getInputStream(entry);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
          bytes.write(buffer, 0, n);
        }
        in.close();
        result.put(entry.getName(), bytes.toString("ISO-8859-1"));
      }
    } finally {
      zip.close();
    }
    return result;
  }

  private static Properties values(String... pairs) {
    Properties properties = new Properties();
    for (int i = 0; i < pairs.length; i += 2) {
      properties.setProperty(pairs[i], pairs[i + 1]);
    }
    return properties;
  }

  @Test
  public void anEarGetsItsModulesAlternativeDescriptorsAndTheValuesOfItsVariables() throws Exception {
    byte[] war = archive("WEB-INF/web.xml", "<web-app><display-name>${shop.title}</display-name></web-app>",
        "index.jsp", "Total: ${price}");
    File ear = file("shop.ear", archive("META-INF/application.xml", APPLICATION, "shop.war", new String(war, StandardCharsets.ISO_8859_1),
        "client.jar", new String(archive("shop/Main.class", "code"), StandardCharsets.ISO_8859_1)));
    Hashtable altXmls = new Hashtable();
    altXmls.put("shop.war", new InfoObject[] {new InfoObject("WEB-INF/web-j2ee-engine.xml",
        file("alt/web-j2ee-engine.xml", "<web-j2ee-engine><spec-version>2.3</spec-version></web-j2ee-engine>").getPath())});
    InfoObject[] earXmls = {new InfoObject("META-INF/log-configuration.xml",
        file("alt/log-configuration.xml", "<log-configuration dir=\"${log.dir}\"/>").getPath())};

    SimpleEARUpdater updater = new SimpleEARUpdater(ear.getAbsolutePath(), altXmls, earXmls);
    updater.setSubstitutions(values("shop.root", "store", "shop.title", "Shop", "log.dir", "log/shop"));
    File updated = new File(tmp.getRoot(), "updated.ear");
    updater.updateEar(updated.getAbsolutePath());

    Map<String, String> entries = read(updated);
    assertTrue(entries.get("META-INF/application.xml"), entries.get("META-INF/application.xml").contains("<context-root>store</context-root>"));
    assertEquals("<log-configuration dir=\"log/shop\"/>", entries.get("META-INF/log-configuration.xml"));
    Map<String, String> module = read(file("out/shop.war", entries.get("shop.war").getBytes(StandardCharsets.ISO_8859_1)));
    assertEquals("<web-app><display-name>Shop</display-name></web-app>", module.get("WEB-INF/web.xml"));
    assertEquals("<web-j2ee-engine><spec-version>2.3</spec-version></web-j2ee-engine>", module.get("WEB-INF/web-j2ee-engine.xml"));
    // only descriptors are read for variables
    assertEquals("Total: ${price}", module.get("index.jsp"));
    assertEquals("code", read(file("out/client.jar", entries.get("client.jar").getBytes(StandardCharsets.ISO_8859_1))).get("shop/Main.class"));
  }

  @Test
  public void variablesOfTheSystemStayAndOnesWithoutValueStopTheUpdate() throws Exception {
    File ejb = file("orders.jar", archive("META-INF/ejb-j2ee-engine.xml",
        "<ejb-j2ee-engine dir=\"${com.sap.instancedir}\" pool=\"${pool}\"/>"));
    SimpleEARUpdater updater = new SimpleEARUpdater();
    updater.setSubstitutions(values("pool", "OrdersPool"));
    updater.setSystemVarViolations(null);
    File rewritten = new File(tmp.getRoot(), "orders-new.jar");
    updater.writeUpdatedJar(ejb, (InfoObject[]) null, rewritten);
    assertEquals("<ejb-j2ee-engine dir=\"${com.sap.instancedir}\" pool=\"OrdersPool\"/>",
        read(rewritten).get("META-INF/ejb-j2ee-engine.xml"));
    assertArrayEquals(new String[] {"File META-INF/ejb-j2ee-engine.xml uses forbidden system substitution variable ${com.sap.instancedir}."},
        updater.getSystemVarViolations());

    updater.setSubstitutions(values());
    try {
      updater.writeUpdatedJar(ejb, (InfoObject[]) null, new File(tmp.getRoot(), "orders-none.jar"));
      fail();
    } catch (BaseIllegalArgumentException e) {
      assertEquals("Substitution variable [pool] of file [META-INF/ejb-j2ee-engine.xml] has no value.", e.getLocalizedMessage());
    }
  }

  @Test
  public void anEarThatLacksAModuleItNamesIsNotUpdated() throws Exception {
    File ear = file("broken.ear", archive("META-INF/application.xml", APPLICATION, "shop.war",
        new String(archive("index.jsp", "shop"), StandardCharsets.ISO_8859_1)));
    SimpleEARUpdater updater = new SimpleEARUpdater(ear.getAbsolutePath(), new Hashtable());
    updater.setSubstitutions(values("shop.root", "store"));
    File updated = new File(tmp.getRoot(), "updated.ear");
    try {
      updater.updateEar(updated.getAbsolutePath());
      fail();
    } catch (DeploymentException e) {
      assertEquals("Module [client.jar] named in application.xml is not in the EAR file.", e.getLocalizedMessage());
    }
    assertFalse(updated.exists());
    try {
      new SimpleEARUpdater().updateEar(updated.getAbsolutePath());
      fail();
    } catch (DeploymentException e) {
      assertEquals("The path of the EAR file to update is not set.", e.getLocalizedMessage());
    }
  }
}
