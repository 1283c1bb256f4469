/*
 * Stand-in for the digital signature library (com.sap.sl.util.digsig), outside code: the
 * parameters of an archive's signature check; no caller reads a member of them.
 */
package com.sap.sl.util.digsig.api;

public interface DigSigParametersIF {
}
