/*
 * Stand-in for the outside static-check tool's processor that runs checks over a test object (not
 * in the tree).
 */
package com.sap.tc.jtools.jtci.processor;

public interface TestProcessorInterface extends ProcessorInterface {
}
