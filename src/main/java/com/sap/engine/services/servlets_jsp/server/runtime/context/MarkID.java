package com.sap.engine.services.servlets_jsp.server.runtime.context;

import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.security.policy.SecuritySessionWrapper;

import java.util.Iterator;
import java.util.Set;

import javax.resource.spi.security.GenericCredential;
import javax.security.auth.Subject;

public class MarkID {
  private String id = null;
  private long creationTime = 0;
  private GenericCredential ticket = null;
  private String user = null;

  /**
   * Instatntiates a MarkID object with the {@code creationTime} as current time.
   *
   * @param id
   * @param user
   */
  public MarkID(String id, String user) {
    super();
    this.creationTime = System.currentTimeMillis();
    this.id = id;
    this.user = user;
  }

  /**
   * Instatntiates a MarkID object with the {@code creationTime} as current time.
   *
   * @param id ID from jsessionid marker
   * @param secSession
   */
  public MarkID(String id, SecuritySessionWrapper secSession) {
    super();
    this.creationTime = System.currentTimeMillis();
    this.id = id;
    this.getTicketFromSecuritySession(secSession);
  }

  /**
   * Instatntiates a MarkID object with the {@code creationTime} as current time.
   *
   * @param id ID from jsessionid marker
   */
  public MarkID(String id) {
    super();
    this.creationTime = System.currentTimeMillis();
    this.id = id;
  }

  /**
   * Instatntiates a MarkID object
   *
   * @param id
   * @param creationTime
   * @param ticket
   */
  public MarkID(String id, long creationTime, GenericCredential ticket) {
    // The caller supplies creationTime here, so the grace period counts from that value rather
    // than from construction.
    super();
    this.id = id;
    this.creationTime = creationTime;
    this.ticket = ticket;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getId() {
    return id;
  }

  public long getCreationTime() {
    return creationTime;
  }

  public GenericCredential getTicket() {
    return ticket;
  }

  /**
   * This overloads equals rather than overriding Object.equals. It throws NullPointerException
   * when id is null.
   */
  public boolean equals(String idStr) {
    return this.id.equals(idStr);
  }

  public String toString() {
    if (id != null) {
      // Only the second half of the id is shown, for example "...5678" for "12345678". A null id
      // yields null rather than a string.
      return "..." + id.substring(id.length() / 2, id.length());
    }

    return null;
  }

  /**
   * Check if current time minus the creationTime of the mark is greater the defined grace period
   *
   * @return true if expired, false otherwise
   */
  public boolean graceHasExpired() {

    long time = System.currentTimeMillis();
    int grace = SBasic.webContainerProperties.getJsessionMarkIDGrace();

    // Expired only when the elapsed milliseconds strictly exceed the grace. With a grace of 1000,
    // an elapsed time of 1000 ms is still inside the grace period.
    return grace < (time - this.creationTime);
  }

  private void getTicketFromSecuritySession(SecuritySessionWrapper secSession) {
    Subject subject = secSession.getSubject();

    // The Class object is resolved once and cached in a static field. A missing class surfaces as
    // NoClassDefFoundError rather than a checked exception.
    Set tickets = subject.getPrivateCredentials(genericCredentialClass == null ? (genericCredentialClass = classForName("javax.resource.spi.security.GenericCredential")) : genericCredentialClass);
    Iterator it = tickets.iterator();
    Object tmp;
    while (it.hasNext()) {
      tmp = it.next();

      // The credential type is matched by the suffix of its class name, so no compile-time
      // dependency on that class is needed. Only the first match is kept; if none matches, ticket
      // stays null.
      if (tmp.getClass().getName().endsWith("SAPLogonTicketCredential")) {
        this.ticket = (GenericCredential) tmp;
        break;
      }
    }
  }


  static Class genericCredentialClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
