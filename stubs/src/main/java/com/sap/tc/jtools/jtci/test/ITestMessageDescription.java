/*
 * Stand-in for the outside static-check tool's message a check may report (not in the tree): a
 * <MESSAGE KEY=".."/> of a configured test.
 */
package com.sap.tc.jtools.jtci.test;

public interface ITestMessageDescription extends java.io.Serializable {

  String getKey();
}
