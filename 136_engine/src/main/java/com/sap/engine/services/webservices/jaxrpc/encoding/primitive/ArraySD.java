package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.Initializer;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The <code>ArraySD</code> Class provides serialization/deserialization
 * mechanism for SOAP array. Those SOAP arrays can be map to any array in JAVA
 * just in xsd type must match. If type does not match appropriate
 * (De)Serialiser must be registered for it. Basic type can be simply mapped.
 * <br>
 * Custom type must be defined in WSDL using simpleType or complexType
 * elements. In jax-rpc setup file there must be entries for respective custom
 * <code>XSDType</code> and JAVA class and deserialiser must be
 * registered in context for those <code>XSDTypes</code>.
 */

public class ArraySD implements SerializerBase, DeserializerBase, Initializer {

	/** Prefix which will be used as namespace abbrevitation */  
  private static final String customTypePrefix = "tns";
	/** Name of element containing i't'th array item */
	private static final String arrayItemName = "item";

	/** URI of array content QNAme */
	private String itemTypeUri;
	/** Local name of array content type QName */
	private String itemTypeLocal;

	/*******************************************************************
	 * Returns initilisation parameters which are used to initialise
	 *          this serialiser/deserialiser: the item type namespace URI
	 *          followed by the item type local name.
	 */
	public String[] getInitParams(){
		String res[] = new String[2];
		res[0] = itemTypeUri;
		res[1] = itemTypeLocal;
		return res;
	}

	/**
	 * Creates new array S/D for items of the type with the given QName.
	 * 
	 * @param soapitemTypeUri
	 *          Namespace URI of SOAP array item type
	 * @param itemType
	 *          Local name of SOAP array item type
	 */
	public ArraySD(String soapitemTypeUri, String itemType) {
		this.itemTypeLocal = itemType;
		this.itemTypeUri = soapitemTypeUri;
	}

	  /**
	   * Get array Component class for any array Class.
	   */
	  private Class getArrayComponentClass(Class cl) {
		if (!cl.isArray())
		  return cl;
  
		return getArrayComponentClass(cl.getComponentType());
	  }

	  /**
	   * Get array dimensions count for any array clas.
	   */
	  private int getDimensionCount(Class arrayClass) {
		if (!arrayClass.isArray())
		  return 0;
		return 1 + getDimensionCount(arrayClass.getComponentType());
  	}

	/**
	 * Returns array size constraint for any array. Sizes are taken along the
	 * first element of each level; scanning stops at the first empty level.
 	 */
	private int[] getArrayDimensions(Object passedobj) {

		// Get dimension count
		int dimensioncount = getDimensionCount(passedobj.getClass());
		int array_dimensions[] = new int[dimensioncount];

		// put dimensions
		Object perm = passedobj;
		while(dimensioncount != 0) {
		  // Index counts upward from 0 as dimensioncount falls, so the outermost size goes to slot
		  // 0.
		  array_dimensions[array_dimensions.length - dimensioncount] = Array.getLength(perm); 
		  // For an empty level the sizes of inner levels are unknown, so they stay 0. For example,
		  // new int[2][0][5] gives {2,0,0}.
		  if (array_dimensions[array_dimensions.length-dimensioncount] == 0) break;
		  // Only the first sub-array is measured, so a ragged array is reported by its first row's
		  // sizes.
		  perm = Array.get(perm, 0);
		  dimensioncount--;
		}
		return array_dimensions;
	}

	/**
	 * Recursively called methodto serialize any array to SOAP. Because SOAP
	 * arraycan nto contain elements of differet namespace element containing
	 * itemelements must have same namespace URI. So if itemTypeUri argument is
	 * presented itemelement name will constructed using itemTypeUri. If
	 * itemTypeUri is ommited elements will be unqualified. This value can be null
	 * for inermedieate levels / only innermost level isconstructed. Laso this URI
	 * must be same for inetermediate lemels.
	 */      
  private void soapArraySerialize(Object arr, SerializerBase serializer, org.w3c.dom.Element e, String itemTypeUri, int currentDepth, int neededDepth,
    SOAPSerializationContext context) throws MarshalException {
  	  // Recurses until the innermost level is reached, so every leaf item is written flat under
  	  // the same parent element in row-major order.
  	  if (currentDepth !=  neededDepth){
  		  int element_count = Array.getLength(arr);

        for (int i = 0; i < element_count; i++) {
          Object part = Array.get(arr, i);
          soapArraySerialize(part, serializer, e, itemTypeUri, currentDepth + 1, neededDepth, context);
        }
        return;
      }

      // The item name is built from itemTypeUri, and serialize always passes null here, so every
      // item element is unqualified.
      org.w3c.dom.Element outputelement = e.getOwnerDocument().createElementNS(itemTypeUri, arrayItemName);
  	  e.appendChild(outputelement);
  	  serializer.serialize(arr, outputelement, context);
    }

  /**
   * Transforms a condensed array representation into a string
   * used as the value of the soap-enc:arraySize attribute
   * @param dimensions The condensed array description: an array of ints containing the number of elements in every dimension 
   * @return A string describing the array dimensions
   */
	public String getArraySize (int[] dimensions) {
	  StringBuffer result = new StringBuffer();
	  for (int i = 0; i < dimensions.length; i++) {
		result.append(dimensions[i]);
		if (i != dimensions.length -1)
		  result.append(' ');
	  }
	  return result.toString();
	}

  /**
   * Transforms a condensed array representation into a string
   * used as the value of the soap-enc:arrayType attribute
   * @param dimensions The condensed array description: an array of ints containing the number of elements in every dimension
   * @param qTypeName An attribute whose value will be the type of every element of the array 
   * (taking also into account that every element could be an array)
   * @return A string describing the array type (possibly nested)
   */
	public String getArrayType(int[] dimensions, String qTypeName) {
	  StringBuffer result = new StringBuffer();
	  result.append(qTypeName);
	  result.append('[');
	  for (int i = 0; i < dimensions.length; i++) {
		result.append(dimensions[i]);
		if (i != dimensions.length -1)
		  result.append(',');
	  }
	  result.append(']');
	  return result.toString();
	}

	/**
	 * Serializes array to node. Every innermost array item is written as an
	 * item child element using the serializer found in the context type
	 * mapping; the SOAP encoding itemType, arraySize and arrayType attributes
	 * are then set on the element. A <code>null</code> array is written as
	 * xsi:nil.
	 * 
	 * @param obj
	 *          Object to serialize.
	 * @param node
	 *          Node to which serialized object has to be added.
	 * @param context
	 *          De(Serialisation) context where is information about type for
	 *          currently serialized object
	 * @throws MarshalException
	 *           if error during serialization
	 */
	public void serialize(Object obj, org.w3c.dom.Node node, SOAPSerializationContext context) throws MarshalException {

		if (node.getNodeType() != Element.ELEMENT_NODE)
			throw new MarshalException(" Can not serialize SOAP Array into non Element node !");

		org.w3c.dom.Element element = (org.w3c.dom.Element) node;
		if (obj == null) {
			element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			return;
		}
    
    TypeMapping mapping = context.getTypeMapping();
    // Uses the innermost component class, so the mapping lookup is for the leaf item type, not the
    // array type.
    Class arrayClass = getArrayComponentClass(obj.getClass());
		if (mapping == null || itemTypeLocal == null || itemTypeUri == null) {
			throw new MarshalException("To serialize SOAP Array you must set SOAPContext properties !");
		}
		
		int arrayDimensions[] = getArrayDimensions(obj);
		SerializerFactory serializerFactory = mapping.getSerializer(arrayClass, new QName(itemTypeUri, itemTypeLocal));
		if (serializerFactory == null) 
		  throw new MarshalException(" Could not find deserializer for :"+
		                             new QName(itemTypeUri, itemTypeLocal));
		  
    SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs("com.sap.jaxrpc.multixml");

		// Depth runs from 0 to the dimension count, so items are written only at the innermost
		// level.
		soapArraySerialize(obj, serializer, element, null, 0, arrayDimensions.length, context);
    // Any namespace other than XML Schema is declared under the fixed "tns" prefix. XML Schema
    // types use "xs", whose namespace declaration is not added here.
    if (! "http://www.w3.org/2001/XMLSchema".equals(itemTypeUri.toString())) {
      element.setAttribute("xmlns:"+customTypePrefix, itemTypeUri.toString());
      element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:itemType",customTypePrefix+":"+itemTypeLocal.toString());
      element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arraySize",getArraySize(arrayDimensions));
      element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType",getArrayType(arrayDimensions, customTypePrefix+":"+itemTypeLocal.toString()));
    }
    else {
      element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:itemType","xs:"+itemTypeLocal.toString());
      element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arraySize",getArraySize(arrayDimensions));
      element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType",getArrayType(arrayDimensions, "xs:"+itemTypeLocal.toString()));
    }

	}

	/**
	 * Returns the MechanismType of serialiser/deserialiser. This S/D does not
	 * prefer a specific mechanism type, so <code>null</code> is returned.
	 */
	public String getMechanismType() {
    return null;
	}

	/**
	 * Method checks node for an xsi:nil attribute and if it is present returns
	 * null. Otherwise a new array of the requested class is created from the
	 * SOAP encoding array attributes, and every child element is deserialized
	 * by the sub deserialiser found in the context type mapping and stored at
	 * the next position of the array.
	 * 
	 * @param node
	 *          Node from which object has to be deserialised
	 * @param context
	 *          De(Serialisation) context where is information about type for
	 *          current object
	 * @param resultClass
	 *          Java array class of the result
	 * @throws UnmarshalException
	 *           if error during deserialization process or there are more child
	 *           elements than the declared array size.
	 */
	public Object deserialize(org.w3c.dom.Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
		
		if (node.getNodeType() != Element.ELEMENT_NODE)
			throw new UnmarshalException(" Can not serialize SOAP Array into non Element node !");
		
		org.w3c.dom.Element element = (org.w3c.dom.Element)node;
		// When xsi:nil is present it yields null whatever its value, even "false".
		org.w3c.dom.Attr nullval = ((org.w3c.dom.Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
		if (nullval != null)
			return null;
		
	    TypeMapping mapping = context.getTypeMapping();
	    if (mapping == null)
	      throw new XmlUnmarshalException("webservices_3113");
	                  
    	Class resultComponentClass = getArrayComponentClass(resultClass);
    	int dimensionCount = getDimensionCount(resultClass);
		StringBuffer arrayType = new StringBuffer(); 
    	StringBuffer arrayUri = new StringBuffer();		                 
				
		// createArray fills arrayType and arrayUri from the element's attributes, so the item
		// deserializer is chosen from the message, not from this S/D's init params.
		ArrayIterator iterator = createArray(element, resultComponentClass,dimensionCount, arrayType, arrayUri);
		DeserializerFactory desrializerFactory = mapping.getDeserializer(resultComponentClass, new QName(arrayUri.toString(), arrayType.toString()));
    if (desrializerFactory == null) 
		  throw new UnmarshalException(" Could not find deserializer for :"+
		                             new QName(arrayUri.toString(), arrayType.toString()));
  	DeserializerBase deserializer = (DeserializerBase)desrializerFactory.getDeserializerAs("com.sap.jaxrpc.multixml");
  	       
		NodeList nodeList = element.getChildNodes();
		int size = nodeList.getLength();
		// Text and other non-element children are skipped; only element children count as items.
		for (int i = 0; i < size; i++) { 
	  	Node elementNode = nodeList.item(i);
		    	if (elementNode.getNodeType() != Element.ELEMENT_NODE)
		    		continue;
	  	// Rejects surplus children. If there are fewer children, the remaining slots keep their
	  	// default values.
	  	if (!iterator.hasMoreElements())
	  	  throw new UnmarshalException(" Element count does not correspond to array size !"); 
	  	iterator.setNext(deserializer.deserialize(elementNode, context, resultComponentClass));
		}
		return iterator.getArray();		
	}
	
	/**
	 * Reads SOAP array item type QName and size from DOM Element. The SOAP enc.
	 * itemType attribute is read first, together with the optional arraySize
	 * attribute (defaulting to "*" meaning any sized array). If itemType is
	 * missing, the SOAP enc. arrayType attribute is read and split into type
	 * QName and bracketed size. If neither exists
	 * <code>UnmarshalException</code> is thrown.
	 * 
	 * @param element
	 *          element from which the attributes have to be read
	 * @param itemType
	 *          <code>StringBuffer</code> to which proccesed local name is added
	 * @param itemTypeUri
	 *          <code>StringBuffer</code> to which proccesed namespace URI is added
	 * @param sizebuff
	 *          <code>StringBuffer</code> to which proccesed array size
	 *          information is added
	 * @return value indicating what was readed from passed Element. 1 -
	 *         soap-enc:itemType was readed, 2 - soap-enc:arrayType was readed
	 */
	private int getArrayType(org.w3c.dom.Element element, StringBuffer itemType,StringBuffer itemTypeUri, StringBuffer sizebuff) throws UnmarshalException {
		int res = 0;
		// The output buffers are cleared first, so any content they already hold is discarded.
		itemType.setLength(0);
		itemTypeUri.setLength(0);
		sizebuff.setLength(0);

		org.w3c.dom.Attr typeAttr1 = element.getAttributeNodeNS("http://schemas.xmlsoap.org/soap/encoding/", "itemType");
		if (typeAttr1 == null) {
			org.w3c.dom.Attr typeAttr = element.getAttributeNodeNS("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");
			if (typeAttr == null) throw new UnmarshalException("Incorrect SOAP array recieved !");
      
			res = 2;
			String arrayDescription = typeAttr.getValue().trim();
			int indexStart = arrayDescription.indexOf('[');
			if (indexStart == -1)
			  throw new UnmarshalException("Illegal array type attribute construction !");

			String nameqName = arrayDescription.substring(0, indexStart);
			// The size is kept with its brackets. For example, "xs:int[2,3]" gives the QName
			// "xs:int" and the size "[2,3]".
			String size = arrayDescription.substring(indexStart);      
			String nameLocal = com.sap.engine.lib.xml.dom.DOM.qnameToLocalName(nameqName);
			String nameUri = com.sap.engine.lib.xml.dom.DOM.qnameToURI(nameqName, element);
			itemType.append(nameLocal);
			itemTypeUri.append(nameUri);
			sizebuff.append(size.trim());		
		}
		else {
			res = 1;
			String nameqName = typeAttr1.getValue().trim();
			String nameLocal = com.sap.engine.lib.xml.dom.DOM.qnameToLocalName(nameqName);
			String nameUri = com.sap.engine.lib.xml.dom.DOM.qnameToURI(nameqName, element);
			String size = "*";
			String sizeAttr = element.getAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "arraySize");
			// An absent arraySize reads as an empty string, so the "*" default applies.
			if (sizeAttr.length() != 0)
			  size = sizeAttr;
			itemType.append(nameLocal);
			itemTypeUri.append(nameUri);
			sizebuff.append(size.trim());		
		}
		return res;
	}

	/**
	 * Parses a bracketed, comma separated arrayType size such as "[2,3]".
	 */
	public int[] getDimensions(String enc) throws UnmarshalException {
  	if (enc == null || enc.trim().length() == 0)
  		throw new UnmarshalException("Ivalid or unrecognized array size descriptor !");
		
		enc = enc.trim();
		if ( !(enc.charAt(0) == '[' && enc.charAt(enc.length()-1) == ']'))
		  throw new UnmarshalException("Invalid array descriptor !");
		
		enc = enc.substring(1, enc.length()-1);
		// An empty bracket pair such as "[]" gives no sizes and is rejected.
		if (enc.length() == 0)
	  	  throw new UnmarshalException("This array format description is not supported yet !");
		
		int dimension_count = 0;
		java.util.StringTokenizer st = new java.util.StringTokenizer(enc, ",", false);
		dimension_count = st.countTokens();
		int res[] = new int[dimension_count];
		int c = 0;
		while (st.hasMoreTokens()) {
		  String size = st.nextToken();
		  try {
		    res[c] = Integer.parseInt(size.trim());
		  }
		  catch(NumberFormatException e) {
		    throw new UnmarshalException(" Incorrect arrayType attribute in SOAP message !");
		  }
		  c++;
		}
		return res;
  }

	/**
	 * Parses a space separated arraySize value, resolving "*" from the number
	 * of child elements.
	 */
	public int[] getDimensions(String enc, int elementCount) throws UnmarshalException {
		if (enc == null || enc.trim().length() == 0)
		  throw new UnmarshalException("Ivalid or unrecognized array descriptor !");
  	
		java.util.StringTokenizer st = new java.util.StringTokenizer(enc, " ");
		int dimension_count = st.countTokens();
		int res[] = new int[dimension_count];
		String szres[] = new String[dimension_count];
		for (int i = 0; i < dimension_count; i++)
		  szres[i] = st.nextToken().trim();
		while(dimension_count != 0) {
  		  dimension_count--;

  		  // "*" is accepted only in the first (outermost) position; anywhere else it fails the
  		  // integer parse.
  		  if (dimension_count == 0 && "*".equals(szres[dimension_count])) {
  			res[0] = elementCount;
  			continue;
  		  }
			try {
		      res[dimension_count] = Integer.parseInt(szres[dimension_count]);
			}
			catch(NumberFormatException e) {
			  throw new UnmarshalException(" Incorrect arraySize attribute in SOAP message !");
			}
  
  		  // A zero size is allowed only when there are no children, and it stops parsing; outer
  		  // entries not yet read stay 0.
  		  if (res[dimension_count] == 0) {
  			if (elementCount != 0) throw new UnmarshalException(" Probably incorrect arraySize attribute. Cannot aligh content of array to array size !");
  			else break;
  		  }
  
  		  // Each size must divide the remaining count evenly, so the content can fill whole rows.
  		  if ((elementCount % res[dimension_count]) != 0) {
  	        throw new UnmarshalException(" Probably incorrect arraySize attribute. Cannot aligh content of array to array size !");
  		  }
  		  elementCount = elementCount / res[dimension_count];
		}
  
		return res;
	}

	/**
	 * Creates an iterator over a new array sized from the SOAP array
	 * attributes of the element; fills the item type name and URI buffers.
	 */
	public ArrayIterator createArray(org.w3c.dom.Element element, Class resultClasss, int dimensionCount, StringBuffer arrType, StringBuffer arrTypeUri) throws UnmarshalException {
		StringBuffer arraySize = new StringBuffer();
	    arrType.setLength(0);
	    arrTypeUri.setLength(0);
		int res[] = null;
		Class resClass = null;
		// Counts element children once; this count resolves "*" and bounds the declared size.
		int c = com.sap.engine.lib.xml.dom.DOM.getChildElementsAsArray(element).length;
		switch(getArrayType(element, arrType, arrTypeUri, arraySize)) {
		  case 1 :
			res = getDimensions(arraySize.toString(), c);
			break;
		  case 2 :
			res = getDimensions(arraySize.toString());
			break;
		}

		// The declared rank must match the rank of the requested Java array class.
		if (res.length != dimensionCount) {
		  throw new UnmarshalException(" Incorect array dimensions in SOAP !");
		}
		checkArrayDimensions(res, c);

		ArrayIterator itr = new ArrayIterator(res, resultClasss);
		return itr;
	}

	/**
	 * Checks that no dimension is negative and that the total number of array
	 * items does not exceed the number of child elements.
	 */
	private void checkArrayDimensions(int[] dims, int elementCount) throws UnmarshalException {
		for (int i = 0; i < dims.length; i++) {
		  if (dims[i] < 0)
			throw new UnmarshalException(" Incorect array dimensions in SOAP !");
		}
		long total = 1;
		for (int i = 0; i < dims.length; i++) {
		  total *= dims[i];
		  if (total == 0)
			return;
		  // Rejects a declared size larger than the number of children before the array is
		  // allocated, so a large size cannot force a large allocation.
		  if (total > elementCount)
			throw new UnmarshalException(" Element count does not correspond to array size !");
		}
	}
  
  
  /**
   * Deserialization from text is not supported by this S/D; always returns
   * <code>null</code>.
   * @param str - string from which object has to be deserialized
   * @param context - De(Serialisation) context where  is information about
   * type and other infromation for currently deserailized object
   * @param resultClass - class which can represent serialized object
   *
   * @return <code>null</code>
   */
  public Object deserialize(String str,
                            SOAPDeserializationContext context,
                            Class resultClass) throws UnmarshalException {
  	return null;
  }
  
  /**
   * Serialization to XMLTokenWriter is not supported by this S/D; nothing is
   * written.
   * @param obj - object to serialize
   * @param wr - writer to which serailized object has to be added
   * @param context - De(Serialisation) context where is information about
   * type for currently serialized object
   */
  public void serialize(Object obj, XMLTokenWriter wr,
                        SOAPSerializationContext context) throws MarshalException {
  }
  
  /**
   * Serialization to text is not supported by this S/D; always returns
   * <code>null</code>.
   * @param obj Object to serialize
   * @param context  Serialisation context where  is information about obect type
   * @return <code>null</code>
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
  	return null;
  }
  
  /**
   * Deserialization from XMLTokenReader is not supported by this S/D; always
   * returns <code>null</code>.
   * @param reader - reader which contains information abot object to be deserialized
   * @param context - De(Serialisation) context where is information about deserialized object
   * @param resultClass The type of java class which can be instantiated to hold result of deserialization
   * @return <code>null</code>
   */
  public Object deserialize(XMLTokenReader reader,
                            SOAPDeserializationContext context,
                            Class resultClass) throws UnmarshalException {
  	return null;
  }
}
