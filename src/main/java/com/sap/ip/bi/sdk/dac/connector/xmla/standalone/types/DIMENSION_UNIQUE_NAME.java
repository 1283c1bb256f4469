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

/**
 * Same 32-character limit and check layout as CATALOG_NAME; only the schema path differs.
 */
public class DIMENSION_UNIQUE_NAME extends StringSD {

    public String _d_originalLocalName() {
        // Element index 3 distinguishes this restriction in errors from the catalog and cube
        // names.
        return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[3]/s:simpleType";
    }

    public String _d_originalUri() {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    /**
     * Parse through the base class, then reject anything over 32 characters.
     */
    public java.lang.Object deserialize(java.lang.String value, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(value, context, javaType);
        // Keep this limit the same in every overload here, or reads and writes will diverge.
        if (!SimpleValidator.checkMaxLengthString(result, 32)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    public java.lang.Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(reader, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 32)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    public java.lang.Object deserialize(Node node, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(node, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 32)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * Validation comes before the base serializer runs, so an over-long value produces no output.
     */
    public java.lang.String serialize(java.lang.Object object, SOAPSerializationContext context) throws MarshalException {
        if (!SimpleValidator.checkMaxLengthString(object, 32)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        return super.serialize(object, context);
    }

    public void serialize(java.lang.Object object, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
        if (!SimpleValidator.checkMaxLengthString(object, 32)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        super.serialize(object, writer, context);
    }

    public void serialize(java.lang.Object object, Node node, SOAPSerializationContext context) throws MarshalException {
        if (!SimpleValidator.checkMaxLengthString(object, 32)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        super.serialize(object, node, context);
    }
}
