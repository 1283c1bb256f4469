/*
 * Stand-in for the outside static-check tool's check as the tool instantiates it from its test
 * description (not in the tree).
 */
package com.sap.tc.jtools.jtci.processor;

import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.test.ITestMessageDescription;
import com.sap.tc.jtools.jtci.testobject.TestObject;

public interface TestComponentInterface extends ProcessorUnitInterface {

  void setName(String name);

  void setParameters(ParameterInterface[] parameters, TestObject testObject);

  void setMessages(ITestMessageDescription[] messages);
}
