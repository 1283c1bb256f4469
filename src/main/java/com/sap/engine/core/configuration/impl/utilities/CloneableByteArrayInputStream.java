package com.sap.engine.core.configuration.impl.utilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * This finction should provide cloning for ByteArrayInputStream.
 * The cloned stream is a new stream over the same buffer.
 */
public class CloneableByteArrayInputStream extends ByteArrayInputStream implements Cloneable {

    private boolean m_closed;

    public CloneableByteArrayInputStream(byte[] buf) {
        super(buf);
        m_closed = false;
    }

    public Object clone() throws CloneNotSupportedException {
        // Once closed, this stream refuses to clone even though the buffer is still present.
        if (m_closed || buf == null)
            throw new CloneNotSupportedException(
                    "Cannot create a valid clone because this stream is closed.");

        return new CloneableByteArrayInputStream(buf);
    }

    public void close() throws IOException {
        super.close();
        m_closed = true;
    }
}
