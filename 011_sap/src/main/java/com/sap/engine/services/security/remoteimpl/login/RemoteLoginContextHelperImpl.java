/*
 * Runs a JAAS login on the server for a remote client and acts as the CallbackHandler that the
 * login modules call back into. login() builds the LoginContext with this object as handler,
 * records the session's connection port, protocol and certificates, and then starts the login.
 * Each handle() call first looks in the prepared credential array. Any callback still unanswered
 * goes as a serializable copy to the client's RemoteCallbackHandler, and the answers are copied
 * back. Certificate-chain, header-variable and type-4 HttpGetter callbacks are answered from
 * connection certificates, from a challenge-response handshake, or from the client only when the
 * connection's local port matches a configured port.
 */
package com.sap.engine.services.security.remoteimpl.login;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.keystore.KeystoreManager;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.auth.HeaderVariableCallback;
import com.sap.engine.interfaces.security.auth.P4HandshakeCallback;
import com.sap.engine.interfaces.security.auth.X509CertificateChainCallback;
import com.sap.engine.lib.security.PasswordChangeCallback;
import com.sap.engine.lib.security.ReusableLoginContext;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.lib.security.http.HttpSetterCallback;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.Util;
import com.sap.engine.services.security.remote.login.RemoteCallbackHandler;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.login.SerializableGetterCallback;
import com.sap.engine.services.security.remote.login.SerializableNameCallback;
import com.sap.engine.services.security.remote.login.SerializablePasswordCallback;
import com.sap.engine.services.security.remote.login.SerializablePasswordChangeCallback;
import com.sap.engine.services.security.remote.login.SerializableSetterCallback;
import com.sap.engine.session.exec.ExecutionDetails;
import com.sap.engine.session.exec.SessionExecContext;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Extending PortableRemoteObject makes the constructor export the instance for remote calls, which
 * is why both constructors declare RemoteException. All login state lives in instance fields,
 * while the configured ports are static and shared by every instance.
 */
public class RemoteLoginContextHelperImpl extends PortableRemoteObject implements CallbackHandler, RemoteLoginContextHelper {

  /**
   * Service property names that isTrustedRemoteClient reads whenever the matching cached port is
   * still -1.
   */
  public final static String KEY_TRUSTED_P4_PORT = "TrustedP4Port";
  public final static String KEY_TRUSTED_P4S_PORT = "TrustedP4SPort";

  /**
   * Used only in login() to obtain the LoginContext; it is never replaced after construction.
   */
  private SecurityContext security = null;
  private static final String SUBLOC = "RemoteLoginContextHelperImpl";
  
  //constants for handshake token
  private static final int HANDSHAKE_FAILED = 1;
  /**
   * FAILED returns the certificate callback to the module without asking the client. NOT_SUPPORTED
   * lets a plain connection fall back to the port check, and SUCCESSFUL means
   * connectionCertificates now holds the chain.
   */
  private static final int HANDSHAKE_FAILED_NOT_SUPPORTED = 2;
  private static final int HANDSHAKE_SUCCESSFUL = 3;

  /**
   * One shared generator supplies the 12 random bytes of every handshake word.
   */
  private static SecureRandom secRandom = new SecureRandom();
  
  LoginContext login = null;
  RemoteCallbackHandler handler = null;
  SecuritySession session = null;
  /**
   * Credentials supplied at construction and searched by type in getPreparedCallback. When null,
   * every callback that is not otherwise resolved goes to the client handler.
   */
  Object[] prepared = null;
  /**
   * -1 means unset or unparsable. It also makes isTrustedRemoteClient re-read the service property
   * on every call until a number is stored.
   */
  private static int trustedP4Port = -1;
  private static int trustedP4SPort = -1;
  /**
   * Kept distinct from -1, so an unknown connection port (-2) can never equal an unset configured
   * port (-1) and give a false match in isTrustedRemoteClient.
   */
  private static final int DEFAULT_P4_PORT_VALUE = -2;
  /**
   * Local port of the current session's connection, filled by initConnectionProperties during
   * login().
   */
  private int connectionPort = DEFAULT_P4_PORT_VALUE;
  private boolean isSecureConnectionProtocol = false;
  /**
   * Chain from the connection, or from a successful handshake. Once it is non-null, later
   * certificate callbacks on this instance succeed without a new handshake.
   */
  private X509Certificate[] connectionCertificates = null;
  
  /**
   * Null, blank or non-numeric values all store -1. Because the value is not trimmed before
   * parsing, "50004" stores 50004 but " 50004" throws NumberFormatException and also stores -1.
   */
  public static void setTrustedP4Port(String value) {
    if(Util.AUTHN_LOCATION.beDebug()) {
      Util.AUTHN_LOCATION.debugT(SUBLOC, "Specifying Trusted P4 Port: old_value [" + trustedP4Port + "], new_value: [" + value + "]");
    }
    try {
      if(value != null && value.trim().length() > 0) {
        trustedP4Port = Integer.parseInt(value);
      } else {
        if(Util.AUTHN_LOCATION.beDebug()) {
          Util.AUTHN_LOCATION.debugT("Trusted P4 Port not specified, assuming untrusted P4 connection ... ");
        }
        trustedP4Port = -1;
      }
    } catch(NumberFormatException nfe) {
      if(Util.AUTHN_LOCATION.beDebug()) {
        Util.AUTHN_LOCATION.debugT("Faled to parse port, assuming untrusted P4 connection: " + nfe);
      }
      trustedP4Port = -1;
    }
  }
  
  
  /**
   * Same parsing rules as setTrustedP4Port, applied to the port used for secured connections.
   */
  public static void setTrustedP4SPort(String value) {
    if(Util.AUTHN_LOCATION.beDebug()) {
      Util.AUTHN_LOCATION.debugT(SUBLOC, "Specifying Trusted P4S Port: old_value [" + trustedP4SPort + "], new_value: [" + value + "]");
    }
    try {
      if(value != null && value.trim().length() > 0) {
        trustedP4SPort = Integer.parseInt(value);
      } else {
        if(Util.AUTHN_LOCATION.beDebug()) {
          Util.AUTHN_LOCATION.debugT("Trusted P4S Port not specified, assuming untrusted P4S connection ... ");
        }
        trustedP4SPort = -1;
      }
    } catch(NumberFormatException nfe) {
      if(Util.AUTHN_LOCATION.beDebug()) {
        Util.AUTHN_LOCATION.debugT("Faled to parse port, assuming untrusted P4S connection: " + nfe);
      }
      trustedP4SPort = -1;
    }
  }
  
  /**
   * Follows the chain from the session execution context to its details and then to
   * ConnectionProperties. If any link is null, or the cast or a getter throws, the catch falls
   * through to the defaults below.
   */
  private void initConnectionProperties() {
    SessionExecContext execCtx = null;
    ExecutionDetails<?> details = null;
    ConnectionProperties p4ConnProps = null;
    try {
      if ((execCtx = SessionExecContext.getExecutionContext()) != null) {
        if ((details = execCtx.getDetails()) != null) {
          if ((p4ConnProps = (ConnectionProperties) details.getExecutionDetails()) != null) {
            connectionPort = p4ConnProps.getLocalPort();
            isSecureConnectionProtocol = p4ConnProps.isSecuredProtocol();
            connectionCertificates = p4ConnProps.getCertificates();

            if(Util.AUTHN_LOCATION.beDebug()) {
              Util.AUTHN_LOCATION.debugT("session's connection details. Port: " + p4ConnProps.getLocalPort()
                + " Is secure connection: " + isSecureConnectionProtocol + "Certificates:" + connectionCertificates);
              if(connectionCertificates != null) {
                for(X509Certificate cert: connectionCertificates) {
                  Util.AUTHN_LOCATION.debugT("P4 certificate handshake. Certificate: " + cert);
                }
              }
            }
            // Returning here is the only way to keep the values just read; every other path resets
            // them.
            return; //everything is ok with the session bound execution context
          }
        }
      }
    } catch (Exception npe) {
      Util.AUTHN_LOCATION.traceThrowableT(400, "Cannot get session's connection details, assuming untrusted P4 client ...", npe);
    }
    
    //if for some reason we're unable to get the connection parameters we assume unsecured connection
    connectionPort = DEFAULT_P4_PORT_VALUE;
    isSecureConnectionProtocol = false;
    connectionCertificates = null;
  }
  
  /**
   * Loads each configured port on first use, then matches the connection's local port against
   * either one. With TrustedP4Port=50004, a connection on 50004 gives true, while an unknown
   * connection (-2) gives false because an unset port is -1. The debug line shows only the first
   * comparison.
   */
  public boolean isTrustedRemoteClient() {
    
    if(trustedP4Port == -1) {
      setTrustedP4Port(com.sap.engine.services.security.SecurityServerFrame.getServiceProperties().getProperty(KEY_TRUSTED_P4_PORT));
    }
    if(trustedP4SPort == -1) {
      setTrustedP4SPort(com.sap.engine.services.security.SecurityServerFrame.getServiceProperties().getProperty(KEY_TRUSTED_P4S_PORT));
    }

    if(Util.AUTHN_LOCATION.beDebug()) {
      Util.AUTHN_LOCATION.debugT("isTrustedRemoteClient: [prop: " + trustedP4Port + ", conn: " + connectionPort +"]: "
          + (connectionPort == trustedP4Port));
    }

    return ( connectionPort == trustedP4Port || connectionPort == trustedP4SPort );

  }
  
  /**
   * Constructor for RemoteLoginContextHelperImpl.
   * @throws RemoteException
   */
  public RemoteLoginContextHelperImpl(SecurityContext security) throws RemoteException {
    // No prepared credentials, so unresolved callbacks depend on the client handler passed to
    // login().
    this(security, null);
  }

  public RemoteLoginContextHelperImpl(SecurityContext security, Object[] preparedCredentials) throws RemoteException {
    this.security = security;
    prepared = preparedCredentials;
  }

  /**
   * The handler must be stored before login.login(), because the login modules call handle()
   * during that call and handle() forwards to the handler.
   */
  public void login(RemoteCallbackHandler calbbackHandler) throws LoginException, RemoteException {
    handler = calbbackHandler;
    login = security.getAuthenticationContext().getLoginContext(null, this);

    ThreadContext currentThreadContext = SecurityServerFrame.threadContext.getThreadContext();
    // Must run before login.login(), because handle() reads connectionPort,
    // isSecureConnectionProtocol and connectionCertificates while the modules run.
    initConnectionProperties();

    if(currentThreadContext != null) {
      com.sap.engine.services.security.login.SecurityContext object =
        (com.sap.engine.services.security.login.SecurityContext) currentThreadContext.getContextObject("security");
      if (object != null) {
        // Session data is cleared only for non-anonymous clients, so the new login does not mix
        // with objects from a previous one.
        if (!object.isClientAnonymous()) {
          object.emptySessionContextObjects(); //clean previous session data, if any
        }
      }
    }
    
    // Starts the modules, which call back into handle() on this object with their callbacks.
    login.login();
  }

  /**
   * Uses the LoginContext created in login(), so login() must have been called first. A
   * ReusableLoginContext is also closed after logout.
   */
  public void logout() throws LoginException, RemoteException {
    login.logout();
    if (login instanceof ReusableLoginContext) {
      ((ReusableLoginContext) login).close();
    }
  }
  
  /**
   * At least one source of answers, the client handler or prepared credentials, must exist.
   * Answers are collected for all callbacks at once and then copied into the modules' own callback
   * objects by type.
   */
  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
    if (handler == null && prepared == null) {
      throw new IllegalStateException("Use newLoginContext() before login().");
    }
     
    Object[] handled = getPreparedOrHandle(callbacks);

    for (int i = 0; i < callbacks.length; i++) {
      // An answer that is the module's callback object itself was already filled in place. When it
      // is not Serializable, this loop skips it.
      if (!(handled[i] instanceof Serializable)) {
        if (com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC,
            "Skipped handled callback {0}. Corresponding login module callback {1}",
            new Object[] { handled[i], callbacks[i] });
        }
        continue;
      }
      // Each branch casts the answer to the wrapper type that getSerializedVersion or the prepared
      // array supplies for that callback type. The PasswordChangeCallback branch comes before
      // PasswordCallback, the same order used by getPreparedCallback and getSerializedVersion.
      if (callbacks[i] instanceof NameCallback) {
        ((NameCallback) callbacks[i]).setName(((SerializableNameCallback) handled[i]).getName());
      } else if (callbacks[i] instanceof PasswordChangeCallback) {
        ((PasswordChangeCallback) callbacks[i]).setPassword(((SerializablePasswordChangeCallback) handled[i]).getPassword());
      } else if (callbacks[i] instanceof PasswordCallback) {
        ((PasswordCallback) callbacks[i]).setPassword(((SerializablePasswordCallback) handled[i]).getPassword());
      } else if (callbacks[i] instanceof HttpGetterCallback) {
        ((HttpGetterCallback) callbacks[i]).setValue(((SerializableGetterCallback) handled[i]).getValue());
      } else if (callbacks[i] instanceof X509CertificateChainCallback) {
        ((X509CertificateChainCallback) callbacks[i]).setCertificateChain(((X509CertificateChainCallback) handled[i]).getCertificateChain());
      } else if (callbacks[i] instanceof HeaderVariableCallback) {
        ((HeaderVariableCallback) callbacks[i]).setValue(((HeaderVariableCallback) handled[i]).getValue());
      }
    }    
  }

  /**
   * Fills a result array parallel to callbacks. For [Name, Password, HeaderVariable] with only a
   * name prepared, the first pass gives [name, null, null] and notPrepared=2. Two serializable
   * copies are then sent to the client, and its two answers fill indexes 1 and 2 in order.
   */
  private Object[] getPreparedOrHandle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
    Object[] result = new Object[callbacks.length];
    int notPrepared = 0;

    for (int i = 0; i < callbacks.length; i++) {
      result[i] = getPreparedCallback(callbacks[i]);
      if(result[i] == null) {
        notPrepared++;
      }
    }

    if(notPrepared > 0) {
      // With no client handler, any unprepared callback fails at once, so the code after this
      // block only runs with a non-null handler.
      if(handler == null) {
        if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "No callback handler found, assuming all callbacks are prepared.");
        }
        
        //if we don't have callback handler from the client side we must check if we have prepared callbacks to
        //fulfill all login modules callbacks. If not - fail.
        for(int i = 0; i < result.length; i++) {
          if(result[i] == null) {
            if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
              com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Unprepared callback found: " + callbacks[i]);
            }
            throw new UnsupportedCallbackException(callbacks[i], "Unsupported type of callback.");
          }
        }
      }

      // Holds only the unprepared callbacks, in their original order; the counter t maps them back
      // to their indexes in result.
      Object[] transport = new Object[notPrepared];
      
      for (int i = 0, t = 0; i < result.length; i++) {
        if(result[i] == null) {
          transport[t++] = getSerializedVersion(callbacks[i]);
        }
      }

      try {
        // If the batch call throws a RuntimeException, the assignment never happens and transport
        // still holds the requests, so each element is then sent through the single-object handle
        // instead.
        transport = handler.handle(transport);
      } catch (RuntimeException e) {
        for (int i = 0; i < transport.length; i++) {
          transport[i] = handler.handle(transport[i]);
        }
      }

      // A null answer from the client for any position ends the login step with
      // UnsupportedCallbackException for that callback.
      for(int i = 0, t = 0; i < result.length; i++) {
        if(result[i] == null) {
          result[i] = transport[t++];
        }
        if(result[i] == null) {
          if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
            com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Unsupported type of callback: " + callbacks[i]);
          }
          throw new UnsupportedCallbackException(callbacks[i], "Unsupported type of callback.");
        }
      }
    }

    return result;
  }

  /**
   * Returns a prepared object, or the callback itself when it is already answered or must not
   * reach the client. It returns null when the callback should be sent to the client handler.
   */
  private Object getPreparedCallback(Callback callback) throws IOException, UnsupportedCallbackException {
    boolean isUnsecuredCallback = isInsecureCallback(callback);
    boolean isTrustedP4Client = false;

    if(isUnsecuredCallback) {
      // The port check is made only for header-variable, certificate-chain and type-4 HttpGetter
      // callbacks; the others never depend on it.
      isTrustedP4Client = isTrustedRemoteClient();
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Using unsecure callback: " + callback);
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Using trusted remote client: " + isTrustedP4Client);
      }
    }

    // Maps each callback type to the type of object accepted from prepared. If several match, the
    // first element in array order wins.
    if (prepared != null) {
      Class<?> searchClass = null;

      if (callback instanceof NameCallback) {
        searchClass = SerializableNameCallback.class;
      } else if (callback instanceof PasswordChangeCallback) {
        searchClass = SerializablePasswordChangeCallback.class;
      } else if (callback instanceof PasswordCallback) {
        searchClass = SerializablePasswordCallback.class;
      } else if (callback instanceof HttpGetterCallback) {
        searchClass = HttpGetterCallback.class;
      } else if(callback instanceof HttpSetterCallback) {
        searchClass = HttpSetterCallback.class;
      } else if(callback instanceof X509CertificateChainCallback) {
        // Certificate chains are never taken from prepared at this point; they are first handled
        // by the handshake logic below.
        searchClass = null;
      } else if(isUnsecuredCallback) {
        if(isTrustedP4Client) {
          searchClass = callback.getClass();
        } else {
          searchClass = null;
        }
      } else {
        // Any other callback type is matched against prepared by its exact runtime class or a
        // subclass of it.
        searchClass = callback.getClass();
      }

      if (searchClass != null) {
        for (int i = 0; i < prepared.length; i++) {
          if (searchClass.isInstance(prepared[i])) {
            if (com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
              com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC,
                "Prepared callback found, for " + callback);
            }
            return prepared[i];
          }
        }
      }
    }

    // Insecure callbacks that no prepared element answered are never sent to the client unless the
    // port check below allows it.
    if(isUnsecuredCallback) {
      
      if(callback instanceof X509CertificateChainCallback) {
        int result = HANDSHAKE_FAILED;

        // Certificates from the connection count as a completed handshake, so the client is not
        // challenged again.
        if(connectionCertificates != null) {
          if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
            com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Certificate provided by previous call or the ICM");
          }
          result = HANDSHAKE_SUCCESSFUL;
        } else {
          result = handshakeP4(callback);
        }

        if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC,
              "Result of the certificate retrieval: " + result);
        }

        if(result == HANDSHAKE_SUCCESSFUL) {
          if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
            com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Certificate chain was set to callback");
          }
          ((X509CertificateChainCallback)callback).setCertificateChain(connectionCertificates);
          return callback; //certificate set to callback, use it
        } else if (result == HANDSHAKE_FAILED) { //failure on certificate retrieval -> fail
          if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
            com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Certificate chain was not set to callback as the handshake has failed");
          }
          // Returning the callback keeps the client from being asked, and the module receives no
          // chain from this step.
          return callback; //return callback with setted certificate chain (null) must fail.
        } else { //result is HANDSHAKE_FAILED_NOT_SUPPORTED - try with other methods
          // A secured connection gets no port fallback. A plain connection falls through to the
          // port check below, where prepared or client data is used only on a configured port.
          if ( isSecureConnectionProtocol ) {
            //for secured connections there is no other authentication method
            if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
              com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC,
                  "Client does not support P4 handshake for secure connection. There will be no fallback");
            }
            return callback;
          } else {
            if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
              com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC,
                  "Client does not support P4 handshake for plain connection. Fallback to trusted P4 ports");
            }
          }
        }
      } //end callback is X509CertificateChainCallback

  
      // For a client on a configured port, a certificate callback may still be answered from
      // prepared, and null sends the callback to the client. For any other client, returning the
      // callback itself keeps these values from being requested remotely.
      if(isTrustedP4Client) {
        if(prepared != null && callback instanceof X509CertificateChainCallback) {
          Class<?> searchClass = callback.getClass();
          for (int i = 0; i < prepared.length; i++) {
            if (searchClass.isInstance(prepared[i])) {
              if (com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
                com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC,
                  "Prepared callback found in scenario prepared X509CertificateChainCallback, for " + callback);
              }
              return prepared[i];
            }
          }
        } //end scenario X509CertificateChainCallback
        return null;
      } else {
        return callback;
      }

    } //end unsecured callback
    // Callbacks without special handling that prepared did not answer go to the client.
    return null;
  }

  /**
   * Asks the client for a chain and validates it, then encrypts a fresh 20-byte word with the
   * public key of the first certificate. The client must send the word back decrypted in a
   * P4HandshakeCallback. A match with a recent timestamp stores the chain and returns SUCCESSFUL.
   */
  private int handshakeP4(Callback callback) throws IOException, UnsupportedCallbackException {
    if(handler == null) {
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Callback handler not provided by the client. Can not validate the certificate : " + callback);
      }
      // A missing handler counts as lack of support rather than failure, so a plain connection can
      // still use the port fallback.
      return HANDSHAKE_FAILED_NOT_SUPPORTED; //case 2 - no support
    }

    // request the certificate from the user
    Object result = null;
    try {
      // Same batch-then-single fallback as in getPreparedOrHandle. The answer is assumed to be the
      // certificate callback with its chain set.
      result = handler.handle(new Object[]{callback})[0];
    } catch (RuntimeException e) {
      result = handler.handle(callback);
    }

    // Index 0 is the certificate whose key encrypts the word, and checkCertificateChain proves
    // that each certificate is signed by the next one up to the root.
    X509Certificate[] providedCerts = ((X509CertificateChainCallback)result).getCertificateChain();

    // verify the certificate
    if(! checkCertificateChain(providedCerts) ) {
      return HANDSHAKE_FAILED; //case 1
    }
    
    // generate plain word
    byte[] wordBytePlain = generateByteWord();
    // generate encrypted word
    byte[] encryptedWord = encryptWord(wordBytePlain, providedCerts[0]);
    
    if(encryptedWord == null) {
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Encryption of the byte word is not successful.");
      }
      return HANDSHAKE_FAILED;//case 1 - not successful byte word encryption
    }
    
    //send encryptedWord and receive plain word
    P4HandshakeCallback p4Callback = new P4HandshakeCallback();
    // Mode 1 marks the word sent to the client as encrypted. The reply is expected in mode 2 with
    // the plain word.
    p4Callback.setByteWord(encryptedWord, 1);

    Object[] transport = new Object[] {p4Callback};
    
    try {
      try {
        transport = handler.handle(transport);
      } catch (RuntimeException e) {
        for (int i = 0; i < transport.length; i++) {
          transport[i] = handler.handle(transport[i]);
        }
      }
    } catch(UnsupportedCallbackException e) {
      //if the client does not handle the P4HandshakeCallback this means that the client does not support handshake.
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.traceThrowableT(100, SUBLOC, "Client does not support P4 handshake.", e);
      }
      return HANDSHAKE_FAILED_NOT_SUPPORTED;
    }

    P4HandshakeCallback p4CallbackResult = (P4HandshakeCallback)transport[0];

    //check for correctness
    if(p4CallbackResult.getByteWordMode() != 2) {
      return HANDSHAKE_FAILED_NOT_SUPPORTED;
    }
    if(p4CallbackResult.getByteWord() == null) {
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Plain word not set correctly by the client callback handler.");
      }
      return HANDSHAKE_FAILED; //case 1
    }
    
    // check if the word sent and the one received are equal
    byte[] wordBytePlainDecrypted = p4CallbackResult.getByteWord();
    // Arrays.equals is false if the lengths differ, so a truncated reply fails.
    boolean compareByteArrayResult = Arrays.equals(wordBytePlain, wordBytePlainDecrypted);
    
    // if the byte words are equal. The certificate is ok.
    if (compareByteArrayResult) {
      // The time bytes come from the word generated in this call, so this limits the time between
      // generating the word and verifying the reply to 5 minutes.
      if (!checkTimeBytesFromByteArrayInTimeInterval(wordBytePlain)) {
        if (com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Byte word is out of date. Handshake failed.");
        }
        return HANDSHAKE_FAILED;
      }
      // Stored on the instance, so later certificate callbacks in this login succeed through the
      // check for existing connection certificates.
      connectionCertificates = providedCerts; //save the certificate when legal handshake is performed.
      if (com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Comparison of byte words successful.");
      }
      return HANDSHAKE_SUCCESSFUL;
    }
    
    if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
      com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Compare word not successful.");
    }
    return HANDSHAKE_FAILED; //fail
  }
  
  /**
   * Chooses the cipher transformation from the certificate key's algorithm. Other algorithms and
   * every caught crypto exception return null, which handshakeP4 treats as FAILED. With RSA and
   * PKCS#1 v1.5 padding, a 1024-bit key accepts up to 128-11=117 bytes, so the 20-byte word fits.
   */
  private byte[] encryptWord(byte[] wordByte, X509Certificate x509Certificate) {
    PublicKey publicKey = x509Certificate.getPublicKey();
    String algorithm = publicKey.getAlgorithm();

    String algorithmAndPadding = null;
    
    if ("RSA".equalsIgnoreCase(algorithm)) {
      algorithmAndPadding = "RSA/ECB/PKCS1Padding";
    } else if ("DSA".equalsIgnoreCase(algorithm)) {
      algorithmAndPadding = "DSA/ECB/PKCS1Padding";
    } else {
      if (com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Algorithm from certificate is not supported. Algorithm: " + algorithm);
      }
      return null;
    }

    Cipher cipher;
    try {
      cipher = Cipher.getInstance(algorithmAndPadding);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      byte[] result = cipher.doFinal(wordByte);
      return result;
    } catch (NoSuchAlgorithmException e) {
      Util.AUTHN_LOCATION.traceThrowableT(100, "P4 handshake. Algorithm for encryption is not supported by security provider. Algorithm and padding: " + algorithmAndPadding, e);
      return null;
    } catch (NoSuchPaddingException e) {
      Util.AUTHN_LOCATION.traceThrowableT(100, "P4 handshake. Padding for encryption is not supported by security provider. Algorithm and padding: " + algorithmAndPadding, e);
      return null;
    } catch (InvalidKeyException e) {
      Util.AUTHN_LOCATION.traceThrowableT(100, "P4 handshake. InvalidKeyException. Algorithm and padding: " + algorithmAndPadding, e);
      return null;
    } catch (IllegalBlockSizeException e) {
      Util.AUTHN_LOCATION.traceThrowableT(100, "P4 handshake. IllegalBlockSizeException. Algorithm and padding: " + algorithmAndPadding, e);
      return null;
    } catch (BadPaddingException e) {
      Util.AUTHN_LOCATION.traceThrowableT(100, "P4 handshake. BadPaddingException. Algorithm and padding: " + algorithmAndPadding, e);
      return null;
    }
  }
  
  // returns true if the byte word is activated with a date which
  // is in the interval +-5 minutes from the current date
  private static boolean checkTimeBytesFromByteArrayInTimeInterval(byte[] byteArray) {
    // Decodes the first 8 bytes big-endian, the inverse of generateByteWord; the array needs at
    // least 8 bytes and is always 20 here. The &0xFF mask stops sign extension, so a byte 0x80
    // adds 128, not -128. Bytes 00 00 00 00 00 00 01 00 decode to 256.
    long timeFromByteArray = 0;
    
    for (int i = 0; i < 8; i++) {
      timeFromByteArray <<= 8;
      timeFromByteArray += byteArray[i]&0xFF;
    }

    // A difference of exactly 300000 ms still passes, because the comparison is inclusive, and
    // Math.abs accepts timestamps on either side of now.
    long currentTime = System.currentTimeMillis();
    
    if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
      com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "P4 handshake. Checking time validity of the byte word. Current time (long): " + currentTime + "; Time from byte word (long): " + timeFromByteArray);
    }

    // 5 minutes = 5 * 60 * 1000 = 300 000 millis
    return Math.abs(currentTime - timeFromByteArray) <= 300000;
  }

  /**
   * Word layout: 8 bytes of current millis, big-endian, then 12 random bytes, 20 bytes in all. The
   * time part lets the reply's age be checked, and the random part makes each challenge
   * unpredictable.
   */
  private static byte[] generateByteWord() {
    //generate 8-bytes time label
    long time = System.currentTimeMillis();
    // Shifting by 56 down to 0 and casting to byte keeps one 8-bit slice per position, most
    // significant first.
    byte[] timeByteArray = new byte[] {
        (byte)(time >> 56), (byte)(time >> 48), (byte)(time >> 40), (byte)(time >> 32),
        (byte)(time >> 24), (byte)(time >> 16), (byte)(time >> 8), (byte)time 
    };
    //generate 12 random bytes
    byte[] randomBytes = new byte[12];
    secRandom.nextBytes(randomBytes);
    //combine both arrays
    byte[] resWord = new byte[timeByteArray.length + randomBytes.length];
    System.arraycopy(timeByteArray, 0, resWord, 0, timeByteArray.length);
    System.arraycopy(randomBytes, 0, resWord, timeByteArray.length, randomBytes.length);

    return resWord;
  }
  
  /**
   * A chain is accepted only if it is non-null, every element is non-null and within its validity
   * dates, and each certificate is signed by the next one. The last certificate must also either
   * be in TrustedCAs or be signed by a TrustedCAs entry whose subject equals its issuer. An empty
   * array is rejected like a missing chain.
   */
  private boolean checkCertificateChain(X509Certificate[] providedCerts) {
    if(providedCerts == null || providedCerts.length == 0) {
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake: certificates not provided ");
      }
      return false;
    } else {
      if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake. Check certificate chain. Certificates:");
        for(X509Certificate cert: providedCerts) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake. Certificate: " + cert);
        }
      }
    }
    
    //check certificate validity
    for(X509Certificate cert: providedCerts) {
      // Validity is checked for every certificate before any signature work, and a null element
      // rejects the chain.
      try {
        if(cert != null) {
          cert.checkValidity();
          continue;
        } else {
          if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
            com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(
              "P4 certificate handshake: Null certificate in the provided certificate chain");
          }
          return false;
        }
      } catch (CertificateExpiredException e1) {
        if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(
            "P4 certificate handshake: Certificate is expired. Certificate expiration date: {0}",
            new Object[] {cert.getNotAfter()});
        }
        return false;
      } catch (CertificateNotYetValidException e1) {
        if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(
            "P4 certificate handshake: Certificate is not yet valid. Certificate will be valid after: {0}",
            new Object[] {cert.getNotBefore()});
        }
        return false;
      }
    }
    
    //check certificate chain signatures
    for(int i = 0; i < providedCerts.length - 1; i++) {
      // Each certificate is verified with the key of the next one; with three certificates, index
      // 0 is checked against 1 and 1 against 2, and a single certificate skips this loop. Any
      // exception here rejects the chain.
      try {
        providedCerts[i].verify(providedCerts[i+1].getPublicKey());
      }
      catch (Exception ex) {
        Util.AUTHN_LOCATION.traceThrowableT(100, "P4 certificate handshake: exception during signature verification", ex);
        return false;
      }
    }

    //get keystore manager
    InitialContext initialContext;
    try {
      // The keystore manager is found through JNDI under "keystore". Failure to reach it or its
      // TrustedCAs view rejects the chain.
      initialContext = new InitialContext();
    } catch (NamingException e) {
      Util.AUTHN_LOCATION.traceThrowableT(400, "Cannot get initial context", e);
      return false;
    }
    KeystoreManager keystoreManager;
    try {
      keystoreManager = (KeystoreManager) initialContext.lookup("keystore");
    } catch (NamingException e) {
      Util.AUTHN_LOCATION.traceThrowableT(400, "Cannot get keystore manager", e);
      return false;
    }
    
    //get keystore view
    
    KeyStore keystoreTrustedCA = null;
    try {
      keystoreTrustedCA = keystoreManager.getKeystore("TrustedCAs");
    } catch (RemoteException e) {
      Util.AUTHN_LOCATION.traceThrowableT(400, "Cannot get view TrustedCAs", e);
      return false;
    }
    
    //get root certificate 
    X509Certificate rootCert = providedCerts[providedCerts.length - 1];
    boolean found = false;
    String alias = null;
    
    X509Certificate certFromKeyStore;
    
    //search for root certificate
    try {
      // A non-null alias means this exact certificate is stored in TrustedCAs, which accepts it
      // directly.
      if (keystoreTrustedCA.getCertificateAlias(rootCert) != null) {
        if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
          com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake: certificate found in TrustedCAs.");
        }
        found = true;
      }
    } catch (KeyStoreException e) {
      Util.AUTHN_LOCATION.traceThrowableT(400, "Cannot get TrustedCAs view", e);
      return false;
    }   
    
    //root certificate not found in the keystore. Check if its issuer is in the view.
    if(!found) {
      Enumeration<String> aliases;
      try {
        aliases = keystoreTrustedCA.aliases();
      } catch (KeyStoreException e) {
        Util.AUTHN_LOCATION.traceThrowableT(400, "Cannot get TrustedCAs view for checking issuer of the root certificate", e);
        return false;
      }
 
      // Only entries whose subject equals the root's issuer are tried, and the first whose key
      // verifies the root's signature ends the search. Entries that cannot be read or fail
      // verification are skipped.
      while(aliases.hasMoreElements()) {
        alias = null;
        try {
          alias = aliases.nextElement();
          certFromKeyStore = (X509Certificate) keystoreTrustedCA.getCertificate(alias);
        } catch (KeyStoreException e) {
          Util.AUTHN_LOCATION.traceThrowableT(100, "Cannot get certificate with alias: " + alias + ". Continue.", e);
          continue;
        }

        if (certFromKeyStore.getSubjectDN().equals(rootCert.getIssuerDN())) {
          try {
            rootCert.verify(certFromKeyStore.getPublicKey());
            if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
              com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake: Found issuer certificate from TrustedCAs.");
            }
            found = true;
            break;
          }
          catch (Exception e) {
            Util.AUTHN_LOCATION.traceThrowableT(100, "Cannot verify signature of root client certificate with alias: " + alias + ". Continue.", e);
          }
        }
      }
    }
    
    if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
      if(found) {
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake: The certificate is trusted (checked based on TrustedCA).");
      } else { 
        com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT("P4 certificate handshake: The certificate is not trusted (checked based on TrustedCA)..");
      }
    }
    
    return found;
  }

  /**
   * Only three cases count as insecure: header variables, certificate chains, and HttpGetter
   * callbacks of type 4. Null is not insecure.
   */
  private boolean isInsecureCallback(Object callback) {
    if(callback == null) return false;

    if (callback instanceof HeaderVariableCallback) {
      return true;
    } else if(callback instanceof X509CertificateChainCallback) {
      return true;
    } else if ((callback instanceof HttpGetterCallback) && (4 == ((HttpGetterCallback) callback).getType())) {
      return true;
    }    
    return false;    
  }

  /**
   * Wraps the known callback types for transport to the client, with PasswordChangeCallback tested
   * before PasswordCallback as in handle(). Any other Remote or Serializable callback is sent as
   * it is.
   */
  private Object getSerializedVersion(Callback callback) throws UnsupportedCallbackException {
    if (callback instanceof NameCallback) {
      return new SerializableNameCallback((NameCallback)callback);
    } else if (callback instanceof PasswordChangeCallback) {
      return new SerializablePasswordChangeCallback((PasswordChangeCallback)callback);
    } else if (callback instanceof PasswordCallback) {
      return new SerializablePasswordCallback((PasswordCallback)callback);
    } else if (callback instanceof HttpGetterCallback) {
      return new SerializableGetterCallback((HttpGetterCallback)callback);
    } else if (callback instanceof HttpSetterCallback) {
      HttpSetterCallback setterCallback = (HttpSetterCallback)callback;
      // A setter callback is sent only if its value is Serializable; otherwise the login step
      // fails at once with UnsupportedCallbackException.
      if (setterCallback.getValue() instanceof Serializable) {
        return new SerializableSetterCallback(setterCallback);
      } else {
        throw new UnsupportedCallbackException(callback, "Value " + setterCallback.getValue() + " is not serializable.");
      }
    } else if (callback instanceof Remote || callback instanceof Serializable) {
      return callback;
    }
    
    if(com.sap.engine.services.security.Util.AUTHN_LOCATION.beDebug()) {
      com.sap.engine.services.security.Util.AUTHN_LOCATION.debugT(SUBLOC, "Cannot provide serializable version for callback: " + callback);
    }
    throw new UnsupportedCallbackException(callback, "Cannot provide serializable version for callback");
  }
}
