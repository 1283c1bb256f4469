package iaik.security.smime;

/**
 * Utility class for constants used in this package.
 */
public class SMimeParameters {

  static Canonicalizer canonicalizer;

  static String pkcs10Type;

  static String pkcs7SignatureType;

  static String pkcs7MimeType;

  static boolean newContentTypes;

  static {
    pkcs7MimeType = "x-pkcs7-mime";
    pkcs7SignatureType = "application/x-pkcs7-signature";
    pkcs10Type = "x-pkcs10";
    // As default use the DefaultCanonicalizer.
    canonicalizer = new DefaultCanonicalizer();
  }

  /**
   * Use new content/sub-types "pkcs7-mime", "pkcs7-signature" and "pkcs10"
   * or old ones "x-pkcs7-mime", "x-pkcs7-signature" and "x-pkcs10"?
   * @param newContentTypes <code>true</code>, if new content types should be
   *  used when generating the content type, <code>false</code>, to use the
   *  old ones. If parsing data, new and old ones will be accepted in any case.
   */
  public static void useNewContentTypes(boolean newContentTypes) {
    SMimeParameters.newContentTypes = newContentTypes;
    if (newContentTypes) {
      pkcs7MimeType = "pkcs7-mime";
      pkcs7SignatureType = "application/pkcs7-signature";
      pkcs10Type = "pkcs10";
    } else {
      pkcs7MimeType = "x-pkcs7-mime";
      pkcs7SignatureType = "application/x-pkcs7-signature";
      pkcs10Type = "x-pkcs10";
    }
  }

  /**
   * Set the canonicalizer to be used.
   * @param canonicalizer the canonicalizer to be used..
   */
  public static void setCanonicalizer(Canonicalizer canonicalizer) {
    SMimeParameters.canonicalizer = canonicalizer;
  }

  /**
   * Are new content types currently used?
   * @return <code>true</code>, if new content types are generated,
   *  <code>false</code> else.
   */
  public static boolean getNewContentTypes() {
    return newContentTypes;
  }

  SMimeParameters() {}

}
