package com.sap.security.core.server.xmlbind;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.security.core.server.xmlbind.exception.XMLBindConfigException;
import com.sap.security.core.server.xmlbind.exception.XMLBindDocumentException;
import com.sap.security.core.server.xmlbind.exception.XMLBindException;
import com.sap.security.core.server.xmlbind.exception.XMLBindMessage;
import com.sap.security.core.server.xmlbind.mapping.ElementDescriptor;
import com.sap.security.core.server.xmlbind.mapping.FieldDescriptor;
import com.sap.security.core.server.xmlbind.mapping.Mapping;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides methods for turning XML Documents that contain XML elements
 * into corresponding Java objects.<br>
 * Handling of namespaces is done in the following way:<br>
 * <ul>
 * <li>the names of all classes that are instantiated are defined by the
 * ElementDescriptors in the mapping</li>
 * <li>the names of fields are defined by FieldDescriptors within the
 * ElementDescriptors</li>
 * </ul> 
 * So namespaces are only needed to find the correct descriptor for a certain element.
 * <code>ElementDescriptors</code> are looked up by the namespaceURI and local name of the
 * element, or by the xsi:type of the element for abstract and anyType elements.
 * The <code>FieldDescriptors</code> also have a namespaceURI which is used to find the
 * descriptor for attributes and child elements.
 */
public class XMLUnmarshaller {
	private Mapping _mapping;
	private Object _factory;
	private ClassLoader _classLoader;
	
	/**
	 * Creates an instance that will unmarshal the XML element structures to 
	 * objects defined by the mappings in the <code>mapping</code> parameter.
	 * 
	 * @param mapping the Mapping that will be used for definition of the created objects
	 */
	public XMLUnmarshaller(Mapping mapping) {
		this(mapping, null, null);
	}
	
	/**
	 * Creates an instance that will unmarshal the XML element structures to 
	 * objects defined by the mappings in the <code>mapping</code> parameter.
	 * 
     * @param mapping the Mapping that will be used for definition of the created objects
     * @param classLoader that classloader which will be used for loading the classes which will
     *                    be instantiated to form the output structure. If <code>classLoader</code> is
     *                    <code>null</code> then the current classloader (that loaded the XMLUnmarshaller
     *                    class) is used.
     * @param factory the factory object (can be <code>null</code> if none is needed) which contains
     *                create methods referenced by the mapping. The factory object is used instead of
     *                instantiating classes directly by calling the respective create methods.
	 */
	public XMLUnmarshaller(Mapping mapping, ClassLoader classLoader, Object factory) {
		_mapping = mapping;
		_factory = factory;
		_classLoader = classLoader;
		if (_classLoader == null) {
			_classLoader = getClass().getClassLoader();
		}
	}
	
	/**
	 * Constructs the Java object structure corresponding to the XML element structure in <code>element</code>
	 * @param element The element to be unmarshalled
	 * @return the Java object corresponding to the XML element structure in <code>element</code>
	 * @throws XMLBindException if parameter <code>element</code> is <code>null</code>
	 */
	public Object unmarshal(Element element) throws XMLBindException {
		if (element == null) {
			throw new XMLBindDocumentException(
					XMLBindMessage.ID0018_UNMARSHAL_ELEMENT_NULL.create(),
					null);
		}
		Object result = unmarshalInternal(element, null);
		return result;
	}
	
	private Object unmarshalInternal(Element element,
							 		 ElementDescriptor externalElementDescriptor) 
		throws XMLBindException {
		ElementDescriptor elementDescriptor = externalElementDescriptor;
		// first find the ElementDescriptor for the element. This can either be
		// directly the passed externalElementDescriptor or we must look it up using
		// the element's namespace and local name
		// An ElementDescriptor of an AnyElement without object handler is looked up
		// by the element's name as well
		if (elementDescriptor == null ||
				(elementDescriptor.isAnyElement() &&
				 elementDescriptor.getObjectHandlerClassName() == null)) {
			String namespaceURI = element.getNamespaceURI();
			String localName = element.getLocalName();
			elementDescriptor = _mapping.findElementDescriptorByName(namespaceURI, localName);
			if (elementDescriptor == null) {
				throw new XMLBindDocumentException(
						XMLBindMessage.ID0035_UNMARSHAL_UNKNOWN_ELEMENT.create(namespaceURI, localName),
						null);
			}
		}
		
		// are we dealing with an abstract or anyType element? Then find the real type (and
		// a corresponding ElementDescriptor) out from the xsi:type attribute
		if (elementDescriptor.isAbstract() || elementDescriptor.isAnyType()) {
			String xsiTypeValue = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
			String typeNamespaceURI, typeLocalName;
			if (xsiTypeValue == null || xsiTypeValue.length() == 0) {
				if (elementDescriptor.isAnyType()) {
					// default to string
					typeNamespaceURI = "http://www.w3.org/2001/XMLSchema";
					typeLocalName = "string";
				}
				else {
					// we are dealing with an abstract type but no xsi:type information is
					// in the XML document
					throw new XMLBindDocumentException(
							XMLBindMessage.ID0036_UNMARSHAL_TYPE_REQUIRED.create(
									element.getNamespaceURI(), element.getLocalName()),
							null);
				}
			}
			else {
				int colonPosition = xsiTypeValue.indexOf(":");
				String typeNamespacePrefix;
				if (colonPosition >= 0) {
					typeNamespacePrefix = xsiTypeValue.substring(0, colonPosition);
				}
				else {
					typeNamespacePrefix = "";
					colonPosition = -1;
				}
				// With no colon, colonPosition is -1, so the whole value is taken as the local
				// name and the default namespace is resolved through the empty prefix.
				typeLocalName = xsiTypeValue.substring(colonPosition+1);
				
				// resolve the prefix to its namespace URI
				typeNamespaceURI = DOM.prefixToURI(typeNamespacePrefix, element);
				// An xsi:type whose prefix resolves to no namespace, or to an empty one, is
				// rejected, because descriptors are looked up by URI and local name.
				if (typeNamespaceURI == null || typeNamespaceURI.length() == 0) {
					throw new XMLBindDocumentException(
							XMLBindMessage.ID0037_TYPE_WITHOUT_URI.create(
									element.getNamespaceURI(), element.getLocalName(),
									xsiTypeValue),
							null);
				}
			}
			
			// Only the built-in XSD type "string" is handled by the unmarshaller itself;
			// it is mapped to java.lang.String as primitive type.
			// All other xsi:type values are looked up in the mapping
			if ("http://www.w3.org/2001/XMLSchema".equals(typeNamespaceURI) &&
				"string".equals(typeLocalName)) {
				// A fresh descriptor is built for xsd:string, so this type needs no entry in the
				// mapping. Being primitive, the element's text content becomes a String.
				elementDescriptor = _mapping.newElementDescriptor();
				elementDescriptor.setClassName("java.lang.String");
				elementDescriptor.setIsPrimitiveElement(true);			
			}
			else {
				elementDescriptor = _mapping.findElementDescriptorByType(typeNamespaceURI, typeLocalName);
				if (elementDescriptor == null) {
					throw new XMLBindDocumentException(
							XMLBindMessage.ID0038_NO_MAPPING_FOR_TYPE.create(
									element.getNamespaceURI(), element.getLocalName(),
									typeNamespaceURI, typeLocalName),
							null);
				}
			}
		}
		
		// is an object handler class specified for the found Element Descriptor?
		String objectHandlerClassName = elementDescriptor.getObjectHandlerClassName();
		// An object handler takes over the whole element. Attributes and children are then not
		// processed here, and the handler's result is returned as is.
		if (objectHandlerClassName != null) {
			ExternalObjectHandler objectHandler;
			try {
				Object o = Class.forName(objectHandlerClassName, true, _classLoader).newInstance();
				objectHandler = (ExternalObjectHandler)o;
			}
			catch (java.lang.ClassCastException e) {
				throw new XMLBindConfigException(
						XMLBindMessage.ID0011_HANDLER_WRONG_INTERFACE.create(objectHandlerClassName,
																			 "ObjectHandlerClassName",
																			 ExternalObjectHandler.class.getName()),
						e);
			}
			catch (Exception f) {
				throw new XMLBindConfigException(
						XMLBindMessage.ID0001_CLASS_INSTANTIATION.create(objectHandlerClassName),
						f);
			}
			try {
				Object result = objectHandler.unmarshal(element, _factory);
			    return result;
			}
			catch (Exception e) {
				throw new XMLBindDocumentException(
						XMLBindMessage.ID0022_UNMARSHALLER_OBJECT_HANDLER_EXCEPTION.create(objectHandlerClassName,
																						   element.getNamespaceURI(),
																						   element.getLocalName()),
						e);
			}
		}
			
		if (elementDescriptor.isPrimitiveElement()) {
			// Element contains only a primitive object as content
			String contentValue = getTextContent(element);
			return getObjectForString(contentValue, elementDescriptor.getClassName(),
									  elementDescriptor.getStringHandlerClassName(), element);
		}
		
		// create the object referred to and process its attributes
		String factoryClassName = elementDescriptor.getCreateMethodInFactory();
		Object newObject;
		// A name given in CreateMethodInFactory is treated as a no-argument method on the factory.
		// Otherwise the class needs a public no-argument constructor.
		if (factoryClassName == null) {
			String className = elementDescriptor.getClassName();
			try {
				newObject = Class.forName(className, true, _classLoader).newInstance();
			}
			catch (Exception e) {
				throw new XMLBindConfigException(XMLBindMessage.ID0001_CLASS_INSTANTIATION.create(className),
						e);
			}
		}
		else {
			try {
				newObject = _factory.getClass().getMethod(factoryClassName, (Class[])null).invoke(_factory, (Object[])null);
				
				if (newObject == null) {
					throw new Exception("Factory delivers <null> object");
				}
			}
			catch (Throwable e) {
				if (e instanceof java.lang.reflect.InvocationTargetException) {
					e = ((java.lang.reflect.InvocationTargetException)e).getTargetException();
				}
				throw new XMLBindConfigException(XMLBindMessage.ID0010_FACTORY_ERROR.create(
						factoryClassName,
						_factory.getClass().getName(),
						elementDescriptor.getClassName()),
						e);
			}
		}
		
		// process the attributes
		NamedNodeMap attributes = element.getAttributes();
		for (int i=0; i < attributes.getLength(); ++i) {
			Node attribute = attributes.item(i);
			String attributeLocalName = attribute.getLocalName();
			// Attributes parsed without namespace support have no local name, so the qualified
			// node name is used instead.
			if (attributeLocalName == null || attributeLocalName.trim().length() == 0) {
				attributeLocalName = attribute.getNodeName();
			}
			String attributeURI = attribute.getNamespaceURI();
			// An unqualified attribute takes the namespace of its element's descriptor, which
			// matches how its FieldDescriptor is looked up.
			if (attributeURI == null || attributeURI.trim().length() == 0) {
				attributeURI = elementDescriptor.getNamespaceURI();
			}
			String attributeValue = attribute.getNodeValue();
			// find the FieldDescriptor in the mapping
			FieldDescriptor attributeDescriptor =
				elementDescriptor.findFieldDescriptorForName("ATTRIBUTE",
															 attributeURI, attributeLocalName);
			// Attributes with no FieldDescriptor, xmlns declarations for example, are silently
			// ignored. Unknown child elements, by contrast, cause an error.
			if (attributeDescriptor != null) {
				// found a known attribute: set it as field of the object
				Object attributeValueObject =
					getObjectForString(attributeValue, attributeDescriptor.getClassName(),
							attributeDescriptor.getStringHandlerClassName(), element);
				setFieldValue(newObject, attributeValueObject,
								attributeDescriptor.getSetterMethod(), attributeDescriptor.getParameterClassName());			
			}
		}
		
		// process the content of the element (if any content has been found)
		FieldDescriptor contentDescriptor =
			elementDescriptor.findFieldDescriptorForName("CONTENT", "", "");
		if (contentDescriptor != null) {
			String contentValue = getTextContent(element);
			Object contentObject =
				getObjectForString(contentValue, contentDescriptor.getClassName(),
			                       contentDescriptor.getStringHandlerClassName(), element);
			setFieldValue(newObject, contentObject,
					contentDescriptor.getSetterMethod(), contentDescriptor.getParameterClassName());
		}
		
		// process the child elements of the element
		NodeList childElements = element.getChildNodes();
		for (int i = 0; i < childElements.getLength(); ++i) {
			Node childNode = childElements.item(i);
			// Only element children are processed here. Text has already been handled through the
			// CONTENT descriptor, and comments are skipped.
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element childElement = (Element)childNode;
				String childElementNamespaceURI = childElement.getNamespaceURI();
				String childElementLocalName = childElement.getLocalName();
				// find the field descriptor for the element
				FieldDescriptor childElementDescriptor =
					elementDescriptor.findFieldDescriptorForName("ELEMENT",
																 childElementNamespaceURI, childElementLocalName);
				if (childElementDescriptor == null) {
					throw new XMLBindDocumentException(
							XMLBindMessage.ID0039_FIELD_NOT_ALLOWED.create(
									element.getNamespaceURI(), element.getLocalName(),
									childElementNamespaceURI, childElementLocalName),
							null);
				}
				// using the field descriptor: find the corresponding element descriptor
				ElementDescriptor childElementElementDescriptor
					= _mapping.findElementDescriptorByName(childElementDescriptor.getNamespaceURI(),
														   childElementDescriptor.getLocalName());
				if (childElementElementDescriptor == null) {
					throw new XMLBindConfigException(
							XMLBindMessage.ID0016_CHILD_ELEMENT_WITHOUT_ENTRY.create(
									element.getNamespaceURI(), element.getLocalName(),
									childElementNamespaceURI, childElementLocalName),
							null);
				}
				
				// The _mapping can be broken: the IS_ANY_ELEMENT property should be
				// the same for the FieldDescriptor and ElementDescriptor
				if (childElementDescriptor.isAnyElement() !=
					childElementElementDescriptor.isAnyElement()) {
					throw new XMLBindConfigException(
							XMLBindMessage.ID0041_INCONSISTENT_IS_ANY_ELEMENT.create(
									element.getNamespaceURI(), element.getLocalName(),
									childElementNamespaceURI, childElementLocalName),
							null);
				}
				// unmarshal the childElement into a Java object
				Object childElementValue = unmarshalInternal(childElement, childElementElementDescriptor);
				// now make the Java object an element of the new object using the correct setter method
				setFieldValue(newObject, childElementValue,
						childElementDescriptor.getSetterMethod(), childElementDescriptor.getParameterClassName());
			}
		}
		
		return newObject;
	}
	
	/**
	 * Only direct text children are joined, so text inside child elements and CDATA sections is
	 * not included. With no text at all the result is "" rather than null.
	 */
	private static String getTextContent(Node node) {
		String result = null;
		StringBuffer resultBuffer = null;
		for (Node contentNode = node.getFirstChild(); contentNode != null; contentNode = contentNode.getNextSibling()) {
			if (contentNode.getNodeType() == Node.TEXT_NODE) {
				// The buffer is created only when a second text node shows up, so the usual
				// single-node case makes no copy.
				if (result == null) {
					result = contentNode.getNodeValue();
				}
				else {
					if (resultBuffer == null) {
						resultBuffer = new StringBuffer(result);
					}
					resultBuffer.append(contentNode.getNodeValue());
				}
			}
		}
		if (resultBuffer != null) {
			result = resultBuffer.toString();
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

	private Object getObjectForString(String inputString,
									  String className, String stringHandlerClassName,
									  Element currentElement)
		throws XMLBindException {
		Object result;
		// Without a string handler only int, String, boolean and Date are supported. For boolean,
		// any value other than "true" (ignoring case) becomes false.
		if (stringHandlerClassName == null) {
			try {
				if ("int".equals(className)) {
					result = new Integer(inputString);
				}
				else if ("java.lang.String".equals(className)) {
					result = new String(inputString);
				}
				else if ("boolean".equals(className)) {
					result = new Boolean(inputString);
				}
				else if ("java.util.Date".equals(className)) {
					result = unmarshalDate(inputString);
				}
				else {
					throw new XMLBindConfigException(
							XMLBindMessage.ID0013_UNSUPPORTED_TYPE.create(className),
							null);
				}
			}
			catch (XMLBindConfigException e) {
				// we have already constructed an XMLBindConfigException which
				// we simply re-throw
				throw e;
			}
			catch (Exception e) {
				// the content cannot be parsed into the requested type
				throw new XMLBindDocumentException(
						XMLBindMessage.ID0040_PARSE_ERROR.create(inputString, className),
						e);
			}
		}
		else {
			ExternalStringHandler handler;
			try {
				Object externalStringHandler = Class.forName(stringHandlerClassName, true, _classLoader).newInstance();
				handler = (ExternalStringHandler)externalStringHandler;
			}
			catch (java.lang.ClassCastException e) {
				throw new XMLBindConfigException(
						XMLBindMessage.ID0011_HANDLER_WRONG_INTERFACE.create(
								stringHandlerClassName,
								"StringHandlerClassName",
								ExternalStringHandler.class.getName()),
						e);
			}
			catch (Exception f) {
				throw new XMLBindConfigException(
						XMLBindMessage.ID0001_CLASS_INSTANTIATION.create(stringHandlerClassName),
						f);
			}
			try {
				result = handler.unmarshal(inputString, currentElement);
			}
			catch (Exception e) {
				throw new XMLBindDocumentException(
						XMLBindMessage.ID0024_UNMARSHALLER_STRING_HANDLER_EXCEPTION.create(stringHandlerClassName,
																						   inputString),
						e);
			}
			
		}
		return result;
	}
	
	/**
	 * Unmarshals the Java object structure from the inputString
	 * and returns it as a Date.
	 *
	 * @param inputString A string of the form <code>yyyy-mm-ddThh:mm:ss(.hh)</code> followed by
	 *					  either <code>Z</code> for UTC or the difference to the UTC
	 *					  as <code>hh:mm</code> preceded by a '+' or '-'
	 * @return A Date object holding the decoded date and time
	 *         in milliseconds since 1970 in the UTC time zone
	 * @throws ParseException if the <code>inputString</code> does not conform to the
	 *					      above indicated format
	 */
	public static Date unmarshalDate(String inputString) throws ParseException {
		// from the string we need to create a Date object
		// first we get rid of the time zone BUT keep the offset
		// this offset is added on the parsed time
		int expectedGElement = 0;
		
		// we break the date at the T
		int dateTimeBreakPos = inputString.indexOf('T');
		// ParseException takes an error offset, and here it is always 0 except for the
		// missing-colon case.
		if (dateTimeBreakPos == -1) {
			throw new ParseException("Input string \"" + inputString +
					"\" does not contain T to separate date and time",
					expectedGElement);
		}
		// check the time zone specifier
		long offsetInMilliseconds;
		
		// The search for Z, '+' and '-' starts at the T, so the '-' characters in the date part
		// are never taken as a time zone sign. Z is checked first, then '+', and only then '-'.
		int clipPosition = inputString.indexOf('Z', dateTimeBreakPos);
		// if time zone is Z: just drop that time zone substring and
		// continue parsing with an offset of 0
		if (clipPosition != -1) {
			offsetInMilliseconds = 0;
		}
		else {
			// time zone is either a plus or minus offset specifier
			clipPosition = inputString.indexOf('+', dateTimeBreakPos);
			boolean isPlus;
			if (clipPosition != -1) {
				isPlus = true; 
			}
			else {
				clipPosition = inputString.indexOf('-', dateTimeBreakPos);
				if (clipPosition == -1) {
					throw new ParseException("Input string \"" + inputString +
							"\" does not contain either Z, + or - " +
							"as delimiter for time zone specification",
							expectedGElement);
				}
				isPlus = false;
			}
			// parse the numbers indicating hours and minutes
			int colonPosition = inputString.indexOf(':', clipPosition);
			if (colonPosition == -1) {
				throw new ParseException("Input string \"" + inputString +
						"\" has +/- at position " + clipPosition +
						" but the following characters " +
						"do not contain a colon to separate offset hours from minutes",
						clipPosition);
			}
			try {
				int offsetHours = Integer.parseInt(inputString.substring(clipPosition+1, colonPosition));
				// Minutes are read from the colon to the end of the string, so any characters
				// after the minutes make this parse fail.
				int offsetMinutes = Integer.parseInt(inputString.substring(colonPosition+1));
				// The long cast keeps the product in 64 bits. Example: "05:30" gives
				// (5*60+30)*60*1000 = 19800000 ms.
				offsetInMilliseconds =
					((((long)offsetHours)*60 + offsetMinutes)*60)*1000;
			}
			catch (NumberFormatException e) {
				throw new ParseException("Input string \"" + inputString +
						"\" has offset specification \"" + inputString.substring(clipPosition+1) +
						"\" which cannot be split " +
						"into hours and minutes",
						expectedGElement);
			}
			if (isPlus) {
				// A '+' offset means local time is ahead of UTC, so it is subtracted to get UTC;
				// '-' adds. Example: "10:00:00+02:00" parses as 10:00 UTC, the offset is -7200000
				// ms, giving 08:00 UTC.
				offsetInMilliseconds = -offsetInMilliseconds;
			}
		}
		SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Only the text before the time zone sign is parsed. With UTC set on the format, the
		// result is the wall-clock time read as UTC, and the offset is applied afterwards.
		Date dateWithoutOffset = dateFormat.parse(inputString.substring(0, clipPosition));
		
		// if the input string also contain partial seconds, we extract them
		// and add the appropriate amount of milliseconds
		int periodPosition = inputString.indexOf('.');
		if (periodPosition != -1) {
			try {
				// The fragment keeps its leading period, so ".25" parses as 0.25 and adds 250 ms.
				// The period is searched from the start of the whole string, and the fragment runs
				// up to the time zone sign.
				float secondFragment = Float.parseFloat(inputString.substring(periodPosition, clipPosition));
				offsetInMilliseconds = (long) (offsetInMilliseconds + secondFragment * 1000.0);
			}
			catch (NumberFormatException e) {
				throw new ParseException("Input string \"" + inputString +
						"\" has this seconds fragment \"" + inputString.substring(periodPosition, clipPosition) +
						"\" which is no number",
						expectedGElement);
			}
		}
		
		return new Date(dateWithoutOffset.getTime()+offsetInMilliseconds);
	}	
	
	private void setFieldValue(Object object, Object value,
							   String setterMethodName, String parameterClassName)
		throws XMLBindException {
		Class parameterClass;
		// For int and boolean the primitive types are used, so the setter must take int or
		// boolean, not Integer or Boolean. Reflection unboxes the wrapper value when it invokes
		// the setter.
		if ("int".equals(parameterClassName)) {
			parameterClass = Integer.TYPE;
		}
		else if ("boolean".equals(parameterClassName)) {
			parameterClass = Boolean.TYPE;
		}
		else {
			try {
				parameterClass = Class.forName(parameterClassName, true, _classLoader);
			}
			catch (Exception e) {
				throw new XMLBindConfigException(XMLBindMessage.ID0001_CLASS_INSTANTIATION.create(parameterClassName),
						e);
			}
		}
		Method setterMethod;
		try {
			// getMethod finds public methods only, including inherited ones, and the parameter
			// type must match exactly.
			setterMethod = object.getClass().getMethod(setterMethodName, new Class[] {parameterClass});
		}
		catch (Exception e) {
			throw new XMLBindConfigException(
					XMLBindMessage.ID0015_SETTER_METHOD.create(object.getClass().getName(),
															   setterMethodName,
															   parameterClass.getName()),
					e);
		}
		try {
			setterMethod.invoke(object, new Object[] {value});
		}
		catch (Throwable e) {
			if (e instanceof java.lang.reflect.InvocationTargetException) {
				e = ((java.lang.reflect.InvocationTargetException)e).getTargetException();
			}
			throw new XMLBindDocumentException(
					XMLBindMessage.ID0033_SETTER_METHOD_EXCEPTION.create(setterMethodName, object.getClass().getName()),
					e);
		}
	}
}
