/*
 * Chooses one of nine attribute handlers by an integer code and forwards start, end and error to
 * it. All handlers share the TransactionManager given to the factory. Checked JTA exceptions are
 * wrapped in ServerException, while unchecked ones pass through unchanged. The caller must give
 * end or error the same code it gave start, together with the association that start returned.
 * Those handlers rely on state that start set up, such as a suspended transaction or an entered
 * association.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.base.ServerException;
import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;
import com.sap.tc.logging.Location;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

public class EntityTxHandler {

  /**
   * These codes double as indices into handlers, so only 0 to 8 are valid; any other value fails
   * with ArrayIndexOutOfBoundsException in start, end or error.
   */
  public final static int TX_None = 0;
  public final static int TX_Bean = 1;
  public final static int TX_Supports = 2;
  public final static int TX_Never = 3;
  public final static int TX_Required = 4;
  public final static int TX_RequiresNew = 5;
  public final static int TX_NotSupported = 6;
  public final static int TX_Mandatory = 7;
  public final static int TX_Default = 8;

  private final static Location LOCATION = Location.getLocation(EntityTxHandler.class);

  private EntityTxAttributeHandler[] handlers;

  /**
   * Builds a new handler set on every call, so each returned instance has its own handler objects.
   */
  public static EntityTxHandler getDefaultEntityHandler(TransactionManager tm) {
    EntityTxHandler txHandler = new EntityTxHandler(tm);

    return txHandler;
  }

  private EntityTxHandler(TransactionManager tm) {
    // The length of 9 matches the highest code, TX_Default = 8, plus one.
    handlers = new EntityTxAttributeHandler[9];
    handlers[TX_None] = new TxNone(tm);
    handlers[TX_Bean] = new TxBean(tm);
    handlers[TX_Supports] = new TxSupports(tm);
    handlers[TX_Never] = new TxNever(tm);
    handlers[TX_Required] = new TxRequired(tm);
    handlers[TX_RequiresNew] = new TxRequiresNew(tm);
    handlers[TX_NotSupported] = new TxNotSupported(tm);
    handlers[TX_Mandatory] = new TxMandatory(tm);
    // TX_Default gets a second TxRequired instance, so the default attribute behaves exactly like
    // Required.
    handlers[TX_Default] = new TxRequired(tm);
  }

  public EntityTransactionAssociation start(int tx)
    throws ServerException {
    try {
      // The result may be null (the TxNone and TxBean handlers return null), and it must still be
      // passed back unchanged to end or error.
      return handlers[tx].start();
    } catch (RollbackException rex) {
      throw new ServerException(rex);
    } catch (InvalidTransactionException itex) {
      throw new ServerException(itex);
    } catch (SystemException sex) {
      throw new ServerException(sex);
    }
  }

  public void end(EntityTransactionAssociation eta, int tx)
    throws ServerException {
    try {
      handlers[tx].end(eta);
      return;
    } catch (RollbackException rex) {
      throw new ServerException(rex);
    } catch (HeuristicRollbackException hrex) {
      throw new ServerException(hrex);
    } catch (HeuristicMixedException hmex) {
      throw new ServerException(hmex);
    } catch (InvalidTransactionException itex) {
      throw new ServerException(itex);
    } catch (SystemException sex) {
      throw new ServerException(sex);
    }
  }

  public RuntimeException error(EntityTransactionAssociation eta, int tx, Throwable t)
    throws ServerException {
    try {
      // Some handlers return the mapped exception and others throw it themselves; a thrown
      // RuntimeException is not caught here and reaches the caller directly.
      return handlers[tx].error(eta, t);
    } catch (InvalidTransactionException itex) {
      throw new ServerException(itex);
    } catch (SystemException sex) {
      throw new ServerException(sex);
    }
  }
}
