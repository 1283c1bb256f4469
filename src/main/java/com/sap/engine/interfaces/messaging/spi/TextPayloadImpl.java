package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.TextPayload;

/**
 *  The payload implementation the messaging system hands out for text; its content type is
 *  text/plain until set otherwise.
 */
public class TextPayloadImpl extends PayloadImpl implements TextPayload {

    private static final long serialVersionUID = 42L;

    public TextPayloadImpl() {
        contentType = "text/plain";
    }
}
