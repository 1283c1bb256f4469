/*
 * Supplies SSL client credentials by asking a JSSE X509KeyManager, set through setJSSEKeyManager,
 * for an alias per requested certificate type. getClientCredentials turns each type code into a
 * key type name and returns the first alias that has both a chain and a private key, as a
 * one-element array, or an empty array otherwise.
 */
package iaik.security.jsse.net;

import com.sun.net.ssl.X509KeyManager;

import iaik.security.ssl.KeyAndCert;
import iaik.security.ssl.SSLClientContext;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

/**
 * Client context that obtains client credentials from a JSSE key manager.
 */
class JSSEClientContext extends SSLClientContext implements KeyTypeNames
{

  protected X509KeyManager keyManager_;


  protected void setJSSEKeyManager(X509KeyManager manager)
  {
    keyManager_ = manager;
  }

  protected KeyAndCert[] getClientCredentials(Principal[] acceptedIssuers, byte[] requestedCertTypes, PublicKey ourPublicKey)
  {
    // Without a key manager an empty array is returned, so no client credentials are offered.
    if (keyManager_ != null) {
      // The order of requestedCertTypes sets preference: for codes {2, 1}, "DSA" is tried before
      // "RSA".
      for (int i = 0; i < requestedCertTypes.length; i++) {
        // Unknown codes give null, which is passed on to chooseClientAlias as the key type.
        String certType = getCertTypeAsString(requestedCertTypes[i]);
        String alias = keyManager_.chooseClientAlias(certType, acceptedIssuers);
        if (alias != null) {
          X509Certificate[] certChain = keyManager_.getCertificateChain(alias);
          if (certChain != null) {
            PrivateKey privateKey = keyManager_.getPrivateKey(alias);
            if (privateKey != null) {
              return new KeyAndCert[] {new KeyAndCert(certChain, privateKey)};
            }
          }
        }
      }
      return new KeyAndCert[0];
    } else {
      return new KeyAndCert[0];
    }
  }

  /**
   * Codes 1 and 257 both map to "RSA", and 3 and 4 both map to "DH".
   */
  protected static String getCertTypeAsString(int certType)
  {
    switch (certType) {
      case 1:   return "RSA";
      case 2:   return "DSA";
      case 3:   return "DH";
      case 4:   return "DH";
      case 257: return "RSA";
      default:
        return null;
    }
  }

  @Override
  public Object clone()
  {
    return new JSSEClientContext(this);
  }

  public JSSEClientContext(SecureRandom random)
  {
    super(random);
  }

  public JSSEClientContext(JSSEClientContext theOther)
  {
    super(theOther);
    // The clone shares the same key manager object as the source context.
    keyManager_ = theOther.keyManager_;
  }

  public JSSEClientContext()
  {
    super();
  }
}
