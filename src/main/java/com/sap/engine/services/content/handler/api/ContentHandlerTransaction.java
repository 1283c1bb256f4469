package com.sap.engine.services.content.handler.api;

import com.sap.engine.services.content.handler.api.exception.ContentHandlerException;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerWarning;

/**
 * One deploy, update or removal of a content handler: begin does the work on the item, commit
 * makes it last, rollback takes it back.
 */
public interface ContentHandlerTransaction {

	ContentOperationInfo begin(ContentDeployItem cItem) throws ContentHandlerException, ContentHandlerWarning;

	void commit() throws ContentHandlerWarning;

	void rollback() throws ContentHandlerWarning;
}
