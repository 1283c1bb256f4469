package com.brabelia.api.server;

import java.io.Serializable;

/**
 * A message the server sends to a client beside the results of its requests (a connector's
 * notice, a subscription's message); it travels by value.
 */
public interface Message extends Serializable {

    /** The text of the message. */
    String getText();
}
