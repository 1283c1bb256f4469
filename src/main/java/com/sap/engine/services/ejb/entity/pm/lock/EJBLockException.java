/*
 * Unchecked exception type with only the implicit default constructor.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

public class EJBLockException extends RuntimeException {
  
}
