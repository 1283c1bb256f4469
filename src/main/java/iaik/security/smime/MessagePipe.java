/*
 * Writes a part to an output stream on a separate thread, keeps any failure for getException
 * instead of throwing it, and flushes and closes the stream however writing ends.
 */
package iaik.security.smime;

import java.io.OutputStream;

import javax.mail.Part;

class MessagePipe extends Thread {

    Part part;
    OutputStream output;
    Exception exception;

    private final static boolean debug = false;

    public void run () {
        try {

            part.writeTo(output);

        } catch (Exception ex) {

            exception = ex;

        } finally {
            try {
                output.flush();
                output.close();
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * This is only meaningful once the thread has ended, for example after join; null then means
     * writeTo completed.
     */
    public Exception getException() {
        return exception;
    }

    public MessagePipe(Part part, OutputStream out) {
        super("MessagePipe");
        this.part = part;
        this.output = out;
    }

}
