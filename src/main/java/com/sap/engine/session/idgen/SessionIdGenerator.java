package com.sap.engine.session.idgen;

/**
 * The default id generation strategy provides
 * generation of <tt>monitoring</tt>, <tt>secure</tt>
 * and non secure (<tt>generic</tt>) session ids.
 * <p>
 * The static methods delegate to the provider set with
 * <code>setSessionIdRegenerator</code>, which implements
 * the protected <code>internal*</code> methods.
 *
 */
public abstract class SessionIdGenerator {

  /**
   * That's where is place of the provider delagate held.
   * This mechanism of delegation ensures re-usability and extensibility
   * of the core id generation/re-generation actions.
   */
  protected static SessionIdGenerator sessIdGenerator;

  /**
   * Set the actual provider.
   *
   * @param sessIdGenerator - the provider to be set
   */
  public static void setSessionIdRegenerator(SessionIdGenerator sessIdGenerator){
    // No null check and no synchronization: passing null makes every static method below throw
    // NullPointerException, and a provider set on one thread has no visibility guarantee for
    // others.
    SessionIdGenerator.sessIdGenerator = sessIdGenerator;
  }

  /**
   * Generates a unique identifier for the <b>Id</b> part of the session key.
   *
   * @return - string representing the session id
   */
  public static String generateSessionId(){
    // Fails with NullPointerException if no provider has been set yet, as do all the static
    // delegates below.
    return sessIdGenerator.internalGenerateSessionId();
  }

  /**
   * This method generates session mark from given session,
   * used for monitoring purposes.
   *
   * @param sessionKey - session id
   * @return - the mark id
   */
  public static String getMonitoringIdFromSession(String sessionKey) {
    return sessIdGenerator.internalGetMonitoringIdFromSession(sessionKey);
  }

  /**
   * This method extracts the secured id of the session.
   *
   * @param sessionKey - session key
   * @return - secured session id
   */
  public static String getSecureIdFromSessionId(String sessionKey){
    return sessIdGenerator.internalGetSecureIdFromSessionId(sessionKey);
  }

  /**
   * This method generates session mark from given login fingerprint.
   *
   * @param loginFingerPrint - the fingerprint substitutes the
   * user login info object.
   *
   * @return - the mark id
   */
  public static String generateMarkId(int loginFingerPrint)
    throws SecurityException
  {
    // Declares SecurityException so a provider may refuse to produce a mark; it is unchecked and
    // passes straight through to the caller.
    return sessIdGenerator.internalGenerateMarkId(loginFingerPrint);
  }

  /**
   * Checks the mark id against the login fingerprint of the
   * login info object.
   *
   * @param markId - the mark id obtained from the cookie
   * @param loginFingerprint - the fingerprint of the login info object
   *
   * @return - <tt>true</tt> if login info fingerprint matches
   * the <tt>markId</tt> and <tt>false</tt> otherwise.
   */
  public static boolean checkLoginFingerprint(String markId, int loginFingerprint)
  {
    // The result comes only from the provider; this class adds no check of its own.
    return sessIdGenerator.internalCheckLoginFingerprint(markId, loginFingerprint);
  }

  /**
   * Providers implement these hooks; the public static methods only forward to them, so each
   * provider owns the whole id format.
   */
  protected abstract String internalGenerateSessionId();

  protected abstract String internalGetMonitoringIdFromSession(String sessionKey);

  protected abstract String internalGetSecureIdFromSessionId(String sessionKey);

  protected abstract String internalGenerateMarkId(int loginFingerPrint)
    throws SecurityException;

  protected abstract boolean internalCheckLoginFingerprint(String markId, int loginFingerprint);

}
