package com.sap.engine.services.wsrm.api.interfaces.common;

import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;

public enum SequenceState {
  /**
   * A new sequence.
   */
  NEW {
  },
  /**
   * A sequence from which undelivered messages still exist.
   */
  INPROCESS {
  },
  /**
   * A closed sequence. No undelivered messages from this sequence still exist.
   */
  CLOSED {
  },
  /**
   * Sequence in error state.
   */
  ERROR {
  };

  /**
   * Both SOFT_TERMINATED and TERMINATED map to CLOSED. Any status not listed, including null,
   * returns null instead of failing.
   */
  public static SequenceState getStateByMSSequenceStatus(SequenceStatus status) {
    SequenceState result = null;

    if (status == SequenceStatus.NONE) {
      result = NEW;
    } else if (status == SequenceStatus.ACTIVE) {
      result = INPROCESS;
    } else if ((status == SequenceStatus.SOFT_TERMINATED) || (status == SequenceStatus.TERMINATED)) {
      result = CLOSED;
    } else if (status == SequenceStatus.FAULTY) {
      result = ERROR;
    }

    return result;
  }

}
