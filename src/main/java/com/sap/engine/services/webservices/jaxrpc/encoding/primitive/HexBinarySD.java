/*
 * Converts between byte arrays and XML Schema hexBinary text for SOAP encoding, handing the hex
 * encoding and decoding to SerializationUtil. The serialize overloads produce a string, CDATA
 * content on an XMLTokenWriter, or DOM node text. The writer and DOM overloads emit xsi:nil for
 * null and xsi:type when the context asks for type use. The DOM and stream deserializers follow
 * href references and record results by id in the SOAPDeserializationContext. Every deserialize
 * overload checks its target against byte[] before parsing.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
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

public class HexBinarySD extends GeneratedSimpleType {
	public HexBinarySD() {
		_d_LocalName = "hexBinary";
	}

	/**
	 * Stores a caller-supplied type name in the inherited fields. _d_originalLocalName still
	 * returns hexBinary for the xsi:type local part.
	 */
	public HexBinarySD(String namespace, String localName) {
		_d_Namespace = namespace;
		_d_LocalName = localName;
	}
	
	public String serialize(Object instance, SOAPSerializationContext ctx) throws MarshalException {
		// The instance is cast to byte[], so an object of another type throws ClassCastException.
		return new String(SerializationUtil.encodeHex((byte[])instance));
	}

	public void serialize(Object instance, XMLTokenWriter tokenWriter, SOAPSerializationContext ctx) throws MarshalException, IOException {
    String prefix;
		if (instance == null) {
			tokenWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
		} else {
			if (ctx.getTypeUse()) {
				// Reuses the prefix already bound to the schema namespace and binds xs only when
				// none exists.
				prefix = tokenWriter.getPrefixForNamespace(_d_originalUri());
				if (prefix == null) {
					prefix = "xs";
					tokenWriter.setPrefixForNamespace(prefix, _d_originalUri());
				}
				tokenWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
			}

			// Writes through writeContentCData and passes the encodeHex result directly, without
			// the String conversion used by the other two overloads.
			tokenWriter.writeContentCData(SerializationUtil.encodeHex((byte[])instance));
		}

		tokenWriter.leave();
	}

	public void serialize(Object instance, Node serialization, SOAPSerializationContext ctx) throws MarshalException {
		if (instance == null) {
			if (serialization.getNodeType() == Node.ELEMENT_NODE)
				((Element)serialization).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			// Uses the literal xs prefix without checking bindings, and sets attributes only on
			// element nodes.
			if (ctx.getTypeUse() && serialization.getNodeType() == Node.ELEMENT_NODE)
				((Element)serialization).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());

			SerializationUtil._setNodeContent(new String(SerializationUtil.encodeHex((byte[])instance)), serialization);
		}
	}

	
	public String _d_originalLocalName() {
		return "hexBinary";
	}
	
	public Object deserialize(Node serialization, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		// "[B" is the JVM binary name for byte[], so Class.forName returns byte[].class. It is
		// cached in byteArrayClass after the first lookup.
		super.doInitialUnmarshallCheck(destClass, (byteArrayClass == null) ? (byteArrayClass = classForName("[B")) : byteArrayClass);
		
		String id = "";
		if (serialization.getNodeType() == Node.ELEMENT_NODE) {
			id = ((Element)serialization).getAttribute("href");
			// A missing href reads as an empty string. A resolved id returns its cached array;
			// otherwise the referenced node is decoded in place of this one.
			if (id.length() != 0) {
				id = SchemaConstants.getReference(id);
				if (ctx.isIdResolved(id))
					return ctx.getIdResolution(id);
				serialization = ctx.getIdContent(id);
				if (serialization == null)
					throw new XmlUnmarshalException("webservices_3127", id);
			}
			
			Attr nilAttr = ((Element)serialization).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
			// Nil counts only when isTrue accepts its value, and null is recorded under any
			// referenced id.
			if (nilAttr != null && SchemaConstants.isTrue(nilAttr.getValue())) {
				if (id.length() != 0)
					ctx.setIdResolution(id, null);
				return null;
			}
		}

		String content = SerializationUtil._getNodeContent(serialization);
		// No table lookup or default applies here, unlike the numeric converters. Empty or
		// malformed hex gets whatever decodeHex gives or throws.
		Object instance = SerializationUtil.decodeHex(content);
		if (id.length() != 0)
			ctx.setIdResolution(id, instance);
		return instance;
	}

	public Object deserialize(XMLTokenReader tokenReader, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		super.doInitialUnmarshallCheck(destClass, (byteArrayClass == null) ? (byteArrayClass = classForName("[B")) : byteArrayClass);
		
		// reader must be positioned on the start tag
		if (tokenReader.getState() != 1)
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
		org.xml.sax.Attributes attrs = tokenReader.getAttributes();
		String id = attrs.getValue("href");
		if (id != null) {
			id = SchemaConstants.getReference(id);
			SOAPDeserializationState state = ctx.getStateFor(id);
			// The referenced element may come later in the stream. Its state is given this
			// deserializer and destClass, and the caller gets the finished array or the pending
			// state object.
			state.setDeserializer(this, destClass);
			try {
				tokenReader.next();
				tokenReader.passChars();
			} catch (ParserException _ex) {
				throw new XmlUnmarshalException("webservices_3125", _ex);
			}
			if (state.isComplete())
				return state.getInstance();
			return state;
		}
		
		try {
			tokenReader.next();
		} catch (ParserException _ex) {
			throw new XmlUnmarshalException("webservices_3125", _ex);
		}
		
		String nilValue = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
		// A nil that isTrue accepts records null under the element's own id and returns null.
		if (nilValue != null && SchemaConstants.isTrue(nilValue)) {
			id = attrs.getValue("id");
			if (id != null) {
				SOAPDeserializationState state = ctx.getStateFor(id);
				state.setInstance(null);
			}
			return null;
		}

		String value = null;
		try {
			value = tokenReader.getValuePassChars();
		} catch (ParserException _ex) {
			throw new XmlUnmarshalException("webservices_3125", _ex);
		}
		// reader must have reached the end tag
		if (tokenReader.getState() != 2)
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());

		Object instance = null;
		instance = SerializationUtil.decodeHex(value);

		// The element's own id publishes the decoded array to any state waiting on it.
		id = attrs.getValue("id");
		if (id != null) {
			SOAPDeserializationState state = ctx.getStateFor(id);
			state.setInstance(instance);
		}
		
		return instance;
	}

	public Object deserialize(String lexical, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		super.doInitialUnmarshallCheck(destClass, (byteArrayClass == null) ? (byteArrayClass = classForName("[B")) : byteArrayClass);
		// No null or empty shortcut: the lexical text goes straight to decodeHex.
		return SerializationUtil.decodeHex(lexical);
	}

	/**
	 * Converts a missing class into NoClassDefFoundError, so callers need not declare
	 * ClassNotFoundException.
	 */
	static Class classForName(String call) {
		try {
			return Class.forName(call);
		}
		catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

  
  // Class cache
  static Class byteArrayClass;
}
