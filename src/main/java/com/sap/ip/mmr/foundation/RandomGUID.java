package com.sap.ip.mmr.foundation;

import java.security.SecureRandom;
import java.util.Random;

/**
 * GUID generator used when no system GUID generator is available: each GUID
 * is 32 upper-case hex digits made of the current time in milliseconds and
 * random bits. A secure generator draws the random bits from SecureRandom,
 * the plain one from a Random seeded by SecureRandom.
 */
public class RandomGUID implements IGeneratorGUID {

    private final Random random;

    /**
     * @param secure true to draw every GUID from SecureRandom
     */
    public RandomGUID(boolean secure) {
        SecureRandom secureRandom = new SecureRandom();
        random = secure ? (Random)secureRandom : new Random(secureRandom.nextLong());
    }

    /**
     * Create a GUID
     *
     * @return The GUID
     */
    public String getGUID() {
        long time;
        long bits;
        synchronized (random) {
            time = System.currentTimeMillis() ^ (random.nextLong() & 0xFFFF000000000000L);
            bits = random.nextLong();
        }
        StringBuffer buf = new StringBuffer(32);
        appendHex(buf, time);
        appendHex(buf, bits);
        return buf.toString();
    }

    private static void appendHex(StringBuffer buf, long value) {
        String hex = Long.toHexString(value).toUpperCase();
        for (int i = hex.length(); i < 16; i++) {
            buf.append('0');
        }
        buf.append(hex);
    }
}
