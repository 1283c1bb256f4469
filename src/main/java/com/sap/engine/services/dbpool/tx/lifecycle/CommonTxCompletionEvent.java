/*
 * Describes one transaction completion notice: its JDBC, JTA or XA type, commit or rollback
 * outcome, read-only flag, phase and source.
 */
package com.sap.engine.services.dbpool.tx.lifecycle;

public interface CommonTxCompletionEvent {

    public static enum TxType {
        JDBC, JTA, XA;
    }

    public static enum TxCompletionType {
        COMMIT, ROLLBACK;
    }

    public boolean isBeforeCompletion();

    public boolean isReadOnlyTx();

    public TxType getTxType();

    public TxCompletionType getTxStatus();

    public Object getSource();

}
