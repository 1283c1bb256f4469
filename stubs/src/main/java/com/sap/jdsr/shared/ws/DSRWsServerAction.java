// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.ws;

/** The statistics service's handling of incoming web service calls. */
public interface DSRWsServerAction {
}
