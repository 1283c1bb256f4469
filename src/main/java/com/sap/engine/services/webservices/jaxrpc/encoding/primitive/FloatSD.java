/*
 * Converts between Float values and XML Schema float text for SOAP encoding. The serialize
 * overloads produce a string, writer tokens or DOM node content, each rewriting Java's Infinity
 * spellings to the schema's INF and -INF. Each deserialize overload looks the text up in the
 * static table first, so INF, -INF, NaN and empty text map to shared Float constants. Only other
 * text goes to the Float constructor, with failures wrapped in an unmarshal exception. The DOM and
 * stream reads follow href references and store results by id in the SOAPDeserializationContext. A
 * primitive float target is widened to Float before the type check.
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
import java.util.HashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class FloatSD extends GeneratedSimpleType {
	/**
	 * Prebuilt results for the special lexical forms. Float is immutable, so one instance can
	 * serve every call.
	 */
	private static final Float POSITIVE_INFINITY = new Float(Float.POSITIVE_INFINITY);
	private static final Float NEGATIVE_INFINITY = new Float(Float.NEGATIVE_INFINITY);
	private static final Float NAN = new Float(Float.NaN);
	private static final Float ZERO = new Float(0);
	/**
	 * Maps schema lexical forms to prebuilt Floats. It is filled once in the static initializer
	 * and afterwards only read with get.
	 */
	private static final HashMap table;

	public FloatSD() {
		_d_LocalName = "float";
	}

	/**
	 * Stores a caller-supplied type name in the inherited fields. _d_originalLocalName still
	 * returns float, so the local part of xsi:type output does not change.
	 */
	public FloatSD(String namespace, String localName) {
		_d_Namespace = namespace;
		_d_LocalName = localName;
	}

	public String serialize(Object instance, SOAPSerializationContext ctx) throws MarshalException {
		String res = instance.toString();
		// Float.toString prints Infinity and -Infinity, which the schema float text spells INF and
		// -INF. NaN already matches and passes through unchanged. Example: 1.5f gives "1.5".
		if ("Infinity".equals(res))
			res = "INF";
		if ("-Infinity".equals(res))
			res = "-INF";
		return res;
	}

	public void serialize(Object instance, XMLTokenWriter tokenWriter, SOAPSerializationContext ctx) throws MarshalException, IOException {
    String prefix;
		if (instance == null) {
			tokenWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
		} else {
			if (ctx.getTypeUse()) {
				prefix = tokenWriter.getPrefixForNamespace(_d_originalUri());
				if (prefix == null) {
					prefix = "xs";
					tokenWriter.setPrefixForNamespace(prefix, _d_originalUri());
				}
				tokenWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
			}

			// Same Infinity-to-INF rewrite as the string overload, repeated inline.
			String serializedVal = instance.toString();
			if ("Infinity".equals(serializedVal))
				serializedVal = "INF";
			if ("-Infinity".equals(serializedVal))
				serializedVal = "-INF";
			tokenWriter.writeContent(serializedVal);
		}

		tokenWriter.leave();
	}

	public void serialize(Object instance, Node serialization, SOAPSerializationContext ctx) throws MarshalException {
		if (instance == null) {
			if (serialization.getNodeType() == Node.ELEMENT_NODE)
				((Element)serialization).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			// Writes the fixed xs prefix without checking bindings. Attributes are touched only on
			// element nodes; a null value on another node type changes nothing.
			if (ctx.getTypeUse() && serialization.getNodeType() == Node.ELEMENT_NODE)
				((Element)serialization).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());

			String serializedVal = instance.toString();
			if ("Infinity".equals(serializedVal))
				serializedVal = "INF";
			if ("-Infinity".equals(serializedVal))
				serializedVal = "-INF";
			SerializationUtil._setNodeContent(serializedVal, serialization);
		}
	}

	
	public String _d_originalLocalName() {
		return "float";
	}
	
	public Object deserialize(Node serialization, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		// A primitive float target is swapped for Float, so the check passes for both float and
		// Float destinations, and a Float is returned in either case.
		if (destClass == (Float.TYPE))
			destClass = (floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass;
		super.doInitialUnmarshallCheck(destClass, (floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass);
		
		String id = "";
		if (serialization.getNodeType() == Node.ELEMENT_NODE) {
			id = ((Element)serialization).getAttribute("href");
			if (id.length() != 0) {
				id = SchemaConstants.getReference(id);
				if (ctx.isIdResolved(id))
					return ctx.getIdResolution(id);
				serialization = ctx.getIdContent(id);
				if (serialization == null)
					throw new XmlUnmarshalException("webservices_3127", id);
			}
			
			Attr nilAttr = ((Element)serialization).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
			// Nil counts only when isTrue accepts its value. Otherwise the content is parsed as
			// usual.
			if (nilAttr != null && SchemaConstants.isTrue(nilAttr.getValue())) {
				if (id.length() != 0)
					ctx.setIdResolution(id, null);
				return null;
			}
		}

		String content = SerializationUtil._getNodeContent(serialization);
		Object instance = null;
		// Example: "INF" returns POSITIVE_INFINITY and "" returns ZERO straight from the table.
		// "3.25" misses and goes to new Float. Text the constructor rejects, such as "abc", is
		// wrapped with the destClass name and the content.
		instance = table.get(content);
		if (instance==null) {
			try {
				instance = new Float(content);
			} catch (Exception _ex) {
				throw new XmlUnmarshalException("webservices_3139", _ex, destClass.getName(), content);
			}
		}

		if (id.length() != 0)
			ctx.setIdResolution(id, instance);
		return instance;
	}

	public Object deserialize(XMLTokenReader tokenReader, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		if (destClass == (Float.TYPE))
			destClass = (floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass;
		super.doInitialUnmarshallCheck(destClass, (floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass);
		
		// reader must be positioned on the start tag
		if (tokenReader.getState() != 1)
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
		org.xml.sax.Attributes attrs = tokenReader.getAttributes();
		String id = attrs.getValue("href");
		if (id != null) {
			id = SchemaConstants.getReference(id);
			SOAPDeserializationState state = ctx.getStateFor(id);
			state.setDeserializer(this, destClass);
			try {
				// Steps past the start tag and its characters before returning either the finished
				// instance or the pending state for the referenced id.
				tokenReader.next();
				tokenReader.passChars();
			} catch (ParserException _ex) {
				throw new XmlUnmarshalException("webservices_3125", _ex);
			}
			if (state.isComplete())
				return state.getInstance();
			return state;
		} else {
			// A nil element has null recorded under its own id. Its start tag and characters are
			// skipped before returning.
			String nullState = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
			if (nullState != null && SchemaConstants.isTrue(nullState)) {
				id = attrs.getValue("id");
				if (id != null) {
					SOAPDeserializationState state = ctx.getStateFor(id);
					state.setInstance(null);
				}
				try {
					tokenReader.next();
					tokenReader.passChars();
					return null;
				} catch (ParserException _ex) {
					throw new XmlUnmarshalException("webservices_3125", _ex);
				}
			}
		}
		
		try {
			tokenReader.next();
			// The id variable is reused here to hold the element text, not an identifier; the
			// element's real id is read into docId below.
			id = tokenReader.getValuePassChars();
		} catch (ParserException _ex) {
			throw new XmlUnmarshalException("webservices_3125", _ex);
		}
		// reader must have reached the end tag
		if (tokenReader.getState() != 2)
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
		Object instance = null;
		// Same table-then-constructor lookup as the DOM overload, applied to the element text.
		instance = table.get(id);
		if (instance == null) {
			try {
				instance = new Float(id);
			} catch (Exception _ex) {
				throw new XmlUnmarshalException("webservices_3139", _ex, destClass.getName(), id);
			}
		}
		
		// Publishes the parsed value under this element's id for any href waiting on it.
		String docId = attrs.getValue("id");
		if (docId != null) {
			SOAPDeserializationState state = ctx.getStateFor(docId);
			state.setInstance(instance);
		}
		
		return instance;
	}
	
	public Object deserialize(String lexical, SOAPDeserializationContext ctx, Class destClass) throws UnmarshalException {
		if (destClass == (Float.TYPE))
			destClass = (floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass;
		super.doInitialUnmarshallCheck(destClass, (floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass);
		
		Object instance = null;
		// A null lexical finds no table entry, since null was never stored as a key. new
		// Float(null) then throws, and that exception is wrapped like any other parse failure.
		instance = table.get(lexical);
		if (instance == null) {
			try {
				instance = new Float(lexical);
			} catch (Exception _ex) {
				throw new XmlUnmarshalException("webservices_3139", _ex, destClass.getName(), lexical);
			}
		}
		
		return instance;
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
	
	static {
		table = new HashMap();
		// Keys are exact strings, so lookups are case-sensitive. "inf", for example, misses the
		// table and is left to the Float constructor.
		table.put("INF", POSITIVE_INFINITY);
		table.put("-INF", NEGATIVE_INFINITY);
		table.put("NaN", NAN);
		table.put("",ZERO);
	}
  
  // Class cache
  static Class floatClass;
}
