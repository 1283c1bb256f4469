package iaik.security.smime;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import iaik.utils.LineInputStream;

import org.junit.Test;

/**
 * Reading the signed part of a multipart/signed message as SignedContent does, through the
 * default canonicalizer: after the first boundary, the part's
 * lines up to the next boundary, with CR LF line ends as signature verification needs them.
 */
public class BoundaryInputStreamTest {

  @Test
  public void signedPartIsReadUpToTheNextBoundary() throws Exception {
    String message = "preamble\r\n--sig  \r\nContent-Type: text/plain\r\n\r\nhello\nworld\r\n"
      + "--sig\r\nContent-Type: application/pkcs7-signature\r\n\r\nMIIB\r\n--sig--\r\n";
    LineInputStream in = new LineInputStream(new ByteArrayInputStream(message.getBytes("ISO-8859-1")));
    SmimeUtils.skipToNextBoundary(in, "sig ");
    InputStream part = SMimeParameters.canonicalizer.canonicalizeInputStream(in, "sig");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[7];
    for (int n; (n = part.read(b, 0, b.length)) != -1; ) out.write(b, 0, n);
    assertEquals("Content-Type: text/plain\r\n\r\nhello\r\nworld", out.toString("ISO-8859-1"));
    assertEquals("Content-Type: application/pkcs7-signature", in.readLine());
  }

  @Test
  public void lineEndsWrittenInBlocksGetCrLf() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    CrLfOutputStream crLf = new CrLfOutputStream(out);
    for (String block : new String[] {"a\r", "b", "\nc", ""}) crLf.write(block.getBytes("ISO-8859-1"));
    assertEquals("a\r\nb\r\nc", out.toString("ISO-8859-1"));
  }
}
