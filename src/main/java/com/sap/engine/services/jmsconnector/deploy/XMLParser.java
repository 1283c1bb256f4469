/*
 * Converts lists of JMS connection factory and destination descriptors to XML descriptor documents
 * and back. Generation builds a DOM tree in memory under a root named jms-factories or
 * jms-destinations. It appends one child element per field through load, then serializes the tree
 * with writeDOM to either a file path or an output stream. Parsing runs the other way: parseJmsXml
 * reads a DOM with readDOM, picks the root kind, and walks the child elements with parseJmsFactory
 * or parseJmsDestination to fill an ApplicationInfo, rejecting unknown tags with
 * ParseXMLException. The public generators write the same layout but mask credentials, and readDOM
 * and writeDOM both swap the thread's context class loader while they run and restore it
 * afterwards.
 */
package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.services.jmsconnector.exceptions.ParseXMLException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.naming.Context;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no state apart from a constant: every method is static, and each call builds or parses its
 * own Document, so calls neither depend on each other nor need any particular order.
 */
public class XMLParser {
    
    /**
     * Mask written in place of any non-empty credential by the public generators; it is the same
     * text whatever the hidden value is, so the output does not reveal even the value's length.
     */
    private static final String EMPTY_PASSWORD = "**********";
    
    public static void generateDestinationXML(String applicationName, ArrayList destinations, OutputStream os) throws ParserConfigurationException, TransformerException, IOException, SAXException {
          // The path is passed as null, so the private overload takes the stream branch and writes
          // the real user names and passwords to os.
          generateDestinationXML(applicationName,destinations,null,os,true);
    }
    
    public static void generateDestinationXML(String applicationName, ArrayList destinations, String path) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        // The stream is passed as null and is never used when a path is given; the document goes
        // to the location named by path.
        generateDestinationXML(applicationName,destinations,path,null,true);
    }
    
    /**
      * Non-empty user names and passwords are written as EMPTY_PASSWORD, so the xml can be shown without revealing them.
      */ 
    public static void generatePublicDestinationXML(String applicationName, ArrayList destinations, String path) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        // The false flag is the only difference from the plain path form, and it is what switches
        // the private overload to masking; elements with an empty value are still left out.
        generateDestinationXML(applicationName,destinations,path,null,false);
    }
    
    /**
     * Expects destinations to hold only DestinationDescriptor objects, since each element is cast
     * to that type. Each destination becomes one destination element, and parseJmsDestination
     * accepts its children in any order, so the write order here is not required on read.
     */
    private static void generateDestinationXML(String applicationName, ArrayList destinations, String path,OutputStream os, boolean savePassword) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        // Called with null, readDOM creates a new empty Document instead of parsing anything.
        Document document = readDOM(null);
        //create the root element
        Element all = document.createElement("jms-destinations");
        // parseJmsXml recognizes a destination descriptor by this root name and marks it with type
        // 1.
        document.appendChild(all);
        load(document,all,applicationName,"application-name");
        for (int i = 0; i < destinations.size(); i++ ) {
            DestinationDescriptor descr = (DestinationDescriptor) destinations.get(i);
            Element facElem = document.createElement("destination");
            all.appendChild(facElem);
            String temp = descr.getConnectionFactory();
            // connection-factory and destination-name are always written, even when empty, while
            // user-name, password and description appear only when their value is non-empty.
            load(document,facElem,temp,"connection-factory");
            temp = descr.getDestinationName();
            load(document,facElem,temp,"destination-name");
            temp = descr.getUserName();
            // An empty user name writes no element, so on parse the setter is not called and the
            // descriptor keeps its constructed value.
            if ( temp.length() != 0 ) {
                // With savePassword false, any non-empty name is replaced by EMPTY_PASSWORD, so a
                // name "guest" and a forty-character name produce identical output.
                load(document,facElem,savePassword?temp:EMPTY_PASSWORD,"user-name");
            }
            temp = descr.getPassword();
            if ( temp.length() != 0 ) {
                load(document,facElem,savePassword?temp:EMPTY_PASSWORD,"password");
            }
            temp = descr.getDescription();
            if ( temp.length() != 0 ) {
                load(document,facElem,temp,"description");
            }
        }
        //Output the document, use a Transformer for formatting
        if ( path != null) {
            writeDOM(new DOMSource(document),new StreamResult(path));      
        } else {
            writeDOM(new DOMSource(document),new StreamResult(os));
        }
    }  
    
/**
  * @param     inStream           a descriptor stream, closed after reading
  * @return                       a parsed object, containing all the information the descriptor stores 
  * @exception ParseXMLException  when the xml is in bad format
  */ 
    public static ApplicationInfo parseJmsXml(InputStream inStream) throws ParseXMLException, IOException, SAXException, ParserConfigurationException {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        // The whole stream is parsed into a DOM before it is closed here, so nothing later in this
        // method reads from it.
        Document document = readDOM(inStream);
        inStream.close();
        boolean isFactory = true;
        // getElementsByTagName searches the whole tree at any depth. If any jms-factories element
        // is found, the document is treated as a factory descriptor and jms-destinations is never
        // looked up.
        NodeList main = document.getElementsByTagName("jms-factories");
        if ( main.getLength() == 0) {
            isFactory = false;
            main = document.getElementsByTagName("jms-destinations");
        }
        if ( ! isFactory ) {
            // Exactly one root of the chosen kind is allowed. Zero can only occur in this
            // destinations branch, when neither root exists, and two or more of either kind raise
            // ParseXMLException carrying the tag name.
            if ( main.getLength() != 1 ) {
                throw new ParseXMLException("jmsconnector_0000", "jms-destinations");
            }
            // type 1 marks destinations and type 0 factories; only the matching list field of
            // ApplicationInfo is filled, and the other is left as it was.
            applicationInfo.type = 1;
            // Only the direct children of the root are passed on; the callees skip text and
            // comment nodes between elements through their node-type check.
            parseJmsDestination(main.item(0).getChildNodes(), applicationInfo);
        } else {
            if ( main.getLength() != 1 ) {
                throw new ParseXMLException("jmsconnector_0000", "jms-factories");
            }
            applicationInfo.type = 0;
            parseJmsFactory(main.item(0).getChildNodes(), applicationInfo);
        }
        return applicationInfo;
    }
    
    public static void generateFactoryXML(String applicationName, ArrayList factories,OutputStream os) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        // Writes the real credentials to the stream; the path is null, so the stream branch of the
        // private overload is used.
        generateFactoryXML(applicationName,factories,null,os,true);
    }
    
    /**
      * Non-empty user names, passwords, security principals and credentials are written as EMPTY_PASSWORD,
      * so the xml can be shown without revealing them.
      */ 
    public static void generatePublicFactoryXML(String applicationName, ArrayList factories,String path) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        // Only a path form exists for the masked factory output; the false flag also changes how
        // security-principal and security-credentials are written.
        generateFactoryXML(applicationName,factories,path,null,false);
    }
    
    public static void generateFactoryXML(String applicationName, ArrayList factories,String path) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        // Writes the real credentials to the location named by path; the stream argument is null
        // and unused.
        generateFactoryXML(applicationName,factories,path,null,true);
    }
    
    /**
     * Expects factories to hold only ConnectionFactoryDescriptor objects. The write order is
     * description, library-name, aliases, connection-factory-type, factory-name, the naming or
     * object block, client-id, user-name and password, while parseJmsFactory accepts these
     * children in any order.
     */
    private static void generateFactoryXML(String applicationName, ArrayList factories,String path,OutputStream os, boolean savePasswordFromConsole) throws ParserConfigurationException, TransformerException, IOException, SAXException {
        Document document = readDOM(null);
        //create the root element
        Element all = document.createElement("jms-factories");
        document.appendChild(all);
        load(document,all,applicationName,"application-name");
        for (int i = 0; i < factories.size(); i++ ) {
            ConnectionFactoryDescriptor descr = (ConnectionFactoryDescriptor) factories.get(i);
            Element facElem = document.createElement("connection-factory");
            all.appendChild(facElem);
            String temp = descr.getDescription();
            if ( temp.length() != 0 ) {
                load(document,facElem,temp,"description");
            }
            temp = descr.getLibraryName();
            if ( temp.length() != 0 ) {
                load(document,facElem,temp,"library-name");
            }
            String[] aliases = descr.getAliases();
            // Each alias becomes its own element; parseJmsFactory collects them back in document
            // order and rejects the file if one equals factory-name.
            for (int j = 0; j < aliases.length; j++ ) {
                load(document,facElem,aliases[j],"alias");
            }
            // The type string is written for readers of the file; parsing skips the element.
            load(document, facElem, descr.getFactoryTypeString(), "connection-factory-type");
            load(document,facElem,descr.getFactoryName(),"factory-name");
            // hasNaming selects exactly one of the two type blocks, and parsing sets the naming
            // flag from whichever block it meets.
            if (descr.hasNaming()) {
                Element context = document.createElement("context-factory-type");
                facElem.appendChild(context);
                temp = descr.getLinkFactoryName();
                if ( temp.length() != 0 ) {
                    load(document,context,temp,"link-factory-name");
                }
                // Working on a clone lets the known JNDI keys be removed one by one, so whatever
                // remains afterwards is exactly the set of extra entries listed under properties,
                // and the descriptor's own table is not altered. For example, a table with the
                // initial factory, the provider URL and one custom key yields two dedicated
                // elements and one property entry.
                Properties props = (Properties) descr.getContextProperties().clone();
                // A missing key writes no element, so it stays absent when the xml is read back.
                String value = (String) props.remove(Context.INITIAL_CONTEXT_FACTORY);
                if ( value != null ) {
                    load(document,context,value,"initial-context-factory");
                }
                value = (String) props.remove(Context.PROVIDER_URL);
                if ( value != null ) {
                    load(document,context,value,"provider-url");
                }
                // With real credentials, principal and credentials follow the same rule as the
                // keys above: an element is written only when the key is present.
                if ( savePasswordFromConsole ) {
                    value = (String) props.remove(Context.SECURITY_PRINCIPAL);
                    if ( value != null ) {
                        load(document,context,value,"security-principal");
                    }
                    value = (String) props.remove(Context.SECURITY_CREDENTIALS);
                    if ( value != null ) {
                        load(document,context,value,"security-credentials");
                    }
                } else {
                    // In the public form, a missing or empty value is written empty and anything
                    // else becomes EMPTY_PASSWORD.
                    value = (String) props.remove(Context.SECURITY_PRINCIPAL);
                    if ( value == null || value.length() == 0 ) {
                        // An empty element reads back as an empty string, so after this masked
                        // form is parsed the key is present with the value "" rather than absent.
                        load(document,context,"","security-principal");
                    } else {
                        load(document,context,EMPTY_PASSWORD,"security-principal");
                    }
                    value = (String) props.remove(Context.SECURITY_CREDENTIALS);
                    if ( value == null || value.length() == 0 ) {
                        load(document,context,"","security-credentials");
                    } else {
                        load(document,context,EMPTY_PASSWORD,"security-credentials");
                    }
                }
                // Only keys not removed above reach this loop, so a standard key never appears
                // both as its own element and as a property entry.
                if (props.size() != 0) {
                    Element propsElement = document.createElement("properties");
                    context.appendChild(propsElement);
                    // Each remaining key becomes a property element holding a property-name and
                    // property-value pair, which is the shape processProperties reads back.
                    Enumeration e = props.propertyNames();
                    while (e.hasMoreElements()) {
                        String name = (String) e.nextElement();
                        Element prop = document.createElement("property");
                        propsElement.appendChild(prop);
                        load(document,prop,name,"property-name");
                        load(document,prop,props.getProperty(name),"property-value");
                    }
                }
            } else {
                // Unlike the naming block, this block removes no key first, so every entry of the
                // create-factory table is listed under properties.
                Element object = document.createElement("object-factory-type");
                facElem.appendChild(object);
                temp = descr.getObjectFactoryName();
                if ( temp.length() != 0 ) {
                    load(document,object,temp,"object-factory-name");
                }
                temp = descr.getClassName();
                if ( temp.length() != 0 ) {
                    load(document,object,temp,"class-name");
                }
                // The descriptor's table is only read here, so no copy is taken.
                Properties props = descr.getCreateFactoryProperties();
                if (props.size() != 0) {
                    Element propsElement = document.createElement("properties");
                    object.appendChild(propsElement);
                    Enumeration e = props.propertyNames();
                    while (e.hasMoreElements()) {
                        String name = (String) e.nextElement();
                        Element prop = document.createElement("property");
                        propsElement.appendChild(prop);
                        load(document,prop,name,"property-name");
                        load(document,prop,props.getProperty(name),"property-value");
                    }
                }
            }
            temp = descr.getClientID();
            // client-id, user-name and password share the rule of the other optional fields: an
            // element is written only when the value is non-empty.
            if ( temp.length() != 0 ) {
                load(document,facElem,temp,"client-id");
            }
            temp = descr.getUserName();
            if ( temp.length() != 0 ) {
                // As in the destination output, the flag changes only the written value, not
                // whether the element appears.
                load(document,facElem,savePasswordFromConsole?temp:EMPTY_PASSWORD,"user-name");
            }
            temp = descr.getPassword();
            if ( temp.length() != 0 ) {
                load(document,facElem,savePasswordFromConsole?temp:EMPTY_PASSWORD,"password");
            }
        }
        // Same choice as for destinations: path wins, and os is used only when path is null.
        if ( path != null) {
            writeDOM(new DOMSource(document),new StreamResult(path));
        } else {
            writeDOM(new DOMSource(document),new StreamResult(os));
        }
    }  
    
    private static void parseJmsFactory(NodeList factoriesList, ApplicationInfo applicationInfo) throws ParseXMLException{
        // The new list is attached to applicationInfo before the loop, and one descriptor is added
        // per connection-factory element in document order. Direct children other than
        // application-name and connection-factory raise ParseXMLException carrying the tag name.
        ArrayList descr = new ArrayList();
        applicationInfo.factoryDescriptors = descr;
        for (int j = 0 ; j < factoriesList.getLength() ; j++) {
            if (factoriesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
               Element el = (Element) factoriesList.item(j);
               String tempTag = el.getTagName();
               if (tempTag.equals("application-name")) {
                   // A repeated application-name replaces the earlier value, so the last one in
                   // the document wins.
                   applicationInfo.applicationName = getTextValue(el);
               } else if (tempTag.equals("connection-factory")) {
                   ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();  
                   // Aliases are gathered here and set on the descriptor only after all children
                   // are seen, because the check against factory-name needs both, and the two may
                   // appear in either order.
                   ArrayList aliases = new ArrayList();
                   NodeList connList = el.getChildNodes();
                   for (int i = 0; i < connList.getLength() ; i++) {
                       if ( connList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                           Element elIn = (Element) connList.item(i);
                           // Repeated single-valued children such as description or password
                           // overwrite the earlier value through their setters, so the last
                           // occurrence wins.
                           String tag = elIn.getNodeName();
                           if (tag.equals("description")) {
                               descriptor.setDescription(getTextValue(elIn));
                           } else if (tag.equals("library-name")) {
                               descriptor.setLibraryName(getTextValue(elIn));
                           } else if (tag.equals("alias")) {
                               aliases.add(getTextValue(elIn));
                           } else if (tag.equals("connection-factory-type") ) {
                               //not read back
                           } else if  (tag.equals("factory-name")) {
                               descriptor.setFactoryName(getTextValue(elIn));
                           } else if (tag.equals("context-factory-type")) {
                               // Each type block sets the naming flag; if a factory contains both
                               // blocks, the later one decides the flag, while each block still
                               // sets its own property table.
                               descriptor.setNaming(true);
                               // A fresh table is built per block and replaces the descriptor's
                               // context properties as a whole, putting back together the keys
                               // that generateFactoryXML split into separate elements.
                               Properties properties = new Properties();
                               NodeList typeList = elIn.getChildNodes();
                               for (int c = 0; c < typeList.getLength() ; c++) {
                                   if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                       Element typeEl = (Element) typeList.item(c);
                                       String value = typeEl.getNodeName();
                                       if (value.equals("link-factory-name")) {
                                           descriptor.setLinkFactoryName(getTextValue(typeEl));
                                       } else if (value.equals("initial-context-factory")) {
                                           properties.put (Context.INITIAL_CONTEXT_FACTORY, getTextValue(typeEl));
                                       } else if (value.equals("provider-url")) {
                                           properties.put (Context.PROVIDER_URL, getTextValue(typeEl));
                                       } else if (value.equals("security-principal")) {
                                           properties.put (Context.SECURITY_PRINCIPAL, getTextValue(typeEl));
                                       } else if (value.equals("security-credentials")) {
                                           properties.put (Context.SECURITY_CREDENTIALS, getTextValue(typeEl));
                                       } else if (value.equals("properties")) {
                                           // Entries from properties go into the same table as the
                                           // dedicated keys, so a property named like a standard
                                           // JNDI key overwrites the dedicated value if it comes
                                           // later in the block.
                                           processProperties(typeEl,properties);
                                       } else {
                                           // Unknown children of a type block are errors, whereas
                                           // processProperties silently skips unknown children of
                                           // properties.
                                           throw new ParseXMLException("jmsconnector_0001", value);
                                       }
                                   }
                               }
                               descriptor.setContextProperties(properties);
                           } else if (tag.equals("object-factory-type")) {
                               descriptor.setNaming(false);
                               Properties properties = new Properties();
                               NodeList typeList = elIn.getChildNodes();
                               for (int c = 0; c < typeList.getLength() ; c++) {
                                   if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                       Element typeEl = (Element) typeList.item(c);
                                       String value = typeEl.getNodeName();
                                       if (value.equals("object-factory-name")) {
                                           descriptor.setObjectFactoryName(getTextValue(typeEl));
                                       } else if (value.equals("class-name")) {
                                           descriptor.setClassName(getTextValue(typeEl));
                                       } else if (value.equals("properties")) {
                                           processProperties(typeEl,properties);
                                       } else {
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
                               // pooled sets mode 1 and shared sets mode 2; generateFactoryXML
                               // writes neither element, so within this class these settings reach
                               // a descriptor only through parsing.
                               descriptor.setMode(1);
                               NodeList typeList = elIn.getChildNodes();
                               for (int c = 0; c < typeList.getLength() ; c++) {
                                   if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                       Element typeEl = (Element) typeList.item(c);
                                       String value = typeEl.getNodeName();
                                       if (value.equals("expire-timeout")) {
                                           String toParse = getTextValue(typeEl);
                                           long number;
                                           try {
                                               // expire-timeout is parsed as a long, and the other
                                               // pool values as int. Text that is not a number,
                                               // including the empty string from an empty element,
                                               // raises code 0002 with the tag and text; a negative
                                               // number such as -5 raises code 0003, and zero is
                                               // accepted.
                                               number = Long.parseLong(toParse);
                                           } catch (NumberFormatException nfe) {
                                               throw new ParseXMLException("jmsconnector_0002", new Object[] {"expire-timeout", toParse}, nfe);
                                           }
                                           if ( number < 0 ) {
                                               throw new ParseXMLException("jmsconnector_0003", new Object[] {"expire-timeout", toParse});
                                           }
                                           descriptor.setExpireTimeout(number); 
                                       } else if (value.equals("min-connections")) {
                                           String toParse = getTextValue(typeEl);
                                           int number;
                                           try {
                                               // A value beyond int range, such as 3000000000,
                                               // fails parseInt and is reported like non-numeric
                                               // text. Each pool value is checked only for its sign
                                               // and never against the other values.
                                               number = Integer.parseInt(toParse);
                                           } catch (NumberFormatException nfe) {
                                               throw new ParseXMLException("jmsconnector_0002", new Object[] {"min-connections", toParse}, nfe);
                                           }
                                           if ( number < 0 ) {
                                               throw new ParseXMLException("jmsconnector_0003", new Object[] {"min-connections", toParse});
                                           }                                          
                                           descriptor.setMinConnections(number);
                                       } else if (value.equals("max-connections")) {
                                           String toParse = getTextValue(typeEl);
                                           int number;
                                           try {
                                               number = Integer.parseInt(toParse);
                                           } catch (NumberFormatException nfe) {
                                               throw new ParseXMLException("jmsconnector_0002", new Object[] {"max-connections", toParse}, nfe);
                                           }
                                           if ( number < 0 ) {
                                               throw new ParseXMLException("jmsconnector_0003", new Object[] {"max-connections", toParse});
                                           }
                                           descriptor.setMaxConnections(number);                                          
                                       } else if (value.equals("time-to-wait")) {
                                           String toParse = getTextValue(typeEl);
                                           int number;
                                           try {
                                               number = Integer.parseInt(toParse);
                                           } catch (NumberFormatException nfe) {
                                               throw new ParseXMLException("jmsconnector_0002", new Object[] {"time-to-wait", toParse}, nfe);
                                           }
                                           if ( number < 0 ) {
                                               throw new ParseXMLException("jmsconnector_0003", new Object[] {"time-to-wait", toParse});
                                           }
                                           descriptor.setTimeToWait(number);
                                       } else {
                                           throw new ParseXMLException("jmsconnector_0001", value);
                                       }        
                                   }
                               }
                           } else if (tag.equals("shared")) {
                               // shared accepts only expire-timeout; any other child,
                               // min-connections included, raises ParseXMLException.
                               descriptor.setMode(2);
                               NodeList typeList = elIn.getChildNodes();
                               for (int c = 0; c < typeList.getLength() ; c++) {
                                   if (typeList.item(c).getNodeType() == Node.ELEMENT_NODE) {
                                       Element typeEl = (Element) typeList.item(c);
                                       String value = typeEl.getNodeName();
                                       if (value.equals("expire-timeout")) {
                                           String toParse = getTextValue(typeEl);
                                           long number;
                                           try {
                                               number = Long.parseLong(toParse);
                                           } catch (NumberFormatException nfe) {
                                               throw new ParseXMLException("jmsconnector_0002", new Object[] {"expire-timeout", toParse}, nfe);
                                           }
                                           if ( number < 0 ) {
                                               throw new ParseXMLException("jmsconnector_0003", new Object[] {"expire-timeout", toParse});
                                           }
                                           descriptor.setExpireTimeout(number);
                                       } else {
                                           throw new ParseXMLException("jmsconnector_0001", value);
                                       }        
                                   }
                               }
                           } else {
                               throw new ParseXMLException("jmsconnector_0001", tag);
                           }
                       }
                   }
                   // Only a clash between an alias and the factory name is rejected here, and it
                   // is reported with the factory name.
                   if ( aliases.contains(descriptor.getFactoryName()) ) {
                       throw new ParseXMLException("jmsconnector_0049", new Object[] {descriptor.getFactoryName()});
                   }
                   // Passing an array of exact size lets toArray fill it directly; an empty alias
                   // list gives a zero-length array.
                   descriptor.setAliases((String[])aliases.toArray(new String[aliases.size()]));
                   descr.add(descriptor);
               } else {
                   throw new ParseXMLException("jmsconnector_0001", tempTag);
               }
            }
        }
    }
    
    private static void parseJmsDestination(NodeList factoriesList, ApplicationInfo applicationInfo) throws ParseXMLException {
        // Attaches the new list first, then builds one DestinationDescriptor per destination
        // element in document order. An unrecognized tag at either level stops parsing with
        // ParseXMLException, and a repeated child overwrites the earlier value through its setter.
        ArrayList descr = new ArrayList();
        applicationInfo.destinationsDescriptors = descr;
        for (int j = 0 ; j < factoriesList.getLength() ; j++) {
            if (factoriesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
               Element el = (Element) factoriesList.item(j);
               String tag = el.getNodeName();
               if (tag.equals("destination")) {
                   DestinationDescriptor descriptor = new DestinationDescriptor();
                   NodeList connList = el.getChildNodes();
                   for (int i = 0; i < connList.getLength() ; i++) {
                       if ( connList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                           Element connEl = (Element) connList.item(i);
                           String connTag = connEl.getNodeName();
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
                   // A destination with no children is still added, holding only its constructed
                   // values.
                   descr.add(descriptor);
               } else if (tag.equals("application-name")){
                   // Accepted anywhere among the destinations; a later application-name replaces
                   // an earlier one.
                   applicationInfo.applicationName = getTextValue(el);
               } else {
                   throw new ParseXMLException("jmsconnector_0001", tag);
               }
            }   
        }
    }
    
    
    private static Element load(Document document, Element el, String value, String tagName){
        // Appends an element of the given tag holding value as text under el and returns it; every
        // caller in this class ignores the returned element. Markup characters in value are
        // escaped on output and come back unchanged on parse.
        Element nextElement = document.createElement(tagName);
        Text textNode = document.createTextNode(value);
        nextElement.appendChild(textNode);
        el.appendChild(nextElement);
        return nextElement;
    }  
        
    /**
     * Reads only the first child: if content starts with a comment or a nested element the result
     * is an empty string, and text split into several nodes yields only the first piece. The
     * result is trimmed, so a value of "  pw  " comes back as "pw", and a written value loses its
     * leading and trailing blanks on read.
     */
    private static String getTextValue(Element element){
        if (element == null){
            return "";
        }else{
            Node node = element.getFirstChild();
            if (node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)){
                String value = node.getNodeValue();
                return value.trim();
            }else{
                return "";
            }
        }
    }  
    
    /**
     * Adds one entry per property child that has both a property-name and a property-value; a
     * property missing either is skipped silently, as is any child tag other than property. Within
     * one property a repeated name or value tag keeps the last one, and across properties a
     * repeated name overwrites the earlier entry through setProperty.
     */
    private static void processProperties(Element propElement,Properties properties) {
        NodeList propertyList = propElement.getChildNodes();
        for (int i = 0; i < propertyList.getLength() ; i++) {
            if (propertyList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element)propertyList.item(i);
                String tag = el.getNodeName();
                if(tag.equals("property")) {
                    NodeList xEntryList = el.getChildNodes();
                    String propertyName = null;
                    String propertyValue = null;
                    for (int j = 0; j < xEntryList.getLength() ; j++) {
                        if (xEntryList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element nextEl = (Element)xEntryList.item(j);
                            String nextTag = nextEl.getNodeName();
                            if (nextTag.equals("property-name")) {
                                propertyName = getTextValue(nextEl);
                            } else if (nextTag.equals("property-value")){
                                propertyValue = getTextValue(nextEl);
                            }
                        }
                     }
                     if (propertyName != null && propertyValue != null) {
                         properties.setProperty(propertyName,propertyValue);
                     }
                }
            }
        }
    }
    
    private static Document readDOM(InputStream in)throws ParserConfigurationException, IOException, SAXException {
        ClassLoader previousLoader = null;
        try {
            // Setting the context class loader to this class's loader makes the parser factory
            // lookup run against that loader. The finally block restores the previous loader even
            // when parsing throws, so the calling thread is left as it was.
            previousLoader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(XMLParser.class.getClassLoader());
            if ( in != null) {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilderFactory.setValidating(false);
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // The resolver answers every external entity request, such as a DOCTYPE's DTD
                // reference, with an empty stream. No DTD is fetched, so a document naming an
                // unreachable DTD still parses, and with validation off the DTD content is not
                // needed.
                documentBuilder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity (String publicId, String systemId) {
                        return new InputSource(new ByteArrayInputStream(new byte[0])); //dummy/null dtd
                    }
                });
                return documentBuilder.parse(in);
            } else {
                // Null input yields a new empty Document, which the generators fill as the tree to
                // write.
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            }
        } finally {
            Thread.currentThread().setContextClassLoader(previousLoader); 
        }
    }

    private static void writeDOM(Source in,Result out) throws TransformerException{
        ClassLoader previousLoader = null;
        try {
            // Serializes the DOM with an identity transform that requests the xml method and
            // indentation. The same context class loader swap as in readDOM covers the
            // TransformerFactory lookup and is undone in finally.
            previousLoader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(XMLParser.class.getClassLoader());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(in, out);
        } finally {
            Thread.currentThread().setContextClassLoader(previousLoader);
        }
    }
}
