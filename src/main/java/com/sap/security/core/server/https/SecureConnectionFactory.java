/*
 * Creates client-side SSL connections of two kinds: HTTP/HTTPS URL connections and raw SSL
 * sockets. Trust comes from a truststore or from a certificate array, and client credentials from
 * a keystore or from a key-and-certificate array. The stores are handed in directly or fetched as
 * named views from the "keystore" naming service. Every connection or socket method funnels into
 * getSSLClientContext, which builds a fresh SSLClientContext on each call unless a default context
 * was set. That context holds the filtered client credentials, a V3ChainVerifier loaded with the
 * trusted certificates, and the session manager shared by the factory. Setters change fields that
 * later context builds read, so they must be called before the connection or socket they should
 * affect is created.
 */
package com.sap.security.core.server.https;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import iaik.protocol.https.Handler;
import iaik.protocol.https.HttpsURLConnection;
import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.DefaultSessionManager;
import iaik.security.ssl.KeyAndCert;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLContext;
import iaik.security.ssl.SSLSocket;
import iaik.security.ssl.SessionManager;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.AccessController;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/* This class is used to establish SSL connection. When create SecureConnectionFactory
 you have to specify truststore and keystore.
 The truststore must contain the intermediate CA certificates and the root (trusted) certificate.
 The keystore is optional. If is is a view containing more than one keys
 then you have to specify the aliases when create new connection. */
public class SecureConnectionFactory implements SocketFactory {

    /**
     * When set to an SSLClientContext through setDefaultSSLContext, this context is returned as is
     * for every connection, and the stores, key aliases and verifier settings are bypassed.
     */
    private SSLClientContext defaultSSLContext = null;
    /**
     * Shared by every context built without key aliases, so sessions can be resumed across those
     * connections. A call with aliases replaces it with a new manager, which later contexts then
     * share.
     */
    private SessionManager sessionManager = new DefaultSessionManager();

    private KeyStore keystore = null;
    private KeyStore truststore = null;
    /**
     * Used by getSSLClientContext as the key password, cast to char[]. The string-view constructor
     * leaves it null, so keys are then read with a null password.
     */
    private Object keystoreCreds;
    private Object truststoreCreds;
    private String keystorepass = null;

    /**
     * Optional extra target for SSL debug output. A non-null value switches on the debug stream
     * even when logging is inactive.
     */
    private OutputStream iaikDebugStream = null;

    /**
     * When true, getSSLClientContext installs no chain verifier at all, so the server certificate
     * chain and hostname are not checked.
     */
    private boolean ignoreServerCertifiate = false;
    /**
     * Strict by default. It is attached to the V3ChainVerifier only while server certificates are
     * checked and the verifier is non-null.
     */
    private HostnameVerifier hnverifier = DefaultHostnameVerifier.getStrictInstance();
    /**
     * Read only by createSocket(String, int, String[]) to decide whether to tunnel through the
     * proxy socket returned by Utils.getProxySocket.
     */
    private boolean useProxyForSockets = true;

    private static final Location LOCATION = Location.getLocation(SecureConnectionFactory.class);
    private static final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY, "SecureConnectionFactory");
    /**
     * Value of the Connection request header set on every URL connection this factory creates. The
     * default "close" asks the server not to keep the connection alive.
     */
    private String myConnectionHeader = "close";

    static {
        // Set User-Agent to "SAP J2EE Engine", unless already set
        if (System.getProperty("org.w3c.www.protocol.http.userAgent") == null) {
            // Applied once when the class loads, and only if the property is still absent, so a
            // value configured earlier wins.
            System.setProperty("org.w3c.www.protocol.http.userAgent", "SAP J2EE Engine");
        }
    }

    /**** PUBLOC METHODS ****/

    public SecureConnectionFactory(KeyStore keystore) {
        // The one store serves both roles: its certificate entries become trusted roots and its
        // key entries become client credentials.
        this(keystore, null, keystore, null);
    }

    public SecureConnectionFactory(KeyStore truststore, KeyStore keystore) {
        this(truststore, null, keystore, null);
    }

    /**
     * Only stores the four values. Nothing is read from the stores until a connection or socket is
     * created.
     */
    public SecureConnectionFactory(KeyStore truststore, Object truststoreCreds, KeyStore keystore, Object keystoreCreds) {
        initFactory(truststore, truststoreCreds, keystore, keystoreCreds);
    }

    /**
     * Leaves every store and certificate array null, so contexts built by such an instance carry
     * no credentials and no trusted roots.
     */
    private SecureConnectionFactory() {
    }

    /* loads the given keystore views through the "keystore" service */
    public SecureConnectionFactory(String trustview, String keyview) {
        // Trust and key stores stay null when the service is missing or a view cannot be read.
        // Every failure is logged rather than thrown, so the constructor always finishes and the
        // factory still works with whatever was loaded.
        String me = "SecureConnectionFactory( String trustview, String keyview )";
        LOCATION.entering(me, new Object[]{trustview, keyview});

        final String _keyview = keyview;
        final String _trustview = trustview;
        KeyStore keystore = null;
        KeyStore truststore = null;
        InitialContext ctx = null;
        // The previous context class loader is saved so the finally block can restore it whether
        // the naming lookup succeeds or throws.
        ClassLoader old_cl = Thread.currentThread().getContextClassLoader();
        LOCATION.infoT("Old ContextClassLoader stored (" + old_cl + ")");
        try {
            // The naming lookup runs with this class's loader as the context loader.
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            LOCATION.infoT("New ClassLoader set for currentThread (" + getClass().getClassLoader() + ")");
            ctx = new InitialContext();
            // The service object is reached through reflection only: its getKeystore(String)
            // method is looked up by name and invoked with the view name.
            final Object km_obj = ctx.lookup("keystore");
            if (km_obj == null) {
                CATEGORY.warningT(LOCATION, "Keystore service is not started. Outgoing ssl connections will fail because of missing trusted certificates.");
            } else {
                Class cl = km_obj.getClass();
                Class[] args = {String.class};
                Method method = cl.getMethod("getKeystore", String.class);

                // init truststore
                if (trustview == null || "".equals(trustview.trim())) {
                    LOCATION.infoT("No keystore view were given as trustes store.");
                } else {
                    final Method _method = method;
                    // The invocation runs in a privileged block, so the permissions of this code,
                    // not the caller's, decide access to the view. An exception thrown by
                    // getKeystore is unwrapped, logged, and turned into a null truststore.
                    truststore = (KeyStore) AccessController.doPrivileged(
                        new PrivilegedAction() {
                            public Object run() {
                                try {
                                    return _method.invoke(km_obj, new String[]{_trustview});
                                } catch (InvocationTargetException e) {
                                    Throwable target_ex = e.getTargetException();
                                    LOCATION.traceThrowableT(300, "Access to the keystore view \"" + _trustview + "\" failed. Keystore doesn't exist or user not authorized !", target_ex);
                                } catch (IllegalAccessException e) {
                                    LOCATION.traceThrowableT(300, "Access to the keystore view \"" + _trustview + "\" failed with IllegalAccessException.", e);
                                }
                                return null;
                            }
                        });
                    // This message is logged even when the privileged action returned null, so the
                    // log alone does not prove the view was loaded.
                    LOCATION.infoT("Keystore view <" + _trustview + "> loaded as trusted store.");
                }

                // init keystore
                if (keyview == null || "".equals(keyview.trim())) {
                    LOCATION.infoT("No keystore view were given for client authentication.");
                } else {
                    final Method _method = method;
                    // Same privileged reflective load as the truststore. On failure the keystore
                    // stays null and no client certificate is offered.
                    keystore = (KeyStore) AccessController.doPrivileged(
                        new PrivilegedAction() {
                            public Object run() {
                                try {
                                    return _method.invoke(km_obj, new String[]{_keyview});
                                } catch (InvocationTargetException e) {
                                    Throwable target_ex = e.getTargetException();
                                    LOCATION.traceThrowableT(300, "Access to the keystore view \"" + _keyview + "\" failed. Keystore doesn't exist or user not authorized !", target_ex);
                                } catch (IllegalAccessException e) {
                                    LOCATION.traceThrowableT(300, "Access to the keystore view \"" + _keyview + "\" failed with IllegalAccessException.", e);
                                }
                                return null;
                            }
                        });
                    LOCATION.infoT("Keystore view <" + _keyview + "> loaded for client authentication.");
                }
            }

        } catch (Exception e) {
            // Any failure in lookup or reflection, such as a missing getKeystore method, lands
            // here. It leaves both stores null or partly set.
            LOCATION.traceThrowableT(300, "Unexpected exception during Keystore access. Outgoing ssl connections will fail because of missing trusted certificates ", e);
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException e) {
                    LOCATION.traceThrowableT(300, "Closing the naming context failed.", e);
                }
            }
            // Restoring the saved loader in finally keeps the thread's context loader unchanged
            // for the caller, even after an exception.
            Thread.currentThread().setContextClassLoader(old_cl);
            LOCATION.infoT("Old ContextClassLoader restored");
        }

        // Runs after the finally block, so the factory is always initialised, possibly with null
        // stores and null credentials.
        initFactory(truststore, null, keystore, null);
        LOCATION.exiting();
    }

    // returns default instance of the connection factory
    // used like SecureConnectionFactory.getDefault().createURLConnection(...)
    public static SecureConnectionFactory getDefault() {
        String me = "getDefault()";
        LOCATION.entering(me);
        // A new factory is built on every call, which repeats the naming lookup. It trusts the
        // "TrustedCAs" view and offers no client credentials.
        return new SecureConnectionFactory("TrustedCAs", null);
    }

    /**
     * Only assigns fields. Because getSSLClientContext prefers keystore and truststore over the
     * arrays, non-null stores here override any arrays set by the other initFactory.
     */
    protected void initFactory(KeyStore truststore, Object truststoreCreds, KeyStore keystore, Object keystoreCreds) {
        String me = "initFactory ( KeyStore truststore, Object truststoreCreds, KeyStore keystore, Object keystoreCreds)";
        LOCATION.entering(me, new Object[]{truststore, truststoreCreds, keystore, keystoreCreds});
        this.keystore = keystore;
        this.truststore = truststore;
        this.truststoreCreds = truststoreCreds;
        this.keystoreCreds = keystoreCreds;
        LOCATION.exiting();
    }

    public SecureConnectionFactory(Certificate[] trustedcerts, Object[] keyandcerts) {
        initFactory(trustedcerts, keyandcerts);
    }

    /**
     * Converts the given certificates and credentials into IAIK types by re-parsing each DER
     * encoding. An entry that fails to convert leaves a null slot; getSSLClientContext skips null
     * slots later.
     */
    protected void initFactory(Certificate[] trustedcerts, Object[] keyandcerts) {
        String me = "initFactory(Certificate[] trustedcerts,\tObject[] keyandcerts)";
        LOCATION.entering(me, new Object[]{trustedcerts, keyandcerts});
        // A null array leaves the trusted certificates unset, so no roots are added unless a
        // truststore is present.
        if (trustedcerts != null) {
            _trustcerts = new X509Certificate[trustedcerts.length];
            for (int i = 0; i < trustedcerts.length; i++) {
                try {
                    // Re-parsing the encoded bytes produces an iaik X509Certificate whatever
                    // provider made the input certificate.
                    _trustcerts[i] = new X509Certificate(new ByteArrayInputStream(trustedcerts[i].getEncoded()));
                } catch (Exception e) {
                    LOCATION.debugT("incorrect certificate ignored " + trustedcerts[i] + "  " + e.toString());
                }
            }
        }
        if (keyandcerts != null) {
            // The result array keeps the input length. Entries that are not KeyAndCert, or whose
            // chain fails to convert, stay null.
            _keyandcerts = new KeyAndCert[keyandcerts.length];
            for (int i = 0; i < keyandcerts.length; i++) {
                if (keyandcerts[i] instanceof KeyAndCert) {
                    PrivateKey prKey = ((KeyAndCert) keyandcerts[i]).getPrivateKey();
                    java.security.cert.X509Certificate[] certs = ((KeyAndCert) keyandcerts[i]).getCertificateChain();
                    try {
                        for (int j = 0; j < certs.length; j++) {
                            // Each chain element is replaced in the array that getCertificateChain
                            // returned before a new KeyAndCert is built from that array and the
                            // same private key.
                            certs[j] = new X509Certificate(new ByteArrayInputStream(certs[j].getEncoded()));
                        }
                        _keyandcerts[i] = new KeyAndCert(certs, prKey);
                    } catch (Exception e) {
                        LOCATION.debugT("certificate transformation failed " + e.toString());
                    }
                } else {
                    LOCATION.debugT(keyandcerts[i].getClass() + " instead of KeyAndCert at index " + i);
                }
            }
        }
    }

    public void setDefaultSSLContext(Object context) {
        String me = "setDefaultSSLContext(Object context)";
        LOCATION.entering(me, new Object[]{context.getClass()});
        // Any other object type is silently ignored and leaves the previous default context in
        // place.
        if (context instanceof SSLClientContext) {
            defaultSSLContext = (SSLClientContext) context;
        }
        LOCATION.exiting();
    }

    /*
       debugmessages will be written to specified stream in addition to write to logging facility.
    */
    public void setSSLDebugStream(OutputStream out) {
        // Takes effect for contexts built after this call, because getSSLClientContext reads the
        // field at build time.
        iaikDebugStream = out;
    }

    public void setIgnoreServerCertificate(boolean arg) {
        String me = "setIgnoreServerCertificate(boolean arg)";
        LOCATION.entering(me, new Object[]{new Boolean(arg)});
        // Affects only contexts built after the call. An existing connection keeps the verifier it
        // was created with.
        ignoreServerCertifiate = arg;
    }

    public void setHostnameVerifier(HostnameVerifier ver) {
        String me = "setHostnameVerifier(HostnameVerifier ver)";
        LOCATION.entering(me, new Object[]{ver.getClass()});
        // Applied only when server certificates are checked, because the verifier is attached
        // inside the chain-verification branch.
        hnverifier = ver;
    }

    public void setUseProxyForSocketConnection(boolean arg) {
        String me = "setUseProxyForSocketConnection(boolean arg)";
        LOCATION.entering(me, new Object[]{new Boolean(arg)});
        useProxyForSockets = arg;
    }

    /******* PRIVATE METHODS ******/
    private static void revertCertOrder(Object[] os) {
        // Reverses the array in place through a temporary copy. For example, [root, intermediate,
        // leaf] becomes [leaf, intermediate, root]. An empty array is left unchanged.
        int i = 0;
        int j = os.length;
        Object[] os2 = new Object[j];
        for (i = 0; i < j; i++) {
            os2[j - i - 1] = os[i];
        }
        for (i = 0; i < j; i++) {
            os[i] = os2[i];
        }
    }

    // unset _keyviews will include ALL exisiting aliases !
    private SSLClientContext getSSLClientContext() throws KeyStoreException {
        // Passing null means no alias filter, so every key entry in the keystore is offered as a
        // client credential.
        return getSSLClientContext(null);
    }

    /**
     * Builds a new client context: client credentials come from the keystore, or else from the
     * converted key array, and trusted roots from the truststore, or else from the converted
     * certificate array. KeyStoreException covers any store or certificate failure met while
     * reading the stores.
     */
    private SSLClientContext getSSLClientContext(String[] keyaliases) throws KeyStoreException {
        String me = "getSSLClientContext(String [] keyaliases)";
        LOCATION.entering(me, keyaliases);
        // The default context short-circuits everything below, including alias filtering and the
        // ignore-certificate and hostname settings.
        if (defaultSSLContext != null) {
            return defaultSSLContext;
        }
        // isHttps is set only by createURLConnection on an https URL, so socket-only use never
        // triggers this warning.
        if ((isHttps) && (truststore == null) && (_trustcerts == null)) {
            CATEGORY.warningT(LOCATION, "Attempting to create outgoing ssl connection without trusted certificates");
        }
        // A true result is kept in the public field, so the check stops after the first success. A
        // false result is tested again on every call.
        if (!_isIAIKavailable) {
            _isIAIKavailable = isIAIKavailable();
            if (!_isIAIKavailable) {
                CATEGORY.warningT(LOCATION, "SAP Java Crypto Toolkit NOT installed !");
            }
        }
        // Make sure the keyaliases are sorted !
        if (keyaliases != null) {
            // Sorting is required because the alias loop below uses binarySearch. It reorders the
            // caller's array in place.
            Arrays.sort(keyaliases);
        }
        if ((keyaliases != null)) {
            // A call with an alias list gets a fresh session manager, so a session opened with one
            // set of credentials is not resumed for another. The new manager also replaces the
            // shared one for later calls.
            sessionManager = new DefaultSessionManager();
        }

        // create SSL Client Context
        SSLClientContext clientContext = new SSLClientContext();
        clientContext.setSessionManager(sessionManager);

        final String[] _keyaliases = keyaliases;
        // Add client certificates
        if (keystore != null) {
            try {
                // Runs privileged so that reading the keystore depends on this code's permissions.
                // Checked errors are rethrown as KeyStoreException and unwrapped from
                // PrivilegedActionException below.
                AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws KeyStoreException {
                            Enumeration allCerts = keystore.aliases();
                            while (allCerts.hasMoreElements()) {
                                String alias = (String) allCerts.nextElement();
                                // Only key entries count. Certificate-only entries in the keystore
                                // are skipped without a log line.
                                if (keystore.isKeyEntry(alias)) {
                                    // With no alias list every key entry is accepted. Otherwise an
                                    // alias must be in the sorted list, so with ["b","a"] sorted
                                    // to ["a","b"] the alias "c" is rejected.
                                    if ((_keyaliases == null) || (Arrays.binarySearch(_keyaliases, alias) >= 0)) {
                                        LOCATION.infoT("Keyalias: " + alias + " accepted");
                                        Certificate[] certs = null;
                                        PrivateKey key = null;
                                        try {
                                            certs = keystore.getCertificateChain(alias);
                                            Object _key = keystore.getKey(alias, (char[]) keystoreCreds);

                                            // Keys that are not private keys, such as secret keys,
                                            // are logged and skipped without ending the loop.
                                            if (!(_key instanceof PrivateKey)) {
                                                LOCATION.infoT("unsupported key (" + _key.getClass() + ")");
                                                LOCATION.infoT("Keyalias: " + alias + " ignored");
                                            } else {
                                                key = (PrivateKey) _key;
                                                X509Certificate[] x509Certs = new X509Certificate[certs.length];
                                                for (int i = 0; i < certs.length; i++) {
                                                    // Each chain certificate is re-parsed into an iaik
                                                    // X509Certificate, as the client context expects.
                                                    x509Certs[i] = new X509Certificate((new ByteArrayInputStream(certs[i].getEncoded())));
                                                }
                                                // revert certificate order in chain
                                                // if 0th equal issuer
                                                try {
                                                    // A self-signed first element means the chain is
                                                    // stored root first, so it is reversed to put the
                                                    // end-entity certificate at index 0. An empty chain
                                                    // makes the index access throw, and that alias is
                                                    // then skipped through the catch.
                                                    if (x509Certs[0].getSubjectDN().toString().equals(x509Certs[0].getIssuerDN().toString())) {
                                                        revertCertOrder(x509Certs);
                                                    }
                                                } catch (Exception e) {
                                                    LOCATION.infoT("an error occured during reverting certificate chain order");
                                                    LOCATION.infoT("Keyalias: " + alias + " ignored");
                                                    continue;
                                                }
                                                LOCATION.infoT("add creds: " + x509Certs[0].getSubjectDN());
                                                clientContext.addClientCredentials(x509Certs, key);
                                            }
                                        } catch (GeneralSecurityException gkse) {
                                            // One unreadable entry aborts the whole build: the
                                            // exception leaves the loop and surfaces from
                                            // getSSLClientContext as KeyStoreException.
                                            throw new KeyStoreException(gkse.toString());
                                        } catch (IOException ioex) {
                                            throw new KeyStoreException(ioex.toString());
                                        }
                                    } else {
                                        LOCATION.infoT("Keyalias: " + alias + " rejected");
                                    }
                                }
                            } // keyAlias loop
                            return null;
                        }
                    });
            } catch (PrivilegedActionException ex) {
                // The action only throws KeyStoreException, so the cast of the wrapped exception
                // holds.
                throw (KeyStoreException) ex.getException();
            }
        } else if (_keyandcerts != null) {
            // This array is used only when no keystore was supplied. Null slots left by failed
            // conversions are skipped.
            for (int i = 0; i < _keyandcerts.length; i++) {
                if (_keyandcerts[i] != null) {
                    // Logs the subject of the first chain certificate, or "???" for an empty
                    // chain.
                    LOCATION.infoT("add creds: " + ((_keyandcerts[i].getCertificateChain().length > 0) ?
                            _keyandcerts[i].getCertificateChain()[0].getSubjectDN().toString() : "???"));
                    clientContext.addClientCredentials(_keyandcerts[i]);
                }
            }
        }

        // Add validator for the server response, either ignore it or check it (V3ChainVerifier)
        if (!ignoreServerCertifiate) {
            // A new verifier is created for every context, so trusted roots are re-read from the
            // truststore on each connection.
            ChainVerifier verifier = new V3ChainVerifier();

            // Add root (trusted) certificates
            if (truststore != null) {
                try {
                    AccessController.doPrivileged(
                        new PrivilegedExceptionAction() {
                            public Object run() throws KeyStoreException {
                                Enumeration allCerts = truststore.aliases();
                                while (allCerts.hasMoreElements()) {
                                    String alias = (String) allCerts.nextElement();
                                    // Only trusted-certificate entries become roots. Key entries
                                    // in the truststore are ignored here.
                                    if (truststore.isCertificateEntry(alias)) {
                                        try {
                                            // The cast assumes every certificate entry is an X.509
                                            // certificate. It is re-encoded into the iaik type
                                            // before being trusted.
                                            X509Certificate cert = new X509Certificate(new ByteArrayInputStream(((java.security.cert.X509Certificate) truststore.getCertificate(alias)).getEncoded()));
                                            LOCATION.infoT("add trusted: " + cert);
                                            verifier.addTrustedCertificate(cert);
                                        } catch (GeneralSecurityException gkse) {
                                            // As in the keystore loop, one bad certificate stops
                                            // the build with a KeyStoreException.
                                            throw new KeyStoreException(gkse.toString());
                                        } catch (IOException ioex) {
                                            throw new KeyStoreException(ioex.toString());
                                        }
                                    }
                                } // alias loop
                                return null;
                            }
                        });
                } catch (PrivilegedActionException ex) {
                    throw (KeyStoreException) ex.getException();
                }
            } else if (_trustcerts != null) {
                // This array is consulted only when no truststore exists. Null slots from failed
                // conversions are skipped.
                for (int i = 0; i < _trustcerts.length; i++) {
                    if (_trustcerts[i] != null) {
                        LOCATION.infoT("add trusted: " + _trustcerts[i].getSubjectDN());
                        verifier.addTrustedCertificate(_trustcerts[i]);
                    }
                }
            }
            // The cast holds because the verifier was created as a V3ChainVerifier just above.
            if (hnverifier != null) {
                ((V3ChainVerifier) verifier).setHostnameVerifier(hnverifier);
            }
            clientContext.setChainVerifier(verifier);
        } else {
            // A null chain verifier means the server's chain is accepted without any check.
            clientContext.setChainVerifier(null);
        }
        // A debug stream is attached when logging is active or a stream was given.
        // LoggingOutputStream receives the given stream, which may be null.
        if (LoggingOutputStream.loggingAktiv()
            || (iaikDebugStream != null)) {
            clientContext.setDebugStream(new LoggingOutputStream(iaikDebugStream));
        }
        // Terminated sessions are kept in the session cache as well.
        clientContext.setCacheTerminatedSessions(true);
        LOCATION.exiting();
        return clientContext;
    } // getSSLClientContext



    /**
     * Without aliases every key entry of the keystore may be offered.
     */
    public HttpURLConnection createURLConnection(
        String protocol,
        String host,
        int port,
        String file
    )
        throws MalformedURLException,
        IOException,
        KeyStoreException {
        String[] keyaliases = null;
        return createURLConnection(protocol, host, port, file, keyaliases);
    }

    public HttpURLConnection createURLConnection(
        String protocol,
        String host,
        int port,
        String file,
        String keyalias
    )
        throws MalformedURLException,
        IOException,
        KeyStoreException {
        // A single alias is wrapped in a one-element array, so only that key entry is offered. A
        // null alias gives an array holding null.
        String[] keyaliases = new String[]{keyalias};
        return createURLConnection(protocol, host, port, file, keyaliases);
    }

    public HttpURLConnection createURLConnection(
        String protocol,
        String host,
        int port,
        String file,
        String[] keyaliases
    )
        throws MalformedURLException,
        IOException,
        KeyStoreException {
        String me = "createURLConnection (String protocol, String host, int port, String file, String [] keyaliases)";
        LOCATION.entering(me, new Object[]{protocol, host, new Integer(port), file, keyaliases});
        String myurl = "";
        myurl += protocol;
        if ((protocol != null) && (!protocol.endsWith("://"))) {
            myurl += "://";
        }
        myurl += host;
        if (port > 0) {
            myurl += ":" + port;
        }
        if ((host != null) && (file != null) && (!host.endsWith("/")) && (!file.startsWith("/"))) {
            myurl += "/";
        }
        if (file != null) {
            myurl += file;
        }
        LOCATION.exiting();
        return createURLConnection(myurl, keyaliases);
    }

    /**
     * With no alias list, every key entry in the keystore is a candidate client credential.
     */
    public HttpURLConnection createURLConnection(String url)
        throws MalformedURLException,
        IOException,
        KeyStoreException {
        String[] keyaliases = null;
        return createURLConnection(url, keyaliases);
    }

    public HttpURLConnection createURLConnection(String url, String keyalias)
        throws MalformedURLException,
        IOException,
        KeyStoreException {
        // Restricts client credentials to the one alias given.
        String[] keyaliases = new String[]{keyalias};
        return createURLConnection(url, keyaliases);
    }

    public HttpURLConnection createURLConnection(String url, String[] keyaliases)
        throws MalformedURLException,
        IOException,
        KeyStoreException {
        String me = "createURLConnection (String url, String [] keyaliases)";
        LOCATION.entering(me, new Object[]{url, keyaliases});
        // A URL is accepted only if it contains "://" followed by at least one character.
        // Otherwise MalformedURLException is thrown at the end.
        int iIdx;
        if (url != null
            && (iIdx = url.indexOf("://")) != -1
            && url.length() > iIdx + 3) {
            String protocol = url.substring(0, iIdx);
            String _tmp = url.substring(iIdx + 3);
            if (_tmp.indexOf("/") < 0) {
                url += "/";
            }
            HttpURLConnection urlConnection;
            if ("https".equalsIgnoreCase(protocol)) {
                // This field is set once and only read for the missing-trust warning in
                // getSSLClientContext.
                isHttps = true;
                URLStreamHandler handler = null;
                try {
                    // The instrumented handler is loaded by name when present. Any failure falls
                    // back to the IAIK https Handler, which is the standalone-client path.
                    Class clazz = Class.forName("com.sap.engine.httpdsrclient.protocols.instrumented.https.Handler");
                    handler = (URLStreamHandler) clazz.newInstance();
                } catch (Exception e) {
                    LOCATION.debugT("Cannot instanciate monitoring instrumented Handler for HTTPS protocol. Default Handler will be used. Standalone client usage." + e.toString());
                    handler = new Handler();
                }
                URL _url = new URL(null, url, handler);
                // The connection is cast to the IAIK HttpsURLConnection so the freshly built SSL
                // context can be attached before the connection is used.
                urlConnection = (HttpURLConnection) _url.openConnection();
                ((HttpsURLConnection) urlConnection).setSSLContext(getSSLClientContext(keyaliases));
            } else if ("http".equalsIgnoreCase(protocol)) {
                // Both handler attempts sit inside this try, so if the w3c fallback also fails the
                // caller gets MalformedURLException saying the protocol is unsupported.
                try {
                    URLStreamHandler handler = null;
                    try {
                        Class clazz = Class.forName("com.sap.engine.httpdsrclient.protocols.instrumented.http.Handler");
                        handler = (URLStreamHandler) clazz.newInstance();
                    } catch (Exception e) {
                        LOCATION.debugT("Cannot instanciate monitoring instrumented Handler for HTTP protocol. Default Handler will be used. Standalone client usage." + e.toString());
                        Class clazz = Class.forName("org.w3c.www.protocol.http.Handler");
                        handler = (URLStreamHandler) clazz.newInstance();
                    }
                    URL _url = new URL(null, url, handler);
                    urlConnection = (HttpURLConnection) _url.openConnection();
                } catch (Exception e) {
                    LOCATION.errorT(e.toString());
                    throw new MalformedURLException("The protocol " + protocol + " is not supported");
                }

                try {
                    // The SSL context is attached by reflection to the w3c HttpURLConnection so a
                    // redirect to https can still use SSL. If the method is missing or the call
                    // fails, only logging happens.
                    Class clazz = Class.forName("org.w3c.www.protocol.http.HttpURLConnection");
                    Class[] args = {SSLContext.class};
                    Method method = clazz.getMethod("setSSLContext", args);
                    // A full SSL context is built even for plain http, so a KeyStoreException from
                    // it is caught here and logged instead of thrown.
                    method.invoke(urlConnection, getSSLClientContext(keyaliases));
                    LOCATION.infoT("SSLContext added to http connection");
                } catch (Exception e) {
                    LOCATION.infoT(e.toString());
                    LOCATION.infoT("http->https redirects will be ignored");
                }

            } else {
                throw new MalformedURLException("The protocol " + protocol + " is not supported");
            }
            // The header is set on every returned connection, from the value current at creation
            // time.
            urlConnection.setRequestProperty("Connection", myConnectionHeader);
            LOCATION.exiting();
            return urlConnection;
        } else {
            throw new MalformedURLException("URL " + url + " is not valid");
        }
    }

    /* SOCKET FACTORY METHODS */
    public Socket createSocket(InetAddress inetAddr, int port)
        throws IOException {
        // Creates an SSL socket with every keystore key entry as a candidate credential.
        String[] aliases = null;
        return createSocket(inetAddr, port, aliases);
    }

    public Socket createSocket(InetAddress inetAddr, int port, String[] aliases)
        throws IOException {
        String me = "createSocket (InetAddress inetAddr, int port, String [] aliases)";
        LOCATION.entering(me, new Object[]{inetAddr, new Integer(port), aliases});
        try {
            // Every socket gets a newly built context. KeyStoreException is converted to
            // IOException so the socket API stays IOException-only.
            SSLContext cont = getSSLClientContext(aliases);
            return new SSLSocket(inetAddr, port, cont);
        } catch (KeyStoreException ex) {
            throw new IOException("Unable to create SSLContext because of KeyStore Exception " + ex.getMessage());
        }
    }

    public Socket createSocket(String host,
        int port,
        InetAddress clientAddr,
        int cport)
        throws IOException {
        // Passes a null alias list, so no filtering is done.
        String[] aliases = null;
        return createSocket(host, port, clientAddr, cport, aliases);
    }

    public Socket createSocket(String host,
        int port,
        InetAddress clientAddr,
        int cport,
        String[] aliases)
        throws IOException {
        String me = "createSocket (String host, int port, InetAddress clientAddr, int cport, String [] aliases)";
        LOCATION.entering(me, new Object[]{host, new Integer(port), clientAddr, new Integer(cport), aliases});
        try {
            SSLContext cont = getSSLClientContext(aliases);
            // Binds the local side to clientAddr and cport before connecting to host and port with
            // the new context.
            return new SSLSocket(host, port, clientAddr, cport, cont);
        } catch (KeyStoreException ex) {
            throw new IOException("Unable to create SSLContext because of KeyStore Exception " + ex.getMessage());
        }
    }

    public Socket createSocket(String host, int port)
        throws IOException {
        // No alias filter for this overload.
        String[] aliases = null;
        return createSocket(host, port, aliases);
    }

    public Socket createSocket(String host, int port, String[] aliases)
        throws IOException {
        String me = "createSocket (String host, int port, String [] aliases)";
        LOCATION.entering(me, new Object[]{host, new Integer(port), aliases});
        try {
            // A direct SSL socket is opened when proxy use is off or the host is exempt. Otherwise
            // a tunnel socket from Utils.getProxySocket is wrapped by the layered overload below.
            if (!useProxyForSockets
                || Utils.isNonProxyHost(host)) {
                SSLContext cont = getSSLClientContext(aliases);
                return new SSLSocket(host, port, cont);
            } else {
                Socket psocket = Utils.getProxySocket(host, port);
                return createSocket(host, port, psocket, aliases);
            }
        } catch (KeyStoreException ex) {
            throw new IOException("Unable to create SSLContext because of KeyStore Exception " + ex.getMessage());
        }
    }

    public Socket createSocket(InetAddress inetAddr,
        int port,
        InetAddress clientAddr,
        int cport)
        throws IOException {
        // No alias filter for this overload.
        String[] aliases = null;
        return createSocket(inetAddr, port, clientAddr, cport, aliases);
    }

    public Socket createSocket(InetAddress inetAddr,
        int port,
        InetAddress clientAddr,
        int cport,
        String[] aliases)
        throws IOException {
        String me = "createSocket (InetAddress inetAddr, int port, InetAddress clientAddr, int cport, String [] aliases)";
        LOCATION.entering(me, new Object[]{inetAddr, new Integer(port), clientAddr, new Integer(cport), aliases});
        try {
            // Same per-call context build and exception mapping as the other overloads, bound to a
            // local address and port.
            SSLContext cont = getSSLClientContext(aliases);
            return new SSLSocket(inetAddr, port, clientAddr, cport, cont);
        } catch (KeyStoreException ex) {
            throw new IOException("Unable to create SSLContext because of KeyStore Exception " + ex.getMessage());
        }
    }

    public Socket createSocket(String host, int port, Socket socket)
        throws IOException {
        // No alias filter for this overload.
        String[] aliases = null;
        return createSocket(host, port, socket, aliases);
    }

    public Socket createSocket(String host, int port, Socket socket, String[] aliases)
        throws IOException {
        String me = "createSocket (String host, int port, Socket socket, String [] aliases)";
        LOCATION.entering(me, new Object[]{host, new Integer(port), socket, aliases});
        try {
            SSLContext cont = getSSLClientContext(aliases);
            // Layers SSL over an already connected socket, such as a proxy tunnel. host and port
            // are passed to the SSL socket together with that socket.
            SSLSocket iaikSocket = new SSLSocket(socket, cont, host, port);
            // With auto-handshake on, the handshake is not triggered here, so the caller can read
            // and write at once.
            iaikSocket.setAutoHandshake(true);
            return iaikSocket;
        } catch (KeyStoreException ex) {
            throw new IOException("Unable to create SSLContext because of KeyStore Exception " + ex.getMessage());
        }
    }

    public void setConnectionHeader(String arg) {
        String me = "setConnectionHeader (String arg)";
        LOCATION.entering(me, new Object[]{arg});
        // Only connections created after this call get the new value.
        myConnectionHeader = arg;
    }

    public String getConnectionHeader() {
        return myConnectionHeader;
    }

    /**
     * Starts false and is set only by createURLConnection on an https URL.
     */
    private boolean isHttps;

    private static boolean isIAIKavailable() {
        try {
            // Asking for RSA from the provider named "IAIK" tests whether that provider is
            // installed. Any of the three lookup failures yields false.
            Cipher.getInstance("RSA", "IAIK");
            return true;
        } catch (NoSuchPaddingException e) {
            return false;
        } catch (NoSuchProviderException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Filled only by initFactory(Certificate[], Object[]). It may hold null slots for certificates
     * that failed conversion.
     */
    private X509Certificate[] _trustcerts = null;

    /**
     * Filled only by initFactory(Certificate[], Object[]). Null slots mark entries that were not
     * KeyAndCert or whose chain failed to convert.
     */
    private KeyAndCert[] _keyandcerts = null;

    /**
     * Set to true by getSSLClientContext after a successful provider check. It is public, so
     * outside code can read or set it.
     */
    public boolean _isIAIKavailable = false;

}
