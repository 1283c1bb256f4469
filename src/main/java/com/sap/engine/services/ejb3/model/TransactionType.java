/*
 * Tells bean-managed transactions apart from container-managed ones.
 */
package com.sap.engine.services.ejb3.model;

public enum TransactionType{
    bean,
    container
}
