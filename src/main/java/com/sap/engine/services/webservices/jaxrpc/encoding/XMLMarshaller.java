package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderDOM;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderDOMFactory;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderFactory;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterDOM;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterDOMFactory;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterFactory;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;

/**
 * Classes implements serrialize and deserialize of Java objects to XML
 */
public class XMLMarshaller {
	
	/**
	 *  Identificator for the dcontext property to ignore xsi:type attributes of values during deserialization
	 */
	public static final String IGNORE_XSI_TYPE = "IGNORE_XSI_TYPE";

	/** Serializer context */
	private SOAPSerializationContext scontext;
	
	/** Deserializer context */
	private SOAPDeserializationContext dcontext;
	
	/** Writer to write the serialized object */
  	private XMLTokenWriter writer;

	/** Reader for deserialization */
	private XMLTokenReader reader;
                    
	/** Mapping of namespaces <String,String> */
	private Hashtable defaultPrefixes;

	/** Flag for control writer - default true */
	private boolean indent = true;

	/** Type Mapping */
	private ExtendedTypeMapping typeMapping;

	/** Type Mapping Registry is registry to manage all type mappings */
	private TypeMappingRegistryImpl typeMappingRegistry;
	
	/** String Trim */
	private boolean trimmedStrings = false;
	
	/** FormulaHandler is the general interface to deal with incoming formulas */
	private FormulaHandler formulaHandler = null;

	/** Formula Hash map the formulaReferences and their representation as formula objects 
	 *  maybe we could think about how to provide this FormulaHash without an interface from  the
	 *  public JAXRPC classes (like SOAPBase)
	 */
	private Hashtable formulaHash = null;
	
	/** Marshaller is able to use formula handling */
	private boolean useFormulas = false;
	
	/** Instructing the Unmarshaller to ignore the xsi:type attribute 
	 * for further deserialization activities.
	 */
	private boolean ignoreXsiType = false;
	
	/**
	 * setting the tolerantDeserialize function to ignore parsing errors
	 */
	private boolean tolerantDeserialization = false;
  
  	/**
  	 * Sets the flag describing if the error tolerancy should be turned on
  	 */
    
  	public void setTolerantDeserialization (boolean flag) {
	    this.tolerantDeserialization = flag;
	}
  
	/**
	 * Returns the flag describing if formula handling should be used
	 * @return
	 */
	public boolean isUseFormulas() {
		return useFormulas;
	}

	/**
	 * Method set used formulas, by default - false, set true if necessary
	 * TODO set false if this device is not necessary
	 */
	public void setUseFormulas(boolean useFormulas) {
		this.useFormulas = useFormulas;
	}
	
	/**
	 * Method allows to set external formula handler. If formula handler is not null
	 * and formula has received from server marshaller gets formula.getValue() from it.
	 */
	public void setFormulaHandler(FormulaHandler handler){
		formulaHandler = handler;
	}
	
	/**
	 * Cleares the formula handler to a nullified reference
	 */
	public void clearFormulaHandler(){
		formulaHandler = null;
	}

	/**
	 * Allows to add FormulaHash (refId's with direct object references to already deserialized objects) 
	 * to this unmarshaller. I.e. it could be useful for unmarshalling code blocks where
	 * the user can do a degree of collecting the formulaHash from some items between which
	 * are some cross-references.
	 */
	public void setFormulaHash(Hashtable hash) {
		this.formulaHash = hash;
	}
	
	/**
	 * Returns a reference to the formulaHash (refId's with direct object references to already deserialized objects) 
	 * to this unmarshaller. 
	 */
	public Hashtable getFormulaHash() {
		return formulaHash;
	}
	
	/**
	 * Clears the formulaHash
	 */
	public void clearFormulaHash() {
		formulaHash = null;
	}
	
	/**
	 * Flag for indent feature (input or output)
	 * By default - true
	 */
	public boolean isIndent() {
		return indent;
	}

	/**
	 * Set indent mode (true or false) on/off
	 */
	public void setIndent(boolean indent) {
		this.indent = indent;
	}
    	/** The constructor */
	public XMLMarshaller() {
		// typeMapping stays null until one of the init methods runs. Any marshal or unmarshal
		// before that fails when the mapping is used.
		defaultPrefixes = new Hashtable();
		scontext        = new SOAPSerializationContext();
		dcontext        = new SOAPDeserializationContext();
		writer          = null;
		
  		reader          = XMLTokenReaderFactory.newInstance(); 
		// The token reader is created once here and reused by the stream unmarshal methods. Its
		// property changes from setProperty and setStringTrim therefore persist across calls.
		reader.setProperty("http://sap.com/xml/soap-input", "false");
	}

	public void setEntityResolver(EntityResolver entityResolver) throws ParserException {
	 	reader.setEntityResolver(entityResolver);
	}
	
	/** Set default namespace mapping */
	public void setDefaultNamespaceMapping(String namespace, String prefix) {
		defaultPrefixes.put(namespace, prefix);
	}

	/** Clear default namespace mapping */
	public void clearDefaultNamespaceMapping() {
		defaultPrefixes.clear();
	}

	/** Remove default namespace mapping */
	public  void removeDefaultNamespaceMapping(String namespace) {
		defaultPrefixes.remove(namespace);
	}
 
	/**
	 * Initialization.
	 * Initialize of a type Mapping it could be of interest for a sub-marshaller
	 * @param typeMapping
	 */
  	public void init(ExtendedTypeMapping typeMapping) {
		this.typeMapping = typeMapping;
	}

	/**
	 * Initialization
	 * Initialize TypeMapping
	 * Using default typemapping
	 */
	public void init() throws TypeMappingException {
		typeMappingRegistry = new TypeMappingRegistryImpl();
		typeMapping = (ExtendedTypeMapping )typeMappingRegistry.getDefaultTypeMapping();
	}

	/**
	 * Initialization
	 * Initialize of a type Mapping. rootMarshaller is the marshaller, which initially
	 * has been initialized with a classloader and a single type mapping for this classes.
	 * Here a secondary marshaller is initialized with a root marshaller reference such it has
	 * the same mapping and classloading context.
	 * @param rootMarshaller
	 */
  	public void init(XMLMarshaller rootMarshaller) {
		// The root marshaller's registry and mapping are shared by reference, not copied. Changes
		// to them are seen by both marshallers.
		this.typeMappingRegistry = rootMarshaller.typeMappingRegistry;
		this.typeMapping = rootMarshaller.typeMapping;
	}	
	/**
	 * Initialisation
	 * Initialise of a type Mapping
	 * @param typeMappingFile
	 * @throws TypeMappingException
	 */
	public void init(String typeMappingFile) throws TypeMappingException {
		FileInputStream configFile = null;
		try {
			configFile = new FileInputStream(typeMappingFile);		
		}
		catch(FileNotFoundException e) {
			// A missing file is reported as a TypeMappingException, and the registry is left
			// unchanged.
			throw new TypeMappingException("webservices_3309",e,typeMappingFile);
		}		
		// The mapping classes are resolved with this class's own class loader. Use the overload
		// that takes a ClassLoader when the mapped classes live elsewhere.
		typeMappingRegistry = new TypeMappingRegistryImpl(2, configFile,this.getClass().getClassLoader());  
		typeMapping = (ExtendedTypeMapping )typeMappingRegistry.getDefaultTypeMapping();
	}

	/**
	 * Initialization
	 * Initialize of a type Mapping. if there is special classloader (e.g. jmx classloader)
	 * @param typeMappingFile
	 * @throws TypeMappingException
	 */
	public void init(String typeMappingFile,ClassLoader classloader) throws TypeMappingException {						
		FileInputStream configFile = null;
		try {
			configFile = new FileInputStream(typeMappingFile);		
		}
		catch(FileNotFoundException e) {
			throw new TypeMappingException("webservices_3309",e,typeMappingFile);
		}		
		typeMappingRegistry = new TypeMappingRegistryImpl(2, configFile,classloader);  
		typeMapping = (ExtendedTypeMapping )typeMappingRegistry.getDefaultTypeMapping();
	}

	/**
	 * Initialization
	 * Initialize of a type Mapping.
	 * @param TypeMappingInputStream
	 * @throws TypeMappingException
	 */
  	public void init(InputStream TypeMappingInputStream) throws TypeMappingException {
  		// A null stream is rejected here, before the registry or mapping is touched.
  		if (TypeMappingInputStream==null)
  		  throw new IllegalArgumentException("Parameter NULL as input stream is not accepted.");
		typeMappingRegistry = new TypeMappingRegistryImpl(2, TypeMappingInputStream,this.getClass().getClassLoader());  
		typeMapping = (ExtendedTypeMapping )typeMappingRegistry.getDefaultTypeMapping();
	}

	/**
	 * Initialization
	 * Initialize of a type Mapping. if there is special classloader (e.g. jmx classloader)
	 * @param TypeMappingInputStream
	 * @throws TypeMappingException
	 */
	public void init(InputStream TypeMappingInputStream, ClassLoader classloader) throws TypeMappingException {
		if (TypeMappingInputStream==null)
		  throw new IllegalArgumentException("Parameter NULL as input stream is not accepted.");						
		typeMappingRegistry = new TypeMappingRegistryImpl(2, TypeMappingInputStream, classloader);  
		typeMapping = (ExtendedTypeMapping )typeMappingRegistry.getDefaultTypeMapping();
	}

	/** Serialization to file */
	public void marshal(Object object, QName schemaelement, String fileName) throws MarshalException {
  		// The nested marshal call locks scontext again. Java monitors are re-entrant, so this does
  		// not deadlock.
  		synchronized(scontext) {	
  			FileOutputStream fos = null;
  			try {
  				fos = new FileOutputStream(fileName);
  				marshal(object, schemaelement, fos);
  			}
  			catch(FileNotFoundException e) {
  				throw new XmlMarshalException("webservices_3135",e);
  			}
  			finally {
  				if(fos != null)
  					try{
  						fos.close();
  					}
  					catch(IOException e)
  					{                                                                                                 
  				}
  			}
  		}
	}

	/** Deserialization from a DOM element */
	public Object unmarshal(Class result_class, QName elementtype,Element inElement) throws UnmarshalException {
		synchronized(dcontext) {
			if(inElement == null) 
				throw new XmlUnmarshalException("webservices_3110");
		
			XMLTokenReaderDOM reader = XMLTokenReaderDOMFactory.newInstance(inElement);
			try {
				reader.begin();
			}
			catch(ParserException p) {
				throw new XmlUnmarshalException("webservices_3125",p);
			}
		
			dcontext.clearContext();
			// The context is cleared first, so the tolerance flag and class loader have to be set
			// again on every call.
			dcontext.setProperty("tolerantDeserializaion",String.valueOf(tolerantDeserialization));
			// result_class must not be null. Its class loader is null for bootstrap classes such
			// as java.lang types, and that null is what the context receives.
			dcontext.setApplicationClassLoader(result_class.getClassLoader());
			dcontext.setExtendedTypeMapping(typeMapping);	
			DeserializerBase deser = dcontext.getDeserializer(elementtype,result_class);
			return deser.deserialize(reader, dcontext, result_class);
		}
	}

	/**
	 * Deserializing of root element of a marshalled object
	 * @param result_class
	 * @param inElement
	 * @return
	 * @throws UnmarshalException
	 */
	public Object unmarshal(Class result_class, Element inElement) throws UnmarshalException {
		// The delegated unmarshal takes the same dcontext lock again. This is allowed because Java
		// monitors are re-entrant.
		synchronized(dcontext){		
			if(inElement == null) 
				throw new XmlUnmarshalException("webservices_3110");
			QName qnameClass = new QName(inElement.getNamespaceURI(),inElement.getLocalName());
			QName elementtype = null;
			elementtype = typeMapping.getTypeForElement(qnameClass);
			if(elementtype==null){
				String uri = inElement.getNamespaceURI();
				// The namespace may be null for an element without a namespace. It is turned into
				// "" so the error message has a value.
				if (uri ==null) uri="";
				throw new XmlUnmarshalException("webservices_3141",uri,inElement.getNodeName());
			}
		
			return unmarshal(result_class, elementtype,inElement);
		}
	}

  	public void marshal(Object object, QName qNameForXSIType, Element outElement) throws MarshalException {
  		synchronized(scontext) {
			Class object_class = null; 
			// A null object leaves object_class null, so the serializer is chosen from the type
			// name alone.
			if(object != null)
				object_class = object.getClass();
			if(outElement == null) 
				throw new XmlMarshalException("webservices_3110");
			
			scontext.setTypeMapping(typeMapping);
			// The serializer comes from the QName the caller supplies, not from a lookup of the
			// element name as in the other Element overload.
			SerializerBase ser = scontext.getSerializer(qNameForXSIType,object_class);
			
			XMLTokenWriterDOM writer = XMLTokenWriterDOMFactory.newInstace(outElement);
			try {
				ser.serialize(object,writer,scontext);
			}
			catch(IOException x) {
				throw new XmlMarshalException("webservices_3135",x);
			}
		}
	}
	
  	/** Serialization to Element */
  	public void marshal(Object object, Element outputnode) throws MarshalException {
  		synchronized(scontext) {
			Class object_class = null; 
			if(object != null)
			  object_class = object.getClass();
	
			if(outputnode == null) 
				throw new XmlMarshalException("webservices_3141","null","null");
	
			XMLTokenWriterDOM writer = XMLTokenWriterDOMFactory.newInstace(outputnode);
	
			QName qname =new QName(outputnode.getNamespaceURI(),outputnode.getLocalName());
			// The element name is looked up in the type mapping. An element with no registered
			// type cannot be serialized.
			QName elementtype = typeMapping.getTypeForElement(qname);
	
			if (elementtype == null) throw new XmlMarshalException("webservices_3141",qname.getNamespaceURI(),qname.getLocalPart()); //we need have a type from the type mapping
			scontext.setTypeMapping(typeMapping);
			SerializerBase ser = scontext.getSerializer(elementtype,object_class);
			try {
				ser.serialize(object,writer,scontext);
			}
			catch(IOException x) {
				throw new XmlMarshalException("webservices_3135",x);
			}
				
		}
	}

	/** Serialization to stream */
	public void marshal(Object object, QName schemaelement, OutputStream outputStream) throws MarshalException {
		synchronized(scontext) {					
			try { 
				// One writer is created lazily and reused by every stream marshal. It is
				// re-initialised on each call, and the lock on scontext keeps two threads from
				// driving it at once.
				if(writer == null) {				
					writer  = XMLTokenWriterFactory.newInstance();	
				}		
				writer.init(outputStream,"utf-8");
				writer.setProperty("indent",Boolean.toString(indent));				
				writer.writeInitial();
				// The context is cleared after the writer is prepared. Formula properties set by
				// an earlier call are gone unless they are set again below.
				scontext.clearContext();
				Class object_class = null; 
				if(object != null) object_class = object.getClass();
		
				// The element QName is checked before it is used for the lookup and for the root
				// tag.
				if(schemaelement == null) throw new XmlMarshalException("webservices_3141","null","null");			
				QName elementtype = typeMapping.getTypeForElement(schemaelement);
		
				if (elementtype == null) throw new XmlMarshalException("webservices_3141",schemaelement.getNamespaceURI(),schemaelement.getLocalPart()); //we need have a type from the type mapping
				scontext.setTypeMapping(typeMapping);
				SerializerBase ser = scontext.getSerializer(elementtype,object_class);		
		
				// The root element is entered before any prefix mapping is set, so the mappings
				// below are made while the root element is open.
				writer.enter(schemaelement.getNamespaceURI(),schemaelement.getLocalPart());
				{
					Enumeration enm = defaultPrefixes.keys();
					while(enm.hasMoreElements()) {
						String key = (String) enm.nextElement();
						String value = (String) defaultPrefixes.get(key);
						writer.setPrefixForNamespace(value,key);
					}
				}
				
				// This runs after the defaultPrefixes loop. Namespaces the caller already mapped
				// are then bound, so registerNamespaces skips them and does not give them an rn
				// prefix.
				initWriterWithAvailableNSs(writer);
				
				// Formulas are written only when enabled and a formula table is present. Without a
				// table the context gets no formula properties.
				if (useFormulas && (formulaHash != null)){
					scontext.setProperty("FormulaUse","true");
					scontext.setProperty("FormulaHash", formulaHash);
				}
				ser.serialize(object,writer,scontext);
				writer.flush();		
			}
			catch(IOException e) {
				throw new XmlMarshalException("webservices_3135",e);			
			} 
		}
	}

	/** Serialization to XmlwriterInstance */
	public void marshal(Object object, QName schemaelement, XMLTokenWriter xmlwriter) throws XmlMarshalException {
  		synchronized(scontext) {			
  			try { 
  				scontext.clearContext();
  				Class object_class = null; 
  				if(object != null) object_class = object.getClass();
		
  				if(schemaelement == null) throw new XmlMarshalException("webservices_3141","null","null");	
  				QName elementtype = typeMapping.getTypeForElement(schemaelement);
		
  				if (elementtype == null) throw new XmlMarshalException("webservices_3141",schemaelement.getNamespaceURI(),schemaelement.getLocalPart()); //we need have a type from the type mapping
  				scontext.setTypeMapping(typeMapping);
  				SerializerBase ser = scontext.getSerializer(elementtype,object_class);		
  				xmlwriter.enter(schemaelement.getNamespaceURI(),schemaelement.getLocalPart());
  				{
  					Enumeration enm = defaultPrefixes.keys();
  					while(enm.hasMoreElements()) {
  						String key = (String) enm.nextElement();
  						String value = (String) defaultPrefixes.get(key);
  						// The writer comes from the caller and may already carry bindings. A
  						// prefix is set only when the namespace is unbound or bound to a different
  						// prefix, so an identical binding is not set twice.
  						String prefix = xmlwriter.getPrefixForNamespace(key);
  						if (prefix == null || !value.equals(prefix))
  						xmlwriter.setPrefixForNamespace(value,key);
  					}
  				}
  				
  				initWriterWithAvailableNSs(xmlwriter);
  				
		
				if (useFormulas && (formulaHash != null)){
					scontext.setProperty("FormulaUse","true");
					scontext.setProperty("FormulaHash", formulaHash);
				}

  				ser.serialize(object,xmlwriter,scontext);
  				xmlwriter.flush();		
  			}
  			catch(IOException e) {
  				throw new XmlMarshalException("webservices_3135",e);			
  			} 
  		}
	}	


	/** Serialization to stream with different root and subroot names */
	public void marshal(Object object, QName nameOfRoot, QName schemaType, OutputStream outputStream) throws MarshalException {
  		synchronized(scontext) {			
  			try { 
  				if(writer == null) {				
  					writer  = XMLTokenWriterFactory.newInstance();	
  				}		
  				writer.init(outputStream,"utf-8");
  				writer.setProperty("indent",Boolean.toString(indent));				
  				writer.writeInitial();
  				scontext.clearContext();
  				Class object_class = null; 
  				if(object != null) object_class = object.getClass();
  				
  				// Here the serializer is chosen directly from the schema type. No element-to-type
  				// lookup is done, so nameOfRoot need not be registered in the mapping.
  				scontext.setExtendedTypeMapping(typeMapping);
  				SerializerBase ser = scontext.getSerializer(schemaType,object_class);		
				
				writer.enter(nameOfRoot.getNamespaceURI(),nameOfRoot.getLocalPart());				
				{
					Enumeration enm = defaultPrefixes.keys();
					while(enm.hasMoreElements()) {
						String key = (String) enm.nextElement();
						String value = (String) defaultPrefixes.get(key);
						writer.setPrefixForNamespace(value,key);
					}
				}
				
				initWriterWithAvailableNSs(writer);


				if (useFormulas && (formulaHash != null)){				
					scontext.setProperty("FormulaUse","true");
					scontext.setProperty("FormulaHash", formulaHash);
				}

				ser.serialize(object,writer,scontext);
				writer.flush();		
			}
			catch(Exception exc) {			//TODO ake the Exc handling more exact here
				if (exc instanceof XmlMarshalException )
  				  throw (XmlMarshalException)exc;
  				else
  				  throw new XmlMarshalException("webservices_3135",exc);			
  			} 
  		}
	}
	
	
	/**
	 * Serialization to XMLTokenWriter with different root and subroot names
	 * @param object the java object to be marshalled
	 * @param nameOfRoot the QName the root tag should have
	 * @param schemaType QName of the corresponding xsd type
	 * @param wr the writer to out in
	 * @throws MarshalException
	 */
	public void marshal(Object object, QName nameOfRoot, QName schemaType, XMLTokenWriter wr) throws MarshalException {
  		synchronized(scontext) {			
  			try { 
  				scontext.clearContext();
  				Class object_class = null; 
  				if(object != null) object_class = object.getClass();
  				
  				scontext.setExtendedTypeMapping(typeMapping);
  				SerializerBase ser = scontext.getSerializer(schemaType,object_class);		
								
				// Only the caller's defaultPrefixes are applied here. The namespaces registered in
				// the type mapping are not added to this writer.
				wr.enter(nameOfRoot.getNamespaceURI(),nameOfRoot.getLocalPart());				
				{
					Enumeration enm = defaultPrefixes.keys();
					while(enm.hasMoreElements()) {
						String key = (String) enm.nextElement();
						String value = (String) defaultPrefixes.get(key);
						String prefix = wr.getPrefixForNamespace(key);
						if (prefix == null || !value.equals(prefix))
						wr.setPrefixForNamespace(value,key);
					}
				}

				if (useFormulas && (formulaHash != null)){				
					scontext.setProperty("FormulaUse","true");
					scontext.setProperty("FormulaHash", formulaHash);
				}

				ser.serialize(object,wr,scontext);
				wr.flush();		
			}
			catch(IOException e) {
  				throw new XmlMarshalException("webservices_3135",e);			
  			} 
  		}
	}

	/** Serialization to file with different root and subroot names */
	public void marshal(Object object, QName nameOfRoot, QName schemaType, String fileName) throws MarshalException {
  		synchronized(scontext) {	
  			FileOutputStream fos = null;
  			try {
  				fos = new FileOutputStream(fileName);
  				marshal(object, nameOfRoot, schemaType, fos);
  			}
  			catch(FileNotFoundException e) {
  				throw new XmlMarshalException("webservices_3135",e);
  			}
  			finally {
  				if(fos != null)
  					try{
  						fos.close();
  					}
  					catch(IOException e)
  					{                                                                                                 
  				}
  			}
  		}
	} 
    
	
	/**Method returns after unmarshalling the deserialized object of type Object */
	public Object unmarshal(Class result_class, QName schemaElement, InputStream inputStream) throws UnmarshalException {
		synchronized(dcontext) {					
			if (inputStream==null)
				throw new IllegalArgumentException("Parameter NULL as input stream is not accepted.");	  	
			reader.init(inputStream); 
			try {
				reader.begin();
				// This moves the reader to the first element start, so the root element is what
				// gets deserialized.
				reader.moveToNextElementStart();
	
				dcontext.clearContext();
				dcontext.setProperty("tolerantDeserializaion",String.valueOf(tolerantDeserialization));
				dcontext.setApplicationClassLoader(result_class.getClassLoader());
				dcontext.setExtendedTypeMapping(typeMapping);
				QName element_type = typeMapping.getTypeForElement(schemaElement);
				if (element_type==null)
				  throw new XmlUnmarshalException("webservices_3141",schemaElement.getNamespaceURI(),schemaElement.getLocalPart());	
				
				// state 1 is the element start
				if(reader.getState() != 1)
					throw new XmlUnmarshalException("webservices_3122",schemaElement.getNamespaceURI(),schemaElement.getLocalPart());
				DeserializerBase deser = dcontext.getDeserializer(element_type,result_class);

				if (useFormulas && (formulaHandler != null)){					
					dcontext.setProperty("FormulaUse", "true");
					dcontext.setProperty("FormulaHandler", formulaHandler);
					// Every unmarshal with formulas enabled starts from an empty table. A table
					// installed through setFormulaHash is emptied here, not replaced. The same
					// table object is handed to the context, so getFormulaHash afterwards returns
					// that table.
					if (formulaHash == null)
                      formulaHash = new Hashtable();
                    else	
					  formulaHash.clear();					
                    dcontext.setProperty("FormulaHash",this.formulaHash);
				}

				// Of the unmarshal methods, only this one passes the ignoreXsiType flag to the
				// context, so setIgnoreXsiType takes effect only here.
				dcontext.setProperty("IGNORE_XSI_TYPE", ignoreXsiType ? Boolean.TRUE : Boolean.FALSE);
								
				return deser.deserialize(reader,dcontext,result_class);			
			}
			catch(ParserException e) {
				throw new XmlUnmarshalException("webservices_3125",e);
			}
		}
	}
	
	/***
	 * Deserialize from a foreign created XMLTokenReader. !!!Method should be used in slight cases.
	 * @param result_class
	 * @param xmlreader
	 * @return
	 * @throws UnmarshalException
	 */
	public Object unmarshal(Class result_class, XMLTokenReader xmlreader) throws UnmarshalException {
		synchronized(dcontext) {	
			// state 1 is the element start
			if (xmlreader.getState() != 1)
				throw new IllegalStateException("XMLTokenReader instance passed for deserialization must be positioned on Element START.");
				
			String uri = xmlreader.getURI();
			String localt = xmlreader.getLocalName();
			QName schemaElement = new QName(uri,localt);
			dcontext.clearContext(); 
	  
			dcontext.setProperty("tolerantDeserializaion",String.valueOf(tolerantDeserialization));
			dcontext.setApplicationClassLoader(result_class.getClassLoader());
			dcontext.setExtendedTypeMapping(typeMapping);
			QName element_type = typeMapping.getTypeForElement(schemaElement);         
			if (element_type==null)
				throw new XmlUnmarshalException("webservices_3141",schemaElement.getNamespaceURI(),schemaElement.getLocalPart()); 
				
			DeserializerBase deser = dcontext.getDeserializer(element_type,result_class);
			
			if (useFormulas && (formulaHandler != null)){					
				dcontext.setProperty("FormulaUse", "true");
				dcontext.setProperty("FormulaHandler", formulaHandler);
				if (formulaHash == null)
					formulaHash = new Hashtable();
				else
					formulaHash.clear();
				dcontext.setProperty("FormulaHash", this.formulaHash);
			}
			
			return deser.deserialize(xmlreader, dcontext, result_class);
		}
	}
      

	/** Method returns after unmarshalling the deserialized object of type Object */
	public Object unmarshal(Class result_class, QName elementType, XMLTokenReader xmlreader) throws UnmarshalException {
  		synchronized(dcontext) {					
		
  			// state 1 is the element start
  			if (xmlreader.getState() != 1)
  				throw new IllegalStateException("XMLTokenReader instance passed for deserialization must be positioned on Element START.");
  			// The type is not looked up here, so it must be given. The reader's current element
  			// name is not checked against it.
  			if (elementType==null)
  				throw new IllegalArgumentException("NULL type passed as invalid parameter to XMLMarshaler@unmarshal method.");
  			dcontext.clearContext(); 
  
  			dcontext.setProperty("tolerantDeserializaion",String.valueOf(tolerantDeserialization));
  			dcontext.setApplicationClassLoader(result_class.getClassLoader());
  			dcontext.setExtendedTypeMapping(typeMapping);
  			 
  			DeserializerBase deser = dcontext.getDeserializer(elementType,result_class);			
  			if (useFormulas && (formulaHandler != null)){					
  				dcontext.setProperty("FormulaUse", "true");
  				dcontext.setProperty("FormulaHandler", formulaHandler);
  				if (formulaHash == null)
  					formulaHash = new Hashtable();
  				else	
  					formulaHash.clear();					
  				dcontext.setProperty("FormulaHash", this.formulaHash);
  			}
  			
  			return deser.deserialize(xmlreader, dcontext, result_class);			
  		}
	}

	/** Method returns after unmarshalling the deserialized object of type Object */
	public Object unmarshal(Class resultClass, QName schemaElement, String fileName) throws UnmarshalException {
  		synchronized(dcontext) {
  			try {
  				// This goes through the stream overload, so the same null checks, state checks and
  				// formula reset apply.
  				FileInputStream fis = new FileInputStream(fileName);
  				try {
  					return unmarshal(resultClass, schemaElement, fis);
  				} finally {
  					fis.close();
  				}
  			}
  			catch(FileNotFoundException e) {
  				throw new XmlUnmarshalException("webservices_3125",e);
  			}
  			catch(IOException e) {
  				throw new XmlUnmarshalException("webservices_3125",e);
  			}
  		}
	}
    
	/** Method returns after unmarshalling the deserialized object of type Object */
	public Object unmarshalType(Class result_class, QName schemaType, InputStream inputStream) throws UnmarshalException {
  		synchronized(dcontext) {
  			// Unlike unmarshal, the type is given directly, and the root element's name is not
  			// checked against the mapping.
  			reader.init(inputStream); 
  			try {
  				reader.begin();
  				reader.moveToNextElementStart();

				dcontext.clearContext();
				dcontext.setProperty("tolerantDeserializaion",String.valueOf(tolerantDeserialization));
				dcontext.setApplicationClassLoader(result_class.getClassLoader());
				dcontext.setExtendedTypeMapping(typeMapping);              
  				
  				// state 1 is the element start
  				if(reader.getState() != 1)
  					throw new XmlUnmarshalException("webservices_3122",schemaType.getNamespaceURI(),schemaType.getLocalPart());
  				
  				DeserializerBase deser = dcontext.getDeserializer(schemaType,result_class);
				
				if (useFormulas && (formulaHandler != null)){					
					dcontext.setProperty("FormulaUse", "true");
					dcontext.setProperty("FormulaHandler", formulaHandler);
					if (formulaHash == null)
                      formulaHash = new Hashtable();
                    else	
					  formulaHash.clear();					
                    dcontext.setProperty("FormulaHash",this.formulaHash);
				}

  				return deser.deserialize(reader,dcontext,result_class);			
  			}
  			catch(ParserException e) {
  				throw new XmlUnmarshalException("webservices_3125",e);
  			}
  		}
	}

	/** Method returns after unmarshalling the deserialized object of type Object */
	public Object unmarshalType(Class resultClass, QName schemaElement, String fileName) throws UnmarshalException {
		synchronized(dcontext) {
			try {
				FileInputStream fis = new FileInputStream(fileName);
				// The QName is used as a schema type, not an element name, because this delegates
				// to the stream unmarshalType.
				try {
					return unmarshalType(resultClass, schemaElement, fis);
				} finally {
					fis.close();
				}
			}
			catch(FileNotFoundException e) {
				throw new XmlUnmarshalException("webservices_3125",e);
			}
			catch(IOException e) {
				throw new XmlUnmarshalException("webservices_3125",e);
			}
		}
	}
    
	/** Set trim string */
	public void setStringTrim(boolean trim) throws Exception {
		// The reader property is set first. If it throws, trimmedStrings keeps its old value.
		reader.setProperty("http://zalmefen.org/dom/features/trim-white-spaces",trim);
		trimmedStrings = trim;
	}

 	/** Get trim string */
	public boolean isStringTrim(){
		return trimmedStrings;
	}
	/** Ignoring of the xsi:type attribute even during derserialiaztion */
	public void setIgnoreXsiType(boolean ignoreXsiType) {
		this.ignoreXsiType = ignoreXsiType;
	}
    
	/** Set property to the XMLReader */
	public void setProperty(String property, Object value) throws Exception {
		// Properties go to the shared stream reader only. Readers built from DOM elements or
		// supplied by callers do not see them.
		reader.setProperty(property,value);
	}
		
	/**
	 * method adds all namespaces registered in the underlying TypeMapping
	 * to the writer
	 */
	protected void initWriterWithAvailableNSs(XMLTokenWriter wr) throws IOException{
		// The type mapping must really be a TypeMappingImpl, or this cast throws
		// ClassCastException. That covers mappings passed to init(ExtendedTypeMapping) and those
		// copied from a root marshaller.
		Set nss = ((TypeMappingImpl)typeMapping).getRegisteredNamespaces();         
		registerNamespaces(wr,nss);
	}
	
	private static void registerNamespaces(XMLTokenWriter writer,Set nss) throws IOException{
		Iterator itr = nss.iterator();
		// Generated prefixes are "rn" followed by a counter that restarts at 0 on every call.
		// Later calls rely on the already-bound check to avoid reusing a name on the same writer.
		String ns = null, pref = "rn"; int count  = 0;
		while (itr.hasNext()){
			ns = (String)itr.next();
			// Only namespaces that are non-empty and not yet bound on the writer get a generated
			// prefix. The counter advances only when a prefix is assigned, so with registered
			// namespaces {"", "urn:a" (already bound), "urn:b", "urn:c"} the result is urn:b→rn0
			// and urn:c→rn1. Which namespace gets which number follows the Set's iteration order.
			if ( (ns.length() > 0) && (writer.getPrefixForNamespace(ns) == null))
				writer.setPrefixForNamespace(pref + (count++),ns);
		}
	}
}
