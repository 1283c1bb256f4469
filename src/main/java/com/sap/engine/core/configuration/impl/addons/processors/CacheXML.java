package com.sap.engine.core.configuration.impl.addons.processors;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *  The class is responsible of the conversion from a Map structure to XML
 *  and vice versa.
 *
 *  The result Map structure:<br>
 *  <pre><br>
 *  root                              TreeMap
 *  |-- NAME_GLOBAL                   TreeMap (optional)
 *  |   |-- attribute name            String
 *  |       ...
 *  |   `-- attribute name            String
 *  `-- NAME_REGIONS                  TreeMap (optional)
 *      |-- region name               TreeMap
 *      |   |-- NAME_REGION           TreeMap (region and additional properties)
 *      |   |   |-- property key      String
 *      |   |       ...
 *      |   |   `-- property key      String
 *      |   |-- NAME_STORAGE          TreeMap (only if plugins are given)
 *      |   |   |-- property key      String
 *      |   |       ...
 *      |   |   `-- property key      String
 *      |   `-- NAME_EVICTION         TreeMap (only if plugins are given)
 *      |       |-- property key      String
 *      |           ...
 *      |       `-- property key      String
 *          ...
 *      `-- region name               TreeMap
 *          `-- ...
 *  </pre><br>
 */
public class CacheXML implements EntityResolver
{
  /**
   * Target stream for printMap only.
   */
  private static PrintStream  m_sysOut = System.out;

  // constants
  public final static String GLOBAL_TOTAL_SIZE = "total_size";

    // output encoding
    private static final Charset CHARSET = Charset.forName("UTF-8");
  
  //Storage types values
  /**
   * Storage type value. Represents a local non-persistent hash map in memory.
   */
  public final static String TYPE_STORAGE_HASH_MAP = "STORAGE_HASH_MAP";
  /**
   * Storage type value. Represents a local non-persistent soft reference hash 
   * map in memory.
   */
  public final static String TYPE_STORAGE_SOFT_MAP = "STORAGE_SOFT_MAP";
  /**
   * Storage type value. Represents a cluster-wide storage. In case of shared 
   * cache, distributes entries.
   */
  public final static String TYPE_STORAGE_SHARED_MAP = "STORAGE_SHARED_MAP";
  /**
   * Storage type value. Represents a cluster-wide storage. In case of shared
   * cache, replicates entries.
   */
  public final static String TYPE_STORAGE_SHARED_COPY = "STORAGE_SHARED_COPY";
  /**
   * Storage type value. File storage.
   */
  public final static String TYPE_STORAGE_FILE = "STORAGE_FILE";
  /**
   * Storage type value. Database storage.
   */
  public final static String TYPE_STORAGE_DB = "STORAGE_DB";
  /**
   * Storage type value. Combined write-back storage.
   */
  public final static String TYPE_STORAGE_COMB_WRITE_BACK = "STORAGE_COMB_WRITE_BACK";
  /**
   * Storage type value. Combined write-through storage.
   */
  public final static String TYPE_STORAGE_COMB_WRITE_THROUGH = "STORAGE_COMB_WRITE_THROUGH";
  
  //Eviction types values
  /**
   * Value of the eviction type. Evicts an object, if the count or size 
   * threshold is reached . Takes elements from a local region.
   */
  public final static String TYPE_EVICTION_LOCAL_LRU = "EVICTION_LOCAL_LRU";
  /**
   * Value of the eviction type. Evicts an object, if the count or size 
   * threshold is reached. In case of shared cache takes elements from the whole
   * cache.
   */
  public final static String TYPE_EVICTION_SHARED_LRU = "EVICTION_SHARED_LRU";
  
  //Region properties related names
  /**
   * Property key. Represents the region description.
   */
  public final static String PROP_DESCRIPTION = "_DESCRIPTION";
  /**
   * Property key. Represents the principal, under which user the cache
   * operations are executed.
   */
  public final static String PROP_PRINCIPAL = "_CACHE_PRINCIPAL";
  /**
   * Property key. Represents the weight of the region. Used to determine which
   * region to implicitly evict, when the cache region is full.
   */
  public final static String PROP_WEIGHT = "_WEIGHT";
  /**
   * Property key. Represents the parent of the region. In case of nested region
   * names the region takes the lookup key path from the parent.
   */
  public final static String PROP_PARENT = "_PARENT";
  /**
   * Property key. Number of cache entries in a region at which eviction starts.
   * The value depends on the eviction type used.
   */
  public final static String PROP_COUNT_START_OF_EVICTION_THRESHOLD = "_COUNT_START_OF_EVICTION_THRESHOLD";
  /**
   * Property key. Regions number of cache entries has reached a critical value.
   * Eviction on this specific region is favorized / preferred by the system / 
   * handling service.
   */
  public final static String PROP_COUNT_CRITICAL_LIMIT_THRESHOLD = "_COUNT_CRITICAL_LIMIT_THRESHOLD";
  /**
   * Property key. Maximum limit of cache entries in a region, next are rejected.
   */
  public final static String PROP_COUNT_UPPER_LIMIT_THRESHOLD = "_COUNT_UPPER_LIMIT_THRESHOLD";
  /**
   * Property key. Size of the objects in a region at which eviction starts.
   * The value depends on the eviction type used.
   */
  public final static String PROP_SIZE_START_OF_EVICTION_THRESHOLD = "_SIZE_START_OF_EVICTION_THRESHOLD";
  /**
   * Property key. Region s data size has reached a critical value.
   * Eviction on this region is favorized / preferred by the system / handling 
   * service.
   */
  public final static String PROP_SIZE_CRITICAL_LIMIT_THRESHOLD = "_SIZE_CRITICAL_LIMIT_THRESHOLD";
  /**
   * Property key. Maximum size limit of a region, above it entries are rejected.
   */
  public final static String PROP_SIZE_UPPER_LIMIT_THRESHOLD = "_SIZE_UPPER_LIMIT_THRESHOLD";
  /**
   * Property key. Reflects which direct invalidation mode is used for the 
   * region. 
   */
  public final static String PROP_DIRECT_INVALIDATION_MODE = "_DIRECT_INVALIDATION_MODE";
  /**
   * Property key. Specifies the scope of the invalidated objects: in the scope 
   * of one application, or one server, or in a shared cache system consisting of
   * several servers invalidated cached objects can be distributed over the whole
   * cluster.
   */
  public final static String PROP_INVALIDATION_SCOPE = "_INVALIDATION_SCOPE";
  /**
   * Property key. Specifies the region scope.
   */
  public final static String PROP_REGION_SCOPE = "_REGION_SCOPE";
  public final static String PROP_LOGGING_MODE = "_LOGGING_MODE";
  public final static String PROP_SYNCHRONOUS = "_SYNCHRONOUS";
  public final static String PROP_INHERITABLE = "_INHERITABLE";
  public final static String PROP_CLEANUP_INTERVAL = "_CLEANUP_INTERVAL";
  
  public final static String PROP_IS_CLIENT_DEPENDENT = "_IS_CLIENT_DEPENDENT";

  //Map keys used internally
  /**
   * Storage type of the region. 
   */
  public final static String PROP_STORAGE_NAME = "_STORAGE_NAME";
  /**
   * Eviction type of the region. 
   */
  public final static String PROP_EVICTION_NAME = "_EVICTION_NAME";
  /**
   * The owner of the cache.
   */
  public final static String PROP_OWNER = "_OWNER";
  
  //Main XML tag names
  /**
   * Global configuration tag name.
   */
  public final static String NAME_GLOBAL = "global-configuration";
  /**
   * Region configuration tag name.
   */
  public final static String NAME_REGION = "region-configuration";
  /**
   * Storage configuration tag name.
   */
  public final static String NAME_STORAGE = "storage-configuration";
  /**
   * Eviction configuration tag name.
   */
  public final static String NAME_EVICTION = "eviction-configuration";
  /**
   * cache configuration tag name.
   */
  public final static String NAME_CENTRAL = "cache-configuration";
  /**
   * region tag name.
   */
  public final static String NAME_REGIONS = "regions";

  
  /**
   * Set once by the static initialization and used by MapToXML to create new documents and their
   * DOCTYPE.
   */
  private static DOMImplementation domImpl = null;

  // DTD related
  private static ClassLoader myLoader = null;
  private static String DTD_PREFIX = "com/sap/engine/core/configuration/impl/addons/processors/";

  // static properties
  private static EntityResolver cacheXMLEntityResolver;
  private static DocumentBuilderFactory factory;

  private static final Location LOCATION = Location.getLocation(CacheXML.class.getName(), "kernel.sda", "BC-JAS-COR-CSH");

  // tmp variables
  private Document document = null;
  
  // result
  private Map rootMap = new TreeMap();

  static {
    // trigger dummy instance to initialize DTD entity resolver and DOM parser
    new CacheXML(true);
  }

  /**
   * Runs once, from the static initializer, with initialize true. It fills the shared factory,
   * class loader, DOM implementation and entity resolver. Every later instance passes false and
   * leaves this shared state alone.
   */
  private CacheXML(boolean initialize) {
    if(initialize) {
      // initialize the static global data
      try {
        // DTD resolves the paths
        myLoader = CacheXML.class.getClassLoader();
        
        // create the factory
        factory = DocumentBuilderFactory.newInstance();
        // With validation on, every parse loads the DTD named in the DOCTYPE. That is why each
        // parser gets an entity resolver that loads the DTD from the class path.
        factory.setValidating(true);
        
        // get a parser to initialize the implementation
        DocumentBuilder domParser = factory.newDocumentBuilder();
        domParser.setEntityResolver(this);
        domImpl = domParser.getDOMImplementation();
        
        // The shared resolver is a separate plain instance, so building it does not run this setup
        // again. resolveEntity reads only the static loader and prefix, so any instance can serve
        // as the resolver.
        cacheXMLEntityResolver = new CacheXML();
      } catch(ParserConfigurationException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Used for per-call parsing and rendering. Each instance has its own document and rootMap, so
   * instances share no mutable result state.
   */
  private CacheXML() {
    this(false);
  }
  
  /**
   * Parses XML input stream and builds XML document tree.
   */
  public static Document getDocument(InputStream inputS, String compName, String compType) 
    throws SAXException, IOException 
  {
    try {
      // A new DocumentBuilder is made for each call because a builder is not meant to be shared
      // across threads. The factory itself is configured only once.
      DocumentBuilder domParser = factory.newDocumentBuilder();
      //specify error handler
      domParser.setErrorHandler(new ErrorHandler() {
        // Validation errors are only logged and parsing continues. A document that breaks the DTD
        // can still come back as a tree.
        public void error(SAXParseException exception) throws SAXException {
          SimpleLogger.traceThrowable(400, LOCATION, "SAXParseException occurred while parsing [" + 
            NAME_CENTRAL + ".xml] for [" + compType + "] [" + compName + "]", exception);
        }
        // Only well-formedness errors stop the parse; they reach the caller as the SAXException.
        public void fatalError(SAXParseException exception) throws SAXException {
          throw exception;
        }
        public void warning(SAXParseException exception) throws SAXException {
          SimpleLogger.traceThrowable(400, LOCATION, "SAXParseException occurred while parsing [" + 
            NAME_CENTRAL + ".xml] for [" + compType + "] [" + compName + "]", exception);
        }
      });
      domParser.setEntityResolver(cacheXMLEntityResolver);
      return domParser.parse(inputS);
    } catch(ParserConfigurationException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Writes a given document to an output stream, preceded by the XML
   * declaration and the DOCTYPE.
   */
  public static void writeDocument(Document document, OutputStream outputS) 
    throws IOException 
  {
    // Merges adjacent text nodes, so the serialised text does not split one value across several
    // nodes.
    document.normalize();

    // convert the document to a string to write it line by line (its markup, without a declaration)
    java.io.StringWriter  markup = new java.io.StringWriter();
    try {
      javax.xml.transform.Transformer serializer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
      serializer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
      serializer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
      serializer.transform(new javax.xml.transform.dom.DOMSource(document.getDocumentElement()), new javax.xml.transform.stream.StreamResult(markup));
    } catch (javax.xml.transform.TransformerException e) {
      throw new IOException(e.toString());
    }
    String  source = markup.toString();
    BufferedReader reader = new BufferedReader(new StringReader(source));
    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputS, CHARSET));

    // The declaration and DOCTYPE are written by hand. The DOCTYPE line has no trailing newline,
    // because each following line is written with a newline in front of it. The output therefore
    // ends without a final newline.
    writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    writer.write("<!DOCTYPE cache-configuration SYSTEM \"cache-configuration.dtd\">");

    // The body is whatever toString of this Document implementation returns, copied line by line.
    for( String currentLine = reader.readLine(); currentLine != null; currentLine = reader.readLine() ) {
      if ( currentLine != null) {
        writer.write('\n');
        writer.write(currentLine);
      }
    }
    // Flushes but does not close, so the caller still owns outputS and must close it.
    writer.flush();
  }

  /**
   * Translates an XML document representing a cache configuration into the
   * corresponding Map structure.
   */
  public static Map XMLToMap(Document xmlDocument) throws SAXException {
    // Each call uses a fresh instance, so the returned rootMap is never shared between calls.
    CacheXML  parser = new CacheXML();

    // NAME_CENTRAL contains "global" and "regions" tags,
    // but each one or both may be empty
    parser.pCacheConfiguration(parser.rootMap, xmlDocument.getDocumentElement());
    
    // Holds NAME_GLOBAL and/or NAME_REGIONS only when the matching tags exist. An empty
    // cache-configuration gives an empty map.
    return parser.rootMap;
  }

  /**
   * Translates a Map, representing a Kernel Cache, to its
   * XML representation, described by corresponding .dtd file.
   */
  public static Document MapToXML(Map sheetMap) {
    DocumentType cacheXMLDocType = null;
    // The public id is empty and the system id is "cache-configuration.dtd". On parsing, that
    // system id resolves through resolveEntity to the DTD on the class path.
    cacheXMLDocType = domImpl.createDocumentType(NAME_CENTRAL, "", NAME_CENTRAL + ".dtd");
    Document cacheDocument = domImpl.createDocument("", NAME_CENTRAL, cacheXMLDocType);
    Element rootElement = cacheDocument.getDocumentElement();

    // The instance carries the target document, because every render helper creates its nodes
    // through it.
    CacheXML  parser = new CacheXML();
    parser.document = cacheDocument;

    parser.rCacheConfiguration(rootElement, sheetMap);
    
    return cacheDocument;
  }

  /////////////////////
  // DTD processing
  /////////////////////
  
  public InputSource resolveEntity(String publicId, String systemId)
    throws SAXException, IOException
  {
    // only the file name of the system id is used
    systemId = systemId.substring(systemId.lastIndexOf('/') + 1); 
    // Keeps only the file name after the last '/' or '\'. For example,
    // "x/y\\cache-configuration.dtd" becomes "cache-configuration.dtd", which is then looked up
    // under DTD_PREFIX.
    systemId = systemId.substring(systemId.lastIndexOf('\\') + 1); 

    // load the DTD from the class path
    InputStream dtdStream = myLoader.getResourceAsStream(DTD_PREFIX + systemId);

    // getResourceAsStream gives null when the DTD is not on the class path, and that null is
    // passed into the InputSource as it is.
    InputSource src = new InputSource(dtdStream);
    src.setSystemId(systemId);

    return src;
  }

  public static void printMap(Map map) {
    printMap(map, 0);
  }

  /**
   * Indents two spaces per nesting level. Nested maps print as "[key]" and leaves print as "<key>
   * == value". Keys must be Strings or the cast fails.
   */
  public static void printMap(Map map, int spaces) {
    Iterator iterator = map.keySet().iterator();

    while( iterator.hasNext() ) {
      for(int i = 0; i < spaces; i++) {
        m_sysOut.print("  ");
      }

      String key = (String)iterator.next();
      Object value = map.get(key);
      if ( value instanceof Map ) {
        m_sysOut.println("[" + key + "]");
        printMap((Map)value, spaces + 1);
      } else {
        m_sysOut.println("<" + key + "> == " + value);
      }
    }
  }

  /**
   * Gets a single optional element
   */
  private Element _pGetSingleElement(Element parent, String tagName)
    throws SAXException
  {
    // getElementsByTagName searches all descendants, not only direct children. A tag with this
    // name anywhere deeper also counts and can trigger the multiple-element error.
    final   NodeList  list = parent.getElementsByTagName(tagName);

    // empty element
    if( list.getLength() == 0 ) {
      // A missing tag gives null rather than an error, so callers decide whether the tag is
      // optional.
      return null;
    }
    // single element
    else if( list.getLength() == 1 ) {
      Node  node = list.item(0);
      
      if( node.getNodeType() == Node.ELEMENT_NODE ) {
        return (Element)node;
      } else {
        throw new SAXException("Not an element: ("
                                  + parent.getNodeName()
                                  + ", "
                                  + tagName
                                  + ")"
                              );
      }
    }
    // multiple while single one expected
    else {
      throw new SAXException("Multiple element (single expected): " + tagName);
    }
  }

  /**
   * Gets multiple optional element
   */
  private Iterator _pGetMultipleElement(Element parent, String tagName)
    throws SAXException
  {
    // This is also a descendant search, so nested tags with the same name are collected too.
    final   NodeList  list = parent.getElementsByTagName(tagName);
    
    // empty element
    if( list.getLength() == 0 ) {
      // Returns null, not an empty iterator, when no tag matches.
      return null;
    }
    // one or more elements
    else {
      // The HashSet drops document order. Regions and properties are visited in no fixed order, so
      // for a repeated property key it is not defined which value is kept.
      final   Set       set = new HashSet();
      
      for(int i = 0; i < list.getLength(); i++) {
        Node  node = list.item(i);

        if( node.getNodeType() == Node.ELEMENT_NODE ) {
          set.add(node);
        } else {
          throw new SAXException("Not an element: ("
                                    + parent.getNodeName()
                                    + ", "
                                    + tagName
                                    + ")"
                                );
        }
      }

      return set.iterator();
    }
  }

  /**
   * Gets attribute list into the map
   */
  private Map _pGetAttributes(Element element)
    throws SAXException
  {
    final   NamedNodeMap  nodeMap = element.getAttributes();
    // The TreeMap keeps the attributes sorted by name, whatever order they had in the document.
    final   TreeMap       map = new TreeMap();

    for(int i = 0; i < nodeMap.getLength(); i++) {
      Node  node = nodeMap.item(i);

      if( node.getNodeType() == Node.ATTRIBUTE_NODE ) {
        // "key" == "value"
        map.put(node.getNodeName(), node.getNodeValue());
      } else {
        throw new SAXException("Not an attribute: ("
                                  + element.getNodeName()
                                  + ", "
                                  + node.getNodeName()
                                  + ")"
                              );
      }
    }
    
    return map;
  }

  /**
   * _pGetTextValue ensures avoiding of problematic situations. They are caused 
   * from the un-controlled accesses to the first child of a tag element
   */
  private String _pGetTextValue(Element element) {
    // Returns "" for a null element, a missing first child, a first child that is not text, blank
    // text, or the literal text "null". The value is trimmed.
    String  result = "";

    if ( element != null) {
      Node  node = element.getFirstChild();

      if(node != null && node.getNodeType() == Node.TEXT_NODE){
        result = node.getNodeValue();
        result = result.trim();

        if ( result.equals("") || result.equals("null") ){
          result = "";
        }
      }
    }    

    return result;
  }
  
  //////////////////////////////////
  // XML DOM <-> MAP transformation
  //////////////////////////////////

  /* parsing */

  /**
   * Example: <br>
   *   <cache-configuration> tag <br>
   */
  private void pCacheConfiguration(Map map, Element element)
    throws SAXException
  {
    //get children. Either of the global or regions tags may be missing
    final Element eGlobalConfiguration = _pGetSingleElement(element, NAME_GLOBAL);
    // Each of these tags may appear at most once; a second one makes _pGetSingleElement throw.
    final Element eRegions = _pGetSingleElement(element, NAME_REGIONS );

    // check if global-configuration tag exists
    if(eGlobalConfiguration != null) {
      final TreeMap mGlobalConfiguration = new TreeMap();

      // The sub-map is put into the parent before it is filled. The result map looks the same
      // either way.
      map.put(NAME_GLOBAL, mGlobalConfiguration);

      pGlobalConfiguration(mGlobalConfiguration, eGlobalConfiguration);
    }
    //check if regions tag exists
    if ( eRegions != null ){
      final TreeMap mRegions = new TreeMap();

      map.put(NAME_REGIONS, mRegions);

      pRegions(mRegions, eRegions);
    }
  }
  
  /**
   * Example: <br>
   *   <global-configuration> tag <br>
   */
  private void pGlobalConfiguration(Map map, Element element)
    throws SAXException
  {
    final  Map attr;
    attr = _pGetAttributes(element);

    // Global settings are stored flat, one String entry per attribute of global-configuration.
    map.putAll(attr);
  }
  
  /**
   * Example: <br>
   * <regions><br>
   *  <region-configuration> tag <br>
   * </ regions><br>
   */
  private void pRegions(Map map, Element element)
    throws SAXException
  {
    final Iterator  regionListIterator = _pGetMultipleElement(element, NAME_REGION);

    while(regionListIterator.hasNext()) {
      Element singleElement = (Element)regionListIterator.next();

      pRegionConfiguration(map, singleElement);
    }
  }
  
  /**
   * Example: <br>
   *  <region-configuration>  tag <br>
   */
  private void pRegionConfiguration(Map map, Element element)
    throws SAXException
  {
    // getAttribute gives "" when the name attribute is missing. Regions with the same name
    // overwrite each other, and which one survives depends on the unordered iteration.
    final String  regionName = element.getAttribute("name");
    final TreeMap regionMap = new TreeMap();
    
    map.put(regionName, regionMap);

    final TreeMap regionProps = new TreeMap();
    regionMap.put(NAME_REGION, regionProps);
    // Description, principal and weight are always stored, as "" when the tag is missing. Parent
    // is stored only when its tag exists.
    pDescription( regionProps, _pGetSingleElement(element, "description"));
    pPrincipal( regionProps, _pGetSingleElement(element, "principal"));
    pWeight (regionProps, _pGetSingleElement(element, "weight"));
    pParent (regionProps, _pGetSingleElement(element, "parent"));
    pThresholds (regionProps, _pGetSingleElement(element, "thresholds"));
    pScopes (regionProps, _pGetSingleElement(element, "scopes"));
    pFlags (regionProps, _pGetSingleElement(element, "flags"));
    // pPlugins receives regionMap, not regionProps, and reads NAME_REGION back from it. It must
    // therefore run after regionProps is put at 623.
    pPlugins (regionMap, _pGetSingleElement(element, "plugins"));
    // Additional properties go into the same map as the fixed region keys. A property whose key
    // equals one of the PROP_ names overwrites the value parsed from its tag.
    pAdditionalProperties(regionProps, _pGetSingleElement(element, "additional-properties"));
  }
  
 /**
  * Example: <br> 
  * <description>  tag <br>
  */
  private void pDescription(Map map, Element element)
    throws SAXException
  {
    map.put(CacheXML.PROP_DESCRIPTION, _pGetTextValue(element));
  }
  
  /**
   * Example: <br>
   *  <principal>  tag <br>
   */
  private void pPrincipal(Map map, Element element)
    throws SAXException
  {
    map.put(CacheXML.PROP_PRINCIPAL, _pGetTextValue(element));
  }
  
  /**
   * Example: <br>
   *  <weight>  tag <br>
   */
  private void pWeight(Map map, Element element)
   throws SAXException
  {
    map.put(CacheXML.PROP_WEIGHT, _pGetTextValue(element));
  }
  
  /**
   * Example: <br>
   * <parent> tag <br>
   */
  private void pParent(Map map, Element element)
    throws SAXException
  {
    if ( element != null){
      map.put(CacheXML.PROP_PARENT, _pGetTextValue(element));
    }
  }
  
  /**
   * Example: <br>
   * <thresholds> tag <br>
   */
  private void pThresholds(Map map, Element element)
    throws SAXException
  {
    if ( element != null){
      pCount(map, _pGetSingleElement(element, "count"));
      pSize(map, _pGetSingleElement(element, "size"));
    }
  }

  /**
   * Example: <br>
   * <count> tag <br>
   */
  private void pCount(Map map, Element element)
    throws SAXException
  {
    // getAttribute returns "" for a missing attribute, so all three count keys are present once a
    // count tag exists.
    map.put(CacheXML.PROP_COUNT_START_OF_EVICTION_THRESHOLD, element.getAttribute("start"));
    map.put(CacheXML.PROP_COUNT_UPPER_LIMIT_THRESHOLD, element.getAttribute("upper"));
    map.put(CacheXML.PROP_COUNT_CRITICAL_LIMIT_THRESHOLD, element.getAttribute("critical"));
  }
  
  /**
   * Example: <br>
   * <size> tag <br>
   */
  private void pSize(Map map, Element element)
    throws SAXException
  {
    map.put(CacheXML.PROP_SIZE_START_OF_EVICTION_THRESHOLD, element.getAttribute("start"));
    map.put(CacheXML.PROP_SIZE_UPPER_LIMIT_THRESHOLD, element.getAttribute("upper"));
    map.put(CacheXML.PROP_SIZE_CRITICAL_LIMIT_THRESHOLD, element.getAttribute("critical"));
  }
  
  /**
   * Example: <br>
   * <scopes> tag <br>
   */
  private void pScopes(Map map, Element element)
    throws SAXException
  {
    // Both scope keys are always written, as "" when the attribute is absent.
    map.put(CacheXML.PROP_REGION_SCOPE, element.getAttribute("region"));
    map.put(CacheXML.PROP_INVALIDATION_SCOPE, element.getAttribute("invalidation"));
  }
  
  /**
   *  Example: <br>
   *  <flags> tag <br>
   */
  private void pFlags(Map map, Element element)
    throws SAXException
  {
    String   value;
    
    if ( element != null) {
      value = element.getAttribute("direct-invalidation");
      // Empty flag attributes are left out of the map instead of being stored as "".
      if ( (value != null) && !"".equals(value)){
        map.put(CacheXML.PROP_DIRECT_INVALIDATION_MODE, value);
      }
      value = element.getAttribute("synchronous");
      if ( (value != null) && !"".equals(value)){
        map.put(CacheXML.PROP_SYNCHRONOUS, value);
      }
      value = element.getAttribute("logging-mode");
      if ( (value != null) && !"".equals(value)){
        map.put(CacheXML.PROP_LOGGING_MODE, value);
      }
      value = element.getAttribute("inheritable");
      if ( (value != null) && !"".equals(value)){
        map.put(CacheXML.PROP_INHERITABLE, value);
      }
      else{
        // When a flags tag exists, inheritable defaults to "FALSE". Without a flags tag, no flag
        // keys are set at all.
        map.put(CacheXML.PROP_INHERITABLE, "FALSE");
      }
    }
  }
  
  /**
   * Example: <br>
   * <plugins> tag <br>
   */
  private void pPlugins(Map map, Element element)
    throws SAXException
  {
    if ( element != null){
      final TreeMap storageProps = new TreeMap();
      final TreeMap evictionProps = new TreeMap();
      // Both plugin maps are created even when their tags have no properties, so a region with
      // plugins always has NAME_STORAGE and NAME_EVICTION entries.
      map.put(NAME_EVICTION, evictionProps);
      map.put(NAME_STORAGE, storageProps);
      final TreeMap regionProps = (TreeMap)map.get(NAME_REGION);
      final Element eStorageConfiguration = _pGetSingleElement(element, NAME_STORAGE);
      final Element eEvictionConfiguration = _pGetSingleElement(element, NAME_EVICTION);
  
      // The plugin types are stored among the region properties, not in the plugin maps. Rendering
      // reads them back from there at 960 and 968.
      regionProps.put(CacheXML.PROP_STORAGE_NAME, eStorageConfiguration.getAttribute("type"));
      regionProps.put(CacheXML.PROP_EVICTION_NAME, eEvictionConfiguration.getAttribute("type"));

      pStorageConfiguration(storageProps, eStorageConfiguration);
      pEvictionConfiguration(evictionProps, eEvictionConfiguration);
    }
  }
  
  /**
   * Example: <br>
   * <storage-configuration> tag <br>
   */
  private void pStorageConfiguration(Map map, Element element)
    throws SAXException
  {
   // The child count includes whitespace text nodes, so a tag holding only whitespace still goes
   // through pProperty.
   if ( element.getChildNodes().getLength() != 0){
     pProperty(map, element);
   }
  }
  
  /**
   * Example: <br>
   * <eviction-configuration> tag <br>
   */
  private void pEvictionConfiguration(Map map, Element element)
    throws SAXException
  {
    if ( element.getChildNodes().getLength() != 0){
      pProperty(map, element);
    }
  }
  
  /**
   * Example: <br>
   * <additional-properties> tag <br>
   */
  private void pAdditionalProperties(Map map, Element element)
    throws SAXException
  {
    pProperty(map, element);
  }
  
  /**
   * Example: <br>
   * <property> tag <br>
   */
  private void pProperty(Map map, Element element)
    throws SAXException
  {
    
    if ( element != null){
      final Iterator propertyListIterator = _pGetMultipleElement(element,"property");
  
      while ( propertyListIterator.hasNext()){
        final String propKey;
        final String propVal;
        final Element eProperty = (Element)propertyListIterator.next();
        propKey = eProperty.getAttribute("key");
        propVal = eProperty.getAttribute("value");
        
        map.put(propKey, propVal);
      }
    }
  }
  
/* rendering */  
  /**
   * Sets attributes to specific XML element
   */
  private void _rAddAttributes(Element element, Map map) {
    final Iterator keyIter = map.keySet().iterator();

    while(keyIter.hasNext()) {
      final String key = (String)keyIter.next();
      final String value = (String)map.get(key);
      
      // Every value in the map must be a String, or the cast throws ClassCastException.
      element.setAttribute(key, value);
    }
  }

  /**
   * Create a simple element with the given name and the text value of the given property
   */
  private void _rAddSimpleElement(String elementName, String propName, Element element, Map map) {
    // A missing (null) value writes no tag. An empty string still writes an empty tag.
    final String text = (String)map.get(propName);

    // ensure safe addition of simple element with null value (if any)
    if ( text != null) {
      final Element eNew = document.createElement(elementName);

      final Text tNew = document.createTextNode(text);
      eNew.appendChild(tNew);
      element.appendChild(eNew);
    }
  }

  /**
   * Building XML representation of the kernel cache cfg. Map
   */
  private void rCacheConfiguration(Element element, Map map) {    
    // Mirrors the parsing side: each top-level tag is written only when its map entry exists.
    final Map mGlobal = (Map)map.get(NAME_GLOBAL);
    if(mGlobal != null) {
      final Element eGlobal = document.createElement(NAME_GLOBAL);
      element.appendChild(eGlobal);
      rGlobalConfiguration(eGlobal, mGlobal);
    }

    final Map mRegions = (Map)map.get(NAME_REGIONS);
    if(mRegions != null) {
      final Element eRegions = document.createElement(NAME_REGIONS);
      element.appendChild(eRegions);
      rRegions(eRegions, mRegions);
    }
  }
  
  private void rGlobalConfiguration(Element element, Map map) {
    _rAddAttributes(element, map);
  }

  private void rRegions(Element element, Map map) {
    // Regions are written in the key order of the given map. With a TreeMap that order is sorted
    // by region name.
    final Iterator regConfigs = map.keySet().iterator();

    while(regConfigs.hasNext()) {
      final String regionName = (String)regConfigs.next();
      final Element eRegion = document.createElement(NAME_REGION);
      eRegion.setAttribute("name", regionName);
      final Map mRegion = (Map)map.get(regionName);

      element.appendChild(eRegion);

      rRegion(eRegion, mRegion);
    }
  }

  private void rRegion(Element element, Map map) {
    // The region map is copied so that removing consumed keys below does not change the caller's
    // map.
    final Map mRegionCfg = new TreeMap();
    mRegionCfg.putAll((Map)map.get(CacheXML.NAME_REGION));
    final Map mStorageCfg = new TreeMap();
    mStorageCfg.putAll((Map)map.get(CacheXML.NAME_STORAGE));
    final Map mEvictionCfg = new TreeMap();
    mEvictionCfg.putAll((Map)map.get(CacheXML.NAME_EVICTION));

    // required tags have to be in a strict order as in the DTD
    _rAddSimpleElement("description", CacheXML.PROP_DESCRIPTION, element, mRegionCfg);
    mRegionCfg.remove(CacheXML.PROP_DESCRIPTION);
    
    _rAddSimpleElement("principal", CacheXML.PROP_PRINCIPAL, element, mRegionCfg);
    mRegionCfg.remove(CacheXML.PROP_PRINCIPAL);
    
    _rAddSimpleElement("weight", CacheXML.PROP_WEIGHT, element, mRegionCfg);
    mRegionCfg.remove(CacheXML.PROP_WEIGHT);

    if(mRegionCfg.containsKey(CacheXML.PROP_PARENT )){
      _rAddSimpleElement("parent", CacheXML.PROP_PARENT, element, mRegionCfg);
      mRegionCfg.remove(CacheXML.PROP_PARENT);
    }

    // The thresholds tag is written only when a start key exists. Upper and critical keys without
    // their start key end up as additional properties.
    if(mRegionCfg.containsKey(CacheXML.PROP_COUNT_START_OF_EVICTION_THRESHOLD)
        ||mRegionCfg.containsKey(CacheXML.PROP_SIZE_START_OF_EVICTION_THRESHOLD)){
      final Element eThresholds = document.createElement("thresholds");
      element.appendChild(eThresholds);
      rThresholds(eThresholds, mRegionCfg);
    }

    final Element eScopes = document.createElement("scopes");
    element.appendChild(eScopes);
    // Scopes are always written. A missing key gives a null attribute value.
    eScopes.setAttribute("region", (String)mRegionCfg.get(CacheXML.PROP_REGION_SCOPE));
    mRegionCfg.remove(CacheXML.PROP_REGION_SCOPE);
    eScopes.setAttribute("invalidation", (String)mRegionCfg.get(CacheXML.PROP_INVALIDATION_SCOPE));
    mRegionCfg.remove(CacheXML.PROP_INVALIDATION_SCOPE);

    if(mRegionCfg.containsKey(CacheXML.PROP_DIRECT_INVALIDATION_MODE)
        ||mRegionCfg.containsKey(CacheXML.PROP_SYNCHRONOUS)
        ||mRegionCfg.containsKey(CacheXML.PROP_LOGGING_MODE)
        ||mRegionCfg.containsKey(CacheXML.PROP_INHERITABLE)){
      final Element eFlags = document.createElement("flags");
      element.appendChild(eFlags);
      rFlags(eFlags, mRegionCfg);
    }

    if(mStorageCfg != null || mEvictionCfg != null) {
      final Element ePlugins = document.createElement("plugins");
      element.appendChild(ePlugins);
      
      if(mStorageCfg != null) {
        final Element eStorage = document.createElement(CacheXML.NAME_STORAGE);
        ePlugins.appendChild(eStorage);
        // The plugin type comes from the region properties, matching where pPlugins stored it.
        eStorage.setAttribute("type", (String)mRegionCfg.get(CacheXML.PROP_STORAGE_NAME));
        mRegionCfg.remove(CacheXML.PROP_STORAGE_NAME);
        rProperty(eStorage, mStorageCfg);
      }

      if(mEvictionCfg != null) {
        final Element eEviction = document.createElement(CacheXML.NAME_EVICTION);
        ePlugins.appendChild(eEviction);
        eEviction.setAttribute("type", (String)mRegionCfg.get(CacheXML.PROP_EVICTION_NAME));
        mRegionCfg.remove(CacheXML.PROP_EVICTION_NAME);
        rProperty(eEviction, mEvictionCfg);
      }
    }

    if(!mRegionCfg.isEmpty()) {
      final Element eAdditionalProperties = document.createElement("additional-properties");
      element.appendChild(eAdditionalProperties);
      rProperty(eAdditionalProperties, mRegionCfg);
    }
  }

  /**
   * Removes the keys it consumes from the shared copy, so they do not reappear under
   * additional-properties.
   */
  private void rThresholds(Element element, Map map) {
    if(map.containsKey(CacheXML.PROP_COUNT_START_OF_EVICTION_THRESHOLD)) {
      final Element eCount = document.createElement("count");
      element.appendChild(eCount);

      eCount.setAttribute("start", (String)map.get(CacheXML.PROP_COUNT_START_OF_EVICTION_THRESHOLD));
      map.remove(CacheXML.PROP_COUNT_START_OF_EVICTION_THRESHOLD);
      eCount.setAttribute("upper", (String)map.get(CacheXML.PROP_COUNT_UPPER_LIMIT_THRESHOLD));
      map.remove(CacheXML.PROP_COUNT_UPPER_LIMIT_THRESHOLD);
      eCount.setAttribute("critical", (String)map.get(CacheXML.PROP_COUNT_CRITICAL_LIMIT_THRESHOLD));
      map.remove(CacheXML.PROP_COUNT_CRITICAL_LIMIT_THRESHOLD);
    }

    if(map.containsKey(CacheXML.PROP_SIZE_START_OF_EVICTION_THRESHOLD)) {
      final Element eSize = document.createElement("size");
      element.appendChild(eSize);

      eSize.setAttribute("start", (String)map.get(CacheXML.PROP_SIZE_START_OF_EVICTION_THRESHOLD));
      map.remove(CacheXML.PROP_SIZE_START_OF_EVICTION_THRESHOLD);
      eSize.setAttribute("upper", (String)map.get(CacheXML.PROP_SIZE_UPPER_LIMIT_THRESHOLD));
      map.remove(CacheXML.PROP_SIZE_UPPER_LIMIT_THRESHOLD);
      eSize.setAttribute("critical", (String)map.get(CacheXML.PROP_SIZE_CRITICAL_LIMIT_THRESHOLD));
      map.remove(CacheXML.PROP_SIZE_CRITICAL_LIMIT_THRESHOLD);
    }
  }

  private void rFlags(Element element, Map map) {
    if(map.containsKey(CacheXML.PROP_DIRECT_INVALIDATION_MODE)){
      // An empty flag is not written as an attribute, but its key is still removed so it does not
      // leak into additional-properties.
      if (!"".equals(map.get(CacheXML.PROP_DIRECT_INVALIDATION_MODE))){
        element.setAttribute("direct-invalidation", (String)map.get(CacheXML.PROP_DIRECT_INVALIDATION_MODE));
      }
      map.remove(CacheXML.PROP_DIRECT_INVALIDATION_MODE);
    }

    if(map.containsKey(CacheXML.PROP_SYNCHRONOUS)){
      if (!"".equals(map.get(CacheXML.PROP_SYNCHRONOUS))){
        element.setAttribute("synchronous", (String)map.get(CacheXML.PROP_SYNCHRONOUS));
      }
      map.remove(CacheXML.PROP_SYNCHRONOUS);
    }

    if(map.containsKey(CacheXML.PROP_LOGGING_MODE)){
      if (!"".equals(map.get(CacheXML.PROP_LOGGING_MODE))){
        element.setAttribute("logging-mode", (String)map.get(CacheXML.PROP_LOGGING_MODE));
      }
      map.remove(CacheXML.PROP_LOGGING_MODE);
    }

    if(map.containsKey(CacheXML.PROP_INHERITABLE)){
      if (!"".equals(map.get(CacheXML.PROP_INHERITABLE))){
        element.setAttribute("inheritable", (String)map.get(CacheXML.PROP_INHERITABLE));
      }
      map.remove(CacheXML.PROP_INHERITABLE);
    }
  }

  /**
   * Writes one property tag per entry, in map order. For the TreeMaps built here that order is
   * sorted by key. Keys and values must be Strings.
   */
  private void rProperty(Element element, Map map) {
    final Iterator props = map.entrySet().iterator();

    while(props.hasNext()) {
      final Map.Entry tmp = (Map.Entry)props.next();
      final Element eProperty = document.createElement("property");

      element.appendChild(eProperty);
      eProperty.setAttribute("key", (String)tmp.getKey());
      eProperty.setAttribute("value", (String)tmp.getValue());
    }
  }
}
