package com.sap.engine.services.dbpool.spi;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * The user and password an application asks a data source's connection for
 * (<code>DataSource.getConnection(user, password)</code>). Two requests are equal when both their
 * users and their passwords are, so a managed connection opened for one user is handed only to
 * requests of that user.
 */
public class ConnectionRequestInfoImpl implements ConnectionRequestInfo {

  private String user;
  private String password;

  public ConnectionRequestInfoImpl(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public String getUser() {
    return user;
  }

  public String getPassword() {
    return password;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ConnectionRequestInfoImpl)) {
      return false;
    }
    ConnectionRequestInfoImpl other = (ConnectionRequestInfoImpl) obj;
    return same(user, other.user) && same(password, other.password);
  }

  public int hashCode() {
    return (user == null ? 0 : user.hashCode()) ^ (password == null ? 0 : password.hashCode());
  }

  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
