/*
 * Enumerates undeploy items in the post-processing step under the ON_ERROR_STOP strategy. The next
 * item is chosen by PostEnumHelper for the configured online/offline software type. Each item that
 * the base enumeration marks as skipped is persisted right away under the session id. A storage
 * failure is logged and surfaces as the unchecked EnumRuntimeException from the enumeration call.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.server.spi.OnlineOfflineSoftwareType;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeplEnumOnErrorStop;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Set;

final class PostUndeplEnumOnErrorStop
  extends UndeplEnumOnErrorStop
{
  private Location location = DCLog.getLocation(getClass());
  private final UndeploymentDataStorageManager storageManager;
  private final String sessionId;
  private final OnlineOfflineSoftwareType onOffSwtType;
  
  
  public PostUndeplEnumOnErrorStop(Enumeration undeploymentsEnum, Set acceptedUndeplStatuses, UndeploymentDataStorageManager storageManager, String sessionId, OnlineOfflineSoftwareType onOffSwtType)
  {
    super(undeploymentsEnum, acceptedUndeplStatuses);
    
    this.storageManager = storageManager;
    this.sessionId = sessionId;
    this.onOffSwtType = onOffSwtType;
  }
  
  /**
   * Same selection rule as the skip-depending variant, so both strategies filter post-processing
   * items alike.
   */
  protected boolean isNext(GenericUndeployItem undeployItem)
  {
    return PostEnumHelper.isNext(undeployItem, this.onOffSwtType);
  }

  /**
   * Persisting follows the base update, so the stored item carries whatever super.setSkipped
   * changed.
   */
  protected void setSkipped(GenericUndeployItem undeployItem) {
    super.setSkipped(undeployItem);

    persistItem(undeployItem);
  }
  
  private void persistItem(GenericUndeployItem item)
    throws EnumRuntimeException
  {
    try {
      this.storageManager.persist(this.sessionId, item);
    } catch (UndeplDataStorageException udse) {
      String errMsg = DCLog.buildExceptionMessage("ASJ.dpl_dc.006509", 
        "An error occurred while persisting the item [{0}]. As there is at least one item which was not undeployed and because of the error handling strategy [{1}] the status of this item was set to [{2}].", new Object[] { item, 
        ErrorStrategy.ON_ERROR_STOP, UndeployItemStatus.SKIPPED });

      DCLog.logErrorThrowable(this.location, null, errMsg, udse);
      
      // The message names ON_ERROR_STOP and SKIPPED so the log shows which strategy caused the
      // skip that could not be stored.
      throw new EnumRuntimeException(errMsg, udse);
    }
  }
}
