/*
 * Serializes and deserializes values of a schema enumeration type identified by the namespace and
 * local name passed to the constructor. Writing uses the value's toString. Reading turns text into
 * an instance of the requested class through SerializationUtil.createEnumeration, which receives
 * both names. The class implements the serializer, deserializer and initializer interfaces
 * directly rather than extending GeneratedSimpleType, and it reports its names through
 * getInitParams. In the token path, empty element text is replaced by the context's defaultValue
 * property when that property is set. References and ids follow the same pattern as the other
 * simple-type serializers.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.Initializer;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class EnumSD implements SerializerBase, DeserializerBase, Initializer {
	/**
	 * Either name may be null or empty. The DOM serializer checks both before writing xsi:type.
	 */
	private String _localName = null;
	private String _namespace = null;

	public EnumSD(String namespace, String name){
		_localName = name;
		_namespace = namespace;
	}

	public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
		if (obj == null) {
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
					"xsi:nil", "true");
			}
		} else {
			// With type use on, xsi:type names the local name in its own namespace.
			if(context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE){
				// With no local name, xsi:type is left out entirely. With a namespace, the element
				// gets its own tns prefix declaration, so a type Color in that namespace is
				// written as xsi:type="tns:Color". Without a namespace, the bare local name is
				// written.
				if(_localName != null && _localName.length() != 0){
					if(_namespace != null && _namespace.length() != 0){
						((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + "tns", _namespace);
 						((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns" + ":" + _localName);
					} else {
						((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName);
					}
				}
			}
			String content = obj.toString();
			SerializationUtil._setNodeContent(content, node);
		}
	}

	/**
	 * obj must be non-null.
	 */
	public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
		return obj.toString();
	}

	public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
		if(obj == null) {
			writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
		} else {
			if(context.getTypeUse()) {
				// The type's own local name and namespace are passed on, either of which may be
				// null.
				SerializationUtil.setTypeUse(writer, _localName, _namespace);
				context.setTypeUse(false);
			}
			String content = obj.toString();
			writer.writeContent(content);
		}
		writer.leave();
	}

	public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
		String href = "";
		if(node.getNodeType() == Node.ELEMENT_NODE){
			// Only element nodes get href and nil handling; other nodes have their content read
			// directly.
			href = ((Element)node).getAttribute("href");
			if(href.length() != 0) {
				href = SchemaConstants.getReference(href);
				if(context.isIdResolved(href)) {
					return context.getIdResolution(href);
				}
				// The referenced node replaces the current one and must be an Element for the cast
				// below.
				node = context.getIdContent(href);
				if(node == null) {
					throw new XmlUnmarshalException("webservices_3127", href);
				}
			}
			// Only a true xsi:nil yields null.
			Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
					"nil");
			if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
				if(href.length() != 0) {
					context.setIdResolution(href, null);
				}
				return null;
			}
		}
		String value = SerializationUtil._getNodeContent(node);
		// createEnumeration receives the raw text, the requested class and both type names, and
		// the result is cached under the href when there is one.
		Object result = SerializationUtil.createEnumeration(value, resultClass, _namespace, _localName);
		if(href.length() != 0) {
			context.setIdResolution(href, result);
		}
		return result;
	}

    public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
        throws UnmarshalException {
        // The string variant does no nil handling or defaultValue substitution.
        return SerializationUtil.createEnumeration(content,resultClass,_namespace,_localName);
    }
    
	public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
		if(reader.getState() != 1) { // reader must be positioned on a start tag
			throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
		}
		Attributes attributes = reader.getAttributes();
		String attr = attributes.getValue("href");
		if(attr != null) { // href case.
			attr = SchemaConstants.getReference(attr);
			// The state for the referenced id is given this deserializer. The caller gets the
			// finished value or, if the target is not yet decoded, the state itself.
			SOAPDeserializationState state = context.getStateFor(attr);
			state.setDeserializer(this, resultClass);
			try {
				reader.next();
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
			if(state.isComplete()) {
				return state.getInstance();
			}
			return state;
		}
		String xsiNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
		// An id on a true-nil element records a null instance, and the element is then skipped.
		if((xsiNull != null) && ((SchemaConstants.isTrue(xsiNull)))) {
			String id = attributes.getValue("id");
			if (id != null) {
				SOAPDeserializationState state = context.getStateFor(id);
				state.setInstance(null);
			}
			try {
				reader.next();
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
			return null;
		}
		try {
		    reader.next();
			attr = reader.getValuePassChars();
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125", p);
		}
		
		if(reader.getState() != 2) { // reader must now be on the element content
			throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
		}

		if(context.getProperty("FormulaUse") != null) {
			// Formula evaluation runs before the empty-text check, so a formula that yields ""
			// also gets the default value.
			attr = SerializationUtil.evaluateFormula(context, attr);
		}
		
		// For an empty element, the defaultValue property replaces the empty text when it is set.
		// It must hold a String, or the cast fails. Without it, "" is passed to createEnumeration.
		if(attr.length() == 0) {
			if(context.getProperty("defaultValue") != null){
				attr = (String) context.getProperty("defaultValue");
			}
		}
		
		Object result = null;

		result = SerializationUtil.createEnumeration(attr, resultClass, _namespace, _localName);

		// An element with an id records the enumeration value in that id's state.
		String id = attributes.getValue("id");
		if (id != null) {
			SOAPDeserializationState state = context.getStateFor(id);
			state.setInstance(result);
		}

		return result;
	}

	public String[] getInitParams() {
		// The names are returned in the constructor's parameter order, namespace first.
		return new String[] {_namespace, _localName};
	}

	public String getMechanismType() {
		return null;
	}
}
