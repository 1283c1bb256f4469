package iaik.security.smime;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs7.IssuerAndSerialNumber;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.BasicConstraints;
import iaik.x509.extensions.SubjectAltName;

import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Trust verifier used for signature verification. It keeps a table of
 * trusted certificates: CA and self-signed certificates are stored under
 * their subject DN, all other certificates under their issuer and serial
 * number.
 *
 * <pre>
 *  TrustVerifier verifier = new TrustVerifier ();
 *  verifier.addTrustedCertificate (rootCert);
 *
 *  System.out.println ("is trusted: " + verifier.isTrustedCertificate
 *    (subject_cert));
 *
 *  System.out.println ("issuer trusted: " +
 *    verifier.getTrustedIssuerCert (subject_cert));
 *
 *  if (verifier.verifyChain (new X509Certificate[] {subject_cert, intermediate_cert, root_cert}))
 *    System.out.println ("chain is trusted!");
 * </pre>
 */
public class TrustVerifier {

  // trusted certificates, keyed by subject DN or by IssuerAndSerialNumber
  protected Hashtable trustedCerts = new Hashtable ();

  // indicates whether debug output should be generated
  private final static boolean debug = false;


  /**
   * Verifies a chain of certificates, ordered from the end entity up to the
   * root. Walking up the chain, each certificate that is not trusted itself is
   * checked for validity and verified with the public key of the next one; the
   * walk stops as soon as a trusted certificate is reached. The last
   * certificate is verified with itself if it is self-signed, otherwise with
   * a trusted issuer certificate, if one is known.
   *
   * @param certificate_path is the certificate chain for which validity should be checked.
   * @return true if a trusted certificate has been reached; false otherwise
   */
  public boolean verifyChain (X509Certificate[] certificate_path)
  {
    if (certificate_path == null) {
      throw new NullPointerException ("Cannot verify null cert chain!");
    }


    // walk the chain
    try {

      int num_certs = certificate_path.length;

      // verify all certificate chains up to root (certificate_path[num_certs-1])
      // iteration stops if cert is trusted (e.g. iteration is not until end only!)
      for (int i = 0; i < (num_certs-1); i++) {
        if (checkCertificate (certificate_path[i], certificate_path[i+1]))
          return true;
      }

      // verify root
      X509Certificate root_cert = certificate_path[num_certs-1];

      // check via subject name whether cert is a root (self-signed) cert
      if (root_cert.getSubjectDN ().equals (root_cert.getIssuerDN ())) {
        if (checkCertificate (root_cert, root_cert))
          return true;
      } else {
        // otherwise search for issuer
        X509Certificate issuer = getTrustedIssuerCert (root_cert);

        if (checkCertificate (root_cert, issuer))
          return true;

        // all checks passed. Now check whether trusted path goes until root
        // check whether issuer is trusted
        if ((issuer != null) && isTrustedCertificate (issuer))
          return true;
      }

    } catch (Exception ex) {
      return false;
    }

    if (size () == 0)
      return false;
    else
      return false;
  }

  // test cert
  private boolean checkCertificate (X509Certificate cert, X509Certificate issuer) throws Exception
  {
    if (isTrustedCertificate (cert))
      return true;

    // otherwise check out
    cert.checkValidity ();

    if (issuer != null) {
      if (!isCaOrSelfSigned (issuer))
        throw new Exception ("Issuer certificate is not a CA certificate!");
      cert.verify (issuer.getPublicKey ());
      // here we should check for revoked certificates!
    }

    return false;
  }

  /**
   * Returns the number of trusted certificates.
   */
  public int size ()
  {
    return trustedCerts.size ();
  }

  /**
   * Removes the given certificate from the trusted certificates.
   *
   * @param cert the certificate to be removed
   * @return true if the certificate was removed, false if the certificate could not
   * been found.
   */
  public boolean removeTrustedCertificate (X509Certificate cert)
  {
    if (cert == null)
      return false;

    try {
      // first search via subject name
      if (trustedCerts.remove (cert.getSubjectDN()) != null)
        return true;

      // try via IssuerAndSerialNumber
      if (trustedCerts.remove (new IssuerAndSerialNumber (cert)) == null)
        return false;
    } catch (Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * Checks if the given certificate is contained in the list of trusted
   * certificates.
   *
   * @param certificate the certificate that should be checked
   * @return true if the given certificate is trusted
   */
  public boolean isTrustedCertificate (X509Certificate certificate)
  {
    if (certificate == null) {
      throw new NullPointerException ("Cannot check null certificate!");
    }

    X509Certificate cert = null;

    // first search via subject name
    if ((cert = (X509Certificate)trustedCerts.get (certificate.getSubjectDN())) != null) {
      if (cert.equals (certificate))   // test byte-equality
        return true;
      else
        return false;
    }

    // then try via IssuerAndSerialNumber
    if ((cert = (X509Certificate)
         trustedCerts.get (new IssuerAndSerialNumber (certificate))) == null) {
      return false;
    }

    // test byte-equality
    if (!cert.equals (certificate))
      return false;

    return true;
  }

  // checks for basic constraints extension and if it is a ca or self signed
  private boolean isCaOrSelfSigned (X509Certificate certificate)
  {
    // check for ca of self signed
    try {
      BasicConstraints ext = (BasicConstraints)certificate.getExtension (BasicConstraints.oid);

      if ((ext != null) && ext.ca ())  // is ca
        return true;
    } catch (X509ExtensionInitException ex) {
    }

    if (certificate.getSubjectDN ().equals (certificate.getIssuerDN ())) {
      try {
        certificate.verify ();      // self signed
        return true;
      }
      catch (Exception ex) {
      }
    }

    return false;
  }

  /**
   * Gets the trusted issuer certificate for the given certificate.
   *
   * @param certificate the certificate for which the issuer certificate has to
   * be found
   * @return the issuer certificate of the given certificate
   */
  public X509Certificate getTrustedIssuerCert (X509Certificate certificate)
  {
    return (X509Certificate)trustedCerts.get (certificate.getIssuerDN());
  }


  /**
   * Gets an enumeration of the trusted certificates.
   *
   * @return enumeration of the trusted certificates
   */
  public Enumeration getTrustedCertificates ()
  {
    return trustedCerts.elements ();
  }

  /**
   * Checks whether the given email-address matches the email address extension in a cert
   * or the subjectDN.
   *
   * @param email the email address to be checked
   * @param certificate the certificate that shall contain the email name
   *
   * @return true if the name is contained in the email-address extension, false
   * otherwise. If neither an email address extension nor an email address
   * in the subjectDN is given, it tests whether the certificate is self-signed
   * or a CA.
   */
  public boolean checkEMail (String email, X509Certificate certificate)
  {
    String adr;
    // first check for the E
    if ((adr = ((Name)certificate.getSubjectDN ()).getRDN (ObjectID.emailAddress)) != null) {
      if (email.equals (adr))
        return true;
      else
        return false;
    }

    // check for subjectAltName extension
    adr = null;

    SubjectAltName san = null;

    try {
      san = ((SubjectAltName)certificate.getExtension (SubjectAltName.oid));
    } catch (Exception ex) {
    }

    if (san != null) {
      GeneralNames general_names = san.getGeneralNames ();

      if (general_names != null) {
        for (Enumeration e = general_names.getNames (); e.hasMoreElements ();) {
          GeneralName gn = (GeneralName)e.nextElement ();

          if (gn.getType () == GeneralName.rfc822Name) {
            adr = (String)gn.getName ();
            if (email.equals (adr)) {
              System.out.println ("Email addresses correct!");
              return true;
            }
          }
        }
      }
    }

    if (adr != null)
      return false;

    // no email extension found, so check for ca or self-signed
    return isCaOrSelfSigned (certificate);
  }


  /**
   * Adds a trusted certificate.
   *
   * @param cert the new trusted certificate
   */
  public void addTrustedCertificate (X509Certificate cert)
  {
    if (cert == null) {
      throw new NullPointerException ("Cannot add a null certificate!");
    }

    if (isCaOrSelfSigned (cert))
      trustedCerts.put (cert.getSubjectDN(), cert);
    else
      trustedCerts.put (new IssuerAndSerialNumber (cert), cert);
  }



}
