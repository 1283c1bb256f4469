package com.sap.engine.services.adminadapter.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.GlobalPropertySheet;

import java.util.TreeMap;

import org.junit.Test;

/**
 * The admin console's descriptors of a component's properties as global custom values are set and
 * deleted.
 */
public class GlobalCustomPropertiesTest {

  @Test
  public void deletingTheCustomValueOfAPropertyWithoutDefaultRemovesIt() {
    TreeMap sheets = new TreeMap();
    sheets.put("a", new GlobalPropertySheet("1", "2", false));
    sheets.put("b", new GlobalPropertySheet(null, "3", false));
    GlobalDescriptor descriptor = new GlobalDescriptor("m", "m", GlobalDescriptor.KERNEL_COMPONENT, (byte) 2, sheets);
    descriptor.deleteGlobalCustomProperties(new String[] {"a", "b"});
    assertEquals("1", descriptor.getGlobalCustomProperties().getProperty("a"));
    assertNull(descriptor.getGlobalCustomProperties().getProperty("b"));
  }

  @Test
  public void aNodesValueIsNamedAsTheGlobalDefaultOnceTheGlobalCustomValueIsDeleted() {
    ManagerNodeDescriptor manager = new ManagerNodeDescriptor("m", 1, new TreeMap());
    TreeMap globalSheets = new TreeMap();
    globalSheets.put("a", new GlobalPropertySheet("1", "2", false));
    manager.initGlobalProperties(globalSheets);
    manager.deleteGlobalCustomProperties(new String[] {"a"});
    ExtendedPropertySheet sheet = (ExtendedPropertySheet) manager.getPropertySheets().get("a");
    assertEquals("1", sheet.getCustomValue());
    assertEquals(ExtendedPropertySheet.GLOBAL_DEFAULT_PROPERTY_TYPE, sheet.getCustomValueType());
  }
}
