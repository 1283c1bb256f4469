/*
 * Stand-in for the IAIK cryptography library (not served by a registry): how the S/MIME classes
 * bring the signed part of a multipart/signed message into the canonical form that is hashed.
 */
package iaik.security.smime;

import java.io.IOException;
import java.io.InputStream;

import iaik.utils.LineInputStream;

/** Canonicalizes the signed part of a multipart/signed message. */
public interface Canonicalizer {

  /**
   * @param in the message, read up to the first boundary line
   * @param boundary the boundary of the multipart (without the leading "--")
   * @return the signed part in canonical form, up to the next boundary
   */
  InputStream canonicalizeInputStream(LineInputStream in, String boundary) throws IOException;
}
