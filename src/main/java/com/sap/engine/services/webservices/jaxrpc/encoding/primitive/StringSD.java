/*
 * Converts strings between Java and XML text over DOM nodes, a token stream or plain strings, and
 * on input can also produce a single Character. A trim flag, off by default, strips leading and
 * trailing whitespace in each serialize and deserialize form. Null is written as xsi:nil, and an
 * xsi:type is added when the context's type-use flag is set. Deserialization follows href
 * references and stores results under the reference or id so that later references get the same
 * value. A Character or char result class turns the text into its first character, or '\0' when
 * the text is empty.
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

public class StringSD extends GeneratedSimpleType {
	protected final static String LOCAL_NAME = "string";

	/**
	 * Off by default, so text passes through with its whitespace intact.
	 */
	private boolean trim = false;

	public void setTrim(boolean trim) {
		this.trim = trim;
	}

	public boolean getTrim() {
		return trim;
	}

	/**
	 * Only the local name is set; the namespace keeps whatever the base class holds.
	 */
	public StringSD() {
		this._d_LocalName = "string";
	}

	public StringSD(String namespace, String localName) {
		this._d_Namespace = namespace;

		this._d_LocalName = localName;
	}

	/**
	 * obj must be non-null; any object is written through its toString.
	 */
	public String serialize(Object obj, SOAPSerializationContext context)
			throws MarshalException {
		if (this.trim) {
			return obj.toString().trim();
		}

		return obj.toString();
	}

	public void serialize(Object obj, XMLTokenWriter writer,
			SOAPSerializationContext context) throws MarshalException,
			IOException {
		if (obj == null) {
			writer.writeAttribute(
					"http://www.w3.org/2001/XMLSchema-instance", "nil",
					"true");
		} else {
			// As in the other stream serializers, the type-use flag is cleared once the type is
			// written.
			if (context.getTypeUse()) {
				SerializationUtil.setTypeUse(writer,
						_d_originalLocalName(), _d_originalUri());

				context.setTypeUse(false);
			}

			if (this.trim) {
				writer.writeContent(obj.toString().trim());
			} else {
				writer.writeContent(obj.toString());
			}
		}
		// leave() is reached for null and non-null values alike.
		writer.leave();
	}

	public void serialize(Object obj, Node node,
			SOAPSerializationContext context) throws MarshalException {
		if (obj == null) {
			if (node.getNodeType() == 1) {
				((Element) node).setAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance",
						"xsi:nil", "true");
			}
		} else {
			// This DOM form writes xsi:type with the fixed prefix xs, without declaring it here,
			// and leaves the type-use flag set.
			if ((context.getTypeUse()) && (node.getNodeType() == 1)) {
				((Element) node).setAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance",
						"xsi:type",
						"xs:" + _d_originalLocalName());
			}

			if (this.trim) {
				SerializationUtil._setNodeContent(obj.toString().trim(),
						node);
			} else {
				SerializationUtil._setNodeContent(obj.toString(), node);
			}
		}
	}

	public Object deserialize(Node node, SOAPDeserializationContext context,
			Class resultClass) throws UnmarshalException {
		// A null result class is rejected before the node is looked at.
		if (resultClass == null) {
			throw new XmlUnmarshalException(
					"webservices_3111");
		}

		if (node.getNodeType() == 1) {
			Attr nil = ((Element) node).getAttributeNodeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "nil");

			// A true xsi:nil attribute means null, before href is looked at.
			if ((nil != null) && (SchemaConstants.isTrue(nil.getValue()))) {
				return null;
			}

			Object result;
			String href = ((Element) node).getAttribute("href");

			if (href.length() != 0) {
				// A leading # is stripped directly, e.g. #id1 becomes id1.
				if (href.startsWith("#")) {
					href = href.substring(1);
				}

				// A stored resolution is returned as it is, already converted to Character where
				// needed.
				if (context.isIdResolved(href)) {
					result = context.getIdResolution(href);
				} else {
					node = context.getIdContent(href);

					if (node == null) {
						throw new XmlUnmarshalException(
								"webservices_3127", href);
					}

					if (this.trim) {
						result = super._getNodeContent(node).trim();
					} else {
						result = super._getNodeContent(node);
					}

					// For Character results, e.g. text abc gives 'a' and empty text gives '\0'.
					if ((resultClass == Character.class)
							|| (resultClass == Character.TYPE)) {
						String text = (String) result;

						if (text.length() != 0) {
							result = new Character(text.charAt(0));
						} else {
							result = new Character('\000');
						}

					}

					// The converted value is stored, so later references to the same id get the
					// Character too.
					context.setIdResolution(href, result);
				}

				return result;
			}

			result = null;

			if (this.trim) {
				result = super._getNodeContent(node).trim();
			} else {
				result = super._getNodeContent(node);
			}

			if ((resultClass == Character.class)
					|| (resultClass == Character.TYPE)) {
				String text = (String) result;

				if (text.length() != 0) {
					result = new Character(text.charAt(0));
				} else {
					result = new Character('\000');
				}

			}

			return result;
		}

		// Non-element nodes are read directly, with no nil or href check.
		Object result = null;

		if (this.trim) {
			result = super._getNodeContent(node).trim();
		} else {
			result = super._getNodeContent(node);
		}

		if ((resultClass == Character.class)
				|| (resultClass == Character.TYPE)) {
			String text = (String) result;

			if (text.length() != 0) {
				result = new Character(text.charAt(0));
			} else {
				result = new Character('\000');
			}

		}

		return result;
	}

	public Object deserialize(XMLTokenReader reader,
			SOAPDeserializationContext context, Class resultClass)
			throws UnmarshalException {
		// The reader must be in state 1 on entry, and in state 2 once the text has been read.
		if (reader.getState() != 1) {
			throw new XmlUnmarshalException("webservices_3122",
					_d_originalUri(), _d_originalLocalName());
		}

		Attributes attributes = reader.getAttributes();

		String attr = attributes.getValue("href");

		// An href registers this deserializer on the state for the reference and skips the
		// element, returning the instance if it is already complete or otherwise the pending
		// state.
		if (attr != null) {
			attr = SchemaConstants.getReference(attr);

			SOAPDeserializationState state = context.getStateFor(attr);
			state.setDeserializer(this, resultClass);
			try {
				reader.next();
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException(
						"webservices_3125", e);
			}

			if (state.isComplete()) {
				return state.getInstance();
			}

			return state;
		}
		
		try {
			reader.next();
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125",
					p);
		}

		attr = attributes.getValue(
				"http://www.w3.org/2001/XMLSchema-instance", "nil");

		// A true xsi:nil stores null under the element's id and returns null.
		if ((attr != null) && (SchemaConstants.isTrue(attr))) {
			String id = attributes.getValue("id");

			if (id != null) {
				SOAPDeserializationState state = context.getStateFor(id);
				state.setInstance(null);
			}

			return null;
		}

		Object content = null;
		try {
			if (this.trim) {
				content = reader.getValuePassChars().trim();
			} else {
				content = reader.getValuePassChars();
			}
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125",
					p);
		}
		
		if (reader.getState() != 2) {
			throw new XmlUnmarshalException("webservices_3122",
					_d_originalUri(), _d_originalLocalName());
		}

		// The formula is applied after trimming and before the default-value and Character steps.
		if (context.getProperty("FormulaUse") != null) {
			content = SerializationUtil.evaluateFormula(context,
					(String) content);
		}

		// Empty text is replaced by the defaultValue property when it is set, before any Character
		// conversion, e.g. empty text with default x gives 'x' for a char result.
		if ((content.toString().length() == 0)
				&& (context.getProperty("defaultValue") != null)) {
			content = (String) context.getProperty("defaultValue");
		}

		if ((resultClass == Character.class)
				|| (resultClass == Character.TYPE)) {
			String text = (String) content;

			if (text.length() != 0) {
				content = new Character(text.charAt(0));
			} else {
				content = new Character('\000');
			}

		}

		attr = attributes.getValue("id");

		// The value stored under the id is the final one, after default and Character conversion.
		if (attr != null) {
			SOAPDeserializationState state = context.getStateFor(attr);
			state.setInstance(content);
		}

		return content;
	}

	public Object deserialize(String content,
			SOAPDeserializationContext context, Class resultClass)
			throws UnmarshalException {
		// Trimming happens before the first character is taken, e.g. "  b" with trim on gives 'b',
		// with trim off gives ' '.
		if ((content != null)
				&& ((resultClass == Character.class) || (resultClass == Character.TYPE))) {
			if (trim) {
				content = content.trim();
			}

			if (content.length() != 0) {
				return new Character(content.charAt(0));
			}

			return new Character('\000');
		}

		// Null content with a non-character result class is returned as null only while trim is
		// off.
		if (trim) {
			return content.trim();
		}

		return content;
	}

}
