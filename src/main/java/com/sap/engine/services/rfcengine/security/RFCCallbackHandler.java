package com.sap.engine.services.rfcengine.security;

import javax.security.auth.callback.CallbackHandler;

/**
 * The callback handler the RFC engine hands to a login of an RFC caller: it answers the login
 * modules' callbacks from what the RFC call carries (its logon ticket).
 */
public interface RFCCallbackHandler extends CallbackHandler {
}
