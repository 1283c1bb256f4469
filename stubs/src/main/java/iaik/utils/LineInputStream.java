/*
 * Stand-in for the IAIK cryptography library (not served by a registry): an input stream read
 * line by line, as the tree's S/MIME classes parse MIME parts. A line ends with CR LF, LF or CR;
 * the last line's bytes and its delimiter are kept.
 */
package iaik.utils;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/** An input stream that also reads lines. */
public class LineInputStream extends FilterInputStream {

    private static final byte[] NONE = new byte[0];

    private byte[] buffer = NONE;
    private byte[] lineDelimiter = NONE;

    public LineInputStream(InputStream in) {
        super(new PushbackInputStream(in, 1));
    }

    /**
     * Reads the next line (ISO-8859-1 characters, without its delimiter).
     *
     * @return the line, or null at the end of the stream
     */
    public String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream(80);
        int c;
        lineDelimiter = NONE;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                lineDelimiter = new byte[] { '\n' };
                break;
            }
            if (c == '\r') {
                int next = in.read();
                if (next == '\n') {
                    lineDelimiter = new byte[] { '\r', '\n' };
                } else {
                    if (next != -1) ((PushbackInputStream)in).unread(next);
                    lineDelimiter = new byte[] { '\r' };
                }
                break;
            }
            line.write(c);
        }
        if (c == -1 && line.size() == 0) {
            buffer = NONE;
            return null;
        }
        buffer = line.toByteArray();
        return new String(buffer, "ISO-8859-1");
    }

    /**
     * @return the bytes of the line read last, without its delimiter
     */
    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * @return the delimiter of the line read last (empty at the end of the stream)
     */
    public byte[] getLineDelimiter() {
        return lineDelimiter;
    }
}
