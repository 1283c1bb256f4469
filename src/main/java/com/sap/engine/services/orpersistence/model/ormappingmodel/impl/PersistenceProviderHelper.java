/*
 * Builds the mapping model for a persistence unit from a persistence.xml and an optional orm.xml.
 * createModel either takes the persistence.xml URL from a property or scans the context class
 * loader's resources for it. readPersistenceUnit then picks the unit section whose name and
 * provider match. getAllModels instead builds a model for every section in a given file. Both
 * entry points go through createPersistenceUnit, which locates orm.xml beside the persistence.xml
 * and calls the builder. The builder gets a collector that keeps only ERROR messages, which are
 * put into the RuntimeException thrown when building fails. All methods are static and share no
 * state.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.builders.MetaDataProviderFactory;
import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.PUBuilder;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderFactory;
import com.sap.engine.services.orpersistence.model.builders.StreamLocator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXML;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParser;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParserException;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParserFactory;
import com.sap.engine.services.orpersistence.model.validation.IssueCollector;
import com.sap.engine.services.orpersistence.model.validation.ValidationIssue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class PersistenceProviderHelper {

  /**
   * Looked up relative to the root that holds the matching persistence.xml, not as an independent
   * resource.
   */
  private static final String MODEL_FILE = "META-INF/orm.xml";

  private static final String PERSISTENCE_FILE = "META-INF/persistence.xml";

  /**
   * Private constructor, so the class serves only as a holder for its static methods.
   */
  private PersistenceProviderHelper(){
  };

  /**
   * Returns null when the class-path scan finds no persistence.xml with a matching unit; otherwise
   * returns the built model.
   */
  public static PersistenceUnit createModel(String persistenceUnitName, Map properties, String providerName)
      throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException,
      InvocationTargetException, NoSuchMethodException, ORMException
  {
    URL persistenceXmlUrl;
    PersistenceUnitSection unit;

    // Without the local-persistence-xml property the class path is searched; with it, only the URL
    // it names is read.
    if(properties == null || properties.get("com.sap.engine.services.orpersistence.provider.local-persistence-xml") == null)
    {        
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      PersistenceUnitSection foundUnit = null;
      URL searchUrl = null;
      // The first resource, in the order getResources yields them, that contains a matching unit
      // wins; later files are not parsed.
      for(Enumeration enumeration = classLoader.getResources(PERSISTENCE_FILE); enumeration.hasMoreElements(); )
      {
        searchUrl = (URL)enumeration.nextElement();              
        foundUnit = readPersistenceUnit(persistenceUnitName, searchUrl, providerName);
        if(foundUnit != null)
        {                
          break;
        }
      }
      if(foundUnit == null)
      {
        return null;
      }
      unit = foundUnit;
      // searchUrl still holds the URL of the file that matched, because the loop broke right after
      // reading it.
      persistenceXmlUrl = searchUrl;            
    }
    else
    {
      // The property value must be a URL string; a malformed one makes new URL throw
      // MalformedURLException, an IOException.
      persistenceXmlUrl = new URL((String)properties.get("com.sap.engine.services.orpersistence.provider.local-persistence-xml"));
      unit = readPersistenceUnit(persistenceUnitName, persistenceXmlUrl, providerName);
    }
    return createPersistenceUnit(unit, persistenceXmlUrl);

  }

  /**
   * Returns the orm.xml that shares a root with the given persistence.xml, or null if there is
   * none.
   */
  private static URL findModelUrl(URL persistenceUrl) throws IOException
  {
    if(persistenceUrl.getProtocol().equals("file"))
    {
      try
      {
        // toURI can fail with URISyntaxException, which is rethrown unchecked below.
        File persistenceXmlFile = new File(persistenceUrl.toURI());
        // Two parent steps go from the file to its root, e.g.
        // /app/classes/META-INF/persistence.xml to /app/classes, giving
        // /app/classes/META-INF/orm.xml.
        File modelFile = new File(persistenceXmlFile.getParentFile().getParentFile(), MODEL_FILE);
        if(!modelFile.exists())
        {
          return null;
        }
        return modelFile.toURL();
      }
      catch(URISyntaxException e)
      {
        throw new RuntimeException(e);
      }
    }
    // For non-file URLs such as jar: URLs, the root is taken as the URL text before the trailing
    // META-INF/persistence.xml.
    String persistenceUrlString = persistenceUrl.toString();
    // Cuts off the length of PERSISTENCE_FILE, so jar:file:/a.jar!/META-INF/persistence.xml gives
    // the prefix jar:file:/a.jar!/.
    String persistenceUrlStart = persistenceUrlString.substring(0, persistenceUrlString.length() - PERSISTENCE_FILE.length());
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    for(Enumeration enumeration = classLoader.getResources(MODEL_FILE); enumeration.hasMoreElements(); )
    {
      URL url = (URL)enumeration.nextElement();
      // The first orm.xml resource whose URL starts with that prefix is used.
      if(url.toString().startsWith(persistenceUrlStart))
      {
        return url;
      }
    }
    return null;
  }

  /**
   * Wraps the orm.xml (if found) as a stream source, builds a metadata provider for the unit, and
   * runs the builder.
   */
  private static PersistenceUnit createPersistenceUnit(PersistenceUnitSection unit, final URL persistenceUnitUrl) throws IOException,
      ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, ORMException
  {

    final URL modelUrl = findModelUrl(persistenceUnitUrl);
    List<StreamLocator> urls;
    if(modelUrl != null)
    {
      // Each getInputStream call opens a new stream on the orm.xml URL, so the builder can read it
      // more than once.
      StreamLocator locator = new StreamLocator()
      {
        public InputStream getInputStream() throws IOException
        {
          return modelUrl.openStream();
        }

        public String getName()
        {
          return modelUrl.getPath();
        }
      };
      // The locator list holds one entry when orm.xml exists and is empty otherwise.
      urls = Collections.singletonList(locator);
    }
    else
    {
      urls = Collections.emptyList();
    }

    MetadataProvider metadataProvider = MetaDataProviderFactory.createFromURLAndPersistenceUnitSection(persistenceUnitUrl, unit);


    // Shared with the anonymous collector below, which appends to it while the builder runs;
    // initial capacity 0 since errors are usually absent.
    final List<String> messages = new ArrayList<String>(0);
    IssueCollector issueCollector = new IssueCollector()
    {
      public void addIssue(ValidationIssue issue)
      {
        // Warnings and other non-ERROR issues are dropped and never show up in the exception text.
        if(issue.getSeverity() == Severity.ERROR)
        {
          messages.add(issue.getMessage());
        }
      }

    };

    PUBuilder builder = PUBuilderFactory.getInstance();

    try
    {
      return builder.buildPersistenceUnit(unit, urls, metadataProvider, issueCollector, false);
    }
    catch(PUBuilderException e)
    {
      // Builder, metadata and runtime failures are all rethrown as RuntimeException carrying the
      // collected error text, with the original as cause.
      throw new RuntimeException(getIssuesAsString(messages), e);
    }
    catch(MetadataProviderException e)
    {
      throw new RuntimeException(getIssuesAsString(messages), e);
    }
    catch(RuntimeException rex)
    {
      throw new RuntimeException(getIssuesAsString(messages), rex);
    }
  }

  /**
   * Joins the messages under a header, one per line, e.g. A and B give "Validation error[s]
   * occurred:\nA\nB\n"; an empty list gives the header plus a fixed fallback sentence.
   */
  private static String getIssuesAsString(List<String> messages)
  {
    StringBuilder allMessages = new StringBuilder(
        "Validation error[s] occurred:\n");
    if (!messages.isEmpty())
    {
      for (String msg : messages)
      {
        allMessages.append(msg);
        allMessages.append("\n");
      }
    }
    else
    {
      allMessages.append("Sorry, no errors were collected during validation.");
    }
    return allMessages.toString();
  }

  /**
   * Parses the file and returns all unit sections in it, without filtering by name or provider.
   */
  private static List<PersistenceUnitSection> getAllPersistenceUnits(URL persistenceXML) throws IOException, 
      PersistenceXMLParserException
  {
    PersistenceXMLParser persistenceXMLParser = PersistenceXMLParserFactory.getInstance();
    PersistenceXML persistence = persistenceXMLParser.parsePersistenceXML(persistenceXML);
    return persistence.getPersistenceUnits();
  }

  /**
   * Builds one model per unit section in the file, each located against the same persistence.xml
   * URL. The first unit that fails aborts the whole call.
   */
  public static List<PersistenceUnit> getAllModels(URL persistenceXML) throws IOException, PersistenceXMLParserException,
      ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
      ORMException
  {
    List<PersistenceUnit> list = new ArrayList<PersistenceUnit>();
    for(PersistenceUnitSection unit: getAllPersistenceUnits(persistenceXML))
    {
      list.add(createPersistenceUnit(unit, persistenceXML));
    }
    return list;
  }

  /**
   * Returns the first section whose name equals persistenceUnitName and whose provider is unset or
   * equals providerName, or null if none does.
   */
  private static PersistenceUnitSection readPersistenceUnit(String persistenceUnitName, URL persistenceUnitUrl, String providerName) throws IOException
  {

    try
    {
      PersistenceXMLParser persistenceXMLParser = PersistenceXMLParserFactory.getInstance();
      PersistenceXML persistenceXML = persistenceXMLParser.parsePersistenceXML(persistenceUnitUrl);

      for(PersistenceUnitSection section: persistenceXML.getPersistenceUnits())
      {

        String requestedProvider = section.getPersistenceProviderClassName();
        // A section with no provider class is accepted for any provider.
        if(requestedProvider == null || requestedProvider.equals(providerName))
        {
          if(section.getPersistenceUnitName().equals(persistenceUnitName))
          {
            return section;
          }
        }
      }

      return null;
    }
    catch(RuntimeException e)
    {
        throw e;
    }
    catch(Exception e)
    {
        // Checked failures, such as parser errors, reach callers wrapped as RuntimeException.
        throw new RuntimeException(e);
    }
  }

}
