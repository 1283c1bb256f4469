/*
 * Turns JMS deployment XML into a form this connector accepts, and maps its descriptor model back
 * to the 640 descriptor classes. migrate takes one or two archive files. A jms-resources document
 * is returned byte-for-byte. A jms-factories document, a jms-destinations document, or a pair of
 * them is checked by XMLParser and then run through a bundled XSL stylesheet, with a "type"
 * parameter naming the input. The public transform methods do the same from raw bytes, but skip
 * the root-name and XMLParser checks. Every parsing path switches the thread context class loader
 * to this class's loader and restores it in a finally block. The convertTo640 methods go the other
 * way: they build ApplicationInfo, ConnectionFactoryDescriptor and DestinationDescriptor objects
 * from the extended descriptors by switching on provider type.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ObjectFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.services.jmsconnector.deploy.XMLParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DeployMigrator
{
  /**
   * Expected root element names. The same strings plus ".xml" are the file-name suffixes checked
   * in migrate and migrateStandAloneArchive, e.g. "jms-factories.xml".
   */
  private static final String JMS_RESOURCES_ELEMENT = "jms-resources";

  private static final String JMS_DESTINATIONS_ELEMENT = "jms-destinations";

  private static final String JMS_FACTORIES_ELEMENT = "jms-factories";

  /**
   * Classpath path of the stylesheet. Each transform method opens it again through this class's
   * own class loader.
   */
  private static final String JMS_RESOURCES_XSL = "com/sap/engine/services/jmsconnector/container/xsl/jms-resources.xsl";
  
  /**
   * The bracketed list of file paths built in migrate is appended directly after this text.
   */
  private static final String ERROR_MESSAGE = "Too many jms resource files were found in this application. The application should contain one jms-resources.xml located in META-INF folder, or one jms-factories.xml and one jms-destinations.xml located in the root folder or in META-INF folder.";
  
  /**
   * MIGRATED marks output produced by the stylesheet; NOT_MIGRATED marks input bytes returned
   * unchanged.
   */
  private static final boolean MIGRATED = true;
  
  private static final boolean NOT_MIGRATED = false;

  /**
   * Thrown for a wrong file count, a wrong file name or root element, a missing root, or an
   * XMLParser failure; in the last case the parser's exception is kept as the cause.
   */
  public static class MigrationException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public MigrationException(final String message)
    {
      super(message);
    }

    public MigrationException(final String message, final Throwable cause)
    {
      super(message, cause);
    }
  }

  /**
   * Pairs the resulting XML bytes with the migrated flag, which isConverted reports.
   */
  public static class MigrationResult
  {
    private byte[] xml;

    private boolean isMigrated;

    public MigrationResult(final byte[] xml, final boolean migrated)
    {
      this.xml = xml;
      this.isMigrated = migrated;
    }

    public byte[] getXml()
    {
      return xml;
    }

    public boolean isConverted()
    {
      return isMigrated;
    }
  }

  /**
   * Resolves every external entity, such as a DTD named in a DOCTYPE, to an empty stream. Parsing
   * therefore never loads the referenced resource, and the non-validating parser still accepts the
   * document.
   */
  private static final EntityResolver ENTITY_RESOLVER = new EntityResolver()
  {
    public InputSource resolveEntity(final String publicId,
        final String systemId)
    {
      return new InputSource(new ByteArrayInputStream(new byte[0]));
    }
  };

  /**
   * With more than two files, this fails. With two, their order is free, but one name must end in
   * jms-factories.xml and the other in jms-destinations.xml, or ERROR_MESSAGE is thrown. Example:
   * {jms-destinations.xml, jms-factories.xml} fails the first test at 127, passes both at 142/145,
   * and becomes connections = second, destinations = first. A single file goes to
   * migrateStandAloneArchive.
   */
  public static MigrationResult migrate(final File[] archiveFiles,
      final boolean isStandalone) throws Exception
  {
    // Builds the list that ends each error message. For files a and b it is "[a, b, ]".
    String filesNames = "[";
    for (int i = 0; i < archiveFiles.length; i++)
    {
      filesNames += archiveFiles[i].getPath();
      filesNames += ", ";
    }
    filesNames += "]";
    if (archiveFiles.length > 2)
    {
      throw new MigrationException(ERROR_MESSAGE + filesNames);
    }
    if (archiveFiles.length == 2)
    {

      File file1 = archiveFiles[0];
      File file2 = archiveFiles[1];
      File jmsConnections;
      File jmsDestinations;

      // Matching uses endsWith on the bare file name, so any name ending in the suffix is
      // accepted.
      if (file1.getName().endsWith(JMS_FACTORIES_ELEMENT + ".xml"))
      {
        if (file2.getName().endsWith(
            JMS_DESTINATIONS_ELEMENT + ".xml"))
        {
          jmsConnections = file1;
          jmsDestinations = file2;
        }
        else
        {
          throw new MigrationException(ERROR_MESSAGE + filesNames);
        }
      }
      else
      {
        if (file1.getName().endsWith(
            JMS_DESTINATIONS_ELEMENT + ".xml"))
        {
          if (file2.getName().endsWith(
              JMS_FACTORIES_ELEMENT + ".xml"))
          {
            jmsConnections = file2;
            jmsDestinations = file1;
          }
          else
          {
            throw new MigrationException(ERROR_MESSAGE + filesNames);
          }
        }
        else
        {
          throw new MigrationException(ERROR_MESSAGE + filesNames);
        }
      }
      // A valid pair always goes through migrate640application and is flagged MIGRATED.
      return new MigrationResult(migrate640application(jmsConnections,
          jmsDestinations), MIGRATED);
    }

    File file = archiveFiles[0];
        return migrateStandAloneArchive( file, isStandalone );
  }

  /**
   * Reads the whole file, parses it into a DOM and branches on the root element name. When
   * isStandalone is true, the file-name check is skipped, so any name is accepted as long as the
   * root matches. A jms-resources root returns the original bytes. A factories or destinations
   * root is first checked with XMLParser and then transformed. Any other root is rejected whatever
   * isStandalone says.
   */
  public static MigrationResult migrateStandAloneArchive(final File file,
      final boolean isStandalone) throws Exception
  {
    ClassLoader previousLoader = null;

    try
    {
      // DocumentBuilderFactory and TransformerFactory can look up their implementations through
      // the context class loader. Setting it to this class's loader makes that lookup see what
      // this class sees. The finally block puts the previous loader back even when parsing or
      // transformation throws.
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(
          DeployMigrator.class.getClassLoader());

      // The bytes are kept in memory because they are parsed again by XMLParser and, for
      // jms-resources, returned unchanged.
      byte[] data = Utils.readInputStream(new FileInputStream(file));

      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
          .newInstance();
      docBuilderFactory.setNamespaceAware(true);
      docBuilderFactory.setValidating(false);
      DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
      // Installed before parse so that DOCTYPE references are resolved by ENTITY_RESOLVER.
      documentBuilder.setEntityResolver(ENTITY_RESOLVER);
      Document document = documentBuilder.parse(new ByteArrayInputStream(data));

      // The root is taken as the first element child of the document, which skips comments and
      // processing instructions placed before it.
      Node rootNode = getRootNode(document, file);
      String rootName = rootNode.getNodeName();
      String fileName = file.getName();

      if (JMS_RESOURCES_ELEMENT.equals(rootName))
      {
        if (!isStandalone)
        {
          if (!fileName.endsWith(JMS_RESOURCES_ELEMENT + ".xml"))
          {
            throw new MigrationException("XML file name is \\" + fileName
                + "\\ and it should contain \\"
                + JMS_RESOURCES_ELEMENT + "\\ root element but it contains \\"
                + rootName + "\\ element.");
          }
        }
        // The original file bytes are returned, not a re-serialized DOM, so formatting is
        // preserved.
        return new MigrationResult(data, NOT_MIGRATED);
      }
      else if (JMS_FACTORIES_ELEMENT.equals(rootName))
      {
        if (!isStandalone)
        {
          if (!fileName.endsWith(JMS_FACTORIES_ELEMENT + ".xml"))
          {
            throw new MigrationException("XML file name is \\" + fileName
                + "\\ and it should contain \\" + JMS_FACTORIES_ELEMENT + "\\ root element but it contains \\"
                + rootName + "\\ element.");
          }
        }
        try
        {
          // The parsed result is discarded; the call only validates. Any failure becomes a
          // MigrationException, with the original as cause, before any transformation runs.
          XMLParser.parseJmsXml(new ByteArrayInputStream(data));
        }
        catch (Exception e)
        {
          throw new MigrationException("Error parsing XML file \\" + file
              + "\\.", e);
        }

        // The DOM parsed above is transformed directly rather than being parsed again.
        return new MigrationResult(migrate640FactoriesXml(document), MIGRATED);
      }
      else if (JMS_DESTINATIONS_ELEMENT.equals(rootName))
      {
        if (!isStandalone)
        {
          if (!fileName.endsWith(JMS_DESTINATIONS_ELEMENT + ".xml"))
          {
            throw new MigrationException("XML file name is \\" + fileName
                + "\\ and it should contain \\" + JMS_DESTINATIONS_ELEMENT + "\\ root element but it contains \\"
                + rootName + "\\ element.");
          }
        }
        try
        {
          XMLParser.parseJmsXml(new ByteArrayInputStream(data));
        }
        catch (Exception e)
        {
          throw new MigrationException("Error parsing XML file \\" + file
              + "\\.", e);
        }

        return new MigrationResult(migrate640DestinationsXml(document),
            MIGRATED);
      }
      else
      {
        throw new MigrationException("Invalid deploy xml. Root element: "
            + rootName + " in file: " + file.getPath());
      }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }

  /**
   * Only the document's direct children are scanned, and the first ELEMENT_NODE is returned. If
   * there is none, a MigrationException naming the file path is thrown.
   */
  private static Node getRootNode(final Document document, final File file)
      throws MigrationException
  {
    NodeList nodeList = document.getChildNodes();

    for (int i = 0; i < nodeList.getLength(); i++)
    {
      Node node = nodeList.item(i);

      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        return node;
      }
    }
    
    throw new MigrationException("Can not find root element in file: " + file.getPath());
  }

  /**
   * Byte-array counterpart of the destinations branch. It checks neither the root name nor
   * XMLParser, so whatever root the data has is handed to the stylesheet with type "destination".
   */
  public static byte[] transform640DestinationsXml(final byte[] data)
      throws Exception
  {
    ClassLoader previousLoader = null;

    try
    {
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(
          DeployMigrator.class.getClassLoader());

      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
          .newInstance();
      docBuilderFactory.setNamespaceAware(true);
      docBuilderFactory.setValidating(false);
      DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
      documentBuilder.setEntityResolver(ENTITY_RESOLVER);
      Document document = documentBuilder.parse(new ByteArrayInputStream(data));

      return migrate640DestinationsXml(document);
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }

  /**
   * Both callers run this inside a block that has already switched the context class loader. It
   * builds a new factory and stylesheet on every call and collects the output in memory.
   */
  private static byte[] migrate640DestinationsXml(final Document document)
      throws TransformerException
  {
    TransformerFactory tf = TransformerFactory.newInstance();
    // The logged class name shows which implementation newInstance picked; that choice can depend
    // on the caller's context class loader.
    if (JMSConnectorResourceAccessor.location.beInfo())
    {
      JMSConnectorResourceAccessor.location.logT(300,
          "Using transformer: " + tf.getClass().getName());
    }

    Transformer transformer = tf
        .newTransformer(new StreamSource(
            DeployMigrator.class
                .getClassLoader()
                .getResourceAsStream(JMS_RESOURCES_XSL)));

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // The parameter must be set before transform is called, so the stylesheet sees "destination"
    // as its type.
    transformer.setParameter("type", "destination");
    transformer.transform(new DOMSource(document), new StreamResult(out));

    return out.toByteArray();
  }

  /**
   * Byte-array counterpart of the factories branch. Like transform640DestinationsXml, it skips the
   * root-name and XMLParser checks.
   */
  public static byte[] transform640FactoriesXml(final byte[] data)
      throws Exception
  {
    ClassLoader previousLoader = null;

    try
    {
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(
          DeployMigrator.class.getClassLoader());

      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
          .newInstance();
      docBuilderFactory.setNamespaceAware(true);
      docBuilderFactory.setValidating(false);
      DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
      documentBuilder.setEntityResolver(ENTITY_RESOLVER);
      Document document = documentBuilder.parse(new ByteArrayInputStream(data));

      return migrate640FactoriesXml(document);
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }

  private static byte[] migrate640FactoriesXml(final Document document)
      throws TransformerException
  {
    TransformerFactory tf = TransformerFactory.newInstance();
    if (JMSConnectorResourceAccessor.location.beInfo())
    {
      JMSConnectorResourceAccessor.location.logT(300,
          "Using transformer: " + tf.getClass().getName());
    }

    Transformer transformer = tf
        .newTransformer(new StreamSource(
            DeployMigrator.class.getClassLoader()
                .getResourceAsStream(JMS_RESOURCES_XSL)));

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // The type is "connection-factory" here; the destinations path passes "destination" and the
    // merged path passes "both".
    transformer.setParameter("type", "connection-factory");
    transformer.transform(new DOMSource(document), new StreamResult(out));

    return out.toByteArray();
  }

  /**
   * Reads both files before switching class loaders. It then checks the root names and runs
   * XMLParser on each file, factories first, so a fault in the factories file is reported before
   * the destinations file is parsed. Finally it merges the two roots into one document and
   * transforms it with type "both".
   */
  private static byte[] migrate640application(final File jmsConnectionsFile,
      final File jmsDestinationsFile) throws Exception
  {
    byte[] jmsConnections = Utils.readInputStream(new FileInputStream(
        jmsConnectionsFile));
    byte[] jmsDestinations = Utils.readInputStream(new FileInputStream(
        jmsDestinationsFile));

    ClassLoader previousLoader = null;

    try
    {
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(
          DeployMigrator.class.getClassLoader());

      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
          .newInstance();
      docBuilderFactory.setNamespaceAware(true);
      docBuilderFactory.setValidating(false);
      DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
      // A single DocumentBuilder parses both inputs and also creates the merged document.
      documentBuilder.setEntityResolver(ENTITY_RESOLVER);

      Document jmsConnectionsDoc = documentBuilder
          .parse(new ByteArrayInputStream(jmsConnections));

      Node rootNode = getRootNode(jmsConnectionsDoc, jmsConnectionsFile);

      String rootName = rootNode.getNodeName();
      if (!JMS_FACTORIES_ELEMENT.equals(rootName))
      {
        throw new MigrationException("XML file name is \\"
            + jmsConnectionsFile
            + "\\ and it should contain \\" + JMS_FACTORIES_ELEMENT + "\\ root element but it contains \\"
            + rootName + "\\ element.");
      }

      try
      {
        XMLParser.parseJmsXml(new ByteArrayInputStream(jmsConnections));
      }
      catch (Exception e)
      {
        throw new MigrationException("Error parsing XML file \\"
            + jmsConnectionsFile
            + "\\.", e);
      }

      Document jmsDestinationDoc = documentBuilder
          .parse(new ByteArrayInputStream(jmsDestinations));

      rootNode = getRootNode(jmsDestinationDoc, jmsDestinationsFile);

      rootName = rootNode.getNodeName();
      if (!JMS_DESTINATIONS_ELEMENT.equals(rootName))
      {
        throw new MigrationException("XML file name is \\"
            + jmsDestinationsFile
            + "\\ and it should contain \\" + JMS_DESTINATIONS_ELEMENT + "\\ root element but it contains \\"
            + rootName + "\\ element.");
      }

      try
      {
        XMLParser.parseJmsXml(new ByteArrayInputStream(jmsDestinations));
      }
      catch (Exception e)
      {
        throw new MigrationException("Error parsing XML file \\"
            + jmsDestinationsFile
            + "\\.", e);
      }

      Element factoriesRootElement = jmsConnectionsDoc.getDocumentElement();
      Element destinationsRootElement = jmsDestinationDoc.getDocumentElement();

      // Each root is deep-copied with importNode because nodes from one Document cannot be
      // appended to another. The checks above yield
      // <merged><jms-factories>…</jms-factories><jms-destinations>…</jms-destinations></merged>,
      // with factories always first.
      Document mergedDocument = documentBuilder.newDocument();
      Element mergedRootElement = mergedDocument.createElementNS("", "merged");
      Node factoriesRootElementCopy = mergedDocument.importNode(
          factoriesRootElement, true);
      Node destinationsRootElementCopy = mergedDocument.importNode(
          destinationsRootElement, true);
      mergedRootElement.appendChild(factoriesRootElementCopy);
      mergedRootElement.appendChild(destinationsRootElementCopy);
      mergedDocument.appendChild(mergedRootElement);

      ByteArrayOutputStream out = new ByteArrayOutputStream();

      TransformerFactory tf = TransformerFactory.newInstance();
      if (JMSConnectorResourceAccessor.location.beInfo())
      {
        JMSConnectorResourceAccessor.location.logT(300,
            "Using transformer: " + tf.getClass().getName());
      }

      Transformer transformer = tf.newTransformer(new StreamSource(
          DeployMigrator.class.getClassLoader().getResourceAsStream(
              JMS_RESOURCES_XSL)));

      // The type is "both" because the input is the merged document, not a single root.
      transformer.setParameter("type", "both");
      transformer.transform(new DOMSource(mergedDocument), new StreamResult(
          out));

      return out.toByteArray();
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }

  /**
   * Byte-array counterpart of migrate640application, without root-name or XMLParser checks. The
   * argument order alone decides the child order under merged, so swapping the arguments puts the
   * destinations root first.
   */
  public static byte[] transform640application(final byte[] jmsConnections,
      final byte[] jmsDestinations) throws Exception
  {
    ClassLoader previousLoader = null;

    try
    {
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(
          DeployMigrator.class.getClassLoader());

      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
          .newInstance();
      docBuilderFactory.setNamespaceAware(true);
      docBuilderFactory.setValidating(false);
      DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
      documentBuilder.setEntityResolver(ENTITY_RESOLVER);

      Document jmsConnectionsDoc = documentBuilder
          .parse(new ByteArrayInputStream(jmsConnections));

      Document jmsDestinationDoc = documentBuilder
          .parse(new ByteArrayInputStream(jmsDestinations));

      Element factoriesRootElement = jmsConnectionsDoc.getDocumentElement();
      Element destinationsRootElement = jmsDestinationDoc.getDocumentElement();

      Document mergedDocument = documentBuilder.newDocument();
      Element mergedRootElement = mergedDocument.createElementNS("", "merged");
      Node factoriesRootElementCopy = mergedDocument.importNode(
          factoriesRootElement, true);
      Node destinationsRootElementCopy = mergedDocument.importNode(
          destinationsRootElement, true);
      mergedRootElement.appendChild(factoriesRootElementCopy);
      mergedRootElement.appendChild(destinationsRootElementCopy);
      mergedDocument.appendChild(mergedRootElement);

      ByteArrayOutputStream out = new ByteArrayOutputStream();

      TransformerFactory tf = TransformerFactory.newInstance();

      if (JMSConnectorResourceAccessor.location.beInfo())
      {
        JMSConnectorResourceAccessor.location.logT(300,
            "Using transformer: " + tf.getClass().getName());
      }

      Transformer transformer = tf.newTransformer(new StreamSource(
          DeployMigrator.class.getClassLoader().getResourceAsStream(
              JMS_RESOURCES_XSL)));

      transformer.setParameter("type", "both");
      transformer.transform(new DOMSource(mergedDocument), new StreamResult(
          out));

      return out.toByteArray();
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }

  /**
   * Factories are converted with the descriptor's JNDI mappings and isForVisualAdmin set to true,
   * so local and JNDI providers get placeholder context properties. Both lists keep the iteration
   * order of the source collections. Elements are cast to the Extended descriptor types, so any
   * other element type throws ClassCastException.
   */
  public static ApplicationInfo convertTo640ApplicationDescriptor(
      final ApplicationDescriptor newDescriptor)
  {
    ApplicationInfo oldApplicationInfo = new ApplicationInfo();
    oldApplicationInfo.isStandAlone = newDescriptor.isStandAlone();
    // 0 for 6.40 applications (migrated or deployed as such), -1 otherwise
    oldApplicationInfo.type = newDescriptor.isMigrated640App()
        || newDescriptor.isDeployed640App() ? 0
        : -1;
    oldApplicationInfo.applicationName = newDescriptor.getApplicationName();
    oldApplicationInfo.factoryDescriptors = new ArrayList<ConnectionFactoryDescriptor>();
    oldApplicationInfo.destinationsDescriptors = new ArrayList<DestinationDescriptor>();
    oldApplicationInfo.properties = newDescriptor.getInternalProperties();

    Iterator factoryIterator = newDescriptor.getConnectionFactories()
        .iterator();
    while (factoryIterator.hasNext())
    {
      oldApplicationInfo.factoryDescriptors
          .add(DeployMigrator.convertTo640FactoryDescriptor(
              (ExtendedConnectionFactoryDescriptor)factoryIterator.next(), 
              newDescriptor.getJndiMappings(), true));
    }
    Iterator destinationIterator = newDescriptor.getDestinations().iterator();
    while (destinationIterator.hasNext())
    {
      oldApplicationInfo.destinationsDescriptors
          .add(DeployMigrator
              .convertTo640DestinationDescriptor((ExtendedDestinationDescriptor)destinationIterator
                  .next()));
    }

    return oldApplicationInfo;
  }

  /**
   * A null description, user name or password is left unset rather than copied. Provider types 0
   * and 2 get a fixed placeholder factory text. Every other type is cast to
   * ExternalDestinationProviderDescriptor, and its link factory becomes the connection factory.
   */
  private static DestinationDescriptor convertTo640DestinationDescriptor(
      final ExtendedDestinationDescriptor newDescriptor)
  {
    DestinationDescriptor oldDestinationDescriptor = new DestinationDescriptor();
    oldDestinationDescriptor.setDestinationName(newDescriptor
        .getDestinationName());

    String value = newDescriptor.getDescription();
    if (value != null)
    {
      oldDestinationDescriptor.setDescription(value);
    }
    // provider types 0 and 2 have no external provider descriptor
    if (newDescriptor.getProviderType() == 0
        || newDescriptor.getProviderType() == 2)
    {
      oldDestinationDescriptor
          .setConnectionFactory("Unknown Factory (Unsupported version of application).");
    }
    else
    {
      ExternalDestinationProviderDescriptor providerDescriptor = (ExternalDestinationProviderDescriptor)newDescriptor
          .getProviderDescriptor();
      oldDestinationDescriptor.setConnectionFactory(providerDescriptor
          .getLinkConnectionFactory());
      value = providerDescriptor.getUserName();
      if (value != null)
      {
        oldDestinationDescriptor.setUserName(value);
      }
      value = providerDescriptor.getPassword();
      if (value != null)
      {
        oldDestinationDescriptor.setPassword(value);
      }
    }
    return oldDestinationDescriptor;
  }

  /**
   * Common fields are copied first, and null description or client ID values are skipped. The
   * switch then fills provider-specific fields. A provider type outside 0–3 matches no case and
   * leaves those fields unset, but aliases are still copied. jndiMappings is only read for type 0.
   */
  public static ConnectionFactoryDescriptor convertTo640FactoryDescriptor(
      final ExtendedConnectionFactoryDescriptor newDescriptor,
      final Map jndiMappings,
      final boolean isForVisualAdmin)
  {
    String factoryName = newDescriptor.getFactoryName();
    ConnectionFactoryDescriptor oldDescriptor = new ConnectionFactoryDescriptor();

    String value = newDescriptor.getDescription();
    if (value != null)
    {
      oldDescriptor.setDescription(value);
    }
    oldDescriptor.setFactoryName(factoryName);
    oldDescriptor.setFactoryType(newDescriptor.getFactoryType());

    value = newDescriptor.getClientID();
    if (value != null)
    {
      oldDescriptor.setClientID(value);
    }

    switch (newDescriptor.getProviderType())
    {
      // Local JMS Provider
      case 0:
      {
        oldDescriptor.setNaming(true);
        Properties properties = new Properties();
        oldDescriptor.setContextProperties(properties);

        // The link name is looked up by factory name and is null when the map has no entry for it.
        oldDescriptor.setLinkFactoryName((String)jndiMappings.get(factoryName));

        // For the admin view, the initial-factory entry holds descriptive text and the URL,
        // principal and credentials keys are empty. Otherwise only the real initial context
        // factory class is set.
        if (isForVisualAdmin)
        {
          properties
              .setProperty(
                "java.naming.factory.initial",
                "SAP Local JMS provider (Visual admin does not support edit for this application)");
          properties.put("java.naming.provider.url", getEmptyString());
          properties.put("java.naming.security.principal", getEmptyString());
          properties.put("java.naming.security.credentials", getEmptyString());
        }
        else
        {
          properties
              .setProperty("java.naming.factory.initial",
                "com.sap.engine.services.jndi.InitialContextFactoryImpl");
        }

        // For the local provider, this overrides any client ID copied at 653 with an empty string.
        oldDescriptor.setClientID("");

        break;
      }

      // JAVA/JNDI provider
      case 1:
      {
        oldDescriptor.setNaming(true);
        JndiProviderDescriptor providerDescriptor = (JndiProviderDescriptor)newDescriptor
            .getProviderDescriptor();
        Properties properties = new Properties();

        // The placeholders are put before putAll, so a config property with the same key replaces
        // them. For example, a configured provider URL "x" overwrites the empty value.
        if (isForVisualAdmin)
        {
          properties.put("java.naming.provider.url", getEmptyString());
          properties.put("java.naming.security.principal", getEmptyString());
          properties.put("java.naming.security.credentials", getEmptyString());
        }

        properties.putAll(providerDescriptor.getConfigProperties()
            .getConfigPropertiesAsMap());

        oldDescriptor.setContextProperties(properties);
        oldDescriptor.setLinkFactoryName(providerDescriptor
            .getLinkFactoryName());

        value = providerDescriptor.getUserName();
        if (value != null)
        {
          oldDescriptor.setUserName(value);
        }

        value = providerDescriptor.getPassword();
        if (value != null)
        {
          oldDescriptor.setPassword(value);
        }

        value = providerDescriptor.getLibraryName();
        if (value != null)
        {
          oldDescriptor.setLibraryName(value);
        }
        break;
      }

      // ObjectFactory provider
      case 2:
      {
        // ObjectFactory providers do not use naming, and their config properties become
        // create-factory properties instead of context properties.
        oldDescriptor.setNaming(false);
        ObjectFactoryProviderDescriptor providerDescriptor = (ObjectFactoryProviderDescriptor)newDescriptor
            .getProviderDescriptor();

        oldDescriptor.setObjectFactoryName(providerDescriptor
            .getObjectFactoryClassName());
        oldDescriptor.setClassName(providerDescriptor.getClassName());
        Properties properties = new Properties();
        properties.putAll(providerDescriptor.getConfigProperties()
            .getConfigPropertiesAsMap());
        oldDescriptor.setCreateFactoryProperties(properties);

        value = providerDescriptor.getUserName();
        if (value != null)
        {
          oldDescriptor.setUserName(value);
        }

        value = providerDescriptor.getPassword();
        if (value != null)
        {
          oldDescriptor.setPassword(value);
        }

        value = providerDescriptor.getLibraryName();
        if (value != null)
        {
          oldDescriptor.setLibraryName(value);
        }

        break;
      }

      // SJO Provider
      case 3:
      {
        // The library name is set even when it is null, unlike in cases 1 and 2, where null is
        // skipped.
        oldDescriptor.setNaming(false);
        oldDescriptor.setSjoFactory(true);
        SJOFactoryProviderDescriptor providerDescriptor = (SJOFactoryProviderDescriptor)newDescriptor
            .getProviderDescriptor();

        oldDescriptor.setSjoFileName(providerDescriptor.getSjoFileName());
        oldDescriptor.setLibraryName(providerDescriptor.getLibraryName());
        oldDescriptor.setSjoFile(providerDescriptor.getSjoFile());

        String username, password;
        if ((username = providerDescriptor.getUserName()) != null)
        {
          oldDescriptor.setUserName(username);
        }

        if ((password = providerDescriptor.getPassword()) != null)
        {
          oldDescriptor.setPassword(password);
        }

        break;
      }
    }

    // Runs for every provider type; toArray(new String[0]) returns an array sized to the alias
    // collection.
    oldDescriptor.setAliases(newDescriptor.getAliases().toArray(
        new String[0]));
    return oldDescriptor;
  }

  private static String getEmptyString()
  {
    return "";
  }
}
