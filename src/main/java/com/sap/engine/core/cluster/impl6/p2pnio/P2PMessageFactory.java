package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.util.zip.Checksum;

/**
 * Factory class which decodes the header and creates the matching message. The body
 * is not filled in the message.
 */
class P2PMessageFactory extends P2PMessage {

  /**
   * Verifies the header checksum and creates a message by the type bits of the flags.
   */
  public static P2PMessage createMessage(Checksum checksum, int remoteClusterID, byte[] header, char[] tmpCharBuf) throws IOException {

	int headerCheckSum = Convert.byteArrToInt(header, HEADER_HEADER_CHECKSUM);
	int crc = calcCRC(checksum, header, 0, MSG_HEADER_SIZE_WITHOUT_CHS);

	if (headerCheckSum != crc) {
	  throw new IOException("Corrupted header. Received checksum: " + headerCheckSum + " Calculated checksum = " + crc);
	}

	byte flags = header[HEADER_OFFSET_FLAGS];

	switch (flags & P2PMessage.TYPE_ONLY) {
	  case INTERNAL_MESSAGE_TYPE_ONE_WAY:
	  case INTERNAL_MESSAGE_TYPE_REQUEST:
	  case INTERNAL_MESSAGE_TYPE_RESPONSE:
		checkBodyLength(header);
		break;

	  default:
		break;
	}

	switch (flags & P2PMessage.TYPE_ONLY) {
	  case INTERNAL_MESSAGE_TYPE_ONE_WAY:
		return new P2PMessageOneWayRcv(remoteClusterID, header, tmpCharBuf);

	  case INTERNAL_MESSAGE_TYPE_REQUEST:
		return new P2PMessageRequestRcv(remoteClusterID, header, tmpCharBuf);

	  case INTERNAL_MESSAGE_TYPE_RESPONSE:
		return new P2PMessageResponseRcv(header);

	  default:
		return new P2PMessageCommand(header);
	}
  }

  private static void checkBodyLength(byte[] header) throws IOException {
	int length = Convert.byteArrToInt(header, HEADER_BODY_LENGTH);

	if (length < 0) {
	  throw new IOException("Corrupted header. Invalid body length: " + length);
	}
  }
}
