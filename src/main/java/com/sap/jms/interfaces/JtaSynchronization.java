package com.sap.jms.interfaces;

import javax.jms.JMSException;

/**
 * Lets a session of the provider take part in a JTA transaction without XA: the resource
 * adapter calls it when the transaction begins and around its completion.
 */
public interface JtaSynchronization {

    void afterBegin() throws JMSException;

    void beforeCompletion() throws JMSException;

    /**
     * @param status the status of the completed transaction (javax.transaction.Status)
     */
    void afterCompletion(int status) throws JMSException;
}
