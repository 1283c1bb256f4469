package com.brabelia.server.transaction;

import java.io.Serializable;

/**
 * A transaction of the server as the client API hands it to a client (ClientAPI's
 * createTransaction and getRequiredTransaction, through its P4 stub); the members its client-side
 * callers use wait with them.
 */
public class UserTransactionWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
}
