/*
 * Stand-in for the outside static-check tool's object under check (not in the tree). Subclassed by
 * the J2EE checks' J2EETestObject.
 */
package com.sap.tc.jtools.jtci.testobject;

import com.sap.tc.jtools.util.structures.StructureTree;

public abstract class TestObject implements java.io.Serializable {

  public abstract String getType();

  public abstract String getID();

  public abstract int getComponentCount();

  public abstract String[] getCodeClassification();

  public abstract StructureTree toStructureTree();
}
