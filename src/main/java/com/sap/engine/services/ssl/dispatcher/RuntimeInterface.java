package com.sap.engine.services.ssl.dispatcher;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.ssl.exception.SSLConfigurationException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Runtime interface of the SSL service: the SSL configuration of each active server socket,
 * named by its host and port.
 */
public interface RuntimeInterface extends ManagementInterface, Remote {

  /**
   * The active SSL server sockets, each as a pair of host and port.
   */
  public String[][] getActiveServerSockets() throws SSLConfigurationException, RemoteException;

  public String[] getSupportedCipherSuites(String host, int port) throws SSLConfigurationException, RemoteException;

  public String[] getEnabledCipherSuites(String host, int port) throws SSLConfigurationException, RemoteException;

  public void enableCipherSuite(String host, int port, String suite) throws SSLConfigurationException, RemoteException;

  public void enableCipherSuites(String host, int port, String[] suites) throws SSLConfigurationException, RemoteException;

  public void disableCipherSuite(String host, int port, String suite) throws SSLConfigurationException, RemoteException;

  public void disableCipherSuites(String host, int port, String[] suites) throws SSLConfigurationException, RemoteException;

  /**
   * Moves an enabled suite to the given position in the order of the enabled suites.
   */
  public void setCipherSuitePriority(String host, int port, String suite, int priority) throws SSLConfigurationException, RemoteException;

  /**
   * The key entries the socket authenticates itself with.
   */
  public String[] getCredentials(String host, int port) throws SSLConfigurationException, RemoteException;

  /**
   * The key entries that the socket can take as its credentials.
   */
  public String[] getSupportedCredentials(String host, int port) throws SSLConfigurationException, RemoteException;

  public void addCredentials(String host, int port, String credentials) throws SSLConfigurationException, RemoteException;

  public void addCredentials(String host, int port, String[] credentials) throws SSLConfigurationException, RemoteException;

  public void removeCredentials(String host, int port, String credentials) throws SSLConfigurationException, RemoteException;

  public void removeCredentials(String host, int port, String[] credentials) throws SSLConfigurationException, RemoteException;

  /**
   * The certificates whose clients the socket trusts; an empty string stands for none.
   */
  public String[] getTrustedCertificates(String host, int port) throws SSLConfigurationException, RemoteException;

  /**
   * The certificates that the socket can take as trusted ones.
   */
  public String[] getAvailableCertificates(String host, int port) throws SSLConfigurationException, RemoteException;

  public void addTrustedCertificates(String host, int port, String certificate) throws SSLConfigurationException, RemoteException;

  public void addTrustedCertificates(String host, int port, String[] certificates) throws SSLConfigurationException, RemoteException;

  public void removeTrustedCertificates(String host, int port, String certificate) throws SSLConfigurationException, RemoteException;

  public void removeTrustedCertificates(String host, int port, String[] certificates) throws SSLConfigurationException, RemoteException;

  /**
   * Whether the socket requires a client certificate.
   */
  public boolean getNeedClientAuth(String host, int port) throws SSLConfigurationException, RemoteException;

  public void setNeedClientAuth(String host, int port, boolean need) throws SSLConfigurationException, RemoteException;
}
