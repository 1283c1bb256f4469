/*
 * Converts objects to and from XML for schema model groups, driven by the field list from
 * _getFields and the group kind from _getModelType, which the base class leaves empty and
 * subclasses supply. Three serialize methods write a template into an XMLTokenWriter, fill a DOM
 * Element, or stream to an XMLTokenWriter. Two deserialize methods walk DOM siblings, tracking
 * position through the context's marker element, or hand a token reader to InstanceBuilder. Fields
 * of model 2 to 4 hold a nested GeneratedModelGroup in objectValue, which the code calls to handle
 * nested content. Per-instance state is a lazily built serializer cache and a lazily built
 * element-name index.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DGroup;
import com.sap.engine.services.webservices.jaxm.soap.SOAPElementImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 *  Extended serialize/deserialize methods for complexType model groups.
 */
public class GeneratedModelGroup extends GeneratedBase {
    /**
     * Zero-length array returned by the base _getFields, so a group without a generated subclass
     * has no fields and every loop over its fields runs zero times.
     */
    private final static FieldInfo[] EMPTYFIELDS = new FieldInfo[0];
    /**
     * Holds one XMLTypeMapping per field index, resolved on first use and reused on later calls.
     * Streaming serialization fills slots directly, and InstanceBuilder and serializeGenericGroup
     * receive the same array.
     */
    private XMLTypeMapping[] _fieldCache;
    // Local names of the elements declared directly in this model group
    private HashSet elements = null;

    /**
     * Nested groups taken, in field order, from the objectValue of each field whose model is 2, 3
     * or 4. Null until contains(String) builds it together with elements.
     */
    private GeneratedModelGroup[] modelGroups = null;

    /**
     * Index of this group's metadata in the extended type mapping, -1 until _setMetadataID is
     * called. Read by the token-reader deserialize to fetch the DGroup when the context has an
     * object factory.
     */
    private int ___metadataID = -1;

    public void _setMetadataID(int id) {
        ___metadataID = id;
    }

    public int _getTypeQName() {
        // Returns the metadata index stored by _setMetadataID, or -1 when none was set.
        return ___metadataID;
    }

    /**
     * Creates the cache on the first call and returns the same array afterwards, so its length is
     * fixed by the first fCount. A first call with 3 gives three slots, and a later call with any
     * other count still gets those three. The lock keeps two first callers from making separate
     * arrays.
     */
    private synchronized XMLTypeMapping[] _getFieldCache(int fCount) {
        if (_fieldCache == null) {
            _fieldCache = new XMLTypeMapping[fCount];
        }
        return _fieldCache;
    }

    /**
     * Checks if given element can be appended in current model group/all.
     *
     * @param localName element local name
     * @return true if element with such local name can be appended.
     */
    public boolean contains(String localName) {

        // The index is built once under this instance's lock. The lookups after the block run
        // without the lock and rely on both elements and modelGroups having been set by then.
        synchronized (this) {
            if (elements == null) {
                elements = new HashSet();

                // Nested groups are counted first so modelGroups can be sized exactly before the
                // second pass fills it.
                int mgCount = 0;

                FieldInfo[] fields = _getFields();

                // field model 1 is an element, 2..4 are nested model groups
                for (int i = 0; i < fields.length; i++) {
                    // Only model 1 fields enter the name set, so model 0 and wildcard model 5
                    // fields are never matched by this method, whereas contains(uri, localName)
                    // also matches model 0.
                    if (fields[i].fieldModel == 1) {
                        elements.add(fields[i].fieldLocalName);
                    }

                    if (fields[i].fieldModel > 1 &&
                        fields[i].fieldModel < 5) {
                        mgCount++;
                    }
                }

                modelGroups = new GeneratedModelGroup[mgCount];
                // Reset so the same counter serves as the write index in the second pass.
                mgCount = 0;

                for (int i = 0; i < fields.length; i++) {
                    if (fields[i].fieldModel > 1 &&
                        fields[i].fieldModel < 5) {
                        // The cast requires the objectValue of a group field to be a
                        // GeneratedModelGroup; any other non-null value throws ClassCastException
                        // here.
                        modelGroups[mgCount] = (GeneratedModelGroup)fields[i].objectValue;
                        mgCount++;
                    }
                }
            }
        }

        // Direct names are tested first, then each nested group recursively in field order. For
        // example, with direct elements a and b and one nested group holding c, contains("c")
        // misses the set and returns true from the nested group's own contains.
        if (elements.contains(localName)) {
            return true;
        } else {
            for (int i = 0; i < modelGroups.length; i++) {
                if (modelGroups[i].contains(localName)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Can be overriden by mechanism specific generator
     */
    protected String _d_originalUri() {
        // The base group reports no original namespace; _d_originalLocalName below has the same
        // null default.
        return null;
    }

    protected String _d_originalLocalName() {
        return null;
    }

    /**
     * Returns number of fields in schema model group defines in class.
     *
     * @return number of fields.
     */
    public int _getNumberOfFields() {
        // The base count is 0, consistent with the empty array returned by _getFields.
        return 0;
    }

    public FieldInfo[] _getFields() {
        // Subclasses return the group's field descriptions in schema order. The methods here read
        // this array, so its order decides output order and how sequence input is matched.
        return EMPTYFIELDS;
    }

    /**
     * Model type for fields: 2 is choice, 3 is sequence, 4 is all.
     */
    public int _getModelType() {
        // With the base value 0, none of the choice, sequence or all cases in the DOM deserialize
        // apply, so it returns a fresh instance. Both reflection-based serialize methods treat any
        // kind other than 2 like a sequence and walk every field.
        return 0;
    }

    /**
     * Template based serialization. The object must be an XMLTokenWriter
     * that receives the template.
     */
    public String serialize(Object obj, SOAPSerializationContext context)
        throws MarshalException {
		
        // The set lives on the context under usedSerializers, so every group written during one
        // template run shares it, and a serializer found in it is not expanded again below. The
        // first call that finds no set creates it.
        HashSet usedSerializers = (HashSet)context.getProperty("usedSerializers");
        if(usedSerializers == null) {
            usedSerializers = new HashSet();
            context.setProperty("usedSerializers",usedSerializers);
        }        
			
        XMLTokenWriter output = null;

        // Here obj is not data but the writer that receives the template; any other argument is
        // rejected by the final else.
        if (obj instanceof XMLTokenWriter) {
            output = (XMLTokenWriter)obj;

            TypeMapping typeMapping = context.getTypeMapping();

            // Serializers are found through the type mapping, so a context without one cannot
            // produce a template.
            if (typeMapping == null) {
                throw new XmlMarshalException("webservices_3107");
            }

            FieldInfo[] fieldInformation = _getFields();

            try {
                for (int i = 0; i < fieldInformation.length; i++) {
                    FieldInfo field = fieldInformation[i];

                    // Each field gets its own OBJECT wrapper carrying the field's local name. The
                    // leave after the switch closes it for every field model, including models the
                    // switch has no case for.
                    output.enter("http://sap-j2ee-engine/templates", "OBJECT");
                    output.writeAttribute(null, "name", field.getFieldLocalName());

                    switch (field.fieldModel) {
                        case 1: {
                            QName qname = new QName(field.getTypeUri(),
                                    field.getTypeLocalName());

                            // A field that may occur other than once, for example with maxOccurs
                            // unbounded, has its template written by
                            // SerializationUtil._serializeArray instead of the inline steps below.
                            if (field.getMaxOccurs() != 1) {
                                SerializationUtil._serializeArray(output,
                                        field, 3, context);
                            } else {
                                // The lookup key is this group's own class and the field's schema
                                // type QName; a missing factory ends the template with an
                                // XmlMarshalException.
                                SerializerFactory serializerFactory = typeMapping.getSerializer(getClass(),
                                        qname);

                                if (serializerFactory == null) {
                                    throw new XmlMarshalException("webservices_3104",
                                        field.typeLocalName, field.typeUri,
                                        "noname");
                                }

                                SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs(null);
								
                                if(!usedSerializers.contains(serializer)) {								
									// The field element is opened in the field's namespace and
									// closed after its content, so the VALUE placeholder or nested
									// template sits inside it.
									output.enter(field.fieldUri, field.fieldLocalName);
									//Inline
									if(serializer instanceof GeneratedSimpleType) {
										// Simple types are not expanded: a VALUE placeholder
										// records the type's local name and, when the field has
										// one, its default value as attributes.
										output.enter("http://sap-j2ee-engine/templates", "VALUE");
                                        output.writeAttribute(null, "type", qname.getLocalPart());
                                        if(field.getDefaultValue() != null) {
                                            output.writeAttribute(null,"value",field.getDefaultValue());
                                        }
                                        output.leave();
									} else {
										// Other serializers write their own template into the same
										// writer, which nests it inside the field element.
										serializer.serialize(output, context);
									}
									output.leave();                                
								}
                            }

                            break;
                        }

                        // Model 0 resolves its serializer like a single element but opens no
                        // element of its own, so its VALUE placeholder or nested template is
                        // written directly inside the OBJECT wrapper.
                        case 0: {
							QName qname = new QName(field.getTypeUri(),
                                    field.getTypeLocalName());
									
                            SerializerFactory serializerFactory = typeMapping.getSerializer(getClass(),
                                    qname);

                            if (serializerFactory == null) {
                                throw new XmlMarshalException("webservices_3104",
                                    field.typeLocalName, field.typeUri,
                                    "noname");
                            }

							SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs(null);							
							
                            // As in the element case, a serializer already present in
                            // usedSerializers produces no output for this field.
                            if(!usedSerializers.contains(serializer)) {		
									
								if (serializer instanceof GeneratedSimpleType) {
									output.enter("http://sap-j2ee-engine/templates", "VALUE");
									output.writeAttribute(null, "type", qname.getLocalPart());
									if (field.getDefaultValue() != null) {
										output.writeAttribute(null, "value", field.getDefaultValue());
									}
									output.leave();
								} else {
									
									serializer.serialize(output, context);
								}
							}                            
							
                            break;
                        }

                        case 2:
                        case 3:
                        // Nested groups write into the same writer with the same context, so their
                        // OBJECT wrappers appear inside this field's wrapper and they share the
                        // usedSerializers set.
                        case 4: {
                            ((GeneratedModelGroup)field.objectValue).serialize(output,
                                context);

                            break;
                        }
                    }

                    output.leave();
                }

                // The return value is a fixed message; the template itself exists only in the
                // writer.
                return "Check Writer content !";
            } catch (IOException e) {
                // Writer I/O failures are rethrown as MarshalException with the IOException as
                // cause.
                throw new MarshalException("IO Error !", e);
            }
        } else {
            throw new MarshalException("Object passes to template generator must be XMLTokenWriter instance");
        }
    }

    public void serialize(Object obj, Node node,
        SOAPSerializationContext context) throws MarshalException {
        // A type mapping in the context and an element node to append to are both checked before
        // any field is read.
        TypeMapping typeMapping = context.getTypeMapping();

        if (typeMapping == null) {
            throw new MarshalException(
                " Context must contain Type mapping !");
        }

        if (node.getNodeType() != node.ELEMENT_NODE) {
            throw new MarshalException(
                " Element node required for serialization !");
        }

        Element element = (Element)node;
        // Reflection data for the object's runtime class supplies lookup by Java field name for
        // every field below.
        ClassInfo classInfo = ClassInfo.getClassInfo(obj.getClass());

        FieldInfo[] fieldInformation = _getFields();

        int kind = _getModelType();

        // Choice: only the first set field is serialized
        if (kind == 2) {
            // If no field passes the descriptor and _checkField tests, the loop ends and nothing
            // is appended, without an error.
            for (int i = 0; i < fieldInformation.length; i++) {
                FieldInfo field = fieldInformation[i];
                String javaName = field.getFieldJavaName();
                FieldDescriptor descriptor = classInfo.getField(javaName);
                Object content = null;

                if ((descriptor != null) &&
                        SerializationUtil._checkField(descriptor, obj)) {
                    content = SerializationUtil._getFieldObject(descriptor,
                            obj);

                    // A wildcard branch writes its content through outputAnyToElement and ends the
                    // method.
                    if (field.fieldModel == 5) {
                        SerializationUtil.outputAnyToElement(content, element,
                            field);

                        return;
                    }

                    // Repeated choice fields need an array: null content writes nothing, and a
                    // non-array value raises MarshalException.
                    if (field.maxOccurs != 1) {
                        if (content != null) {
                            if (content.getClass().isArray()) {
                                SerializationUtil._serializeArray(content,
                                    field, element, context, obj.getClass());
                            } else {
                                throw new MarshalException(" Field '" +
                                    javaName + " in " +
                                    obj.getClass().getName() +
                                    " is not exposed as array");
                            }
                        }

                        return;
                    } else {
                        // Null reaches the serializer only when the field is nillable.
                        if ((content == null) && !field.nillable) {
                            throw new MarshalException(" Field named '" +
                                javaName +
                                "' is not nillable but set to null in " +
                                obj.getClass().getName());
                        }

                        // The serializer is found by the declared Java type of the field together
                        // with its schema type QName.
                        SerializerFactory serializerFactory = typeMapping.getSerializer(classInfo.getFieldClass(
                                    javaName),
                                new QName(field.getTypeUri(), field.getTypeLocalName()));

                        if (serializerFactory == null) {
                            throw new MarshalException(
                                " No serialiser found for xmlType : " +
                                field.getTypeLocalName() + " {" +
                                field.getTypeUri() + "}");
                        }

                        // The serializer is requested with a fixed mechanism string and cast to
                        // SerializerBase, whose serialize method takes a DOM node.
                        SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs("com.sap.jaxrpc.multixml");

                        // The child element is created in the field's namespace by the parent's
                        // owner document, filled by the serializer, and only then appended.
                        Element child = element.getOwnerDocument()
                                               .createElementNS(field.fieldUri,
                                field.fieldLocalName);

                        serializer.serialize(content, child, context);

                        element.appendChild(child);

                        return;
                    }
                }
            }
        } else {
            // For sequence, all and any other kind, every field is handled in declaration order.
            for (int i = 0; i < fieldInformation.length; i++) {
                FieldInfo field = fieldInformation[i];

                // Fields flagged as SOAP arrays stop serialization with
                // UnsupportedOperationException before any other check.
                if (field.isSoapArray) {
                    throw new UnsupportedOperationException(
                        "SOAP Array's still not supported !");
                }

                switch (field.fieldModel) {
                    case 0:
                    case 1: {
                        String javaName = field.getFieldJavaName();
                        Object content = null;

                        // Repeated fields must exist in the class and hold an array. Null content
                        // writes nothing, and an array goes to SerializationUtil._serializeArray
                        // for the per-item elements.
                        if (field.getMaxOccurs() != 1) {
                            if (classInfo.hasField(javaName)) {
                                content = SerializationUtil._getFieldObject(classInfo,
                                        obj, field.getFieldJavaName());

                                if (content != null) {
                                    if (content.getClass().isArray()) {
                                        SerializationUtil._serializeArray(content,
                                            field, element, context,
                                            obj.getClass());
                                    } else {
                                        throw new MarshalException(
                                            " Field '" + javaName + "' in " +
                                            obj.getClass().getName() +
                                            " is not exposed as ArrayType must be array.");
                                    }
                                }
                            } else {
                                throw new MarshalException(" Field '" +
                                    javaName +
                                    " is required to exist in " +
                                    obj.getClass().getName());
                            }
                        } else {
                            // Serialize single field
                            if (classInfo.hasField(javaName)) {
                                // For a single field, a null value that has a default is written
                                // from the default instead of calling a serializer.
                                content = SerializationUtil._getFieldObject(classInfo,
                                        obj, javaName);

                                if ((content == null) &&
                                        (field.defaultValue != null)) {
                                    // Model 1 wraps the default in its own element, while model 0
                                    // adds it as bare text. With default "5", the first gives a
                                    // field element containing 5, and the second appends the text
                                    // 5 to the parent.
                                    if (field.fieldModel == 1) {
                                        Element child = element.getOwnerDocument()
                                                               .createElementNS(field.fieldUri,
                                                field.fieldLocalName);

                                        Text textNode = element.getOwnerDocument()
                                                               .createTextNode(field.defaultValue);

                                        child.appendChild(textNode);

                                        element.appendChild(child);
                                    } else {
                                        Text textNode = element.getOwnerDocument()
                                                               .createTextNode(field.defaultValue);

                                        element.appendChild(textNode);
                                    }

                                    continue;
                                }

                                // Null is passed on only when the field is nillable or optional
                                // (minOccurs 0); otherwise a MarshalException names the field and
                                // the class.
                                if ((content == null) && !field.nillable &&
                                        field.minOccurs != 0) {
                                    throw new MarshalException(" Field '" +
                                        javaName +
                                        "' is required not to be null in " +
                                        obj.getClass().getName());
                                }

                                SerializerFactory serializerFactory = typeMapping.getSerializer(classInfo.getFieldClass(
                                            javaName),
                                        new QName(field.getTypeUri(),
                                            field.getTypeLocalName()));

                                if (serializerFactory == null) {
                                    throw new MarshalException(
                                        " No serialiser found for xmlType : " +
                                        field.getTypeLocalName() + " {" +
                                        field.getTypeUri() + "}");
                                }

                                SerializerBase serializer = (SerializerBase)serializerFactory.getSerializerAs("com.sap.jaxrpc.multixml");

                                // An empty local name makes the serializer write straight into the
                                // parent element instead of into a new child.
                                if (field.fieldLocalName.length() != 0) {
                                    Element child = element.getOwnerDocument()
                                                           .createElementNS(field.fieldUri,
                                            field.fieldLocalName);

                                    serializer.serialize(content, child, context);
                                    element.appendChild(child);
                                } else {
                                    serializer.serialize(content, element,
                                        context);
                                }
                            } else if (field.getMinOccurs() == 0) {
                                // A field absent from the class is skipped when optional and
                                // rejected when required.
                                continue;
                            } else {
                                throw new MarshalException(" Field '" +
                                    javaName +
                                    "' is required to exist in " +
                                    obj.getClass().getName());
                            }
                        }

                        break;
                    }

                    case 2:
                    case 3:
                    case 4: {
                        // A nested group field holds one object for the whole group, written by
                        // the group in objectValue into the same parent element. Null content or a
                        // missing group writes nothing, but a missing Java field raises
                        // MarshalException even when the group is optional.
                        String javaName = field.getFieldJavaName();
                        Object content = null;

                        if (classInfo.hasField(javaName)) {
                            content = SerializationUtil._getFieldObject(classInfo,
                                    obj, field.getFieldJavaName());

                            if ((content != null) &&
                                    (field.objectValue != null)) {
                                ((GeneratedModelGroup)field.objectValue).serialize(content,
                                    element, context);
                            }
                        } else {
                            throw new MarshalException(" Field '" + javaName +
                                " is required to exist in " +
                                obj.getClass().getName());
                        }

                        break;
                    }

                    case 5: {
                        // Wildcard fields copy existing SOAP elements: an array of them when the
                        // field repeats, or a single element. Content of any other type, null
                        // content, or a missing Java field adds nothing.
                        FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

                        if (descriptor != null) {
                            Object content = SerializationUtil._getFieldObject(descriptor,
                                    obj);

                            if (content != null) {
                                if (field.maxOccurs != 1 && content instanceof SOAPElement[]) {
                                    SOAPElement[] sarr = (SOAPElement[])content;

                                    for (int j = 0; j < sarr.length; j++) {
                                        // importNode with deep set to true copies each element and
                                        // its subtree into the target document, leaving the source
                                        // elements unchanged. The cast requires the
                                        // SOAPElementImpl implementation.
                                        Node child = element.getOwnerDocument()
                                                            .importNode((SOAPElementImpl)sarr[j],
                                                true);

                                        element.appendChild(child);
                                    }
                                } else if (content instanceof SOAPElement) {
                                    SOAPElement sarr = (SOAPElement)content;
                                    Node child = element.getOwnerDocument()
                                                        .importNode((SOAPElementImpl)sarr,
                                            true);

                                    element.appendChild(child);
                                }
                            }
                        }

                        break;
                    }
                }
            }
        }
    }

    public void serialize(Object obj, XMLTokenWriter writer,
        SOAPSerializationContext context)
        throws MarshalException, IOException {
        // When set, bypassnamespace makes the elements opened directly by this method unqualified
        // (null namespace). Only the String "true" under javax.xml.rpc.unqualified turns it on.
        boolean bypassnamespace = false;

        if ("true".equals(context.getProperty("javax.xml.rpc.unqualified"))) {
            bypassnamespace = true;
        }

        //Serialization of generic rendering
        if(obj instanceof GenericObject) {
          // Generic objects skip reflection entirely: serializeGenericGroup writes them from the
          // same field list, field cache and group kind, and the method returns.
          FieldInfo[] fieldInformation = _getFields();
          XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);  
          
          SerializationUtil.serializeGenericGroup((GenericObject) obj,writer,fieldInformation,fCache,context,_getModelType());
          
          return;
        }        
        
        // From here on, field values are read from the object by reflection on its runtime class.
        ClassInfo classInfo = ClassInfo.getClassInfo(obj.getClass());

        FieldInfo[] fieldInformation = _getFields();

        XMLTypeMapping[] fCache = _getFieldCache(fieldInformation.length);

        // Kind 2 writes at most one field; every other kind writes all fields in order.
        int kind = _getModelType();

        // Choice: only the first set field is serialized
        if (kind == 2) {
            // The first field with a descriptor that _checkField accepts becomes the chosen
            // branch. Later fields are not examined, and if none qualifies nothing is written.
            for (int i = 0; i < fieldInformation.length; i++) {
                FieldInfo field = fieldInformation[i];
                String javaName = field.getFieldJavaName();
                Object content = null;

                FieldDescriptor descriptor = classInfo.getField(javaName);

                if ((descriptor != null) &&
                        SerializationUtil._checkField(descriptor, obj)) {
                    content = SerializationUtil._getFieldObject(descriptor,
                            obj);

                    // A wildcard branch is written by outputAnyToWriter and ends the method.
                    if (field.fieldModel == 5) {
                        SerializationUtil.outputAnyToWriter(content, writer,
                            field);

                        return;
                    }

                    // Choice of a nested model group
                    if ((field.fieldModel == 2) ||
                            (field.fieldModel == 3) ||
                            (field.fieldModel == 4)) {
                        // A nested group branch with null content or no group writes nothing but
                        // still ends the choice. When the group repeats and the Java field is an
                        // array, each item is written in order by the same nested group; a
                        // repeating group with a non-array field writes nothing.
                        if ((content != null) && (field.objectValue != null)) {
                            if (field.maxOccurs != 1) {
                                if (descriptor.getFieldType().isArray()) {
                                    int arraySize = Array.getLength(content);
                                    SerializerBase serializer = (GeneratedModelGroup)field.objectValue;

                                    for (int j = 0; j < arraySize; j++) {
                                        Object mg = Array.get(content, j);
                                        serializer.serialize(mg, writer,
                                            context);
                                    }
                                }
                            } else {
                                ((GeneratedModelGroup)field.objectValue).serialize(content,
                                    writer, context);
                            }
                        }

                        return;
                    }

                    //Field which is not model group
                    //can't be inlined - another serializer is used.
                    if (field.maxOccurs != 1) {
                        // Repeated plain branches need array content, which is written by
                        // _serializeArray. Null writes nothing, and a non-array value raises
                        // XmlMarshalException.
                        if (content != null) {
                            if (content.getClass().isArray()) {
                                SerializationUtil._serializeArray(content,
                                    field, writer, context, obj.getClass(),
                                    null);
                            } else {
                                throw new XmlMarshalException("webservices_3109",
                                    javaName, obj.getClass().getName(),
                                    field.typeJavaName);
                            }
                        }

                        return;
                    }

                    // A null single branch is allowed only when the field is nillable.
                    if ((content == null) && !field.nillable) {
                        throw new XmlMarshalException("webservices_3108",
                            javaName, obj.getClass().getName());
                    }

                    // The runtime class of a non-null value replaces the declared type, so a
                    // subclass instance is matched by its own class; null keeps the declared field
                    // type.
                    Class fieldClass = descriptor.getFieldType();

                    if (content != null) {
                        fieldClass = content.getClass();
                    }

                    // The mapping is resolved once per field index and kept in the shared cache.
                    // Later calls reuse it and only pass the current class to getSerializer. Slot
                    // i matches field i because the cache length came from the field count.
                    if (fCache[i] == null) {
                        fCache[i] = context.getSerializerAll(field.getTypeQName(),
                                fieldClass.getName());
                    }

                    SerializerBase serializer = fCache[i].getSerializer(fieldClass,
                            context);

                    // The field element is opened here, unqualified when bypassnamespace is set,
                    // and the serializer then writes its content.
                    if (bypassnamespace) {
                        writer.enter(null, field.fieldLocalName);
                    } else {
                        writer.enter(field.fieldUri, field.fieldLocalName);
                    }

                    serializer.serialize(content, writer, context);

                    return;
                }
            }
        } else {
            // Non-choice kinds write every field in declaration order, each according to its field
            // model.
            for (int i = 0; i < fieldInformation.length; i++) {
                FieldInfo field = fieldInformation[i];

                switch (field.fieldModel) {
                    case 1: {
                        FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

                        Object content = null;

                        // Repeated elements require the Java field. If it is missing, the error
                        // names the expected Java array type, taken from the extended type
                        // mapping's default for the schema type or else from the field's
                        // typeJavaName, so a field typed int is reported as int[].
                        if (field.maxOccurs != 1) {
                            if (descriptor == null) {
                                String fieldType = context.getExtendedTypeMapping()
                                                          .getDefaultJavaType(field.getTypeQName());

                                if (fieldType == null) {
                                    fieldType = field.typeJavaName;
                                }

                                throw new XmlMarshalException("webservices_3102",
                                    obj.getClass().getName(),
                                    field.fieldJavaName,
                                    fieldType + "[]");
                            }

                            content = SerializationUtil._getFieldObject(descriptor,
                                    obj);

                            if (content != null) {
                                if (descriptor.getFieldType().isArray()) {
                                    // _serializeArrayFast writes the items and returns the mapping
                                    // it used. That mapping is stored back so the next call for
                                    // this field skips the lookup.
                                    fCache[i] = SerializationUtil._serializeArrayFast(content,
                                            field, writer, context, fCache[i],
                                            null);
                                } else {
                                    throw new XmlMarshalException("webservices_3109",
                                        field.fieldJavaName,
                                        obj.getClass().getName(),
                                        field.typeJavaName + "[]");
                                }
                            }
                        } else {
                            if (descriptor != null) {
                                // An optional field that _checkField reports as not set is skipped
                                // before its value is read.
                                if ((field.minOccurs == 0) &&
                                        !SerializationUtil._checkField(descriptor,
                                            obj)) {
                                    continue;
                                }
								
								content = SerializationUtil._getFieldObject(descriptor, obj);

                                // A null value with a default writes the default as the element's
                                // text and moves to the next field, whatever nillable and
                                // minOccurs say.
                                if ((content == null) &&
                                        (field.defaultValue != null)) {
                                    if (bypassnamespace) {
                                        writer.enter(null, field.fieldLocalName);
                                    } else {
                                        writer.enter(field.fieldUri,
                                            field.fieldLocalName);
                                    }

                                    writer.writeContent(field.defaultValue);
                                    writer.leave();

                                    continue;
                                }

                                // Null for a required, non-nillable field raises
                                // XmlMarshalException naming the field and the class.
                                if ((content == null) && !field.nillable &&
                                        (field.minOccurs != 0)) {
                                    throw new XmlMarshalException("webservices_3108",
                                        field.fieldJavaName,
                                        obj.getClass().getName());
                                }

                                // Optional field without value is skipped
                                if ((content == null) &&
                                        (field.minOccurs == 0)) {
                                    // Optional null is skipped, while a required nillable null
                                    // continues and is passed to the serializer as null.
                                    continue;
                                }

                                Class fieldClass = descriptor.getFieldType();

                                if (content != null) {
                                    fieldClass = content.getClass();
                                }

								// As in the choice branch, the runtime class chooses the class
								// name for the first lookup, and the cached mapping then gives the
								// serializer.
								if (fCache[i] == null) {
                                    fCache[i] = context.getSerializerAll(field.getTypeQName(),
                                            fieldClass.getName());
								}

                                SerializerBase serializer = fCache[i].getSerializer(fieldClass,
                                        context);

								if (bypassnamespace) {
                                    writer.enter(null, field.fieldLocalName);
								} else {
                                    writer.enter(field.fieldUri, field.fieldLocalName);
								}

								serializer.serialize(content, writer, context);

                            } else if (field.minOccurs != 0) {
                                // A Java field missing for a required element is reported with the
                                // expected Java type; a missing optional one falls through and
                                // writes nothing.
                                String fieldType = context.getExtendedTypeMapping()
                                                          .getDefaultJavaType(field.getTypeQName());

                                if (fieldType == null) {
                                    fieldType = field.typeJavaName;
                                }

                                throw new XmlMarshalException("webservices_3102",
                                    obj.getClass().getName(),
                                    field.fieldJavaName, fieldType);
                            }
                        }

                        break;
                    }

                    case 2:
                    case 3:
                    case 4: {
                        // Nested groups here work like the choice branch: one object per group, or
                        // an array of them when the group repeats, each written by the group in
                        // objectValue.
                        String javaName = field.fieldJavaName;
                        FieldDescriptor descriptor = classInfo.getField(javaName);

                        Object content = null;

                        if (descriptor != null) {
                            content = SerializationUtil._getFieldObject(descriptor,
                                    obj);

                            if ((content != null) &&
                                    (field.objectValue != null)) {
                                if (field.maxOccurs != 1) {
                                    if (descriptor.getFieldType().isArray()) {
                                        int arraySize = Array.getLength(content);
                                        SerializerBase serializer = (GeneratedModelGroup)field.objectValue;

                                        for (int j = 0; j < arraySize; j++) {
                                            Object mg = Array.get(content, j);
                                            serializer.serialize(mg, writer,
                                                context);
                                        }
                                    }
                                } else {
                                    ((GeneratedModelGroup)field.objectValue).serialize(content,
                                        writer, context);
                                }
                            }
                        } else {
                            // Unlike single elements, a nested group field missing from the class
                            // always raises XmlMarshalException, whatever its minOccurs.
                            String fieldType = context.getExtendedTypeMapping()
                                                      .getDefaultJavaType(field.getTypeQName());

                            if (fieldType == null) {
                                fieldType = field.typeJavaName;
                            }

                            throw new XmlMarshalException("webservices_3102",
                                obj.getClass().getName(), javaName, fieldType);
                        }

                        break;
                    }

                    case 5: {
                        // Serialize wildcard content
                        FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);

                        // The wildcard value, possibly null, is handed to outputAnyToWriter; a
                        // missing Java field writes nothing.
                        if (descriptor != null) {
                            Object content = SerializationUtil._getFieldObject(descriptor,
                                    obj);

                            SerializationUtil.outputAnyToWriter(content,
                                writer, field);
                        }

                        break;
                    }
                }
            }
        }
    }

    public String _getMechanismType() {
        // The base class names no mechanism type.
        return null;
    }

    public Object deserialize(Node node,
        SOAPDeserializationContext context, Class resultClass)
        throws UnmarshalException {
        TypeMapping typeMapping = context.getTypeMapping();

        // Deserializers for single fields come from the type mapping, so a context without one is
        // rejected up front.
        if (typeMapping == null) {
            throw new UnmarshalException(
                " Context must contain Type mapping !");
        }

        if (node.getNodeType() != node.ELEMENT_NODE) {
            throw new UnmarshalException(
                " Element node required for serialization !");
        }

        Element element = (Element)node;
        // The marker records the element where reading stands. Nested readers and callers take
        // their position from it, so it is updated whenever siblings are consumed and set once
        // more before returning.
        context.setMarkerElement(element);

        Object result;

        try {
            // The result class needs an accessible no-argument constructor; any failure becomes
            // UnmarshalException.
            result = resultClass.newInstance();
        } catch (Exception exception) {
            throw new UnmarshalException(
                " Can not create instance of result class " +
                resultClass.getName());
        }

        FieldInfo[] fieldInformation = _getFields();
        ClassInfo classInfo = ClassInfo.getClassInfo(resultClass);

        switch (_getModelType()) {
            // xs:choice
            case 2: {
                // A choice reads only the current element: the field is picked by local name
                // alone, the first match wins, and the namespace is not compared.
                String localName = element.getLocalName();
                String uri = element.getNamespaceURI();

                boolean flag = false;

                for (int i = 0; i < fieldInformation.length; i++) {
                    if (!fieldInformation[i].fieldLocalName.equals(localName)) {
                        continue;
                    }

                    // A repeated branch gathers the run of following siblings with the same local
                    // name. With <a/><a/><b/>, two elements are collected and element ends on
                    // <b/>.
                    if (fieldInformation[i].maxOccurs != 1) {
                        ArrayList elements = new ArrayList();

                        while ((element != null) &&
                                localName.equals(element.getLocalName())) {
                            elements.add(element);

                            element = SerializationUtil.nextElement(element);
                        }

                        Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);

                        // The Java field must be an array, and its component type is passed to
                        // _deserializeArray as the item type.
                        if (resultContentClass.isArray()) {
                            Object content = SerializationUtil._deserializeArray(elements,
                                    fieldInformation[i],
                                    resultContentClass.getComponentType(),
                                    context);

                            SerializationUtil._setFieldObject(classInfo,
                                result, fieldInformation[i].fieldJavaName,
                                content);

                            flag = true;
                        } else {
                            throw new UnmarshalException(
                                "All elements with maxOccurs != 1 must be declared as Arrays !");
                        }
                    } else {
                        Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);

                        // Single branches get a deserializer for the result class and schema type,
                        // requested with an empty mechanism string.
                        DeserializerFactory factory = typeMapping.getDeserializer(resultClass,
                                new QName(fieldInformation[i].typeUri,
                                    fieldInformation[i].typeLocalName));

                        DeserializerBase deserializer = (DeserializerBase)factory.getDeserializerAs("");
                        Object content = deserializer.deserialize(element,
                                context, resultContentClass);

                        // Null is accepted only for nillable fields.
                        if ((content == null) &&
                                !fieldInformation[i].nillable) {
                            throw new UnmarshalException("Field '" +
                                fieldInformation[i].fieldLocalName +
                                "' is not nillable !");
                        }

                        SerializationUtil._setFieldObject(classInfo, result,
                            fieldInformation[i].fieldJavaName, content);

                        // Moving past the element and updating the marker tells the caller where
                        // the next sibling starts.
                        element = SerializationUtil.nextElement(element);

                        context.setMarkerElement(element);

                        flag = true;
                    }

                    break;
                }
                // If no field matches the element's local name, flag stays false and a generic
                // UnmarshalException is raised.
                if (!flag) {
                    throw new UnmarshalException("Unmarshalling error !");
                }

                break;
            }

            // xs:sequence
            case 3: {
                // fieldPointer is the first field not yet consumed. nextPointer scans forward from
                // it for a field that accepts the current element, passing over optional fields on
                // the way.
                int fieldPointer = 0;
                int nextPointer = 0;

                String localName;
                String uri;

                // The loop stops when every field has been passed or, through a break, when the
                // input runs out. Sibling elements left after the last field stay unread for the
                // caller.
                outerLoop: while (fieldPointer != fieldInformation.length) {
                    localName = element.getLocalName();
                    uri = element.getNamespaceURI();

                    for (nextPointer = fieldPointer;
                            nextPointer != fieldInformation.length;
                            nextPointer++) {
                        // A wildcard field always consumes input: readAnyDom stores what it reads
                        // and returns the next element, and the field then counts as matched
                        // below.
                        if (fieldInformation[nextPointer].fieldModel == 5) {
                            FieldInfo field = fieldInformation[nextPointer];
                            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
                            element = SerializationUtil.readAnyDom(descriptor,
                                    field, element, context, result);
                        } else if (fieldInformation[nextPointer].fieldModel != 1) {
                            //If inner model group check inner model group descriptor
                            if (((GeneratedModelGroup)fieldInformation[nextPointer].objectValue).contains(uri,
                                        localName)) {
                                // Fields of any other model are treated as nested groups, and the
                                // group is read here when its contains finds the element's local
                                // name.
                                FieldInfo field = fieldInformation[nextPointer];

                                // A repeating group is read by _deserializeArrayMG, which leaves
                                // the next unread element in the marker.
                                if (field.maxOccurs != 1) {
                                    Class resultContentClass = classInfo.getFieldClass(fieldInformation[nextPointer].fieldJavaName);

                                    Object content = SerializationUtil._deserializeArrayMG(element,
                                            fieldInformation[nextPointer],
                                            resultContentClass, context);

                                    SerializationUtil._setFieldObject(classInfo,
                                        result,
                                        fieldInformation[nextPointer].fieldJavaName,
                                        content);

                                    element = context.getMarkerElement();
                                    context.setMarkerElement(element);
                                } else {
                                    // A single group is read by the nested group itself from the
                                    // current element, and the element after it is again taken
                                    // from the marker. A missing Java field is passed over when
                                    // optional and rejected when required.
                                    if (classInfo.hasField(field.fieldJavaName)) {
                                        Class resultContentClass = classInfo.getFieldClass(field.fieldJavaName);

                                        DeserializerBase deserializer = (DeserializerBase)field.objectValue;

                                        Object content = deserializer.deserialize(element,
                                                context, resultContentClass);

                                        SerializationUtil._setFieldObject(classInfo,
                                            result, field.fieldJavaName,
                                            content);

                                        element = context.getMarkerElement();
                                    } else if (field.minOccurs != 0) {
                                        throw new UnmarshalException(result.getClass()
                                                                           .getName() +
                                            " must have field named " +
                                            field.fieldJavaName);
                                    }
                                }
                            } else {
                                // A required group that does not contain the current element
                                // raises UnmarshalException.
                                if (fieldInformation[nextPointer].getMinOccurs() > 0) {
                                    throw new UnmarshalException("Element '" +
                                        fieldInformation[nextPointer].getFieldLocalName() +
                                        "' must exist at least once time !");
                                }
                            }

                            // After a group field, matched or not, the scan moves to the next
                            // field without advancing fieldPointer.
                            continue;
                        } else if (localName.equals(fieldInformation[nextPointer].fieldLocalName)) {
                            // Any maxOccurs other than 1 is read as a repeated run. The
                            // elements are collected into a list and deserialized as an
                            // array.
                            if (fieldInformation[nextPointer].maxOccurs != 1) {
                                // For example, three <item/> siblings followed by <next/> give a
                                // three-element list, and element stops on <next/>.
                                ArrayList elements = new ArrayList();

                                while ((element != null) &&
                                        localName.equals(element.getLocalName())) {
                                    elements.add(element);

                                    element = SerializationUtil.nextElement(element);
                                }

                                // The component type of the Java field's class is the item type
                                // for _deserializeArray.
                                Class resultContentClass = classInfo.getFieldClass(fieldInformation[nextPointer].fieldJavaName);

                                Object content = SerializationUtil._deserializeArray(elements,
                                        fieldInformation[nextPointer],
                                        resultContentClass.getComponentType(), context);

                                SerializationUtil._setFieldObject(classInfo,
                                    result,
                                    fieldInformation[nextPointer].fieldJavaName,
                                    content);

                                context.setMarkerElement(element);
                            } else {
                                // A single element is read with a deserializer looked up by result
                                // class and schema type, and the scan then moves one sibling on.
                                Class resultContentClass = classInfo.getFieldClass(fieldInformation[nextPointer].fieldJavaName);

                                DeserializerFactory factory = typeMapping.getDeserializer(resultClass,
                                        new QName(fieldInformation[nextPointer].typeUri,
                                            fieldInformation[nextPointer].typeLocalName));

                                DeserializerBase deserializer = (DeserializerBase)factory.getDeserializerAs(
                                        "");

                                Object content = deserializer.deserialize(element,
                                        context, resultContentClass);

                                SerializationUtil._setFieldObject(classInfo,
                                    result,
                                    fieldInformation[nextPointer].fieldJavaName,
                                    content);

                                element = SerializationUtil.nextElement(element);

                                context.setMarkerElement(element);
                            }
                        } else {
                            //If current element is not scheduled - try set default or
                            //read on next element in simple elements.
                            if ((fieldInformation[nextPointer].defaultValue != null) &&
                                    classInfo.hasField(fieldInformation[nextPointer].fieldJavaName)) {
                                // A field that does not match the current element but has a
                                // default and a Java field gets the default, parsed through the
                                // deserializer's String overload. The scan then continues with the
                                // next field and the same element.
                                Class resultContentClass = classInfo.getFieldClass(fieldInformation[nextPointer].fieldJavaName);

                                DeserializerFactory factory = typeMapping.getDeserializer(resultClass,
                                        new QName(fieldInformation[nextPointer].typeUri,
                                            fieldInformation[nextPointer].typeLocalName));

                                DeserializerBase deserializer = (DeserializerBase)factory.getDeserializerAs(
                                        "");

                                Object content = deserializer.deserialize(fieldInformation[nextPointer].defaultValue,
                                        context, resultContentClass);

                                SerializationUtil._setFieldObject(classInfo,
                                    result,
                                    fieldInformation[nextPointer].fieldJavaName,
                                    content);
                            } else {
                                // Without a usable default, a required field that does not match
                                // raises UnmarshalException, and an optional one is passed over.
                                if (fieldInformation[nextPointer].getMinOccurs() > 0) {
                                    throw new UnmarshalException("Element '" +
                                        fieldInformation[nextPointer].getFieldLocalName() +
                                        "' must exist at least once time !");
                                }
                            }

                            continue;
                        }

                        // The field at nextPointer is matched. The next search starts after it.
                        fieldPointer = nextPointer;

                        // With input left, reading resumes at the next field with the new element.
                        // When input is exhausted, the outer loop ends and the check below runs on
                        // the fields not reached.
                        if (element != null) {
                            // There is next element
                            fieldPointer++;

                            continue outerLoop;
                        }

                        fieldPointer++;
                        break outerLoop;
                    }

                    // Reaching the end of the fields without a match means the current element
                    // belongs to none of them. With optional fields a and b and input <c/>, both
                    // fields are passed over and the element is rejected.
                    if (nextPointer == fieldInformation.length) {
                        throw new UnmarshalException("Field '" + localName +
                            "' not described in Schema type fields.");
                    }
                }

                // Fields never reached because the input ran out must all be optional.
                for (; fieldPointer < fieldInformation.length;
                        fieldPointer++) {
                    if (fieldInformation[fieldPointer].getMinOccurs() > 0) {
                        throw new UnmarshalException("Element '" +
                            fieldInformation[fieldPointer].getFieldLocalName() +
                            "' must exist at least once time !");
                    }
                }

                break;
            }

            // xs:all
            case 4: {
                // One flag per field records whether it was already read, so a second element with
                // the same name is rejected.
                boolean[] foundMarker = new boolean[fieldInformation.length];
                // Reading stops when the siblings run out or every field has been read once; any
                // remaining elements are left for the caller through the marker.
                int leftToload = fieldInformation.length;

                while ((element != null) && (leftToload > 0)) {
                    String localName = element.getLocalName();
                    String uri = element.getNamespaceURI();
                    boolean flag = true;

                    for (int i = 0; i < fieldInformation.length; i++) {
                        // Fields are matched by local name only and in any order, which is what
                        // xs:all allows.
                        if (!fieldInformation[i].fieldLocalName.equals(localName)) {
                            continue;
                        }

                        if (foundMarker[i]) {
                            throw new UnmarshalException(
                                "Element in xs:all appears twice and is indistinguishable!");
                        } else {
                            foundMarker[i] = true;
                        }

                        // Only plain elements (model 1) may match; a nested group or wildcard
                        // field with the element's name raises UnmarshalException.
                        if (fieldInformation[i].fieldModel != 1) {
                            throw new UnmarshalException(
                                "In xs:all only elements can appear !");
                        }

                        // As in sequence, maxOccurs other than 1 means the element is read as a
                        // run of same-named siblings.
                        if (fieldInformation[i].maxOccurs != 1) {
                            ArrayList elements = new ArrayList();

                            while ((element != null) &&
                                    localName.equals(element.getLocalName())) {
                                elements.add(element);

                                element = SerializationUtil.nextElement(element);
                            }

                            Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);

                            Object content = SerializationUtil._deserializeArray(elements,
                                    fieldInformation[i], resultContentClass.getComponentType(),
                                    context);

                            SerializationUtil._setFieldObject(classInfo,
                                result, fieldInformation[i].fieldJavaName,
                                content);

                            context.setMarkerElement(element);
                        } else {
                            Class resultContentClass = classInfo.getFieldClass(fieldInformation[i].fieldJavaName);

                            DeserializerFactory factory = typeMapping.getDeserializer(resultClass,
                                    new QName(fieldInformation[i].typeUri,
                                        fieldInformation[i].typeLocalName));

                            DeserializerBase deserializer = (DeserializerBase)factory.getDeserializerAs("");
                            Object content = deserializer.deserialize(element,
                                    context, resultContentClass);

                            SerializationUtil._setFieldObject(classInfo,
                                result, fieldInformation[i].fieldJavaName,
                                content);

                            element = SerializationUtil.nextElement(element);
                            context.setMarkerElement(element);
                        }

                        // Setting flag to false marks the element as consumed, and leftToload
                        // counts down so reading stops once each field has been read.
                        flag = false;
                        leftToload--;

                        break;
                    }

                    // An element whose name matches no field raises UnmarshalException naming that
                    // element.
                    if (flag) {
                        throw new UnmarshalException("Element with name '" +
                            localName + "' not described in complex type !");
                    }
                }

                break;
            }
        }

        // The marker ends on the first sibling not consumed, or on null when the group read the
        // parent's last element.
        context.setMarkerElement(element);

        return result;
    }

    public Object deserialize(XMLTokenReader reader,
        SOAPDeserializationContext context, Class resultClass)
        throws UnmarshalException {
        // reader must stand on a start element
        if (reader.getState() != 1) {
            throw new UnmarshalException("Incorrect state !");
        }

        Object result = null;
        FieldInfo[] fieldInformation = _getFields();

		// With an object factory, the instance is built from the DGroup metadata found under
		// ___metadataID, so _setMetadataID must have been called first. Without a factory,
		// resultClass is instantiated by reflection.
		if (context.getObjectFactory() != null) {

            DGroup groupMD = ((DGroup)context.getExtendedTypeMapping()
                        .getStructMetadata(___metadataID));
            result = context.getObjectFactory()
                            .createGroupInstance(groupMD);

        } else {		
			try {
				result = resultClass.newInstance();
			} catch (Exception exception) {
				throw new UnmarshalException(
					" Can not create instance of result class " +
					resultClass.getName());
			}
		}

        SOAPDeserializationState state = null;

        // InstanceBuilder receives the new instance, the fields, the group kind and the shared
        // field cache, and fills the instance while reading tokens.
        InstanceBuilder instanceBuilder = InstanceBuilder.getInstanceBuilder(result,
                fieldInformation, context, _getModelType(),
                _getFieldCache(fieldInformation.length));

        instanceBuilder.readContent(reader);

        // A completed build hands the builder back through returnInstanceBuilder and returns the
        // object. An incomplete one returns the builder's SOAPDeserializationState instead, so
        // callers must check which they received.
        if (instanceBuilder.isCompleted()) {
            InstanceBuilder.returnInstanceBuilder(instanceBuilder);

            if (state != null) {
                state.setInstance(result);
                state.doneReading();
            }

            return result;
        } else {
            state = instanceBuilder.getState();

            return state;
        }
    }

    public Object deserialize(String content,
        SOAPDeserializationContext context, Class resultClass)
        throws UnmarshalException {
        // The base class returns null for text content.
        return null;
    }

    /**
     * Compatible group type for organising hierarchy of model groups.
     *
     * @return group type
     */
    public int getGroupType() {
        // The base group type is 0.
        return 0;
    }

    /**
     * Checks if current model group can contain element with specified qname. Nested model
     * groups are searched too. Only the local name is compared.
     *
     * @param uri namespace URI
     * @param localName element local name.
     *
     * @return <code>true</code> if model group can contain element.
     */
    public boolean contains(CharArray uri, CharArray localName) {
        // Searches recursively on each call, without the cached index used by contains(String).
        // Models 0 and 1 compare the local name, and every other field model is searched as a
        // nested group in objectValue.
        FieldInfo[] fields = _getFields();

        for (int i = 0; i < fields.length; i++) {
            if ((fields[i].fieldModel == 0) ||
                    (fields[i].fieldModel == 1)) {
                if (localName.equals(fields[i].fieldLocalName)) {
                    return true;
                } else {
                    continue;
                }
            }

            //Remains only model groups
            if (((GeneratedModelGroup)fields[i].objectValue).contains(uri,
                        localName)) {
                return true;
            }
        }

        return false;
    }

    public boolean contains(String uri, String localName) {
        // String form of the search above, with the same model rules and recursion; uri is passed
        // to nested groups unchanged.
        FieldInfo[] fields = _getFields();

        for (int i = 0; i < fields.length; i++) {
            if ((fields[i].fieldModel == 0) ||
                    (fields[i].fieldModel == 1)) {
                if (fields[i].fieldLocalName.equals(localName)) {
                    return true;
                } else {
                    continue;
                }
            }

            //Remains only model groups
            if (((GeneratedModelGroup)fields[i].objectValue).contains(uri,
                        localName)) {
                return true;
            }
        }

        return false;
    }
}
