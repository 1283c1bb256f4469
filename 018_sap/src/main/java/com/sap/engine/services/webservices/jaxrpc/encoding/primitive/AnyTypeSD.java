/*
 * Serializes and deserializes xsd:anyType values, or another type name given to the constructor.
 * Mapped values go to their type's own serializer or deserializer, and unmapped DOM content is
 * carried through as XML. Serialization finds the object's schema type, either its own for a
 * GenericObject in the streaming path or the type mapped to its class, and delegates. With no
 * mapping, it copies an Element's attributes and children or a Text node into the output, and
 * writes xsi:nil for anything else. Deserialization yields a value only for Object or, in
 * streaming mode, Node targets. It uses xsi:type to pick a mapped deserializer, or returns the raw
 * content as a DOM tree.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;

public class AnyTypeSD extends GeneratedSimpleType {
	public AnyTypeSD(){
		_d_LocalName="anyType";
	}
	/**
	 * Lets the same serializer stand for a type name other than anyType.
	 */
	public AnyTypeSD(final String uri, final String localname){
		_d_LocalName=localname;
		_d_Namespace=uri;
	}

  /**
   * In the DOM path the tns prefix and xsi:type are written only when _d_originalUri is non-empty.
   * Unmapped values are copied into the target node rather than given a type.
   */
  public void serialize(final Object obj, final Node node, final SOAPSerializationContext ctx) throws MarshalException{
		//set nil
		if (obj == null){
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			}

			return;
		}else {
			Class cl = obj.getClass();
			TypeMappingImpl tmi = (TypeMappingImpl)ctx.getTypeMapping();
			//set type
			QName qn = tmi.getDefaultSchemaType(getJavaClassDeclaration(cl));
			if (qn != null){
				if(_d_originalUri() != null && _d_originalUri().length() != 0) {
					Element elem = (Element)node;
					elem.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", qn.getNamespaceURI());
					elem.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
							"tns:" + qn.getLocalPart());
				}

				// The serializer comes from the type mapping's factory for this class and schema
				// type; a missing factory raises an error that names both.
				SerializerFactory sf = tmi.getSerializer(cl, qn);
				if(sf == null) {
					throw new XmlMarshalException("webservices_3104", qn.getNamespaceURI(),
												  qn.getLocalPart(), cl.getName());
				}

				SerializerBase serializer = (SerializerBase)sf.getSerializerAs(null);
				serializer.serialize(obj, node, ctx);
			}else {
				if(node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element)node;
					// Unmapped DOM content is copied into the target document, so the source keeps
					// its children and none is skipped.
					if(obj instanceof Element) {
						// Each child is imported deep into the target element's document, so the
						// source element keeps its children and no node moves between documents.
						NodeList nl = ((Element)obj).getChildNodes();
						for(int i = 0; i<nl.getLength(); i++) {
							element.appendChild(element.getOwnerDocument().importNode(nl.item(i), true));
						}
					} else if(obj instanceof CDATASection) {
						// This branch comes before the Text test because CDATASection is a
						// subinterface of Text; in the other order a CDATA section would be
						// written as plain text.
						element.appendChild(element.getOwnerDocument().createCDATASection(((CDATASection)obj).getData()));
					} else if(obj instanceof Text) {
						element.appendChild(element.getOwnerDocument().createTextNode(((Text)obj).getData()));
					}else {
						element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
					}
				}
			}
		}
  }

  /**
   * Streaming path. Mapped objects go to the XML type mapping's serializer for their class;
   * unmapped Elements and Text nodes are written out directly, and anything else gets xsi:nil.
   */
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext ctx) throws MarshalException, IOException {
		//set nil
		if (obj == null) {
			writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
			writer.leave();
			return;
		}

		Class cl = obj.getClass();
		TypeMappingImpl tmi = (TypeMappingImpl)ctx.getTypeMapping();
		
		QName qn = null;
		// if obj is a generateObject, then, by definition, the qname 
		// is its type, no need to search the type mapping
		if (obj instanceof GenericObject) {
			qn = ((GenericObject) obj)._getObjectType();
		} else {
			qn = tmi.getDefaultSchemaType(getJavaClassDeclaration(cl));
		}

		if (qn != null){
			// A schema type with no XML type mapping is an error here, while the DOM path looks up
			// a serializer factory instead.
			XMLTypeMapping xmlTM = tmi.getXmlTypeMapping(qn);
			if(xmlTM == null) {
				throw new XmlMarshalException("webservices_3104", qn.getNamespaceURI(),
											  qn.getLocalPart(), cl.getName());
			}
			
			SerializerBase sb = xmlTM.getSerializer (cl);
			ctx.setTypeUse(true);
			sb.serialize(obj, writer, ctx);
		}else {
			if (obj instanceof Element){
				NamedNodeMap nnm = ((Element)obj).getAttributes();
				for(int i = 0; i<nnm.getLength(); i++) {
					Attr at = (Attr)nnm.item(i);
					// A prefix declaration such as xmlns:a is not written as an attribute; it is
					// registered on the writer when the writer maps that namespace to a different
					// prefix.
					if(at.getName().startsWith("xmlns:")) {
						String dprefix = DOM.qnameToLocalName(at.getName());
						String dnamespace = at.getValue();
						String prefix = writer.getPrefixForNamespace(dnamespace);
						if(!dprefix.equals(prefix)) {
							writer.setPrefixForNamespace(dprefix, dnamespace);
						}
					}else {
						// A default-namespace xmlns declaration is dropped; any other attribute is
						// copied with its namespace, local name and value.
						if(!"xmlns".equals(at.getName())) {
							writer.writeAttribute(at.getNamespaceURI(), at.getLocalName(), at.getValue());
						}
					}

				}
				NodeList nl = ((Element)obj).getChildNodes();
				for(int i = 0; i<nl.getLength(); i++) {
					XMLTokenWriterImpl.outputDomToWriter(writer, nl.item(i));
				}
				writer.leave();
			}else if (obj instanceof Text){
				// A CDATASection also lands here, since it is a Text.
				XMLTokenWriterImpl.outputDomToWriter(writer, (Text)obj);
				writer.leave();
			}else {
				writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
				writer.leave();
			}
		}
  }

	/**
	 * Same naming as in AbstractTypeSD: array classes become the component class name followed by
	 * one "[]" for each dimension.
	 */
	private String getJavaClassDeclaration(Class cl) {
	int dim = 0;

	while (cl.isArray()) {
	  cl = cl.getComponentType();
	  dim++;
	}

	String res = cl.getName();

	for (int i = 0; i < dim; i++) {
	  res += "[]";
	}

	return res;
  }

  /**
   * Uses the object's toString, with no type lookup.
   */
  public String serialize(Object obj, SOAPSerializationContext ctx) throws MarshalException{
		return obj.toString();
  }

  /**
   * Any xsi:nil attribute gives null whatever its value, unlike the streaming path, which accepts
   * only "true" or "1". Only an Object target with an xsi:type mapped to a Java type yields a
   * value; every other case returns null.
   */
  public Object deserialize(final Node node, SOAPDeserializationContext ctx, Class instanceClass) throws UnmarshalException {
		if(instanceClass == null) {
			throw new XmlUnmarshalException("webservices_3111");
		}
		if(node.getNodeType() != Node.ELEMENT_NODE) {
			throw new XmlUnmarshalException("webservices_3114");
		}
		TypeMappingImpl tmi = (TypeMappingImpl)ctx.getTypeMapping();

		if(tmi == null) {
			throw new XmlUnmarshalException("webservices_3113");
		}
		Element elem = (Element)node;
		Attr attr = elem.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
		if(attr != null) {
			return null;
		}else {
			if(instanceClass == Object.class) {
				String str = elem.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
				if(str.length() == 0) {
					return null;
				}else {
					String uri = DOM.prefixToURI(DOM.qnameToPrefix(str), elem);
					String ln = DOM.qnameToLocalName(str);
					QName qn = new QName(uri, ln);
					String javaType = tmi.getDefaultJavaType(qn);
					if(null != javaType) {
						ClassLoader cl = ctx.getApplClassLoader();
						if(cl == null) {
							cl = getClass().getClassLoader();
						}

						// The class comes from the type mapping with the chosen loader. A missing
						// deserializer factory raises an error naming the XML type and class.
						Class c = tmi.getJavaClass(javaType, cl);
						DeserializerFactory df = tmi.getDeserializer(c, qn);
						if(df == null) {
							throw new XmlUnmarshalException("webservices_3105", uri, ln, c);
						}
						DeserializerBase db = (DeserializerBase)df.getDeserializerAs(null);
						return db.deserialize(elem, ctx, c);
					}else {
						return null;
					}
				}
			}
		}

		return null;
  }

  /**
   * For an Object target, a missing xsi:type returns the element as a DOM tree, and a mapped
   * xsi:type delegates to that type's deserializer. A Node target always returns the DOM tree.
   * Everything else skips the element and returns null.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext ctx, Class deserType) throws UnmarshalException {
		if(deserType == null) {
			throw new XmlUnmarshalException("webservices_3111");
		}
		int state = reader.getState();
		// reader must be positioned on a start element
		if(state != 1) {
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
		}
		
		TypeMappingImpl tmi = (TypeMappingImpl)ctx.getTypeMapping();

		if(tmi == null) {
			throw new XmlUnmarshalException("webservices_3113");
		}
		
		Attributes attr = reader.getAttributes();
		String nil = attr.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
		// Nil counts only for "true" or "1"; the reader is advanced past the element before null
		// is returned.
		if("true".equals(nil) || "1".equals(nil)) {
			try {
				reader.next();
				return null;
			} catch (ParserException p) {
				throw new XmlUnmarshalException("webservices_3125", p);
			}
		}else {
			if(deserType == Object.class) {
				final String str = attr.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
				if(str == null) {
					// With no xsi:type the content is kept as raw XML, built as nodes of a new
					// document.
					final Document doc = new DocumentImpl();
					try {
						return reader.getDOMRepresentation(doc);
					} catch (ParserException p) {
						throw new XmlUnmarshalException("webservices_3125", p);
					}
				}else {
					String str1 = reader.getPrefixMapping(DOM.qnameToPrefix(str));
					String ln = DOM.qnameToLocalName(str);
					QName qn = new QName(str1, ln);
					String javaType = tmi.getDefaultJavaType(qn);
					if(null != javaType) {
						ClassLoader cl = ctx.getApplClassLoader();
						if(cl == null) {
							cl = getClass().getClassLoader();
						}
						Class c = tmi.getJavaClass(javaType, cl);
						DeserializerFactory df = tmi.getDeserializer(c, qn);
						if(df == null) {
							throw new XmlUnmarshalException("webservices_3105", str1, ln, c);
						}
						DeserializerBase db = (DeserializerBase)df.getDeserializerAs(null);
						return db.deserialize(reader, ctx, c);
					}else {
						// An XML type with no Java type but an existing XML mapping falls through
						// to the skip below and yields null; only a type unknown to both mappings
						// is an error.
						XMLTypeMapping xmlTM = tmi.getXmlTypeMapping(qn);
						if(xmlTM == null) {
							throw new XmlUnmarshalException("webservices_3105", qn.getNamespaceURI(), 
														   qn.getLocalPart(), deserType.getName());
						}
 					}
 				}
			}else if(deserType == Node.class) {
				final Document doc = new DocumentImpl();
				try {
					return reader.getDOMRepresentation(doc);
				} catch (ParserException p) {
					throw new XmlUnmarshalException("webservices_3125", p);
				}
			}

			// Any target other than Object or Node, and a type found only in the XML mapping,
			// skips the element and returns null.
			try {
				reader.next();
				reader.passChars();
				return null;
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
		}
  }

  /**
   * Returns the text value unchanged.
   */
  public Object deserialize(String value, SOAPDeserializationContext ctx, Class instanceClass) throws UnmarshalException{
			return value;
  }
}
