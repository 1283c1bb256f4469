package com.sap.engine.interfaces.ejb.locking;

/**
 * Title: EJBLockException <br>
 * Description: Thrown when there is some problem during the execution of a
 *              method from the locking service. For example if while locking
 *              bean databases occurs an error.
 */
public class EJBLockException extends RuntimeException {}
