/*
 * Converts between byte arrays and xsd:hexBinary text using SerializationUtil.encodeHex and
 * decodeHex, over the same writer, DOM node and string channels as the other simple-type
 * serializers. The token writer emits the hex text as CDATA. DOM reading follows href references
 * to the target node and caches results in the context's id resolution map. Token reading
 * registers a deserialization state for an href and returns the value or the pending state, and
 * records parsed values under an element's id.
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

public class HexBinarySD extends GeneratedSimpleType{
	
	
    public HexBinarySD () {
        _d_LocalName = "hexBinary";
    }
    
    public HexBinarySD(String namespace, String localName) {
        _d_Namespace = namespace;
        _d_LocalName = localName;
    }


	public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
		// The cast requires obj to be a byte array.
		return new String(SerializationUtil.encodeHex((byte[])obj));
	}

	public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
		if(obj == null) {
			writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
		} else {
				// The type-use flag is cleared after one xsi:type is written, so following values
				// are written without it.
				if (context.getTypeUse()) {
					SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
					context.setTypeUse(false);
				}
			// The hex text is written as a CDATA section, not as escaped character content.
			writer.writeContentCData(SerializationUtil.encodeHex((byte[])obj));
		}
		writer.leave();
	}

	public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
		if (obj == null) {
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
					"xsi:nil", "true");
			}
		} else {      
			// Unlike the token-writer variant, this variant does not clear the type-use flag.
			if(context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE){
				((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", 
					"xs" + ":" + _d_originalLocalName());
			}				   			
			SerializationUtil._setNodeContent(new String(SerializationUtil.encodeHex((byte[])obj)), node);
		}			
	}

    public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
        // Only byte[] is accepted as the result class.
        super.doInitialUnmarshallCheck(resultClass, byte[].class);
		String href = "";
		if(node.getNodeType() == Node.ELEMENT_NODE){
			href = ((Element)node).getAttribute("href");
			if(href.length() != 0) {
				href = SchemaConstants.getReference(href);
				// A reference that was already resolved returns its cached array, or null for a
				// nil target.
				if(context.isIdResolved(href)) {
					return context.getIdResolution(href);
				}
				// Nil checking and content reading below apply to the referenced element, which
				// the cast requires to be an Element.
				node = context.getIdContent(href);
				if(node == null) {
					throw new XmlUnmarshalException("webservices_3127", href);
				}
			}
			Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
					"nil");
			// Any xsi:nil attribute yields null, whatever its value.
			if (nil != null) {
				if(href.length() != 0) {
					context.setIdResolution(href, null);
				}
				return null;
			}
		}
		String value = SerializationUtil._getNodeContent(node);
		// The decoded array is cached under the href for other references to the same id.
		Object result = SerializationUtil.decodeHex(value);
		if(href.length() != 0) {
			context.setIdResolution(href, result);
		}
        return result;
	}
    
    public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
        super.doInitialUnmarshallCheck(resultClass, byte[].class);
		if(reader.getState() != 1) { // reader must be positioned on a start tag
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(),_d_originalLocalName());
		}
		Attributes attributes = reader.getAttributes();
		String href = attributes.getValue("href");
		if(href != null) { // href case.
			href = SchemaConstants.getReference(href);
			// The state for the referenced id is given this deserializer. Unlike FloatSD, only
			// next() is called here, with no passChars. The caller receives either the completed
			// array or the pending state.
			SOAPDeserializationState state = context.getStateFor(href);
			state.setDeserializer(this, resultClass);
			try {
				reader.next();
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
			if(state.isComplete()) {
				return state.getInstance();
			}
			return state;
		}
		try {
			// The reader leaves the start tag before the nil check, so a nil element returns
			// without reading its text.
			reader.next();
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125", p);
		}
		String xsiNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
		if((xsiNull != null) && ((SchemaConstants.isTrue(xsiNull)))) {
			String id = attributes.getValue("id");
			if (id != null) {
				SOAPDeserializationState state = context.getStateFor(id);
				state.setInstance(null);
			}
			return null;
		}
		
		String content = null;
		try {
			content = reader.getValuePassChars();
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125", p);
		}
		if(reader.getState() != 2) { // reader must now be on the element content
			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(),_d_originalLocalName());
		}
		// With FormulaUse set, the text is rewritten by evaluateFormula before hex decoding.
		if(context.getProperty("FormulaUse") != null) {
			content = SerializationUtil.evaluateFormula(context, content);
		}				

		Object result = null;

		result = SerializationUtil.decodeHex(content);
		// An element with an id records the decoded array in that id's state.
		String id = attributes.getValue("id");
		if (id != null) {
			SOAPDeserializationState state = context.getStateFor(id);
			state.setInstance(result);
		}
		return result;
	}
    
    public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)         
        throws UnmarshalException {
        super.doInitialUnmarshallCheck(resultClass, byte[].class);
        
        // The string variant decodes directly, with no href, nil or formula handling.
        return SerializationUtil.decodeHex(content);
    }        
}
