package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange;
import com.sap.engine.services.wsrm.generated.ns200502.types.LastMessage;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The 2005/02 reliable messaging header types as the rm service's marshaller (RMU.MARSHALLER_200502)
 * writes and reads them: an XMLMarshaller initialised from the frm package's types.xml, here the
 * entries of the types whose serializers the part holds (an acknowledgement range, the last-message
 * marker; the unsignedLong of the range's bounds).
 */
public class RmHeaderTypesTest {

	private static final String RM = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	private static final String XS = "http://www.w3.org/2001/XMLSchema";
	private static final String RANGE_TYPE = "/xs:schema/xs:element[6]/xs:complexType/xs:sequence/xs:element[2]/xs:complexType";
	private static final String LAST_TYPE = "/xs:schema/xs:element[1]/xs:complexType/xs:sequence/xs:element[3]/xs:complexType";

	private static XMLMarshaller marshaller;
	private static Document doc;

	private static String mapping(String ns, String type, String serializer, String javaType) {
		return "<xmlMapping typeName='" + type + "' typeNamespace='" + ns + "'><default serializer='" + serializer + "' deserializer='" + serializer + "'/></xmlMapping>"
				+ "<schemaToJavaMapping typeName='" + type + "' typeNamespace='" + ns + "' javaType='" + javaType + "'/>";
	}

	private static String element(String name, String type) {
		return "<elementMapping><elementDeclaration Name='" + name + "' Uri='" + RM + "'/><elementType Name='" + type + "' Uri='" + RM + "'/></elementMapping>";
	}

	@BeforeClass
	public static void init() throws Exception {
		String types = "<types><defaultTypeMapping>"
				+ mapping(XS, "unsignedLong", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD", "java.math.BigInteger")
				+ mapping(RM, RANGE_TYPE, AcknowledgementRangeSD.class.getName(), AcknowledgementRange.class.getName())
				+ mapping(RM, LAST_TYPE, LastMessageSD.class.getName(), LastMessage.class.getName())
				+ element("AcknowledgementRange", RANGE_TYPE) + element("LastMessage", LAST_TYPE)
				+ "</defaultTypeMapping></types>";
		marshaller = new XMLMarshaller();
		marshaller.init(new ByteArrayInputStream(types.getBytes("UTF-8")), RmHeaderTypesTest.class.getClassLoader());
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		doc = f.newDocumentBuilder().newDocument();
	}

	/** A range is written as its two unqualified attributes and read back equal. */
	@Test
	public void acknowledgementRangeWrittenAsAttributesAndReadBack() throws Exception {
		AcknowledgementRange range = new AcknowledgementRange();
		range.setLower(BigInteger.ONE);
		range.setUpper(new BigInteger("18446744073709551615"));
		Element element = doc.createElementNS(RM, "wsrm:AcknowledgementRange");
		marshaller.marshal(range, element);
		assertEquals("1", element.getAttributeNS(null, "Lower"));
		assertEquals("18446744073709551615", element.getAttributeNS(null, "Upper"));
		assertEquals(0, element.getChildNodes().getLength());

		AcknowledgementRange back = (AcknowledgementRange) marshaller.unmarshal(AcknowledgementRange.class, element);
		assertEquals(range, back);
	}

	/** The last-message marker is an empty element and is read back as one. */
	@Test
	public void lastMessageIsAnEmptyElement() throws Exception {
		Element element = doc.createElementNS(RM, "wsrm:LastMessage");
		marshaller.marshal(new LastMessage(), element);
		assertEquals(0, element.getChildNodes().getLength());
		assertNotNull(marshaller.unmarshal(LastMessage.class, element));
		assertTrue(marshaller.unmarshal(LastMessage.class, element) instanceof LastMessage);
	}
}
