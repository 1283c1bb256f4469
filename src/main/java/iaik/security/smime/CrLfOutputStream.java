package iaik.security.smime;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CrLfOutputStream extends FilterOutputStream {

    private boolean skipNextLf = false;
    private int lastByte;


    public void write(byte[] b, int off, int len) throws IOException {
        int startPos = 0;

        for (int i=0; i<len; i++) {
            byte temp = b[off+i];
            if (temp != '\n') skipNextLf = false;
            if (temp == '\n') {
                if ((i==0) && (lastByte == '\n') && skipNextLf) {
                    // last byte (from previous block/buffer) was skipped <LF>
                    // so just skip current first <LF>
                    startPos++;
                    skipNextLf = false;
                    continue;
                }
                skipNextLf = false;
                if (i> 0) {
                    lastByte = b[off+i-1];
                }
                if (lastByte == '\r') {
                    // already preceded by <CR>, so no <CR> has to be added
                    continue;
                }
                else {
                    // write pending bytes and insert <CR> before this <LF>
                    out.write(b, off+startPos, i-startPos);
                    out.write('\r');
                    startPos = i;
                }
            }
            else if (temp == '\r') {
                skipNextLf = false;
                boolean didWriteAddLf = false;
                // make sure <LF> is written, too
                out.write(b, off+startPos, i-startPos);
                out.write('\r');
                lastByte = '\n';  // now last byte is <LF>
                i++;
                if ((i)<len) {    // still some more bytes
                    if (b[off+i] != '\n') {
                        out.write('\n');
                        didWriteAddLf = true;
                        i--;   // go back again (since we didn't read an <LF>)
                    }
                }
                else {
                    // end of buffer reached, so <LF> could only be in next buffer
                    out.write('\n');
                    skipNextLf = true;
                }
                startPos = i;
                if (didWriteAddLf) startPos = i+1;
            }
        }
        out.write(b, off+startPos, len-startPos);
        if (!skipNextLf && len > 0) {  // lastbyte must be part of current buffer
            lastByte = b[off+len-1];
        }
    }

    public void write(int b) throws IOException {
        if (b == '\n') {
            if (skipNextLf) {
                // then do not write this <LF>
                skipNextLf = false;
                return;
            }
            if (lastByte != '\r') {
                // prefix the <LF> with a <CR>
                out.write('\r');
                out.write(b);
                lastByte = b;
            }
        }
        else {
            skipNextLf = false;
            out.write(b);
            if (b == '\r') {
                out.write('\n');
                skipNextLf = true;
                lastByte = '\n';
            }
            else {
                lastByte = b;
            }
        }
    }

    CrLfOutputStream(OutputStream out) {
        super(out);
    }


}
