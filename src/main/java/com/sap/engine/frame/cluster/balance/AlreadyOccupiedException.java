package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.ServiceException;

/**
 * Exceptions signalizes about estimator already occupied error. Estimators are bounded with channels. Each chanel can have only one estimator. The estimator name must be unique.
 */
public class AlreadyOccupiedException extends ServiceException {

  /**
   * Signals that an estimator channel name is already taken.
   */
  public AlreadyOccupiedException(String text) {
    super(text);
  }

}
