package com.sap.engine.lib.io.hash;

import java.io.IOException;
import java.io.InputStream;

/**
 * Default implementation for the FileHash
 */

public class FileHash extends SingleHashAdapter {
	static final long serialVersionUID = 5084986786143761497L;
	protected FileHash() {
		super();
	}
	protected FileHash(String name, byte[] md5) {
		super(name, md5);
	}
	protected FileHash(String name, InputStream is) throws IOException {
		super(name, is);
	}
	protected FileHash(byte[] serializedData, int start) throws CorruptedHashException {
		super(serializedData,start);
	}
	/**
	 * The CRC is checked over the whole record before any header field is read, so a damaged
	 * record fails here instead of decoding garbage.
	 */
	protected void decodeFromByteArray(byte[] serialData, int start) throws CorruptedHashException {
		SingleHashAdapter.utils.verifyCRC(serialData, start);
		decodeHeaderData(serialData, start);
	}
	/**
	 * Writes the header data of this entry and appends the CRC of the record
	 */
	protected void encodeToByteArray(byte[] serialData, int start, int length) {
		// Header goes in first because the CRC at the end of the record is computed over the bytes
		// written here.
		encodeHeaderData(serialData, start, length);
		SingleHashAdapter.utils.encodeCRC(serialData, start, length);
	}
	/**
	 * Calculates the total size of the additional header of this instance
	 * @return the sum of the size of the additional size data and the header data
	 */
	protected int calculateExpectedByteArraySize() {
		// The 16 extra bytes hold the MD5 CRC that encodeCRC writes at the end of the record.
		return calculateAdditionalDataOffset() + 16;
	}
	/**
	 * Type code 1 marks a single file entry in the serialized form.
	 */
	public byte getType() {
		return 1;
	}
}
