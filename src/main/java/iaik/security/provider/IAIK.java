package iaik.security.provider;

import iaik.security.md.Md5;
import iaik.security.md.Md5Old;
import iaik.utils.ExtendedProvider;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;

import javax.crypto.Cipher;

/**
 * IAIK is a Cryptographic Service Provider.
 * <p>
 * 
 * <b>Algorithms implemented: </b>
 * 
 * <div class="legend">
 * 
 * <ul>
 * <li><span class="PP">MessageDigest:</span>
 * 
 * <ul>
 * <li>MD2 </li>
 * <li>MD5 </li>
 * <li>SHA-1</li>
 * <li>RIPEMD128</li>
 * <li>RIPEMD160</li>
 * <li>SHA-256</li>
 * <li>SHA-384</li>
 * <li>SHA-512 </li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">Signature:</span>
 * 
 * <ul>
 * <li>RawDSA</li>
 * <li>SHA-1/DSA </li>
 * <li>DSA</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">KeyPairGenerator:</span>
 * 
 * <ul>
 * <li>DH</li>
 * <li>ESDH</li>
 * <li>DSA</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">KeyGenerator:</span>
 * 
 * <ul>
 * <li>PKCS#12</li>
 * <li>PKCS#12-IV</li>
 * <li>PKCS#12-MAC</li>
 * <li>PBKDF2 </li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">KeyFactory:</span>
 * 
 * <ul>
 * <li>DSA </li>
 * <li>DH</li>
 * <li>ESDH</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">SecretKeyFactory:</span>
 * 
 * <ul>
 * <li>PKCS#5</li>
 * <li>PKCS#12</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">KeyAgreement:</span>
 * 
 * <ul>
 * <li>DH</li>
 * <li>ESDH</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">AlgorithmParameterGenerator:</span>
 * 
 * <ul>
 * <li>DH</li>
 * <li>ESDH</li>
 * <li>PBE</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">AlgorithmParameters:</span>
 * 
 * <ul>
 * <li>DSA</li>
 * <li>DH </li>
 * <li>ESDH</li>
 * <li>ESDHKEK</li>
 * <li>PBE</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">KeyStore:</span>
 * 
 * <ul>
 * <li>KeyStore</li>
 * <li>NewKeyStore</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">Mac:</span>
 * 
 * <ul>
 * <li>HMAC/MD5</li>
 * <li>HMAC/SHA</li>
 * <li>HMAC/SHA256</li>
 * <li>HMAC/SHA384</li>
 * <li>HMAC/SHA512</li>
 * <li>HMAC/RIPEMD128</li>
 * <li>HMAC/RIPEMD160</li>
 * </ul>
 * <p>
 * </li>
 * 
 * <li><span class="PP">CertificateFactory:</span>
 * 
 * <ul>
 * <li>X.509</li>
 * <li>Qualified</li>
 * </ul>
 * <p>
 * </li>
 * </ul>
 * 
 * </div>
 * @version 3.01 evaluation version
 */
public final class IAIK extends ExtendedProvider
{

  /**
   * The version number of the IAIK Security Provider.
   */
  public static final double version = 3.01;

  private final static String info = "IAIK Security Provider v3.01, evaluation version, debug mode";

  private static final boolean DEBUG = false;

  // set to true to use the old Md5 implementation
  private static boolean useOldMd5 = false;
  
  // the most recently created instance of the IAIK provider
  private static IAIK instance;

  // -- Constructor section --
  // ===========================================================================

  /**
   * Creates a new Instance of IAIK.
   */
  public IAIK ()
  {
    super ("IAIK", version, info);
    // The constructor publishes itself here, before the class checks and registration below run; a
    // later getInstance() can therefore return an instance whose constructor threw.
    instance = this;
    /* Ensure that some classes of JDK1.2 are available */
    try
    {
      // Loading these classes by name makes a pre-1.2 runtime fail here with a clear message
      // instead of failing later inside a service lookup.
      Class.forName ("java.security.spec.KeySpec");
      Class.forName ("java.security.GeneralSecurityException");
    }
    catch (ClassNotFoundException ex)
    {
      throw new RuntimeException ("Unable to find required JDK"
          + "1.2 classes.");
    }

    // Registration runs on every construction, so each new IAIK reads useOldMd5 at that moment;
    // calling setUseOldMd5 afterwards does not change the MD5 entry of an existing instance.
    addAlgorithms ();
  }

  /**
   * Called by IAIK() Constructor. Registers the services of this provider.
   */
  private void addAlgorithms ()
  {
    // message digests:
    puta ("MessageDigest.MD2", "iaik.security.md.Md2");

    // two Md5 implementations, the old one and the new one;
    // only the selected one is registered
    putc("MessageDigest.MD5", "iaik.security.md.Md5Old", useOldMd5);
    // The two putc calls take opposite flags, so exactly one class is bound to MessageDigest.MD5
    // for any value of useOldMd5.
    putc("MessageDigest.MD5", "iaik.security.md.Md5", !useOldMd5);

    puta ("MessageDigest.SHA-1", "iaik.security.md.SHA");
    // Alias values must name a key registered above, here "SHA-1"; renaming a primary entry
    // without its aliases leaves the aliases unresolvable.
    puta ("Alg.Alias.MessageDigest.SHA", "SHA-1");
    puta ("Alg.Alias.MessageDigest.1.3.14.3.2.26", "SHA-1");
    puta ("Alg.Alias.MessageDigest.SHA1", "SHA-1");
    puta ("MessageDigest.RIPEMD128",
        "iaik.security.md.RipeMd128");
    puta ("Alg.Alias.MessageDigest.RipeMd128",
        "RIPEMD128");
    puta ("Alg.Alias.MessageDigest.RIPEMD-128",
        "RIPEMD128");
    puta ("Alg.Alias.MessageDigest.1.3.36.3.2.2",
        "RIPEMD128");
    puta ("MessageDigest.RIPEMD160",
        "iaik.security.md.RipeMd160");
    puta ("Alg.Alias.MessageDigest.RipeMd160",
        "RIPEMD160");
    puta ("Alg.Alias.MessageDigest.RIPEMD-160",
        "RIPEMD160");
    puta ("Alg.Alias.MessageDigest.1.3.36.3.2.1",
        "RIPEMD160");
    puta ("MessageDigest.SHA256",
        "iaik.security.md.SHA256");
    puta ("MessageDigest.SHA384",
        "iaik.security.md.SHA384");
    puta ("MessageDigest.SHA512",
        "iaik.security.md.SHA512");
    // The primaries are SHA256, SHA384 and SHA512 without a hyphen; the hyphenated standard names
    // only reach them through these aliases.
    puta ("Alg.Alias.MessageDigest.SHA-256", "SHA256");
    puta ("Alg.Alias.MessageDigest.SHA-384", "SHA384");
    puta ("Alg.Alias.MessageDigest.SHA-512", "SHA512");

    // signatures:
    puta ("Signature.RawDSA", "iaik.security.dsa.RawDSA");
    puta ("Signature.DSA", "iaik.security.dsa.DSA");
    puta ("Alg.Alias.Signature.SHA/DSA", "DSA");
    puta ("Alg.Alias.Signature.SHA-1/DSA", "DSA");
    puta ("Alg.Alias.Signature.SHA1/DSA", "DSA");
    puta ("Alg.Alias.Signature.DSS", "DSA");
    // Several object identifiers map to the same DSA signature so that encoded algorithm
    // identifiers can be looked up directly by their dotted form.
    puta ("Alg.Alias.Signature.1.3.14.3.2.13", "DSA");
    puta ("Alg.Alias.Signature.1.3.14.3.2.27", "DSA");
    puta ("Alg.Alias.Signature.1.2.840.10040.4.3", "DSA");
    puta ("Alg.Alias.Signature.SHAwithDSA", "DSA");
    puta ("Alg.Alias.Signature.SHA1withDSA", "DSA");

    // KeyPairGenerators:
    puta ("KeyPairGenerator.DH",
        "iaik.security.dh.DHKeyPairGenerator");
    puta ("Alg.Alias.KeyPairGenerator.DiffieHellman",
        "DH");
    puta ("KeyPairGenerator.ESDH",
        "iaik.security.dh.ESDHKeyPairGenerator");
    puta ("Alg.Alias.KeyPairGenerator.ESDiffieHellman",
        "ESDH");
    puta ("KeyPairGenerator.DSA", "iaik.security.dsa.DSAKeyPairGenerator");
    puta ("Alg.Alias.KeyPairGenerator.1.3.14.3.2.12", "DSA");
    puta ("Alg.Alias.KeyPairGenerator.1.2.840.10040.4.1", "DSA");

    // KeyGenerators:
    puta ("KeyGenerator.PKCS#12",
        "iaik.pkcs.pkcs12.SecretKeyGenerator");
    puta ("KeyGenerator.PKCS#12-IV",
        "iaik.pkcs.pkcs12.IvGenerator");
    puta ("KeyGenerator.PKCS#12-MAC",
        "iaik.pkcs.pkcs12.MacKeyGenerator");

    puta ("KeyGenerator.PBKDF2",
        "iaik.pkcs.pkcs5.PBKDF2");

    // KeyFactories:
    puta ("KeyFactory.DSA", "iaik.security.dsa.DSAKeyFactory");
    // The key factory also accepts the signature identifiers, so a key factory can be found from
    // either a key algorithm or a signature algorithm identifier.
    puta ("Alg.Alias.KeyFactory.1.3.14.3.2.12", "DSA");
    puta ("Alg.Alias.KeyFactory.1.2.840.10040.4.1", "DSA");
    puta ("Alg.Alias.KeyFactory.1.3.14.3.2.13", "DSA");
    puta ("Alg.Alias.KeyFactory.1.3.14.3.2.27", "DSA");
    puta ("Alg.Alias.KeyFactory.1.2.840.10040.4.3", "DSA");

    puta ("KeyFactory.DH", "iaik.security.dh.DHKeyFactory");
    puta ("Alg.Alias.KeyFactory.DiffieHellman",
        "DH");
    puta ("KeyFactory.ESDH", "iaik.security.dh.ESDHKeyFactory");
    puta ("Alg.Alias.KeyFactory.ESDiffieHellman",
        "ESDH");
    puta ("Alg.Alias.KeyFactory.1.2.840.10046.2.1",
        "ESDH");


    // SecretKeyFactories:
    puta ("SecretKeyFactory.PBE", "iaik.pkcs.pkcs5.KeyFactory");
    // "PKCS#5" is only an alias; the SecretKeyFactory itself is registered as "PBE".
    puta ("Alg.Alias.SecretKeyFactory.PKCS#5", "PBE");
    puta ("SecretKeyFactory.PKCS#12",
        "iaik.pkcs.pkcs12.KeyFactory");


    // KeyStore:
    puta ("KeyStore.KeyStore",
        "iaik.security.keystore.IAIKKeyStore");
    // The keystore type is literally "KeyStore"; "IAIKKeyStore" resolves to it.
    puta ("Alg.Alias.KeyStore.IAIKKeyStore", "KeyStore");
    puta ("KeyStore.NewKeyStore",
        "iaik.security.keystore.NewKeyStore");

    // KeyAgreements:
    puta ("KeyAgreement.DH",
        "iaik.security.dh.DHKeyAgreement");
    puta ("Alg.Alias.KeyAgreement.DiffieHellman", "DH");
    puta ("Alg.Alias.KeyAgreement.1.2.840.113549.1.3.1", "DH");
    puta ("KeyAgreement.ESDH",
        "iaik.security.dh.ESDHKeyAgreement");
    puta ("Alg.Alias.KeyAgreement.ESDiffieHellman",
        "ESDH");
    puta ("Alg.Alias.KeyAgreement.1.2.840.113549.1.9.16.3.5",
        "ESDH");

    // AlgorithmParameterGenerator:
    puta ("AlgorithmParameterGenerator.DH",
        "iaik.security.dh.DHParameterGenerator");
    puta ("Alg.Alias.AlgorithmParameterGenerator.DiffieHellman", "DH");
    puta ("AlgorithmParameterGenerator.ESDH",
        "iaik.security.dh.ESDHParameterGenerator");
    puta ("Alg.Alias.AlgorithmParameterGenerator.ESDiffieHellman",
        "ESDH");
    puta ("AlgorithmParameterGenerator.PBE",
        "iaik.security.pbe.PBEParameterGenerator");

    // AlgorithmParameters:
    puta ("AlgorithmParameters.DSA", "iaik.security.dsa.DSAParameters");
    puta ("AlgorithmParameters.DH",
        "iaik.security.dh.DHParameters");
    puta ("Alg.Alias.AlgorithmParameters.DiffieHellman",
        "DH");
    puta ("AlgorithmParameters.ESDH",
        "iaik.security.dh.ESDHParameters");
    puta ("Alg.Alias.AlgorithmParameters.ESDiffieHellman",
        "ESDH");
    puta ("AlgorithmParameters.ESDHKEK",
        "iaik.security.dh.ESDHKEKParameters");
    puta ("AlgorithmParameters.PBE",
        "iaik.security.pbe.PBEParameters");

    // Mac:
    puta ("Mac.HMAC/MD5", "iaik.security.mac.HMacMd5");
    puta ("Alg.Alias.Mac.HmacMD5", "HMAC/MD5");
    puta ("Alg.Alias.Mac.1.3.6.1.5.5.8.1.1", "HMAC/MD5");

    // The SHA-1 HMAC is registered as "HMAC/SHA"; "HmacSHA1" and "HMAC/SHA-1" are aliases for it.
    puta ("Mac.HMAC/SHA", "iaik.security.mac.HMacSha");
    puta ("Alg.Alias.Mac.HmacSHA1", "HMAC/SHA");
    puta ("Alg.Alias.Mac.HMAC/SHA-1", "HMAC/SHA");
    puta ("Alg.Alias.Mac.1.3.6.1.5.5.8.1.2", "HMAC/SHA");
    puta ("Alg.Alias.Mac.1.2.840.113549.2.7", "HMAC/SHA");

    puta ("Mac.HMAC/SHA256", "iaik.security.mac.HMacSha256");
    puta ("Alg.Alias.Mac.HmacSHA256", "HMAC/SHA256");
    puta ("Alg.Alias.Mac.HMAC/SHA-256", "HMAC/SHA256");
    puta ("Mac.HMAC/SHA384", "iaik.security.mac.HMacSha384");
    puta ("Alg.Alias.Mac.HmacSHA384", "HMAC/SHA384");
    puta ("Alg.Alias.Mac.HMAC/SHA-384", "HMAC/SHA384");
    puta ("Mac.HMAC/SHA512", "iaik.security.mac.HMacSha512");
    puta ("Alg.Alias.Mac.HmacSHA512", "HMAC/SHA512");
    puta ("Alg.Alias.Mac.HMAC/SHA-512", "HMAC/SHA512");
    
    puta ("Mac.HMAC/RIPEMD128", "iaik.security.mac.HMacRipeMd128");
    puta ("Alg.Alias.Mac.HMAC/RipeMd128", "HMAC/RIPEMD128");
    puta ("Alg.Alias.Mac.HMAC/RIPEMD-128", "HMAC/RIPEMD128");
    puta ("Alg.Alias.Mac.HmacRipeMd128", "HMAC/RIPEMD128");
    
    puta ("Mac.HMAC/RIPEMD160", "iaik.security.mac.HMacRipeMd160");
    puta ("Alg.Alias.Mac.HMAC/RipeMd160", "HMAC/RIPEMD160");
    puta ("Alg.Alias.Mac.HMAC/RIPEMD-160", "HMAC/RIPEMD160");
    puta ("Alg.Alias.Mac.HmacRipeMd160", "HMAC/RIPEMD160");
    puta ("Alg.Alias.Mac.1.3.6.1.5.5.8.1.4", "HMAC/RIPEMD160");

    // CertificateFactory
    puta ("CertificateFactory.X.509", "iaik.x509.CertificateFactory");
    puta ("Alg.Alias.CertificateFactory.X509", "X.509");

    puta ("CertificateFactory.Qualified",
        "iaik.x509.qualified.QualifiedCertificateFactory");
  }

  // -- public functions section --
  // ===========================================================================
  
  /**
   * Add the IAIK provider at the beginning of the security provider list.
   */
  public static void addAsProvider() {
    // Delegates with forJDK14 false, so none of the remove and re-add steps of the JDK 1.4 path
    // run.
    addAsProvider(false);
  }
  
  public static IAIK getInstance() {
  	
  	// Creates an instance only when none exists; the constructor itself stores it in instance.
  	// Without synchronization two concurrent first calls may each construct one.
  	if(instance == null) {
  	  new IAIK();	
  	}
  	
  	return instance;
  }
  
  /**
   * Add the IAIK provider at the beginning of the security provider list.
   * 
   * @param printStatusInfo
   *          if true print an inventory of registered security providers
   */
  public static void addAsProvider(boolean printStatusInfo)  {
    addAsProvider(printStatusInfo, false);
  }

  /**
   *  This method adds the IAIK provider as JDK 1.4 provider.
   * 
   * @param printStatusInfo
   *          if true print an inventory of registered security providers
   */
  public static void addAsJDK14Provider (boolean printStatusInfo)  {
    addAsProvider(printStatusInfo, true);
  }
  /**
   * Add the IAIK provider as JDK 1.4 provider.
   */
  public static void addAsJDK14Provider() {
    addAsJDK14Provider(false);
  }
  /**
   * Add the IAIK provider at the beginning of the security provider list.
   * 
   * @param printStatusInfo
   *          if true print an inventory of registered security providers
   * @param forJDK14
   *          if true the provider is added in JDK 1.4 mode
   */
  private static void addAsProvider (boolean printStatusInfo, 
                              boolean forJDK14)  {
    // Every call builds a fresh provider and inserts it, and the constructor also replaces the
    // instance returned by getInstance().
    IAIK iaik = new IAIK();
    
    // JDK 1.4 mode only: remove these entries before the provider
    // is registered, they are added again afterwards
    if (forJDK14) {
      // In JDK 1.4 mode these three services are absent while the provider is inserted and first
      // used; they are put back only after the Cipher request below.
      iaik.remove("MessageDigest.MD5");
      iaik.remove("MessageDigest.SHA-1");
      iaik.remove("CertificateFactory.X.509");
    }
    
    // Position 1 puts IAIK ahead of all installed providers, so unqualified getInstance calls
    // prefer it for any algorithm it offers.
    Security.insertProviderAt(iaik, 1);
    if (forJDK14) {
      // request a service once so the provider gets initialized
      try {
        // The result is discarded and any exception, including a missing DES cipher, is swallowed;
        // the call exists only for the side effect of a lookup through this provider.
        Cipher.getInstance("DES/CBC/PKCS5Padding", "IAIK");
      } catch (Exception e) {/* ignore */} 
      // re-add the removed entries
      iaik.putc("MessageDigest.MD5", "iaik.security.md.Md5Old", 
          useOldMd5);
      // The re-added MD5 entry follows useOldMd5 as it is now, which can differ from the value at
      // construction if the flag changed in between.
      iaik.putc("MessageDigest.MD5", "iaik.security.md.Md5", 
          !useOldMd5);
      // These use put, not puta, so unlike the constructor's entries they are not recorded in the
      // provider's alias table.
      iaik.put("MessageDigest.SHA-1", "iaik.security.md.SHA");
      iaik.put("CertificateFactory.X.509", "iaik.x509.CertificateFactory");
    }
    
    // Status output only goes to standard output and lists providers in search order, numbering
    // from 1 to match insertProviderAt positions.
    if (printStatusInfo)    {
      System.out.println ("adding Provider IAIK...\n");
      Properties props = System.getProperties ();
      System.out.println (
          "Java version number: " + props.get ("java.version"));
      System.out.println ("Java compiler: " + props.get ("java.compiler"));
      System.out.println (
          "Java vendor-specific string: " + props.get ("java.vendor"));
      System.out
          .println ("Java vendor URL: " + props.get ("java.vendor.url"));
      System.out.println (
          "Java installation directory: " + props.get ("java.home"));
      System.out.println ("Java class format version number: " 
          + props.get ("java.class.version"));
      System.out.println ("Java class path: " + props.get ("java.class.path"));
      System.out.println (
          "Operating system name: " + props.get ("os.name"));
      System.out.println ("Operating system architecture: " 
          + props.get ("os.arch"));
      System.out.println ("Operating system version: " 
          + props.get ("os.version"));
      System.out.println ();
      System.out.println ("Installed security providers providers:\n");
      Provider[] providers = Security.getProviders ();
      Provider provider;
      for (int i = 0; i < providers.length; i++)      {
        provider = providers[i];
        System.out.println ("Provider " + (i + 1) + ": " + provider.getName ()
            + "  version: " + provider.getVersion ());
      }
    }
  }

  /**
   * Sets the flag, whether the old Md5 class instance 
   * should be used or not.
   * A value of <code>true</code> indicates, that the old
   * Md5 class instance should be returned.
   * <p><b>Note:</b>
   * By default the new Md5 implementation is used.
   * 
   * @param useOldMd5 when <code>true</code>, the old Md5 
   *               implementation is used
   * 
   * @see #getMd5()
   */
  public static void setUseOldMd5(boolean useOldMd5) {
    // Affects getMd5() at once, but registered MD5 entries only for providers constructed after
    // this call.
    IAIK.useOldMd5 = useOldMd5;
  }
  
  /**
   * Returns, whether the old Md5 implementation is used or not.
   * <p>
   * By default the new Md5 implementation is used.
   * 
   * @return <code>false</code> if the new Md5 implementation
   *         is used, <code>true</code> if the old Md5 
   *         implementation is used
   * 
   * @see #getMd5()
   */
  public static boolean getUseOldMd5() {
    return useOldMd5;
  }
  
  /**
   * Returns an instance of an Md5 Message Digest.
   * 
   * @return an instance of a MessageDigest according to this providers configuration 
   */
  public static MessageDigest getMd5() {

    // Creates a new digest object on every call, so callers get independent state and bypass the
    // provider lookup.
    if (useOldMd5) {
      return new Md5Old();
    }
    else {
      return new Md5();
    }
  }
  
  
}
