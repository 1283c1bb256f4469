package com.brabelia.common.xa;

import java.io.Serializable;

/**
 * The identity of a transaction the server's transaction manager runs.
 */
public interface TransactionID extends Serializable {

    /** The ID as text, for logs and messages. */
    String asString();
}
