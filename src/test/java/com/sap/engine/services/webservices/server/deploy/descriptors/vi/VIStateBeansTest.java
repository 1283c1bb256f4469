package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The virtual interface's state beans written as a descriptor document and read back through
 * their generated metadata and the SOAP encoding (GeneratedComplexType's save and load).
 */
public class VIStateBeansTest {

  private static final String VI = "http://xml.sap.com/2002/10/metamodel/vi";

  @Test
  public void aSoapExtensionParameterIsSavedAndLoaded() throws Exception {
    CoreAnnotation annotation = new CoreAnnotation();
    annotation.setKey("created");
    annotation.setTimestamp(1234567890123L);
    SoapExtensionParameterState state = new SoapExtensionParameterState();
    state.setName("orderId");
    state.setNamespace("urn:orders");
    state.setLocalname("OrderId");
    state.setIsHeader(true);
    CoreAnnotations annotations = new CoreAnnotations();
    annotations.setCoreAnnotation(new CoreAnnotation[] {annotation});
    state.setCoreAnnotations(annotations);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    state.save("SoapExtensionParameterState", VI, out);
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("name=\"orderId\""));
    assertTrue(xml, xml.contains("isHeader=\"true\""));

    SoapExtensionParameterState back = new SoapExtensionParameterState();
    back.load(new ByteArrayInputStream(out.toByteArray()), null);
    assertEquals("orderId", back.getName());
    assertEquals("urn:orders", back.getNamespace());
    assertEquals("OrderId", back.getLocalname());
    assertTrue(back.getIsHeader());
    CoreAnnotation[] read = back.getCoreAnnotations().getCoreAnnotation();
    assertEquals(1, read.length);
    assertEquals("created", read[0].getKey());
    assertEquals(1234567890123L, read[0].getTimestamp());
  }

  @Test
  public void anAbsentOptionalElementStaysUnset() throws Exception {
    ComplexTypeReferenceState state = new ComplexTypeReferenceState();
    state.setName("Order");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    state.save("ComplexTypeReferenceState", VI, out);

    ComplexTypeReferenceState back = new ComplexTypeReferenceState();
    back.load(new ByteArrayInputStream(out.toByteArray()), null);
    assertEquals("Order", back.getName());
    assertEquals(null, back.getCoreAnnotations());
  }

  @Test
  public void aFunctionExtensionKeepsItsOwnAndInheritedContent() throws Exception {
    CoreAnnotation annotation = new CoreAnnotation();
    annotation.setKey("changed");
    annotation.setTimestamp(7L);
    CoreAnnotations annotations = new CoreAnnotations();
    annotations.setCoreAnnotation(new CoreAnnotation[] {annotation});
    SoapExtensionFunctionState function = new SoapExtensionFunctionState();
    function.setName("getOrder");
    function.setSOAPRequestName("GetOrderRequest");
    function.setCoreAnnotations(annotations);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    function.save("SoapExtensionFunctionState", VI, out);

    SoapExtensionFunctionState back = new SoapExtensionFunctionState();
    back.load(new ByteArrayInputStream(out.toByteArray()), null);
    assertEquals("getOrder", back.getName());
    assertEquals("GetOrderRequest", back.getSOAPRequestName());
    assertEquals(null, back.getSOAPResponseName());
    assertEquals("changed", back.getCoreAnnotations().getCoreAnnotation()[0].getKey());
  }

  @Test
  public void theFieldCountMatchesTheMergedFieldsOfADerivedState() {
    ElementaryState state = new ElementaryState();
    int fields = state._getFields().length;
    assertEquals(fields, state._getNumberOfFields());
  }
}
