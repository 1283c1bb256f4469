/*
 * Stand-in for the outside static-check tool's listener of a processor (not in the tree). A
 * processor is handed one; the J2EE checks only pass it on.
 */
package com.sap.tc.jtools.jtci.processor;

public interface Listener {
}
