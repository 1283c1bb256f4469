package com.sap.engine.services.wssec.types;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.espbase.messaging.SOAPHeaderList;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.wssec.types._mapping.wsse.BinarySecurityTokenTypeSD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.Stack;

import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads types.xml and creates Marshaller that perform the marshalling/unmarshalling of types in com.sap.engine.services.wssec.types.* 
 */
public class TypesMapping {
  /**
   * Classpath resource read by every newly created marshaller; getMarshaller passes the stream to
   * init unchecked, so a missing resource is only noticed there.
   */
  private static final String TYPES_MAPPING = "/com/sap/engine/services/wssec/types/_mapping/types.xml";
  /**
   * Static LIFO pools shared by all threads; each access is guarded by synchronizing on the stack
   * object itself. They never shrink, so they grow to the peak number of concurrent users.
   */
  private static Stack<WSSECMarshaller> marshallerPoolList = new Stack<WSSECMarshaller>();
  private static Stack<XMLTokenWriterImpl> writerPoolList = new Stack<XMLTokenWriterImpl>();
  private static Stack<XMLTokenReaderImpl> readerPoolList = new Stack<XMLTokenReaderImpl>();

  /**
   * Pairs of {namespace URI, prefix}. All lookups scan linearly and take the first match for
   * getDefaultNamespacePrefix and getDefaultNamespaceUri, but the last match in toElement.
   */
  public static final String[][] defaultNamespaces = {
    {"http://www.w3.org/2000/09/xmldsig#", "dsig"}, // 0
    {"http://www.w3.org/2001/04/xmlenc#", "xenc"}, // 1
    {"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "wsse"}, // 2
    {"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu"}, // 3
    {"urn:oasis:names:tc:SAML:1.0:assertion", "saml"}, // 4
    {"http://schemas.xmlsoap.org/ws/2002/12/secext", "wssp"}, // 5
    {"http://www.sap.com/NW05/soap/features/security/SecurityPolicy", "sapsp"}, // 6
    {"http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV"}, // 7
    {"http://docs.oasis-open.org/wss/oasis-wss-wssecurity-secext-1.1.xsd","wsse11"}, // 8
    {"http://docs.oasis-open.org/ws-sx/ws-secureconversation/200512","wsc"}, // WS-SecureConversation Dec2005 
    {"http://schemas.xmlsoap.org/ws/2005/02/sc", "wssc"}, // WS-SecureConversation Feb2005
    {"http://schemas.xmlsoap.org/ws/2005/02/trust", "wst-05-02"}, // WS-Trust Feb2005
  };
  
	/**
	 * @return the prefix for the default namespaces used in WSS * 
	 */
	public static String getDefaultNamespacePrefix(String namespace){
		// Returns null for an unknown URI; a null argument also yields null, since equals is
		// called on the table entry.
		for (int i=0;i<defaultNamespaces.length;i++){
			if (defaultNamespaces[i][0].equals(namespace))
				return defaultNamespaces[i][1];
		}
		return null;
	}
	
	/**
	 * @return the namespace URI for the default prefixes used in WSS * 
	 */
	public static String getDefaultNamespaceUri(String namespace){
		// Reverse lookup: the argument is a prefix, e.g. "wsse" gives the wsse secext 1.0 URI;
		// null when not listed.
		for (int i=0;i<defaultNamespaces.length;i++){
			if (defaultNamespaces[i][1].equals(namespace))
				return defaultNamespaces[i][0];
		}
		return null;
	}
	
	
  /**
   * Does nothing; marshallers are created on demand by the pool.
   * @throws TypeMappingException 
   */
  public void init() throws TypeMappingException {
  }
  
  /**
   * Builds a fresh marshaller on each call; only called when the pool is empty, so each pooled
   * instance pays this cost once.
   */
  protected static WSSECMarshaller getMarshaller() throws TypeMappingException
  {
    // The context class loader is swapped while the marshaller initializes and restored in
    // finally, even if init throws.
    final ClassLoader old_context_classloader = Thread.currentThread().getContextClassLoader();
    WSSECMarshaller typesMarshaller = null;
    InputStream typesDataIS;
    try {
        // The instance exists only so that its class loader, which loads the generated mapping
        // classes, can be passed to init.
        BinarySecurityTokenTypeSD usage = new BinarySecurityTokenTypeSD();
        // Sets the loader of TypesMapping as the context class loader while the marshaller
        // initializes.
        Thread.currentThread().setContextClassLoader(TypesMapping.class.getClassLoader());
        typesMarshaller = new WSSECMarshaller();

        typesDataIS = TypesMapping.class
           .getResourceAsStream(TYPES_MAPPING);
        typesMarshaller.init(typesDataIS, usage.getClass()
           .getClassLoader());
        // Registers every default prefix, so the output uses these prefixes instead of generated
        // ones.
        for (int i=0;i<defaultNamespaces.length;i++)
        	typesMarshaller.setDefaultNamespaceMapping(defaultNamespaces[i][0], defaultNamespaces[i][1]);        
    }
    finally {
      Thread.currentThread().setContextClassLoader(old_context_classloader);
    }
    return typesMarshaller;
  	
  }
  
  /**
   * Unmarshal the object from the specified element
   * @param clazz in which to be unmarshalled
   * @param xmlElement to be unmarshalled
   * @return the unmarshalled type defined by the first parameter
   * @throws TypeMappingException 
   * @throws UnmarshalException 
   */
  public static Object unmarshal(Class clazz, Element xmlElement) throws UnmarshalException, TypeMappingException {
  	WSSECMarshaller marshaller = null;
  	try {
  		// The marshaller is returned in finally even when unmarshal throws; if
  		// getMarshallerFromPool throws, marshaller stays null and return is skipped.
  		marshaller = getMarshallerFromPool();
  		return marshaller.unmarshal(clazz, xmlElement);
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }
  
  /**
   * @return true if the marshaller pool exists
   */
  public static boolean isInitialized(){
  	// The pool field is initialized statically and never set to null, so this always returns true.
  	return (marshallerPoolList != null);
  }
  
  protected static WSSECMarshaller getMarshallerFromPool() throws TypeMappingException {
  	// getMarshaller runs while the pool lock is held, so concurrent creators serialize on it.
  	synchronized (marshallerPoolList) {
  		if (marshallerPoolList.empty()) {
  			return getMarshaller();
  		}
  		return marshallerPoolList.pop();
  	}
  }
  
  /**
   * Null is ignored so that finally blocks can call this after a failed acquire.
   */
  protected static void returnMarshallerToPool(WSSECMarshaller marshaller) {
  	if (marshaller!=null) {
  		synchronized (marshallerPoolList) {
  			marshallerPoolList.push(marshaller);
  		}
  	}
  }
  
  
  public static XMLTokenWriterImpl getWriterFromPool() {
  	synchronized (writerPoolList) {
  		if (writerPoolList.empty()) {
  			return getWriter();
  		}
  		XMLTokenWriterImpl toRet = writerPoolList.pop();
  		// Clears any attribute handler left by the previous user before the writer is reused.
  		toRet.setAttributeHandler(null);
  		return toRet;
  	}
  }
  
  public static void returnWriterToPool(XMLTokenWriterImpl writer) {
  	if (writer != null) {
  		synchronized (writerPoolList) {
  			writerPoolList.push(writer);
  		}
  	}
  }

  /**
   * Returned uninitialized; the caller must initialize it before use.
   */
  private static XMLTokenReaderImpl getReader() {
  	//not initialized
  	return new XMLTokenReaderImpl();
  }
  
  public static XMLTokenReaderImpl getReaderFromPool() {
  	synchronized (readerPoolList) {
  		if (readerPoolList.empty()) {
  			return getReader();
  		}
  		// Unlike writers, pooled readers are handed out without any reset.
  		return readerPoolList.pop();
  	}
  }
  
  public static void returnReaderToPool(XMLTokenReaderImpl reader) {
  	if (reader != null) {
  		synchronized (readerPoolList) {
  			readerPoolList.push(reader);
  		}
  	}
  }

  private static XMLTokenWriterImpl getWriter() {
  	return new XMLTokenWriterImpl();
  }
  
  /**
   * Declares every default prefix on the writer before marshalling, so nested elements reuse them
   * instead of redeclaring.
   */
  public static void setDefaultNamespaces(XMLTokenWriter writer) throws IllegalStateException, IOException {
    for (int i=0;i<defaultNamespaces.length;i++)
    	writer.setPrefixForNamespace(defaultNamespaces[i][1], defaultNamespaces[i][0]);          	
  }
  
  /**
   * Determines the NamespaceURI and ElementName of the given object from its corresponding mapping class
   * in the wssec.types._mapping package. 
   * @param dataObject the object whose element name is looked up.
   * @return an array with NamespaceURI and ElementName
   * @throws ClassNotFoundException 
   * @throws SecurityException 
   * @throws NoSuchMethodException 
   * @throws IllegalArgumentException 
   * @throws IllegalAccessException 
   * @throws InvocationTargetException 
   * @throws InstantiationException 
   */
  private static String[] getURIandElementName(Object dataObject) throws ClassNotFoundException, InstantiationException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
  {
  	// Mapping class name is derived by package rewrite plus "SD", e.g.
  	// ...wssec.types.wsse.BinarySecurityTokenType becomes
  	// ...types._mapping.wsse.BinarySecurityTokenTypeSD.
  	String classname = dataObject.getClass().getName();
    if (!classname.startsWith("com.sap.engine.services.wssec.types"))
      throw new ClassNotFoundException("Only supported for classes in package com.sap.engine.services.wssec.types.*");
    
    // Length hint: "._mapping" adds 9 and "SD" adds 2, so 12 leaves room.
    StringBuilder builder = new StringBuilder(classname.length()+12);
    builder.append("com.sap.engine.services.wssec.types._mapping");
    builder.append(classname, "com.sap.engine.services.wssec.types".length(), classname.length());
    builder.append("SD");
    String mappingClassname = builder.toString();
    Class dataObjectClass = Class.forName(mappingClassname);
    
	//get the instance
	Object newDataObject = dataObjectClass.newInstance();
	
	//call the _d_ methods to obtain the uri
	Method uriMethod = dataObjectClass.getDeclaredMethod("_d_originalUri");
	Method nameMethod = dataObjectClass.getDeclaredMethod("_d_originalLocalName");
	// The mapping class must declare both methods itself; getDeclaredMethod does not search
	// superclasses.
	String uri = uriMethod.invoke(newDataObject).toString();
	String typeName = nameMethod.invoke(newDataObject).toString();
	// The element name is the schema type name minus "Type", e.g. "BinarySecurityTokenType"
	// becomes "BinarySecurityToken".
	if (!typeName.endsWith("Type"))
	  throw new ClassNotFoundException("Schem error: types are expected to end with \"Type\":" + typeName + " for namespace " + uri);
	String elementName = typeName.substring(0,typeName.length()-4);
	
	return new String[]{uri,elementName};
  }
  
  /**
   * Marshals the given object into a new Element named by the QName defined for the corresponding mapping class. 
   * @param dataObject object to be converted to Element
   * @return DOM Element
   * @throws ClassNotFoundException 
   * @throws SecurityException 
   * @throws NoSuchMethodException 
   * @throws IllegalArgumentException 
   * @throws IllegalAccessException 
   * @throws InvocationTargetException 
   * @throws InstantiationException 
   * @throws MarshalException 
   * @throws TypeMappingException 
   */
  public static Element toElement(Document doc, Object dataObject) throws SecurityException, IllegalArgumentException, ClassNotFoundException, InstantiationException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, TypeMappingException, MarshalException {
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		String[] uriAndType = getURIandElementName(dataObject);
	
  		// Without a default prefix, the element is created unprefixed in its namespace.
  		String prefix = "";
  		for (int i=0;i<defaultNamespaces.length;i++)
  			if (defaultNamespaces[i][0].equals(uriAndType[0]))
  				prefix = defaultNamespaces[i][1]+":";
	
  		// The DOM gets a qualified name like "wsse:BinarySecurityToken"; the prefix is only
  		// declared if the serializer adds it.
  		Element rootElement = doc.createElementNS(uriAndType[0],prefix+uriAndType[1]);
  		marshaller.marshal(dataObject, rootElement);
  		return rootElement;
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }

  /**
   * Marshals the given object into a new header Element named by the QName defined for the corresponding mapping class. 
   * @param dataObject object to be converted to Element
   * @return DOM Element
   * @throws ClassNotFoundException 
   * @throws SecurityException 
   * @throws NoSuchMethodException 
   * @throws IllegalArgumentException 
   * @throws IllegalAccessException 
   * @throws InvocationTargetException 
   * @throws InstantiationException 
   * @throws MarshalException 
   * @throws TypeMappingException 
   */
  public static Element toElement(SOAPHeaderList headerList, Object dataObject) throws SecurityException, IllegalArgumentException, ClassNotFoundException, InstantiationException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, TypeMappingException, MarshalException {
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		String[] uriAndType = getURIandElementName(dataObject);
	
  		// prefix is computed but not used; the header's QName carries only URI and local name.
  		String prefix = "";
  		for (int i=0;i<defaultNamespaces.length;i++)
  			if (defaultNamespaces[i][0].equals(uriAndType[0]))
  				prefix = defaultNamespaces[i][1];
	
  		Element rootElement = headerList.createHeader(new QName(uriAndType[0],uriAndType[1]));
  		marshaller.marshal(dataObject, rootElement);
  		return rootElement;
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }
  
  /**
   * Marshall the given object to XMLTokenWriter with the corresping NamepsaceURI and ElementName
   * @param writer
   * @param dataObject
   * @throws Exception
   */
  public static void marshall(XMLTokenWriter writer, Object dataObject) throws Exception
  {
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		String[] uriAndType = getURIandElementName(dataObject);
  		marshaller.marshal(dataObject, new QName(uriAndType[0],uriAndType[1]), writer);
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }

  
  /**
   * Uses the given QName as is, with no mapping class lookup, so any type known to types.xml
   * works.
   */
  public static void marshal(Object data, QName qName, XMLTokenWriter writer) throws XmlMarshalException, TypeMappingException {
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		marshaller.marshal(data, qName, writer);
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }

  public static void marshal(Object data, QName document, QName rootTagName,
      XMLTokenWriter writer) throws MarshalException, TypeMappingException {
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		marshaller.marshal(data, document, rootTagName, writer);
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }

  public static Object unmarshal(Class clazz, XMLTokenReader tr) throws UnmarshalException, TypeMappingException{
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		return marshaller.unmarshal(clazz, tr);
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }

  public static Object unmarshal(Class clazz, QName name, XMLTokenReader tr) throws UnmarshalException, TypeMappingException{
  	WSSECMarshaller marshaller = null;
  	try {
  		marshaller = getMarshallerFromPool();
  		return marshaller.unmarshal(clazz, name, tr);
  	} finally {
  		returnMarshallerToPool(marshaller);
  	}
  }
  
  /**
   * Write the document
   * @param os
   * @throws javax.xml.transform.TransformerFactoryConfigurationError
   * @throws TransformerException
   * @throws IOException
   */
  public static void write(Document document, OutputStream os) throws TransformerFactoryConfigurationError, TransformerException, IOException
  {
    // The output stream is closed after transform, so callers cannot keep writing to it.
    StreamResult streamResult = new StreamResult(os);
    Source source = new DOMSource(document);
    // Builds a new factory and transformer per call; neither is cached.
    TransformerFactory tf = new TransformerFactoryImpl();
    Transformer tr = tf.newTransformer();
    tr.setOutputProperty(OutputKeys.METHOD, "xml");
    tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
    tr.setOutputProperty(OutputKeys.STANDALONE, "yes");
    tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    tr.setOutputProperty(OutputKeys.INDENT, "no");

    
    tr.transform(source, streamResult);
    os.close();
  }

  public static String toString(Element el)
  {
    // Diagnostic helper: never throws and returns an error text instead.
    if(el==null) return "null";
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      StreamResult streamResult = new StreamResult(os);
      Source source = new DOMSource(el);
      TransformerFactory tf = new TransformerFactoryImpl();
      Transformer tr = tf.newTransformer();
      tr.setOutputProperty(OutputKeys.METHOD, "xml");
      tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
      tr.setOutputProperty(OutputKeys.STANDALONE, "yes");
      tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      tr.setOutputProperty(OutputKeys.INDENT, "no");

      tr.transform(source, streamResult);
      os.close();
      // Decodes with UTF-8, the same charset the bytes were written in.
      return os.toString("UTF-8");
    } catch (Exception ex)
    {
      return "data conversion error:"+ex.getMessage();
    }
  }
  
  /**
   * 
   * @param dataObject
   * @return XML string representation of the given object
   * @throws Exception
   */
  public static String toString(Object dataObject) throws Exception
  {
  	ByteArrayOutputStream bos = new ByteArrayOutputStream();
  	XMLTokenWriterImpl writer= null;
  	try {
  		writer = getWriterFromPool();
  		// Writer is bound to this call's buffer before the default prefixes are declared, which
  		// must happen before marshalling.
  		writer.init(bos);
      setDefaultNamespaces(writer);
  		marshall(writer,dataObject);
  		
  		writer.flush();
  		bos.close();
  		// Default charset decoding here.
  		return new String(bos.toByteArray());
  	} finally {
  		// The writer goes back to the pool even on failure, still bound to this buffer until its
  		// next init.
  		returnWriterToPool(writer);
  	}
  }
}
