package com.sap.engine.frame.core.configuration.admin;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.core.configuration.Configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class OpenConfigInfoImplTest {

  @Test
  public void anInstanceSurvivesStandardSerialization() throws Exception {
    Configuration cfg = (Configuration) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { Configuration.class }, (proxy, method, args) -> "apps/demo");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(new OpenConfigInfoImpl(cfg, 1, 7, 3));
    }
    OpenConfigInfo info;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      info = (OpenConfigInfo) in.readObject();
    }
    assertEquals("apps/demo", info.getPath());
    assertEquals(1, info.getAccessMode());
    assertEquals(7, info.getClusterNodeID());
    assertEquals(3, info.getNumberOfAcessingTransactions());
  }
}
