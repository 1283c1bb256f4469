/*
 * Builds a template SDA archive from one configuration. The configuration at cfgPath is exported
 * as template.xml into destinationPath, and a fixed sda-dd.xml descriptor is written next to it.
 * JarSAP then packages both, with component metadata taken from name and vendor and with a
 * dependency on the configuration's parent link. Both work files are deleted in the finally block
 * once the archive build has been attempted.
 */
package com.sap.engine.lib.config.impl.util;

import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DependencyIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class provides utility methods for exporting configuration levels.
 * On calling exportTemplateConfiguration method a SDA file will be generated.
 */
public class ConfigurationLevelExporter {


  /**
   * Vendors for which the exported template name is written without the "vendor~" prefix; the
   * match is exact and case-sensitive.
   */
  private static final String[] SAP_PROVIDERS = {"engine.sap.com", "sap.com"};

  /**
   * The archive file name always carries the vendor prefix. Name "t.sda" with vendor "v" gives the
   * archive "v~t.sda" and the component name "t"; name "t" also gives "v~t.sda".
   */
  public static void exportTemplateConfiguration(String destinationPath, String name, String vendor, 
                                                 ConfigurationLevel exportedLevel, ConfigurationAccessor cfgAccessor, 
                                                 ConfigLibLogger logger, String cfgPath) throws ClusterConfigurationException, 
                                                 ConfigurationException, IOException {
    String workFileName = null;
    // The ".sda" check matches anywhere in the name, and everything from the first match on is cut
    // off, so "a.sda.x" becomes the name "a".
    if (name.indexOf(".sda") != -1) {
      workFileName = vendor + '~' + name;
      name = name.substring(0, name.indexOf(".sda"));
    } else {
      workFileName = vendor + '~' + name + ".sda";
    }
    String templateXMLPath = destinationPath + "/template.xml";
    String templateSDADDPath = destinationPath + "/sda-dd.xml";
    ConfigurationHandler handler = cfgAccessor.getHandler();
    // opened read-only
    ReadAccessConfiguration racfg = (ReadAccessConfiguration)handler.openConfiguration(cfgPath, 0);
    // SAP vendors export the bare template name; any other vendor exports "vendor~name".
    if (isSapProvider(vendor)) {
      racfg.exportAsXML(templateXMLPath, name, exportedLevel.getCalculatedNumberOfNodes(), exportedLevel.getInstanceType(),
          exportedLevel.getDescription());
    } else {
      racfg.exportAsXML(templateXMLPath, vendor + '~' + name, exportedLevel.getCalculatedNumberOfNodes(),
          exportedLevel.getInstanceType(), exportedLevel.getDescription());
    }

    // The descriptor content is constant and marks the archive as a j2ee-template. The writer is
    // closed only on the normal path.
    FileWriter writer = new FileWriter(templateSDADDPath);
    writer.write("<?xml version=\"1.0\" ?>\n\n<SDA>\n" 
                 + "  <SoftwareType>j2ee-template</SoftwareType>\n" 
                 + "  <engine-deployment-descriptor version=\"2.0\"/>\n" 
                 + "</SDA>");
    writer.flush();
    writer.close();
    JarSAPIF jarsap = null;  
    // destinationPath is the JarSAP working directory, which is why template.xml is added relative
    // to it below.
    jarsap = JarSAPFactory.getInstance().createJarSAP(destinationPath);
    ComponentIF component = jarsap.createComponent();
    component.setName(name);
    component.setVendor(vendor);
    component.setLocation("Example Corp");
    // The counter is the current time in milliseconds, so two exports of the same template get
    // different counters.
    component.setCounter(String.valueOf(System.currentTimeMillis()));
    jarsap.setDeployfile(templateSDADDPath);
    jarsap.addFileToArchive(destinationPath, "template.xml");
    jarsap.setSoftwaretype("j2ee-template");
    jarsap.setJarfile(workFileName);
    DependencyIF dep = jarsap.createDependency();
    // The cast requires the opened configuration to be a DerivedConfiguration; its link names the
    // parent, and only the last path segment is used.
    String parentPath = ((DerivedConfiguration)racfg).getLink();
    String parentName = parentPath.substring(parentPath.lastIndexOf("/") + 1);
    // A parent segment "v~p" gives the dependency name "p" and vendor "v"; a segment without "~"
    // keeps its full name with vendor "sap.com".
    if (parentName.indexOf("~") != -1) {
      dep.setName(parentName.substring(parentName.indexOf("~") + 1, parentName.length()));
      dep.setVendor(parentName.substring(0, parentName.indexOf("~")));
    } else {
      dep.setName(parentName);
      dep.setVendor("sap.com");
    }
    dep.setCounter(String.valueOf(System.currentTimeMillis()));
    // Failures while building the archive are traced and rethrown as IOException, so the caller
    // can tell whether the SDA was written.
    try {
      jarsap.execute();
    } catch (JarSAPException e) {
      logger.getLogger().traceError("JARSAP Library ERROR while generating template SDA: " + e.getMessage());
      // Each detailed log line is traced on its own; a null log is skipped by the loop guard.
      String[] log = e.getDetailedLog();
      for (int i = 0; log != null && i < log.length; i++) {
        logger.getLogger().traceError("===> " + log[i]);
      }
      logger.getLogger().traceThrowable(e);
      IOException ioe = new IOException("JARSAP Library ERROR while generating template SDA: " + e.getMessage());
      ioe.initCause(e);
      throw ioe;
    } catch (Exception e) {   
      logger.getLogger().traceError("ERROR while generating template SDA: " + e.getMessage());
      IOException ioe = new IOException("ERROR while generating template SDA: " + e.getMessage());
      ioe.initCause(e);
      throw ioe;
    } finally {
      // File.delete results are ignored, so a file that cannot be removed stays behind without an
      // error.
      File toDel = new File (templateXMLPath);
      toDel.delete();
      toDel = new File(templateSDADDPath);
      toDel.delete();
    }
  }

  /**
   * providerName must not be null, since equals is called on it.
   */
  static boolean isSapProvider(String providerName) {
    for(String provider : SAP_PROVIDERS) {
      if (providerName.equals(provider))
        return true;
    }
    return false;
  }

}
