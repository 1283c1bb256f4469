package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.interfaces.transaction.SynchronizationExtension;
import com.sap.engine.lib.util.base.LinearItem;

/**
 * Adds LinearItem so a listener can be held in a linear list as well as receive transaction
 * callbacks.
 */
public interface PMTransactionListener
  extends SynchronizationExtension, LinearItem {

//transaction-lifetime listener
//very similar to Synchronization
//Implemented by TransactionContext

}
