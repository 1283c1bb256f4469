/*
 * Converts between Float values and XML Schema float text, writing to a token writer, a DOM node
 * or a plain string, and reading back from a DOM node, a token reader or a string. Writing uses
 * the value's toString and renames Java's "Infinity" and "-Infinity" to the schema forms INF and
 * -INF. Reading first looks the text up in the static table of special forms and otherwise parses
 * it with the Float string constructor. In the DOM path an href is followed to its target node and
 * the result is cached in the context's id resolution map. In the token path a deserialization
 * state is registered for the href, and either the finished value or the pending state is
 * returned.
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
    
    public FloatSD () {
         _d_LocalName = "float";
    }

    public FloatSD(String namespace, String localName) {
        _d_Namespace = namespace;
        _d_LocalName = localName;
    }
    
    /**
     * Shared boxed constants, returned as-is from the table, so every "INF" read yields this same
     * Float instance.
     */
    private static final Float POSITIVE_INFINITY = new Float(Float.POSITIVE_INFINITY);
    private static final Float NEGATIVE_INFINITY = new Float(Float.NEGATIVE_INFINITY);
    private static final Float NAN = new Float(Float.NaN);
    private static final Float ZERO = new Float(0.0F); 
    // special XML Schema float lexical forms; empty content maps to zero
    private static final HashMap table = new HashMap(); 
    static {
        // Keys are matched exactly and case-sensitively, so text such as "inf" misses the table
        // and goes to the Float constructor, which rejects it.
        table.put("INF", POSITIVE_INFINITY);
        table.put("-INF", NEGATIVE_INFINITY);
        table.put("NaN", NAN);
        table.put("", ZERO);
    }
    
    public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
		// obj must be non-null. Example: 1.5F gives "1.5", and Float.POSITIVE_INFINITY gives
		// "Infinity", which becomes "INF". NaN already prints as "NaN", which is the schema form,
		// so it needs no mapping.
		String content = obj.toString();
		if("Infinity".equals(content)) content = "INF";
		if("-Infinity".equals(content)) content = "-INF";
		return content;
	}
    
    public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
		// A null value becomes xsi:nil="true" with no content. Both branches reach writer.leave().
		if(obj == null) {
			writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
		} else {
		    // The type-use flag is cleared after one xsi:type is written, so later values carry no
		    // xsi:type unless the caller sets the flag again.
		    if(context.getTypeUse()) {
    			SerializationUtil.setTypeUse(writer, _d_originalLocalName(),_d_originalUri());
    			context.setTypeUse(false);
		    }
			String content = obj.toString();
			if("Infinity".equals(content)) content = "INF";
			if("-Infinity".equals(content)) content = "-INF";
			writer.writeContent(content);
		}
		writer.leave();   
    }
    
    public void serialize(Object obj, Node node, SOAPSerializationContext context)throws MarshalException {
		if (obj == null) {
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
					"xsi:nil", "true");
			}
		} else {
			// Unlike the token-writer variant, this variant does not clear the context's type-use
			// flag after writing xsi:type.
			if(context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE){
				((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", 
						"xs" + ":" + _d_originalLocalName()); 
			}
			String content = obj.toString();
			if("Infinity".equals(content)) content = "INF";
			if("-Infinity".equals(content)) content = "-INF";
			SerializationUtil._setNodeContent(content, node);
		}
	}
    
    public Object deserialize(
        Node node,
        SOAPDeserializationContext context,
        Class resultClass)
        throws UnmarshalException {
        // The primitive float class is mapped to the wrapper so that the check against Float.class
        // accepts it and error messages name java.lang.Float.
        if (resultClass == float.class){
        	resultClass = java.lang.Float.class;
        }
        super.doInitialUnmarshallCheck(resultClass, Float.class);
		String href = "";
		// Only element nodes get href and nil handling. For any other node, href stays empty, the
		// content is read directly and nothing is cached.
		if(node.getNodeType() == Node.ELEMENT_NODE){
			href = ((Element)node).getAttribute("href");
			if(href.length() != 0) {
				href = SchemaConstants.getReference(href);
				// A reference that was already resolved returns the cached value, which is null
				// for a nil target.
				if(context.isIdResolved(href)) {
					return context.getIdResolution(href);
				}
				// From here on, node is the referenced element, so the nil check and content read
				// apply to the target. The cast below requires getIdContent to return an Element.
				node = context.getIdContent(href);
				if(node == null) {
					throw new XmlUnmarshalException("webservices_3127", href);
				}
			}
			Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
					"nil");
			// The mere presence of xsi:nil yields null, whatever its value. An element with
			// nil="false" also returns null here.
			if (nil != null) {
				if(href.length() != 0) {
					context.setIdResolution(href, null);
				}
				return null;
			}
		}
		String value = SerializationUtil._getNodeContent(node);
		Object result = null;
		// Example: "INF" returns POSITIVE_INFINITY, "" returns ZERO, and "3.25" misses the table
		// and becomes new Float("3.25"). Text like "abc" fails to parse and is rethrown with the
		// class name and the raw text.
		result = table.get(value);
        if (result == null) {
            try {
                result = new Float(value);
            } catch (Exception e) {
                throw new XmlUnmarshalException("webservices_3139", e, resultClass.getName(), value );
            }
       } 
		// The result is cached under the href, so other references to the same id reuse this
		// value.
		if(href.length() != 0) {
			context.setIdResolution(href, result);
		}
        return result;
    }

    public Object deserialize(
        XMLTokenReader reader,
        SOAPDeserializationContext context,
        Class resultClass)
        throws UnmarshalException {
        if (resultClass == float.class){
        	resultClass = java.lang.Float.class;
        }
        super.doInitialUnmarshallCheck(resultClass, Float.class);

        if (reader.getState() != 1) { // reader must be positioned on a start tag
            throw new XmlUnmarshalException("webservices_3122", _d_originalUri(),_d_originalLocalName());
        }
        Attributes attributes = reader.getAttributes();
        String attr = attributes.getValue("href");
        if (attr != null) { // href case.
            attr = SchemaConstants.getReference(attr);
            // The state is keyed by the referenced id and given this deserializer and result
            // class, so the target can be decoded when it is reached. The caller gets the finished
            // value only if the target was already complete; otherwise it gets the state object
            // itself.
            SOAPDeserializationState state = context.getStateFor(attr);
            state.setDeserializer(this, resultClass);
            try {
                reader.next();
                reader.passChars();
            } catch (ParserException e) {
                throw new XmlUnmarshalException("webservices_3125", e);
            }
            if (state.isComplete()) {
                return state.getInstance();
            }
            return state;
        }
        String xsiNull =
            attributes.getValue(
                "http://www.w3.org/2001/XMLSchema-instance",
                "nil");
        // This path returns null only for a true nil value. An id on a nil element records a null
        // instance, and the reader is then moved past the element.
        if ((xsiNull != null) && SchemaConstants.isTrue(xsiNull)) {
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
            // next() leaves the start tag and getValuePassChars collects the element text, which
            // the state check below then validates.
            reader.next();
            attr = reader.getValuePassChars();
        } catch (ParserException p) {
            throw new XmlUnmarshalException("webservices_3125", p);
        }

        if (reader.getState() != 2) { // reader must now be on the element content
            throw new XmlUnmarshalException("webservices_3122", _d_originalUri(),_d_originalLocalName());
        }
        // When the FormulaUse property is set, the text is rewritten by evaluateFormula before
        // lookup and parsing.
        if (context.getProperty("FormulaUse") != null) {
            attr = SerializationUtil.evaluateFormula(context, attr);
        }

        Object result = null;

        result = table.get(attr);
        if (result == null) {
            try {
                result = new Float(attr);
            } catch (Exception e) {
                throw new XmlUnmarshalException("webservices_3139", e, resultClass.getName(), attr );
            }
       } 
        // An element with an id records its parsed value in that id's deserialization state.
        String id = attributes.getValue("id");
        if (id != null) {
            SOAPDeserializationState state = context.getStateFor(id);
            state.setInstance(result);
        }
        return result;
    }

    public Object deserialize(
        String content,
        SOAPDeserializationContext context,
        Class resultClass)
        throws UnmarshalException {
        // The string variant skips href, nil and formula handling. A null content misses the table
        // and makes the Float constructor throw, which is rethrown as XmlUnmarshalException.
        if (resultClass == float.class){
        	resultClass = java.lang.Float.class;
        }
        super.doInitialUnmarshallCheck(resultClass, Float.class);

        Object result = null;

        result = table.get(content);
        if (result == null) {
            try {
                result = new Float(content);
            } catch (Exception e) {
                throw new XmlUnmarshalException("webservices_3139", e, resultClass.getName(), content );
            }
       } 

        return result;
    }
}
