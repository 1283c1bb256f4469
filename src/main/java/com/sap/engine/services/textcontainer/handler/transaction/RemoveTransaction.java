package com.sap.engine.services.textcontainer.handler.transaction;

import com.sap.engine.services.content.handler.api.ContentDeployItem;
import com.sap.engine.services.content.handler.api.ContentOperationInfo;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerException;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerWarning;
import com.sap.engine.services.textcontainer.dbaccess.BundleData;
import com.sap.engine.services.textcontainer.dbaccess.ComponentData;
import com.sap.engine.services.textcontainer.dbaccess.ContainerData;
import com.sap.engine.services.textcontainer.dbaccess.Ctx;
import com.sap.engine.services.textcontainer.dbaccess.LoadData;

/**
 * Removes the texts of a component from the text container's tables, in one database
 * transaction: its texts, their loads, its bundles and the component. Commit or rollback ends it.
 */
public class RemoveTransaction extends DeployUpdateTransaction {

    public RemoveTransaction() {
    }

    @Override
    public ContentOperationInfo begin(ContentDeployItem cItem) throws ContentHandlerException, ContentHandlerWarning {
        try {
            Ctx ctx = open();
            byte[] component = hash(cItem.getComponentName());
            ContainerData.deleteWithDeployComponent(ctx, component);
            LoadData.delete(ctx, component);
            BundleData.delete(ctx, component);
            ComponentData.delete(ctx, component);
        } catch (Exception e) {
            rollback();
            throw new ContentHandlerException("Cannot remove the texts of " + cItem.getComponentName() + ": " + e, e);
        }
        return new ContentOperationInfo(new String[] {cItem.getComponentName()});
    }
}
