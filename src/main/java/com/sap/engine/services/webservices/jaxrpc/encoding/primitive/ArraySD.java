/*
 * Maps Java arrays of any rank to SOAP-encoded array elements and back through DOM nodes.
 * Serialization measures the array, looks up an item serializer from the context's type mapping
 * for the configured item type, and writes one flat "item" child per leaf in row-major order. It
 * then adds the itemType, arraySize and arrayType attributes. Deserialization reads the item type
 * and size from the element's own attributes and checks them against the rank of the requested
 * result class. It then allocates the array through ArrayIterator and fills it slot by slot from
 * the child elements.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.Initializer;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;

import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of serializer for mapping of Java array to SOAP array specific
 * XML construct.
 */
public class ArraySD implements SerializerBase, DeserializerBase, Initializer {
    /**
     * Returns the item type namespace URI and local name.
     */
    public String[] getInitParams() {
        // The order, namespace URI first and local name second, matches the constructor's argument
        // order.
        String[] result = new String[2];
        result[0] = itemTypeUri;
        result[1] = itemTypeLocal;
        return result;
    }

    /**
     * Prefix declared on the array element when the item type is not in the XML Schema namespace,
     * and used in the itemType and arrayType values.
     */
    private final String customTypePrefix = "tns";

    /**
     * Local name given to every leaf element written by soapArraySerialize.
     */
    private final String arrayItemName = "item";

    /**
     * Local name of array item elements XSD defined type.
     */
    private String itemTypeLocal;

    /**
     * URI of item type namespace.
     */
    private String itemTypeUri;

    /**
     * Creates serializer for mapping of SOAP arrays with the given item type
     * to native Java arrays.
     */
    public ArraySD(String itemTypeUri, String itemTypeName) {
        // Only serialize reads these two fields; deserialize takes the item type from the
        // message's own attributes instead.
        this.itemTypeLocal = itemTypeName;
        this.itemTypeUri = itemTypeUri;
    }

    /**
     * Strips every array level, so String[][] gives String and a non-array class comes back
     * unchanged.
     */
    private Class getArrayComponentClass(Class ourClass) {
        if (!ourClass.isArray()) {
            return ourClass;
        }
        return getArrayComponentClass(ourClass.getComponentType());
    }

    /**
     * Counts array levels of the class, so String[][] gives 2 and a non-array class gives 0.
     */
    private int getDimensionCount(Class ourClass) {
        if (!ourClass.isArray()) {
            return 0;
        }
        return 1 + getDimensionCount(ourClass.getComponentType());
    }

    /**
     * Takes each length along element 0 of each level, so a jagged array is measured by its first
     * row only. For int[2][3] the result is [2,3]. For new int[0][5] the loop stops at the empty
     * level and leaves the remaining entries 0, giving [0,0].
     */
    private int[] getArrayDimensions(Object arr) {
        int dim_count = getDimensionCount(arr.getClass());
        int[] result = new int[dim_count];
        Object cur_arr = arr;
        while (dim_count != 0) {
            result[result.length - dim_count] = Array.getLength(cur_arr);
            if (result[result.length - dim_count] == 0) {
                break;
            }
            cur_arr = Array.get(cur_arr, 0);
            dim_count--;
        }
        return result;
    }

    private void soapArraySerialize(Object arr, SerializerBase serializer,
            Element e, String itemTypeNamespace, int currentLevel,
            int maxLevel, SOAPSerializationContext context)
            throws MarshalException {
        // At the deepest level arr is a single leaf value, not an array, so it gets its own item
        // element.
        if (currentLevel == maxLevel) {
            Element outputelement = e.getOwnerDocument().createElementNS(
                    itemTypeNamespace, arrayItemName);
            // Every item is appended to the same outer element e, so nesting is flattened and the
            // dimensions survive only in the size attributes.
            e.appendChild(outputelement);
            serializer.serialize(arr, outputelement, context);
        } else {
            int element_count = Array.getLength(arr);
            // Recursing in index order emits leaves in row-major order; for a 2x2 array that is
            // [0][0], [0][1], [1][0], [1][1].
            for (int i = 0; i < element_count; i++) {
                Object part = Array.get(arr, i);
                soapArraySerialize(part, serializer, e, itemTypeNamespace,
                        currentLevel + 1, maxLevel, context);
            }
        }
    }

    /**
     * Joins the lengths with single spaces, so [2,3] becomes "2 3", the form getDimensions(String,
     * int) parses back.
     */
    public String getArraySize(int[] dimensions) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < dimensions.length; i++) {
            result.append(dimensions[i]);
            if (i != dimensions.length - 1) {
                result.append(' ');
            }
        }
        return result.toString();
    }
/**
 *  For exapmple array of 2x2 Strings will transfored to 
 *  tns:string[2,2]
 */
    public String getArrayType(int[] dimensions, String qTypeName) {
        StringBuffer result = new StringBuffer();
        result.append(qTypeName);
        result.append('[');
        // Commas separate the lengths here, while getArraySize uses spaces.
        for (int i = 0; i < dimensions.length; i++) {
            result.append(dimensions[i]);
            if (i != dimensions.length - 1) {
                result.append(',');
            }
        }
        result.append(']');
        return result.toString();
    }

    /**
     * @see com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase#serialize(Object,
     *      Node, SOAPSerializationContext).
     */
    public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            throw new MarshalException(" Can not serialize SOAP Array into non Element node !");
        }
        Element element = (Element) node;
        // A null array is written as an empty element carrying xsi:nil="true".
        if (obj == null) {
            element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
            return;
        }
        TypeMapping mapping = context.getTypeMapping();
        Class array_component_class = getArrayComponentClass(obj.getClass());
        if (mapping == null || itemTypeLocal == null || itemTypeUri == null) {
            throw new MarshalException("To serialize SOAP Array you must set SOAPContext properties !");
        }
        // Dimensions are taken before any items are written, so the attributes set below describe
        // the same shape that was walked.
        int[] dimensions = getArrayDimensions(obj);
        SerializerFactory factory = mapping.getSerializer(array_component_class, new QName(itemTypeUri, itemTypeLocal));
        if (factory == null) {
            throw new MarshalException(" Could not find deserializer for :" + new QName(itemTypeUri, itemTypeLocal));
        }
        SerializerBase serializer = (SerializerBase) factory.getSerializerAs("com.sap.jaxrpc.multixml");
        // Passing a null namespace gives the item elements no namespace; maxLevel is the rank, so
        // the recursion stops exactly at leaf values.
        soapArraySerialize(obj, serializer, element, null, 0, dimensions.length, context);

        // Item types outside the XML Schema namespace get the tns prefix declared on this element.
        // XSD types use the xs prefix, which this method does not declare. For a 2x3 array of
        // xs:string this writes arraySize "2 3" and arrayType "xs:string[2,3]".
        if (!"http://www.w3.org/2001/XMLSchema".equals(itemTypeUri.toString())) {
            element.setAttribute("xmlns:" + customTypePrefix, itemTypeUri.toString());
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:itemType",
                    customTypePrefix + ":" + itemTypeLocal.toString());
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arraySize",
                    getArraySize(dimensions));
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType",
                    getArrayType(dimensions, customTypePrefix + ":" + itemTypeLocal.toString()));
        } else {
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:itemType",
                    "xs:" + itemTypeLocal.toString());
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arraySize",
                    getArraySize(dimensions));
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType",
                    getArrayType(dimensions, "xs:" + itemTypeLocal.toString()));
        }
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * This method deserializes DOM representation of structured XML content
     * into Java structured object.
     */
    public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            throw new UnmarshalException(" Can not serialize SOAP Array into non Element node !");
        }
        Element element = (Element) node;
        // An xsi:nil attribute with value "true" or "1" counts as null.
        Attr nil_attr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
        // The value is trimmed before comparing, so " true " also yields null.
        if (nil_attr != null && ("true".equals(nil_attr.getValue().trim()) || "1".equals(nil_attr.getValue().trim()))) {
            return null;
        }
        TypeMapping mapping = context.getTypeMapping();
        if (mapping == null) {
            throw new UnmarshalException("To deserialize SOAP Array you must set SOAPContext properties !");
        }
        // The rank of resultClass must match the dimension count found in the message, which
        // createArray checks; String[][] means component String and rank 2.
        Class array_component_class = getArrayComponentClass(resultClass);
        int array_component_count = getDimensionCount(resultClass);
        ArrayIterator iterator;
        StringBuffer itemType = new StringBuffer();
        StringBuffer uri = new StringBuffer();
        // createArray refills itemType and uri from the message attributes, and the deserializer
        // lookup below uses these values.
        iterator = createArray(element, array_component_class, array_component_count, itemType, uri);
        DeserializerFactory dFactory = mapping.getDeserializer(
                array_component_class, new QName(uri.toString(), itemType.toString()));
        if (dFactory == null) {
            throw new UnmarshalException(" Could not find deserializer for :" + new QName(uri.toString(), itemType.toString()));
        }
        DeserializerBase des = (DeserializerBase) dFactory.getDeserializerAs("com.sap.jaxrpc.multixml");
        NodeList list = element.getChildNodes();
        int size = list.getLength();
        // Whitespace, text and other non-element children are skipped, so only element children
        // fill slots.
        for (int i = 0; i < size; i++) {
            Node elementNode = list.item(i);
            if (elementNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            // More item elements than slots is an error. Fewer leave the remaining slots at the
            // default value the array was created with.
            if (!iterator.hasMoreElements()) {
                throw new UnmarshalException(" Element count does not correspond to array size !");
            }
            // setNext writes the current slot and advances in row-major order, mirroring the order
            // serialize emits items in.
            iterator.setNext(des.deserialize(elementNode, context, array_component_class));
        }
        return iterator.getArray();
    }


    /**
     * Reads the item type and array size of the parsed array, either from the
     * itemType attribute (and arraySize if present) or from the arrayType
     * attribute.
     * 
     * @param element
     * @return 1 if the itemType attribute is present, 2 if the arrayType
     *         attribute is used
     */
    private int getArrayType(Element element, StringBuffer itemType,
            StringBuffer uri, StringBuffer arraySize) throws UnmarshalException {
        // All three buffers are cleared first, so output from an earlier call cannot leak into
        // this one.
        int result = 0;
        itemType.setLength(0);
        uri.setLength(0);
        arraySize.setLength(0);
        Attr type = element.getAttributeNodeNS(
                "http://schemas.xmlsoap.org/soap/encoding/", "itemType");
        element.getAttributes();
        // When both itemType and arrayType are present, itemType wins.
        if (type == null) {
            type = element.getAttributeNodeNS("http://schemas.xmlsoap.org/soap/encoding/",
                    "arrayType");
            if (type == null) {
                throw new UnmarshalException(
                        "Incorrect SOAP array recieved !");
            }
            result = 2;
            // For "xs:string[2,3]" the type part is "xs:string", resolved against the element's
            // namespace declarations, and arraySize receives "[2,3]".
            String typeDescription = type.getValue().trim();
            int index = typeDescription.indexOf('[');
            if (index == -1) {
                throw new UnmarshalException(
                        "Illegal array type attribute construction !");
            }
            String qTypeName = typeDescription.substring(0, index);
            String arrayDescr = typeDescription.substring(index);
            String localName = DOM.qnameToLocalName(qTypeName);
            String type_uri = DOM.qnameToURI(qTypeName, element);
            itemType.append(localName);
            uri.append(type_uri);
            arraySize.append(arrayDescr.trim());
        } else {
            result = 1;
            String qTypeName = type.getValue().trim();
            String localName = DOM.qnameToLocalName(qTypeName);
            String type_uri = DOM.qnameToURI(qTypeName, element);
            // A missing arraySize attribute reads as the empty string under DOM rules, so it
            // defaults to "*", meaning one dimension sized by the item count.
            String arraySizeStr = "*";
            String arraySizeAttr = element.getAttributeNS(
                    "http://schemas.xmlsoap.org/soap/encoding/", "arraySize");
            if (arraySizeAttr.length() != 0) {
                arraySizeStr = arraySizeAttr;
            }
            itemType.append(localName);
            uri.append(type_uri);
            arraySize.append(arraySizeStr.trim());
        }
        return result;
    }

    /**
     * Parses the bracketed arrayType form, so "[2,3]" gives [2,3]. StringTokenizer drops empty
     * tokens, so "[2,,3]" also gives [2,3]. A value that is not a number in any position raises
     * UnmarshalException.
     */
    public int[] getDimensions(String dimensions) throws UnmarshalException {
        if (dimensions == null || dimensions.trim().length() == 0) {
            throw new UnmarshalException("Ivalid or unrecognized array size descriptor !");
        }
        dimensions = dimensions.trim();
        if (dimensions.charAt(0) != '['
                || dimensions.charAt(dimensions.length() - 1) != ']') {
            throw new UnmarshalException(
                    "Invalid array descriptor !");
        }
        dimensions = dimensions.substring(1, dimensions.length() - 1);
        if(dimensions.length() == 0){
            throw new UnmarshalException("This array format description is not supported yet !");
        }
        int dimension_count = 0;
        StringTokenizer st = new StringTokenizer(dimensions, ",", false);
        dimension_count = st.countTokens();
        int[] result = new int[dimension_count];
        String token;
        int counter = 0;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            try {
                result[counter] = Integer.parseInt(token.trim());
            } catch (NumberFormatException e) {
                throw new UnmarshalException(
                        " Incorrect arrayType attribute in SOAP message !");
            }
            counter++;
        }
        return result;
    }

    /**
     * Fails once the running product of lengths exceeds the number of child elements. A zero
     * length stops the check. Because total stays at or below itemCount before each multiply, the
     * long product cannot overflow.
     */
    private void checkDimensions(int[] dimensions, int itemCount) throws UnmarshalException {
        long total = 1;
        for (int i = 0; i < dimensions.length; i++) {
            if (dimensions[i] < 0) {
                throw new UnmarshalException(" Incorect array dimensions in SOAP !");
            }
            if (dimensions[i] == 0) {
                break;
            }
            total *= dimensions[i];
            if (total > itemCount) {
                throw new UnmarshalException(" Element count does not correspond to array size !");
            }
        }
    }

    /**
     * Parses the space-separated arraySize form against dim0, the count of child elements. A "*"
     * in the first position takes whatever count remains.
     */
    public int[] getDimensions(String arraySize, int dim0) throws UnmarshalException {
        if (arraySize == null || arraySize.trim().length() == 0) {
            throw new UnmarshalException("Ivalid or unrecognized array descriptor !");
        }
        StringTokenizer st = new StringTokenizer(arraySize, " ");
        int dimension_count = st.countTokens();
        int[] result = new int[dimension_count];
        String[] dimension_sizes = new String[dimension_count];
        int current_size = dimension_count;
        String dimension_string;
        for (int i = 0; i < dimension_count; i++) {
            dimension_string = st.nextToken();
            dimension_sizes[i] = dimension_string.trim();
        }
        // Walks from the last length to the first, dividing dim0 by each. For "* 3" with 6 items,
        // 6 % 3 == 0 leaves 2, and "*" becomes 2, giving [2,3]. A "*" anywhere else fails integer
        // parsing and raises UnmarshalException.
        while (current_size != 0) {
            current_size--;
            if (current_size == 0 && "*".equals(dimension_sizes[current_size])) {
                result[0] = dim0;
                continue;
            }
            try {
                result[current_size] = Integer
                        .parseInt(dimension_sizes[current_size]);
            } catch (NumberFormatException e) {
                throw new UnmarshalException(
                        " Incorrect arraySize attribute in SOAP message !");
            }
            // A zero length is accepted only when there are no items. It returns at once, leaving
            // earlier positions still 0.
            if (result[current_size] == 0) {
                if (dim0 != 0) {
                    throw new UnmarshalException(
                            " Probably incorrect arraySize attribute. Cannot aligh content of array to array size !");
                }
                return result;
            }
            // The item count must divide evenly at each step: "* 4" with 6 items fails because 6 %
            // 4 != 0.
            if (dim0 % result[current_size] != 0) {
                throw new UnmarshalException(
                        " Probably incorrect arraySize attribute. Cannot aligh content of array to array size !");
            }
            dim0 /= result[current_size];
        }
        return result;
    }

    public ArrayIterator createArray(Element element, Class array_component_class,
            int array_component_count, StringBuffer itemTypeName, StringBuffer itemTypeURI)
            throws UnmarshalException {
        itemTypeName.setLength(0);
        itemTypeURI.setLength(0);
        StringBuffer arraySize = new StringBuffer();
        int[] dimensions = null;
        Class ourClass = null;
        // Only child elements are counted, matching what the deserialize loop fills.
        int itemCount = DOM.getChildElementsAsArray(element).length;
        switch (getArrayType(element, itemTypeName, itemTypeURI, arraySize)) {
            case 1: // array described by SOAP-ENC:itemType and optional SOAP-ENC:arraySize
                dimensions = getDimensions(arraySize.toString(), itemCount);
                break;
            case 2: // array described by SOAP-ENC:arrayType
                dimensions = getDimensions(arraySize.toString());
                break;
            default:
                break;
        }
        // The rank declared in the message must equal the rank of the Java result class, or
        // allocation with these lengths would not fit it.
        if (dimensions.length != array_component_count) {
            throw new UnmarshalException(" Incorect array dimensions in SOAP !");
        }
        checkDimensions(dimensions, itemCount);
        // This constructor allocates a fresh array of the component class with these lengths and
        // positions the iterator at the first slot.
        return new ArrayIterator(dimensions, array_component_class);
    }

    public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass)
            throws UnmarshalException {
        return null;
    }

    public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
            throws MarshalException {
    }

    public String serialize(Object obj, SOAPSerializationContext context)
            throws MarshalException {
        return null;
    }

    public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
            throws UnmarshalException {
        return null;
    }
}
