package com.sap.engine.interfaces.messaging.api;

/**
 *  A payload whose content is text.
 */
public interface TextPayload extends Payload {
}
