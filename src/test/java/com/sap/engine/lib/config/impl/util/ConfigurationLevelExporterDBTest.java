package com.sap.engine.lib.config.impl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The export of a custom template as a template SDA, as the config tool's export task calls it:
 * the default template "plain" written as BatchInstallDBTest writes it, its custom template linked
 * to it as the batch install's instance task links it, the default template's instance type and
 * the custom level's description set, then exportTemplateConfiguration, over PostgreSQL (a
 * database of its own, "_templateexport").
 */
public class ConfigurationLevelExporterDBTest {

  @Test
  public void exportsTheCustomTemplateAsAnSda() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_templateexport");
    File dir = Files.createTempDirectory("templateexport").toFile();
    File bootJar = new File(dir, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    BatchInstallDBTest.writeTemplate(url, 3910, 3911, bootJar);

    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    try {
      // the custom template, linked to the default template as the batch install's instance task links it
      ConfigurationHandler handler = manager.getConfigurationHandler();
      ((DerivedConfiguration) handler.openConfiguration("cluster_config", ConfigurationHandler.WRITE_ACCESS)
          .getSubConfiguration("system").createSubConfiguration("custom_templates").createSubConfiguration("plain", 2))
          .setLink("cluster_config/templates/default/plain");
      handler.commit();
      handler.closeAllConfigurations();

      CommonClusterFactory factory = ClusterConfiguration.getClusterFactory(manager);
      // the instance type a template deployment sets on the default template
      factory.openConfigurationLevel(20, "plain").setInstanceType("server");
      ConfigurationLevel custom = factory.openConfigurationLevel(30, "plain");
      custom.setDescription("the plain template, exported");
      custom.exportTemplateConfiguration(dir.getPath(), "mytemplate", "acme.com");
    } finally {
      manager.shutdown();
    }

    File sda = new File(dir, "acme.com~mytemplate.sda");
    assertTrue(sda.isFile());
    assertFalse(new File(dir, "template.xml").exists());
    assertFalse(new File(dir, "sda-dd.xml").exists());
    try (ZipFile zip = new ZipFile(sda)) {
      Attributes sap = new Manifest(zip.getInputStream(zip.getEntry("META-INF/SAP_MANIFEST.MF"))).getMainAttributes();
      assertEquals("mytemplate", sap.getValue("keyname"));
      assertEquals("acme.com", sap.getValue("keyvendor"));
      assertEquals("Example Corp", sap.getValue("keylocation"));
      assertTrue(sap.getValue("keycounter").matches("[0-9]+"));
      assertEquals("j2ee-template", sap.getValue("softwaretype"));
      assertEquals("sap.com/plain", sap.getValue("dependencies"));
      assertEquals("sda-dd.xml", sap.getValue("deployfile"));
      assertNotNull(zip.getEntry("META-INF/MANIFEST.MF"));
      String descriptor = new String(zip.getInputStream(zip.getEntry("META-INF/sda-dd.xml")).readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(descriptor, descriptor.contains("<SoftwareType>j2ee-template</SoftwareType>"));

      Document template = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(zip.getEntry("template.xml")));
      XPath xpath = XPathFactory.newInstance().newXPath();
      assertEquals("acme.com~mytemplate", xpath.evaluate("/template/@displayName", template));
      assertEquals("1", xpath.evaluate("/template/@numberOfNodes", template));
      assertEquals("server", xpath.evaluate("/template/@serverType", template));
      assertEquals("the plain template, exported", xpath.evaluate("/template/@description", template));
      // the custom template's own entry, not the default template's content it links to
      assertEquals("the plain template, exported",
          xpath.evaluate("/template/config-entry[@name='description']/value", template));
      assertEquals("", xpath.evaluate("/template/config-entry[@name='number_of_nodes']/value", template));
    }
  }
}
