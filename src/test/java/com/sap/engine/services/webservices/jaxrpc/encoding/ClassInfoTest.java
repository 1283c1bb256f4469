package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClassInfoTest {

  public static class Bean {
    public String name;
  }

  @Test
  public void aPublicFieldIsWrittenAndRead() throws Exception {
    FieldDescriptor name = new ClassInfo(Bean.class).getField("Name");
    Bean bean = new Bean();
    SerializationUtil._setFieldObject(name, bean, "x");
    assertEquals("x", bean.name);
    assertEquals("x", SerializationUtil._getFieldObject(name, bean));
  }
}
