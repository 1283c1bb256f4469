/*
 * Converts Java arrays to and from SOAP 1.1 encoded arrays, in which up to maxDimensions array
 * levels are flattened into a sequence of "item" elements plus an arrayType attribute such as
 * "string[3,4]". Serialization has a DOM path, a streaming XMLTokenWriter path and a template path
 * that writes placeholder items instead of values; each finds the item serializer in the context's
 * TypeMapping by the item type QName and visits the array levels in row-major order.
 * Deserialization parses arrayType into dimensions, sizes the target through an ArrayIterator and
 * fills it from child elements (DOM) or an ArrayBuilder (stream), resolving href/id
 * multi-references through the deserialization context. The streaming, template and deserializing
 * paths cache the item serializer or deserializer in fields after the first lookup, and later
 * calls reuse it.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.ArrayBuilder;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.Initializer;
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
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Serializer/deserializer for SOAP 1.1 encoded arrays.
 */
public class Array11SD extends GeneratedBase implements Initializer{

    /**
     * Prefix bound to the item type namespace when writing arrayType through a token writer; the
     * DOM path writes the same "tns" literally.
     */
    private final String customTypePrefix = "tns";
    /**
     * Local name of every item element, written without a namespace.
     */
    private final String arrayItemName = "item";

    /**
     * Together with itemTypeUri this forms the item type QName used for TypeMapping lookups and
     * returned by getItemType, which getArraySize reads from nested array serializers.
     */
    private String itemTypeLocal;
    private String itemTypeUri;

    // number of array dimensions handled by this serializer
    private int maxDimensions = 1;

    /**
     * Item serializer, looked up lazily on the first streaming or template call and reused
     * afterwards; the DOM serialize path does its own lookup instead.
     */
    private SerializerBase serializer = null;

    /**
     * Item deserializer with mechanism "com.sap.jaxrpc.multixml", looked up on the first
     * deserialize call and reused afterwards.
     */
    private DeserializerBase deserializer = null;

    /**
     * Order matches the constructor arguments (item URI, item local name, dimension count), so
     * these values can rebuild an equivalent instance.
     */
    public String[] getInitParams(){
        String[] params = new String[3];
        params[0] = itemTypeUri;
        params[1] = itemTypeLocal;
        params[2] = String.valueOf(maxDimensions);

        return params;
    }

    public Array11SD(String itemTypeUri, String itemType, String maxdimesions){
        this.itemTypeLocal = itemType;
        this.itemTypeUri = itemTypeUri;
        // A non-numeric dimension string makes Integer.parseInt throw NumberFormatException.
        this.maxDimensions = Integer.parseInt(maxdimesions);
    }

    /**
     * Writes a template of the array into the XMLTokenWriter passed as obj.
     */
    public String serialize(Object obj, SOAPSerializationContext ctx) throws MarshalException{

      // A set shared through the context property "usedSerializers"; it is created on first use,
      // and this instance stays in it while its template is written and is removed at the end.
      HashSet usedSerializers = (HashSet)((SOAPSerializationContext)ctx).getProperty("usedSerializers");
      if (usedSerializers == null){
        usedSerializers = new HashSet();
        ((SOAPSerializationContext)ctx).setProperty("usedSerializers", usedSerializers);
      }
      usedSerializers.add(this);

      XMLTokenWriter writer = null;
      if (obj instanceof XMLTokenWriter){
        writer = ((XMLTokenWriter)obj);

        TypeMapping tm = ctx.getTypeMapping();
        if (tm == null) throw new XmlMarshalException("webservices_3107");

        // getArrayComponentClass returns a non-array class unchanged, so ac here is the writer's
        // own class, used as the Java side of the serializer lookup.
        Class ac = getArrayComponentClass(obj.getClass(), 0);

        // A template uses length 2 in every dimension, so content_count is 2^maxDimensions; with
        // maxDimensions 2 the sizes are [2,2] and four item templates are written.
        int[] array_dimensions = new int[maxDimensions];
        int content_count = 1;
        for (int i = 0; i < array_dimensions.length; i++) {
            array_dimensions[i] = 2;
            content_count *= array_dimensions[i];
        }

        if (serializer == null){
          //look in typemapping for serializer and instantiate
          SerializerFactory sf = (SerializerFactory)((TypeMapping)tm).getSerializer(ac, new QName(itemTypeUri, itemTypeLocal));
        if (sf == null){
            throw new XmlMarshalException("webservices_3104", itemTypeUri, itemTypeLocal, ac.getName());
        }

          serializer = (SerializerBase)sf.getSerializerAs(null);
        }
        // The returned QName carries the innermost item namespace and a local part such as
        // "string[2,2]".
        QName qn = getArraySize(array_dimensions, serializer, tm);
        //write the arraytype attribute
        try{

        String arrayType_namespace = "http://schemas.xmlsoap.org/soap/encoding/";
        String arrayType_localName = "arrayType";

        // Three cases: a non-XSD namespace gets the "tns" prefix, an empty namespace gives an
        // unprefixed value, and XSD gives the "xs" prefix.
        if (!"http://www.w3.org/2001/XMLSchema".equals(qn.getNamespaceURI())){
            if (qn.getNamespaceURI() != null && qn.getNamespaceURI().length() != 0){
                writer.setPrefixForNamespace(customTypePrefix, qn.getNamespaceURI());
                writer.writeAttribute(arrayType_namespace, arrayType_localName, new StringBuffer().append(customTypePrefix).append(':').append(qn.getLocalPart()).toString());
            }
            else{//if type element is without ns
                writer.writeAttribute(arrayType_namespace, arrayType_localName, qn.getLocalPart());
            }
        }
        else{
            // "xs" is bound only when no prefix for XSD exists yet, but the attribute value always
            // uses "xs".
            if (writer.getPrefixForNamespace("http://www.w3.org/2001/XMLSchema") == null){
                writer.setPrefixForNamespace("xs", "http://www.w3.org/2001/XMLSchema");
            }
            writer.writeAttribute(arrayType_namespace, arrayType_localName, new StringBuffer().append("xs").append(':').append(qn.getLocalPart()).toString());
        }

        // then serialize the array
        for (int i = 0; i < content_count; i++) {
            // Each item is wrapped in a template OBJECT element whose name attribute is the item
            // element name.
            writer.enter("http://sap-j2ee-engine/templates", "OBJECT");
            writer.writeAttribute(null, "name", arrayItemName);
            writer.enter(null, arrayItemName);

            // Simple item types get a VALUE placeholder naming the type; any other serializer
            // writes its own template inside the item, which recurses for nested arrays.
            if (serializer instanceof GeneratedSimpleType){
                writer.enter("http://sap-j2ee-engine/templates", "VALUE");
                writer.writeAttribute(null, "type", itemTypeLocal);
                writer.leave();
            }
            else{
                serializer.serialize(writer, ctx);
            }

            // Two leaves balance the two enters above: the item element, then the OBJECT wrapper.
            writer.leave();//leave the item
            writer.leave();//leave the object
        }
        }
        catch (IOException ioe){
            throw new XmlMarshalException("webservices_3135", ioe);
        }
      }
      else{
        // The template path works only on a writer; the output goes into it and nothing is
        // returned as data.
        throw new MarshalException("Object passes to template generator must be XMLTokenWriter instance");
      }
      usedSerializers.remove(this);

      // Placeholder return value; the result is the content written to the writer.
      return "Check Writer content !";
    }

    /**
     * DOM variant: appends one item element per leaf value to xmlContext and sets arrayType
     * afterwards, which DOM allows because attributes can be added after children.
     */
    public void serialize(Object arraySource, Node xmlContext, SOAPSerializationContext ctx) throws MarshalException{

        if (xmlContext.getNodeType() != Node.ELEMENT_NODE){
            throw new MarshalException(" Can not serialize SOAP Array into non Element node !");
        }

        String _xsiUri = "http://www.w3.org/2001/XMLSchema-instance";
        String _encodingUri = "http://schemas.xmlsoap.org/soap/encoding/";

        Element buffElement = (Element)xmlContext;


        // A null array becomes an empty element with xsi:nil="true" and no arrayType.
        if (arraySource == null){//writes xsi:nil attribute
             buffElement.setAttributeNS(_xsiUri, "xsi:nil", "true");
             return;
        }

        TypeMapping tipmapping = ctx.getTypeMapping();
        Class arrayComponentClass = getArrayComponentClass(arraySource.getClass(), 0);

        // Item type fields and a TypeMapping are required here, unlike the streaming path, which
        // checks only the mapping.
        if (tipmapping == null || itemTypeLocal == null || itemTypeUri == null)
                      throw new MarshalException(" SOAP 1.1 Array serializer not properly initialized !");
      //get serializer for the array member type and serialize all members with its help
        int[] array_dimensions = getArrayDimensions(arraySource);

        // Looked up on every call and not stored in the serializer field, so this path does not
        // share the cache.
        SerializerFactory serializerFactory = tipmapping.getSerializer(arrayComponentClass, new QName(itemTypeUri, itemTypeLocal));

      if (serializerFactory == null){
        throw new MarshalException(new StringBuffer().append(" Could not find deserializer for :").append(new QName(itemTypeUri, itemTypeLocal)).toString());
      }

        SerializerBase buffSerializer = (SerializerBase)serializerFactory.getSerializerAs("com.sap.jaxrpc.multixml");

        // Recursion depth equals array_dimensions.length, that is maxDimensions, so only that many
        // levels are flattened and deeper arrays go whole to the item serializer.
        soapArraySerialize(arraySource, buffSerializer, buffElement, 0, array_dimensions.length, ctx);

      //and then setup the arrayType attribute here
        QName qn = getArraySize(array_dimensions, buffSerializer, tipmapping);
        // For a non-XSD item type the tns namespace is declared with an explicit xmlns attribute
        // on the array element; the XSD branch uses "xs" without declaring it here.
        if (!"http://www.w3.org/2001/XMLSchema".equals(qn.getNamespaceURI())){
            buffElement.setAttribute("xmlns:tns", qn.getNamespaceURI());
            buffElement.setAttributeNS(_encodingUri, "SOAP-ENC:arrayType", new StringBuffer().append("tns").append(':').append(qn.getLocalPart()).toString());
        }
        else{
            buffElement.setAttributeNS(_encodingUri, "SOAP-ENC:arrayType", new StringBuffer().append("xs").append(":").append(qn.getLocalPart()).toString());
        }
    }

    /**
     * Streaming variant: the caller has already entered the array element; this writes its
     * attributes and items and then leaves it, the same contract the item serializers follow.
     */
    public void serialize(Object objectSource, XMLTokenWriter xmlContext, SOAPSerializationContext ctx) throws MarshalException, IOException {

        // For null, only xsi:nil is written before the element is closed.
        if (objectSource == null){//write xsi:nil attribute
            xmlContext.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
            xmlContext.leave();
            return;
        }

        TypeMapping tipmapping = ctx.getTypeMapping();
        Class arrayComponentClass = getArrayComponentClass(objectSource.getClass(), 0);

        if (tipmapping == null) throw new XmlMarshalException("webservices_3107");

        int[] array_dimensions = getArrayDimensions(objectSource);

        if (serializer == null){
          //look in typemapping for serializer and instantiate

          SerializerFactory sf = (SerializerFactory)((TypeMapping)tipmapping).getSerializer(arrayComponentClass, new QName(itemTypeUri, itemTypeLocal));
          if (sf == null){
            throw new XmlMarshalException("webservices_3104", itemTypeUri, itemTypeLocal, arrayComponentClass.getName());
          }

          serializer = (SerializerBase)sf.getSerializerAs(null);
        }

      //create the arraytype attribute
        QName qn = getArraySize(array_dimensions, serializer, tipmapping);

        String arrayType_namespace = "http://schemas.xmlsoap.org/soap/encoding/";
        String arrayType_localName = "arrayType";

        if (!"http://www.w3.org/2001/XMLSchema".equals(qn.getNamespaceURI())){
          if (qn.getNamespaceURI() != null && qn.getNamespaceURI().length() != 0){
            xmlContext.setPrefixForNamespace(customTypePrefix, qn.getNamespaceURI());
            xmlContext.writeAttribute(arrayType_namespace, arrayType_localName, new StringBuffer().append(customTypePrefix).append(':').append(qn.getLocalPart()).toString());
          }
          else{//if type element is without ns
             xmlContext.writeAttribute(arrayType_namespace, arrayType_localName, qn.getLocalPart());
          }
        }
        else{
          if (xmlContext.getPrefixForNamespace("http://www.w3.org/2001/XMLSchema") == null){
            xmlContext.setPrefixForNamespace("xs", "http://www.w3.org/2001/XMLSchema");
          }
          xmlContext.writeAttribute(arrayType_namespace, arrayType_localName, new StringBuffer().append("xs").append(':').append(qn.getLocalPart()).toString());
        }

        // Items are written in row-major order; for {{a,b},{c,d}} with two dimensions the items
        // are a, b, c, d, declared as [2,2].
        soapArraySerialize(objectSource, serializer, xmlContext, 0, array_dimensions.length, ctx);
        xmlContext.leave();
    }

    public String getMechanismType(){
        return null;
    }

    public Object deserialize(String xmlContext, SOAPDeserializationContext ctx, Class targetClass) throws UnmarshalException{
        return null;
    }

    /**
     * Resolves an outer href first, then handles nil, sizes the array from arrayType and
     * deserializes each child element into the next slot.
     */
    public Object deserialize(Node xmlContext, SOAPDeserializationContext ctx, Class targetClass) throws UnmarshalException{
        if (xmlContext.getNodeType() != Node.ELEMENT_NODE){
            throw new XmlUnmarshalException("webservices_3110");
        }

        Element context = (Element)xmlContext;

        //resolves href(id) - from context
        String id = context.getAttribute("href");
        // A local reference "#x" and a bare "x" are treated alike.
        if (id.startsWith("#")) id = id.substring(1);

        // DOM getAttribute returns an empty string for a missing attribute, so length 0 means no
        // href.
        if (id.length() != 0){
            //look if resolved map contains already this href and return
            if (ctx.isIdResolved(id)){//resolved
               return ctx.getIdResolution(id);
            }
            else {//not yet resolved - take the referenced element
               // From here on nil, arrayType and the children are read from the referenced
               // element, not from the referencing one.
               context = ctx.getIdContent(id);
            }
        }

        //resolve nil attribute
        String _xsiUri = "http://www.w3.org/2001/XMLSchema-instance";

        String nullAttrValue = context.getAttributeNS(_xsiUri, "nil");
        // Both "true" and "1" mean nil; a nil reference is recorded as resolved to null so later
        // references return at once.
        if ("1".equals(nullAttrValue) || "true".equals(nullAttrValue)){
            if (id.length() != 0) {
                ctx.setIdResolution(id, null);
            }
            return null;
        }

        //let's start deserialize
        TypeMapping tipmapping = ctx.getTypeMapping();
        if (tipmapping == null) throw new XmlUnmarshalException("webservices_3113");
        // Strips up to maxDimensions array levels from targetClass; for maxDimensions 2 and
        // int[][] the item class is int.
        Class arrayComponentClass = getArrayComponentClass(targetClass, 0);
        int mdm = maxDimensions;

        ArrayIterator buffIterator = null;

        //get arrayType attribute and make an array of proper size
        StringBuffer buffString = new StringBuffer();

        // Fails if arrayType is missing, malformed or declares a different number of dimensions
        // than maxDimensions.
        buffIterator = createArray(context, arrayComponentClass, mdm, buffString);

        if (deserializer == null){
            DeserializerFactory sf = tipmapping.getDeserializer(arrayComponentClass, new QName(itemTypeUri, itemTypeLocal));
            if (sf == null){
                throw new XmlUnmarshalException("webservices_3105", itemTypeUri, itemTypeLocal, targetClass);
            }
            deserializer = (DeserializerBase)sf.getDeserializerAs("com.sap.jaxrpc.multixml");
        }

        NodeList children = context.getChildNodes();
        int childCount = children.getLength();
        for (int i = 0; i < childCount; i++) {
            Node item = children.item(i);
            // Only element children fill slots, so whitespace and other nodes between items are
            // skipped.
            if (item.getNodeType() == Node.ELEMENT_NODE){
                if (buffIterator.hasMoreElements()){
                    //resolves the multiref type member too
                    Element itemElement = (Element)item;
                    String href = itemElement.getAttribute("href");
                    if (href.startsWith("#")) href = href.substring(1);

                    if (href.length() != 0){
                        //look if resolved map contains already this href and set it to the array
                        if (ctx.isIdResolved(href)){//resolved
                            // An already resolved reference is reused, so several items may hold
                            // the same object.
                            buffIterator.setNext(ctx.getIdResolution(href));
                        }
                        else{//not yet resolved
                            itemElement = ctx.getIdContent(href);
                            Object arrayNile = deserializer.deserialize(itemElement, ctx, arrayComponentClass);
                            // Recording the result lets later items with the same href share this
                            // instance.
                            ctx.setIdResolution(href, arrayNile);
                            buffIterator.setNext(arrayNile);
                        }
                	}
                	else{
                        Object arrayNile = deserializer.deserialize(item, ctx, arrayComponentClass);
                        buffIterator.setNext(arrayNile);
                	}
                }
                else{//more items than the declared array size
                   // More item elements than the arrayType size declares is an error; fewer leave
                   // the remaining slots at their default values.
                   throw new XmlUnmarshalException("webservices_3131");
                }
            }
        }

        // The array is stored under the outer href so other references to it return the same
        // array.
        if (id.length() != 0){
            ctx.setIdResolution(id, buffIterator.getArray());
        }

        return buffIterator.getArray();
    }

    public Object deserialize(XMLTokenReader xmlContext, SOAPDeserializationContext ctx, Class targetClass) throws UnmarshalException{

        // reader must be positioned on a start element
        if (xmlContext.getState() != 1){
            throw new XmlUnmarshalException("webservices_3122", "http://schemas.xmlsoap.org/soap/encoding/", "Array");
        }

        Attributes attrib = xmlContext.getAttributes();
        String href = attrib.getValue("href");
        // A referencing element: the state entry for the target id gets this deserializer and
        // target class so the target can be built when its element is read.
        if (href != null){//it is a multiref element
            if (href.startsWith("#")) href = href.substring(1);

            SOAPDeserializationState entry = (SOAPDeserializationState)ctx.getStateFor(href);
            entry.setDeserializer(this, targetClass);
            try{
              xmlContext.next();
            }catch(ParserException p){
              throw new XmlUnmarshalException("webservices_3125", p);
            }
            // Returns the finished instance if the target was already read, else the pending state
            // entry as a placeholder.
            if (entry.isComplete()) {
              return entry.getInstance();
            }
            else {
              return entry;
            }
        }

        // Nil: if the element has an id, its state is marked done with a null instance, then the
        // reader moves past the element.
        String nil = attrib.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
        if ("true".equals(nil) || "1".equals(nil)){
          SOAPDeserializationState entry = null;
          String id = attrib.getValue("id");
          if (id != null){
             entry = (SOAPDeserializationState)ctx.getStateFor(id);
             entry.setInstance(null);
             entry.doneReading();
          }
          try{
            xmlContext.next();
          }catch(ParserException ex){
            throw new XmlUnmarshalException("webservices_3125", ex);
          }
          return null;
        }

        // deserialize here
        TypeMapping tipmapping = ctx.getTypeMapping();
        if (tipmapping == null) throw new XmlUnmarshalException("webservices_3113");
        SOAPDeserializationState entry = null;
        String id = attrib.getValue("id");
        // An element with an id registers its state first, so references to it can be linked while
        // it is being read.
        if (id != null){
          entry = (SOAPDeserializationState)ctx.getStateFor(id);
          entry.setDeserializer(this, targetClass);
        }

        Class arrayComponentClass = getArrayComponentClass(targetClass, 0);
        int mdm = maxDimensions;

        //get arrayType attribute and make an array of proper size
        StringBuffer buffString = new StringBuffer();

        ArrayIterator buffIterator = createArray(attrib, arrayComponentClass, mdm, buffString);

        if (deserializer == null){
            DeserializerFactory sf = tipmapping.getDeserializer(arrayComponentClass, new QName(itemTypeUri, itemTypeLocal));
            if (sf == null){
                throw new XmlUnmarshalException("webservices_3105", itemTypeUri, itemTypeLocal, targetClass);
            }
            deserializer = (DeserializerBase)sf.getDeserializerAs("com.sap.jaxrpc.multixml");
        }

        // The builder gets the dimensions parsed from arrayType and the cached item deserializer.
        ArrayBuilder ab = ArrayBuilder.getArrayBuilder(arrayComponentClass, buffIterator.getDimensions(), ctx, deserializer);
        try{
            // Moves from the array start tag past any character data to the first item.
            xmlContext.next();// go to the next item ....
            xmlContext.passChars();
        }catch(ParserException p){
            throw new XmlUnmarshalException("webservices_3125", p);
        }
        if (entry != null) ab.setState(entry);
        ab.setArrayIterator(buffIterator);
        ab.readContent(xmlContext);
        // The builder can stop early when items are still pending references; then the state is
        // returned and completion happens through it later.
        if (ab.isCompleted()){
            Object result = ab.getResultObject();
            if (entry != null){
                entry.setInstance(result);
                entry.doneReading();
            }
            // The builder goes back to the pool, so it must not be used after this call.
            ArrayBuilder.reuse(ab);
            return result;
        }
        else{
            return ab.getState();
        }
    }

    /**
     * Strips array levels until maxDimensions levels are removed or a non-array class is reached;
     * with maxDimensions 1, String[][] gives String[].
     */
    private final Class getArrayComponentClass(Class nesteddSource, int level){
        if (level >= maxDimensions){
            return nesteddSource;
        }

        if (!nesteddSource.isArray()){
            return nesteddSource;
        }

        return getArrayComponentClass(nesteddSource.getComponentType(), level + 1);
    }

    /**
     * Reads each level's length along the first element of each level; for maxDimensions 2 and new
     * int[3][4] the result is [3,4].
     */
    private final int[] getArrayDimensions(Object nesteddSource){

        int dimensionsPointer = maxDimensions;

        int result[] = new int[dimensionsPointer];
        Object nesteddSourcePointer =  nesteddSource;

        while(dimensionsPointer != 0){
            result[result.length - dimensionsPointer] = Array.getLength(nesteddSourcePointer);
            // A zero length stops the walk and leaves the deeper entries 0, so an empty int[0][]
            // gives [0,0].
            if (result[result.length - dimensionsPointer] == 0){
                break;
            }

            nesteddSourcePointer = Array.get(nesteddSourcePointer, 0);// assumes all sub-arrays have the same length
            dimensionsPointer--;
        }
        return result;
    }

    /**
     * Counts array levels of a class, capped at maxDimensions; String[][][] with maxDimensions 2
     * gives 2.
     */
    private int getDimensionCount(Class parsedClass){
        int dimensions = 0;

        if (parsedClass.isArray()){
            dimensions = 1 + getDimensionCount(parsedClass.getComponentType());
        }

        if (dimensions > maxDimensions) return maxDimensions;
        return dimensions;
    }

    /**
     * Descends one array level per call until indexOfCall reaches maxIndex, then writes a single
     * leaf value.
     */
    private final void soapArraySerialize(Object nesteddSource, SerializerBase buffSerializer, XMLTokenWriter buffWriter, int indexOfCall, int maxIndex, SOAPSerializationContext ctx) throws MarshalException, IOException{

        if (indexOfCall != maxIndex){//not the final member lower dimensions call recursively

            int element_count = Array.getLength(nesteddSource);

            for (int i = 0; i < element_count; i++) {
                Object part = Array.get(nesteddSource, i);
                soapArraySerialize(part, buffSerializer, buffWriter, indexOfCall + 1, maxIndex, ctx);
            }

            return;
        }

        // lowest level base case
        buffWriter.enter(null, arrayItemName);
        // The item element is entered here; the item serializer writes its content and leaves it.
        buffSerializer.serialize(nesteddSource, buffWriter, ctx);
    }

    /**
     * DOM counterpart of the streaming recursion, appending leaves in the same row-major order.
     */
    private final void soapArraySerialize(Object nesteddSource, SerializerBase buffSerializer, Element parentItem, int indexOfCall, int maxIndex, SOAPSerializationContext ctx) throws MarshalException{

        if (indexOfCall != maxIndex){//not the final member lower dimensions call recursively

            int element_count = Array.getLength(nesteddSource);

            for (int i = 0; i < element_count; i++) {
                Object part = Array.get(nesteddSource, i);
                soapArraySerialize(part, buffSerializer, parentItem, indexOfCall + 1, maxIndex, ctx);
            }

            return;
        }

        // lowest level base case at last
        Element outputelement = parentItem.getOwnerDocument().createElementNS(null, arrayItemName);
        parentItem.appendChild(outputelement);
        buffSerializer.serialize(nesteddSource, outputelement, ctx);
    }

    /**
     * Space-separated form of the sizes; [3,4] gives "3 4".
     */
    public String getArraySize(int[] arrDimensions){
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < arrDimensions.length; i++) {
            result.append(arrDimensions[i]);
            if (i != arrDimensions.length - 1){
                result.append(' ');
            }
        }
        return result.toString();
    }

    /**
     * Builds the arrayType value; nested Array11SD item serializers each add "[]" per dimension
     * and pass on their item type, so one nested 1-dimensional string array with outer sizes [3]
     * gives "string[][3]".
     */
    public QName getArraySize(int[] arrDimensions, SerializerBase buffSerializer, TypeMapping tm) throws MarshalException{
        StringBuffer arrayIndex_prefix = new StringBuffer();
        QName processed_type = new QName(this.itemTypeUri, this.itemTypeLocal);

        while (buffSerializer instanceof Array11SD){
          Array11SD buffSD = (Array11SD)buffSerializer;
          int subdimensions = buffSD.getMaxDimensions();
          for (int i = 0; i < subdimensions; i++){
            arrayIndex_prefix.append("[]");
          }
          processed_type = buffSD.getItemType();
          // The next serializer in the chain is looked up by this class and the nested item type;
          // the loop ends at the first serializer that is not an Array11SD.
          SerializerFactory sf = (SerializerFactory)tm.getSerializer(this.getClass(), processed_type);
          if (sf == null){
          throw new MarshalException(new StringBuffer().append(" Could not find deserializer for :").append(new QName(itemTypeUri, itemTypeLocal)).toString());
          }
          buffSerializer = ((SerializerBase)sf.getSerializerAs(null));
        }

        StringBuffer result = new StringBuffer();
        // Innermost item type, then the nested "[]" groups, then the outer sizes in brackets
        // joined by commas; a string item with sizes [3,4] gives "string[3,4]".
        result.append(processed_type.getLocalPart());
        result.append(arrayIndex_prefix);
        result.append('[');
        //add the dimensions
        for (int i = 0; i < arrDimensions.length; i++) {
            result.append(arrDimensions[i]);
            if (i != arrDimensions.length - 1){
              result.append(',');
            }
        }

        result.append(']');

        // The namespace is that of the innermost item type, which the callers use to choose a
        // prefix.
        return new QName(processed_type.getNamespaceURI(), result.toString());
    }

    public int getMaxDimensions() {
        return maxDimensions;
    }

    public QName getItemType() {
        return new QName(itemTypeUri, itemTypeLocal);
    }

    /**
     * buffString receives the item type part of arrayType and the rest is parsed into sizes for a
     * new ArrayIterator.
     */
    public ArrayIterator createArray(Attributes attrib, Class arrayComponentClass, int mdm, StringBuffer buffString)throws UnmarshalException{
          buffString.setLength(0);
          String arraySize = null;
          int[] arrayDimensions = null;
          arraySize = getArrayType(attrib, buffString);
          //parsing the array size to verify its correctness and number of dimensions
          arrayDimensions = getDimensions(arraySize.toString());

          // The declared dimension count must equal maxDimensions; "int[2,3]" passes only with
          // maxDimensions 2.
          if (arrayDimensions.length != mdm) throw new XmlUnmarshalException("webservices_3130");

          ArrayIterator result = new ArrayIterator(arrayDimensions, arrayComponentClass);
        return result;
    }

    /**
     * Same as the Attributes version but reads arrayType from a DOM element.
     */
    public ArrayIterator createArray(Element context, Class arrayComponentClass, int mdm, StringBuffer buffString)throws UnmarshalException{
          buffString.setLength(0);
          String arraySize = null;
          int[] arrayDimensions = null;
          arraySize = getArrayType(context, buffString);
          //parsing the array size to verify its correctness and number of dimensions
          arrayDimensions = getDimensions(arraySize.toString());
          if (arrayDimensions.length != mdm) throw new XmlUnmarshalException("webservices_3130");

          ArrayIterator result = new ArrayIterator(arrayDimensions, arrayComponentClass);
        return result;
    }

    // buffString receives the item type part of the arrayType attribute;
    // the returned string is the array index part, e.g. [2][], [,], [5][2], [5,7,1]
    private String getArrayType(Attributes attribs, StringBuffer buffString) throws UnmarshalException{

        buffString.setLength(0);

        // Looked up by the SOAP encoding namespace, so an unqualified arrayType attribute is not
        // found.
        String arrayType = attribs.getValue("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");

        if (arrayType == null){
            throw new XmlUnmarshalException("webservices_3128");
        }

        String arrayDescription = arrayType.trim();

        // Splits at the first '['; "xsd:int[][3]" gives "xsd:int" in buffString and "[][3]" as the
        // result.
        int indexStart = arrayDescription.indexOf('[');
        if (indexStart == -1){
            throw new XmlUnmarshalException("webservices_3129", arrayType);
        }
        buffString.append(arrayDescription.substring(0, indexStart));
        return arrayDescription.substring(indexStart);
    }

    private String getArrayType(Element context, StringBuffer buffString)throws UnmarshalException{
        buffString.setLength(0);
        String arrayType = context.getAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");

        // getAttributeNS returns an empty string for a missing attribute, so emptiness stands for
        // absence here.
        if (arrayType.length() == 0){
            throw new XmlUnmarshalException("webservices_3128");
        }

        String arrayDescription = arrayType.trim();

        int indexStart = arrayDescription.indexOf('[');
        if (indexStart == -1){
            throw new XmlUnmarshalException("webservices_3129", arrayType);
        }

        buffString.append(arrayDescription.substring(0, indexStart));
        return arrayDescription.substring(indexStart);
    }

    //companion method to getArrayType() that gets the dimensions from the description
    public int[] getDimensions(String description) throws UnmarshalException{
        // Accepts an index part such as "[2,3]" or "[][5]" and returns the sizes of the last
        // bracket group.
        if (description == null || description.trim().length() == 0) throw new XmlUnmarshalException("webservices_3134", description);

        String work_string = description.trim();

        // The text must begin with '[' and end with ']', or it is rejected.
        if (work_string.charAt(0) != '[' || work_string.charAt(work_string.length() - 1) != ']'){
                    throw new XmlUnmarshalException("webservices_3134", description);
        }

        // Only the last bracket group is parsed; "[][2,3]" gives "2,3", and "[]" gives an empty
        // string and an error.
        work_string = work_string.substring(work_string.lastIndexOf("[") + 1, work_string.length() - 1).trim();
        if (work_string.length() == 0) throw new XmlUnmarshalException("webservices_3134", description);

        int dimension_count = 0;
        // StringTokenizer drops empty tokens, so "[5,]" yields one dimension of size 5.
        StringTokenizer largt = new StringTokenizer(work_string, ",", false);
        dimension_count = largt.countTokens();

        int[] result = new int[dimension_count];
        int counter = 0;
        // The running product is a long and is checked after each factor; since each factor is at
        // most Integer.MAX_VALUE, the long cannot overflow before the check.
        long totalSize = 1;

        while (largt.hasMoreTokens()) {
          String token = largt.nextToken();
          try{
            result[counter] = Integer.parseInt(token.trim());
          }
          catch(NumberFormatException n){
            throw new XmlUnmarshalException("webservices_3134", description);
          }
          if (result[counter] < 0){
            throw new XmlUnmarshalException("webservices_3134", description);
          }
          totalSize *= result[counter];
          // The total element count must fit an int; "[70000,70000]" gives 4,900,000,000 and is
          // rejected.
          if (totalSize > Integer.MAX_VALUE){
            throw new XmlUnmarshalException("webservices_3134", description);
          }
          counter++;
        }

        return result;
    }

    protected String _d_originalUri(){
            return null;
    }

    protected String _d_originalLocalName(){
            return null;
    }

}
