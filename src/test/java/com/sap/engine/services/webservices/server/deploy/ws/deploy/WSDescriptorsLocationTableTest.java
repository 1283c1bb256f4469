package com.sap.engine.services.webservices.server.deploy.ws.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The table of a web service's descriptor locations that its deploy fills: the known descriptors
 * hold one location each, others are given their type when first set.
 */
public class WSDescriptorsLocationTableTest {

  @Test
  public void locationsAreKeptByDescriptorAndType() {
    WSDescriptorsLocationTable table = new WSDescriptorsLocationTable();
    assertFalse(table.containsDesctiptor(WSDescriptorsLocationTable.VI));
    assertNull(table.getSingleDescriptor(WSDescriptorsLocationTable.VI));
    table.setDescriptor(WSDescriptorsLocationTable.VI, "META-INF/Hello.videf");
    assertTrue(table.containsDesctiptor(WSDescriptorsLocationTable.VI));
    assertEquals("META-INF/Hello.videf", table.getSingleDescriptor(WSDescriptorsLocationTable.VI));

    table.setDescriptor("wsdl-style", "rpc", WSDescriptorsLocationTable.SINGLE_DESCRIPTOR);
    assertEquals(WSDescriptorsLocationTable.SINGLE_DESCRIPTOR, table.getDescriptorType("wsdl-style"));
    assertEquals(-1, table.getDescriptorType("unknown"));
  }

  @Test
  public void untypedKeysBadTypesAndWrongGettersAreRefused() {
    WSDescriptorsLocationTable table = new WSDescriptorsLocationTable();
    try {
      table.setDescriptor("unknown", "x");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("No type is specified for descriptor unknown. ", e.getMessage());
    }
    try {
      table.setDescriptor("unknown", "x", 2);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("Type 2 is not acceptable. Accepted values are 0 and 1. ", e.getMessage());
    }
    try {
      table.getMultipleDescriptor(WSDescriptorsLocationTable.WSD);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("Descriptor key is expected to be from type multiple value descriptor. ", e.getMessage());
    }
    table.setDescriptor("schemas", "a.xsd", WSDescriptorsLocationTable.MULTIPLE_DESCRIPTOR);
    try {
      table.getSingleDescriptor("schemas");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("Descriptor key is expected to be from type single value descriptor. ", e.getMessage());
    }
  }

  @Test
  public void aMultipleDescriptorIsReadBack() {
    WSDescriptorsLocationTable table = new WSDescriptorsLocationTable();
    table.setDescriptor("schemas", "a.xsd", WSDescriptorsLocationTable.MULTIPLE_DESCRIPTOR);
    assertArrayEquals(new String[] {"a.xsd"}, table.getMultipleDescriptor("schemas"));
  }

}
