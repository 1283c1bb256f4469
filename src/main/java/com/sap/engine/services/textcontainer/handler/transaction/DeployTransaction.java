/*
 * A deploy transaction whose begin, commit and rollback only hand off to DeployUpdateTransaction.
 * DeployTransactionFactory reports this class to its parent.
 */
package com.sap.engine.services.textcontainer.handler.transaction;

import com.sap.engine.services.content.handler.api.ContentDeployItem;
import com.sap.engine.services.content.handler.api.ContentOperationInfo;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerException;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerWarning;

public class DeployTransaction extends DeployUpdateTransaction {

    public DeployTransaction() {
    }

    /**
     * Each override passes its argument straight to the parent, returns the parent's result and
     * lets its exceptions through unchanged.
     */
    @Override
    public ContentOperationInfo begin(ContentDeployItem cItem) throws ContentHandlerException, ContentHandlerWarning {
        return super.begin(cItem);
    }

    @Override
    public void commit() throws ContentHandlerWarning {
        super.commit();
    }

    @Override
    public void rollback() throws ContentHandlerWarning {
        super.rollback();
    }
}
