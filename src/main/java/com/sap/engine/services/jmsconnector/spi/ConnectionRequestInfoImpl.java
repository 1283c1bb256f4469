package com.sap.engine.services.jmsconnector.spi;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * What a connection handle asks of a managed connection: the user and password the vendor
 * connection is opened with (none: the vendor factory's default identity) and the kind of
 * connection, 1 topic, 2 queue, 5 generic (as the connection factory's methods ask for them).
 * Two requests are equal when user, password and kind are, so a pooled managed connection is only
 * matched to a request of the same identity and kind.
 */
public class ConnectionRequestInfoImpl implements ConnectionRequestInfo {

  private final String username;
  private final String password;
  private final int type;

  /**
   * @param username the user, or null for the factory's default identity
   * @param password the password, or null
   * @param type the kind of connection: 1 topic, 2 queue, 5 generic
   */
  public ConnectionRequestInfoImpl(String username, String password, int type) {
    this.username = username;
    this.password = password;
    this.type = type;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }

  public int getType() {
    return type;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConnectionRequestInfoImpl)) {
      return false;
    }
    ConnectionRequestInfoImpl other = (ConnectionRequestInfoImpl) obj;
    return type == other.type && same(username, other.username) && same(password, other.password);
  }

  public int hashCode() {
    return 31 * (username == null ? 0 : username.hashCode()) + type;
  }

  private static boolean same(String a, String b) {
    return (a == null) ? b == null : a.equals(b);
  }
}
