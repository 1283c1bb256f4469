package com.sap.engine.messaging.impl.core.job.archiving;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class ArchivingMessageTest {

    private static final byte[] PAYLOAD = "<payload>order 4711</payload>".getBytes(StandardCharsets.UTF_8);

    private static byte[] gzip(byte[] bytes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(bytes);
        gz.close();
        return out.toByteArray();
    }

    @Test(timeout = 10000)
    public void aPayloadShorterThanItsStoredSizeIsUncompressedWhole() throws Exception {
        assertArrayEquals(PAYLOAD, ArchivingMessage.decompressMsgBytes(gzip(PAYLOAD), PAYLOAD.length + 100));
    }

    @Test(timeout = 10000)
    public void aPayloadWithoutAStoredSizeIsUncompressedWhole() throws Exception {
        assertArrayEquals(PAYLOAD, ArchivingMessage.decompressMsgBytes(gzip(PAYLOAD), 0));
    }
}
