package com.sap.scheduler.runtime;

/**
 * The id of a scheduler object (job, job definition, scheduler, task): the 16 bytes of a GUID, as
 * they are stored in the scheduler tables, shown as their 32 hex digits.
 */
public abstract class AbstractIdentifier {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private final byte[] mBytes;

	protected AbstractIdentifier(byte[] bytes) {
		mBytes = bytes.clone();
	}

	/** The bytes of an id's string form, the 32 hex digits of its bytes. */
	protected static byte[] parseBytes(String id) {
		byte[] bytes = new byte[id.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(id.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public byte[] getBytes() {
		return mBytes.clone();
	}

	public String toString() {
		char[] c = new char[2 * mBytes.length];
		for (int i = 0; i < mBytes.length; i++) {
			c[2 * i] = HEX[(mBytes[i] >> 4) & 0xF];
			c[2 * i + 1] = HEX[mBytes[i] & 0xF];
		}
		return new String(c);
	}
}
