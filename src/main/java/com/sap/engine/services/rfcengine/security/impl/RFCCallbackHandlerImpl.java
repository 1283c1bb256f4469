/*
 * Supplies a ticket given at construction to HTTP getter callbacks. handle walks the callbacks in
 * order and fills only those whose type is 1 and whose name is MYSAPSSO2. Any callback of another
 * class aborts the pass with UnsupportedCallbackException, even after earlier callbacks have
 * already been filled.
 */
package com.sap.engine.services.rfcengine.security.impl;

import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.services.rfcengine.security.RFCCallbackHandler;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class RFCCallbackHandlerImpl implements RFCCallbackHandler {

    private String ticket;

    public RFCCallbackHandlerImpl(String _ticket) {
        ticket = _ticket;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof HttpGetterCallback) {
                HttpGetterCallback callback = (HttpGetterCallback) callbacks[i];
                if (callback.getType() == 1 && "MYSAPSSO2".equals(callback.getName())) {
                    // With a null ticket, a matching callback is left unset and no error is
                    // raised.
                    if (ticket != null) {
                        callback.setValue(ticket);
                    }
                }
            } else {
                throw new UnsupportedCallbackException(callbacks[i], " Unsupported callback! ");
            }
        }
    }

}
