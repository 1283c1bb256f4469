/*
 * Converts XML Schema anyURI content to and from Java values for SOAP encoding, using DOM nodes,
 * plain strings or a streaming token reader and writer. Serialization writes the value's toString
 * text; a null value is marked with xsi:nil, and when the context asks for type use an xsi:type is
 * added from the stored namespace and local name. Deserialization follows href references to
 * shared content, honours xsi:nil, and records each result against its reference or id in the
 * context so other references resolve to the same object. A result is produced only when the
 * requested type is String; any other type yields null.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class AnyUriSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType implements com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase, com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase, com.sap.engine.services.webservices.jaxrpc.encoding.Initializer {

    /**
     * Qualified schema type name, used for xsi:type output and in unmarshal error messages;
     * getInitParams returns the same pair.
     */
    private String _namespace;
    private String _localName;

    /**
     * Defaults to the XML Schema anyURI type.
     */
    public AnyUriSD() {
        _namespace = "http://www.w3.org/2001/XMLSchema";
        _localName = "anyURI";
    }

    public AnyUriSD(String namespace, String localName) {
        this._namespace = namespace;
        this._localName = localName;
    }

    /**
     * Later xsi:type output and error messages use the new namespace; the local name is kept.
     */
    public void _setDefaultNamespace(String str) {
        _namespace = str;
    }

    public String _d_originalUri() {
        return _namespace;
    }

    protected String _d_originalLocalName() {
        return _localName;
    }

    /**
     * For null, only element nodes get xsi:nil and other node kinds are left as they are. With
     * type use, a non-empty namespace is bound to the prefix tns (for example tns:anyURI). An
     * empty namespace gives a bare local name, and an empty local name writes no xsi:type.
     */
    public void serialize(Object object, Node node, SOAPSerializationContext context) throws MarshalException {
        if (object == null) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
            }
        } else {
            if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
                if (_localName != null && _localName.length() != 0) {
                    if (_namespace != null && _namespace.length() != 0) {
                        ((Element) node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
                        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + _localName);
                    } else {
                        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName);
                    }
                }
            }
            String str = object.toString();
            SerializationUtil._setNodeContent(str, node);
        }
    }

    /**
     * Gives only the text form, with no nil or type marking.
     */
    public String serialize(Object object, SOAPSerializationContext context) throws MarshalException {
        return object.toString();
    }

    public void serialize(Object object, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
        if (object == null) {
            writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
        } else {
            if (context.getTypeUse()) {
                // An existing binding is reused: if the namespace is already bound to xs, the type
                // written is xs:anyURI. Otherwise tns is bound first.
                String str = writer.getPrefixForNamespace(_namespace);
                if (str == null) {
                    str = "tns";
                    writer.setPrefixForNamespace(str, _namespace);
                }
                writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", str + ":" + _localName);
            }
            String str = object.toString();
            writer.writeContent(str);
        }
        // Reached on both the nil and the value path.
        writer.leave();
    }

    /**
     * An href on an element redirects reading to the referenced element. The result is then cached
     * under that reference, so repeated references return one object.
     */
    public Object deserialize(Node node, SOAPDeserializationContext context, Class type) throws UnmarshalException {
        String objectRef = "";
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            objectRef = ((Element) node).getAttribute("href");
            if (objectRef.length() != 0) {
                objectRef = SchemaConstants.getReference(objectRef);
                // A reference that was already resolved returns its cached object without reading
                // any content.
                if (context.isIdResolved(objectRef)) {
                    return context.getIdResolution(objectRef);
                }
                // From here on the referenced element replaces the referencing one, so the nil
                // check and the content read both apply to the shared content.
                node = context.getIdContent(objectRef);
                if (node == null) {
                    throw new XmlUnmarshalException("webservices_3127", objectRef);
                }
            }
            Attr nullAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
            if (nullAttr != null && SchemaConstants.isTrue(nullAttr.getValue())) {
                if (objectRef.length() != 0) {
                    // Records null so that later references to the same id also resolve to null.
                    context.setIdResolution(objectRef, null);
                }
                return null;
            }
        }

        // Content is read even when the type is not String, in which case the result stays null.
        String content = SerializationUtil._getNodeContent(node);
        Object obj = null;
        if (type == String.class) {
            obj = content;
        }
        if (objectRef.length() != 0) {
            context.setIdResolution(objectRef, obj);
        }
        return obj;
    }

    public Object deserialize(String strContent, SOAPDeserializationContext context, Class type) throws UnmarshalException {
        Object obj = null;
        if (type == String.class) {
            obj = strContent;
        }
        return obj;
    }

    /**
     * The reader must be positioned on a start element. Unlike the DOM form, an href here may
     * resolve to a pending state object rather than a value.
     */
    public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class type) throws UnmarshalException {
        int state = reader.getState();
        // 1 = start element
        if (state != 1) {
            throw new XmlUnmarshalException("webservices_3122", 
                                         _namespace, _localName);
        }
        Attributes attributes = reader.getAttributes();
        String id = attributes.getValue("href");
        if (id != null) {
            id = SchemaConstants.getReference(id);
            // This deserializer is registered on the shared state. If the referenced element has
            // not been read yet, the state itself is returned, and the caller must finish it
            // later.
            SOAPDeserializationState sds = context.getStateFor(id);
            sds.setDeserializer(this, type);
            try {
                // Moves past the referencing element, which carries no content of its own.
                reader.next();
                reader.passChars();
            } catch (ParserException e) {
                throw new XmlUnmarshalException("webservices_3125", e);
            }
            if (sds.isComplete()) {
                return sds.getInstance();
            }
            return sds;
        }
        String isNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
        if ((isNull != null) && (SchemaConstants.isTrue(isNull))) {
            // A nil element with an id completes its shared state with null, so that forward
            // references resolve.
            id = attributes.getValue("id");
            if (id != null) {
                SOAPDeserializationState sds = context.getStateFor(id);
                sds.setInstance(null);
            }
            try {
                reader.next();
                reader.passChars();
            } catch (ParserException e) {
                throw new XmlUnmarshalException("webservices_3125", e);
            }
            return null;
        }

        String content;
        try {
            // Reads the text and then expects the end element. Nested child elements leave the
            // reader in another state and raise an error.
            reader.next();
            content = reader.getValuePassChars();
        } catch (ParserException e) {
            throw new XmlUnmarshalException("webservices_3125", e);
        }

        // 2 = end element
        if (reader.getState() != 2) {
            throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
        }

        Object obj = null;
        if (type == String.class) {
            obj = content;
        }

        // The id is looked up only after the content is read. The value then completes any state
        // that earlier href references are waiting on.
        id = attributes.getValue("id");
        if (id != null) {
            SOAPDeserializationState sds = context.getStateFor(id);
            sds.setInstance(obj);
        }
        return obj;
    }

    /**
     * Same order as the two-argument constructor: namespace, then local name.
     */
    public String[] getInitParams() {
        return new String[]{_namespace, _localName};
    }

    public String getMechanismType() {
        return null;
    }
}
