/*
 * Re-emits the lines of a MIME stream up to an end boundary line, as bytes for read. Header lines
 * are scanned on the way: a boundary= parameter records the nested part delimiter, and a
 * content-transfer-encoding header switches binary mode on or off. Lines are normally rejoined
 * with CRLF. Once a binary part's blank header-ending line has passed, each line's own delimiter
 * from the LineInputStream is kept instead, so the body bytes come out unchanged.
 */
package iaik.security.smime;

import iaik.utils.LineInputStream;

import java.io.FilterInputStream;
import java.io.IOException;

class BoundaryInputStream extends FilterInputStream {

    /**
     * Holds "--" plus the last parsed boundary= value, and is null until such a header line has
     * been read.
     */
    private String boundary;
    private String endBoundary;
    private boolean eof;
    private boolean binary;
    /**
     * Pending output is buffer[offset, offset+available); lineDelimiter is the separator written
     * before the next line, chosen after the previous one was read.
     */
    private byte[] buffer;
    private boolean first = true;
    private byte[] lineDelimiter;
    private int offset;
    private int available;


    /**
     * This parameter decides whether a "\r\n" is added to the next
     * line (read) through readLine(). Defaults to true. This is necessary
     * to avoid the stripping of line-delimiters that must be output unchanged
     * (in e.g. signature-verification).
     */
    private boolean crlf = true;

    private final static byte[] CRLF = {0x0D, 0x0A};


    public BoundaryInputStream(LineInputStream in, String boundaryName) {
        super(in);
        buffer = new byte[1024];
        lineDelimiter = CRLF;
        // Reading stops at the first line exactly equal to "--" plus the given name, and that line
        // is not returned.
        this.endBoundary = "--"+boundaryName;
    }


    public int read(byte[] b, int off, int len) throws IOException {
        if (available <= 0) {
            if (eof) return -1;
            String temp = ((LineInputStream)in).readLine();

            // End of input or the end line makes eof sticky, so every later call returns -1
            // without reading.
            if ((temp == null) || temp.equals(endBoundary)) {
                eof = true;
                binary = false;
                crlf = true;
                return -1;
            }
            else {
                if (boundary != null) {
                    if (!binary && temp.startsWith(boundary)) {
                        // we are at a new boundary, so the line-end in the last
                        // body-part must be preserved
                        crlf = true;
                    }
                }
                String temp_lower = temp.toLowerCase();
                if (temp_lower.indexOf("boundary=") != -1) {
                    this.boundary = parseBoundary(temp);
                }
                else if ((temp_lower.indexOf("content-transfer-encoding")) != -1) {
                    if (temp_lower.indexOf("binary") != -1) {
                        binary = true;
                    }
                    else {
                        binary = false;
                        // in new mime part, so the line-end in the last
                        // body-part must be preserved
                        crlf = true;
                    }
                }

                // The separator goes before each line except the first, so the last line returned
                // carries no trailing delimiter.
                if (!first) {
                    appendBuffer(lineDelimiter);
                }
                else {
                    first = false;
                }

                byte[] line_buffer = ((LineInputStream)in).getBuffer();
                appendBuffer(line_buffer);

                // This choice applies to the separator written before the following line, not to
                // the line just appended.
                if (crlf) {
                    lineDelimiter = CRLF;
                }
                else {
                    lineDelimiter = ((LineInputStream)in).getLineDelimiter();
                }

                // check for binary, which works only after the first empty line
                if (binary && (temp.length() == 0)) {
                    binary = false;
                    crlf = false;
                }

            }
        }
        // Example: with 50 bytes pending and len 20, three calls return 20, 20 and 10 before the
        // next line is read.
        int temp_len = (available>len) ? len : available;
        System.arraycopy(buffer, offset, b, off, temp_len);
        available -= temp_len;
        offset += temp_len;
        return temp_len;
    }

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    //                         private helper methods                        //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////



    private String parseBoundary(String line) {
        // Example: boundary="abc" becomes --abc after the quotes are stripped, and boundary=abc
        // also gives --abc.
        String tempBoundary = (line.substring(line.indexOf("boundary=")+9)).trim();
        if (tempBoundary.startsWith("\"") && tempBoundary.endsWith("\""))
            return "--"+tempBoundary.substring(1, tempBoundary.length()-1);
        else return "--"+tempBoundary;
    }


    private void appendBuffer(byte[] b) {
        // Once the buffer is drained, writing restarts at index 0 instead of growing further.
        if (available == 0) offset = 0;

        int b_len = b.length;
        int buffer_size = offset+available+b_len;
        if ((buffer_size) > buffer.length) {
            // Example: a 1024-byte buffer with offset 1000, 20 pending and 10 new bytes needs
            // 1030, so it grows to 2068, keeping the pending bytes at the same offset.
            byte[] temp = new byte[(buffer.length+b.length)*2];
            System.arraycopy(buffer, offset, temp, offset, available);
            buffer = temp;
        }
        buffer_size = offset+available;
        System.arraycopy(b, 0, buffer, buffer_size, b_len);
        available += b_len;
    }


}
