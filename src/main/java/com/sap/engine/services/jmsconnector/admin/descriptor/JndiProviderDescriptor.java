/*
 * A ProviderDescriptor subclass holding config properties, a linked factory name, a user name, a
 * password, a library name and a bind-in-naming flag. equals and hashCode cover all six fields and
 * do not call the superclass versions. configProperties and linkFactoryName are dereferenced
 * directly, and the other strings are compared null-safely.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

public class JndiProviderDescriptor extends  ProviderDescriptor  {

  static final long serialVersionUID = 7872055563345737139L;

  /**
   * The setter can replace this object; equals and hashCode dereference it, so it must stay
   * non-null.
   */
  private ConfigProperties configProperties = new ConfigProperties();

  public ConfigProperties getConfigProperties() {
    return configProperties;
  }

  public void setConfigProperties(ConfigProperties configProperties) {
    this.configProperties = configProperties;
  }

  private String linkFactoryName;

  public String getLinkFactoryName() {
    return linkFactoryName;
  }

  public void setLinkFactoryName(String linkFactoryName) {
    this.linkFactoryName = linkFactoryName;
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

  private String libraryName;

  public String getLibraryName() {
    return libraryName;
  }

  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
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

    if ((o instanceof JndiProviderDescriptor) == false) {
      return false;
    }

    JndiProviderDescriptor jndiProviderDescriptor = (JndiProviderDescriptor) o;


    if (this.configProperties.equals(jndiProviderDescriptor.configProperties)  == false) {
      return false;
    }

    // linkFactoryName must be non-null on the receiver.
    if (linkFactoryName.equals(jndiProviderDescriptor.linkFactoryName) == false) {
      return false;
    }

    if (userName != null ? userName.equals(jndiProviderDescriptor.userName) == false
                         : jndiProviderDescriptor.userName != null) {
      return false;
    }

    if (password != null ? password.equals(jndiProviderDescriptor.password) == false
                         : jndiProviderDescriptor.password != null) {
      return false;
    }

    // Two null library names count as equal, as with the user name and password above.
    if (libraryName != null ? libraryName.equals(jndiProviderDescriptor.libraryName) == false
                            : jndiProviderDescriptor.libraryName != null) {
      return false;
    }

    if (isBindInNaming != jndiProviderDescriptor.isBindInNaming) {
      return false;
    }

    return true;
  }

  /**
   * Hash code built from the same fields as equals.
   */
  public int hashCode() {

    // Starts from the ConfigProperties hash, which covers both its value and description maps, so
    // it stays consistent with equals.
    int result = configProperties.hashCode();
    result = 29 * result + linkFactoryName.hashCode();
    result = 29 * result +
            (userName != null ? userName.hashCode()
             : 0);
    result = 29 * result +
            (password != null ? password.hashCode()
             : 0);
    result = 29 * result +
            (libraryName != null ? libraryName.hashCode()
             : 0);
    // Maps the flag to 29 or 37, so the flag changes the hash in line with equals.
    result = 29 * result + (isBindInNaming ? 29 : 37);
    return result;
  }
}
