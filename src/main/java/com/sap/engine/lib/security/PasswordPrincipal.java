package com.sap.engine.lib.security;

/**
 * Equality needs both sides to be this class, so a plain Principal with the same name is not equal
 * to it.
 */
public class PasswordPrincipal extends Principal{

  public PasswordPrincipal(String name) {
    super(name);
  }

  /**
   * Overrides the equals() method from the java.security.Principal
   * Supports check of same classes and name equals
   *
   * @param	alien (Object) The object to compare with
   *
   * @return boolean Result of the comparison.
   */
  public boolean equals(Object alien) {
    if (alien instanceof PasswordPrincipal) {
      return super.equals(alien);
    }
    return false;
  }
  public int hashCode() {
    return super.hashCode();
  }
}
