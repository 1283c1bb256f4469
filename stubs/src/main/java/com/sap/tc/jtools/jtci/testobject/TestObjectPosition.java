/*
 * Stand-in for the outside static-check tool's place of a result in the object under check (not in
 * the tree).
 */
package com.sap.tc.jtools.jtci.testobject;

public interface TestObjectPosition extends java.io.Serializable {
}
