/*
 * Combines a prioritized transaction synchronization and a linear list item into one listener
 * type, with no members of its own.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;
import com.sap.engine.lib.util.base.LinearItem;

public interface PMTransactionListener extends SynchronizationPriorityExtension, LinearItem {
}
