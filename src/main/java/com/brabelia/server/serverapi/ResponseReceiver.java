package com.brabelia.server.serverapi;

import com.brabelia.server.serverapi.callback.Callback;

import java.rmi.Remote;

/**
 * The client's remote receiver of responses and messages (callback.BlockingReceiver,
 * callback.EventReceiver), called by the server through its P4 stub.
 */
public interface ResponseReceiver extends Callback, Remote {
}
