package com.sap.engine.library.bytecode.gui.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Test;

/**
 * A scheme built from meta properties: "~order" gives the order of the entries under the root.
 */
public class ConfigurationSchemeTest {

  @Test
  public void aNameListedTwiceInTheOrderMakesOneEntry() {
    Properties meta = new Properties();
    meta.setProperty("~order", "b,a,b");
    meta.setProperty("a", "type=boolean,text=A");
    meta.setProperty("b", "type=string,text=B");
    ConfigurationEntry first = new ConfigurationScheme(meta).getRoot().getFirstChild();
    assertEquals("b", first.getPropertyName());
    assertEquals("a", first.getRightSibling().getPropertyName());
    assertNull(first.getRightSibling().getRightSibling());
  }
}
