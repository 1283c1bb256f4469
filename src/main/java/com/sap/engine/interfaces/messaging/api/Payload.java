package com.sap.engine.interfaces.messaging.api;

import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import java.io.InputStream;

/**
 *  A payload of a message (its main document or an attachment): named content with a content
 *  type.
 */
public interface Payload {

    String getName();

    void setName(String name) throws InvalidParamException;

    String getDescription();

    void setDescription(String description) throws InvalidParamException;

    String getContentType();

    void setContentType(String contentType) throws InvalidParamException;

    InputStream getInputStream();

    byte[] getContent();

    void setContent(byte[] content) throws InvalidParamException;
}
