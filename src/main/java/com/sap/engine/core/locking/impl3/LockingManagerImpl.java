/*
 * Implements the locking manager's internal operations on an enqueue lock-table client.
 * initInternal reads the properties, creates the client and registers a monitor on it. Each lock,
 * unlock, remove or query call wraps name, argument and mode triples into granules and sends them
 * with an operation code. Client failures become a LockException for collisions, or a
 * TechnicalLockException carrying a message key, a text for the return code and the code itself.
 * The client field is set in initInternal and cleared in shutDownInternal, so operations only work
 * between those two calls. Owner ids start with a one-character lifetime prefix, which the
 * owner-creating methods add and the wildcard release methods rely on.
 */
package com.sap.engine.core.locking.impl3;

import com.sap.bc.krn.enqu.EnquCollision;
import com.sap.bc.krn.enqu.EnquException;
import com.sap.bc.krn.enqu.EnquLocktableClient;
import com.sap.bc.krn.enqu.EnquLocktableEntry;
import com.sap.bc.krn.enqu.EnquLocktableGranule;
import com.sap.bc.krn.enqu.EnquMonitor;
import com.sap.engine.core.Framework;
import com.sap.engine.core.locking.AbstractLockingManagerImpl;
import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

public class LockingManagerImpl extends AbstractLockingManagerImpl {

  /**
   * Used for all trace output of this class, and also handed to the client library's log handler
   * in initInternal.
   */
  private static final Location LOCATION = Location.getLocation(LockingManagerImpl.class.getName(), "kernel.sda", "BC-JAS-COR"); //$JL-LOGGER$

  /**
   * Shared helper for reading typed properties and for right-trimming the owner, name and argument
   * texts put into error messages.
   */
  private static final Util UTIL = new Util();

  public static final String ENQ_PROFILE_PROPERTY = "enq.profile.filename";
  public static final String ENQ_TRACELEVEL_PROPERTY = "enq.clientlib.tracelevel";

  /**
   * Keys for the enqueue host, port, connection count and restart check, all read in
   * parseProperties.
   */
  public static final String ENQ_PROXY_HOST = "enqu.host";
  public static final String ENQ_PROXY_PORT = "enqu.port";
  public static final String ENQ_NUMBER_CONNECTIONS = "enqu.connections";
  public static final String ENQ_CHECK_RESTART = "enqu.check.restart";

  /**
   * One-character lifetime prefixes put at the front of owner ids by the createUniqueOwner methods
   * and swapped in by unlockAllInternal.
   */
  public static final String LIFETIME_INFRASTRUCTURE_STRING = "I";
  public static final String LIFETIME_TRANSACTION_STRING = "T";
  public static final String LIFETIME_USER_SESSION_STRING = "U";

  /**
   * Patterns made of a lifetime prefix followed by asterisks; unlockAllLocks sends each one as a
   * generic owner, one request per lifetime.
   */
  public static final String ALL_I_OWNER = LIFETIME_INFRASTRUCTURE_STRING + "*********************************************************";
  public static final String ALL_U_OWNER = LIFETIME_USER_SESSION_STRING + "*********************************************************";
  public static final String ALL_T_OWNER = LIFETIME_TRANSACTION_STRING + "*********************************************************";

  /**
   * Operation codes passed as the first argument of lockOp and lockOpTimeout.
   */
  private static char OP_ENQ = '1';
  private static char OP_DEQ = '2';
  private static char OP_DEQALL = '3';
  private static char OP_DEQALL_GENERIC = '4';
  private static char OP_REMOVE = 'R';
  private static char OP_QUERY = 'Q';

  /**
   * Compared with getReturnCode() of client exceptions. The three failure codes choose the
   * LockException message key, and getTextForReturncode turns the other codes into text.
   */
  private static int RC_OK = 0;
  private static int RC_FAIL_OWN = 1;
  private static int RC_FAIL_FOREIGN = 2;
  private static int RC_INVALID_REQUEST_DATA = 4;
  private static int RC_INTERNAL_ERROR = 8;
  private static int RC_TABLE_OVERFLOW = 16;
  private static int RC_FAIL_OWN_PARTIAL = 64;

  /**
   * Code passed to Framework.criticalShutdown when the monitor reports a changed lock table.
   */
  private static final int EMERGENCY_SHUTDOWN_INSTANCE = 11114;

  /**
   * Profile file name from the properties; when it is null, getDescribedFilesInternal describes a
   * placeholder instead.
   */
  private String _profile;

  /**
   * Client id sent with every request and with every getList query.
   */
  private String _client = "J2E";

  private String _enqHost;
  private String _enqPort;
  private String _enqServerName = "EnquServerNo.1";
  /**
   * Parsed in parseProperties and falls back to 1 when the value can't be parsed; here it is only
   * logged.
   */
  private int _numberOfConnectionsToEnquServer;
  
  // When set, a restart of the enqueue server shuts down the engine
  private boolean _tableChangedEnabled = true;

  /**
   * Created in initInternal and set to null in shutDownInternal; every operation dereferences it,
   * so a call made outside that window throws NullPointerException.
   */
  private EnquLocktableClient _enquLocktableClient;

  private InternalEnqueMonitor _internalEnqueMonitor;

  protected void initInternal(Properties properties) throws TechnicalLockException {

    final String METHOD = "initInternal(Properties)";

    // Properties are parsed before anything else, so the host and port that are logged and passed
    // to the client come from the given properties, while the server name is the field's fixed
    // default.
    parseProperties(properties, true);

    LOCATION.infoT(METHOD,"Value of {0} is {1}", new Object[] {"enqHost", _enqHost});
    LOCATION.infoT(METHOD,"Value of {0} is {1}", new Object[] {"enqPort", _enqPort});
    LOCATION.infoT(METHOD,"Value of {0} is {1}", new Object[] {"enqServerName", _enqServerName});
    LOCATION.infoT(METHOD,"Value of {0} is {1}", new Object[] {"number of connection", new Integer(_numberOfConnectionsToEnquServer)});
    
    // Any failure while creating the client or registering the monitor is rethrown as
    // TechnicalLockException kernel_1025, with the cause reduced to its class and message.
    try {
      // start java-client-lib
      _enquLocktableClient = new EnquLocktableClient(new ServerLogHandlerImpl(LOCATION), _enqHost, _enqPort, _enqServerName);      
      _internalEnqueMonitor = new InternalEnqueMonitor();
      // Registered so that connection changes get logged and a lock-table change can stop the
      // engine.
      _enquLocktableClient.registerMonitor(_internalEnqueMonitor);
      checkConnection();
    } catch (Exception e) {
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1025",
        new Object[]{"EnquLocktableClient"}, ew);
    }

  }

  /**
   * Time statistics are not collected, and both delta-time getters return 0.
   */
  protected void setTimeStatisticsLevelInternal(int timestatisticslevel) {
  }

  protected long getLastDeltaTimeJNI() { return 0; }

  protected long getLastDeltaTimeExternalServer() { return 0; }

  /**
   * parseProperties returns true whenever it does not throw, so this method returns true as well.
   */
  protected boolean setPropertiesInternal(Properties properties) throws TechnicalLockException {
    return parseProperties(properties, false);
  }

  /**
   * After this call, every operation fails on the cleared client until initInternal runs again.
   */
  protected void shutDownInternal(Properties properties) {
    _enquLocktableClient.shutdown();
    _enquLocktableClient = null;
  }

  /**
   * Requests a single granule for the owner and waits up to the given timeout. The user is split
   * into three fields by splitUser. Collision codes RC_FAIL_FOREIGN, RC_FAIL_OWN and
   * RC_FAIL_OWN_PARTIAL map to keys kernel_1000, 1001 and 1002, which carry the colliding owner id
   * and user. Other client errors become kernel_1013 with the return-code text.
   */
  public void lockInternal(String owner, String name, String argument,
      char mode, String user, int timeout) throws LockException, TechnicalLockException {

    // Example: a 40-character user gives fields of 12, 20 and 8 characters.
    String[] userChunk = splitUser(user);
    EnquLocktableGranule[] granules = new EnquLocktableGranule[]{new EnquLocktableGranule(name, mode, argument)};

    try {
      _enquLocktableClient.lockOpTimeout(OP_ENQ, 0, true,
        "", owner, '2', _client,
        userChunk[0], userChunk[1], userChunk[2], granules, timeout, null);
    } catch (EnquCollision ec) {

      int rc = ec.getReturnCode();

      String collisionOwnerId = ec.CollUserId;
      // The colliding user is rebuilt by joining its three fields, the same layout that splitUser
      // cuts apart.
      String collisionUser = ec.CollUserName + ec.CollTcode + ec.CollObject;

      if (rc == RC_FAIL_FOREIGN) {
        throw new LockException("kernel_1000", new Object[]{UTIL.rightTrim(owner),
            UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
            collisionUser}, collisionOwnerId, collisionUser);
      } else if (rc == RC_FAIL_OWN) {
        throw new LockException("kernel_1001", new Object[]{UTIL.rightTrim(owner),
            UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
            collisionUser}, collisionOwnerId, collisionUser);
      } else if (rc == RC_FAIL_OWN_PARTIAL) {
        throw new LockException("kernel_1002", new Object[]{UTIL.rightTrim(owner),
            UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
            collisionUser}, collisionOwnerId, collisionUser);
      }

    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1013", new Object[]{
        UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument),
        new Character(mode), getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Sends all granules in one request. The name, argument and mode arrays are read at the same
   * index, so argument and mode need at least name.length entries. Error messages report only the
   * granule count and the owner.
   */
  public void lockInternal(String owner, String[] name, String[] argument,
      char[] mode, String user, int timeout) throws LockException, TechnicalLockException {

    String[] userChunk = splitUser(user);
    EnquLocktableGranule[] granules = new EnquLocktableGranule[name.length];
    for (int i = 0; i < name.length; i++)
      granules[i] = new EnquLocktableGranule(name[i], mode[i], argument[i]);

    try {
      _enquLocktableClient.lockOpTimeout(OP_ENQ, 0, true,
        "", owner, '2', _client,
        userChunk[0], userChunk[1], userChunk[2], granules, timeout, null);
    } catch (EnquCollision ec) {

      int rc = ec.getReturnCode();

      String collisionOwnerId = ec.CollUserId;
      String collisionUser = ec.CollUserName + ec.CollTcode + ec.CollObject;

      if (rc == RC_FAIL_FOREIGN) {
        throw new LockException("kernel_1003", new Object[]{new Integer(name.length),
            owner}, collisionOwnerId, collisionUser);
      } else if (rc == RC_FAIL_OWN) {
        throw new LockException("kernel_1004", new Object[]{new Integer(name.length),
            owner}, collisionOwnerId, collisionUser);
      } else if (rc == RC_FAIL_OWN_PARTIAL) {
        throw new LockException("kernel_1005", new Object[]{new Integer(name.length),
            owner}, collisionOwnerId, collisionUser);
      }

    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1014", new Object[]{new Integer(name.length),
            owner, getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Releases one granule without sending any user fields. The third argument is 0 when
   * asynchronous and 1 otherwise; errors become kernel_1015.
   */
  public void unlockInternal(String owner, String name, String argument,
      char mode, boolean asynchronous) throws TechnicalLockException {

    EnquLocktableGranule[] granules = new EnquLocktableGranule[]{new EnquLocktableGranule(name, mode, argument)};

    try {
      _enquLocktableClient.lockOp(OP_DEQ, 0, asynchronous ? 0 : 1,
        "", owner, '2', _client, "", "", "", granules);
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1015", new Object[]{
        UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument),
        new Character(mode), getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Array form of the single release, built the same way as the array lock; errors report the
   * count and the owner under kernel_1016.
   */
  public void unlockInternal(String owner, String[] name, String[] argument,
      char[] mode, boolean asynchronous) throws TechnicalLockException {

    EnquLocktableGranule[] granules = new EnquLocktableGranule[name.length];
    for (int i = 0; i < name.length; i++)
      granules[i] = new EnquLocktableGranule(name[i], mode[i], argument[i]);

    try {
      _enquLocktableClient.lockOp(OP_DEQ, 0, asynchronous ? 0 : 1,
        "", owner, '2', _client, "", "", "", granules);
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1016", new Object[]{new Integer(name.length),
          owner, getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Same request shape as unlockInternal but sends OP_REMOVE instead of OP_DEQ; errors become
   * kernel_1017.
   */
  public void unlockAllCumulativeCountsInternal(String owner, String name,
      String argument, char mode, boolean asynchronous) throws TechnicalLockException {

    EnquLocktableGranule[] granules = new EnquLocktableGranule[]{new EnquLocktableGranule(name, mode, argument)};

    try {
      _enquLocktableClient.lockOp(OP_REMOVE, 0, asynchronous ? 0 : 1,
        "", owner, '2', _client, "", "", "", granules);
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1017", new Object[]{
        UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument),
        new Character(mode), getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Array form of the OP_REMOVE request; errors report the count and the owner under kernel_1018.
   */
  public void unlockAllCumulativeCountsInternal(String owner, String[] name,
      String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException {

    EnquLocktableGranule[] granules = new EnquLocktableGranule[name.length];
    for (int i = 0; i < name.length; i++)
      granules[i] = new EnquLocktableGranule(name[i], mode[i], argument[i]);

    try {
      _enquLocktableClient.lockOp(OP_REMOVE, 0, asynchronous ? 0 : 1,
        "", owner, '2', _client, "", "", "", granules);
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1018", new Object[]{new Integer(name.length),
          owner, getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  public void unlockAllInternal(String owner, boolean allowWildcards, boolean asynchronous)
      throws TechnicalLockException {

    try {

      if (allowWildcards) {
        String taggedOwner = LIFETIME_INFRASTRUCTURE_STRING + owner.substring(1);
        _enquLocktableClient.lockOp(OP_DEQALL_GENERIC, 0, asynchronous ? 0 : 1,
                                    taggedOwner, taggedOwner, '3', _client, "", "", "", null);
        taggedOwner = LIFETIME_TRANSACTION_STRING + owner.substring(1);
        _enquLocktableClient.lockOp(OP_DEQALL_GENERIC, 0, asynchronous ? 0 : 1,
                                    taggedOwner, taggedOwner, '3', _client, "", "", "", null);
      } else
        _enquLocktableClient.lockOp(OP_DEQALL, 0, asynchronous ? 0 : 1,
                                    "", owner, '2', _client, "", "", "", null);
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1019", new Object[]{
        UTIL.rightTrim(owner), getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Queries the lock table by name and argument, with null treated as an empty string. A non-empty
   * user is cut to 12 characters for the server query. The returned entries are then kept only
   * when their joined user fields equal the full user given. Returns null when the server reports
   * no entries, but an empty array when the filter drops all of them.
   */
  public LockEntry[] getLocksInternal(String name, String argument, String user)
      throws TechnicalLockException, IllegalArgumentException {

    // filter by user only when one is given
    boolean doFilter = true;

    if (name == null) name = "";
    if (argument == null) argument = "";
    if (user == null) user = "";

    if ( user.equals("") ) {
      doFilter = false;
    }
    try {
      // The untruncated user is kept for the comparison below. Example: a 20-character user is
      // queried with its 12-character prefix, and entries must then match all 20 characters.
      String userFilter = new String(user);
      if ( user.length() > 12 ) {
        user = user.substring(0,12);
      }
      EnquLocktableEntry[] enq = _enquLocktableClient.getList(_client, user, name, argument);
      if (enq == null || enq.length == 0)
        return null;
      ArrayList list = new ArrayList(enq.length);
      for (int i = 0; i < enq.length; i++) {
        EnquLocktableEntry next = enq[i];
        // Joins the user-name, tcode and object fields in the same order splitUser uses, so the
        // result can be compared with the caller's user string.
        String tempUser = new StringBuffer(next.getUName()).append(next.getTCode()).append(next.getObj()).toString();

        if ( doFilter == true ) {
          if ( userFilter.equals(tempUser) ) {
            // Only the first character of the entry's mode string is kept.
            LockEntry lockEntry = new LockEntry(tempUser, next.getOwner2(), next.getName(), next.getArg(), next.getUsecount2(), next.getMode().charAt(0));
            list.add(lockEntry);
          }
        } else {
          LockEntry lockEntry = new LockEntry(tempUser, next.getOwner2(), next.getName(), next.getArg(), next.getUsecount2(), next.getMode().charAt(0));
          list.add(lockEntry);
        }
      }
      int listSize = list.size();
      LockEntry[] result = new LockEntry[listSize];
      result = (LockEntry[]) list.toArray(result);
      return result;
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1020", new Object[]{
        UTIL.rightTrim(name), UTIL.rightTrim(argument), getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  public String createUniqueOwnerInternal(String clusterIdStr)
      throws TechnicalLockException {

    String clusterOwner = null;

    try {
      String owner = _enquLocktableClient.getOwnerIDs(2)[1];
      clusterOwner = LIFETIME_INFRASTRUCTURE_STRING + owner.substring(0, owner.length() - clusterIdStr.length() - 1) + clusterIdStr;
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1021", new Object[]{
        clusterIdStr, getTextForReturncode(rc), new Integer(rc)}, ew);
    }

    return clusterOwner;
  }

  /**
   * Lifetime 1 selects the T prefix and 2 selects U. Any other value throws kernel_1029 before the
   * client is contacted. The rest works like createUniqueOwnerInternal.
   */
  public String createUniqueOwnerApplockingInternal(String clusterIdStr, byte lifetime)
      throws TechnicalLockException {

    String clusterOwner = null;
    String prefix = null;

    switch(lifetime) {
      case 1:
          prefix = LIFETIME_TRANSACTION_STRING;
          break;
      case 2:
          prefix = LIFETIME_USER_SESSION_STRING;
          break;
      default:
          throw new TechnicalLockException("kernel_1029", new Object[]{clusterIdStr, String.valueOf(lifetime)});
    }

    try {
      String owner = _enquLocktableClient.getOwnerIDs(2)[1];
      clusterOwner = prefix + owner.substring(0, owner.length() - clusterIdStr.length() - 1) + clusterIdStr;
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1021", new Object[]{
        clusterIdStr, getTextForReturncode(rc), new Integer(rc)}, ew);
    }
    return clusterOwner;
  }

  /**
   * Always returns exactly one entry: the configured profile file, or an empty description with a
   * placeholder path when no profile is set.
   */
  public DescribedFile[] getDescribedFilesInternal() {

    DescribedFile df1 = null;
    // With no profile configured, a placeholder path is described, leaving _profile unset.
    if ( _profile == null ) {
      df1 = new DescribedFile("", new File("no_profile_necessary"));
    } else {
    df1 = new DescribedFile(
    "SAP profile for the enqueue-server", new File(_profile));
    }
    return new DescribedFile[]{df1};
  }

  /**
   * Returns the client's stamp directly; failures become kernel_1022 with the return-code text.
   */
  public long getUniqueIncreasingNumberInternal() throws TechnicalLockException {
    try {
      return _enquLocktableClient.getStamp();
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1022", new Object[]{
        getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  /**
   * Sends operation 'X' with an empty owner. The return code is fetched but not reported; only the
   * wrapped cause goes into kernel_1027.
   */
  public void enableServerLoggingInternal() throws TechnicalLockException {
    try {
      _enquLocktableClient.lockOp('X', 0, 1, "", "", '2', _client, "", "", "", null);
    } catch (EnquException e) {
      e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1027", ew);
    }
  }

  /**
   * Same as enableServerLoggingInternal but sends operation 'Y' and reports kernel_1028.
   */
  public void disableServerLoggingInternal() throws TechnicalLockException {
    try {
      _enquLocktableClient.lockOp('Y', 0, 1, "", "", '2', _client, "", "", "", null);
    } catch (EnquException e) {
      e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1028", ew);
    }
  }

  /**
   * Sends three generic releases in the order I, T, U. The variable owner holds the current
   * pattern, so the error message names the step that failed. Releases that already completed are
   * not undone.
   */
  public void unlockAllLocks(boolean asynchronous) throws TechnicalLockException {
    String owner = "";

    try {
      owner = ALL_I_OWNER;
      _enquLocktableClient.lockOp(OP_DEQALL_GENERIC, 0, asynchronous ? 0 : 1,
                                    owner, owner, '3', _client, "", "", "", null);
      owner = ALL_T_OWNER;
      _enquLocktableClient.lockOp(OP_DEQALL_GENERIC, 0, asynchronous ? 0 : 1,
                                    owner, owner, '3', _client, "", "", "", null);
      owner = ALL_U_OWNER;
      _enquLocktableClient.lockOp(OP_DEQALL_GENERIC, 0, asynchronous ? 0 : 1,
                                    owner, owner, '3', _client, "", "", "", null);
    } catch (EnquException e) {
      int rc = e.getReturnCode();
      Exception ew = transformToExceptionForApplication(e);
      throw new TechnicalLockException("kernel_1019", new Object[]{
        UTIL.rightTrim(owner), getTextForReturncode(rc), new Integer(rc)}, ew);
    }
  }

  private void checkConnection() throws EnquException {
  }

  /**
   * Overwrites host, port, profile and the restart flag on every call, so setPropertiesInternal
   * replaces them as well. A missing or non-numeric connection count makes parseInt throw
   * NumberFormatException, and the catch then sets the count to 1.
   */
  private boolean parseProperties(Properties properties, boolean checkConsistency)
      throws IllegalArgumentException {

    final String METHOD = "parseProperties(properties, checkConsistency)";

    _enqHost = UTIL.getStringProperty(properties, ENQ_PROXY_HOST, false);
    _enqPort = UTIL.getStringProperty(properties, ENQ_PROXY_PORT, false);
    _profile = UTIL.getStringProperty (properties, ENQ_PROFILE_PROPERTY, true);
    // Replaces the field's default of true with the configured value.
    _tableChangedEnabled = UTIL.getBooleanProperty(properties, ENQ_CHECK_RESTART, false);
    
    String numberOfConnectionsToEnquServerStr = UTIL.getStringProperty(properties, ENQ_NUMBER_CONNECTIONS, true);
    try {
       _numberOfConnectionsToEnquServer = Integer.parseInt(numberOfConnectionsToEnquServerStr);
    } catch ( NumberFormatException nfe ) {
       _numberOfConnectionsToEnquServer = 1;
    }
      

	if ( _profile != null ) {
        LOCATION.infoT(METHOD,"Value of {0} is {1}", new Object[] {"profile", _profile});
      }
    return true;
  }

  /**
   * Maps only the three error codes; the collision codes and any other value give "unknown
   * return-code".
   */
  private String getTextForReturncode(int rc) {

    if (rc == RC_INVALID_REQUEST_DATA)
      return "invalid request data";
    else if (rc == RC_INTERNAL_ERROR)
      return "internal error";
    else if (rc == RC_TABLE_OVERFLOW)
      return "table-overflow";

    return "unknown return-code";
  }

  /**
   * Builds "dev_eq_java" under the current directory using the platform separator, for example
   * "./dev_eq_java" on Unix.
   */
  private File getTraceFile() {
    final String METHOD = "getTraceFile()";

    String traceDirectory = null;
    if (traceDirectory == null)
      traceDirectory = ".";
    String traceFile = traceDirectory + File.separatorChar + "dev_eq_java";

    File result = new File(traceFile);
    LOCATION.pathT(METHOD,"result={0}" , new Object[] {result});
    return result;
  }

  /**
   * splits user into its pieces
   * (userName   userNameLENGTH     -->  12
   *  applName   applNameLENGTH     -->  20
   *  operation  operationLENGTH    -->  16)
   */
  private String[] splitUser(String user) {
    // Unused slots stay null: "alice" gives {"alice", null, null}. A null user becomes "<null>".
    // Characters past position 48 are dropped.
    String[] result = new String[3];
    if (user == null) {
      user = "<null>";
    }
    int userLength = user.length();
    if (userLength > 48) {
      result[0] = user.substring(0, 12);
      result[1] = user.substring(12, 32);
      result[2] = user.substring(32, 48);
    } else if (userLength > 32) {
      result[0] = user.substring(0, 12);
      result[1] = user.substring(12, 32);
      result[2] = user.substring(32, userLength);
    } else if (userLength > 12) {
      result[0] = user.substring(0, 12);
      result[1] = user.substring(12, userLength);
    } else if (userLength >= 0) {
      result[0] = user.substring(0, userLength);
    }
    return result;
  }

  /**
   * Keeps only the class and the message text; the original cause and its stack trace are not
   * carried into the new exception.
   */
  private Exception transformToExceptionForApplication(Exception e) {
    Class exceptionClass = e.getClass();
    String errorMessage = exceptionClass + " reported: " + e.getMessage();
    return new Exception(errorMessage);
  }
  
    /**
     * Receives connection and lock-table events from the client after registration in
     * initInternal, and logs each one.
     */
    private class InternalEnqueMonitor implements EnquMonitor {
     
        public void  conClosed() {
            final String METHOD = "conClosed()";
		   LOCATION.infoT(METHOD, "Connection to enque server closed.");
        }

        public void  conEstablished() {
               final String METHOD = "conEstablished()";
		   LOCATION.infoT(METHOD, "Connection to enque server established.");
        }

        public void  tableChanged() {
            final String METHOD = "tableChanged()";
             LOCATION.infoT(METHOD, "Lock table in the enque server changed."); 
             /* Only when the property is set - kill Process */
             if ( _tableChangedEnabled ) {
            	 Framework.criticalShutdown(EMERGENCY_SHUTDOWN_INSTANCE, "Enque Server was restarted without restarting the J2EE engine. This could lead to data inconsistencies and requires a restart of the entire system.");
             }
        }
       
    }

}
