package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;

/**
 * Representation of a sequence number.
 *
 *
 */
public interface SequenceKey extends Serializable {


    /**
     * get sequence number for sequence status.
     *
     * @return sequence number.
     */
    Long getSequenceNumber();

    /**
     * get String representation of sequence key.
     * @return String representation
     */
    String toString();

    /**
     * get serialization context.
     *
     * @return serialization context
     */
    String getSerializationContext();


}
