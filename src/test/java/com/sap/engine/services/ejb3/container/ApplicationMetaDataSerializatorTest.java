package com.sap.engine.services.ejb3.container;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The EJB container stores the model of an application as bytes in its configuration and reads it
 * back as the same objects.
 */
public class ApplicationMetaDataSerializatorTest {

  @Test
  public void storedModelReadsBackEqual() throws Exception {
    List<String> modules = new ArrayList<String>(Arrays.asList("shop-ejb.jar", "billing-ejb.jar"));
    byte[] stored = ApplicationMetaDataSerializator.serializeObject(modules);
    assertEquals(modules, ApplicationMetaDataSerializator.deserializeObject(new ByteArrayInputStream(stored)));
  }
}
