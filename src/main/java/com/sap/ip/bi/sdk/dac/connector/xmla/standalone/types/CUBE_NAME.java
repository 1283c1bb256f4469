/*
 * Wraps the library string serializer so that every read and write of this XML for Analysis simple
 * type also passes a maximum-length check, here with limit 70. The deserialize overloads parse
 * through StringSD first and validate the result afterwards. The serialize overloads validate
 * first and only then let StringSD write, so output never starts for a rejected value. On failure
 * the exception carries the namespace and the schema path returned by the two _d_ methods.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SimpleValidator;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Node;

public class CUBE_NAME extends StringSD {

    /**
     * Schema path of this simple type. It matches the other name types except for the final index,
     * element[2], which separates it from the catalog and dimension entries in error messages.
     */
    public String _d_originalLocalName() {
        return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[2]/s:simpleType";
    }

    public String _d_originalUri() {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    /**
     * Parse first, then check the result against 70. An overlong string is therefore read
     * completely before the unmarshal exception is raised.
     */
    public java.lang.Object deserialize(java.lang.String value, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(value, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 70)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * Token-stream input, same order: StringSD reads, then the limit applies.
     */
    public java.lang.Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(reader, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 70)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * DOM input, handled exactly like the string and token-stream forms.
     */
    public java.lang.Object deserialize(Node node, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(node, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 70)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * Validation precedes conversion, so the returned string is only built for values that pass
     * the limit.
     */
    public java.lang.String serialize(java.lang.Object object, SOAPSerializationContext context) throws MarshalException {
        if (!SimpleValidator.checkMaxLengthString(object, 70)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        return super.serialize(object, context);
    }

    /**
     * Checks before anything reaches the writer, which keeps the stream free of partial output on
     * rejection.
     */
    public void serialize(java.lang.Object object, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
        if (!SimpleValidator.checkMaxLengthString(object, 70)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        super.serialize(object, writer, context);
    }

    public void serialize(java.lang.Object object, Node node, SOAPSerializationContext context) throws MarshalException {
        if (!SimpleValidator.checkMaxLengthString(object, 70)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        super.serialize(object, node, context);
    }
}
