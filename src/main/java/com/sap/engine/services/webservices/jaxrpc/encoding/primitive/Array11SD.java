/*
 * Converts Java arrays of up to maxDimensions nesting levels to and from SOAP 1.1 encoded arrays,
 * and also writes an XML template of such an array. The DOM and token-writer serialize methods
 * flatten the leading maxDimensions levels in row-major order into unqualified item children, add
 * a SOAP-ENC arrayType attribute built by getArraySize, and hand each leaf to the item serializer
 * found in the context's TypeMapping for the item QName. The deserialize methods read arrayType
 * through getArrayType and getDimensions, and require exactly maxDimensions sizes. They then fill
 * an ArrayIterator (DOM) or an ArrayBuilder (token reader) with values from the item deserializer,
 * resolving href references through the context. The template and token-writer paths cache the
 * item serializer in a field, and both deserialize paths cache the item deserializer.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.ArrayBuilder;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.xml.sax.Attributes;

/**
 * Template class for serialize/deserialize of soap multidimentional array
 */
public class Array11SD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedBase implements com.sap.engine.services.webservices.jaxrpc.encoding.Initializer {
    /**
     * Namespace prefix bound to a non-XSD item type's namespace when arrayType is written through
     * a token writer; the DOM path writes the same tns text literally.
     */
    private final String customTypePrefix = "tns";
    /**
     * Local name, without namespace, of each element that wraps one array entry, in the template,
     * DOM and token-writer output alike.
     */
    private final String arrayItemName = "item";

    /**
     * Together with itemTypeUri this forms the QName used for each item serializer and
     * deserializer lookup, and it is the type named in arrayType unless the item serializer is
     * itself an Array11SD.
     */
    private String itemTypeLocal;
    private String itemTypeUri;
    /**
     * Number of leading Java array levels this instance flattens; each size list it writes or
     * accepts has exactly this many entries, and deeper levels are left to the item serializer.
     */
    private int maxDimensions = 1;
    /**
     * Lazily resolved item serializer for the null mechanism, shared by the template and
     * token-writer serialize methods once set; the DOM serialize resolves its own.
     */
    private com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase serializer = null;
    /**
     * Lazily resolved item deserializer for the multixml mechanism, shared by both deserialize
     * methods; it is looked up with the component class of the first call and then kept.
     */
    private com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase deserializer = null;

    /** @return Arr that contains init parameters for SubElementInitializer */
    public java.lang.String[] getInitParams() {
        // Values come back in the constructor's parameter order, with maxDimensions as a decimal
        // string, so they can be passed straight back to the constructor.
        String result[] = new String[3];
        result[0] = itemTypeUri;
        result[1] = itemTypeLocal;
        result[2] = String.valueOf(maxDimensions);
        return result;
    }

    /** Constructor of class Array11Sd */
    public Array11SD(String itemTypeUri, String itemType, String maxdimesions) {
        itemTypeLocal = itemType;
        this.itemTypeUri = itemTypeUri;
        // Integer.parseInt throws NumberFormatException for a non-numeric value.
        maxDimensions = Integer.parseInt(maxdimesions);
    }

    /**  Writes a template of the array into the XMLTokenWriter passed as obj
     *   @param obj XMLTokenWriter that receives the template
     *   @param context The context of serialization
     */
    public String serialize(java.lang.Object obj, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext context) throws MarshalException {
        // prevents recursion

        java.util.HashSet usedSerializers = (java.util.HashSet) context.getProperty("usedSerializers");

        // The set lives in the context, so nested template serializers share it; it is created on
        // first use.
        if (usedSerializers == null) {
            usedSerializers = new java.util.HashSet();

            context.setProperty("usedSerializers", usedSerializers);
        }

        // This instance stays in the shared set only while its template is being written and is
        // removed just before returning.
        usedSerializers.add(this);

        com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter writer = null;

        if (obj instanceof com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter) {
            writer = (com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter) obj;

            javax.xml.rpc.encoding.TypeMapping typeMapping = context.getTypeMapping();

            if (typeMapping == null) {
                throw new com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException("webservices_3107");
            }

            // Here obj is the writer, not an array, so obj's class comes back unchanged and that
            // class is the key for the serializer lookup.
            java.lang.Class arrayClass = this.getArrayComponentClass(obj.getClass(), 0);

            // Template sizes: each dimension gets 2 entries, so contentCount is 2 to the power
            // maxDimensions; with maxDimensions 3 the loop yields {2,2,2} and 8 item templates.
            int[] dimensions = new int[maxDimensions];
            int contentCount = 1;

            // the template uses two items per dimension
            for (int i = 0; i < dimensions.length; i++) {
                dimensions[i] = 2;
                contentCount *= dimensions[i];
            }

            // Resolved once and cached in the field; later template or token-writer calls reuse it
            // even if the context's type mapping differs.
            if (serializer == null) {
                SerializerFactory factory = typeMapping.getSerializer(arrayClass, new QName(itemTypeUri, itemTypeLocal));
                
                if (factory == null) {
                    throw new XmlMarshalException("webservices_3104", itemTypeUri, itemTypeLocal, arrayClass.getName() );
                }
                
                serializer = (SerializerBase) factory.getSerializerAs(null); 
                
            }

            // For dimensions {2,2} and an xs:int item serializer this yields a QName in the XML
            // Schema namespace with local part int[2,2].
            QName arrayType = getArraySize(dimensions, serializer, typeMapping);

            try {
                // Three prefix cases: an XML Schema type uses xs (bound only if the writer has no
                // prefix for that namespace), a type with no namespace is written unprefixed, and
                // any other namespace is bound to tns before tns:localPart is written.
                if (!"http://www.w3.org/2001/XMLSchema".equals(arrayType.getNamespaceURI())) {
                    if ((arrayType.getNamespaceURI() == null) || (arrayType.getNamespaceURI().length() == 0)) {
                        writer.writeAttribute("http://schemas.xmlsoap.org/soap/encoding/", "arrayType", arrayType.getLocalPart());
                    } else {
                        writer.setPrefixForNamespace(customTypePrefix, arrayType.getNamespaceURI());

                        writer.writeAttribute("http://schemas.xmlsoap.org/soap/encoding/", "arrayType", customTypePrefix + ":" + arrayType.getLocalPart());
                    }
                } else {
                    if (writer.getPrefixForNamespace("http://www.w3.org/2001/XMLSchema") == null) {
                        writer.setPrefixForNamespace("xs", "http://www.w3.org/2001/XMLSchema");
                    }
                
                    writer.writeAttribute("http://schemas.xmlsoap.org/soap/encoding/", "arrayType", "xs:" + arrayType.getLocalPart());
                }

                // Each template entry is an OBJECT element in the template namespace whose name
                // attribute is item, wrapping an unqualified item element; the two leave calls
                // close them in reverse order.
                for ( int i = 0; i < contentCount; i++) {
                    writer.enter( "http://sap-j2ee-engine/templates", "OBJECT");
                    writer.writeAttribute( null, "name", arrayItemName);            
                    writer.enter( null, arrayItemName);
                
                    // Simple item types get only a VALUE placeholder naming the item type;
                    // anything else recurses into the item serializer's own template output, with
                    // the same writer passed as obj.
                    if (serializer instanceof com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType) {
                        writer.enter( "http://sap-j2ee-engine/templates", "VALUE");
                        writer.writeAttribute( null, "type", itemTypeLocal);
                        writer.leave();
                    } else {
                        serializer.serialize( writer, context);
                    }

                    writer.leave();
                    writer.leave();
                }
            } catch ( IOException ex) {
                throw new com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException("webservices_3135", ex);
            }
        } else {
            // Only an XMLTokenWriter can receive a template; any other object is rejected before
            // anything is written to it.
            throw new java.rmi.MarshalException("Object passes to template generator must be XMLTokenWriter instance");
        }

        usedSerializers.remove(this);

        return "Check Writer content !";
    }

    /**
     * Serializes multidimensional array for specific schema (types in another schema)
     * for example - soap 1.1 array binding
     *
     * @param obj multidmmensional array for serialize
     * @param node xml-node that will keep result of serialization
     * @param context The context of serialization
     *
     */
      
    public void serialize(Object obj, org.w3c.dom.Node node, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext context) throws MarshalException {

        // Only an Element can carry the arrayType attribute and item children, so other node types
        // are rejected.
        if (node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
            throw new MarshalException(" Can not serialize SOAP Array into non Element node !");
        }
        
        TypeMapping mapping;
        org.w3c.dom.Element element;

        element = (org.w3c.dom.Element) node;

        // A null array becomes xsi:nil=true on the element, with no children and no arrayType.
        if (obj == null) {
            element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
            
            return;
        }

        mapping = context.getTypeMapping();

        Class arrayClass = getArrayComponentClass(obj.getClass(), 0);

        // All three must be present before any child is added, so this failure leaves the element
        // without item children.
        if ((mapping == null) || (itemTypeLocal == null) || (itemTypeUri == null)) {
            throw new MarshalException(" SOAP 1.1 Array serializer not properly initialized !");
        }      

        // Sizes are read from element 0 at each level; for an int[2][3] with maxDimensions 2 this
        // is {2,3}, and its length, always maxDimensions, sets the recursion depth below.
        int arrayDims[] = getArrayDimensions(obj);

        SerializerFactory factory;
        factory = mapping.getSerializer(arrayClass, new QName(itemTypeUri, itemTypeLocal));
        
        if (factory == null) {
            throw new MarshalException(" Could not find deserializer for :" + new QName(itemTypeUri, itemTypeLocal));
        }

        // Unlike the token-writer path, this resolves a fresh item serializer for the multixml
        // mechanism on every call and leaves the cached field untouched.
        SerializerBase serializer = (SerializerBase) factory.getSerializerAs("com.sap.jaxrpc.multixml");

        // start or continue Array serialization
        soapArraySerialize(obj, serializer, element, 0, arrayDims.length, context);
        // add SOAP 1.1 arrayType

        QName arrayType = getArraySize(arrayDims, serializer, mapping);

        // For a non-XSD item type the tns prefix is declared on this element itself; the XSD case
        // writes the xs prefix without declaring it here.
        if (!"http://www.w3.org/2001/XMLSchema".equals(arrayType.getNamespaceURI())) {
            element.setAttribute("xmlns:tns", arrayType.getNamespaceURI());
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType", "tns:" + arrayType.getLocalPart());
        } else {
            element.setAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "SOAP-ENC:arrayType", "xs:" + arrayType.getLocalPart());
        }
    }

    /**
     * Serializes multidimensional array for specific schema (types in another schema)
     * for example - soap 1.1 array binding
     *
     * @param obj multidmmensional array for serialize
     * @param writer writer that will keep result of serialization
     * @param context The context of serialization
     * @throws IOException if serialization failed
     */
    public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
            throws MarshalException, IOException {

        TypeMapping mapping;

        // For null, the nil attribute is written and the element the caller entered is closed,
        // matching the final leave of the non-null path.
        if (obj == null) {
            writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
            writer.leave();
            
            return;
        }

        mapping = context.getTypeMapping();

        // Strips maxDimensions array levels from obj's class; with maxDimensions 2, an int[][][]
        // yields int[], which together with the item QName selects the item serializer.
        Class arrayClass = getArrayComponentClass(obj.getClass(), 0);

        if (mapping == null) {
            throw new com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException("webservices_3107");
        }

        int[] arrayDims = getArrayDimensions(obj);

        // Cached on first use, so a later call with a different component class still uses the
        // serializer found first.
        if (serializer == null) {
            SerializerFactory factory;
            factory = mapping.getSerializer(arrayClass, new QName(itemTypeUri, itemTypeLocal));
            
            if (factory == null) {
                throw new com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException("webservices_3104", itemTypeUri,
                        itemTypeLocal, arrayClass.getName());
            }

            serializer = (SerializerBase) factory.getSerializerAs(null);
        }
        
        // add SOAP 1.1 arrayType
        QName arrayType = getArraySize(arrayDims, serializer, mapping);

        // Same three-way prefix choice as in the template method: xs for XML Schema types,
        // unprefixed for an empty namespace, tns otherwise. It is written before any item child is
        // entered.
        if (!"http://www.w3.org/2001/XMLSchema".equals(arrayType.getNamespaceURI())) {
            if ((arrayType.getNamespaceURI() == null) || (arrayType.getNamespaceURI().length() == 0)) {
                writer.writeAttribute("http://schemas.xmlsoap.org/soap/encoding/", "arrayType", arrayType.getLocalPart());
            } else {
                writer.setPrefixForNamespace(customTypePrefix, arrayType.getNamespaceURI());
                writer.writeAttribute("http://schemas.xmlsoap.org/soap/encoding/", "arrayType", customTypePrefix + ":" + arrayType.getLocalPart());
            }
        } else {
            if (writer.getPrefixForNamespace("http://www.w3.org/2001/XMLSchema") == null) {
                writer.setPrefixForNamespace("xs", "http://www.w3.org/2001/XMLSchema");
            }

            writer.writeAttribute("http://schemas.xmlsoap.org/soap/encoding/", "arrayType", "xs:" + arrayType.getLocalPart());
        }

        // start or continue Array serialization
        soapArraySerialize(obj, serializer, writer, 0, arrayDims.length, context);

        // Closes the array element the caller entered, which is the same contract
        // soapArraySerialize expects from the item serializer.
        writer.leave();
    }

    /** No mechanism type for this class */
    public String getMechanismType() {
        return null;
    }

    /**
     * Deserialization from a string is not supported; always returns null.
     * @param deserStr string that contain xml representation of multidimensional array
     * @param context The context of deserialization
     */
    
    public java.lang.Object deserialize(String deserStr, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext context, java.lang.Class compClass) 
        throws UnmarshalException {
        
        return null;
    }

    /**
     * Deserializes xml node that represent multidimensional array  
     * and return new initialized multidimensional array. 
     * @param elem xml node that contain xml representation of multidimensional array
     * @param context The context of deserialization
     */
    public Object deserialize(org.w3c.dom.Node elem, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext context, Class compClass) 
        throws UnmarshalException {
        
        // Non-element nodes are rejected before any reference lookup.
        if (elem.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
            throw new XmlUnmarshalException("webservices_3110");
        }
        
        org.w3c.dom.Element element = (org.w3c.dom.Element) elem;
        String reference = null;

        //check href="#id"
        reference = element.getAttribute("href");
        
        // DOM getAttribute yields an empty string for a missing attribute, so an element without
        // href skips the reference block; a local #id reference is reduced to the bare id.
        if (reference.startsWith("#")) {
            reference = reference.substring(1);
        }
        
        if (reference.length() != 0) {
            // already resolved reference
            if (context.isIdResolved(reference)) {
                // An already resolved reference returns the stored instance, so several hrefs to
                // one id give the same array object.
                return context.getIdResolution(reference);
            } else {
                // Otherwise parsing continues on the referenced element's content, and the result
                // is stored under the id at the end.
                element = context.getIdContent(reference);
            }
        }

        String nil = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");

        // Both lexical forms of boolean true count as nil; for a reference the null is stored so
        // later hrefs resolve without reparsing.
        if (("1".equals(nil)) || ("true".equals(nil))) {
            if (reference.length() != 0) {
                context.setIdResolution(reference, null);
            }

            return null;
        }
        
        TypeMapping mapping = context.getTypeMapping();

        if (mapping == null) {
            throw new XmlUnmarshalException("webservices_3113");
        }

        ArrayIterator iterator;
        Class resultComponentClass = null;

        // The entry class comes from compClass, not from the element; with maxDimensions 2 and
        // compClass String[][] this is String.
        resultComponentClass = getArrayComponentClass(compClass, 0);

        int dimensionCount = maxDimensions;
        StringBuffer arrayType = new StringBuffer();

        // createArray reads SOAP-ENC:arrayType and fails with webservices_3130 unless it lists
        // exactly maxDimensions sizes.
        iterator = createArray(element, resultComponentClass, dimensionCount, arrayType);

        if (deserializer == null) {
            DeserializerFactory factory;
            factory = mapping.getDeserializer(resultComponentClass, new QName(itemTypeUri, itemTypeLocal));
            if (factory == null) {
                throw new XmlUnmarshalException("webservices_3105", itemTypeUri, itemTypeLocal, compClass);
            }            
            deserializer = (DeserializerBase) factory.getDeserializerAs("com.sap.jaxrpc.multixml");
        }

        // Each element child, in document order, fills the next array slot; text and other node
        // types are skipped.
        org.w3c.dom.NodeList nodes = element.getChildNodes();
        int size = nodes.getLength();

        for (int i = 0; i < size; i++) {
            org.w3c.dom.Node elementNode = nodes.item(i);

            if (elementNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                // More element children than arrayType declares, for example a fifth item under
                // [2,2], fail with webservices_3131.
                if (iterator.hasMoreElements()) {
                    org.w3c.dom.Element eNode = (org.w3c.dom.Element) elementNode;

                    String nReference = eNode.getAttribute("href");
                    
                    if (nReference.startsWith("#")) {
                        nReference = nReference.substring(1);
                    }
                    
                    // A referenced entry is deserialized once and stored under its id, so repeated
                    // references map to the same object.
                    if (nReference.length() != 0) {
                        if (context.isIdResolved(nReference)) {
                            iterator.setNext(context.getIdResolution(nReference));
                        } else {
                            eNode = context.getIdContent(nReference);
                            
                            Object result = deserializer.deserialize(eNode, context, resultComponentClass);

                            context.setIdResolution(nReference, result);
                            iterator.setNext(result);
                        }
                    } else {
                        iterator.setNext(deserializer.deserialize(elementNode, context, resultComponentClass));
                    }
                } else {
                    throw new XmlUnmarshalException("webservices_3131");
                }
            }
        }

        // Stored only after all children are set, so the id maps to the filled array.
        if (reference.length() != 0) {
            context.setIdResolution(reference, iterator.getArray());
        }

        return iterator.getArray();
    }

    /**
     * Deserializes XMLTokenReader that represent multidimensional array 
     * and return new initialized multidimensional array. 
     * @param parser reader positioned on the xml representation of multidimensional array
     * @param context The context of deserialization
     */
    public Object deserialize(XMLTokenReader parser, SOAPDeserializationContext context,
                              Class compClass) throws UnmarshalException {
                                  
        // Any other reader state is rejected before attributes are read.
        if (parser.getState() != 1) {
            throw new XmlUnmarshalException("webservices_3122", "http://schemas.xmlsoap.org/soap/encoding/", "Array");
        }

        // When the context has FormulaUse set, the ParentField and ParentInstance properties are
        // cleared before the array is read.
        if (context.getProperty("FormulaUse") != null) {
            context.removeProperty("ParentField");
            context.removeProperty("ParentInstance");
        }

        Attributes attributes = parser.getAttributes();
        // SAX Attributes returns null for a missing attribute, unlike the DOM path, hence the null
        // checks here.
        String attr = attributes.getValue("href");

        if (attr != null) {
            if (attr.startsWith("#")) {
                attr = attr.substring(1);
            }

            // The referenced content may come later in the stream, so this deserializer and
            // compClass are registered with the id's state; next and passChars move past this
            // element.
            SOAPDeserializationState state = context.getStateFor(attr);
            state.setDeserializer(this, compClass);
            try {
                parser.next();
                parser.passChars();
            } catch (com.sap.engine.lib.xml.parser.ParserException pex) {
                throw new XmlUnmarshalException("webservices_3125", pex);
            }            
            
            // Returns the finished array if the id was already read, otherwise the pending state
            // object, which callers must accept in place of an array.
            if (state.isComplete()) {
                return state.getInstance();
            } else {
                return state;
            }
        }

        attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");

        // A nil array with an id completes that id's state with a null instance, so references to
        // it resolve to null.
        if (("true".equals(attr)) || ("1".equals(attr))) {
            attr = attributes.getValue("id");

            if (attr != null) {
                SOAPDeserializationState state = context.getStateFor(attr);
                state.setInstance(null);
                state.doneReading();
            }

            try {
                parser.next();
            } catch (com.sap.engine.lib.xml.parser.ParserException pex) {
                throw new XmlUnmarshalException("webservices_3125", pex);
            }            

            return null;
        }

        TypeMapping mapping = context.getTypeMapping();

        if (mapping == null) {
            throw new XmlUnmarshalException("webservices_3113");
        }
        
        SOAPDeserializationState state = null;
        String id = attributes.getValue("id");

        // Registering this deserializer for the id lets references elsewhere wait on the state
        // until the array is built.
        if (id != null) {
            state = context.getStateFor(id);
            state.setDeserializer(this, compClass);
        }

        ArrayIterator iterator;
        Class resultComponentClass = null;

        // compClass with maxDimensions levels stripped gives the class of each array entry.
        resultComponentClass = getArrayComponentClass(compClass, 0);

        int dimensionCount = maxDimensions;
        StringBuffer arrayType = new StringBuffer();

        // Sizes come from the start tag's arrayType: xs:int[2,3] with maxDimensions 2 gives {2,3},
        // while [6] would fail with webservices_3130.
        iterator = createArray(attributes, resultComponentClass, dimensionCount, arrayType);

        if (deserializer == null) {
            
            DeserializerFactory factory;

            factory = mapping.getDeserializer(resultComponentClass,
                                                         new QName(itemTypeUri, itemTypeLocal));
                                                         
            if (factory == null) {
                throw new XmlUnmarshalException("webservices_3105", itemTypeUri, itemTypeLocal, compClass);
            }            
            
            deserializer = (DeserializerBase) factory.getDeserializerAs("com.sap.jaxrpc.multixml");
        }

        // The builder gets the entry class, sizes and item deserializer, and is handed to
        // ArrayBuilder.reuse only after its result has been taken.
        ArrayBuilder builder = ArrayBuilder.getArrayBuilder(resultComponentClass, iterator.getDimensions(), context, deserializer);
        
        try {
            // Moves past the array start tag so readContent begins at the first item.
            parser.next();
            parser.passChars();
        } catch (com.sap.engine.lib.xml.parser.ParserException pex) {
            throw new XmlUnmarshalException("webservices_3125", pex);
        }

        if (state != null) {
            builder.setState(state);
        }

        builder.setArrayIterator(iterator);
        // readContent consumes the item elements; if the builder is not completed, its state is
        // returned in place of the array.
        builder.readContent(parser);

        if (builder.isCompleted()) {
            Object result = builder.getResultObject();

            // With an id, the state is completed here so waiting references receive the array.
            if (state != null) {
                state.setInstance(result);
                state.doneReading();
            }

            ArrayBuilder.reuse(builder);

            return result;
        } else {
            return builder.getState();
        }
    }

    /**
     * Help method for traversing more than one Dimension array
     * @param cl object as Class
     */
    private final java.lang.Class getArrayComponentClass(java.lang.Class cl, int currentLevel) {
        // Stops after maxDimensions levels or at the first non-array class; for int[][][] with
        // maxDimensions 2 the calls go from int[][][] to int[][] to int[], returning int[].
        if (currentLevel >= maxDimensions) {
            return cl;
        }

        if (!cl.isArray()) {
            return cl;
        }

        return getArrayComponentClass(cl.getComponentType(), currentLevel + 1);
    }

    /**
     * @param obj - multidimension array
     * @return ( Array ) dimensions amount
     */
    private final int[] getArrayDimensions(Object obj) {
        int dimCount = maxDimensions;
        int[] result = new int[dimCount];

        Object perm = obj;

        // Only the first element of each level is measured, so int[2][3] gives {2,3};
        // Array.getLength throws on a null first element, so each measured level must start with a
        // non-null array.
        while (dimCount != 0) {
            result[result.length - dimCount] = java.lang.reflect.Array.getLength(perm);

            if (result[result.length - dimCount] == 0) { //empty array: remaining dimensions stay 0
                // For an int[0][5] this stops at once and returns {0,0}, so arrayType reads [0,0].
                break;
            }

            perm = java.lang.reflect.Array.get(perm, 0);
            dimCount--;
        }

        return result;
    }

    /**
     * Counts the array levels of arrayClass, capped at maxDimensions; int[][][] with maxDimensions
     * 2 gives 2, and a non-array class gives 0.
     */
    private int getDimensionCount(java.lang.Class arrayClass) {
        int result = 0;

        if (arrayClass.isArray()) {
            result = 1 + getDimensionCount(arrayClass.getComponentType());
        }

        if (result > maxDimensions) {
            return maxDimensions;
        }

        return result;
    }

    /**
     * Start/continue serialization array presantetion in soapEnc format
     */
    private final void soapArraySerialize( Object arr, SerializerBase serializer, XMLTokenWriter writer, 
                                           int currentLevel, int maxLevel, SOAPSerializationContext context )
        throws MarshalException, IOException {
            
        // At the leaf level the entry, which may itself be an array, goes to the item serializer
        // inside a new item element that is entered here but not left, so the item serializer
        // closes it.
        if (currentLevel == maxLevel) {
            writer.enter(null, arrayItemName);
            
            serializer.serialize(arr, writer, context);
        } else {
            // Above the leaf level each subarray is walked in index order, so entries come out
            // row-major: for int[2][3] the order is [0][0], [0][1], [0][2], [1][0], and so on, all
            // as siblings under the array element.
            int element_count = Array.getLength(arr);

            for (int i = 0; i < element_count; i++) {
                Object part = Array.get(arr, i);
                
                soapArraySerialize(part, serializer, writer, currentLevel + 1, maxLevel, context);
            }
        }
    }

    private final void soapArraySerialize(Object arr, SerializerBase serializer, org.w3c.dom.Element e, int currentLevel,
                                          int maxLevel, SOAPSerializationContext context)
            throws MarshalException {
        if (currentLevel == maxLevel) {
            // Each leaf gets a new unqualified item element appended directly to the array
            // element, so nesting is flattened into siblings in row-major order.
            org.w3c.dom.Element outputelement = e.getOwnerDocument().createElementNS(null, arrayItemName);
            e.appendChild(outputelement);
            serializer.serialize(arr, outputelement, context);
        } else {
            int element_count = java.lang.reflect.Array.getLength(arr);
            for (int i = 0; i < element_count; i++) {
                Object part = java.lang.reflect.Array.get(arr, i);
                soapArraySerialize(part, serializer, e, currentLevel + 1, maxLevel, context);
            }
        }
    }

    /**
     * Get string represents the array size ( dimensions ) in reguired format:
     * 2 3 2 
     *
     * @return string that contains the array dimentsions
     * @param dimensions
     */
    public String getArraySize(int[] dimensions) {
        // Space-separated sizes: {2,3,2} gives 2 3 2, and an empty array gives an empty string.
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
     * Get the arrayType attribute value, for example int[][2,3]
     *
     * @return qualified name that contains the arrayType attribute value
     * @param dimensions
     * @param serializer associated serializer
     * @param typeMapping
     */
    public QName getArraySize(int[] dimensions, SerializerBase serializer, TypeMapping typeMapping)
            throws MarshalException {
        String indexPrefix = "";
        
        QName itemType = new QName(itemTypeUri, itemTypeLocal);
        
        // Walks a chain of nested Array11SD item serializers: each adds one [] per dimension it
        // handles and replaces itemType with its own item type, and the loop ends at the first
        // non-array serializer. Each lookup uses this class with the nested item type.
        while (serializer instanceof Array11SD) {
            Array11SD arraySD = (Array11SD) serializer;
            int subdimensions = arraySD.getMaxDimensions();

            for (int i = 0; i < subdimensions; i++) {
                indexPrefix += "[]";
            }

            itemType = arraySD.getItemType();

            SerializerFactory sf;
            sf = typeMapping.getSerializer(this.getClass(), itemType);
                    
            if (sf == null) {
                throw new MarshalException(" Could not find deserializer for :" + new QName(itemTypeUri, itemTypeLocal));
            }
            
            serializer = (SerializerBase) sf.getSerializerAs(null);
        }

        // For outer sizes {2,2} and an item serializer that is a one-dimensional Array11SD over
        // xs:int, the result is the XML Schema QName int[][2,2]; the local part carries no prefix,
        // which callers add.
        StringBuffer result = new StringBuffer();

        result.append(itemType.getLocalPart());
        result.append(indexPrefix);
        result.append('[');

        for (int i = 0; i < dimensions.length; i++) {
            result.append(dimensions[i]);

            if (i != dimensions.length - 1) {
                result.append(',');
            }
        }

        result.append(']');

        return new QName(itemType.getNamespaceURI(), result.toString());
    }

    public int getMaxDimensions() {
        return maxDimensions;
    }

    public QName getItemType() {
        return new QName(itemTypeUri, itemTypeLocal);
    }

    public ArrayIterator createArray(Attributes attrib, Class resultComponentClass,
                                     int dimensionCount, StringBuffer arrayType) throws UnmarshalException {
        // arrayType is cleared here and then filled by getArrayType with the item type text before
        // the first [.
        arrayType.setLength(0);

        //Get arrayType attribute of array
        int[] dimensions = null;
        String arraySize = getArrayType(attrib, arrayType);

        //get dimensions
        dimensions = getDimensions(arraySize.toString());

        // The sizes must match the expected count exactly; xs:int[2,3] passes only when
        // dimensionCount is 2.
        if (dimensions.length != dimensionCount) {
            throw new XmlUnmarshalException("webservices_3130");
        }

        ArrayIterator result = new ArrayIterator(dimensions, resultComponentClass);
        
        return result;
    }

    /**
     * Same as the Attributes variant, but it reads arrayType from a DOM element.
     */
    public ArrayIterator createArray(org.w3c.dom.Element element, Class resultComponentClass,
                                     int dimensionCount, StringBuffer arrayType) throws UnmarshalException {
        arrayType.setLength(0);

        //Get arrayType attribute of array
        int[] dimensions = null;
        String arraySize = getArrayType(element, arrayType);

        //get dimensions
        dimensions = getDimensions(arraySize.toString());

        if (dimensions.length != dimensionCount) {
            throw new XmlUnmarshalException("webservices_3130");
        }

        ArrayIterator result = new ArrayIterator(dimensions, resultComponentClass);
        
        return result;
    }

    private String getArrayType(Attributes attribs, StringBuffer itemType) throws UnmarshalException {
        itemType.setLength(0);
        // Splits the trimmed attribute at its first [: xs:int[][2,3] puts xs:int into itemType and
        // returns [][2,3].
        String arrayType = attribs.getValue("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");

        // A missing attribute, or one without any [, is rejected.
        if (arrayType == null) {
            throw new XmlUnmarshalException("webservices_3128");
        }

        String arrayDescription = arrayType.trim();

        int indexStart = arrayDescription.indexOf('[');

        if (indexStart == -1) {
            throw new XmlUnmarshalException("webservices_3129", arrayType);
        }

        itemType.append(arrayDescription.substring(0, indexStart));

        return arrayDescription.substring(indexStart);
    }

    private String getArrayType(org.w3c.dom.Element element, StringBuffer itemType) throws UnmarshalException {
        itemType.setLength(0);
        // DOM returns an empty string rather than null for a missing attribute, so emptiness is
        // the check here.
        String arrayType = element.getAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");

        if (arrayType.length() == 0) {
            throw new XmlUnmarshalException("webservices_3128");
        }

        String arrayDescription = arrayType.trim();

        int indexStart = arrayDescription.indexOf('[');

        if (indexStart == -1) {
            throw new XmlUnmarshalException("webservices_3129", arrayType);
        }

        itemType.append(arrayDescription.substring(0, indexStart));

        return arrayDescription.substring(indexStart);
    }

    /**
     * Parses the number of components for each dimension from the array type description.
     * @param  description the array type description, e.g. [3] or [2,5,1]
     * @return int[] - array containing number of components for each dimension  
     */
    public int[] getDimensions(String description) throws UnmarshalException {
        if ((description == null) || (description.trim().length() == 0)) {
            throw new XmlUnmarshalException("webservices_3134", description);
        }

        String work_string = description.trim();

        // The description must start with [ and end with ]; only the text after the last [ is
        // parsed, so [][2,3] from a nested arrayType yields {2,3}.
        if ((work_string.charAt(0) != '[') || (work_string.charAt(work_string.length() - 1) != ']')) {
            throw new XmlUnmarshalException("webservices_3134", description);
        }

        work_string = work_string.substring(work_string.lastIndexOf("[") + 1, work_string.length() - 1).trim();

        if (work_string.length() == 0) {
            throw new XmlUnmarshalException("webservices_3134", description);
        }

        int dimension_count = 0;
        // StringTokenizer merges adjacent commas, so [2,,3] parses as {2,3}; whitespace around
        // each size is trimmed.
        StringTokenizer tokenizer = new StringTokenizer(work_string, ",", false);
        dimension_count = tokenizer.countTokens();

        int[] result = new int[dimension_count];

        int counter = 0;
        String token;

        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();

            try {
                result[counter] = Integer.parseInt(token.trim());
            } catch (NumberFormatException n) {
                throw new XmlUnmarshalException("webservices_3134", description);
            }

            // Zero is allowed for empty arrays; negative or non-integer sizes fail with
            // webservices_3134.
            if (result[counter] < 0) {
                throw new XmlUnmarshalException("webservices_3134", description);
            }

            counter++;
        }

        return result;
    }

    protected String _d_originalUri() {
        return null;
    }

    protected String _d_originalLocalName() {
        return null;
    }
}
