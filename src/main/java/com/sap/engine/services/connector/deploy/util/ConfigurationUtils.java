/*
 * Helpers over the engine's Configuration tree for the connector deployer: walking or creating
 * slash-separated sub-configuration paths, deleting nodes, and storing a resource adapter's two
 * deployment descriptors. Each configuration failure is wrapped in a BaseDeploymentException that
 * carries a connector message key and the paths involved. In saveConnectorDescriptors, an existing
 * cfg node under the container configuration is required. It creates cfg/<rar file name>/base and
 * cfg/<rar file name>/applied as needed and hands each to saveConnectorDescriptor, which
 * serializes, validates and then writes ra.xml and connector-j2ee-engine.xml.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.DescriptorParseException;
import com.sap.engine.lib.converter.DescriptorParseTool;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;

public class ConfigurationUtils {
  public static final String CONFIG_DIR = "cfg";
  public static final String BASE_CONFIG_DIR = "base";
  public static final String APPLIED_CONFIG_DIR = "applied";
  public static final String SECURITY_CONFIG = "security";

  /**
   * Path delimiter for names passed to getConfiguration and existsConfiguration, and for paths
   * shown in error messages.
   */
  public static final String CONFIGURATION_SEPARATOR = "/";

  /**
   * Descends one segment at a time from rootConfig and returns the last node reached.
   * StringTokenizer drops empty segments, so "a//b", "/a/b" and "a/b" walk the same nodes, and an
   * empty name returns rootConfig itself. If a segment cannot be opened and create is true, only
   * that segment is created under the current node and the walk goes on; otherwise connector_0001
   * names the segment and the parent path. Example: "x/y" with only x present and create true
   * opens x, creates y and returns y.
   */
  public static Configuration getConfiguration(Configuration rootConfig, String configurationName, boolean create) throws DeploymentException {
    StringTokenizer tokenizer = new StringTokenizer(configurationName, CONFIGURATION_SEPARATOR);

    String subConfigName;
    while (tokenizer.hasMoreElements()) {
      subConfigName = tokenizer.nextToken();
      try {
        // The reassigned parameter tracks the current node; after a failed lookup it still points
        // at the parent, which both the create and the error branch rely on.
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      } catch (ConfigurationException cfgExc) {
        if (create) {
          rootConfig = createConfiguration(rootConfig, subConfigName);
        } else {
          BaseDeploymentException ex = new BaseDeploymentException("connector_0001", new String[]{subConfigName, rootConfig.getPath()}, cfgExc);
          ex.setMsgConstant("connector_0001");
          ex.setMsgParameters(new String[]{subConfigName, rootConfig.getPath()});
          throw ex;
        }
      }
    }
     
    return rootConfig;
  }

  /**
   * Creates configurationName under rootConfig and returns the new node; a configuration error
   * becomes connector_0000 carrying the parent path and the name.
   */
  public static Configuration createConfiguration(Configuration rootConfig, String configurationName) throws DeploymentException {
    try {
      return rootConfig.createSubConfigurationHierachy(configurationName);
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bd = new BaseDeploymentException("connector_0000", new String[]{rootConfig.getPath(), configurationName}, cfgExc);
      bd.setMsgConstant("connector_0000");
      bd.setMsgParameters(new String[]{rootConfig.getPath(), configurationName});
      throw bd;
    }
  }

  public static void deleteConfiguration(Configuration config) throws DeploymentException {
    try {
      config.deleteConfiguration();
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bd = new BaseDeploymentException("connector_0053", new String[]{config.getPath()}, cfgExc);
      bd.setMsgConstant("connector_0053");
      bd.setMsgParameters(new String[]{config.getPath()});
      throw bd;
    }
  }

  /**
   * The child has no handle here, so the error path is built as parent path, separator and child
   * name.
   */
  public static void deleteConfiguration(Configuration rootConfig, String cfgToDelete) throws DeploymentException {
    try {
      rootConfig.deleteConfiguration(cfgToDelete);
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bd = new BaseDeploymentException("connector_0053", new String[]{rootConfig.getPath() +
              CONFIGURATION_SEPARATOR + cfgToDelete}, cfgExc);
      bd.setMsgConstant("connector_0053");
      bd.setMsgParameters(new String[]{rootConfig.getPath() + CONFIGURATION_SEPARATOR + cfgToDelete});
      throw bd;
    }
  }

  /**
   * Read-only form of the walk in getConfiguration: each segment is checked with
   * existsSubConfiguration before it is opened, and null is returned at the first missing one
   * instead of creating or throwing. Configuration errors reach the caller unwrapped.
   */
  public static Configuration existsConfiguration(Configuration rootConfig, String configurationName)
    throws ConfigurationException, InconsistentReadException {

    StringTokenizer tokenizer = new StringTokenizer(configurationName, CONFIGURATION_SEPARATOR);

    String subConfigName;
    while (tokenizer.hasMoreElements()) {
      subConfigName = tokenizer.nextToken();
      if (rootConfig.existsSubConfiguration(subConfigName)) {
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      } else {
        return null;
      }
    }
    return rootConfig;
  }

  /**
   * Thin delegates used for every descriptor write; exceptions pass through unchanged.
   */
  public static void addFileAsStream(Configuration configuration, String fileName, InputStream is) throws NameAlreadyExistsException,
    NoWriteAccessException, ConfigurationException {

    configuration.addFileAsStream(fileName, is);
  }

  public static void updateFileAsStream(Configuration configuration, String fileName, InputStream is) throws NameAlreadyExistsException,
    NoWriteAccessException, ConfigurationException {

    configuration.updateFileAsStream(fileName, is);
  }

  /**
   * Writes the same descriptor into both the base and the applied node of its rar, so the two
   * start with identical content. A missing cfg node raises connector_0001 before anything is
   * written, even for an empty list. A failure stops the loop, and rars already handled stay
   * written.
   */
  public static void saveConnectorDescriptors(Configuration myContainerConfiguration,
    List<ConnectorDescriptor> connectorDescriptors, boolean isUpdate) throws DeploymentException {

    Configuration cfgConfiguration = getConfiguration(myContainerConfiguration, CONFIG_DIR, false);

    Configuration rarConfiguration;
    Configuration baseConfiguration;
    Configuration appliedConfiguration;

    String rarName;
    for (ConnectorDescriptor connectorDescriptor : connectorDescriptors) {
      rarName = connectorDescriptor.getRarFileName();
      rarConfiguration = getConfiguration(cfgConfiguration, rarName, true);
      baseConfiguration = getConfiguration(rarConfiguration, BASE_CONFIG_DIR, true);
      appliedConfiguration = getConfiguration(rarConfiguration, APPLIED_CONFIG_DIR, true);

      saveConnectorDescriptor(baseConfiguration, connectorDescriptor, isUpdate);
      saveConnectorDescriptor(appliedConfiguration, connectorDescriptor, isUpdate);
    }
  }


  /**
   * Both documents are serialized and parsed before any write, so a descriptor that fails to parse
   * leaves parentConfiguration untouched. isUpdate selects updateFileAsStream to replace existing
   * files, otherwise addFileAsStream. Every failure, serialization and validation included,
   * becomes connector_0087 with the rar file name.
   */
  public static void saveConnectorDescriptor(Configuration parentConfiguration, ConnectorDescriptor connectorDescriptor,
    boolean isUpdate) throws BaseDeploymentException {

    // Declared outside the try so the error can name the rar; it stays null if getRarFileName
    // itself fails.
    String rarName = null;
    try {
      rarName = connectorDescriptor.getRarFileName();
      byte[] raXml = connectorDescriptor.saveToRaXml(false);
      InputStream raXmlInputStream = new ByteArrayInputStream(raXml);

      byte[] sapXml = connectorDescriptor.saveToAdditionalXml(false);
      InputStream sapXmlInputStream = new ByteArrayInputStream(sapXml);

      // Validation uses archive paths under META-INF, while the stored file names below carry no
      // prefix.
      validateXML(raXml, "META-INF/ra.xml");
      validateXML(sapXml, "META-INF/connector-j2ee-engine.xml");

     
      if (isUpdate) {
        updateFileAsStream(parentConfiguration, "ra.xml", raXmlInputStream);
        updateFileAsStream(parentConfiguration, "connector-j2ee-engine.xml", sapXmlInputStream);
      } else {
        addFileAsStream(parentConfiguration, "ra.xml", raXmlInputStream);
        addFileAsStream(parentConfiguration, "connector-j2ee-engine.xml", sapXmlInputStream);
      }

    } catch (ConfigurationException cx) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0087", rarName, cx);
      bde.setMsgConstant("connector_0087");
      throw bde;
    } catch (Exception x) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0087", rarName, x);
      bde.setMsgConstant("connector_0087");
      throw bde;
    }
  }

  /**
   * Parses the bytes as a connector descriptor registered under filename, with the "convert"
   * attribute set to false; a parse failure surfaces as DescriptorParseException for the caller to
   * wrap.
   */
  private static void validateXML(byte[] xml, String filename) throws DescriptorParseException {
    DescriptorParseTool parser = DescriptorParseTool.getInstance();
    ConversionContext context = new ConversionContext(null,true);
    context.setInputStream(filename, new ByteArrayInputStream(xml));
    context.setAttribute("convert", new Boolean(false));
    parser.parseConnector(context);
  }

}
