package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.jmsconnector.exceptions.ParseXMLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.naming.Context;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Manages the generation and parsing of XML files from and to ApplicationInfo, FactoryDescriptor and DestinationDescriptor objects
 * and vice versa.
 * @see ApplicationInfo
 * @see ConnectionFactoryDescriptor
 * @see DestinationDescriptor
 */
public class XMLParser {

    /**
     * Lazily cached Class of XMLParser. It is used only to obtain its class loader when parsers
     * are created. Concurrent first use may assign it twice, which is harmless since both
     * assignments hold the same class.
     */
    static Class xmlParserClass;
    
    /**
     * Mask written in place of user names, passwords and security settings in the "public" XML
     * variants. A file containing this mask cannot be redeployed as is, because the mask would be
     * read back as the literal credential.
     */
    private static final String EMPTY_PASSWORD = "**********";
    
    /**
     * Generates an XML document available for parsing to DestinationDescriptor objects, out of a set of DestinationDescriptor objects.
     * The XML is written in an output stream.
     * @param applicationName the name of the application to which the JMS objects belong
     * @param descriptors an ArrayList of DestinationDescriptor objects for each JMS administered destination configured.
     * @param out the output stream where the generated XML output will be written into.
     * @throws java.io.IOException
     * @throws javax.xml.parsers.ParserConfigurationException
     */
    public static void generateDestinationXML(String applicationName, ArrayList descriptors, OutputStream out) throws IOException, ParserConfigurationException {
      // Writes to out with real credentials. Output is skipped entirely when descriptors is null.
      generateDestinationXML(applicationName, descriptors, null, out, true);  
    }


  /**
   * Generates an XML document available for parsing to DestinationDescriptor objects, out of a set of DestinationDescriptor objects.
   * The XML is written in a file indicated by the absolutePath argument
   * @param applicationName the name of the application to which the JMS objects belong
   * @param descriptors an ArrayList of DestinationDescriptor objects for each JMS administered destination configured.
   * @param absolutePath the absolute path of a file to which the generated XML output will be written into.
   * @throws java.io.IOException
   * @throws javax.xml.parsers.ParserConfigurationException
   */
    public static void generateDestinationXML(String applicationName, ArrayList descriptors, String absolutePath) throws IOException, ParserConfigurationException  {
      generateDestinationXML(applicationName, descriptors, absolutePath, null, true);  
    }
    
    /**
     * Generate a public XML document available for parsing to DestinationDescriptor objects out of a set of DestinationDescriptor objects.
     * This method replaces the original user names and passwords with stubs. The resulting XML SHOULD NOT be used for further deployments unless values 
     * for the passwords are added to the XML code.
     * @param applicationName the name of the application to which the JMS objects belong
     * @param descriptors an ArrayList of DestinationDescriptor objects for each JMS administered destination configured.
     * @param absolutePath the absolute path of a file to which the generated XML output will be written into.
     * @throws java.io.IOException
     * @throws javax.xml.parsers.ParserConfigurationException
     */
    public static void generatePublicDestinationXML(String applicationName, ArrayList descriptors, String absolutePath)  throws IOException, ParserConfigurationException  {
      // Masked variant: the resulting file is for display, not for redeployment.
      generateDestinationXML(applicationName, descriptors, absolutePath, null, false);    
    }
    
    /**
     * Shared writer for destinations. When savePassword is false, the user name and password
     * values are replaced by EMPTY_PASSWORD, but empty values are still omitted entirely.
     * absolutePath takes precedence over out, and exactly one of them is expected to be non-null.
     */
    private static void generateDestinationXML(String applicationName, ArrayList descriptors, String absolutePath, OutputStream out, boolean savePassword) throws IOException, ParserConfigurationException {
        DocumentBuilder builder = createDocumentBuilder();
        Document mainDocument = null;
        mainDocument = builder.newDocument();
        // create the first element - "jms-destinations"
        Element all = mainDocument.createElement("jms-destinations");
        mainDocument.appendChild(all);
        // load the application name in the first items
        load(mainDocument, all, applicationName, "application-name");
        // Document building and the write step are both inside this check. A null list therefore
        // produces no output at all, not even the root with the application name.
        if (descriptors != null) {
            for (int i = 0; i < descriptors.size(); i++) {
                // crete a destination element
                DestinationDescriptor descr = (DestinationDescriptor) descriptors.get(i);
                Element facElem = mainDocument.createElement("destination");
                all.appendChild(facElem);
                // load connection factory value
                String temp = descr.getConnectionFactory();
                load(mainDocument, facElem, temp, "connection-factory");
                // load destination name value
                temp = descr.getDestinationName();
                load(mainDocument, facElem, temp, "destination-name");
                // load user name value
                temp = descr.getUserName();
                if (temp.length() != 0) {
                    // if it is empty then the element will not be included in the XML
                    load(mainDocument, facElem, (savePassword ? temp : EMPTY_PASSWORD), "user-name");
                }
                // load password value
                temp = descr.getPassword();
                if (temp.length() != 0) {
                    // if it is empty then the element will not be included in the XML
                    load(mainDocument, facElem, (savePassword ? temp : EMPTY_PASSWORD), "password");
                }
                // load description value
                temp = descr.getDescription();
                if (temp.length() != 0) {
                    // if it is empty then the element will not be included in the XML
                    load(mainDocument, facElem, temp, "description");
                }
            }
            // A file path is preferred. The stream is used only when no path is given, and the
            // writer is not asked to close it.
            if (absolutePath != null) {
                new StandardDOMWriter().write(mainDocument, absolutePath, "");
            }else {
                new StandardDOMWriter().write(mainDocument, out, "");
            }
        }
    }
  
  
  /**
   * Parses a specifically formatted XML file, containing JMS object information into an ApplicationInfo object.
   * @param xmlStream an InputStream representing a stream containing the XML information about the JMS objects.
   * @throws com.sap.engine.services.jmsconnector.exceptions.ParseXMLException thrown if there is some error in the XML pointed out by the ParseXMLException
   * @throws java.io.IOException
   * @throws org.xml.sax.SAXException
   * @return ApplicationInfo an ApplicationInfo object , containing the information parsed from the XML
   */
  public static ApplicationInfo parseJmsXml(InputStream xmlStream) throws ParseXMLException, IOException, SAXException {
   
    ApplicationInfo applicationInfo = new ApplicationInfo();
    
    Document document = null;
    DocumentBuilder parser;
    try {
        parser = createDocumentBuilder();
    } catch (ParserConfigurationException pce) {
        throw new SAXException(pce);
    }
    // Every entity or DTD reference resolves to empty input, so parsing never reads external
    // resources and never depends on them being reachable.
    parser.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            // external entities and DTDs are not loaded
            return new InputSource(new StringReader(""));
        }
    });
    document = parser.parse(xmlStream);
    // The stream is closed here only when parsing succeeds. If parse throws, closing is left to
    // the caller.
    xmlStream.close();
    
    // get the root element
    boolean isFactory = true;
    // The root type is chosen by presence: any "jms-factories" element wins, and only if there is
    // none is the document read as "jms-destinations". A document containing neither yields zero
    // matches and fails with the destinations error.
    NodeList main = document.getElementsByTagName("jms-factories");
    if (main.getLength()==0) {
        // if there is no "jms-factories" element the XML is treated as a "jms-destinations" one
        isFactory = false;
        main = document.getElementsByTagName("jms-destinations");
    }
    
    if (isFactory) {
        // Exactly one root of the chosen kind is allowed. Duplicates are rejected instead of
        // merged.
        if (main.getLength()!=1) {
          throw new ParseXMLException("jmsconnector_0000", "jms-factories");  
        }
        // type 0 marks a factory document and type 1 a destination document. The matching list
        // field on ApplicationInfo is filled and the other is left untouched.
        applicationInfo.type = 0;
        parseJmsFactory(main.item(0).getChildNodes(), applicationInfo);
    }else {
        if (main.getLength()!=1) {
          throw new ParseXMLException("jmsconnector_0000", "jms-destinations");  
        }
        applicationInfo.type = 1;
        parseJmsDestination(main.item(0).getChildNodes(), applicationInfo);
    }
    
    return applicationInfo;
  }
  
  /**
   * Generates an XML document available for parsing to ConnectionFactoryDescriptor objects, out of a set of ConnectionFactoryDescriptor objects.
   * The XML is written in an output stream.
   * @param applicationName the name of the application to which the JMS objects belong
   * @param data an ArrayList of ConnectionFactoryDescriptor objects for each JMS connection factory configured.
   * @param out the output stream where the generated XML output will be written into.
   * @throws java.io.IOException
   * @throws javax.xml.parsers.ParserConfigurationException
   */
    public static void generateFactoryXML(String applicationName, ArrayList data, OutputStream out) throws IOException, ParserConfigurationException {
      generateFactoryXML(applicationName, data, null, out, true);
    }


    /**
     * Generate a public XML document available for parsing to ConnectionFactoryDescriptor objects out of a set of ConnectionFactoryDescriptor objects.
     * This method replaces the original user names and passwords with stubs. The resulting XML SHOULD NOT be used for further deployments unless values 
     * for the passwords are added to the XML code.
     * @param applicationName the name of the application to which the JMS objects belong
     * @param data an ArrayList of ConnectionFactoryDescriptor objects for each JMS connection factory configured.
     * @param absolutePath the absolute path of a file to which the generated XML output will be written into.
     * @throws java.io.IOException
     * @throws javax.xml.parsers.ParserConfigurationException
     */
    public static void generatePublicFactoryXML(String applicationName, ArrayList data, String absolutePath)  throws IOException, ParserConfigurationException {
      // Masked variant: user names, passwords, security principal and credentials are replaced
      // with EMPTY_PASSWORD unless they are empty.
      generateFactoryXML(applicationName, data, absolutePath, null, false);
    }


  /**
   * Generates an XML document available for parsing to ConnectionFactoryDescriptor objects, out of a set of ConnectionFactoryDescriptor objects.
   * The XML is written in a file indicated by the absolutePath argument.
   * @param applicationName the name of the application to which the JMS objects belong
   * @param data an ArrayList of ConnectionFactoryDescriptor objects for each JMS connection factory configured.
   * @param absolutePath the absolute path of a file to which the generated XML output will be written into.
   * @throws java.io.IOException
   * @throws javax.xml.parsers.ParserConfigurationException
   */
    public static void generateFactoryXML(String applicationName, ArrayList data, String absolutePath)  throws IOException, ParserConfigurationException {
      generateFactoryXML(applicationName, data, absolutePath, null, true);
    } 

    
    /**
     * Shared writer for connection factories. Element order matches the read-back order only
     * loosely, because parseJmsFactory accepts children in any order. Unlike the destination
     * writer, data must be non-null.
     */
    private static void generateFactoryXML(String applicationName, ArrayList data, String absolutePath, OutputStream out, boolean savePassword)  throws IOException, ParserConfigurationException {
        
        DocumentBuilder builder = createDocumentBuilder();
        Document mainDocument = null;
        mainDocument = builder.newDocument();
        // create the first element - "jms-factories"
        Element all = mainDocument.createElement("jms-factories");
        mainDocument.appendChild(all);
        // load the application name in the first items
        load(mainDocument, all, applicationName, "application-name");
        for (int i=0; i<data.size(); i++) {
            // crete a connection-factory element. There can be more than one "connection-factory" element.
            ConnectionFactoryDescriptor descr = (ConnectionFactoryDescriptor) data.get(i);
            Element facElem = mainDocument.createElement("connection-factory");
            all.appendChild(facElem);
            String temp = descr.getDescription();
            if ( (temp!=null) && (temp.length()!=0)) {
                // if it is empty then the element will not be included in the XML
                load(mainDocument, facElem, temp, "description");
            }
            temp = descr.getLibraryName();
            if ( (temp!=null) && (temp.length()!=0)) {
                // if it is empty then the element will not be included in the XML
                load(mainDocument, facElem, temp, "library-name");
            }
            // load the aliases of the connection factory. There can be more than one aliases
            String[] aliases = descr.getAliases();
            for (int j=0; j<aliases.length; j++) {
                load(mainDocument, facElem, aliases[j], "alias");
            }
            // load the connection factory type
            load(mainDocument, facElem, descr.getFactoryTypeString(), "connection-factory-type");
            // load the so called factory name.
            load(mainDocument, facElem, descr.getFactoryName(), "factory-name");
            // Naming factories write a "context-factory-type" block built from JNDI context
            // properties. All other factories write an "object-factory-type" block. The parser
            // sets hasNaming from whichever block it finds.
            if (descr.hasNaming()) {
                // if the factory is "context-factory-type"
                // add a new "context-factory-type" element
                Element context = mainDocument.createElement("context-factory-type");
                facElem.appendChild(context);
                // load the so call link-factory-name
                temp = descr.getLinkFactoryName();
                if ((temp!=null) && (temp.length()!=0)) {
                    // if it is empty then the element will not be included in the XML
                    load(mainDocument, context, temp, "link-factory-name");
                }
                // A clone is made because the known keys are removed below, which keeps the
                // descriptor's own properties intact. After the removals, only the extra keys
                // remain for the generic "properties" block.
                Properties props = (Properties) descr.getContextProperties().clone();
                // Properties.remove returns null for an absent key. createTextNode then receives
                // null, so these four elements are always written, even when the keys are missing.
                load(mainDocument, context, (String) props.remove(Context.INITIAL_CONTEXT_FACTORY), "initial-context-factory");
                load(mainDocument, context, (String) props.remove(Context.PROVIDER_URL), "provider-url");
                // load the security settings, masked unless passwords are saved
                if (savePassword) {
                    load(mainDocument, context, (String) props.remove(Context.SECURITY_PRINCIPAL), "security-principal");
                    load(mainDocument, context, (String) props.remove(Context.SECURITY_CREDENTIALS), "security-credentials");
                }else {
                    // In masked mode only non-empty values are masked. An empty principal or
                    // credential stays empty so the reader can still tell "none" from "hidden".
                    String principal = (String) props.remove(Context.SECURITY_PRINCIPAL);
                    if (principal == null || principal.length()==0) {
                        // an empty value is written as it is
                        load(mainDocument, context, "", "security-principal");
                    }else {
                        load(mainDocument, context, EMPTY_PASSWORD, "security-principal");
                    }
                    String credentials = (String) props.remove(Context.SECURITY_CREDENTIALS);
                    if (credentials == null || credentials.length() ==0) {
                        // an empty value is written as it is
                        load(mainDocument, context, "", "security-credentials");
                    }else {
                        load(mainDocument, context, EMPTY_PASSWORD, "security-credentials");
                    }
                }
                // load the rest of the properties if there are any
                if (props.size() != 0) {
                    // create a "properties" element
                    Element propsElement = mainDocument.createElement("properties");
                    context.appendChild(propsElement);
                    // propertyNames also includes keys from any defaults table. Values are read
                    // with getProperty, which consults those defaults too.
                    for (Enumeration e=props.propertyNames(); e.hasMoreElements() ;) {
                        String name = (String) e.nextElement();
                        // create a "property" element
                        Element prop = mainDocument.createElement("property");
                        propsElement.appendChild(prop);
                        // load property name and value 
                        load(mainDocument, prop, name, "property-name");
                        load(mainDocument, prop, props.getProperty(name), "property-value");
                    }
                }
            }else {
                // if the factory type is "object-factory-type"
                // create an "object-factory-type" element
                Element object = mainDocument.createElement("object-factory-type");
                facElem.appendChild(object);
                // load whether there is "object-factory-name"
                temp = descr.getObjectFactoryName();
                if ((temp!=null) && (temp.length()!=0)) {
                    // if it is empty then the element will not be included in the XML
                    load(mainDocument, object, temp, "object-factory-name");
                }
                // load the "class-name" element if there is any
                temp = descr.getClassName();
                if ((temp!=null) && (temp.length()!=0)) {
                    // if it is empty then the element will not be included in the XML
                    load(mainDocument, object, temp, "class-name");
                }
                // load the "properties" element in the "object-factory-type" if there are any properties existing
                Properties props = descr.getCreateFactoryProperties();
                if (props.size() != 0) {
                    // create a "properties" element
                    Element propsElement = mainDocument.createElement("properties");
                    object.appendChild(propsElement);
                    for (Enumeration e=props.propertyNames(); e.hasMoreElements() ;) {
                        String name = (String) e.nextElement();
                        // create a "property" element
                        Element prop = mainDocument.createElement("property");
                        propsElement.appendChild(prop);
                        // load property name and value
                        load(mainDocument, prop, name, "property-name");
                        load(mainDocument, prop, props.getProperty(name), "property-value");
                    }
                }
            }
            // Load the "client-id" element.
            temp = descr.getClientID();
            if ((temp!=null) && (temp.length()!=0)) {
                load(mainDocument, facElem, temp, "client-id");
            }
            // load the "user-name" element
            temp = descr.getUserName();
            if ((temp!=null) && (temp.length()!=0)) {
                load(mainDocument, facElem, (savePassword ? temp : EMPTY_PASSWORD), "user-name");
            }
            // load the "password" element
            temp = descr.getPassword();
            if ((temp!=null) && (temp.length()!=0)) {
                load(mainDocument, facElem, (savePassword ? temp : EMPTY_PASSWORD), "password");
            }
        }
        if (absolutePath != null){
            new StandardDOMWriter().write(mainDocument, absolutePath, "");
        }else {
            new StandardDOMWriter().write(mainDocument, out, "");
        }
    }
 
    /**
     * Children of "jms-factories" may appear in any order. Unknown element names at any level
     * raise jmsconnector_0001, while whitespace and comment nodes are skipped. Each factory is
     * validated before it is added, so one bad factory fails the whole parse.
     */
    private static void parseJmsFactory(NodeList factoriesList, ApplicationInfo applicationInfo) throws ParseXMLException {
        // init the array of connection factory descriptors. There can be more than one connection factories.
        ArrayList descr = new ArrayList();
        // The list is attached before parsing starts, so a failed parse leaves a partially filled
        // list on applicationInfo.
        applicationInfo.factoryDescriptors = descr;
        String toParse = null;
        long number = 0;
        int number1 = 0;
        for (int j=0; j<factoriesList.getLength(); j++) {
          if (factoriesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
              Element el = (Element) factoriesList.item(j);
              String tempTag = el.getTagName();
              if (tempTag.equals("application-name")) {
                  // A repeated application-name simply overwrites the earlier value; the last one
                  // wins.
                  applicationInfo.applicationName = getTextValue(el);
              }else if (tempTag.equals("connection-factory")) {
                ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
                ArrayList aliases = new ArrayList();
                NodeList connList = el.getChildNodes();
                for (int i=0; i<connList.getLength(); i++) {
                    if (connList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element elIn = (Element) connList.item(i);
                        String tag = elIn.getNodeName();
                        if (tag.equals("description")) {
                            descriptor.setDescription(getTextValue(elIn));
                        } else if (tag.equals("library-name")) {
                            descriptor.setLibraryName(getTextValue(elIn));
                        } else if (tag.equals("alias")) {
                            // Aliases accumulate in document order and are applied once, after all
                            // children have been read. Zero aliases gives an empty array, not
                            // null.
                            aliases.add(getTextValue(elIn));
                        } else if (tag.equals("connection-factory-type")) {
                            // ignored on parsing
                        } else if (tag.equals("factory-name")) {
                            descriptor.setFactoryName(getTextValue(elIn));
                        } else if (tag.equals("context-factory-type")) {
                            // If both type blocks are present, the later one decides hasNaming,
                            // and the properties of both are stored on separate setters.
                            descriptor.setNaming(true);
                            // initialise the property for the context
                            Properties properties = new Properties();
                            // get all the properties
                            NodeList typeList = elIn.getChildNodes();
                            for (int c=0; c<typeList.getLength(); c++) {
                                if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                    Element typeEl = (Element) typeList.item(c);
                                    String value = typeEl.getNodeName();
                                    if (value.equals("link-factory-name")) {
                                        descriptor.setLinkFactoryName(getTextValue(typeEl));
                                    }else if (value.equals("initial-context-factory")) {
                                        properties.put(Context.INITIAL_CONTEXT_FACTORY, getTextValue(typeEl));
                                    }else if (value.equals("provider-url")) {
                                        properties.put(Context.PROVIDER_URL, getTextValue(typeEl));
                                    }else if (value.equals("security-principal")) {
                                        properties.put(Context.SECURITY_PRINCIPAL, getTextValue(typeEl));
                                    }else if (value.equals("security-credentials")) {
                                        properties.put(Context.SECURITY_CREDENTIALS, getTextValue(typeEl));
                                    }else if (value.equals("properties")) {
                                        processProperties(typeEl, properties);
                                    }else {
                                        // Inside a type block only the listed child names are
                                        // allowed. Any other name fails the whole parse.
                                        throw new ParseXMLException("jmsconnector_0001", value);
                                    }
                                }
                            }
                            descriptor.setContextProperties(properties);
                        } else if (tag.equals("object-factory-type")) {
                            descriptor.setNaming(false);
                            Properties properties = new Properties();
                            // get all the properties
                            NodeList typeList = elIn.getChildNodes();
                            for (int c=0; c<typeList.getLength(); c++) {
                                if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                    Element typeEl = (Element) typeList.item(c);
                                    String value = typeEl.getNodeName();
                                    if (value.equals("object-factory-name")) {
                                        descriptor.setObjectFactoryName(getTextValue(typeEl));
                                    }else if (value.equals("class-name")) {
                                        descriptor.setClassName(getTextValue(typeEl));
                                    }else if (value.equals("properties")) {
                                        processProperties(typeEl, properties);
                                    }else {
                                        throw new ParseXMLException("jmsconnector_0001", value);
                                    }
                                }
                            }
                            descriptor.setCreateFactoryProperties(properties);
                        } else if (tag.equals("client-id")) {
                            descriptor.setClientID(getTextValue(elIn));
                        } else if (tag.equals("user-name")) {
                            descriptor.setUserName(getTextValue(elIn));
                        } else if (tag.equals("password")) {
                            descriptor.setPassword(getTextValue(elIn));
                        } else if (tag.equals("pooled")) {
                            // Mode 1 is set by a "pooled" element and mode 2 by a "shared"
                            // element. Without either element the descriptor keeps its default
                            // mode, and a later element of the two overrides an earlier one.
                            descriptor.setMode(1);
                            NodeList typeList = elIn.getChildNodes();
                            for (int c=0; c<typeList.getLength(); c++) {
                                if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                    Element typeEl = (Element) typeList.item(c);
                                    String value = typeEl.getNodeName();
                                    if (value.equals("expire-timeout")) {
                                        toParse = getTextValue(typeEl);
                                        try {
                                            // Values must be plain decimal numbers that fit the
                                            // target type: long for expire-timeout and int for the
                                            // connection counts and wait. For example "-5" parses
                                            // but fails the check below with jmsconnector_0003,
                                            // while "5s" fails here with jmsconnector_0002. Zero
                                            // is accepted.
                                            number = Long.parseLong(toParse);
                                        }catch(NumberFormatException nfe) {
                                            throw new ParseXMLException("jmsconnector_0002", new Object[]{"expire-timeout", toParse}, nfe);
                                        }
                                        if (number < 0) {
                                            throw new ParseXMLException("jmsconnector_0003", new Object[]{"expire-timeout", toParse});
                                        }
                                        descriptor.setExpireTimeout(number);
                                    }else if (value.equals("min-connections")) {
                                        toParse = getTextValue(typeEl);
                                        try {
                                            number1 = Integer.parseInt(toParse);
                                        }catch(NumberFormatException nfe) {
                                            throw new ParseXMLException("jmsconnector_0002", new Object[]{"min-connections", toParse}, nfe);
                                        }
                                        if (number1 < 0) {
                                            throw new ParseXMLException("jmsconnector_0003", new Object[]{"min-connections", toParse});
                                        }
                                        // min and max are each checked only for being
                                        // non-negative. Their relation to each other is not
                                        // checked here.
                                        descriptor.setMinConnections(number1);
                                    }else if (value.equals("max-connections")) {
                                        toParse = getTextValue(typeEl);
                                        try {
                                            number1 = Integer.parseInt(toParse);
                                        }catch(NumberFormatException nfe) {
                                            throw new ParseXMLException("jmsconnector_0002", new Object[]{"max-connections", toParse}, nfe);
                                        }
                                        if (number1 < 0) {
                                            throw new ParseXMLException("jmsconnector_0003", new Object[]{"max-connections", toParse});
                                        }
                                        descriptor.setMaxConnections(number1);
                                    }else if (value.equals("time-to-wait")) {
                                        toParse = getTextValue(typeEl);
                                        try {
                                            number1 = Integer.parseInt(toParse);
                                        }catch(NumberFormatException nfe) {
                                            throw new ParseXMLException("jmsconnector_0002", new Object[]{"time-to-wait", toParse}, nfe);
                                        }
                                        if (number1 < 0) {
                                            throw new ParseXMLException("jmsconnector_0003", new Object[]{"time-to-wait", toParse});
                                        }
                                        descriptor.setTimeToWait(number1);
                                    }else {
                                        throw new ParseXMLException("jmsconnector_0001", value);
                                    }
                                }
                            }
                        } else if (tag.equals("shared")) {
                            descriptor.setMode(2);
                            NodeList typeList = elIn.getChildNodes();
                            for (int c=0; c<typeList.getLength(); c++) {
                                if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                    Element typeEl = (Element) typeList.item(c);
                                    String value = typeEl.getNodeName();
                                    // A shared block accepts only expire-timeout. Pool sizing
                                    // elements raise jmsconnector_0001 here.
                                    if (value.equals("expire-timeout")) {
                                        toParse = getTextValue(typeEl);
                                        try {
                                            number = Long.parseLong(toParse);
                                        }catch(NumberFormatException nfe) {
                                            throw new ParseXMLException("jmsconnector_0002", new Object[]{"expire-timeout", toParse}, nfe);
                                        }
                                        if (number < 0) {
                                            throw new ParseXMLException("jmsconnector_0003", new Object[]{"expire-timeout", toParse});
                                        }
                                        descriptor.setExpireTimeout(number);
                                    }else {
                                        throw new ParseXMLException("jmsconnector_0001", value);
                                    }
                                }
                            }
                        } else {
                            throw new ParseXMLException("jmsconnector_0001", tag);
                        }
                    }
                }
                descriptor.setAliases((String[]) aliases.toArray(new String[aliases.size()]));
                // Validation runs after all children are read, so element order does not matter
                // for the required-field checks.
                validateFactoryDescriptor(descriptor);
                descr.add(descriptor);
              }else {
                //if it is some other element it is not recognised and the XML is not OK.
                  throw new ParseXMLException("jmsconnector_0001", tempTag);
              }
          }
        }
    }

  /**
   * A factory-name is always required. A naming factory also needs link-factory-name, and any
   * other factory needs both object-factory-name and class-name. Blank values count as missing.
   */
  private static void validateFactoryDescriptor(ConnectionFactoryDescriptor descriptor) throws ParseXMLException {
    String factoryName = descriptor.getFactoryName();
    if(isEmptyString(factoryName)) {
      throw new ParseXMLException("jmsconnector_0046", "factory-name");
    }
    if(descriptor.hasNaming()) {
      String linkFactoryName = descriptor.getLinkFactoryName();
      if(isEmptyString(linkFactoryName)) {
        throw new ParseXMLException("jmsconnector_0046", "link-factory-name");
      }
    } else {
      String objectFactoryName = descriptor.getObjectFactoryName();
      if(isEmptyString(objectFactoryName)) {
        throw new ParseXMLException("jmsconnector_0046", "object-factory-name");
      }
      String className = descriptor.getClassName();
      if(isEmptyString(className)) {
        throw new ParseXMLException("jmsconnector_0046", "class-name");
      }
    }
  }

  /**
   * A destination needs both a name and a connection factory. User name, password and description
   * are optional.
   */
  private static void validateDestinationDescriptor(DestinationDescriptor descriptor) throws ParseXMLException {
    String destinationName = descriptor.getDestinationName();
    if(isEmptyString(destinationName)) {
      throw new ParseXMLException("jmsconnector_0046", "destination-name");
    }
    String connectionFactoryName = descriptor.getConnectionFactory();
    if(isEmptyString(connectionFactoryName)) {
      throw new ParseXMLException("jmsconnector_0046", "connection-factory");
    }
  }

  /**
   * True for null, "" and whitespace-only strings such as "  ".
   */
  private static boolean isEmptyString(String target) {
    return (target == null) || "".equals(target.trim());
  }

  /**
   * Mirrors parseJmsFactory for destination documents. Unknown elements fail the parse, and each
   * destination is validated before it is added.
   */
  private static void parseJmsDestination(NodeList factoriesList, ApplicationInfo applicationInfo) throws ParseXMLException {
      // init the array of destination descriptors. There can be more than one destination.
      ArrayList descr = new ArrayList();
      applicationInfo.destinationsDescriptors = descr;
      for (int j=0; j<factoriesList.getLength(); j++) {
        if (factoriesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
            Element el = (Element) factoriesList.item(j);
            String tag = el.getNodeName();
            if (tag.equals("destination")) {
                  DestinationDescriptor descriptor = new DestinationDescriptor();
                  // parse the destination descriptor
                  NodeList connList = el.getChildNodes();
                  for (int i=0; i<connList.getLength(); i++) {
                      if (connList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                          Element connEl = (Element) connList.item(i);
                          String connTag = connEl.getNodeName();
                          // The writer omits empty description, user-name and password elements,
                          // so these setters are called only for values that are present.
                          if (connTag.equals("description")) {
                              descriptor.setDescription(getTextValue(connEl));
                          } else if (connTag.equals("connection-factory")) {
                              descriptor.setConnectionFactory(getTextValue(connEl));
                          } else if (connTag.equals("destination-name")) {
                              descriptor.setDestinationName(getTextValue(connEl));
                          } else if (connTag.equals("user-name")) {
                              descriptor.setUserName(getTextValue(connEl));
                          } else if (connTag.equals("password")) {
                              descriptor.setPassword(getTextValue(connEl));
                          } else {
                              throw new ParseXMLException("jmsconnector_0001", connTag);
                          }
                      }
                  }
                validateDestinationDescriptor(descriptor);
                descr.add(descriptor);
            }else if (tag.equals("application-name")) {
                applicationInfo.applicationName = getTextValue(el);
            }else {
                //if it is some other element it is not recognised and the XML is not OK.
                throw new ParseXMLException("jmsconnector_0001", tag);
            }
        }
      }
    }
  
    /**
     * Appends <tagName>value</tagName> under el and returns the new element. Element order in the
     * output follows call order.
     */
    private static Element load(Document mainDocument, Element el, String value, String tagName) {
      Element nextElement = mainDocument.createElement(tagName);
      Text textNode = mainDocument.createTextNode(value);
      nextElement.appendChild(textNode);
      el.appendChild(nextElement);
      return nextElement;
    }
    
    /**
     * Only the first child is read, and only if it is text or CDATA. Text split by a comment, or
     * text placed after a child element, is lost. For example "<a> x </a>" yields "x", and
     * "<a><!--c-->x</a>" yields "".
     */
    private final static String getTextValue(Element element) {
      if (element == null) {
        return new String();
      }
      Node node = element.getFirstChild();
      // Both text and CDATA are accepted, so values containing markup characters can be wrapped in
      // CDATA.
      if ( (node != null) && ( (node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE) )) {
          String value = node.getNodeValue();
          return value.trim();
      }else {
        return new String("");
      }
    }
    
    /**
     * Reads property-name/property-value pairs into properties. A pair is stored only when both
     * children are present. An empty element still counts as present and yields "". Unknown
     * children are ignored here, unlike in the callers. A later duplicate name overwrites an
     * earlier one.
     */
    private final static void processProperties(Element propElement, Properties properties) {
        NodeList propertyList = propElement.getChildNodes();
        for (int i=0; i<propertyList.getLength(); i++) {
            if (propertyList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element) propertyList.item(i);
                String tag = el.getNodeName();
                if (tag.equals("property")) {
                    NodeList entList = el.getChildNodes();
                    String propertyName = null;
                    String propertyValue = null;
                    for (int j=0; j<entList.getLength(); j++) {
                        if (entList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element nextEl = (Element) entList.item(j);
                            String nextTag = nextEl.getNodeName();
                            if (nextTag.equals("property-name")) {
                                // get the property name
                                propertyName = getTextValue(nextEl);
                            }else if (nextTag.equals("property-value")) {
                                // get the property value
                                propertyValue = getTextValue(nextEl);
                            }
                        }
                    }
                    // if the name and the value are not null then set a property with this values
                    if ((propertyName!=null) && (propertyValue!=null)) {
                        // setProperty replaces any value already stored, including the standard
                        // JNDI keys set from dedicated elements earlier in the same block.
                        properties.setProperty(propertyName, propertyValue);
                    }
                }
            }
        }
    }

    // creates the parser with this class's loader as context class loader, restoring the previous one afterwards
    private static StandardDOMParser createStandardDOMParser() {
        ClassLoader previousLoader = null;
        try {
            StandardDOMParser standardDOMParser;
            try {
                previousLoader = Thread.currentThread().getContextClassLoader();
                // The context class loader is switched to the loader that defined this class, so a
                // parser implementation visible to this service is picked up rather than one
                // visible to the calling thread. The class is looked up once and cached in
                // xmlParserClass.
                Thread.currentThread().setContextClassLoader((xmlParserClass == null ? (xmlParserClass = XMLParser.classForName("com.sap.engine.services.jmsconnector.deploy.XMLParser")) : xmlParserClass).getClassLoader());
                StandardDOMParser created = new StandardDOMParser();
                ClassLoader loaderToRestore = previousLoader;
                standardDOMParser = created;
                Thread.currentThread().setContextClassLoader(loaderToRestore);
            }
            catch (Throwable exception) {
                // The previous loader must be restored on every failure path too. Otherwise the
                // calling thread would keep this service's loader as its context loader after an
                // exception.
                Thread.currentThread().setContextClassLoader(previousLoader);
                throw exception;
            }
            return standardDOMParser;
        }
        catch (Throwable exception) {
            // Rethrows the original exception unchanged, whether it is checked or unchecked, so no
            // wrapper hides the cause.
            throw XMLParser.rethrowUnchecked(exception);
        }
    }

    // creates the document builder with this class's loader as context class loader, restoring the previous one afterwards
    private static DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
        ClassLoader previousLoader = null;
        try {
            DocumentBuilder documentBuilder;
            try {
                previousLoader = Thread.currentThread().getContextClassLoader();
                // Same loader switch as in createStandardDOMParser.
                // DocumentBuilderFactory.newInstance() resolves its implementation through the
                // context class loader, so the switch must happen before this call.
                Thread.currentThread().setContextClassLoader((xmlParserClass == null ? (xmlParserClass = XMLParser.classForName("com.sap.engine.services.jmsconnector.deploy.XMLParser")) : xmlParserClass).getClassLoader());
                DocumentBuilder created = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                ClassLoader loaderToRestore = previousLoader;
                documentBuilder = created;
                // Restored right after creation. The builder itself keeps no tie to the temporary
                // context loader.
                Thread.currentThread().setContextClassLoader(loaderToRestore);
            }
            catch (Throwable exception) {
                Thread.currentThread().setContextClassLoader(previousLoader);
                throw exception;
            }
            return documentBuilder;
        }
        catch (Throwable exception) {
            // A ParserConfigurationException reaches callers unchanged through this sneaky
            // rethrow, which matches the declared throws clause.
            throw XMLParser.rethrowUnchecked(exception);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException notFound) {
            // A missing class is turned into an Error because XMLParser names itself, so failure
            // here means the class loading is broken rather than that the input is bad.
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

    /**
     * Sneaky rethrow: the unchecked cast to T lets any Throwable, including checked ones, leave a
     * method that declares none. Callers write "throw rethrowUnchecked(e)" only to satisfy the
     * compiler, because this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T)exception;
    }
}
