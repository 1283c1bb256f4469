package com.sap.engine.messaging.impl.util.encrypt;

/**
 * The standard Singleton for base64 encode and decode.<br>
 * 
 *
 */
public class DefaultBase64
  implements IBase64
{
  private static DefaultBase64 _instance = null;
  private static boolean b64Checked = false;

/**
 * Default Constructor.
 */
protected DefaultBase64() {
}

/**
 * Singleton Method.
 */
public static synchronized DefaultBase64 instance() {
  // The lookup runs once; if the Base64 class is absent, every later call returns null, so callers
  // must check for null.
  if (!b64Checked) {
    b64Checked = true;
    try {
      Class b64 = Class.forName("com.sap.engine.messaging.impl.util.base64.Base64");
      // The result of this call is not used.
      b64.getClass(); // Unused
      _instance = new DefaultBase64();
    }
		catch (ClassNotFoundException e) {
      _instance = null;
    }
  }
  return (_instance);
}

/**
 * Do the base64 encoding.
 * @param aByteArray A byte array string to be encoded.
 * @return base64 encoded string
 */
public String encode(byte[] aByteArray) {
  // Delegates to the static Base64 class whose presence instance() checked.
  return (com.sap.engine.messaging.impl.util.base64.Base64.encode(aByteArray));
}

/**
 * Do base64 decoding.
 * @param aString The base64 string to be decoded.
 * @return A byte array corresponding to the base64 string.
 */
public byte[] decode(String aString) {
  return (com.sap.engine.messaging.impl.util.base64.Base64.decode(aString));
}

}
