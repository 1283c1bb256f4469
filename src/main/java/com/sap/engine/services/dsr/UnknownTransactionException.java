package com.sap.engine.services.dsr;

/**
 * Signals an entry that belongs to a transaction
 * that is not known.
 */
public final class UnknownTransactionException extends DSRException {

    public UnknownTransactionException(String reason){
        super(reason);
    }

    /**
     * The int reason is passed unchanged to DSRException.
     */
    public UnknownTransactionException(int reason){
        super(reason);
    }

    public UnknownTransactionException(int reason, Object argument){
        super(reason, argument);
    }
}
