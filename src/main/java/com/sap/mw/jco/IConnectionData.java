package com.sap.mw.jco;

import java.util.Calendar;

/**
 * The generic connection data interface allows the transparent extraction of
 * connection information for performance measurement and protocol traces.
 * Most of the data is only available on RFC connections.
 */
public interface IConnectionData {
  /**
   * State associated with an active connection.
   */
  static final int STATE_ACTIVE = 1;
  /**
   * State associated with a stateful connection.
   */
  static final int STATE_STATEFUL = 2;

  /**
   * Returns the protocol associated with the connection.
   * @return connection type
   */
  String getProtocol();

  /**
   * Returns the generated session number associated with the connection.
   *
   * @return generated sessionID
   */
  String getSessionId();
  /**
   * Returns the most recent call associated with the connection (RFC) and <code>null</code>
   * for HTTP connections.
   * @return function module associated with connection
   */
  String getFunctionModuleName();
  /**
   * Returns the DSR passport assoziated to the connection.
   * @return DSR passport
   */
  byte[] getDSRPassport();
  /**
   * Returns the connection type associated to the connection.
   * @return connection type
   */
  String getConnectionType();
  /**
   * Returns the ABAP host name assoziated to the connection.
   * @return ABAP host name
   */
  String getAbapHost();
  /**
   * Returns the ABAP client number assoziated to the connection.
   * @return ABAP client number
   */
  String getAbapClient();
  /**
   * Returns the ABAP user associated to the connection.
   * @return ABAP user
   */
  String getAbapUser();
  /**
   * Returns the conversation ID associated to the connection
   * @return conversation ID
   */
  String getConvId();
  /**
   * Returns the RFC application name associated to the connection
   * @return application name
   */
  String getApplicationName();
  /**
   * Returns the group name associated to the connection.
   * @return group name
   */
  String getGroupName();
  /**
   * Returns the state of the connection.
   * @return connection state
   */
  int getState();
  /**
   * Returns the last activity associated to the connection.
   * @return last activity
   */
  long getLastActivityTimestamp();
  /**
   * Returns the state of the connection in a readable form.
   * @return connection state as a string
   */
  String getStateAsString();
  /**
   * Returns the DSR passport assoziated to the connection in a readable form.
   * @return DSR passport as a string
   */
  String getDSRPassportAsString();
  /**
   * Returns the last activity associated to the connection in a readable form.
   * @param cal calendar to be used
   * @return last activity as a string
   */
  String getLastActivityTimestampAsString(Calendar cal);
  /**
   * Returns the thread ID.
   * @return thread ID
   */
  long getThreadId();
  /**
   * Returns the thread ID as a string.
   * @return thread ID as a string
   */
  String getThreadIdAsString();
  /**
   * Returns the thread name.
   * @return thread name
   */
  String getThreadName();
  /**
   * Returns the connection handle (native pointer address within JCO).
   * @return connection handle
   */
  long getConnectionHandle();
  /**
   * Returns the connection handle as a string (hex).
   * @return connection handle in string form
   */
  String getConnectionHandleAsString();
}
