package com.sap.engine.services.jmsconnector.admin.descriptor;

/**
 * A provider that is the server's own JMS provider: the connection factory of one of its virtual
 * providers, of a JMS type (a name of {@link ExtendedConnectionFactoryDescriptor#TYPES}), with its
 * name, the user and password it connects with and its configuration properties (such as
 * <code>runningMode</code>).
 */
public class SapLocalProviderDescriptor extends ProviderDescriptor {

  static final long serialVersionUID = 1L;

  private String type;

  private String virtualProvider;

  private String name;

  private String userName;

  private String password;

  private ConfigProperties configProperties = new ConfigProperties();

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getVirtualProvider() {
    return virtualProvider;
  }

  public void setVirtualProvider(String virtualProvider) {
    this.virtualProvider = virtualProvider;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public ConfigProperties getConfigProperties() {
    return configProperties;
  }

  /**
   * Two descriptors are equal when their fields are.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SapLocalProviderDescriptor)) {
      return false;
    }
    SapLocalProviderDescriptor other = (SapLocalProviderDescriptor) o;
    return same(type, other.type) && same(virtualProvider, other.virtualProvider) && same(name, other.name)
        && same(userName, other.userName) && same(password, other.password)
        && configProperties.equals(other.configProperties);
  }

  /**
   * Hash code built from the same fields as equals.
   */
  public int hashCode() {
    int result = configProperties.hashCode();
    result = 29 * result + (type != null ? type.hashCode() : 0);
    result = 29 * result + (virtualProvider != null ? virtualProvider.hashCode() : 0);
    result = 29 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  private static boolean same(String a, String b) {
    return (a == null) ? b == null : a.equals(b);
  }
}
