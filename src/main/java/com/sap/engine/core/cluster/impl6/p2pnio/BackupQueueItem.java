/*
 * Link accessors through which the backup queue chains items in sending order.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public interface BackupQueueItem {
     public void setNextBackupQueueItem(BackupQueueItem nextBackupQueueItem);
     public BackupQueueItem getNextBackupQueueItem();
}
