package com.sap.engine.services.deploy.ear.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The descriptors' comparison of tables: data source aliases (name to aliases) are equal when the
 * names match and each name's aliases match in any order.
 */
public class EqualUtilsTest {

  @Test
  public void aliasTablesCompareTheirArraysRegardlessOfOrder() {
    Hashtable a = new Hashtable();
    a.put("jdbc/main", new String[] {"A", "B", "B"});
    Hashtable b = new Hashtable();
    b.put("jdbc/main", new String[] {"B", "A", "B"});
    assertTrue(EqualUtils.equalHashtableObjectToUnOrderedObjectArray(a, b));

    b.put("jdbc/main", new String[] {"B", "A", "A"});
    assertFalse(EqualUtils.equalHashtableObjectToUnOrderedObjectArray(a, b));
    assertFalse(EqualUtils.equalHashtable(a, b));
    assertTrue(EqualUtils.equalHashtable(null, null));
  }
}
