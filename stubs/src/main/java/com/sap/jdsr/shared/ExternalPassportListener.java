// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared;

import com.sap.jdsr.writer.DsrIPassport;

/** Told when a passport from outside is bound to, or unbound from, the current thread. */
public interface ExternalPassportListener {
    void ExternalPassportBound(DsrIPassport passport);

    void ExternalPassportUnbound(DsrIPassport passport);
}
