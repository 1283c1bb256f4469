/*
 * A ProviderDescriptor subclass naming a linked connection factory and a linked destination, with
 * a user name, a password and a bind-in-naming flag. equals and hashCode cover exactly these five
 * fields and do not call the superclass versions. linkConnectionFactory is dereferenced directly;
 * the other strings are compared null-safely.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

public class ExternalDestinationProviderDescriptor extends ProviderDescriptor {

  static final long serialVersionUID = 4990136232868117357L;

  private String linkConnectionFactory;

  public String getLinkConnectionFactory() {
    return linkConnectionFactory;
  }

  public void setLinkConnectionFactory(String linkConnectionFactory) {
    this.linkConnectionFactory = linkConnectionFactory;
  }

  private String linkDestinationName;

  public String getLinkDestinationName() {
    return linkDestinationName;
  }

  public void setLinkDestinationName(String linkDestinationName) {
    this.linkDestinationName = linkDestinationName;
  }

  private String userName;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  private String password;

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Defaults to true, so a descriptor whose flag is never set reports binding.
   */
  private boolean isBindInNaming = true;

  public boolean isBindInNaming() {
    return isBindInNaming;
  }

  public void setBindInNaming(boolean isBindInNaming) {
    this.isBindInNaming = isBindInNaming;
  }

  /**
   * Two descriptors are equal when their identifying configuration fields match.
   */
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }

    if ((o instanceof ExternalDestinationProviderDescriptor) == false) {
      return false;
    }

    ExternalDestinationProviderDescriptor externalDestinationProviderDescriptor = (ExternalDestinationProviderDescriptor) o;

    // linkConnectionFactory must be non-null on the receiver; the remaining string checks treat
    // two nulls as equal.
    if (this.linkConnectionFactory.equals(externalDestinationProviderDescriptor.linkConnectionFactory)  == false) {
      return false;
    }

    if (linkDestinationName != null ? linkDestinationName.equals(externalDestinationProviderDescriptor.linkDestinationName) == false
                         : externalDestinationProviderDescriptor.linkDestinationName != null) {
      return false;
    }

    if (password != null ? password.equals(externalDestinationProviderDescriptor.password) == false
                         : externalDestinationProviderDescriptor.password != null) {
      return false;
    }

    if (userName != null ? userName.equals(externalDestinationProviderDescriptor.userName) == false
                         : externalDestinationProviderDescriptor.userName != null) {
      return false;
    }

    // The flag is compared as well, so descriptors that differ only in binding are unequal.
    if (isBindInNaming != externalDestinationProviderDescriptor.isBindInNaming) {
      return false;
    }

    return true;
  }

  /**
   * Hash code built from the same fields as equals.
   */
  public int hashCode() {

    // Null strings add 0. For example, with only linkConnectionFactory set (hash h) and the flag
    // true, the result is 29^4·h + 29.
    int result = linkConnectionFactory.hashCode();
    result = 29 * result +
             (linkDestinationName != null ? linkDestinationName.hashCode()
              : 0);
    result = 29 * result +
            (userName != null ? userName.hashCode()
             : 0);
    result = 29 * result +
            (password != null ? password.hashCode()
             : 0);
    // The distinct constants 29 and 37 let the flag change the hash in line with equals.
    result = 29 * result + (isBindInNaming ? 29 : 37);
    return result;
  }
}
