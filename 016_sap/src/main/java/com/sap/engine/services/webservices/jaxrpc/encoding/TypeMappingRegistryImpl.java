/*
 * Keeps one default type mapping plus a table of mappings keyed by encoding-style URI, and lookups
 * fall back to the default when a URI has no entry of its own. The copy constructor builds a fresh
 * default mapping and copies, one XML type at a time, the factory entries of another registry's
 * default mapping, but not its encoding-style table. fromXML replaces the whole state from a
 * document whose root holds one defaultTypeMapping element and typeMapping elements, each tagged
 * with an encodingStyle attribute. toXml and both toXmlFile overloads write the same structure
 * back, so a saved file can be read in again.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.parser.DOMParser;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.exception.BaseRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implementation of the TypeMappingRegistry
 */
public class TypeMappingRegistryImpl implements TypeMappingRegistry, Serializable {

    /**
     * Names of built-in XML Schema types, without prefix; the array has 39 entries.
     */
    public static final String[] primitiveTypes = {"anyType","string","integer","int","long","short","decimal","float",
    	"double","boolean","byte","dateTime","base64Binary","hexBinary","anyURI","QName","NMTOKEN", "normalizedString", "NOTATION", "token", "language", 
    	"Name", "NCName", "NMTOKENS", "ID", "IDREF", "ENTITY", "IDREFS", "ENTITIES", "nonPositiveInteger", "nonNegativeInteger", 
    	"negativeInteger", "unsignedLong", "positiveInteger", "unsignedInt", "unsignedShort", "unsignedByte", "date", "time" };

		/**
		 * Class names with the same length as primitiveTypes, 39, so entries line up by index:
		 * "int" at index 3 with IntSD, and "anyURI" at index 14 with StringSD, as are all the
		 * string-like names up to "ENTITIES" at index 28.
		 */
		public static final String[] serializerNames = {"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DecimalSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.FloatSD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DoubleSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.BooleanSD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ByteSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Base64BinarySD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.HexBinarySD","com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ByteSD",
			"com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateSD", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TimeSD"};

    /**
     * Simple, unqualified names of collection classes.
     */
    public static final String[] structureTypes = {"ArrayList","List","LinkedList","Stack","HashSet","Vector"};

    /**
     * Mapping returned by getTypeMapping for any URI that has no entry in encodingStyles; fromXML
     * sets it to null if the document has no defaultTypeMapping element.
     */
    protected TypeMappingImpl defaultMapping;
    /**
     * Encoding-style URI string to TypeMappingImpl; values are cast to TypeMappingImpl when read
     * back, so any mapping stored here must be of that class for later reads to succeed.
     */
    protected Hashtable encodingStyles;

    /**
    * Default constructor
    */
    public TypeMappingRegistryImpl() throws TypeMappingException {
    	// A TypeMappingException from building the default mapping propagates to the caller, and
    	// the encoding-style table starts empty.
    	defaultMapping = new TypeMappingImpl();
    	encodingStyles = new Hashtable();
	}

    /**
     * Clone constructor
     */
    public TypeMappingRegistryImpl(TypeMappingRegistryImpl initializer) throws TypeMappingException {
    	// The new default mapping is built around this empty registry, so the loop below fills the
    	// new default mapping directly.
    	SDFactoryRegistry registry = new SDFactoryRegistry();
    	defaultMapping = new TypeMappingImpl(registry);
    	encodingStyles = new Hashtable();
	// Only the initializer's default mapping is copied; its registered encoding styles are not
	// carried over.
	SDFactoryRegistry iRegistry = ((TypeMappingImpl)initializer.getDefaultTypeMapping()).getSDFactoryRegistry();
		Enumeration qnames = iRegistry.getRegisteredXMLTypes();
		while (qnames.hasMoreElements()) {
			QName key = (QName) qnames.nextElement();
			// cloneSelf gives each XML type its own XMLTypeMapping copy, so later changes to one
			// registry's entry for a QName do not touch the other's.
			registry.addAll( key, iRegistry.getAll( key ).cloneSelf() );
		}
	}

    /**
     * Register a TypeMapping for a given encoding style.
     */
    public TypeMapping register(String encodingStyleURI, TypeMapping mapping) {
    	// Returns the mapping previously stored for the URI, or null if there was none; the new
    	// mapping replaces it.
    	TypeMapping oldMapping = (TypeMappingImpl) encodingStyles.get(encodingStyleURI);
    	encodingStyles.put(encodingStyleURI, mapping);
    	return oldMapping;
	}

    /**
     * Register a TypeMapping for default encoding style.
     */
    public void registerDefault(TypeMapping mapping) {
    	// Throws ClassCastException for any TypeMapping that is not a TypeMappingImpl, since the
    	// field is typed to the implementation.
    	defaultMapping = (TypeMappingImpl) mapping;
	}

    /**
     * Get the default TypeMapping for the implementation.
     */
    public TypeMapping getDefaultTypeMapping() {
    	return defaultMapping;
	}

    /**
     * Returns default type mapping without casting.
     */
    public TypeMappingImpl getDefaultTypeMappingImpl() {
    	return defaultMapping;
	}

    /**
     * Returns the same keys as getRegisteredEncodingStyleURIs; an empty table gives a zero-length
     * array.
     */
    public String[] getRegisteredNamespaces() {
    return (String[])encodingStyles.keySet().toArray(new String[0]);
	}

    /**
     * Return the encoding style URIs for which a TypeMapping has been registered.
     */
    public String[] getRegisteredEncodingStyleURIs() {
    	return (String[])encodingStyles.keySet().toArray(new String[0]);
	}

    /**
     * Get the TypeMapping for a given encoding style.
     */
    public TypeMapping getTypeMapping(String encodingStyleURI) {
    	// A URI that was never registered gets defaultMapping, which is itself null after loading
    	// a document without a defaultTypeMapping element; a null URI makes Hashtable.get throw
    	// NullPointerException.
    	TypeMapping result = (TypeMappingImpl) encodingStyles.get(encodingStyleURI);
    	if(result == null) {
        	result = defaultMapping;
    	}
    	return result;
	}

    /**
     * Create a new TypeMapping for a particular encoding style. The new TypeMapping is not
     * automatically registered as the TypeMapping to be used for the particular encoding style.
     */
    public TypeMapping createTypeMapping() {
    	TypeMapping result = null;
    	try {
    		// The interface method cannot declare the checked TypeMappingException, so a failure
    		// is rethrown as a runtime exception; the result is never registered here.
    		result = new TypeMappingImpl();
    	} catch (TypeMappingException e) {
    		throw new com.sap.exception.BaseRuntimeException(e);
    	}
    	return result;
	}

    /**
     * Unregister a TypeMapping registered for a given encoding style
     */
    public TypeMapping unregisterTypeMapping(String encodingStyleURI) {
    	// Returns the removed mapping, or null if the URI had none; the default mapping is not
    	// affected.
    	return (TypeMappingImpl) encodingStyles.remove(encodingStyleURI);
	}

    /**
     * Remove a particular TypeMapping for any encoding style for which it was registered
     */
    public boolean removeTypeMapping(TypeMapping mapping) {
        boolean result = false;

        for(Enumeration keys = encodingStyles.keys(); keys.hasMoreElements(); ) {
            String key = (String) keys.nextElement();
            TypeMapping typeMapping = (TypeMappingImpl) encodingStyles.get(key);
            // Compares by identity, not equals, and goes through every key, so a mapping
            // registered under several URIs is removed from all of them; true means at least one
            // entry was removed.
            if(typeMapping == mapping) {
            	result = true;
            	encodingStyles.remove(key);
        	}
    	}
    	return result;
	}

    /**
     * Unregister all TypeMapping
     */
    public void clear() {
    	// Only per-style registrations are dropped; defaultMapping stays as it is, so
    	// getTypeMapping then returns it for every URI.
    	encodingStyles.clear();
	}

    /**
     * Method for debug purposes : returns String which describes default MultiXMLSerializerFactory
     */
    public String toString() {
    	StringBuffer result = new StringBuffer();
    	// Walks every XML type in the default mapping's factory registry; for an XML type with
    	// local part "string", the line reads "string{namespace} : deserializer class name".
    	for(Enumeration keys = ((TypeMappingImpl)defaultMapping).getSDFactoryRegistry().getRegisteredXMLTypes(); keys.hasMoreElements(); ) {
	        QName key = (QName) keys.nextElement();
	        XMLTypeMapping typeMapping = ((TypeMappingImpl)defaultMapping).getSDFactoryRegistry().getAll(key);
	        SerializationFactory factory = (SerializationFactory)typeMapping.getDefaultFactory();
	        // Casts the type's default factory to both SerializationFactory and
	        // DeserializerFactory and prints the class of the deserializer it returns for the
	        // mechanism string given here.
	        result.append( key.getLocalPart() + "{" + key.getNamespaceURI() + "} : "+ ((DeserializerFactory) factory).getDeserializerAs("com.sap.jaxrpc.multixml").getClass().getName() );
	        result.append("\n");
		}
		return result.toString();
    }

    /** 
     * Reads type mapping definition from xml file.
     * @param mappingConfigFilename - full path to xml file
     * @throws TypeMappingException
     */
    public void fromXML(String mappingConfigFilename, ClassLoader loader) throws TypeMappingException {
        // A missing file becomes a TypeMappingException that carries the file name.
        FileInputStream is = null;
        try {
        	is = new FileInputStream(mappingConfigFilename);
		} catch(FileNotFoundException e) {
    		throw new TypeMappingException("webservices_3309", e, mappingConfigFilename);
		}
		// The stream overload closes the stream it is given, so no close is needed here.
		fromXML(is, loader);
    }


    /** 
     * Reads type mapping definition from xml file.
     * @param is - input stream
     * @throws TypeMappingException
     */
    public void fromXML(InputStream is, ClassLoader loader) throws TypeMappingException {
    	DOMParser domParser = null;
    	Document doc = null;

    	try {
    		domParser = new DOMParser();
    		// Both namespace features are switched on before parsing so elements are read with
    		// their namespaces.
    		domParser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
    		domParser.setFeature("http://xml.org/sax/features/namespaces", true);
    		doc = domParser.parse(is);
    	} catch (Exception e) {
    		throw new TypeMappingException("webservices_3310", e);
    	} finally {
    		// The stream is closed whether or not parsing succeeded; a failure to close is printed
    		// and does not stop loading.
    		if (is != null) {
    			try {
    				is.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	Element root = (Element) doc.getDocumentElement();
    	Node child = root.getFirstChild();
    	// Existing state is discarded before any element is read, so an exception thrown later,
    	// such as for a missing encodingStyle, leaves the registry only partly loaded.
    	encodingStyles.clear();
    	defaultMapping = null;
    	while(child != null) {
	    	if(child instanceof Element) {
	    		Element element = (Element)child;
	    		// Only direct element children of the root are examined and elements with other
	    		// names are skipped; if defaultTypeMapping occurs more than once, the last one
	    		// wins.
	    		if(element.getNodeName().equals("defaultTypeMapping")) {
		    		defaultMapping = new TypeMappingImpl();
		    		defaultMapping.fromXml(element, loader);
	    		}
	    		if(element.getNodeName().equals("typeMapping")) {
	    			String encodingStyle = element.getAttribute("encodingStyle");
	    			// getAttribute returns an empty string when the attribute is absent, so a
	    			// missing and an empty encodingStyle are both rejected.
	    			if(encodingStyle.length() == 0) {
	    				throw new TypeMappingException("webservices_3306");
	    			} else {
	    				TypeMappingImpl mapping = new TypeMappingImpl();
	    				mapping.fromXml(element, loader);
	    				// A repeated encodingStyle value replaces the mapping read earlier for it.
	    				encodingStyles.put(encodingStyle, mapping);
		    		}
		    	}
	    	}
	    	child = child.getNextSibling();
		}
	}

    /**
     * Stores current type mapping definition as xml 
     *
     * @param xxFile is the file that should hold the XML configuration.
     */
    public void toXmlFile(File xxFile) throws TypeMappingException {
    	DocumentBuilderFactory dbFactory = new DocumentBuilderFactoryImpl();
    	TransformerFactory tFactory = new TransformerFactoryImpl();
    	// The builder is made namespace-aware before the empty document that receives the toXml
    	// tree is created.
    	dbFactory.setNamespaceAware(true);
    	DocumentBuilder dBuilder = null;
    	Transformer transformer = null;
    	try {
    		dBuilder = dbFactory.newDocumentBuilder();
    	} catch (ParserConfigurationException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	}
    	try {
    		transformer = tFactory.newTransformer();
    	} catch (TransformerConfigurationException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	}
    	Document doc = dBuilder.newDocument();
    	// The registry tree becomes the document's single root element.
    	doc.appendChild(this.toXml(doc));
    	transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    	FileOutputStream fos = null;
    	try {
    		// FileOutputStream creates the file or truncates an existing one before transform
    		// writes the indented XML; a path that cannot be opened and a transform failure both
    		// become the same TypeMappingException.
    		fos = new FileOutputStream(xxFile);
    		transformer.transform(new DOMSource(doc), new StreamResult(fos));
    	} catch (TransformerException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	} catch (FileNotFoundException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	} finally {
    		if (fos != null) {
    			try {
    				fos.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }

    /**
     * Stores current type mapping definition as xml 
     *
     * @param xxFile is the String that should represent the file name of 
     * the XML file that holds the configuration.
     */
    public void toXmlFile(String xxFile) throws TypeMappingException {
    	DocumentBuilderFactory dbFactory = new DocumentBuilderFactoryImpl();
    	TransformerFactory tFactory = new TransformerFactoryImpl();
    	// Builder and transformer are created in one try block; either configuration failure maps
    	// to the same exception.
    	DocumentBuilder dBuilder = null;
    	Transformer transformer = null;
    	try {
    		dBuilder = dbFactory.newDocumentBuilder();
    		transformer = tFactory.newTransformer();
    	} catch (TransformerConfigurationException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	} catch (ParserConfigurationException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	}
    	Document doc = dBuilder.newDocument();
    	doc.appendChild(this.toXml(doc));
    	// Output is indented, as in the File overload.
    	transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    	FileOutputStream fos = null;
    	try {
    		// The stream is closed in the finally block whether the transform succeeds or fails.
    		fos = new FileOutputStream(xxFile);
    		transformer.transform(new DOMSource(doc), new StreamResult(fos));
    	} catch (TransformerException e) {
    		throw new TypeMappingException("webservices_3308", e);
    	} catch (FileNotFoundException e) {
    		throw new TypeMappingException("webservices_3308", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    	}
    }

    /**
     * 
     * @param doc - input xml document
     */
    public Element toXml(Document doc) {
    	// The local named defaultMapping is the element, so the field is reached through this.
    	Element result = doc.createElement("typeMappingRegistry");
    	Element defaultMapping = doc.createElement("defaultTypeMapping");

    	// A null default mapping still yields an empty defaultTypeMapping element, and fromXML
    	// builds a new default mapping from that element when it is read back.
    	if (this.defaultMapping != null) {
    		TypeMappingImpl out = (TypeMappingImpl)this.defaultMapping;
    		out.toXml(doc, defaultMapping);
    	}
    	result.appendChild(defaultMapping);
    	String encodingStyle = null;
    	// One typeMapping element per registered encoding style, in Hashtable enumeration order,
    	// which is unspecified.
    	for (Enumeration keys = encodingStyles.keys(); keys.hasMoreElements(); ) {
    		encodingStyle = (String) keys.nextElement();
    		TypeMappingImpl typeMapping = (TypeMappingImpl) encodingStyles.get(encodingStyle);
    		Element tm = doc.createElement("typeMapping");
    		// The encodingStyle attribute written here is the one fromXML requires to be non-empty
    		// when reading back.
    		tm.setAttribute("encodingStyle", encodingStyle);
    		typeMapping.toXml(doc, tm);
    		result.appendChild(tm);
    	}
    	return result;
    }
}
