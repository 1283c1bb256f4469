/*
 * Builds a signer or recipient profile from one key entry of a java.security.KeyStore, given
 * already loaded or loaded here from a stream. Each constructor picks an alias (the given one, or
 * else the first key entry the store enumerates), reads that entry's private key and certificate
 * chain through the private helpers, and wraps both in an SsfProfileBasicImpl to which every
 * public getter delegates. The helpers log lookup failures instead of throwing, so a missing or
 * unusable entry yields a null key or an empty chain; loading the store from a stream does throw.
 */
package com.sap.security.core.server.ssf;

import com.sap.security.api.ssf.ISsfProfile;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Implementation of ISsfProfile based on a key store.
 *
 */
public class SsfProfileKeyStore implements ISsfProfile {

	private static final String cl =
	"com.sap.security.core.server.ssf.SsfProfileKeyStore";
	private static final Location loc = Location.getLocation( SsfProfileKeyStore.class );

  /**
   * Set once by whichever constructor runs; every public getter and toString read from it.
   */
  private SsfProfileBasicImpl profile = null;

  public SsfProfileKeyStore( KeyStore keyStore, String alias, String pwd ) throws KeyStoreException 
  {
   	String me = "SsfProfileKeyStore(KeyStore keyStore, String alias, String pwd)";
   	// Passwords reach the trace only as "null" or "(pwd)", never as their value.
   	loc.entering( me, new Object[]{ keyStore, alias, ( pwd == null ) ? "null":"(pwd)"} );

		String keyAlias = null;
		// A null alias means the first enumerated alias that is a key entry; if the store has
		// none, keyAlias stays null and the lookups below find nothing.
		if (alias == null)
		    keyAlias = getFirstKeyEntry( keyStore );
		else
		    keyAlias = alias;

		PrivateKey privKey      = getPrivateKey( keyStore, keyAlias, pwd );
		X509Certificate[] certChain = getCertificateChain( keyStore, keyAlias );
		// The key and chain go in as the helpers return them, possibly a null key or an empty
		// chain.
		profile = new SsfProfileBasicImpl( privKey, certChain );

  	loc.exiting();
  }

  public SsfProfileKeyStore( InputStream is, String type, String kspwd, String alias, String pwd ) throws KeyStoreException 
  {
   	String me = "SsfProfileKeyStore(String type, InputStream is, String kspwd, String alias, String pwd)";
    // Both passwords are masked the same way before being traced.
    String log_kspwd = kspwd == null ? "null" : "(kspwd)";
    String log_pwd = pwd == null ? "null" : "(pwd)";
   	loc.entering( me, new Object[]{ type, is, log_kspwd, alias, log_pwd } );

		KeyStore keyStore = KeyStore.getInstance( type );
		char[] c_kspwd = null;
    if ( kspwd != null )
      c_kspwd = kspwd.toCharArray();

    try {
			// Any load failure (wrong password, bad format, I/O) is rethrown as a
			// KeyStoreException, so a profile is never built from a half-loaded store.
			keyStore.load( is, c_kspwd );
    }
    catch ( Exception e ) {
      loc.errorT( "Load key store EXCEPTION " + e );
			KeyStoreException ex =
				new KeyStoreException( "Cannot load key store from" + is );
   		loc.throwing( me, ex );
			throw ex;
    }

		String keyAlias = null;
		if (alias == null)
		    keyAlias = getFirstKeyEntry( keyStore );
		else
		    keyAlias = alias;

		PrivateKey privKey      = getPrivateKey( keyStore, keyAlias, pwd );
		X509Certificate[] certChain = getCertificateChain( keyStore, keyAlias );
		profile = new SsfProfileBasicImpl( privKey, certChain );

  	loc.exiting();
  }

  /**
   * Returns the private key (specified by the key alias) from key store.
   *
   * @return the private key (or null, if not available) out of the profile
   */
  public PrivateKey getPrivateKey() {

    return profile.getPrivateKey();
  }

  /**
   * Returns an X.509 end certificate from key store profile.
   *
   * @return the end certificate (or null, if not available) out of the profile
   */
  public X509Certificate getCertificate() {

    return profile.getCertificate();
  }

  /**
   * Returns the certificate chain corresponding to a private key
   * from key store profile.
   *
   * @return a certificate array with at least the end certificate and maybe
   * certificates of higher CA levels
   */
  public X509Certificate[] getCertificateChain() {

    return profile.getCertificateChain();
  }

  /**
   * Returns the string representation of the profile.
   *
   * @return profile as a String 
   */
  @Override
  public String toString() {

    return profile.toString();
  }

  //
  // private methods
  //

	private String getFirstKeyEntry( KeyStore ks )
	{
 		// Walks the aliases in enumeration order and returns the first key entry, skipping
 		// trusted-certificate entries; returns null if none is found or the store cannot be
 		// queried.
 		String me = "getFirstKeyEntry(KeyStore ks)";
 		loc.entering( me, new Object[]{ ks } );

		String entry = null;
		try {
		    Enumeration allEntries = ks.aliases();
		    while ( allEntries.hasMoreElements() ) {
			String next = (String)allEntries.nextElement();
			if ( ks.isKeyEntry( next ) )
			    {
				entry = next;
				break;
			    }
		    }
		} catch ( KeyStoreException e ) {
		    loc.errorT( "Get first key entry EXCEPTION " + e );
		}
		loc.exiting( (Object) entry);
		return entry;
	}

	private PrivateKey getPrivateKey( KeyStore ks, String keyAlias, String keyPwd )
	{
 		String me = "getPrivateKey(KeyStore ks, String keyAlias, String keyPwd)";
	    loc.entering( me, new Object[]{ ks, keyAlias, (keyPwd == null)?"null":"(keyPwd)" } );

      // A null password becomes a null char array passed to getKey; any failure there leaves key
      // null.
      Key key = null;
      char[] pwdArray = null;
      if ( keyPwd != null )
    	  pwdArray = keyPwd.toCharArray();
      try {
    	  key = ks.getKey( keyAlias, pwdArray );
      } catch ( Exception e ) {
    	  loc.errorT( "Get key from key store EXCEPTION " + e );
      }

      PrivateKey privKey = null;
      try {
    	  // A key that is not a PrivateKey (for example a secret key entry) fails the cast, so
    	  // null is returned.
    	  privKey = (PrivateKey)key;
      } catch ( ClassCastException e ) {
    	  loc.errorT( "Cast key to PrivateKey EXCEPTION " + e );
      }

	loc.exiting( (Object) ((privKey == null) ? "null" : "(PrivateKey)"));
	return privKey;
	}

	private X509Certificate[] getCertificateChain( KeyStore ks, String keyAlias )
	{
 		String me = "getCertificateChain(KeyStore ks, String keyAlias)";
    loc.entering( me, new Object[]{ ks, keyAlias } );

    Certificate[] certChain = null;
    try {
    	certChain = ks.getCertificateChain( keyAlias );
    } catch( KeyStoreException e ) {
    	loc.errorT( "Get certificate chain EXCEPTION " + e );
    }
    // A null chain, as for an unknown alias, gives a zero-length array, so callers get an empty
    // array rather than null.
    int len = (certChain == null) ? 0 : certChain.length;
    X509Certificate[] certChainX509 = new X509Certificate[ len ];
    for ( int i = 0; i < len; ++i )
      try {
        // A certificate that is not X.509 leaves a null slot at that index, so the array keeps the
        // chain's length.
        certChainX509[ i ] = (X509Certificate)certChain[ i ];
      }
      catch ( ClassCastException e ) {
    		loc.errorT( "Cast certificate to X509 EXCEPTION " + e );
      }

 loc.exiting( certChainX509 );
 return certChainX509;
	}
}
