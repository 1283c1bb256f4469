package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.XMLPayload;

/**
 *  The payload implementation the messaging system hands out for an XML document; its content
 *  type is
 *  text/xml until set otherwise.
 */
public class XMLPayloadImpl extends PayloadImpl implements XMLPayload {

    private static final long serialVersionUID = 42L;

    public XMLPayloadImpl() {
        contentType = "text/xml";
    }
}
