package com.sap.engine.lib.descriptors.ws04vi.frm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.descriptors.ws04vi.ElementaryState;
import com.sap.engine.lib.descriptors.ws04vi.ElementaryTypeKinds;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 6.40 virtual interface's type states as a virtual interface file holds them: an XMLMarshaller
 * initialised from a type mapping of the vi metamodel namespace writes an elementary type (a
 * decimal with length, decimals and sign, derived from a parent type) through ElementaryStateSD
 * and its TypeStateSD base, and reads it back into the bean.
 */
public class VirtualInterfaceTypeStatesTest {

  private static final String VI = "http://xml.sap.com/2002/10/metamodel/vi";
  private static final String XS = "http://www.w3.org/2001/XMLSchema";
  private static final String PRIMITIVE = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.";

  private static XMLMarshaller marshaller;

  private static String mapping(String ns, String type, String serializer, String javaType) {
    return "<xmlMapping typeName='" + type + "' typeNamespace='" + ns + "'><default serializer='" + serializer + "' deserializer='" + serializer + "'/></xmlMapping>"
        + "<schemaToJavaMapping typeName='" + type + "' typeNamespace='" + ns + "' javaType='" + javaType + "'/>";
  }

  @BeforeClass
  public static void init() throws Exception {
    String types = "<types><defaultTypeMapping>"
        + mapping(XS, "string", PRIMITIVE + "StringSD", "java.lang.String")
        + mapping(XS, "integer", PRIMITIVE + "IntegerSD", "java.math.BigInteger")
        + mapping(XS, "boolean", PRIMITIVE + "BooleanSD", "boolean")
        + "<xmlMapping typeName='ElementaryTypeKinds' typeNamespace='" + VI + "'><default serializer='" + PRIMITIVE + "EnumSD' deserializer='"
        + PRIMITIVE + "EnumSD' initParams='" + VI + ",ElementaryTypeKinds'/></xmlMapping>"
        + "<schemaToJavaMapping typeName='ElementaryTypeKinds' typeNamespace='" + VI + "' javaType='" + ElementaryTypeKinds.class.getName() + "'/>"
        + mapping(VI, "ElementaryState", ElementaryStateSD.class.getName(), ElementaryState.class.getName())
        + "<elementMapping><elementDeclaration Name='ElementaryState' Uri='" + VI + "'/><elementType Name='ElementaryState' Uri='" + VI + "'/></elementMapping>"
        + "</defaultTypeMapping></types>";
    marshaller = new XMLMarshaller();
    marshaller.setDefaultNamespaceMapping(VI, "vi");
    marshaller.init(new ByteArrayInputStream(types.getBytes("UTF-8")), VirtualInterfaceTypeStatesTest.class.getClassLoader());
  }

  @Test
  public void elementaryTypeIsWrittenAsAttributesAndReadBack() throws Exception {
    ElementaryState amount = new ElementaryState();
    amount.setName("Amount");
    amount.setBuiltInType("decimal");
    amount.setLength(BigInteger.valueOf(15));
    amount.setDecimals(BigInteger.valueOf(2));
    amount.setSigned(Boolean.TRUE);
    amount.setParentTypeName("Number");
    amount.setKind(ElementaryTypeKinds.fromValue("abap_data_element"));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    marshaller.marshal(amount, new QName(VI, "ElementaryState"), out);
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("name=\"Amount\""));
    assertTrue(xml, xml.contains("builtInType=\"decimal\""));
    assertTrue(xml, xml.contains("length=\"15\""));
    assertTrue(xml, xml.contains("decimals=\"2\""));
    assertTrue(xml, xml.contains("signed=\"true\""));
    assertTrue(xml, xml.contains("parentTypeName=\"Number\""));
    assertTrue(xml, xml.contains("kind=\"abap_data_element\""));

    ElementaryState back = (ElementaryState) marshaller.unmarshal(ElementaryState.class, new QName(VI, "ElementaryState"),
        new ByteArrayInputStream(xml.getBytes("UTF-8")));
    assertEquals("Amount", back.getName());
    assertEquals("decimal", back.getBuiltInType());
    assertEquals(BigInteger.valueOf(15), back.getLength());
    assertEquals(BigInteger.valueOf(2), back.getDecimals());
    assertEquals(Boolean.TRUE, back.getSigned());
    assertEquals("Number", back.getParentTypeName());
    assertFalse(back.isIsAbstract());
    assertEquals("abap_data_element", back.getKind().getValue());
  }

  @Test
  public void fieldCountMatchesTheMergedFields() {
    ElementaryStateSD state = new ElementaryStateSD();
    assertEquals(state._getFields().length, state._getNumberOfFields());
  }
}
