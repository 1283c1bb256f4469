package com.sap.engine.interfaces.messaging.api;

/**
 *  A payload whose content is an XML document.
 */
public interface XMLPayload extends TextPayload {
}
