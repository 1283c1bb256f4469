/*
 * Converts between BigInteger values and XML Schema integer text for SOAP encoding, in both
 * directions. The serialize overloads produce a plain string, tokens on an XMLTokenWriter, or
 * content in a DOM node; the writer and DOM overloads mark null as xsi:nil and add xsi:type when
 * the context asks for type use. The DOM and stream deserializers follow href references to values
 * stored elsewhere and record results by id in the SOAPDeserializationContext, so every reference
 * to one id yields one instance. The lexical overload parses a bare string. Empty content becomes
 * ZERO rather than an error.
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
import java.math.BigInteger;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class IntegerSD extends GeneratedSimpleType {
	/**
	 * Shared result for empty content. BigInteger is immutable, so returning one instance to many
	 * callers lets no caller change another's value.
	 */
	public static final BigInteger ZERO = new BigInteger("0");

	public IntegerSD() {
	}

	/**
	 * For a BigInteger, toString gives the plain decimal form that xs:integer uses, such as 12345
	 * or -7. A null instance throws NullPointerException here instead of being written as nil.
	 */
	public String serialize(Object instance, SOAPSerializationContext ctx) throws MarshalException {
		return instance.toString();
	}

	public void serialize(Object instance, XMLTokenWriter tokenWriter, SOAPSerializationContext ctx) throws MarshalException, IOException {
    String prefix;
		if (instance == null) {
			tokenWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
		} else {
			if (ctx.getTypeUse()) {
				// Reuses any prefix already bound to the schema namespace and binds xs only when
				// none is bound, so the xsi:type value is a QName the writer knows, such as
				// xs:integer.
				prefix = tokenWriter.getPrefixForNamespace(_d_originalUri());
				if (prefix == null) {
					prefix = "xs";
					tokenWriter.setPrefixForNamespace(prefix, _d_originalUri());
				}
				tokenWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
			}

			tokenWriter.writeContent(instance.toString());
		}

		// Runs for nil and non-nil values alike, after every attribute and content write for this
		// value.
		tokenWriter.leave();
	}

	/**
	 * Unlike the stream overload, writes the literal xs prefix without checking namespace
	 * bindings. Attributes are set only when the target is an element; for other node types, only
	 * the text is set, and a null value changes nothing.
	 */
	public void serialize(Object instance, Node serialization, SOAPSerializationContext ctx) throws MarshalException {
		if (instance == null) {
			if (serialization.getNodeType() == Node.ELEMENT_NODE)
				((Element)serialization).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			if (ctx.getTypeUse() && serialization.getNodeType() == Node.ELEMENT_NODE)
				((Element)serialization).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());

			SerializationUtil._setNodeContent(instance.toString(), serialization);
		}
	}

	
	public String _d_originalLocalName() {
		return "integer";
	}
	
	public Object deserialize(Node serialization, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		// Checks destClass against BigInteger before reading anything. The BigInteger Class object
		// is looked up once and cached in bigIntegerClass.
		super.doInitialUnmarshallCheck(destClass, (bigIntegerClass == null) ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass);
		
		String id = "";
		if (serialization.getNodeType() == Node.ELEMENT_NODE) {
			id = ((Element)serialization).getAttribute("href");
			// DOM getAttribute returns an empty string for a missing href, hence the length test.
			// A resolved id returns its cached instance; otherwise the referenced content node
			// replaces serialization and is parsed below.
			if (id.length() != 0) {
				id = SchemaConstants.getReference(id);
				if (ctx.isIdResolved(id))
					return ctx.getIdResolution(id);
				serialization = ctx.getIdContent(id);
				if (serialization == null)
					throw new XmlUnmarshalException("webservices_3127", id);
			}
			
			Attr nilAttr = ((Element)serialization).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
			// Recording null under the id lets later hrefs to the same id return null without
			// reparsing.
			if (nilAttr != null) {
				if (id.length() != 0)
					ctx.setIdResolution(id, null);
				return null;
			}
		}

		String content = SerializationUtil._getNodeContent(serialization);
		Object instance = null;
		// Example: content "" gives ZERO and "42" gives BigInteger 42. Non-numeric text makes the
		// BigInteger constructor throw NumberFormatException, which is not wrapped here.
		if (content.length() == 0)
			instance = ZERO;
		else
			instance = new BigInteger(content);
		if (id.length() != 0)
			ctx.setIdResolution(id, instance);
		return instance;
	}

	public Object deserialize(XMLTokenReader tokenReader, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		super.doInitialUnmarshallCheck(destClass, (bigIntegerClass == null) ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass);
		
		// reader must be positioned on the start tag
		if (tokenReader.getState() != 1)
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
		// Attributes are fetched while the reader is still on the start tag, before any next()
		// call.
		org.xml.sax.Attributes attrs = tokenReader.getAttributes();
		String id = attrs.getValue("href");
		if (id != null) {
			id = SchemaConstants.getReference(id);
			// The referenced value may not be parsed yet. The id's state is given this
			// deserializer and destClass, and the caller gets the finished instance or the pending
			// state object, so callers must handle a SOAPDeserializationState result.
			SOAPDeserializationState state = ctx.getStateFor(id);
			state.setDeserializer(this, destClass);
			try {
				tokenReader.next();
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
		// A nil only counts when isTrue accepts its value. Null is stored in the id's state so
		// that references to it complete with null.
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
		if (value.length() == 0)
			instance = ZERO;
		else
			instance = new BigInteger(value);

		// The element's own id, unlike href, publishes this value to any state waiting on that id.
		id = attrs.getValue("id");
		if (id != null) {
			SOAPDeserializationState state = ctx.getStateFor(id);
			state.setInstance(instance);
		}
		
		return instance;
	}
	
	public Object deserialize(String lexical, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		super.doInitialUnmarshallCheck(destClass, (bigIntegerClass == null) ? (bigIntegerClass = classForName("java.math.BigInteger")) : bigIntegerClass);
		
		// Null or empty input gives ZERO; any other string must be decimal integer text such as
		// "-15".
		return ((lexical == null) || (lexical.length() == 0)) ? ZERO : new BigInteger(lexical);
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so the unmarshal signatures need
	 * not declare ClassNotFoundException.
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
  static Class bigIntegerClass;
}
