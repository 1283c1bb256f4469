/*
 * Message catalog for unsupported proxy operations, under its own message id range, with a helper
 * that logs and traces such a message.
 */
package com.sap.engine.services.wssec.srt.protocols;

import com.sap.engine.services.wssec.msg.WSSecMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Location;

public class OperationNotSupportedMessage extends WSSecMessage {
	private static final long serialVersionUID = 1L;
	
    /**
     * The message id range for this text catalog.
     */
    public final static String RANGE = "ASJ.wssec.04";

    /**
     * ************* 0XXX messages *****************************
     */
    public final static Msg0 ID0000_DEPLOYABLE_PROXY_NOT_SUPPORTED = new Msg0(
        "0000",
        "This operation is not supported on deployable proxies.",
        OperationNotSupportedMessage.class);

    /**
     * Hands the message, location, method name and exception to the inherited logAndTrace with the
     * WS category and fixed remaining arguments, and returns its string.
     */
    public final static String ID0000_DEPLOYABLE_PROXY_NOT_SUPPORTED_log(
        IDMessage msg,
        Location LOCATION,
        String method,
        Exception e) {
        return logAndTrace(
            msg,
            LOCATION,
            method,
            e,
            WSSecMessage.CATEGORY_WS,
            400,
            true);
    }
    
    
	
	/**
	 * Passing RANGE ties every message built here to this catalog's id range.
	 */
	public OperationNotSupportedMessage(BaseMsg baseMsg, Object[] args) {
		super(baseMsg, args, RANGE);
	}

}
