package com.sap.engine.messaging.runtime;

import com.sap.engine.messaging.impl.util.Trace;

/**
 * Provides the implementation for the work identifier.
 *
 */
public abstract class AbstractMSWork implements MSWork {

    /*
     * The common version ID.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/AbstractMSWork.java#1 $";

    /*
     * The common trace object.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * The work name.
     */
    protected String workName = "unspecified";

    /**
     * Retrieve the work name.
     *
     * @return the work name.
     */
    public String getWorkName() {

        // The entry and exit trace share this name, so both records of one call can be matched;
        // the value returned is "unspecified" unless a subclass has set workName.
        final String SIGNATURE = "getWorkName()";
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE, workName);
        return workName;
    }
}
