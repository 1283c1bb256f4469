package com.brabelia.api.security;

import java.io.Serializable;

/**
 * The identity of a client's session with the server, as the client API shows it.
 */
public interface SessionID extends Serializable {
}
