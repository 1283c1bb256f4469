/*
 * Converts data-source, alias and database-initialization settings between DOM documents, XML
 * files or streams, and JDBCDescriptor, DSAliasProperties and StatementEntry objects. It also
 * converts between a JDBCDescriptor and a flat Properties set keyed by "sysDS." or "sysNativeDS.".
 * The generate methods build a fresh document through createNewDocument, append children through
 * the two load helpers and serialize it through writeDocumentToOutputStream. The process methods
 * go the other way: they parse with the validating parser from parseXMLStream and walk element
 * children with getTextValue. One DOM builder, one parser and one writer are created on first use
 * and guarded by synchronization on the class. Passwords pass through encrypt and decrypt, and an
 * "encrypted" attribute tells the reader which values to decode.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.jmx.CommonUtils;
import com.sap.engine.services.dbpool.exceptions.BaseDeploymentException;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class XMLUtils {
  /**
   * Deployer value that convertJDBCDescrToProps writes as ";deployer=NWA" and that
   * getAliasArrayProperty sets when it reads a "deployer" token back.
   */
  public final static String NetWeaverAdministrator = "NWA";
  /**
   * Placeholder names for the system data source and its native variant. processDataSource rejects
   * them as a data-source-name, while processAliasesXML replaces them with the real name taken
   * from the data source manager.
   */
  public final static String DEFAULT_DS_VAR = "${com.sap.datasource.default}";
  public final static String DEFAULT_NATIVE_DS_VAR = "${com.sap.datasource.default.native}";

  
  // DTDs
  public final static String DATA_SOURCES_DTD = "<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'>";
  /**
   * These DOCTYPE strings are handed to the writer as the header of the generated documents.
   */
  public final static String DATA_SOURCE_ALIASES_DTD = "<!DOCTYPE data-source-aliases SYSTEM 'data-source-aliases.dtd'>";
  public final static String DB_INIT_DTD = "<!DOCTYPE db-init SYSTEM 'db-init.dtd'>";
  public final static String APPLICATION_DTD = "<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">";
  public final static String APP_J2EE_ENGINE_DTD = "<!DOCTYPE application-j2ee-engine SYSTEM 'application-j2ee-engine.dtd'>";

  /**
   * Trace location for warnings about repeated aliases, ignored isolation levels and property
   * parse errors.
   */
  private final static Location location = Location.getLocation(XMLUtils.class);

  /**
   * Created lazily and reached only from synchronized static methods, so all callers in the VM
   * share one parser, one writer and one builder, one caller at a time.
   */
  private static StandardDOMParser domParser = null;
  private static StandardDOMWriter domWriter = null;
  private static DocumentBuilder docBuilder = null;
  /**
   * The five characters that must be escaped in XML text or attribute values; used by
   * invalidCharactersFound.
   */
  private static final Pattern invalidChars = Pattern.compile("[&'\"<>]");

  /**
   * Fills a LibProviderDocument with the display name, which also serves as component name, and
   * with the jar list. It then writes the document to the file under an inline DOCTYPE that
   * carries the provider-descriptor element rules. The stream is closed in finally even if writing
   * throws, and the built document is returned.
   */
  public static Document generateProviderXML(String displayName,
      String[] jars, String xmlFilename) throws IOException
  {
    LibProviderDocument provider = new LibProviderDocument();
    provider.setDisplayName(displayName);
    provider.setComponentName(displayName);
    provider.setJars(jars);
    provider.loadDocumentFromFields();
    Document mainDocument = provider.getMainDocument();
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      writeDocumentToOutputStream(mainDocument, fos, "<!DOCTYPE provider-descriptor [<!ELEMENT provider-descriptor (display-name, component-name, description?, major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n" + "<!ELEMENT display-name (#PCDATA)>\n" + "<!ELEMENT component-name (#PCDATA)>\n" + "<!ELEMENT description (#PCDATA)>\n" + "<!ELEMENT major-version (#PCDATA)>\n" + "<!ELEMENT minor-version (#PCDATA)>\n" + "<!ELEMENT micro-version (#PCDATA)>\n" + "<!ELEMENT provider-name (#PCDATA)>\n" + "<!ELEMENT group-name (#PCDATA)>\n" + "<!ELEMENT references (reference)*>\n" + "<!ELEMENT reference (#PCDATA)>\n" + "  <!ATTLIST reference type (service|library|interface) #REQUIRED>\n" + "  <!ATTLIST reference strength (weak) #REQUIRED>\n" + "<!ELEMENT jars (jar-name)+>\n" + "<!ELEMENT jar-name (#PCDATA)>\n" + "]>");
    } finally {
      fos.close();
    }
    return mainDocument;
  }
  
/**
 * Writes a minimal application descriptor that holds only display-name, under the public J2EE 1.3
 * DOCTYPE.
 */
public static Document generateApplicationXML(String displayName, String xmlFilename) throws IOException
  {
    Document mainDocument = createNewDocument();

    Element appElem = mainDocument.createElement("application");
    mainDocument.appendChild(appElem);
    load(mainDocument, appElem, displayName, "display-name");

    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      writeDocumentToOutputStream(mainDocument, fos, APPLICATION_DTD);
    } finally {
      fos.close();
    }
    return mainDocument;
  }

  /**
   * Builds application-j2ee-engine/modules-additional/module with the given entry-name and a fixed
   * container-type of JDBCConnector, then writes it under the engine DOCTYPE.
   */
  public static Document generateAppJ2EngXml(String entryName, String xmlFilename) throws IOException
  {
    Document mainDocument = createNewDocument();

    Element appJ2Elem = mainDocument.createElement("application-j2ee-engine");
    mainDocument.appendChild(appJ2Elem);
    
    Element modAddElem = mainDocument.createElement("modules-additional");
    appJ2Elem.appendChild(modAddElem);
    
    Element moduleElem = mainDocument.createElement("module");
    modAddElem.appendChild(moduleElem);
    
    
    load(mainDocument, moduleElem, entryName, "entry-name");
    load(mainDocument, moduleElem, "JDBCConnector", "container-type");

    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      writeDocumentToOutputStream(mainDocument, fos, APP_J2EE_ENGINE_DTD);
    } finally {
      fos.close();
    }
    return mainDocument;
  }
  
  /**
   * Writes an SDA root with the software type and an empty engine-deployment-descriptor element
   * carrying version="2.0"; a null DTD is passed to the writer.
   */
  public static Document generateDeployXML(String softwareType, String xmlFilename) throws IOException
  {
    Document mainDocument = createNewDocument();

    Element sdaElem = mainDocument.createElement("SDA");
    mainDocument.appendChild(sdaElem);
    
    load(mainDocument, sdaElem, softwareType, "SoftwareType");
    // A null value makes load write an empty text node, so only the version attribute carries data
    // here.
    load(mainDocument, sdaElem, null, "engine-deployment-descriptor", "2.0", "version");
    
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      writeDocumentToOutputStream(mainDocument, fos, null);
    } finally {
      fos.close();
    }
    return mainDocument;
  }

  /**
   * Serializes one descriptor under a data-sources root, with application-name written first and
   * only when non-empty. noPassword writes passwords as a fixed mask instead of encrypting them.
   * The caller owns the stream and must close it.
   */
  public static Document generateXMLOutputStream(String applicationName, JDBCDescriptor descr, OutputStream xmlOutputStream, boolean noPassword) throws IOException {
    Document mainDocument = createNewDocument();

    Element appDSElem = mainDocument.createElement("data-sources");
    mainDocument.appendChild(appDSElem);

    // write the application name
    if ((applicationName != null) && (!"".equals(applicationName))) {
      load(mainDocument, appDSElem, applicationName, "application-name");
    }

    addDataSource(mainDocument, appDSElem, descr, noPassword);
    
    writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCES_DTD);
    return mainDocument;
  }

  /**
   * Writes a single alias, with its optional isolation level and connection limit, as the only
   * aliases element under a data-source-aliases root.
   */
  public static Document generateXMLOutputStream(DSAliasProperties alias, OutputStream xmlOutputStream, boolean noPassword) throws IOException {
    Document mainDocument = createNewDocument();

    Element appDSElem = mainDocument.createElement("data-source-aliases");
    mainDocument.appendChild(appDSElem);

    addExtendedAlias(mainDocument, appDSElem, alias, noPassword);
    
    writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCE_ALIASES_DTD);
    return mainDocument;
  }
  
  /**
   * Every alias here becomes its own aliases element that repeats the data source name, whether or
   * not it has extended settings; no application-name and no deployer are written. Example: key
   * "DS1" with aliases "a" and "b" gives two aliases elements, each with data-source-name DS1.
   */
  public static Document generateXMLOutputStream(Hashtable<String,DSAliasProperties[]> aliases, OutputStream xmlOutputStream) throws IOException {
    Document mainDocument = createNewDocument();

    Element appDSElem = mainDocument.createElement("data-source-aliases");
    mainDocument.appendChild(appDSElem);

    
    // Hashtable iteration order is unspecified, so data sources are not written in insertion
    // order.
    Iterator<Map.Entry<String, DSAliasProperties[]>> iter = aliases.entrySet().iterator();
    while (iter.hasNext()) {
    	Map.Entry<String, DSAliasProperties[]> entry = iter.next();
    	String dsName = entry.getKey();
    	DSAliasProperties[] dsAlias = entry.getValue();
    	for (int i = 0; i < dsAlias.length; i++) {
    		DSAliasProperties alias = dsAlias[i];


    		Element dsElem = mainDocument.createElement("aliases");
    		appDSElem.appendChild(dsElem);

    		load(mainDocument, dsElem, dsName, "data-source-name");
    		load(mainDocument, dsElem, alias.getAliasName(), "alias");

    		// -1 marks an unset isolation level or connection limit, so only values that were set
    		// are written.
    		if (alias.getIsolationLevel() > -1) {
    			load(mainDocument, dsElem, getIsolationLevel(alias.getIsolationLevel()), "isolation-level");
    		}

    		if (alias.getMaxConnections() > -1) {
    			load(mainDocument, dsElem, String.valueOf(alias.getMaxConnections()), "max-connections");
    		}
    	}
    }
    
    writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCE_ALIASES_DTD);
    return mainDocument;
  }

  /**
   * The file variants differ only in noPassword. generateXML writes real passwords in encoded
   * form, while generateXMLForExport writes the fixed mask in their place. The file is closed in
   * finally even when serialization throws.
   */
  public static Document generateXML(String applicationName, JDBCDescriptor descr, String xmlFilename) throws IOException {
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      return generateXMLOutputStream(applicationName, descr, fos, false);
    } finally {
      fos.close();
    }
  }

  public static Document generateXML(DSAliasProperties alias, String xmlFilename) throws IOException {
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      return generateXMLOutputStream(alias, fos, false);
    } finally {
      fos.close();
    }
  }

  public static Document generateXMLForExport(String applicationName, JDBCDescriptor descr, String xmlFilename) throws IOException {
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      return generateXMLOutputStream(applicationName, descr, fos, true);
    } finally {
      fos.close();
    }
  }

  /**
   * Works like the single-descriptor variant but appends one data-source element per Vector entry,
   * in enumeration order. Every entry must be a JDBCDescriptor, or the cast throws
   * ClassCastException.
   */
  public static Document generateAllXMLOutputStream(String applicationName, Vector dataSources, OutputStream xmlOutputStream, boolean noPassword) throws IOException {
    Document mainDocument = createNewDocument();

    Element appDSElem = mainDocument.createElement("data-sources");
    mainDocument.appendChild(appDSElem);
    // write the application name
    if ((applicationName != null) && (!"".equals(applicationName))) {
      load(mainDocument, appDSElem, applicationName, "application-name");
    }
    for (Enumeration enumeration = dataSources.elements(); enumeration.hasMoreElements();) {
      addDataSource(mainDocument, appDSElem, (JDBCDescriptor)enumeration.nextElement(), noPassword);
    }
    writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCES_DTD);
    return mainDocument;
  }

  /**
   * Writes real passwords in encoded form; the export variant below writes the mask instead.
   */
  public static Document generateAllXML(String applicationName, Vector dataSources, String xmlFilename) throws IOException {
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      return generateAllXMLOutputStream(applicationName, dataSources, fos, false);
    } finally {
      fos.close();
    }
  }

  /**
   * Generate an XML document representation of the passed datasource descriptors and return
   * this document.
   */
  public static Document generateAllXMLForExport(String applicationName, Vector dataSources, String xmlFilename) throws IOException {
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      // noPassword=true replaces every password, including a "password" property, with the fixed
      // mask.
      return generateAllXMLOutputStream(applicationName, dataSources, fos, true);
    } finally {
      fos.close();
    }
  }

  /**
   * addAliases casts every hashtable value to DSAliasProperties[]; generateAliasesXML converts
   * String[] values before it calls this method.
   */
  public static Document generateAliasesXMLOutputStream(String appName, Hashtable alaises, OutputStream xmlOutputStream) throws IOException {
    Document mainDocument = createNewDocument();

    Element dataSourceAliasesElem = mainDocument.createElement("data-source-aliases");
    mainDocument.appendChild(dataSourceAliasesElem);

    addAliases(mainDocument, dataSourceAliasesElem, appName, alaises);

    writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCE_ALIASES_DTD);
    return mainDocument;
  }

  /**
   * Accepts values that are either String[] or DSAliasProperties[]. The String[] values are
   * rewritten in place in the caller's hashtable, so the caller sees the converted arrays
   * afterwards.
   */
  public static void generateAliasesXML(String appName, Hashtable aliases, String xmlFilename) throws IOException {
    // Convert the string[]s to DSAliasProperties[]s.
    String[] keys = new String[aliases.size()];
    // Keys are copied into an array first, so entries can be removed and put back while they are
    // walked.
    int count = 0;
    for (Enumeration e = aliases.keys(); e.hasMoreElements();) {
      keys[count++] = (String)e.nextElement();
    }
    for (String name : keys) {
      Object value = aliases.get(name);
      // Only exact String[] values are converted; any other value is left for addAliases, which
      // casts it to DSAliasProperties[].
      if (value.getClass().equals(String[].class)) {
        String[] oldArray = (String[])aliases.remove(name);
        aliases.put(name, convertStringArrayToPropertiesArray(oldArray, name));
      }
    }
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      generateAliasesXMLOutputStream(appName, aliases, fos);
    } finally {
      fos.close();
    }
  }

  /**
   * Each name becomes a DSAliasProperties bound to dsName, with no isolation level or connection
   * limit set by this method. Order is kept, and an empty input gives an empty array.
   */
  public static DSAliasProperties[] convertStringArrayToPropertiesArray(String[] strArr, String dsName) {
    DSAliasProperties[] props = new DSAliasProperties[strArr.length];
    int count = 0;
    for (String str : strArr) {
      DSAliasProperties newProps = new DSAliasProperties();
      newProps.setAliasName(str);
      newProps.setDsName(dsName);
      props[(count++)] = newProps;
    }
    return props;
  }

  /**
   * Writes one init-statements block for the data source under a db-init root; processDBInitXML
   * reads the same shape back.
   */
  public static void generateStmtXMLOutputStream(String dsName, StatementEntry[] statements, OutputStream xmlOutputStream) throws IOException {
    Document mainDocument = createNewDocument();

    Element dbInitElem = mainDocument.createElement("db-init");
    mainDocument.appendChild(dbInitElem);

    addDatabaseInitialization(mainDocument, dbInitElem, dsName, statements);

    writeDocumentToOutputStream(mainDocument, xmlOutputStream, DB_INIT_DTD);
  }

  public static void generateStmtXML(String dsName, StatementEntry[] statements, String xmlFilename) throws IOException {
    FileOutputStream fos = new FileOutputStream(xmlFilename);
    try {
      generateStmtXMLOutputStream(dsName, statements, fos);
    } finally {
      fos.close();
    }
  }

  /**
   * Creates the writer on the first call, with the context class loader switched to this class's
   * loader for the duration. The previous loader is restored in finally, so the calling thread is
   * left as it was. Synchronized because the single writer is shared.
   */
  private static synchronized void writeDocumentToOutputStream(Document mainDocument, OutputStream xmlOutputStream, String dtd)
    throws IOException
  {
    ClassLoader previousLoader = null;
    if (domWriter == null)
    {
      try
      {
        previousLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(XMLUtils.class.getClassLoader());
        domWriter = new StandardDOMWriter();
      } finally {
        Thread.currentThread().setContextClassLoader(previousLoader);
      }
    }
    domWriter.write(mainDocument, xmlOutputStream, dtd);
  }

  public static boolean isDataSourceXML(Document doc) throws IOException, IllegalArgumentException {
    // Only whether a first match exists is checked; the element does not have to be the document
    // root.
    Node mainTag = doc.getElementsByTagName("data-sources").item(0);

    if (mainTag == null) {
      mainTag = doc.getElementsByTagName("app-data-source").item(0);
    }
    return mainTag != null;
  }

  public static boolean isAliasesXML(Document doc) throws IOException, IllegalArgumentException {
    Node mainTag = doc.getElementsByTagName("data-source-aliases").item(0);

    return mainTag != null;
  }

  /**
   * Counts as extended when an isolation-level or max-connections element appears anywhere in the
   * document, since getElementsByTagName searches the whole tree.
   */
  public static boolean isExtendedAliasesXML(Document doc) throws IOException, IllegalArgumentException {
    return (doc.getElementsByTagName("isolation-level").item(0) != null) || (
      (doc.getElementsByTagName("max-connections").item(0) != null));
  }

  /**
   * The data-sources.xml read from a stream, as the deploy tool's EAR readers read it from the
   * archive.
   */
  public static Vector processXML(InputStream xmlStream) throws IOException, IllegalArgumentException {
    return processXML(parseXMLStream(xmlStream));
  }

  /**
   * Reads only the direct data-source children of the first root found; other elements and
   * non-element nodes are skipped. Descriptors are returned in document order.
   */
  public static Vector processXML(Document doc)
    throws IllegalArgumentException
  {
    // app-data-source is tried when data-sources is missing; with neither present, dbpool_0603 is
    // thrown.
    Node mainTag = doc.getElementsByTagName("data-sources").item(0);
    if (mainTag == null) {
      mainTag = doc.getElementsByTagName("app-data-source").item(0);
      if (mainTag == null) {
        throw new BaseIllegalArgumentException("dbpool_0603", "data-sources");
      }
    }
    NodeList mainList = mainTag.getChildNodes();

    Vector descrVtr = new Vector();
    for (int i = 0; i < mainList.getLength(); i++) {
      // Node type 1 is the DOM ELEMENT_NODE, so whitespace text between elements is skipped.
      if (mainList.item(i).getNodeType() == 1) {
        Element element = (Element)mainList.item(i);
        String tag = element.getNodeName();
        if (tag.equals("data-source")) {
          JDBCDescriptor descr = processDataSource(element);
          descrVtr.add(descr);
        }
      }
    }
    return descrVtr;
  }

  /**
   * Reads one data-source element in a single pass over its children and sets descriptor fields as
   * each is met, so a repeated element overwrites the earlier value. An empty required value
   * raises dbpool_0601, and an unparseable or out-of-range value raises dbpool_0602. Alias names
   * are collected and turned into DSAliasProperties only after the pass, so they bind to the
   * data-source-name wherever it appears in the element.
   */
  private static JDBCDescriptor processDataSource(Element element)
    throws IllegalArgumentException
  {
    JDBCDescriptor jdbcDescriptor = new JDBCDescriptor();

    // Holds alias names in first-seen order; a repeat is logged and dropped rather than rejected.
    List<String> aliases = new ArrayList<String>();

    // One Properties object per jdbc section, reused across all properties elements inside it, so
    // a later property-name overwrites an earlier one with the same name.
    Properties properties = new Properties();
    Properties properties1x = new Properties();

    NodeList jdbcList = element.getChildNodes();
    for (int j = 0; j < jdbcList.getLength(); j++) {
      if (jdbcList.item(j).getNodeType() == 1) {
        Element jdbcElement = (Element)jdbcList.item(j);
        String jdbcTag = jdbcElement.getNodeName();

        if (jdbcTag.equals("description")) {
          jdbcDescriptor.setDescription(getTextValue(jdbcElement));
        } else if (jdbcTag.equals("data-source-name")) {
          String dataSourceName = getTextValue(jdbcElement);
          if ("".equals(dataSourceName)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "data-source-name");
          }

          // Placeholder names are rejected as a data source name here; only processAliasesXML
          // resolves them into real names.
          if ("${com.sap.datasource.default}".equals(dataSourceName) || "${com.sap.datasource.default.native}".equals(dataSourceName))
          {
            throw new BaseIllegalArgumentException("dbpool_0609");
          }

          jdbcDescriptor.setDataSourceName(dataSourceName);
        } else if (jdbcTag.equals("alias")) {
          String alias = getTextValue(jdbcElement);
          if ("".equals(alias)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "alias");
          }
          // Duplicates are compared as exact strings, after getTextValue has trimmed them.
          if (aliases.contains(alias)) {
            if (location.beLogged(400)) {
              location.logT(400, "The alias '" + alias + "' is declared more than once in '" + jdbcDescriptor.getDataSourceName() + "' DataSource descriptor. Only one will be considered.");
            }
          } else {
            aliases.add(alias);
          }
        } else if (jdbcTag.equals("driver-name")) {
          String driverName = getTextValue(jdbcElement);
          if ("".equals(driverName)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "driver-name");
          }
          jdbcDescriptor.setDriverName(driverName);
        } else if (jdbcTag.equals("init-connections")) {
          String initConn = getTextValue(jdbcElement);
          if ("".equals(initConn)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "init-connections");
          }
          try {
            // new Integer accepts a leading sign, so negative values get through; in this method
            // only max-connections is range checked.
            jdbcDescriptor.setInitConnections(new Integer(initConn).intValue());
          } catch (NumberFormatException nfe) {
            throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "init-connections", initConn }, nfe);
          }
        } else if (jdbcTag.equals("max-connections")) {
          String maxConn = getTextValue(jdbcElement);
          if ("".equals(maxConn)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "max-connections");
          }
          try {
            int connections = new Integer(maxConn).intValue();
            // Zero or a negative count is rejected with the same dbpool_0602 as text that is not a
            // number. This throw is not a NumberFormatException, so the handler below does not
            // catch it.
            if (connections <= 0) {
              throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "max-connections", maxConn });
            }
            jdbcDescriptor.setMaxConnections(connections);
          } catch (NumberFormatException nfe) {
            throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "max-connections", maxConn }, nfe);
          }
        } else if (jdbcTag.equals("max-time-to-wait-connection")) {
          String ttwConn = getTextValue(jdbcElement);
          if ("".equals(ttwConn)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "max-time-to-wait-connection");
          }
          try {
            jdbcDescriptor.setMaxTimeToWaitConn(new Integer(ttwConn).intValue());
          } catch (NumberFormatException nfe) {
            throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "max-time-to-wait-connection", ttwConn }, nfe);
          }
        } else if (jdbcTag.equals("isolation-level")) {
          String isolationLevelName = getTextValue(jdbcElement);
          // The names map to the java.sql.Connection isolation constants 0, 1, 2, 4 and 8, the
          // same numbers getIsolationLevel turns back into names. Matching is case-sensitive.
          int isolationLevel = -1;
          if ("TRANSACTION_NONE".equals(isolationLevelName)) {
            isolationLevel = 0;
          } else if ("TRANSACTION_READ_UNCOMMITTED".equals(isolationLevelName)) {
            isolationLevel = 1;
          } else if ("TRANSACTION_READ_COMMITTED".equals(isolationLevelName)) {
            isolationLevel = 2;
          } else if ("TRANSACTION_REPEATABLE_READ".equals(isolationLevelName)) {
            isolationLevel = 4;
          } else if ("TRANSACTION_SERIALIZABLE".equals(isolationLevelName)) {
            isolationLevel = 8;
          } else if ("".equals(isolationLevelName)) {
            throw new BaseIllegalArgumentException("dbpool_0601", "isolation-level");
          } else {
            throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "isolation-level", isolationLevelName });
          }
          jdbcDescriptor.setIsolationLevel(isolationLevel);
        }
        else if (jdbcTag.equals("jdbc-2.0"))
        {
          // A jdbc-2.0 element marks the descriptor as a new driver; if both jdbc-2.0 and jdbc-1.x
          // appear, the one that comes last decides the flag.
          jdbcDescriptor.setNewDriver(true);
          NodeList list20 = jdbcElement.getChildNodes();
          for (int k = 0; k < list20.getLength(); k++) {
            if (list20.item(k).getNodeType() == 1) {
              Element element20 = (Element)list20.item(k);
              String tag20 = element20.getNodeName();
              if (tag20.equals("xads-class-name")) {
                String xadsName = getTextValue(element20);
                // The XA flag follows whichever of xads-class-name and cpds-class-name is seen
                // last.
                jdbcDescriptor.setXADS(true);
                if ("".equals(xadsName)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "xads-class-name");
                }
                jdbcDescriptor.setXADSClassName(xadsName);
              } else if (tag20.equals("cpds-class-name")) {
                String cpdsName = getTextValue(element20);
                jdbcDescriptor.setXADS(false);
                if ("".equals(cpdsName)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "cpds-class-name");
                }
                jdbcDescriptor.setCPDSClassName(cpdsName);
              } else if (tag20.equals("object-factory")) {
                String objectFactory = getTextValue(element20);
                if ("".equals(objectFactory)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "object-factory");
                }
                jdbcDescriptor.setObjectFactory(objectFactory);
              } else if (tag20.equals("properties")) {
                NodeList entList = element20.getChildNodes();

                String propertyName = null;
                String propertyValue = null;

                for (int n = 0; n < entList.getLength(); n++) {
                  if (entList.item(n).getNodeType() == 1) {
                    Element nextEl = (Element)entList.item(n);
                    String nextTag = nextEl.getNodeName();
                    if (nextTag.equals("property")) {
                      NodeList propList = nextEl.getChildNodes();
                      for (int t = 0; t < propList.getLength(); t++) {
                        if (propList.item(t).getNodeType() != 1)
                          continue;
                        Element propEl = (Element)propList.item(t);
                        String propTag = propEl.getNodeName();
                        if (propTag.equals("property-name")) {
                          propertyName = getTextValue(propEl);
                        } else if (propTag.equals("property-value")) {
                          // A value marked encrypted="true", in any case, is decoded with decrypt,
                          // the counterpart of the encrypt call addDataSource uses when writing.
                          if ("true".equalsIgnoreCase(propEl.getAttribute("encrypted"))) {
                            propertyValue = decrypt(getTextValue(propEl));
                          } else
                            propertyValue = getTextValue(propEl);
                        }
                      }
                      if ("".equals(propertyName)) {
                        throw new BaseIllegalArgumentException("dbpool_0601", "property-name");
                      }
                      // A property named url, in any case, goes through the same verifyURL call as
                      // the jdbc-1.x url element; that call only logs.
                      if ("url".equalsIgnoreCase(propertyName)) {
                        verifyURL(propertyValue);
                      }
                      properties.setProperty(propertyName, propertyValue);
                    }
                  }
                }
              }

              // Runs after every element child of jdbc-2.0 and always stores the same Properties
              // object, so the descriptor holds the full set once the loop ends.
              jdbcDescriptor.setProps20(properties);
            }
          }
        }
        else if (jdbcTag.equals("jdbc-1.x"))
        {
          jdbcDescriptor.setNewDriver(false);
          NodeList list1x = jdbcElement.getChildNodes();
          for (int k = 0; k < list1x.getLength(); k++) {
            if (list1x.item(k).getNodeType() == 1) {
              Element element1x = (Element)list1x.item(k);
              String tag1x = element1x.getNodeName();
              if (tag1x.equals("driver-class-name")) {
                String driverClassName = getTextValue(element1x);
                if ("".equals(driverClassName)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "driver-class-name");
                }
                jdbcDescriptor.setDriverClassName(driverClassName);
              } else if (tag1x.equals("url")) {
                String url = getTextValue(element1x);
                if (invalidCharactersFound(url)) {
                  throw new BaseIllegalArgumentException("dbpool_0605", new Object[] { "url", url });
                }
                if ("".equals(url)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "url");
                }
                verifyURL(url);
                jdbcDescriptor.setURL(url);
              } else if (tag1x.equals("user-name")) {
                String user = getTextValue(element1x);
                if ("".equals(user)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "user-name");
                }
                jdbcDescriptor.setUsername(user);
              } else if (tag1x.equals("password")) {
                String password = getTextValue(element1x);
                // password has no empty check, so an empty element sets an empty password.
                if (invalidCharactersFound(password)) {
                  // the password value itself is masked in the error
                  throw new BaseIllegalArgumentException("dbpool_0605", new Object[] { "password", "**********" });
                }
                // The character check runs before decoding, so it sees the stored hex text, not
                // the decoded password.
                if ("true".equalsIgnoreCase(element1x.getAttribute("encrypted"))) {
                  password = decrypt(password);
                }
                jdbcDescriptor.setPassword(password);
              } else if (tag1x.equals("properties")) {
                NodeList entList = element1x.getChildNodes();

                String property1xName = null;
                String property1xValue = null;

                for (int n = 0; n < entList.getLength(); n++) {
                  if (entList.item(n).getNodeType() == 1) {
                    Element nextEl = (Element)entList.item(n);
                    String nextTag = nextEl.getNodeName();
                    if (nextTag.equals("property")) {
                      NodeList propList = nextEl.getChildNodes();
                      for (int t = 0; t < propList.getLength(); t++) {
                        if (propList.item(t).getNodeType() != 1)
                          continue;
                        Element propEl = (Element)propList.item(t);
                        String propTag = propEl.getNodeName();
                        if (propTag.equals("property-name")) {
                          property1xName = getTextValue(propEl);
                        } else if (propTag.equals("property-value")) {
                          if ("true".equalsIgnoreCase(propEl.getAttribute("encrypted"))) {
                            property1xValue = decrypt(getTextValue(propEl));
                          } else
                            property1xValue = getTextValue(propEl);
                        }
                      }
                      if ("".equals(property1xName)) {
                        throw new BaseIllegalArgumentException("dbpool_0601", "property-name");
                      }
                      if ("url".equalsIgnoreCase(property1xName)) {
                        verifyURL(property1xValue);
                      }
                      properties1x.setProperty(property1xName, property1xValue);
                    }
                  }
                }
              }
              // As in jdbc-2.0, the shared properties1x object is stored again after each element
              // child.
              jdbcDescriptor.setProps1x(properties1x);
            }
          }
        }
        else if (jdbcTag.equals("expiration-control"))
        {
          // Only connection-lifetime and run-cleanup-thread are read; other children are ignored,
          // and no relation between the two values is checked here.
          NodeList listExpCtrl = jdbcElement.getChildNodes();
          for (int k = 0; k < listExpCtrl.getLength(); k++) {
            if (listExpCtrl.item(k).getNodeType() == 1) {
              Element elementExpCtrl = (Element)listExpCtrl.item(k);
              String tagExpCtrl = elementExpCtrl.getNodeName();
              if (tagExpCtrl.equals("connection-lifetime")) {
                String connLifetime = getTextValue(elementExpCtrl);
                if ("".equals(connLifetime)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "connection-lifetime");
                }
                try {
                  jdbcDescriptor.setConnLifetime(new Integer(connLifetime).intValue());
                } catch (NumberFormatException nfe) {
                  throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "connection-lifetime", connLifetime }, nfe);
                }
              } else if (tagExpCtrl.equals("run-cleanup-thread")) {
                String runCleanupThread = getTextValue(elementExpCtrl);
                if ("".equals(runCleanupThread)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "run-cleanup-thread");
                }
                try {
                  jdbcDescriptor.setRunCleanupThread(new Integer(runCleanupThread).intValue());
                } catch (NumberFormatException nfe) {
                  throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "run-cleanup-thread", runCleanupThread }, nfe);
                }
              }
            }
          }
        }
        else if (jdbcTag.equals("sql-engine"))
        {
          String sqlEngine = getTextValue(jdbcElement);
          // Engine names match case-insensitively and are stored as written. open_sql accepts only
          // an unset level (-1), READ_UNCOMMITTED (1) or READ_COMMITTED (2), and it sees only an
          // isolation-level element that came earlier in the data-source element. Example:
          // TRANSACTION_SERIALIZABLE followed by sql-engine Open_SQL throws dbpool_0607 with
          // "TRANSACTION_SERIALIZABLE".
          if (("open_sql".equalsIgnoreCase(sqlEngine)) || ("native_sql".equalsIgnoreCase(sqlEngine)) || ("vendor_sql".equalsIgnoreCase(sqlEngine))) {
            int isoLvl = jdbcDescriptor.getIsolationLevel();
            if (("open_sql".equalsIgnoreCase(sqlEngine)) && (isoLvl != -1) && (isoLvl != 2) && (isoLvl != 1)) {
              throw new BaseIllegalArgumentException("dbpool_0607", getIsolationLevel(isoLvl));
            }
            jdbcDescriptor.setSQLEngine(sqlEngine);
          } else {
            // An empty engine raises dbpool_0601, and any other unknown name raises dbpool_0602.
            if ("".equals(sqlEngine)) {
              throw new BaseIllegalArgumentException("dbpool_0601", "sql-engine");
            }
            throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "sql-engine", sqlEngine });
          }
        }
      }
    }
    // Example: aliases "a" and "b" with data-source-name "DS" give two DSAliasProperties, (a, DS)
    // and (b, DS). With no alias element, setAliases is not called at all.
    if (aliases.size() > 0) {
      DSAliasProperties[] aliasesArr = new DSAliasProperties[aliases.size()];

      String dsName = jdbcDescriptor.getDataSourceName();

      for (int i = 0; i < aliasesArr.length; i++) {
        DSAliasProperties aliasProperties = new DSAliasProperties();
        aliasProperties.setAliasName(aliases.get(i));
        aliasProperties.setDsName(dsName);
        aliasesArr[i] = aliasProperties;
      }
      jdbcDescriptor.setAliases(aliasesArr);
    }
    
    // A connection limit of exactly 25 is raised to the initial count when that count is larger.
    // Example: init 40 with max 25 gives max 40, while init 40 with max 30 is left as it is. 25 is
    // also the maximumConnections default in loadJdbcDescriptor.
    if ((jdbcDescriptor.getInitConnections() > jdbcDescriptor.getMaxConnections())&&(jdbcDescriptor.getMaxConnections() == 25))
    	jdbcDescriptor.setMaxConnections(jdbcDescriptor.getInitConnections());

    return jdbcDescriptor;
  }

  private static boolean invalidCharactersFound(String propertyValue)
  {
    Matcher matcher = invalidChars.matcher(propertyValue);
    if (matcher.find()) {
      return false;
    }
    if ((propertyValue.contains("&lt;")) || 
      (propertyValue.contains("&gt;")) || (
      (propertyValue.contains("&quot;"))) || (
      (propertyValue.contains("&#039;"))) || 
      (propertyValue.contains("&amp;"))) {
      return true;
    }
    return false;
  }

  /**
   * Maps each data source name to the StatementEntry array of its init-statements block. The file
   * is parsed with validation and closed before the document is walked. A later block for the same
   * name replaces the earlier entry in the table.
   */
  public static Hashtable processDBInitXML(File xmlFile) throws IOException, IllegalArgumentException {
    InputStream xmlStream = new BufferedInputStream(new FileInputStream(xmlFile));
    Document doc;
    try {
      doc = parseXMLStream(xmlStream);
    } finally {
      xmlStream.close();
    }
    // getElementsByTagName searches the whole document; the first db-init element found supplies
    // the blocks.
    Node mainTag = doc.getElementsByTagName("db-init").item(0);
    NodeList mainList = mainTag.getChildNodes();

    Hashtable dbInit = new Hashtable();

    String dsName = null;
    for (int i = 0; i < mainList.getLength(); i++) {
      if (mainList.item(i).getNodeType() == 1) {
        Element element = (Element)mainList.item(i);
        String tag = element.getNodeName();
        if (tag.equals("init-statements")) {
          NodeList listDBInit = element.getChildNodes();
          Vector statementEntries = new Vector();
          for (int k = 0; k < listDBInit.getLength(); k++) {
            if (listDBInit.item(k).getNodeType() == 1) {
              Element elementDBInit = (Element)listDBInit.item(k);
              String tagDBInit = elementDBInit.getNodeName();
              if (tagDBInit.equals("data-source-name")) {
                dsName = getTextValue(elementDBInit);
                if ("".equals(dsName)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "data-source-name");
                }
              } else if (tagDBInit.equals("sql-statement")) {
                String sqlStmt = getTextValue(elementDBInit);
                if ("".equals(sqlStmt)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "sql-statement");
                }
                // ignore-error="true", in any case, sets the entry's flag; no attribute or any
                // other value gives false, which matches addDatabaseInitialization writing the
                // attribute only for true.
                StatementEntry se = new StatementEntry(sqlStmt, "true".equalsIgnoreCase(elementDBInit.getAttribute("ignore-error")));

                statementEntries.add(se);
              }
            }
          }
          // Each value becomes a typed StatementEntry[] in document order.
          dbInit.put(dsName, statementEntries.toArray(new StatementEntry[statementEntries.size()]));
        }
      }
    }
    return dbInit;
  }

  /**
   * The data-source-aliases.xml read from a stream, as the deploy tool's EAR readers and editors
   * keep it: data source name to its alias names (String[]). Read as for display (no application
   * to check the names against, no alias generated).
   */
  public static Hashtable processAliasesXML(InputStream xmlStream) throws IOException, IllegalArgumentException, BaseDeploymentException {
    // appName and the native descriptor are null, generation is off and visualiseFromNWA is true.
    // So no alias-name rule is checked and no alias is generated.
    Hashtable aliases = processAliasesXML(null, null, parseXMLStream(xmlStream), false, new boolean[1], true);
    // Each DSAliasProperties[] value is replaced, under the same key, by its alias names.
    // Deployer, isolation level and connection limit are therefore dropped from the result.
    for (Enumeration e = aliases.keys(); e.hasMoreElements();) {
      String dsName = (String)e.nextElement();
      DSAliasProperties[] props = (DSAliasProperties[])aliases.get(dsName);
      String[] names = new String[props.length];
      for (int i = 0; i < props.length; i++) {
        names[i] = props[i].getAliasName();
      }
      aliases.put(dsName, names);
    }
    return aliases;
  }

  /**
   * Same as the six-argument form with visualiseFromNWA=false, so every alias is checked by
   * isAllowedAliasDSName.
   */
  public static Hashtable processAliasesXML(String appName, JDBCDescriptor sysNativeDSDescr, Document doc, boolean generateDefaultJPANativeDSAlias, boolean[] added)
    throws IOException, IllegalArgumentException, BaseDeploymentException
  {
    boolean fromNWA = false;
    return processAliasesXML(appName, sysNativeDSDescr, doc, generateDefaultJPANativeDSAlias, added, fromNWA);
  }

  /**
   * Collects one DSAliasProperties per alias name into a set and checks the names unless
   * visualiseFromNWA is set. It then optionally adds the generated default native alias and groups
   * the set by data source name into a Hashtable of DSAliasProperties[]. The deployer is the text
   * of the last application-name element and is applied to every alias after the loop, so its
   * position in the document does not matter. Grouping walks a HashSet, so the order inside each
   * array is not document order. sysNativeDSDescr must be non-null when
   * generateDefaultJPANativeDSAlias is true.
   */
  public static Hashtable processAliasesXML(String appName, JDBCDescriptor sysNativeDSDescr, Document doc, boolean generateDefaultJPANativeDSAlias, boolean[] added, boolean visualiseFromNWA) throws IOException, IllegalArgumentException, BaseDeploymentException
  {
    // Only direct children of the first data-source-aliases element are read; aliases and
    // application-name are the two kinds acted on.
    Node mainTag = doc.getElementsByTagName("data-source-aliases").item(0);
    NodeList mainList = mainTag.getChildNodes();

    Hashtable aliases = new Hashtable();

    String dsName = null;
    String deployer = null;

    // Duplicates are detected by HashSet.add, so which aliases count as equal depends on how
    // DSAliasProperties defines equals and hashCode.
    Set<DSAliasProperties> aliasesSet = new HashSet<DSAliasProperties>();
    for (int i = 0; i < mainList.getLength(); i++) {
      if (mainList.item(i).getNodeType() == 1) {
        Element element = (Element)mainList.item(i);
        String tag = element.getNodeName();
        DSAliasProperties aliasProperties = null;
        // One aliases element may list several alias names that share its data source, isolation
        // level and connection limit. The working object keeps only the last name; the earlier
        // names are copied into new objects once the element has been read.
        if (tag.equals("aliases")) {
          NodeList listDSAliases = element.getChildNodes();
          aliasProperties = new DSAliasProperties();
          List<String> aliasesNames = new ArrayList<String>();
          for (int k = 0; k < listDSAliases.getLength(); k++) {
            if (listDSAliases.item(k).getNodeType() == 1) {
              Element elementDSAlias = (Element)listDSAliases.item(k);
              String tagDSAlias = elementDSAlias.getNodeName();
              if (tagDSAlias.equals("data-source-name")) {
                dsName = getTextValue(elementDSAlias);
                aliasProperties.setDsName(dsName);
                if ("".equals(dsName))
                {
                  throw new BaseIllegalArgumentException("dbpool_0601", "data-source-name");
                }if ((!"${com.sap.datasource.default}".equals(dsName)) && (!"${com.sap.datasource.default.native}".equals(dsName))) {
                  continue;
                }
                // When no data source manager is available, the placeholder text stays as the data
                // source name.
                DataSourceManagerImpl dsManager = PoolFrame.getDataSourceManager();

                if (dsManager != null) {
                  JDBCDescriptor defDSDescr = null;
                  if ("${com.sap.datasource.default}".equals(dsName)) defDSDescr = dsManager.getSystemDataSourceDescriptorWithoutExc(); else {
                    defDSDescr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
                  }
                  // Example: the default placeholder becomes the system descriptor's name, and the
                  // native placeholder becomes the native descriptor's name.
                  dsName = defDSDescr.getDataSourceName();
                  aliasProperties.setDsName(dsName);
                }

              } else if (tagDSAlias.equals("alias")) {
                String aliasName = getTextValue(elementDSAlias);
                if ("".equals(aliasName)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "alias");
                }

                aliasProperties.setAliasName(aliasName);

                aliasesNames.add(aliasName);
              } else if (tagDSAlias.equals("isolation-level")) {
                // Same name-to-number mapping and the same error codes as in processDataSource.
                String isolationLevelName = getTextValue(elementDSAlias);
                int isolationLevel = -1;
                if ("TRANSACTION_NONE".equals(isolationLevelName)) {
                  isolationLevel = 0;
                } else if ("TRANSACTION_READ_UNCOMMITTED".equals(isolationLevelName)) {
                  isolationLevel = 1;
                } else if ("TRANSACTION_READ_COMMITTED".equals(isolationLevelName)) {
                  isolationLevel = 2;
                } else if ("TRANSACTION_REPEATABLE_READ".equals(isolationLevelName)) {
                  isolationLevel = 4;
                } else if ("TRANSACTION_SERIALIZABLE".equals(isolationLevelName)) {
                  isolationLevel = 8;
                } else if ("".equals(isolationLevelName)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "isolation-level");
                } else {
                  throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "isolation-level", isolationLevelName });
                }
                aliasProperties.setIsolationLevel(isolationLevel);
              }
              else if (tagDSAlias.equals("max-connections")) {
                // Same checks as max-connections in processDataSource: empty gives dbpool_0601,
                // and non-numeric or not above zero gives dbpool_0602.
                String maxConn = getTextValue(elementDSAlias);
                if ("".equals(maxConn)) {
                  throw new BaseIllegalArgumentException("dbpool_0601", "max-connections");
                }
                try {
                  int connections = new Integer(maxConn).intValue();
                  if (connections <= 0) {
                    throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "max-connections", maxConn });
                  }
                  aliasProperties.setMaxConnections(connections);
                } catch (NumberFormatException nfe) {
                  throw new BaseIllegalArgumentException("dbpool_0602", new Object[] { "max-connections", maxConn }, nfe);
                }
              }
            }
          }
          // Example: an element with alias names a, b and c yields copies for a and b plus the
          // working object for c. If any of them was already added by an earlier element,
          // IllegalArgumentException is thrown.
          String alreadyExistingAliasExceptionMessage = "The given aliases xml contains 2(or more) equal aliases(same names and datasources)";

          if (aliasesNames.size() > 1) {
            for (int j = 0; j < aliasesNames.size() - 1; j++) {
              String dataSourceName = aliasProperties.getDsName();
              int isolationLevel = aliasProperties.getIsolationLevel();
              int maxConnections = aliasProperties.getMaxConnections();
              DSAliasProperties aliasProps = new DSAliasProperties();
              aliasProps.setAliasName(aliasesNames.get(j));
              aliasProps.setDsName(dataSourceName);
              aliasProps.setIsolationLevel(isolationLevel);
              aliasProps.setMaxConnections(maxConnections);
              if (!aliasesSet.add(aliasProps)) {
                throw new IllegalArgumentException(alreadyExistingAliasExceptionMessage);
              }
            }
          }

          // This add also covers the single-name case, where no copies were made.
          if (!aliasesSet.add(aliasProperties))
            throw new IllegalArgumentException(alreadyExistingAliasExceptionMessage);
          continue;
        }
        if (tag.equals("application-name")) {
          deployer = getTextValue(element);
        }
      }
    }
    // Skipped for display reads, where appName may be null and every prefixed alias would
    // otherwise be rejected.
    if (!visualiseFromNWA) {
      for (DSAliasProperties dsAliasProperties : aliasesSet) {
        isAllowedAliasDSName(appName, dsAliasProperties);
      }
    }
    // The generated alias is the native alias prefix plus "/" plus appName, on the system native
    // data source, with READ_COMMITTED (2). If any collected alias already has that name, whatever
    // its data source, nothing is added and added[0] is false; otherwise it is added and added[0]
    // is true.
    if (generateDefaultJPANativeDSAlias) {
      DSAliasProperties generatedAliasProps = new DSAliasProperties();
      generatedAliasProps.setDsName(sysNativeDSDescr.getDataSourceName());
      String aliasNameToGenerate = PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX + "/" + appName;

      generatedAliasProps.setAliasName(aliasNameToGenerate);
      generatedAliasProps.setIsolationLevel(2);
      boolean found = false;
      for (DSAliasProperties dsAliasProperties : aliasesSet) {
        String dsAliasNameTmp = dsAliasProperties.getAliasName();
        if ((dsAliasNameTmp.equals(generatedAliasProps.getAliasName()))) {
          added[0] = false;
          found = true;
          if (location.beDebug()) {
            location.logT(100, "Alias already exists, AliasProps: " + generatedAliasProps);
          }
          break;
        }
      }

      if (!found) {
        aliasesSet.add(generatedAliasProps);
        added[0] = true;
      }
    }
    // Entries for the same data source are merged by removing the array and putting back the one
    // CommonUtils.addAliasToArray returns.
    for (DSAliasProperties aliasProperties : aliasesSet) {
    	aliasProperties.setDeployer(deployer);
    	String dataSourceName = aliasProperties.getDsName();
    	if (!aliases.containsKey(dataSourceName)) {
    		aliases.put(dataSourceName, new DSAliasProperties[] { aliasProperties });
    	} else {
    		DSAliasProperties[] arr = (DSAliasProperties[])aliases.remove(dataSourceName);    		
    		arr = CommonUtils.addAliasToArray(aliasProperties, arr);
    		aliases.put(dataSourceName, arr);
    	}
    }
    
    return aliases;
  }

  /**
   * Restricts only aliases under the native default alias prefix from PoolFrame: a name that
   * starts with the prefix and "/" must be exactly prefix/appName. Example with prefix P and
   * application "shop": "P/shop" passes, "P/other" throws dbpool_0026, and "jdbc/x" or plain "P"
   * are not checked. A null appName rejects every prefixed name.
   */
  public static void isAllowedAliasDSName(String appName, DSAliasProperties dsAliasProperties)
    throws BaseDeploymentException
  {
    String aliasName = dsAliasProperties.getAliasName();

    if ((aliasName.startsWith(PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX + "/")) && (!aliasName.equals(PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX)))
    {
      if (appName == null) {
        throw new BaseDeploymentException("dbpool_0026", new Object[] { dsAliasProperties.getDsName(), aliasName });
      }
      String aliasNameToGenerate = PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX + "/" + appName;

      if (!aliasName.equals(aliasNameToGenerate))
        throw new BaseDeploymentException("dbpool_0026", new Object[] { dsAliasProperties.getDsName(), aliasName });
    }
  }

  /**
   * Looks for application-name among the direct children of the first root found, trying
   * data-sources, app-data-source and data-source-aliases in that order. The first
   * application-name decides: empty text throws dbpool_0601, and none at all throws dbpool_0608.
   * The file stream is closed before the document is walked.
   */
  public static String getApplicationName(File xmlFile)
    throws IOException, IllegalArgumentException
  {
    InputStream xmlStream = new BufferedInputStream(new FileInputStream(xmlFile));
    Document doc;
    try {
      doc = parseXMLStream(xmlStream);
    } finally {
      xmlStream.close();
    }
    // The roots are tried in turn because the same lookup serves both data-sources files and alias
    // files.
    Node mainTag = doc.getElementsByTagName("data-sources").item(0);

    if (mainTag == null) {
      mainTag = doc.getElementsByTagName("app-data-source").item(0);
    }

    if (mainTag == null) {
      mainTag = doc.getElementsByTagName("data-source-aliases").item(0);
    }

    if (mainTag == null) {
      throw new BaseIllegalArgumentException("dbpool_0603", "data-sources> or <data-source-aliases");
    }
    NodeList mainList = mainTag.getChildNodes();
    for (int i = 0; i < mainList.getLength(); i++) {
      if (mainList.item(i).getNodeType() == 1) {
        Element element = (Element)mainList.item(i);
        String tag = element.getNodeName();
        if (tag.equals("application-name")) {
          String appName = getTextValue(element);
          if (!"".equals(appName)) {
            return appName;
          }
          throw new BaseIllegalArgumentException("dbpool_0601", "application-name");
        }

      }

    }

    throw new BaseIllegalArgumentException("dbpool_0608");
  }

  /**
   * Builds the system data source descriptor, or its native variant when sysNativeDSNamePrefix is
   * given, from flat properties named prefix + "." + key. Keys with no default throw dbpool_0604
   * through getStringProperty when missing: dataSourceName always, and driverClassName, URL, User
   * and Password when no connect info is found. Numeric keys fall back to defaults when missing or
   * empty and throw dbpool_0605 when they cannot be parsed. The result is always marked as a
   * default data source with setNewDriver(false).
   */
  public static JDBCDescriptor loadJdbcDescriptor(Properties sysDSProps, ApplicationServiceContext serviceContext, String sysDSNamePrefix, String sysNativeDSNamePrefix)
  {
    JDBCDescriptor descr = new JDBCDescriptor();

    String sysDsNameOrExc = getStringProperty(sysDSProps, sysDSNamePrefix + ".dataSourceName", null);
    descr.setDataSourceName(sysDsNameOrExc);

    if (sysNativeDSNamePrefix == null) {
      // In the plain case, aliases come from the sysDS prefix; in the native case they are read
      // later from the native prefix instead.
      descr.setAliases(getAliasArrayProperty(sysDSProps, sysDSNamePrefix + ".aliases", descr.getDataSourceName()));
    }

    // Defaults when a key is missing or empty: driver name SYSTEM_DRIVER, 0 initial connections,
    // 25 maximum, 120 wait and 0 lifetime.
    descr.setDriverName(getStringProperty(sysDSProps, sysDSNamePrefix + ".driverName", "SYSTEM_DRIVER"));

    descr.setInitConnections(getIntProperty(sysDSProps, sysDSNamePrefix + ".initialConnections", 0).intValue());

    descr.setMaxConnections(getIntProperty(sysDSProps, sysDSNamePrefix + ".maximumConnections", 25).intValue());

    descr.setMaxTimeToWaitConn(getIntProperty(sysDSProps, sysDSNamePrefix + ".maxTimeToWaitConnection", 120).intValue());

    int connLifeTime = getIntProperty(sysDSProps, sysDSNamePrefix + ".connectionLifetime", 0).intValue();
    descr.setConnLifetime(connLifeTime);
    // The cleanup interval defaults to a quarter of the lifetime, using integer division. A
    // lifetime of 600 gives 150, and a lifetime of 3 gives 0.
    descr.setRunCleanupThread(getIntProperty(sysDSProps, sysDSNamePrefix + ".runCleanupThreadInterval", connLifeTime / 4).intValue());

    if (sysNativeDSNamePrefix == null) {
      descr.setSQLEngine(getStringProperty(sysDSProps, sysDSNamePrefix + ".SQLEngine", "open_sql"));
    }

    // A missing key gives "-1", which matches no name and leaves the level unset; unknown names
    // are ignored the same way, without a message. Under open_sql, NONE, REPEATABLE_READ and
    // SERIALIZABLE are logged and dropped, which leaves -1.
    String isolationLevelName = getStringProperty(sysDSProps, sysDSNamePrefix + ".isolationLevel", "-1");
    int isolationLevel = -1;
    if ("TRANSACTION_NONE".equals(isolationLevelName)) {
      if ("open_sql".equalsIgnoreCase(descr.getSQLEngine())) {
        if (location.beLogged(400))
          location.logT(400, "DataSource '" + descr.getDataSourceName() + "': TRANSACTION_NONE is an illegal isolation level for the Open SQL engine and it will be ignored.");
      }
      else isolationLevel = 0; 
    }
    else if ("TRANSACTION_READ_UNCOMMITTED".equals(isolationLevelName)) {
      isolationLevel = 1;
    } else if ("TRANSACTION_READ_COMMITTED".equals(isolationLevelName)) {
      isolationLevel = 2;
    } else if ("TRANSACTION_REPEATABLE_READ".equals(isolationLevelName)) {
      if ("open_sql".equalsIgnoreCase(descr.getSQLEngine())) {
        if (location.beLogged(400))
          location.logT(400, "DataSource '" + descr.getDataSourceName() + "': TRANSACTION_REPEATABLE_READ is an illegal isolation level for the Open SQL engine and it will be ignored.");
      }
      else isolationLevel = 4; 
    }
    else if ("TRANSACTION_SERIALIZABLE".equals(isolationLevelName)) {
      if ("open_sql".equalsIgnoreCase(descr.getSQLEngine())) {
        if (location.beLogged(400))
          location.logT(400, "DataSource '" + descr.getDataSourceName() + "': TRANSACTION_SERIALIZABLE is an illegal isolation level for the Open SQL engine and it will be ignored.");
      }
      else isolationLevel = 8; 
    }
    descr.setIsolationLevel(isolationLevel);

    // additionalProperties uses the "key1=value1, key2=value2" form.
    String addProperties = getStringProperty(sysDSProps, sysDSNamePrefix + ".additionalProperties", "");

    Properties props = new Properties();
    try {
      // If parsing throws, the error is traced and props keeps the empty Properties created above,
      // so loading goes on.
      props = getPropertiesFromKeyValueString(addProperties);
    } catch (Exception e) {
      location.traceThrowableT(500, "Error parsing property \"" + sysDSNamePrefix + ".additionalProperties\"", e);
    }
    descr.setProps1x(props);

    if (sysNativeDSNamePrefix != null)
    {
      // The native name defaults to the system name plus PoolFrame's native suffix.
      // convertJDBCDescrToProps uses the same suffix to pick the "sysNativeDS" prefix when writing
      // back.
      String sysNativeDsName = getStringProperty(sysDSProps, sysNativeDSNamePrefix + ".dataSourceName", sysDsNameOrExc + PoolFrame.SAP_DEFAULT_NATIVE_DS_SUFFIX);

      descr.setDataSourceName(sysNativeDsName);
      // The native variant always uses native_sql.
      descr.setSQLEngine("native_sql");

      DSAliasProperties[] nativeDsAliases = getAliasArrayProperty(sysDSProps, sysNativeDSNamePrefix + ".aliases", descr.getDataSourceName());

      descr.setAliases(nativeDsAliases);

      boolean throwExcIfNoDefaultValue = false;
      // Passing false keeps a missing key from throwing. When the key is present, its properties
      // replace, rather than merge with, those read from the sysDS prefix.
      String customAddProperties = getStringProperty(sysDSProps, sysNativeDSNamePrefix + ".additionalProperties", null, throwExcIfNoDefaultValue);

      if (customAddProperties != null) {
        Properties customProps = new Properties();
        try {
          customProps = getPropertiesFromKeyValueString(customAddProperties);
        } catch (Exception e) {
          location.traceThrowableT(500, "Error parsing property \"" + sysNativeDSNamePrefix + ".additionalProperties\"", e);
        }
        descr.setProps1x(customProps);
      }
    }

    descr.setNewDriver(false);

    descr.setDefaultDS(true);

    // Connect info is looked up first under the prefix, then as rdbms.connection in the
    // configuration manager's current properties. When either is found, driver class, URL, user
    // and password are set to a fixed mask instead of being read.
    String dbConnectInfo = getStringProperty(sysDSProps, sysDSNamePrefix + ".DBConnectInfo", "");
    if ("".equals(dbConnectInfo)) {
      Properties configManProps = serviceContext.getCoreContext().getConfigurationHandlerFactory().getCurrentProperties();

      String configDBConnectInfo = configManProps.getProperty("rdbms.connection");

      if ((configDBConnectInfo == null) || (configDBConnectInfo.equals(""))) {
        descr.setDriverClassName(getStringProperty(sysDSProps, sysDSNamePrefix + ".driverClassName", null));
        descr.setURL(getStringProperty(sysDSProps, sysDSNamePrefix + ".URL", null));
        descr.setUsername(getStringProperty(sysDSProps, sysDSNamePrefix + ".User", null));

        String encryptedPwd = getStringProperty(sysDSProps, sysDSNamePrefix + ".isPasswordEncrypted", "no");
        String password = getStringProperty(sysDSProps, sysDSNamePrefix + ".Password", null);

        // Both "yes" and "true", in any case, mark the stored password as encoded;
        // convertJDBCDescrToProps writes "true" or "false".
        if (("yes".equalsIgnoreCase(encryptedPwd)) || ("true".equalsIgnoreCase(encryptedPwd)))
        {
          descr.setPassword(decrypt(password));
        } else {
          descr.setPassword(password);
        }
      } else {
        // The configuration value becomes this descriptor's connect info, so
        // convertJDBCDescrToProps later writes it back as DBConnectInfo under the prefix.
        descr.setDBConnectInfo(configDBConnectInfo);
        descr.setDriverClassName("**********");
        descr.setURL("**********");
        descr.setUsername("**********");
        descr.setPassword("**********");
      }

    } else {
      descr.setDBConnectInfo(dbConnectInfo);
      descr.setDriverClassName("**********");
      descr.setURL("**********");
      descr.setUsername("**********");
      descr.setPassword("**********");
    }

    return descr;
  }

  /**
   * Splits the string on commas, then splits each pair at its first '=', trimming keys and values.
   * Example: "a=1, b=x=y" gives a→"1" and b→"x=y". A pair without text on both sides of an '=',
   * such as "a=" or "a", throws IllegalArgumentException. Values cannot contain commas.
   */
  private static Properties getPropertiesFromKeyValueString(String keyValStr)
    throws IllegalArgumentException
  {
    if ((keyValStr == null) || (keyValStr.length() == 0)) {
      return new Properties();
    }
    Properties result = new Properties();
    StringTokenizer commaTokenizer = new StringTokenizer(keyValStr, ",");
    while (commaTokenizer.hasMoreTokens()) {
      String keyValuePair = commaTokenizer.nextToken();
      keyValuePair = keyValuePair.trim();
      // Tokenizing on '=' skips empty tokens, so the count only shows whether text exists on both
      // sides of some '='.
      StringTokenizer equalsSignTokenizer = new StringTokenizer(keyValuePair, "=");
      int tokenNum = equalsSignTokenizer.countTokens();
      if (tokenNum < 2) {
        throw new IllegalArgumentException(new StringBuilder().append("String ").append(keyValuePair).append(" is not a key=value pair. The property value ").append(keyValStr).append("does not conform to the \"key1=value1, key2=value2\" syntax.").toString());
      }

      String key = equalsSignTokenizer.nextToken().trim();
      // nextToken("") switches the delimiters to none, so the rest of the pair is returned with
      // its leading '=' ("=x=y"), and substring(1) cuts that '=' off.
      String value = equalsSignTokenizer.nextToken("").substring(1).trim();
      result.setProperty(key, value);
    }
    return result;
  }

  /**
   * A missing key with a null default throws dbpool_0604; a present but empty value is returned as
   * "".
   */
  private static String getStringProperty(Properties props, String name, String defValue)
  {
    boolean throwExcIfNoDefaultValue = true;
    return getStringProperty(props, name, defValue, throwExcIfNoDefaultValue);
  }

  /**
   * With throwExcIfNoDefaultValue false, a missing key returns defValue, even when it is null.
   */
  private static String getStringProperty(Properties props, String name, String defValue, boolean throwExcIfNoDefaultValue)
  {
    String value = props.getProperty(name);
    if (value == null) {
      if ((defValue == null) && (throwExcIfNoDefaultValue)) {
        throw new BaseIllegalArgumentException("dbpool_0604", name);
      }
      return defValue;
    }
    return value;
  }

  /**
   * Reads a comma-separated list of alias declarations, each a name optionally followed by
   * ";isolation-level=N", ";max-connections=N" and ";deployer". Example:
   * "jdbc/a;isolation-level=2, jdbc/b" gives jdbc/a with level 2, and jdbc/b with nothing set by
   * this method. The isolation level is numeric here, unlike the names used in XML. A parse error
   * is logged, and the alias keeps whatever was set before the error.
   */
  private static DSAliasProperties[] getAliasArrayProperty(Properties props, String name, String dsName)
  {
    // A missing key gives "", and so an empty array.
    String aliases = getStringProperty(props, name, "");

    StringTokenizer st = new StringTokenizer(aliases, ",");

    Vector aliasesVtr = new Vector();

    while (st.hasMoreTokens()) {
      DSAliasProperties aliasProps = new DSAliasProperties();

      String alias = st.nextToken().trim();

      StringTokenizer aliasTokenizer = new StringTokenizer(alias, ";");

      // The first ';' part is the alias name; everything after it is optional settings.
      String aliasName = aliasTokenizer.nextToken();
      try
      {
        while (aliasTokenizer.hasMoreTokens()) {
          String nextToken = aliasTokenizer.nextToken();

          // Tokens are matched by prefix, and the number is taken after the first '='; for example
          // "max-connections=10" gives 10.
          if (nextToken.startsWith("isolation-level")) {
            String isolationLevelString = nextToken.substring(nextToken.indexOf("=") + 1);
            int isoLevel = Integer.parseInt(isolationLevelString);
            aliasProps.setIsolationLevel(isoLevel);
          } else if (nextToken.startsWith("max-connections")) {
            String maxConnectionsString = nextToken.substring(nextToken.indexOf("=") + 1);
            int maxConnections = Integer.parseInt(maxConnectionsString);
            aliasProps.setMaxConnections(maxConnections);
          } else if (nextToken.startsWith("deployer")) {
            // Any deployer token sets "NWA", whatever follows it.
            aliasProps.setDeployer("NWA");
          }
        }
      }
      catch (Exception e) {
        if (location.beLogged(400)) {
          location.logT(400, "The alias '" + aliasName + "' declaration is not correct. Declaration : " + alias + " . Exception " + e);
        }
      }

      aliasProps.setAliasName(aliasName);
      aliasProps.setDsName(dsName);
      // Repeats are found with Vector.contains, so equality follows DSAliasProperties.equals; they
      // are logged and dropped.
      if (aliasesVtr.contains(aliasProps)) {
        if (location.beLogged(400)) {
          location.logT(400, "The alias '" + aliasName + "' is declared more than once in the default DataSource properties.");
        }

      }
      else
      {
        aliasesVtr.add(aliasProps);
      }
    }
    return (DSAliasProperties[])aliasesVtr.toArray(new DSAliasProperties[aliasesVtr.size()]);
  }

  /**
   * A missing or empty value gives defValue. Otherwise new Integer parses the text, and a failure
   * throws dbpool_0605 naming the key and its default, for example "sysDS.maximumConnections(25)".
   */
  private static Integer getIntProperty(Properties props, String name, int defValue)
  {
    boolean useDefaultValue = true;

    return getIntProperty(props, name, defValue, useDefaultValue);
  }

  /**
   * With useDefaultValue false, a missing key returns null, while an empty value still returns the
   * default.
   */
  private static Integer getIntProperty(Properties props, String name, int defValue, boolean useDefaultValue)
  {
    String value = props.getProperty(name);
    if ((value == null) && (!useDefaultValue)) {
      return null;
    }
    if ((value == null) || (value.equals(""))) {
      return new Integer(defValue);
    }
    try {
      return new Integer(value);
    } catch (NumberFormatException nfe) {
      throw new BaseIllegalArgumentException("dbpool_0605", new Object[] { name + "(" + defValue + ")", value }, nfe);
    }
  }

  /**
   * The inverse of loadJdbcDescriptor: flattens a descriptor into prefixed properties. It picks
   * "sysNativeDS" when the name ends with PoolFrame's native suffix, and "sysDS" otherwise.
   * Numeric settings are written only when positive, so zero or unset values fall back to
   * loadJdbcDescriptor's defaults on reload. Without connect info, driver class, URL and user must
   * be non-empty and the password non-null, or IllegalArgumentException is thrown.
   */
  public static Properties convertJDBCDescrToProps(JDBCDescriptor descr)
  {
    Properties props = new Properties();

    String dsName = descr.getDataSourceName();
    String sysDSNamePrefix = null;
    // The prefix is chosen before the name check; a null or empty name then throws
    // IllegalArgumentException.
    if ((dsName != null) && dsName.endsWith(PoolFrame.SAP_DEFAULT_NATIVE_DS_SUFFIX)) {
      sysDSNamePrefix = "sysNativeDS";
    } else {
      sysDSNamePrefix = "sysDS";
    }

    if ((dsName == null) || ("".equals(dsName))) {
      throw new IllegalArgumentException("You must specify a DataSource name.");
    }

    props.setProperty(sysDSNamePrefix + ".dataSourceName", dsName);

    DSAliasProperties[] aliases = descr.getAliases();

    // Example: jdbc/a with deployer "NWA" and isolation 2, plus plain jdbc/b, gives
    // "jdbc/a;deployer=NWA;isolation-level=2,jdbc/b". A comma follows every alias, and the last
    // one is cut off by the substring.
    if ((aliases != null) && (aliases.length != 0)) {
      StringBuffer aliasesBuffer = new StringBuffer();
      for (int i = 0; i < aliases.length; i++) {
        aliasesBuffer.append(aliases[i].getAliasName());
        
        if ((aliases[i].getDeployer() != null)&&(aliases[i].getDeployer().equals(NetWeaverAdministrator)))
        	aliasesBuffer.append(";deployer=NWA");
        if (aliases[i].getIsolationLevel() > -1) {
          aliasesBuffer.append(";");
          aliasesBuffer.append("isolation-level=");
          aliasesBuffer.append(aliases[i].getIsolationLevel());
        }

        if (aliases[i].getMaxConnections() > -1) {
          aliasesBuffer.append(";");
          aliasesBuffer.append("max-connections=");
          aliasesBuffer.append(aliases[i].getMaxConnections());
        }
        aliasesBuffer.append(',');
      }

      // An empty or null aliases array writes an empty value, so the key is always present.
      props.setProperty(sysDSNamePrefix + ".aliases", aliasesBuffer.substring(0, aliasesBuffer.length() - 1));
    } else {
      props.setProperty(sysDSNamePrefix + ".aliases", "");
    }

    String driver = descr.getDriverName();
    // SYSTEM_DRIVER is loadJdbcDescriptor's default driver name, so it is left out rather than
    // written.
    if ((driver != null) && (!"SYSTEM_DRIVER".equals(driver))) {
      props.setProperty(sysDSNamePrefix + ".driverName", driver);
    }

    int initConn = descr.getInitConnections();
    if (initConn > 0) {
      props.setProperty(sysDSNamePrefix + ".initialConnections", String.valueOf(initConn));
    }

    int maxConn = descr.getMaxConnections();
    if (maxConn > 0) {
      props.setProperty(sysDSNamePrefix + ".maximumConnections", String.valueOf(maxConn));
    }

    int maxTimeToWait = descr.getMaxTimeToWaitConn();
    if (maxTimeToWait > 0) {
      props.setProperty(sysDSNamePrefix + ".maxTimeToWaitConnection", String.valueOf(maxTimeToWait));
    }

    int connLifetime = descr.getConnLifetime();
    if (connLifetime > 0) {
      props.setProperty(sysDSNamePrefix + ".connectionLifetime", String.valueOf(connLifetime));
    }

    int runCleanup = descr.getRunCleanupThread();

    if (runCleanup > 0) {
      props.setProperty(sysDSNamePrefix + ".runCleanupThreadInterval", String.valueOf(runCleanup));
    }

    String sqlEngine = descr.getSQLEngine();
    // The engine is written as it is and must be non-null, since Properties rejects null values.
    props.setProperty(sysDSNamePrefix + ".SQLEngine", sqlEngine);

    // Mirrors the read side: under open_sql, NONE, REPEATABLE_READ and SERIALIZABLE are logged and
    // not written, and a level outside the switch writes nothing.
    int isoLvl = descr.getIsolationLevel();
    if (isoLvl != -1)
    {
      String isoLvlString = null;
      switch (isoLvl) {
      case 0:
        if ("open_sql".equalsIgnoreCase(sqlEngine)) {
          if (location.beLogged(400))
            location.logT(400, "DataSource '" + dsName + "': TRANSACTION_NONE is an illegal isolation level for the Open SQL engine and it will be ignored.");
        }
        else isoLvlString = "TRANSACTION_NONE"; 
        break;
      case 1:
        isoLvlString = "TRANSACTION_READ_UNCOMMITTED";
        break;
      case 2:
        isoLvlString = "TRANSACTION_READ_COMMITTED";
        break;
      case 4:
        if ("open_sql".equalsIgnoreCase(sqlEngine)) {
          if (location.beLogged(400))
            location.logT(400, "DataSource '" + dsName + "': TRANSACTION_REPEATABLE_READ is an illegal isolation level for the Open SQL engine and it will be ignored.");
        }
        else isoLvlString = "TRANSACTION_REPEATABLE_READ"; 
        break;
      case 8:
        if ("open_sql".equalsIgnoreCase(sqlEngine)) {
          if (location.beLogged(400))
            location.logT(400, "DataSource '" + dsName + "': TRANSACTION_SERIALIZABLE is an illegal isolation level for the Open SQL engine and it will be ignored.");
        }
        else isoLvlString = "TRANSACTION_SERIALIZABLE"; 
      }

      if (isoLvlString != null) {
        props.setProperty(sysDSNamePrefix + ".isolationLevel", isoLvlString);
      }
    }

    // A descriptor with connect info writes only DBConnectInfo; the masked driver, URL, user and
    // password that loadJdbcDescriptor set are not written.
    if (descr.getDBConnectInfo() == null) {
      String driverClass = descr.getDriverClassName();
      if ((driverClass == null) || ("".equals(driverClass))) {
        throw new IllegalArgumentException("You must specify a driver classname.");
      }
      props.setProperty(sysDSNamePrefix + ".driverClassName", driverClass);

      String url = descr.getURL();
      if ((url == null) || ("".equals(url))) {
        throw new IllegalArgumentException("You must specify an URL to the database.");
      }
      props.setProperty(sysDSNamePrefix + ".URL", url);

      String user = descr.getUsername();
      if ((user == null) || ("".equals(user))) {
        throw new IllegalArgumentException("You must specify an username.");
      }
      props.setProperty(sysDSNamePrefix + ".User", user);

      String pwd = descr.getPassword();
      if (pwd == null) {
        throw new IllegalArgumentException("You must specify a password.");
      }

      // The password is encoded only when the service's current properties already mark this
      // prefix's password as encrypted, with "true" or "yes" compared case-sensitively here. The
      // flag written next records which form was stored.
      boolean encryptPwd = false;

      Properties oldProps = PoolFrame.getServiceProperties();
      if (oldProps != null) {
        String isPwdEnc = oldProps.getProperty(sysDSNamePrefix + ".isPasswordEncrypted");

        if ((isPwdEnc != null) && (("true".equals(isPwdEnc)) || ("yes".equals(isPwdEnc))))
        {
          encryptPwd = true;
        }

      }

      if (encryptPwd) {
        pwd = encrypt(pwd);
      }

      props.setProperty(sysDSNamePrefix + ".Password", pwd);
      props.setProperty(sysDSNamePrefix + ".isPasswordEncrypted", String.valueOf(encryptPwd));
    } else {
      props.setProperty(sysDSNamePrefix + ".DBConnectInfo", descr.getDBConnectInfo());
    }

    return props;
  }

  /**
   * Returns the trimmed value of the first child only when that child is a text node (type 3). An
   * element that is empty, or that starts with a comment, a child element or CDATA, gives "". Text
   * split across several nodes is cut at the first one. A null element also gives "".
   */
  private static String getTextValue(Element element)
  {
    if (element == null) {
      return new String();
    }

    Node node = element.getFirstChild();
    if ((node != null) && (node.getNodeType() == 3)) {
      String value = node.getNodeValue();
      return value.trim();
    }
    return "";
  }

  /**
   * Writes one data-source element from the descriptor, with noPassword deciding between masked
   * and encoded passwords.
   */
  private static void addDataSource(Document mainDocument, Element el, JDBCDescriptor descr, boolean noPassword)
  {
    Element dsElem = mainDocument.createElement("data-source");
    el.appendChild(dsElem);

    String description = descr.getDescription();
    if ((description != null) && (!"".equals(description))) {
      load(mainDocument, dsElem, description, "description");
    }

    load(mainDocument, dsElem, descr.getDataSourceName(), "data-source-name");

    // Only alias names are written here; the aliases' isolation level and connection limit are not
    // stored in this element.
    DSAliasProperties[] aliases = descr.getAliases();
    if ((aliases != null) && (aliases.length > 0)) {
      for (int i = 0; i < aliases.length; i++) {
        load(mainDocument, dsElem, aliases[i].getAliasName(), "alias");
      }

    }

    load(mainDocument, dsElem, descr.getDriverName(), "driver-name");

    // init-connections is written only when positive, while max-connections and the wait time are
    // also written when 0; a negative value leaves the element out.
    if (descr.getInitConnections() > 0) {
      load(mainDocument, dsElem, String.valueOf(descr.getInitConnections()), "init-connections");
    }

    if (descr.getMaxConnections() >= 0) {
      load(mainDocument, dsElem, String.valueOf(descr.getMaxConnections()), "max-connections");
    }

    if (descr.getMaxTimeToWaitConn() >= 0) {
      load(mainDocument, dsElem, String.valueOf(descr.getMaxTimeToWaitConn()), "max-time-to-wait-connection");
    }

    // Both expiration values are written together, or neither is.
    if (descr.isExpControlEnabled()) {
      Element expControl = mainDocument.createElement("expiration-control");
      dsElem.appendChild(expControl);
      load(mainDocument, expControl, String.valueOf(descr.getConnLifetime()), "connection-lifetime");

      load(mainDocument, expControl, String.valueOf(descr.getRunCleanupThread()), "run-cleanup-thread");
    }

    if (descr.getIsolationLevel() > -1) {
      load(mainDocument, dsElem, getIsolationLevel(descr.getIsolationLevel()), "isolation-level");
    }

    // isolation-level is written before sql-engine, so processDataSource's open_sql check, which
    // sees only an earlier level, finds it on read.
    if (descr.getSQLEngine() != null) {
      load(mainDocument, dsElem, descr.getSQLEngine(), "sql-engine");
    }

    // The flag picks exactly one of jdbc-2.0 and jdbc-1.x, the same flag processDataSource sets
    // from whichever element it reads.
    if (descr.isNewDriver()) {
      Element jdbc20Elem = mainDocument.createElement("jdbc-2.0");
      dsElem.appendChild(jdbc20Elem);
      // Only the class name that matches the XA flag is written.
      if (descr.isXADS()) {
        load(mainDocument, jdbc20Elem, descr.getXADSClassName(), "xads-class-name");
      } else {
        load(mainDocument, jdbc20Elem, descr.getCPDSClassName(), "cpds-class-name");
      }

      String objFactory = descr.getObjectFactory();
      if ((objFactory != null) && (!"".equals(objFactory))) {
        load(mainDocument, jdbc20Elem, objFactory, "object-factory");
      }

      Properties props = descr.getProps20();

      // Typed names are substituted only when there are properties and an object factory is
      // present. Example: a property "port", with "port[x]" in the typed-name list, is written as
      // "port[x]".
      if ((props != null) && (props.size() != 0) && (objFactory != null) && (objFactory.length() != 0))
      {
        List<String> props20NamesWithTypes = descr.getProps20NamesWithTypes();
        if ((props20NamesWithTypes != null) && (props20NamesWithTypes.size() != 0)) {
          props = convertPropertiesAddTypes(props, props20NamesWithTypes);
        }
      }

      if (props != null) {
        Enumeration enumeration = props.keys();
        Element props20Elem = mainDocument.createElement("properties");
        // The properties element is attached only when there is at least one property, so an empty
        // Properties leaves no empty element.
        if (enumeration.hasMoreElements()) jdbc20Elem.appendChild(props20Elem);
        while (enumeration.hasMoreElements()) {
          Element propElem = mainDocument.createElement("property");
          props20Elem.appendChild(propElem);
          String key = (String)enumeration.nextElement();
          load(mainDocument, propElem, key, "property-name");
          // A property named password, in any case, is masked or encoded like the jdbc-1.x
          // password element, and processDataSource decodes it on read through the encrypted
          // attribute.
          if ("password".equalsIgnoreCase(key)) {
            if (noPassword) {
              load(mainDocument, propElem, "**********", "property-value");
            }
            else {
              load(mainDocument, propElem, encrypt(props.getProperty(key)), "property-value", "true", "encrypted");
            }
          } else {
            load(mainDocument, propElem, props.getProperty(key), "property-value");
          }
        }

      }

    }
    else
    {
      Element jdbc1xElem = mainDocument.createElement("jdbc-1.x");
      dsElem.appendChild(jdbc1xElem);
      load(mainDocument, jdbc1xElem, descr.getDriverClassName(), "driver-class-name");
      load(mainDocument, jdbc1xElem, descr.getURL(), "url");
      load(mainDocument, jdbc1xElem, descr.getUsername(), "user-name");

      // The mask is written as plain text without the encrypted attribute, so a reader takes the
      // mask itself as the password.
      if (noPassword) {
        load(mainDocument, jdbc1xElem, "**********", "password");
      }
      else {
        load(mainDocument, jdbc1xElem, encrypt(descr.getPassword()), "password", "true", "encrypted");
      }

      Properties props = descr.getProps1x();

      if (props != null) {
        Enumeration enumeration = props.keys();
        Element props1xElem = mainDocument.createElement("properties");
        if (enumeration.hasMoreElements()) jdbc1xElem.appendChild(props1xElem);
        while (enumeration.hasMoreElements()) {
          Element propElem = mainDocument.createElement("property");
          props1xElem.appendChild(propElem);
          String key = (String)enumeration.nextElement();
          load(mainDocument, propElem, key, "property-name");
          if ("password".equalsIgnoreCase(key)) {
            if (noPassword) {
              load(mainDocument, propElem, "**********", "property-value");
            }
            else {
              load(mainDocument, propElem, encrypt(props.getProperty(key)), "property-value", "true", "encrypted");
            }
          } else {
            load(mainDocument, propElem, props.getProperty(key), "property-value");
          }
        }

      }

    }
  }

  /**
   * Copies into a new Properties, renaming keys that have a typed form and keeping the others as
   * they are; the input is left unchanged.
   */
  private static Properties convertPropertiesAddTypes(Properties props20, List<String> props20NamesWithTypes)
  {
    Properties tempProps20 = new Properties();
    for (Iterator iterator = props20.keySet().iterator(); iterator.hasNext(); ) {
      String propertyName = (String)iterator.next();
      String propertyValue = (String)props20.get(propertyName);
      String propertyNameWithType = convertPropertyAddType(propertyName, props20NamesWithTypes);
      if (propertyNameWithType != null) {
        propertyName = propertyNameWithType;
      }
      tempProps20.put(propertyName, propertyValue);
    }
    return tempProps20;
  }

  /**
   * A name that already contains '[' (char 91) is returned as it is. Otherwise the first list
   * entry whose part before '[' equals the name is returned; for example "port" with ["host[a]",
   * "port[x]"] gives "port[x]". Entries without '[' are skipped, and no match gives null.
   */
  private static String convertPropertyAddType(String propertyName, List<String> props20NamesWithTypes) {
    if (propertyName.indexOf(91) != -1) {
      return propertyName;
    }

    for (String availableDataSourceProperty : props20NamesWithTypes) {
      int index = availableDataSourceProperty.indexOf(91);
      if (index != -1) {
        String availableDataSourcePropertyName = availableDataSourceProperty.substring(0, index);
        if (availableDataSourcePropertyName.equals(propertyName)) {
          return availableDataSourceProperty;
        }
      }
    }
    return null;
  }

  /**
   * One aliases element for one alias; the isolation level and connection limit are written only
   * when not -1.
   */
  private static void addExtendedAlias(Document mainDocument, Element el, DSAliasProperties alias, boolean noPassword)
  {
    Element dsElem = mainDocument.createElement("aliases");
    el.appendChild(dsElem);

    load(mainDocument, dsElem, alias.getDsName(), "data-source-name");

    load(mainDocument, dsElem, alias.getAliasName(), "alias");

    if (alias.getIsolationLevel() > -1) {
      load(mainDocument, dsElem, getIsolationLevel(alias.getIsolationLevel()), "isolation-level");
    }

    if (alias.getMaxConnections() > -1)
      load(mainDocument, dsElem, String.valueOf(alias.getMaxConnections()), "max-connections");
  }

  /**
   * The data-source-name is left out when null or empty, and a null statements array gives an
   * empty init-statements block.
   */
  private static void addDatabaseInitialization(Document mainDocument, Element dbInitElem, String dsName, StatementEntry[] statements)
  {
    Element databaseInitializationElem = mainDocument.createElement("init-statements");
    dbInitElem.appendChild(databaseInitializationElem);

    if ((dsName != null) && (!"".equals(dsName))) {
      load(mainDocument, databaseInitializationElem, dsName, "data-source-name");
    }

    // Statements keep their order, and ignore-error is written only for true, which matches
    // processDBInitXML's default of false.
    if (statements != null)
      for (int i = 0; i < statements.length; i++)
        if (statements[i].getIgnoreError())
          load(mainDocument, databaseInitializationElem, statements[i].getStatement(), "sql-statement", "true", "ignore-error");
        else
          load(mainDocument, databaseInitializationElem, statements[i].getStatement(), "sql-statement");
  }

  /**
   * -1 means unset for both fields, so an alias is extended as soon as either one is set,
   * including a connection limit of 0.
   */
  public static boolean isExtendedAlias(DSAliasProperties aliasProperties)
  {
    return (aliasProperties.getIsolationLevel() > -1) || (aliasProperties.getMaxConnections() > -1);
  }

  /**
   * Writes application-name first when one is given, then the aliases of each data source. When no
   * alias of a data source is extended, all its names go into one element; otherwise each alias
   * gets its own element, with the data source name repeated. Example: DS1 with a (isolation 2)
   * and b gives two aliases elements, while DS1 with plain a and b gives one element with two
   * alias children. Values must be DSAliasProperties[].
   */
  private static void addAliases(Document mainDocument, Element dataSourceAliasesElem, String appName, Hashtable aliases)
  {
    Element aliasesElem = null;
    Enumeration enumeration = aliases.keys();

    String dataSourceName = null;
    DSAliasProperties[] aliasesArr = null;

    if ((appName != null) && (!"".equals(appName))) {
      load(mainDocument, dataSourceAliasesElem, appName, "application-name");
    }
    if (enumeration != null) {
      while (enumeration.hasMoreElements()) {
        aliasesElem = mainDocument.createElement("aliases");
        dataSourceAliasesElem.appendChild(aliasesElem);

        dataSourceName = (String)enumeration.nextElement();
        load(mainDocument, aliasesElem, dataSourceName, "data-source-name");

        if (aliases != null) {
          Object getFromHashtable = null;
          getFromHashtable = aliases.get(dataSourceName);

          if (getFromHashtable != null) {
            aliasesArr = (DSAliasProperties[])getFromHashtable;

            if (aliasesArr.length > 0)
            {
              if (hasExtendedAliases(aliasesArr))
              {
                // extended aliases get one <aliases> element each
                for (int i = 0; i < aliasesArr.length; i++)
                {
                  load(mainDocument, aliasesElem, aliasesArr[i].getAliasName(), "alias");

                  if (aliasesArr[i].getIsolationLevel() > -1) {
                    load(mainDocument, aliasesElem, getIsolationLevel(aliasesArr[i].getIsolationLevel()), "isolation-level");
                  }
                  if (aliasesArr[i].getMaxConnections() >= 0) {
                    load(mainDocument, aliasesElem, String.valueOf(aliasesArr[i].getMaxConnections()), "max-connections");
                  }
                  // A new element is opened only between aliases, so the last alias leaves no
                  // empty element behind it.
                  if (i < aliasesArr.length - 1)
                  {
                    aliasesElem = mainDocument.createElement("aliases");
                    dataSourceAliasesElem.appendChild(aliasesElem);
                    load(mainDocument, aliasesElem, dataSourceName, "data-source-name");
                  }
                }
              } else {
                for (int i = 0; i < aliasesArr.length; i++) {
                  load(mainDocument, aliasesElem, aliasesArr[i].getAliasName(), "alias");
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * True as soon as any alias in the array has an isolation level or connection limit set; an
   * empty array gives false.
   */
  private static boolean hasExtendedAliases(DSAliasProperties[] aliasesArr) {
    for (DSAliasProperties aliasProperties : aliasesArr) {
      if (isExtendedAlias(aliasProperties)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates tagName with one text child and appends it to el; a null value becomes an empty text
   * node. The attribute is set only when both its name and value are non-null. Returns the new
   * element.
   */
  private static Element load(Document mainDocument, Element el, String tagValue, String tagName, String attrValue, String attrName)
  {
    if (tagValue == null) {
      tagValue = "";
    }
    Element nextElement = mainDocument.createElement(tagName);
    if ((attrName != null) && (attrValue != null)) {
      nextElement.setAttribute(attrName, attrValue);
    }
    Text textNode = mainDocument.createTextNode(tagValue);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;
  }

  private static Element load(Document mainDocument, Element el, String tagValue, String tagName) {
    return load(mainDocument, el, tagValue, tagName, null, null);
  }

  /**
   * The inverse of the readers' name-to-number mapping; any other number gives "-1", which
   * processDataSource would reject as an isolation-level name.
   */
  public static String getIsolationLevel(int level) {
    switch (level) {
    case 0:
      return "TRANSACTION_NONE";
    case 1:
      return "TRANSACTION_READ_UNCOMMITTED";
    case 2:
      return "TRANSACTION_READ_COMMITTED";
    case 4:
      return "TRANSACTION_REPEATABLE_READ";
    case 8:
      return "TRANSACTION_SERIALIZABLE";
    default:
      return "-1";
    }
  }

  /**
   * Only emits an info trace when the URL contains the subprotocol tested below; it never rejects
   * a URL.
   */
  private static void verifyURL(String url)
  {
    if ((url.indexOf(":sap:") >= 0) && 
      (location.beLogged(300))) {
      location.infoT("XMLUtils.verifyURL(): URL contains :sap: subprotocol.");
    }
  }

  /**
   * Builds two data sources with two plain aliases each and prints the data-source-aliases XML
   * that generateXMLOutputStream writes for them; the deployers do not appear in the output.
   */
  public static void main(String[] args)
    throws Exception
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Hashtable<String, DSAliasProperties[]> aliases = new Hashtable<String, DSAliasProperties[]>();
    DSAliasProperties[] list = new DSAliasProperties[2];
    list[0] = createAlias("Deployer1", "AliasName1", "DsName1", -1, -1);
    list[1] = createAlias("Deployer2", "AliasName2", "DsName1", -1, -1);
    aliases.put("DsName1", list);
    list = new DSAliasProperties[2];
    list[0] = createAlias("Deployer1", "AliasName3", "DsName2", -1, -1);
    list[1] = createAlias("Deployer2", "AliasName4", "DsName2", -1, -1);
    aliases.put("DsName2", list);
    generateXMLOutputStream(aliases, baos);
    System.out.println(baos.toString());
  }
  /**
   * Each field is set as given; -1 leaves the isolation level or connection limit unset.
   */
  private static DSAliasProperties createAlias(String deployer, String aliasName, String dsName, int isolationLevel, int maxConnections) {
    DSAliasProperties alias = new DSAliasProperties();
    alias.setDeployer(deployer);
    alias.setAliasName(aliasName);
    alias.setDsName(dsName);
    alias.setIsolationLevel(isolationLevel);
    alias.setMaxConnections(maxConnections);
    return alias;
  }

  // Obfuscation only: splits each char's 8 bits into even/odd nibbles written as two hex digits.
  private static String encrypt(String s)
  {
    // Example: 'A' is 01000001. The even positions give 0000, written "0", and the odd positions
    // give 1001, written "9", so "A" becomes "09". A char above 255 has more than 8 bits and so
    // gives more than two digits. A null input throws NullPointerException.
    StringBuffer encrypted = new StringBuffer();

    for (int i = 0; i < s.length(); i++) {
      StringBuffer sb = new StringBuffer();

      // toBinaryString drops leading zeros, so the loop pads to 8 digits before splitting; 'A'
      // comes back as 7 digits, and without the padding its bits would land on the wrong
      // positions.
      String chBin = Integer.toBinaryString(s.charAt(i));
      for (int j = 8; j > chBin.length(); j--) {
        sb.append('0');
      }
      sb.append(chBin);

      StringBuffer even = new StringBuffer(sb.length() / 2);
      StringBuffer odd = new StringBuffer(sb.length() / 2);
      for (int j = 0; j < sb.length(); j++) {
        if (j % 2 == 0)
          even.append(sb.charAt(j));
        else {
          odd.append(sb.charAt(j));
        }
      }
      encrypted.append(Integer.toHexString(Integer.parseInt(even.toString(), 2)));
      encrypted.append(Integer.toHexString(Integer.parseInt(odd.toString(), 2)));
    }
    return encrypted.toString();
  }

  /**
   * Reads two hex digits per char, pads each to 4 bits and interleaves them, with the first digit
   * on the even positions. Example: "09" gives 0000 and 1001, which interleave to 01000001, the
   * char 'A'. An odd length makes substring throw, and a non-hex digit makes parseInt throw
   * NumberFormatException.
   */
  private static String decrypt(String s)
  {
    StringBuffer decrypted = new StringBuffer();

    // i steps by two, one output char per pair of hex digits.
    for (int i = 0; i < s.length(); i += 2) {
      String chBin = Integer.toBinaryString(Integer.parseInt(s.substring(i, i + 1), 16));
      StringBuffer even = new StringBuffer();
      for (int j = 4; j > chBin.length(); j--) {
        even.append('0');
      }
      even.append(chBin);
      chBin = Integer.toBinaryString(Integer.parseInt(s.substring(i + 1, i + 2), 16));
      StringBuffer odd = new StringBuffer();
      for (int j = 4; j > chBin.length(); j--) {
        odd.append('0');
      }
      odd.append(chBin);

      StringBuffer sb = new StringBuffer(even.length() + odd.length());
      for (int j = 0; j < even.length(); j++) {
        sb.append(even.charAt(j));
        sb.append(odd.charAt(j));
      }

      // Eight interleaved bits give one char between 0 and 255.
      decrypted.append((char)Integer.parseInt(sb.toString(), 2));
    }

    return decrypted.toString();
  }

  /**
   * Parses with validation through one shared parser, created on the first call under this class's
   * class loader. The synchronization stops two callers from using it at once. A SAXException is
   * wrapped as BaseIllegalArgumentException dbpool_0600, while an IOException passes through.
   */
  static synchronized Document parseXMLStream(InputStream xmlStream) throws IOException {
    if (domParser == null) {
      ClassLoader previousLoader = null;
      try {
        previousLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(XMLUtils.class.getClassLoader());
        domParser = new StandardDOMParser();
        // Validation and the resolver are set only once, when the parser is created, and then
        // apply to every later parse.
        domParser.setValidation(true);
        // the DTDs the pool's documents name (DATA_SOURCES_DTD, DATA_SOURCE_ALIASES_DTD) are read beside this class
        domParser.setEntityResolver((publicId, systemId) -> {
          // Only the last path segment of the system id is used: ".../db-init.dtd" or plain
          // "db-init.dtd" both look up the resource db-init.dtd beside this class. Returning null,
          // as for a missing resource, leaves resolution to the parser's default behaviour.
          InputStream dtd = systemId == null ? null : XMLUtils.class.getResourceAsStream(systemId.substring(systemId.lastIndexOf('/') + 1));
          return dtd == null ? null : new org.xml.sax.InputSource(dtd);
        });
      }
      finally {
        Thread.currentThread().setContextClassLoader(previousLoader);
      }
    }
    try
    {
      // The caller owns the stream; this method does not close it.
      return domParser.parse(xmlStream);
    } catch (SAXException saxException) {
      throw new BaseIllegalArgumentException("dbpool_0600", new Object[] { "SAXException", "XMLUtils.parseXMLStream()" }, saxException);
    }
  }

  /**
   * One DocumentBuilder from the default JAXP factory, created under this class's loader.
   * DocumentBuilder is not guaranteed to be thread-safe, which is why the method is synchronized.
   * A configuration failure is rethrown as BaseIOException dbpool_0500.
   */
  private static synchronized Document createNewDocument() throws IOException
  {
    if (docBuilder == null) {
      ClassLoader previousLoader = null;
      try {
        previousLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(XMLUtils.class.getClassLoader());

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        docBuilder = factory.newDocumentBuilder();
      } catch (ParserConfigurationException pcfe) {
        throw new BaseIOException("dbpool_0500", "javax.xml.parsers.DocumentBuilder", pcfe);
      } finally {
        Thread.currentThread().setContextClassLoader(previousLoader);
      }
    }
    // Each call returns a new, empty Document from the shared builder.
    return docBuilder.newDocument();
  }
}
