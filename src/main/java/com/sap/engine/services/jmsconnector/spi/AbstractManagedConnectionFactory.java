/*
 * Provides the shared pooling logic for this adapter's managed connection factories. It matches an
 * existing pooled connection to a new request and reports which pooled connections are invalid.
 * Both methods look only at ManagedConnectionImpl entries and skip any other kind of connection in
 * the sets they receive. The log writer is kept per instance but is not serialized.
 */
package com.sap.engine.services.jmsconnector.spi;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ValidatingManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * @see javax.resource.spi.ManagedConnectionFactory
 * @see javax.resource.spi.ValidatingManagedConnectionFactory
 */
public abstract class AbstractManagedConnectionFactory implements ManagedConnectionFactory, ValidatingManagedConnectionFactory, Serializable {

  static final long serialVersionUID = -9183925488127880242L;

  /**
   * Transient, so it is null after deserialization until setLogWriter is called again; the
   * subclass passes it to each managed connection it creates.
   */
  private transient PrintWriter printWriter;

  protected static final Location location = JMSConnectorResourceAccessor.location;


  public void setLogWriter(PrintWriter printWriter) {
    this.printWriter = printWriter;
  }


  public PrintWriter getLogWriter() {
    return printWriter;
  }


  /**
   * Returns the first pooled connection that meets three tests: this very factory instance created
   * it, its request info equals the requested one (or both are null), and it has not recorded a
   * fatal JMS exception. If no connection passes, the result is null.
   */
  public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo connectionRequestInfo) {

    if (location.beLogged(100)) {
      location.logT(100, "AbstractManagedConnectionFactory.matchManagedConnections()");
    }

    Iterator<ManagedConnection> itor = connectionSet.iterator();

    ManagedConnection candidate;
    ManagedConnectionImpl managedConnection;
    ManagedConnectionFactory mcf;
    ConnectionRequestInfo candidateConnectionRequestInfo;

    while (itor.hasNext()) {
      candidate = itor.next();

      if (candidate instanceof ManagedConnectionImpl) {
        managedConnection = (ManagedConnectionImpl) candidate;
        mcf = managedConnection.getManagedConnectionFactory();
        if (this == mcf) {
          candidateConnectionRequestInfo = managedConnection.getConnectionRequestInfo();

          // Example: a candidate with null info matches only a null request, while a candidate
          // with info matches whenever its own equals accepts the request info, so the info class
          // defines what counts as the same request.
          if ((null == candidateConnectionRequestInfo) && (null == connectionRequestInfo)
              || (null != candidateConnectionRequestInfo && candidateConnectionRequestInfo.equals(connectionRequestInfo))) {

            if (!managedConnection.isJmsFatalExceptionOccurred()) {
              return managedConnection;
            }
          }
        }
      }
    }
    return null;
  }


  public Set<? extends ManagedConnection> getInvalidConnections(Set candidateManagedConnections) throws ResourceException {

    if (location.beLogged(100)) {
      location.logT(100, "AbstractManagedConnectionFactory.getInvalidConnections(Set)");
    }

    ManagedConnectionImpl candidateManagedConnection;
    Set<ManagedConnectionImpl> invalidManagedConnections = new HashSet<ManagedConnectionImpl>();

    // A null input set yields an empty result rather than an error. Only connections whose
    // isInvalid reports true are collected, into a set built fresh on each call.
    if (null != candidateManagedConnections) {
      for (Object candidate : candidateManagedConnections) {

        if (candidate instanceof ManagedConnectionImpl) {
          candidateManagedConnection = (ManagedConnectionImpl) candidate;

          if (candidateManagedConnection.isInvalid()) {
            invalidManagedConnections.add(candidateManagedConnection);
          }
        }
      }
    }
    return invalidManagedConnections;
  }

}
