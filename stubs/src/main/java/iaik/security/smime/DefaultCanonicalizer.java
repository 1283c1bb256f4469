/*
 * Stand-in for the IAIK cryptography library (not served by a registry): the default
 * canonicalizer of the S/MIME classes. The signed part is read by the tree's BoundaryInputStream:
 * its lines up to the next boundary, with CR LF line ends.
 */
package iaik.security.smime;

import java.io.InputStream;

import iaik.utils.LineInputStream;

/** Canonical form: the part's lines with CR LF line ends. */
public class DefaultCanonicalizer implements Canonicalizer {

  public InputStream canonicalizeInputStream(LineInputStream in, String boundary) {
    return new BoundaryInputStream(in, boundary);
  }
}
