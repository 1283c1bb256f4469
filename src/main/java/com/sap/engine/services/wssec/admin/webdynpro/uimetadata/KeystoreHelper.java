/*
 * Reads data from server keystore views: view names, entry aliases split by entry type,
 * certificate subject and issuer names, certificates and chains, and key pairs. Each public method
 * wraps a small inner action and runs it through AccessController.doPrivileged, so checked
 * exceptions from the keystore come back wrapped in PrivilegedActionException. The actions obtain
 * the manager via getKeystoreManager, which uses the constructor's reference when it is non-null
 * and otherwise looks the manager up once over JNDI and caches it. Each action asks the manager
 * for the view's keystore at call time rather than keeping one.
 */
package com.sap.engine.services.wssec.admin.webdynpro.uimetadata;

import com.sap.engine.interfaces.keystore.KeystoreManager;

import java.security.AccessController;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 1) Why sometimes a local copy of the Keystore manager is kept in this
 * class and why sometimes the lookup method is used?
 *
 * 2) When using the get methods always make sure that you work in FRESH
 * keystores every time. This can be accomplished by requesting the fresh version from the "getKeystoreManager").
 */
public class KeystoreHelper {

  /**
   * The Keystore Manager reference. To accomplish such lookup, the
   * <i>getKeystoreManager</i> method is used.
   */
  KeystoreManager _keystoreManager = null;

  /**
   * Constructor for the class. It initialize the local reference for
   * the Keystore Manager.
   */
  public KeystoreHelper(KeystoreManager keystoreManager){
    // A null argument is allowed; the manager is then looked up over JNDI on first use.
    _keystoreManager = keystoreManager;
  }

  /**
   * Returns the subjects contained in this KeyStore
   * @return
   */
  public String[][] getSubjectDNs(String view) throws PrivilegedActionException {

    // Returns one row per certificate entry that holds an X.509 certificate, in the form {alias,
    // subject DN, issuer DN}; key entries are left out.
    return (String[][]) AccessController.doPrivileged(
      new GetSubjectDNsPrivilegedAction(view));
  }

  /**
   * Returns the Keystore views currently configured.
   * @return
   */
  public String[] getKsViews() throws PrivilegedActionException {

    // The array comes unchanged from the manager's getKeystoreViewAliases.
    return (String[]) AccessController.doPrivileged(
      new GetKsViewsPrivilegedAction());
  }

  /**
   * Returns the Keystore aliases currently configered on a effective Keystore
   * view.
   * @param view effective Keystore's view
   * @return
   */

  public String[] getKsAliases(String view, boolean listCertificates)
      throws PrivilegedActionException {

    // With listCertificates true, only trusted certificate entries are returned; with false, every
    // alias that is not one. For aliases A (certificate) and B (key), true gives [A] and false
    // gives [B].
    return (String[]) AccessController.doPrivileged(
      new GetKsAliasesPrivilegedAction(view, listCertificates) );
  }

  /**
   * Return the certificates.
   *
   * @param view
   * @return
   * @throws PrivilegedActionException
   */
  public String[] getCertificates(String view) throws PrivilegedActionException {

    // Lists only the aliases of certificate entries, the same set that getKsAliases(view, true)
    // returns.
    return (String[]) AccessController.doPrivileged(
      new GetCertificatesPrivilegedAction(view) );
  }

  /**
   * Return the private keys.
   *
   * @param view
   * @return
   * @throws PrivilegedActionException
   */
  public String[] getPrivateKeys(String view) throws PrivilegedActionException {

    // Lists the aliases the keystore reports as key entries.
    return (String[]) AccessController.doPrivileged(
      new GetPrivateKeysPrivilegedAction(view) );
  }
  /**
   * Returns a Keypair.
   * @param view Keystore's view
   * @param alias Keystore's alias
   * @return
   */

  public KeyPair getKeyPair(String view, String alias) throws PrivilegedActionException {

    // The public key comes from the alias's certificate, and the private key is read with a null
    // password.
    return (KeyPair) AccessController.doPrivileged(new GetKeyPairPrivilegedAction(view, alias));
  }

  public X509Certificate[] getX509Certificate(String view, String alias)
      throws PrivilegedActionException {

    // A null alias or "*" returns every trusted certificate in the view. Any other alias returns
    // its chain, or its single certificate when it has no chain. An unknown alias fails with a
    // CertificateException wrapped in PrivilegedActionException.
    GetCertPrivilegedAction action = new GetCertPrivilegedAction(view, alias);
    X509Certificate[] x509Certificates =
      (X509Certificate[]) AccessController.doPrivileged(action);

    return x509Certificates;
  }

  /**
   * Returns the Keystore Manager reference.
   * @throws javax.naming.NamingException
   */
  private KeystoreManager getKeystoreManager() throws NamingException {

    // The caller's context class loader is saved before the null check, so the finally block can
    // always restore it, even when the lookup throws.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();

    // The lookup runs only while no manager is cached; after one success, later calls return the
    // cached instance.
    if (_keystoreManager == null){

      try {

        // Create the initial context
        Properties prop = new Properties();
        // Names the engine's JNDI initial context factory explicitly instead of relying on
        // environment defaults.
        prop.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
        Context ctx = new InitialContext(prop);

         //Set extension class loader
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

        //Look up the keystore manager
        Object obj = ctx.lookup("keystore");
        // The lookup result is cast directly; an object of another type raises ClassCastException
        // and the field stays null, so the next call tries the lookup again.
        _keystoreManager = (com.sap.engine.interfaces.keystore.KeystoreManager) obj;

      }finally{
        // Reset current ClassLoader
        Thread.currentThread().setContextClassLoader(cl);
      }
    }

    return _keystoreManager;
  }

  /**
   * Returns the subjects of the entries in the keystore.
   *
   */
  private class GetSubjectDNsPrivilegedAction implements PrivilegedExceptionAction {
    private String view;

    public GetSubjectDNsPrivilegedAction(String view) {
      this.view = view;
    }

      /**
       * @see  java.security.PrivilegedExceptionAction#run()
       */
    public Object run() throws Exception {
      // Each row is a three-element String array; the String[0][0] template makes toArray produce
      // a String[][] for the caller's cast.
      List certificateDescriptionsList = new ArrayList();

      KeystoreManager keystoreManager = getKeystoreManager();
      KeyStore keystore = keystoreManager.getKeystore(view);
      Enumeration aliasEnumeration = keystore.aliases();

      while(aliasEnumeration.hasMoreElements()) {
        String alias = (String) aliasEnumeration.nextElement();

        // Key entries are skipped even when they carry certificates, and certificates that are not
        // X.509 are skipped without notice.
        if(keystore.isCertificateEntry(alias)) {
          Certificate cert = keystore.getCertificate(alias);

          if(cert instanceof X509Certificate) {
            X509Certificate x509Cert = (X509Certificate) cert;
            String subject = x509Cert.getSubjectDN().getName();
            String issuerDN = x509Cert.getIssuerDN().getName();

            String[] certificateDescripions = {alias, subject, issuerDN};
            certificateDescriptionsList.add(certificateDescripions);
          }
        }
      }
      return certificateDescriptionsList.toArray(new String[0][0]);
    }
  }

  private class GetKsViewsPrivilegedAction implements PrivilegedExceptionAction {

    public GetKsViewsPrivilegedAction() {
    }

      /**
       * @see  java.security.PrivilegedExceptionAction#run()
       */

    public Object run() throws Exception {
      String method = "GetKsViewsPrivilegedAction.run";
      String[] view = null;

      KeystoreManager keystoreManager = getKeystoreManager();
      view = keystoreManager.getKeystoreViewAliases();

      return view;
    }
  }

  /**
   * Backs getKsAliases; the flag chooses which entry type to keep.
   */
  private class GetKsAliasesPrivilegedAction implements PrivilegedExceptionAction {
    String view;
    boolean listCertificates;

    public GetKsAliasesPrivilegedAction(String view, boolean listCertificates) {
      this.view = view;
      this.listCertificates = listCertificates;
    }

      /**
       * @see  java.security.PrivilegedExceptionAction#run()
       */

    public Object run() throws Exception {
      String method = "GetKsAliasesPrivilegedAction.run";
      List aliasList = new ArrayList();

      KeystoreManager keystoreManager = getKeystoreManager();
      KeyStore keystore = keystoreManager.getKeystore(view);

      Enumeration aliasEnumeration = keystore.aliases();
      while(aliasEnumeration.hasMoreElements()) {
        String alias = (String) aliasEnumeration.nextElement();
        boolean isCertificate = keystore.isCertificateEntry(alias);

        // An alias is kept when its type matches the flag, so the two flag values split the view's
        // aliases into two disjoint sets that together cover all of them.
        if(listCertificates == isCertificate) {
          aliasList.add(alias);
        }
      }
      return (String[]) aliasList.toArray(new String[0]);
    }
  }

   /**
     * Returns a Keypair.
     */
    private class GetKeyPairPrivilegedAction implements PrivilegedExceptionAction {
        private String view;
        private String alias;

        public GetKeyPairPrivilegedAction(String view, String alias) {
            this.view = view;
            this.alias = alias;
        }


        /**
         * @see  java.security.PrivilegedExceptionAction#run()
         */
        public Object run() throws Exception {

            KeyPair keyPair = null;

            // Unlike the other actions, this one reads the field directly; calling
            // getKeystoreManager first fills the field when the constructor was given null.
            if (_keystoreManager == null) {
              getKeystoreManager();
            }
            KeyStore keyStoreView = _keystoreManager.getKeystore(view);
            // Both halves come from the same alias: the public key from its certificate, the
            // private key from its key entry.
            PublicKey publicKey = keyStoreView.getCertificate(alias).getPublicKey();
            PrivateKey privateKey = (PrivateKey) keyStoreView.getKey(alias, null);
            keyPair = new KeyPair(publicKey, privateKey);
            return keyPair;

        }
    }

    private class GetCertificatesPrivilegedAction implements PrivilegedExceptionAction {
      private String view;

      public GetCertificatesPrivilegedAction(String view) {
        this.view = view;
      }

      /**
       * @see  java.security.PrivilegedExceptionAction#run()
       */
      public Object run() throws Exception {
        List aliasList = new ArrayList();

        KeystoreManager keystoreManager = getKeystoreManager();
        KeyStore keystore = keystoreManager.getKeystore(view);
        Enumeration aliasEnumeration = keystore.aliases();

        while(aliasEnumeration.hasMoreElements()) {
          String alias = (String) aliasEnumeration.nextElement();
          if(keystore.isCertificateEntry(alias)) {
            aliasList.add(alias);
          }
        }

        return (String[]) aliasList.toArray(new String[0]);
      }
    }

    private class GetPrivateKeysPrivilegedAction implements PrivilegedExceptionAction {
      private String view;

      public GetPrivateKeysPrivilegedAction(String view) {
        this.view = view;
      }

      /**
       * @see  java.security.PrivilegedExceptionAction#run()
       */
      public Object run() throws Exception {
        List aliasList = new ArrayList();

        KeystoreManager keystoreManager = getKeystoreManager();
        KeyStore keystore = keystoreManager.getKeystore(view);
        Enumeration aliasEnumeration = keystore.aliases();

        while(aliasEnumeration.hasMoreElements()) {
          String alias = (String) aliasEnumeration.nextElement();

          if(keystore.isKeyEntry(alias)) {
            aliasList.add(alias);
          }
        }

        return (String[]) aliasList.toArray(new String[0]);
      }
    }

    /**
     * Backs getX509Certificate; the alias value chooses between listing all trusted certificates
     * and reading one alias.
     */
    private class GetCertPrivilegedAction implements PrivilegedExceptionAction {
      String view;
      String alias;

      GetCertPrivilegedAction(String view, String alias) {
        this.view = view;
        this.alias = alias;
      }

      /**
         * @see  java.security.PrivilegedExceptionAction#run()
         */
      public Object run() throws Exception {
        // Fetches the manager and the view's keystore once per run; every branch below reads from
        // this same KeyStore instance.
        KeyStore keystore = getKeystoreManager().getKeystore(view);

        // A null alias and "*" take separate branches that build the same result: every trusted
        // certificate entry in the view, in alias enumeration order.
        if(alias == null) {

          List certificateList = new ArrayList();
          Enumeration aliasEnumeration = keystore.aliases();

          while(aliasEnumeration.hasMoreElements()) {
            String thisAlias = (String) aliasEnumeration.nextElement();

            if(keystore.isCertificateEntry(thisAlias)) {
              certificateList.add(keystore.getCertificate(thisAlias));
            }
          }

          // Copying into an X509Certificate[] expects every collected certificate to be X.509; any
          // other type makes toArray throw ArrayStoreException.
          return certificateList.toArray(new X509Certificate[0]);
        } else if("*".equals(alias)) {
          List certificateList = new ArrayList();
          Enumeration aliasEnumeration = keystore.aliases();

          while(aliasEnumeration.hasMoreElements()) {
            String thisAlias = (String) aliasEnumeration.nextElement();
            if(keystore.isCertificateEntry(thisAlias)) {
              certificateList.add(keystore.getCertificate(thisAlias));
            }
          }

          return certificateList.toArray(new X509Certificate[0]);
        } else {

          // A key entry has a chain. A trusted certificate entry gets a null chain from
          // getCertificateChain, so its single certificate is wrapped in a one-element array.
          if(keystore.containsAlias(alias)) {
            Certificate[] certificateChain = keystore.getCertificateChain(alias);
            Certificate[] certificates;

            if(certificateChain != null) {
              certificates = certificateChain;
            } else {
              certificates = new Certificate[] {keystore.getCertificate(alias)};
            }

            // Copy the chain to X509Certificates.
            X509Certificate[] x509Certificates =
            new X509Certificate[certificates.length];
            // System.arraycopy checks each element against the target type, so a certificate that
            // is not X.509 raises ArrayStoreException here.
            System.arraycopy(
              certificates, 0,
              x509Certificates, 0,
              certificates.length
              );

            return x509Certificates;
          } else {
            // Thrown from run, so the caller receives it wrapped in PrivilegedActionException.
            throw new CertificateException("No such alias:" + alias);
          }
        }
      }
    }

}
