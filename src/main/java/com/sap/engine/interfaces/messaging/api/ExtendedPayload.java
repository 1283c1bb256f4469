package com.sap.engine.interfaces.messaging.api;

import java.util.Set;

/**
 *  A payload that also carries named string attributes and knows its size.
 */
public interface ExtendedPayload extends Payload {

    Set<String> getAttributeNames();

    void clearAttributes();

    String getAttribute(String name);

    void setAttribute(String name, String value);

    void removeAttribute(String name);

    void clear();

    int getSize();
}
