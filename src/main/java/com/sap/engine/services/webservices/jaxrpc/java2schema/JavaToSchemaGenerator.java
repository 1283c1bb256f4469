package com.sap.engine.services.webservices.jaxrpc.java2schema;

import com.sap.engine.services.webservices.wsdl.WSDLException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Element;

/**
 * This class generates set of XML Schemas<br>
 * The schemas will be generated for specified Java class
 * with all used classes.<br>
 * This generator is used in the process of creation wsdl file<br>
 * and perfrom logic part of the java2wsdl saying how
 * the java object must be mapped into XML documents.
 */
public class JavaToSchemaGenerator {
	
	/** scehma namespace prefix */	
	public static final String SCHEMA_PREFIX = "xs:";
	/** SOAP 1.1 encoding prefix, used as prefix for document guven by schema */
	public static final String SOAPENC_PREFIX = "soapenc:";
	public static final String TNS_STANDALONE = "tns";
	/** target namespcae prefix, used as prefix for document guven by schema */
	public static final String TNS_PREFIX = "tns:";
	/** prefix for array */
	public static final String ARRAY_PREFIX = "ArrayOf";
	/**  name which is used as supstitution for [ symbols */
	public static final String ARRAY_DIMENTION_POSTFIX = "_"; 
	public static final String LITERAL_NS_SUFFIX = "literal";
	public static final String ENCODED_NS_SUFFIX = "encoded";
	
	/** complexType Scheme element used as defintion the structure childs */
	public static final String SCHEMA_COMPLEXTYPE = "xs:complexType";
	/** complexContent Scheme element used as defintion the structure childs */
	public static final String SCHEMA_COMPLEXCONTENT = "xs:complexContent";
	/** restriction Scheme element used as defintion the structure childs */
	public static final String SCHEMA_RESTRICTION = "xs:restriction";
	/** attribute Scheme element used as defintion the structure childs */
	public static final String SCHEMA_ATTRIBUTE = "xs:attribute";
	/** all Scheme element used as defintion the structure childs */
	public static final String SCHEMA_ALL = "xs:all";
	/** this element used to denotes structure elements */
	public static final String SCHEMA_ELEMENT = "xs:element";
	/** extension Scheme element used as defintion the structure childs */
	public static final String SCHEMA_EXTENSION = "xs:extension";
	/** sequence Scheme element used as defintion the structure childs */
	public static final String SCHEMA_SEQUENCE = "xs:sequence";
	//Schema attributes
	/** name document attribute */
	public static final String SCHEMA_NAME = "name";
	/** ref element requisite to specify which element is refered */
	public static final String SCHEMA_REF = "ref";
	/** this requisite used to specify other complex type from witch the new one derived */
	public static final String SCHEMA_BASE = "base";
	/** this attribute of the element requisite specifies the type of this element */
	public static final String SCHEMA_TYPE = "type";
	/** this requisite denotes if the lement is nillable or not */
	public static final String SCHEMA_NILLABLE = "nillable";
	/** maximal occurrency of the elements of the array */
	public static final String SCHEMA_MAXOCCURS = "maxOccurs";
	/** minimal occurrency of the elements of the array */
	public static final String SCHEMA_MINOCCURS = "minOccurs";
	/** this value of SCHEMA_MAXOCCURS attribute denotes unlimited occurrency for SCHEMA_ELEMENT-s. */
	public static final String SCHEMA_UNBOUNDED = "unbounded";
	
	public static final String SOAPENC_ARRAY_TYPE = SOAPENC_PREFIX+"arrayType"; 	
	public static final String SOAPENC_ARRAY = SOAPENC_PREFIX+"Array";
	public static final String WSDL_ARRAY_TYPE = "wsdl:arrayType";
	/** namespace URI for WS SOAP 1.1 encoding */
	public static final String SOAP11_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String LITERAL_ENCODING = "literal";
	
    private Element schemaElement;
    private ArrayList alreadyGenerated; 
    private NameMappingRegistry nameRegistry;
    private HashMap nameMapping;
    private Hashtable schemas = new Hashtable();
    private SchemaInfo currentSchema; 
	private boolean isLiteralArrayRepresentation = false; 
	private String currentSuffix = ENCODED_NS_SUFFIX;

		
	/** Creates new generator with new name mapping registry. */
	public JavaToSchemaGenerator() 
	{
		this(new NameMappingRegistry());
	}
	
	/** Creates new generator with specified name mapping registry. */
    public JavaToSchemaGenerator(NameMappingRegistry nameMappingGegistry) 
	{
	 	this.alreadyGenerated = new ArrayList();
	 	this.nameRegistry = nameMappingGegistry;
		this.nameMapping = new HashMap();
	}
	
	/** Sets new name mapping registry for this instance. */
	public void setNameMappingRegistry(NameMappingRegistry registry)
	{
		this.nameRegistry = registry;
	}
	
    /**
     * Used to obtain mapping between java classes and qnames
     * that corresponds to them.
     * @return the mapping Java class names to QName object, e.g.
     * <ul>
     * <li>Key: java class name</li>
     * <li>Value: QName object </li> 
     * </ul>
     * 
     */
    public HashMap getJavaToQNameMappings()
    {
    	return (HashMap)nameMapping.clone();
    }
	 
	 /**
	  * This method used to obtain xml schema document with description of the parameter class.
	  * It produces node of kind Element (org.w3c.dom) which is in reality schema document. 
	  * @param cl - the parameter for which the schema must be generated.
	  * @return the element which is root and contains description of the parameter
	  * @throws WSDLException if the parameter object is not allowed type   
	  * @see StandardTypes#getMapType(java.lang.String)
	  */
	 public Element parseParameterClass(Class cl) throws WSDLException
	 {
		 // Already-generated classes are skipped, which ends recursion on cyclic or repeated
		 // references. A class is only recorded after its own type has been emitted.
		 if (alreadyGenerated.contains(cl))
			 return null;
		 
		 if (StandardTypes.isStandardType(cl))
		 	return null;
		 
		 // Every class goes into the schema of its namespace URI, which is derived from the class
		 // and the current encoded/literal suffix; that schema is created the first time it is
		 // needed.
		 String schemaUri = SchemaInfo.getUriFromClass(cl, this.currentSuffix);		 
		 SchemaInfo temp = (SchemaInfo) schemas.get(schemaUri);
		 if(temp == null)
		 {
			 temp = new SchemaInfo(schemaUri);
			 this.schemas.put(schemaUri, temp);
		 }
		 // schemaElement and currentSchema are instance state that the parse helpers read, so they
		 // must be set before those helpers run. Recursive calls may switch them to another
		 // schema, which is why the element returned is whichever schema was current last.
		 schemaElement = temp.getSchemaElement();
		 this.currentSchema = temp;
		 
		 // Exception classes skip the value-type checks such as Serializable and the default
		 // constructor.
		 if (!exceptionClass.isAssignableFrom(cl))
		 	checkClassAsJaxRpcValueType(cl);
		 
		 if(!cl.isArray())
		 {
			 DataFieldList list = obtainDataFieldList(cl);
			 // parseClassFields drops standard-typed fields from the list and may add the
			 // superclass, so the recursion below only visits classes that need their own type.
			 parseClassFields(list);
			 alreadyGenerated.add(cl);
			 for(int i = 0; i < list.size(); i++)
			 {
				 parseParameterClass(list.item(i).getDataClass());
			 }
		 }
		 else //soap- or literal- array
		 {
			 Class componentClass = cl.getComponentType();
			 if(this.isLiteralArrayRepresentation )
				 parseLiteralArray(cl);
			 else 
				 parseSOAPArray(cl);
			 
			 alreadyGenerated.add(cl);
			 // Standard components need no type of their own; other components, including nested
			 // arrays, are generated recursively.
			 if (!StandardTypes.isStandardType(componentClass))
				 parseParameterClass(componentClass); 
		 }
		 
		 return schemaElement;
	 }
	 
	 /**
	  * Creates <code>DOMSource</code> array for all generated types in encoded mode, one for each namespace. 
	  * @param clArray - array of types
	  * @return array of <code>DOMSource</code> in encoded mode, one for each namespace
	  * @throws WSDLException - when there is standard type which is not allowed in encoded mode
	  */
	 public DOMSource[] parseInEncodedMode(Class[] clArray) throws WSDLException
	 {
		 for(int i = 0; i < clArray.length; i++)
			 parseParameterClass(clArray[i]);
		 return createDomSourcesFromSchemas(); 
	 }
	 
	 /**
	  * Creates <code>DOMSource</code> array for all generated types in literal mode, one for each namespace.
	  * @param clArray - array of types
	  * @return array of <code>DOMSource</code> in literal mode, one for each namespace
	  * @throws WSDLException - when there is standard type which is not allowed in literal mode
	  */
	 public DOMSource[] parseInLiteralMode(Class[] clArray) throws WSDLException
	 {
		 // Literal mode only changes the array form and the namespace suffix, then runs the same
		 // generation. These flags stay set until clearState.
		 isLiteralArrayRepresentation = true;
		 this.currentSuffix = LITERAL_NS_SUFFIX;
		 return parseInEncodedMode(clArray);
	 }
	 
     /**
      * Used to perform clearing all information from previous work.
      * It should be called after getting <code>DOMSource</code>, otherwise
      * all information from previous work will be removed. 
      */
     public void clearState()
     {
    	 // Resets the mode to encoded and drops all generated types, mappings and schemas, so the
    	 // next parse starts empty.
    	 isLiteralArrayRepresentation = false;
    	 this.currentSuffix = ENCODED_NS_SUFFIX;
		 nameMapping.clear(); schemas.clear(); alreadyGenerated.clear();
     }
	 
	 /** cecks if the parameter class is allowed java class */
	 private void checkClassAsJaxRpcValueType(Class cl) throws WSDLException 
	 {
	 	if (cl.isArray())
            return;
        
		if (remoteClass.isAssignableFrom(cl) ) 
		{
		   throw new WSDLException("JAX-RPC Value Type  must not extends java.rmi.Remote. Problematic class: " + cl.getName());
		} 
		
		if (!serializableClass.isAssignableFrom(cl) ) 
		{
			throw new WSDLException(
			"Parameter's class must implement java.io.Serializable. Problematic class: " + cl.getName()
			);
		}
		
		try 
		{
			// Passing null means an empty parameter list, so this looks up the public no-argument
			// constructor.
			cl.getConstructor(null);
		} 
		catch (NoSuchMethodException e) 
		{
			throw new WSDLException("JAX-RPC Value Type  must have default constructor. Problematic class: " + cl.getName(),e);
		}
		catch (SecurityException se)
		{
			throw new WSDLException("Could not get information about class: " + cl, se);
		}
	 }
	 
	/**
	 * This method generates xml schema for the class fields presented in the dataFileds list
	 * and put them into complexType node.
	 * After the parsing the complexType is added as a child of the root element - schemaElement.
	 * @see DataFieldList 
	 * @see JavaToSchemaGenerator#schemaElement
	 */
	private void parseClassFields(DataFieldList list) throws WSDLException 
	{
		Element complexType = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_COMPLEXTYPE);
		Class dataFieldListClass = list.getDataClass(); 
		String nameValue = getComplexTypeNameValueAttribute(dataFieldListClass);
		complexType.setAttributeNS("",SCHEMA_NAME, nameValue);
		nameMapping.put(dataFieldListClass.getName(), new QName(currentSchema.getTargetNamespace(), nameValue));
		
		Element all = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_ALL);
		for(int i = 0; i < list.size(); i++)
		{
            DataField tempField = list.item(i);
	        Element temp = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_ELEMENT);
			temp.setAttributeNS("",SCHEMA_NAME, tempField.getFieldName());
			// standard types need no own schema type, so they are dropped from the list
			if(setElementTypeAttributeValue(temp, tempField.getDataClass(), false))
				list.remove(i--);
			all.appendChild(temp);
		}
        
		// A supertype is emitted as an extension only when it is not the natural root: Exception
		// for exception classes, Object for all others. Adding the superclass to the list makes
		// parseParameterClass generate its type as well.
		if( (exceptionClass.isAssignableFrom(dataFieldListClass) && dataFieldListClass.getSuperclass() != exceptionClass) ||
            (!exceptionClass.isAssignableFrom(dataFieldListClass) && dataFieldListClass.getSuperclass() != objectClass) ) // then optput code for extenssion or restriction type
		{
			Element complexContent = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_COMPLEXCONTENT);
			Element extension = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_EXTENSION);
			extension.setAttributeNS("",SCHEMA_BASE, 
                      this.currentSchema.getPrefixForClass(dataFieldListClass.getSuperclass(),currentSuffix) + ":" +
					  getComplexTypeNameValueAttribute(dataFieldListClass.getSuperclass()));
			extension.appendChild(all);					
			complexContent.appendChild(extension);
			complexType.appendChild(complexContent);	
            // The empty name marks this entry as a superclass link rather than a field; only its
            // class is used afterwards.
            list.add(new DataField("", dataFieldListClass.getSuperclass()));
		}
		else
		{
			complexType.appendChild(all);
		}

		schemaElement.appendChild(complexType);		
		
	}		

	private void parseLiteralArray(Class cl)
	{
		Element complexType = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_COMPLEXTYPE);
		String nameValue = getComplexTypeNameValueAttribute(cl);
		complexType.setAttributeNS("",SCHEMA_NAME, nameValue);
		nameMapping.put(cl.getName(), new QName(currentSchema.getTargetNamespace(), nameValue));
		// A literal array is a sequence of zero or more "item" elements of the component type. For
		// example, String[] becomes an unbounded item of xs:string.
		Element sequence = (Element)complexType.appendChild(schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_SEQUENCE));
		Element arrayElement = (Element)sequence.appendChild(schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_ELEMENT));
		arrayElement.setAttributeNS("",SCHEMA_MAXOCCURS, SCHEMA_UNBOUNDED);
		arrayElement.setAttributeNS("",SCHEMA_MINOCCURS, "0");
		arrayElement.setAttributeNS("",SCHEMA_NAME, "item");
		setElementTypeAttributeValue(arrayElement, cl.getComponentType(), false);
		schemaElement.appendChild(complexType);
	}

	private void parseSOAPArray(Class cl)
	{
		Element complexType = schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema", SCHEMA_COMPLEXTYPE);
		String nameValue = getComplexTypeNameValueAttribute(cl); 
		complexType.setAttributeNS("",SCHEMA_NAME, nameValue);
		nameMapping.put(cl.getName(), new QName(currentSchema.getTargetNamespace(), nameValue));
		Element complexContent = (Element)complexType.appendChild(schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_COMPLEXCONTENT));
		Element restriction = (Element)complexContent.appendChild(schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_RESTRICTION));        
        // Declares the soapenc prefix on the restriction so the base and arrayType values resolve,
        // by stripping the trailing colon from "soapenc:".
        restriction.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + SOAPENC_PREFIX.substring(0,SOAPENC_PREFIX.length() - 1), SOAP11_ENCODING);
		restriction.setAttributeNS("",SCHEMA_BASE, SOAPENC_ARRAY);
		Element attribute = (Element)restriction.appendChild(schemaElement.getOwnerDocument().createElementNS("http://www.w3.org/2001/XMLSchema",SCHEMA_ATTRIBUTE));
		attribute.setAttributeNS("",SCHEMA_REF, SOAPENC_ARRAY_TYPE);
		// In encoded mode the component type is written as wsdl:arrayType with a "[]" suffix on
		// the arrayType attribute reference.
		setElementTypeAttributeValue(attribute, cl.getComponentType(), true);
		schemaElement.appendChild(complexType);
	}
	
	/**
	 * This method parse filds and properties of the class and return them as the set of DataField objects.
	 * Ech DataFiled represents a class field with its name and Class data.
	 * The filds that can be parsed are public ones which are neither final nor transient;
	 * bean properties with both read and write method are added too.
	 * @param cl - the class to parse.
	 * @return list with the class fields.
	 * @see DataField 
	 */
	private DataFieldList obtainDataFieldList(Class cl) throws WSDLException 
	{
        DataFieldList list = new DataFieldList(cl);
        initFields(list, cl); 
        initProperties(list, cl);
		return list;
	}

	private void initFields(DataFieldList list, Class cl)
	{
		Field[] fields = cl.getDeclaredFields();
		for(int i = 0 ; i < fields.length; i++)
		{
			Field tempField = fields[i];
			int fieldModifier = tempField.getModifiers();
			if(!Modifier.isPublic(fieldModifier) || Modifier.isFinal(fieldModifier) || Modifier.isTransient(fieldModifier))
				continue;
			DataField dtField = new DataField(tempField.getName(), tempField.getType());
			list.add(dtField);
		}	
	}
    
    private void initProperties(DataFieldList list, Class cl) throws WSDLException
    {
        try
        {
            // Stopping introspection at the superclass limits properties to those declared by this
            // class; inherited ones belong to the supertype's own complex type.
            PropertyDescriptor[] properties = Introspector.getBeanInfo(cl, cl.getSuperclass()).getPropertyDescriptors();
            for(int i = 0; i < properties.length; i++)
            {   
                // Only read/write properties are mapped. A property whose name matches a public
                // field is rejected, not merged.
                if(properties[i].getReadMethod() == null || properties[i].getWriteMethod() == null)
                    continue;
                DataField df = new DataField(properties[i].getName(),properties[i].getPropertyType());
                if(list.countains(df))
                    throw new WSDLException("There is property and filed with same names. Conflict name is '" + df.getFieldName() + "'");
                list.add(df);
            }
        }
        catch(IntrospectionException e)
        {
            throw new WSDLException(e);
        }
    }
	/**
	 * This method perform obtaining schema type of the Java class
	 * and put it as value of the XML element attribute named <type>.
	 * @param element element to put type atribute.
	 * @param javaClass class that must be recognized.
	 * @return <code>true</code> if the class is a standard type
	 */	
	private boolean setElementTypeAttributeValue(Element element, Class javaClass, boolean isEncodedArray)
	{
		if (StandardTypes.isStandardType(javaClass))
		{
			if(!isEncodedArray)
				element.setAttributeNS("",SCHEMA_TYPE, StandardTypes.getMapType(javaClass.getName()));
			else
				element.setAttributeNS("http://schemas.xmlsoap.org/wsdl/", WSDL_ARRAY_TYPE, StandardTypes.getMapType(javaClass.getName()) + "[]");
			if(StandardTypes.isNillableStandardType(javaClass.getName()))
				element.setAttributeNS("",SCHEMA_NILLABLE,"true");
			return true;
		}		
		String nameBase = getComplexTypeNameValueAttribute(javaClass);
		
		String prefix = currentSchema.getPrefixForClass(javaClass,this.currentSuffix); 
        if(!isEncodedArray)
    		element.setAttributeNS("", SCHEMA_TYPE, prefix + ":" +  nameBase);
        else
            element.setAttributeNS("http://schemas.xmlsoap.org/wsdl/", WSDL_ARRAY_TYPE, prefix + ":" +  nameBase + "[]");
        element.setAttributeNS("",SCHEMA_NILLABLE,"true");
		return false;
	}
	
	private String getComplexTypeNameValueAttribute(Class cl)
	{
		String nameBase = null;
		if (cl.isArray()) 
        {
            Class component = getComponentClass(cl);
            // The name is built from the innermost component plus the dimension. For example,
            // int[][] gives "ArrayOf" + mapped name of "int" + "_2", while a one-dimensional array
            // gets no postfix.
            nameBase = ARRAY_PREFIX + nameRegistry.getJavaClassMappingName(getClearClassName(component)) + getArrayPostfix(cl);
        } 
        else
        {
            nameBase = nameRegistry.getJavaClassMappingName(getClearClassName(cl));
        }
		return nameBase;		
	}
	
	private DOMSource[] createDomSourcesFromSchemas()
	{
        Collection coll = schemas.values();
        SchemaInfo[] schemaArray = (SchemaInfo[])coll.toArray(new SchemaInfo[coll.size()]);
        DOMSource[] domSources = new DOMSource[schemaArray.length];
        for(int i = 0; i < schemaArray.length; i++)
        {
            // One DOMSource is produced per namespace schema. The order follows the Hashtable's
            // iteration order and is not stable.
            DOMSource tempSource = new DOMSource(schemaArray[i].normalizeSchema());
            domSources[i] = tempSource;
        }
		return domSources;
	}
    
    /**
     * Counts array nesting: int[][] gives 2, and a non-array gives 0.
     */
    static int getDimention(Class cl)
    {
        if(!cl.isArray())
            return 0;
        return 1 + getDimention(cl.getComponentType());
    }
    
    /**
     * Strips all array levels: String[][] gives String.
     */
    static Class getComponentClass(Class cl)
    {
        if(!cl.isArray())
            return cl;
        return getComponentClass(cl.getComponentType());
    }
    
    private String getArrayPostfix(Class cl)
    {
        int dimention = JavaToSchemaGenerator.getDimention(cl);
        return dimention > 1 ? ARRAY_DIMENTION_POSTFIX + Integer.toString(dimention) : "";
    }
	
	/**
	 * These are resolved when the class initializes. A missing class turns into a
	 * NoClassDefFoundError, which makes the generator class fail to load.
	 */
	static Class exceptionClass = loadClass("java.lang.Exception");
	static Class remoteClass = loadClass("java.rmi.Remote");
	static Class serializableClass = loadClass("java.io.Serializable");
	static Class objectClass = loadClass("java.lang.Object");
	
	/** gets local name of the java class */
	private String getClearClassName(Class cl)
	{
		String className = cl.getName();
		// Removes the package, so the registry maps simple names. Different packages with the same
		// simple name therefore yield the same type name, and nested classes keep their "$" part.
		int p = className.lastIndexOf(".");
		if(p == -1)
			return className;
		return className.substring(p+1);		
	}
		
	/**
     * Loads the class with the given name.
     * The loaded class is used for <code>isAssignableFrom</code> checks
     * when validating JAX-RPC Value Types.
	 */
	static Class loadClass(String className) 
	{
		try 
		{
    		return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
