package com.sap.engine.services.jndi;

import javax.naming.NoPermissionException;

/**
 * Allow and deny entries take the same arguments, a principal, a method pattern without package
 * and a read-only flag. A call may be refused with NoPermissionException.
 */
public interface ContextAdminInterface {
  /**
   * Adds allow entry for given principal and/or method to the principals' race table.
   *
   * @param   principal   name, role, group
   * @param   pattern     method name pattern. This pattern can not hold package name
   * @param   readOnly    if only read operations are allowed one has to set this flag to <code>true</code>
   *                      but if the use of write operations is allowed then this flag should be set to <code>false</code>.
   * @throws  NoPermissionException   if permission to the given principal, method, context is denied.
   */
  public void allowOperation(String principal, String pattern, boolean readOnly) throws NoPermissionException;

  /**
   * Adds deny entry for given principal and/or method to the principals' race table.
   *
   * @param   principal   name, role, group
   * @param   pattern     method name pattern. This pattern can not hold package name
   * @param   readOnly    if only read operations are allowed one has to set this flag to <code>true</code>
   *                      but if the use of write operations is allowed then this flag should be set to <code>false</code>.
   * @throws  NoPermissionException   if permission to the given principal, method, context is denied.
   */
   public void denyOperation(String principal, String pattern, boolean readOnly) throws NoPermissionException;
}
