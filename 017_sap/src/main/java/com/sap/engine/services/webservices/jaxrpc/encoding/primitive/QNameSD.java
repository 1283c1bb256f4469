/*
 * Converts javax.xml.namespace.QName values to and from XML text for SOAP encoding, over DOM
 * nodes, a token writer and reader, or plain strings. The two fields hold the schema type name, by
 * default XML Schema's QName, and are used for xsi:type output, error messages and init params. On
 * output, null becomes xsi:nil; when the context's type-use flag is set an xsi:type is added; then
 * the value is written as prefixed text, with a namespace declaration for its prefix. On input,
 * href references are followed through the context, an xsi:nil marker gives null, and the QName is
 * rebuilt by looking up the text's prefix. Results for href or id elements are stored in the
 * context so later references reuse them.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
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

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class QNameSD extends GeneratedSimpleType implements SerializerBase,
		DeserializerBase, Initializer {
	/**
	 * These two fields name the schema type this instance handles, not the namespace or local part
	 * of any serialized value.
	 */
	private String _localName;

	private String _namespace;

	public QNameSD() {
		this._namespace = "http://www.w3.org/2001/XMLSchema";

		this._localName = "QName";
	}

	public QNameSD(String namespace, String localName) {
		this._localName = localName;

		this._namespace = namespace;
	}

	/**
	 * Only the namespace changes; the local name set by the constructor stays.
	 */
	public void _setDefaultNamespace(String namespace) {
		this._namespace = namespace;
	}

	public String _d_originalUri() {
		return this._namespace;
	}

	public String _d_originalLocalName() {
		return this._localName;
	}

	public void serialize(Object obj, Node node, SOAPSerializationContext context)
			throws MarshalException {
		// A null value is marked with xsi:nil="true", and only on element nodes; other node types
		// are left untouched.
		if (obj == null) {
			if (node.getNodeType() == 1) {
				((Element) node).setAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance",
						"xsi:nil", "true");
			}
		} else {
			// The xsi:type written by the branch below stays on the element; nothing is written
			// when no local name is set.
			if ((context.getTypeUse()) && (node.getNodeType() == 1)) {
				if ((this._localName != null)
						&& (this._localName.length() != 0)) {
					// With a type namespace, it is declared under the fixed prefix tns and
					// xsi:type becomes tns:localName; without one, xsi:type is the bare local
					// name.
					if ((this._namespace != null)
							&& (this._namespace.length() != 0)) {
						((Element) node).setAttributeNS(
								"http://www.w3.org/2000/xmlns/", "xmlns:tns",
								this._namespace);

						((Element) node).setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type", "tns:" + this._localName);
					} else {
						((Element) node).setAttributeNS(
								"http://www.w3.org/2001/XMLSchema-instance",
								"xsi:type", this._localName);
					}

				}
			}

			// A non-null value that is not a QName adds no content, only any xsi:type written
			// above.
			if ((obj instanceof QName)) {
				QName qname = (QName) obj;
				String localPart = qname.getLocalPart();
				String namespace = qname.getNamespaceURI();

				// An empty or null local part leaves the node without content.
				if ((localPart == null) || (localPart.length() == 0)) {
					return;
				}
				String prefix = DOM.qnameToPrefix(localPart);

				// If the local part yields no prefix, the fixed prefix pns is used, e.g. local
				// part item in namespace N is written as text pns:item with xmlns:pns=N.
				if ((namespace != null) && (namespace.length() > 0)) {
					if ((prefix == null) || (prefix.length() == 0)) {
						prefix = "pns";

						localPart = prefix + ":" + localPart;
					}

					// The declaration goes only on element nodes, but the content is set for any
					// node type.
					if (node.getNodeType() == 1) {
						((Element) node).setAttributeNS(
								"http://www.w3.org/2000/xmlns/", "xmlns:"
										+ prefix, namespace);
					}

					SerializationUtil._setNodeContent(localPart, node);
				} else {
					// Without a namespace the local part is written unprefixed.
					SerializationUtil._setNodeContent(qname.getLocalPart(),
							node);
				}
			}
		}
	}

	/**
	 * The string form keeps only the local part: the namespace is dropped, and a non-QName value
	 * gives null.
	 */
	public String serialize(Object obj, SOAPSerializationContext context)
			throws MarshalException {
		if ((obj instanceof QName)) {
			QName qname = (QName) obj;
			return qname.getLocalPart();
		}

		return null;
	}

	public void serialize(Object obj, XMLTokenWriter writer,
			SOAPSerializationContext context) throws MarshalException,
			IOException {
		if (obj == null) {
			writer.writeAttribute(
					"http://www.w3.org/2001/XMLSchema-instance", "nil",
					"true");
		} else {
			// The type-use flag is cleared after the type is written, so later serializers using
			// the same context see it off unless it is set again.
			if (context.getTypeUse()) {
				SerializationUtil.setTypeUse(writer, this._localName,
						this._namespace);

				context.setTypeUse(false);
			}

			if ((obj instanceof QName)) {
				QName qname = (QName) obj;
				String localPart = qname.getLocalPart();
				String namespace = qname.getNamespaceURI();

				if ((localPart != null) && (localPart.length() != 0)) {
					String prefix = DOM.qnameToPrefix(localPart);

					if ((namespace != null) && (namespace.length() > 0)) {
						if ((prefix == null) || (prefix.length() == 0)) {
							prefix = "pns";

							localPart = prefix + ":" + localPart;
						}

						// The prefix is registered with the writer for the namespace before the
						// prefixed text is written.
						writer.setPrefixForNamespace(prefix, namespace);

						writer.writeContent(localPart);
					} else {
						writer.writeContent(localPart);
					}
				}
			}
		}
		// leave() is reached on each path, including null values and non-QName objects.
		writer.leave();
	}

	public Object deserialize(Node node, SOAPDeserializationContext context,
			Class resultClass) throws UnmarshalException {
		doInitialUnmarshallCheck(resultClass, QName.class);

		// An empty href means "no reference" in all later checks.
		String href = "";

		if (node.getNodeType() == 1) {
			href = ((Element) node).getAttribute("href");

			if (href.length() != 0) {
				href = SchemaConstants.getReference(href);

				// A reference already resolved returns the stored result without reading any node.
				if (context.isIdResolved(href)) {
					return context.getIdResolution(href);
				}

				// Otherwise the referenced content node replaces the given one, and the nil check
				// and text below apply to it.
				node = context.getIdContent(href);

				if (node == null) {
					throw new XmlUnmarshalException(
							"webservices_3127", href);
				}
			}

			Attr nil = ((Element) node).getAttributeNodeNS(
					"http://www.w3.org/2001/XMLSchema-instance", "nil");

			// Any xsi:nil attribute, whatever its value, gives null, and null is stored for the
			// reference.
			if (nil != null) {
				if (href.length() != 0) {
					context.setIdResolution(href, null);
				}
				return null;
			}
		}

		String value = SerializationUtil._getNodeContent(node).trim();

		Object result = null;

		// Only for QName as the result class is a value built; otherwise result stays null, and
		// that null is stored for the reference.
		if (resultClass == QName.class) {
			String prefix = DOM.qnameToPrefix(value);
			// The prefix split from the text is resolved against the node, and the QName gets that
			// URI and the text's local name.
			String uri = DOM.prefixToURI(prefix, node);
			result = new QName(uri, DOM.qnameToLocalName(value));
		}

		if (href.length() != 0) {
			context.setIdResolution(href, result);
		}

		return result;
	}

	public Object deserialize(String content,
			SOAPDeserializationContext context, Class resultClass)
			throws UnmarshalException {
		// The namespace is always null here; only the local name from the trimmed text is kept, so
		// content must be non-null.
		return new QName(null, DOM.qnameToLocalName(content.trim()));
	}

	public Object deserialize(XMLTokenReader reader,
			SOAPDeserializationContext context, Class resultClass)
			throws UnmarshalException {
		doInitialUnmarshallCheck(resultClass, QName.class);

		// The reader must be in state 1 on entry; otherwise the error names this schema type.
		if (reader.getState() != 1) {
			throw new XmlUnmarshalException("webservices_3122",
					this._namespace, this._localName);
		}

		Attributes attributes = reader.getAttributes();

		String attr = attributes.getValue("href");

		// For an href, this deserializer and result class are registered on the state for the
		// reference and the element is skipped; a complete state yields its instance, otherwise
		// the pending state object itself is returned.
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

		String xsiNull = attributes.getValue(
				"http://www.w3.org/2001/XMLSchema-instance", "nil");

		// A true xsi:nil records null under the element's id, skips the element and returns null.
		if ((xsiNull != null) && (SchemaConstants.isTrue(xsiNull))) {
			String id = attributes.getValue("id");

			if (id != null) {
				SOAPDeserializationState state = context.getStateFor(id);
				state.setInstance(null);
			}
			try {
				reader.next();
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException(
						"webservices_3125", e);
			}
			return null;
		}
		
		try {
			reader.next();
			// The text content is read and trimmed; afterwards the reader must be in state 2.
			attr = reader.getValuePassChars().trim();
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125",
					p);
		}

		if (reader.getState() != 2) {
			throw new XmlUnmarshalException("webservices_3122",
					this._namespace, this._localName);
		}

		// When the FormulaUse property is set, the text is replaced by the formula result before
		// it is parsed.
		if (context.getProperty("FormulaUse") != null) {
			attr = SerializationUtil.evaluateFormula(context, attr);
		}

		Object result = null;
		String prefix = DOM.qnameToPrefix(attr);
		String uri = null;

		// The prefix is looked up first among this element's own xmlns attributes and then in the
		// reader's prefix mappings; text without a prefix leaves the URI null.
		if ((prefix != null) && (prefix.length() != 0)) {
			uri = attributes.getValue("http://www.w3.org/2000/xmlns/", prefix
					.trim());

			if (uri == null) {
				uri = reader.getPrefixMapping(prefix);
			}
		}

		result = new QName(uri, DOM.qnameToLocalName(attr));

		String id = attributes.getValue("id");

		// The result is stored under the element's id so that later href references to it resolve
		// to this value.
		if (id != null) {
			SOAPDeserializationState state = context.getStateFor(id);
			state.setInstance(result);
		}

		return result;
	}

	public String[] getInitParams() {
		// The order, namespace then local name, matches the two-argument constructor.
		return new String[] { this._namespace, this._localName };
	}

	public String getMechanismType() {
		return null;
	}
}
