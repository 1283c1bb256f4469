// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.httpapi;

/** Told about outgoing HTTP requests. */
public interface IHttpEventListener {
    void afterReceivingResponse();
}
