/*
 * Stand-in for the IAIK cryptography library (not served by a registry): the content of an
 * application/pkcs10 MIME part, a PKCS#10 certification request, which the tree's pkcs10_content
 * data content handler reads from a data source and writes out. The request is kept as its DER
 * encoding, as read.
 */
package iaik.security.smime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class PKCS10Content {

  private final byte[] encoded;

  /** Reads the DER encoded request from the data source. */
  public PKCS10Content(DataSource ds) throws IOException {
    InputStream in = ds.getInputStream();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      encoded = out.toByteArray();
    } finally {
      in.close();
    }
  }

  /** Writes the DER encoded request. */
  public void writeTo(OutputStream os) throws IOException {
    os.write(encoded);
  }
}
