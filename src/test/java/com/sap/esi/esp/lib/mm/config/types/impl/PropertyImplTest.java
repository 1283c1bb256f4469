package com.sap.esi.esp.lib.mm.config.types.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.esi.esp.lib.mm.config.types.Property;
import com.sap.esi.esp.lib.mm.config.types.PropertyState;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * A configuration property as the configuration model shows it: a property of a web service
 * configuration (PropertyType) by its qualified name and value, with its value hidden when it is
 * encoded or names a password.
 */
public class PropertyImplTest {

  private static final String NS = "http://www.sap.com/webas/630/soap/features/authentication";

  @Test
  public void aConfigurationPropertyShowsItsNameAndValueAndHidesPasswords() {
    Property user = new PropertyImpl(PropertyType.newInitializedInstance(NS, "AuthenticationMethod", "sapsp:HTTPBasic"), 3);
    assertEquals(new QName(NS, "AuthenticationMethod"), user.getName());
    assertEquals("AuthenticationMethod", user.getDisplayName());
    assertEquals("sapsp:HTTPBasic", user.getValue());
    assertEquals(PropertyState.DECODED, user.getState());
    assertEquals("PropertyImpl{name={" + NS + "}AuthenticationMethod, displayName='AuthenticationMethod', id=3,"
        + " value='sapsp:HTTPBasic', state='D'}", user.toString());

    Property password = new PropertyImpl(PropertyType.newInitializedInstance(NS, "Basic.PassWord", "secret"), 4);
    assertEquals("secret", password.getValue());
    assertEquals("PropertyImpl{name={" + NS + "}Basic.PassWord, displayName='Basic.PassWord', id=4,"
        + " value='*****', state='D'}", password.toString());
    Property encoded = new PropertyImpl(new QName(NS, "Key"), "Key", PropertyState.ENCODED, "xyz", 5);
    assertEquals("PropertyImpl{name={" + NS + "}Key, displayName='Key', id=5, value='*****', state='E'}", encoded.toString());
  }

  @Test
  public void stateIsCheckedAndCopiesCompareByNameDisplayNameAndValue() {
    try {
      new PropertyImpl(new QName(NS, "Key"), "Key", "X", "v", 1);
      fail("an unknown state is taken");
    } catch (IllegalArgumentException e) {
      assertEquals("X", e.getMessage());
    }
    PropertyImpl wrapped = new PropertyImpl(PropertyType.newInitializedInstance(NS, "Key", "v"), 1);
    PropertyImpl copy = (PropertyImpl) wrapped.clone();
    assertEquals(wrapped, copy);
    assertEquals(wrapped.hashCode(), copy.hashCode());
    assertEquals(1, copy.getID());
    copy.setValue("w");
    assertNotEquals(wrapped, copy);
    assertEquals("v", wrapped.getValue());
  }
}
