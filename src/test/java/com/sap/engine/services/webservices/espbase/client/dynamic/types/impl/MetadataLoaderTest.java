package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DComplexType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * A type mapping file of the logical ports' types: the marshaller writes and reads a feature with
 * its properties, and the dynamic metadata built from the same mapping describes each complex type
 * under the id its serializer carries.
 */
public class MetadataLoaderTest {

  private static final String LP = "http://www.sap.com/webservices/logicalports";
  private static final String PKG = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.";

  private static final String XS = "http://www.w3.org/2001/XMLSchema";
  private static final String SD = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.";

  private static String mapping(String ns, String type, String serializer, String javaClass) {
    return "<xmlMapping typeName='" + type + "' typeNamespace='" + ns + "'><default serializer='" + serializer
        + "' deserializer='" + serializer + "'/></xmlMapping><schemaToJavaMapping typeName='" + type
        + "' typeNamespace='" + ns + "' javaType='" + javaClass + "'/>";
  }

  private static TypeMappingRegistryImpl registry() throws Exception {
    String types = "<types><defaultTypeMapping>" + mapping(XS, "string", SD + "StringSD", "java.lang.String")
        + mapping(XS, "boolean", SD + "BooleanSD", "boolean") + mapping(LP, "FeatureType", PKG + "FeatureType", PKG + "FeatureType")
        + mapping(LP, "PropertyType", PKG + "PropertyType", PKG + "PropertyType")
        + "<elementMapping><elementDeclaration Name='Feature' Uri='" + LP + "'/><elementType Name='FeatureType' Uri='" + LP
        + "'/></elementMapping></defaultTypeMapping></types>";
    return new TypeMappingRegistryImpl(TypeMappingRegistryImpl.JAX_RPC_1_1, new ByteArrayInputStream(types.getBytes("UTF-8")),
        MetadataLoaderTest.class.getClassLoader());
  }

  @Test
  public void typesOfAMappingFileAreMarshalledAndDescribed() throws Exception {
    TypeMappingRegistryImpl registry = registry();
    XMLMarshaller marshaller = new XMLMarshaller();
    marshaller.init((ExtendedTypeMapping) registry.getDefaultTypeMapping());
    FeatureType feature = new FeatureType();
    feature.setName("http://www.sap.com/webas/630/soap/features/session/");
    feature.setOriginal(true);
    PropertyType property = new PropertyType();
    property.setName("SessionMethod");
    property.setValue("httpCookies");
    feature.setProperty(new PropertyType[] {property});
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    marshaller.marshal(feature, new QName(LP, "Feature"), out);
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("Name=\"SessionMethod\" Value=\"httpCookies\""));
    FeatureType back = (FeatureType) marshaller.unmarshal(FeatureType.class, new QName(LP, "Feature"), new ByteArrayInputStream(out.toByteArray()));
    assertEquals(feature.getName(), back.getName());
    assertEquals("httpCookies", back.getProperty()[0].getValue());

    MetadataLoader.LoadMetaData(registry, null);
    TypeMappingImpl typeMapping = registry.getDefaultTypeMappingImpl();
    QName featureType = new QName(LP, "FeatureType");
    DComplexType metadata = (DComplexType) typeMapping.getTypeMetadata(featureType);
    assertEquals(3, metadata.getAttributes().length);
    DField field = metadata.getFields()[0];
    assertEquals(new QName(LP, "PropertyType"), field.getFieldType());
    GeneratedComplexType serializer = (GeneratedComplexType) typeMapping.getXmlTypeMapping(featureType).getDefaultFactory().getSerializerAs(null);
    assertSame(metadata, typeMapping.getStructureMetadata(serializer._getTypeQName()));
    assertEquals(serializer._getTypeQName(), metadata.getID());
  }

}
