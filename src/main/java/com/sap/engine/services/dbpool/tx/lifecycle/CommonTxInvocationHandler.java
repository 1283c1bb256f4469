/*
 * Backs a dynamic proxy that acts both as a completion event and as a view of the physical
 * connection. Every proxy call goes through invoke: methods declared by Connection or
 * CommonConnection run on the stored source, getSource returns the proxy itself, and the remaining
 * methods run on this handler's own fields. Once invalidate is called, every call through the
 * proxy fails.
 */
package com.sap.engine.services.dbpool.tx.lifecycle;

import com.sap.sql.jdbc.common.CommonConnection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;

/**
 * Implementing the event interface itself lets invoke hand event calls to this object by
 * reflection.
 */
public class CommonTxInvocationHandler implements InvocationHandler,
        CommonTxCompletionEvent {

    // The physical connection object
    private final Object source;

    // The toString() prepared
    private final String toString;

    // Shows whether the current instance of the event (invocation handler)
    // is already invalidated
    private volatile boolean invalidated = false;

    /**
     * These event values are set once in the constructor and never reassigned afterwards.
     */
    private TxType txType;

    private TxCompletionType txStatus;

    private boolean isReadOnlyTx;

    private boolean beforeCompletion;

    public CommonTxInvocationHandler(TxType txType,
            TxCompletionType txStatus, boolean isReadOnlyTx, Object source, boolean beforeCompletion) {
        this.source = source;
        this.txType = txType;
        this.txStatus = txStatus;
        this.isReadOnlyTx = isReadOnlyTx;
        this.beforeCompletion = beforeCompletion;
        // Built once here. initToString appends the source field, so source must already be
        // assigned above.
        toString = initToString(txType, txStatus, isReadOnlyTx, beforeCompletion);
    }

    // Called when the execution of this notification method is over
    void invalidate() {
        // The field is volatile, so proxy calls made on other threads see this change.
        invalidated = true;
    }

    private String initToString(CommonTxCompletionEvent.TxType txType,
            CommonTxCompletionEvent.TxCompletionType txStatus,
            boolean isReadOnlyTx, boolean beforeCompletion) {
        // For example, JTA, ROLLBACK, not read-only, before completion gives "Transaction type:
        // JTA, Transaction status: ROLLBACK, Read only: false, Phase: Before completion, "
        // followed by the source.
        StringBuilder result = new StringBuilder(100);
        result.append("Transaction type: ");
        // A switch on a null enum throws NullPointerException, so txType and txStatus must not be
        // null.
        switch (txType) {
            case JDBC:
                result.append("JDBC");
                break;
            case JTA:
                result.append("JTA");
                break;
            case XA:
                result.append("XA");
                break;
        }
        result.append(", Transaction status: ");
        switch (txStatus) {
            case COMMIT:
                result.append("COMMIT");
                break;
            case ROLLBACK:
                result.append("ROLLBACK");
                break;
        }
        result.append(", Read only: " + isReadOnlyTx);
        result
                .append(", Phase: "
                        + (beforeCompletion ? "Before completion"
                                : "After statement execution"));
        result.append(", ");
        // StringBuilder.append(Object) writes "null" for a null source.
        result.append(source);
        return result.toString();
    }

    @Override
    public String toString() {
        return toString;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // This check runs first, so after invalidation even toString on the proxy throws.
        if (invalidated) {
            throw new IllegalStateException(
                    "You are not allowed to use this object outside the scope of the CommonTxNotification mechanism.");
        }

        // A method is forwarded only when its declaring class is exactly one of these two
        // interfaces.
        if (method.getDeclaringClass() == Connection.class || method.getDeclaringClass() == CommonConnection.class) {
            // Methods of java.sql.Connection and CommonConnection are forwarded
            // to the physical connection (source)
            try {
                return method.invoke(source, args);
            } catch (InvocationTargetException e) {
                // Rethrows the driver's own exception, such as a SQLException, instead of the
                // reflection wrapper.
                throw e.getCause();
            }
        } else if (method.getName().equals("getSource")) {
            // The proxy also implements the connection interface, so a listener can use this
            // result as a connection.
            return proxy;
        } else {
            // Object methods such as toString also land here and return the precomputed text.
            return method.invoke(this, args);
        }
    }

    /**
     * Reached only by a direct call, because invoke intercepts getSource by name.
     */
    @Override
    public Object getSource() {
        return null;
    }

    @Override
    public TxCompletionType getTxStatus() {
        return txStatus;
    }

    @Override
    public TxType getTxType() {
        return txType;
    }

    @Override
    public boolean isBeforeCompletion() {
        return beforeCompletion;
    }

    @Override
    public boolean isReadOnlyTx() {
        return isReadOnlyTx;
    }

}
