/*
 * A lazy-protocol message together with its wire format: a fixed 27-byte header followed by the
 * body slice. write() fills the per-instance header buffer and sends header and body while holding
 * the stream's lock. read() checks the version byte, fills the header, rejects negative lengths
 * and reads the body into a new array. Instances are recycled by MsgObjPool, which calls reuse and
 * links them through next.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class MsgObj implements MessageObject {

	/**
	 * Header layout: version 1 byte at 0, channel id 4 at 1, message type 4 at 5, message id 4 at
	 * 9, request flag 1 at 13, remote exception flag 1 at 14, body length 4 at 15, correlator id 8
	 * at 19, so HEADER_SIZE is 27.
	 */
	private static final int		VERSION_OFFSET = 0;

	private static final int		CHANNEL_ID_OFFSET = VERSION_OFFSET + 1;

	private static final int		MSG_TYPE_OFFSET = CHANNEL_ID_OFFSET + 4;

	private static final int		MSG_ID_OFFSET = MSG_TYPE_OFFSET + 4;

	private static final int    REQUEST_OFFSET = MSG_ID_OFFSET + 4;
	
	private static final int		REMOTE_EXCEPTION_OFFSET = REQUEST_OFFSET + 1;

	private static final int		LENGTH_OFFSET = REMOTE_EXCEPTION_OFFSET + 1;

	private static final int		CORRELATOR_ID_OFFSET = LENGTH_OFFSET + 4;

	private static final int		HEADER_SIZE = CORRELATOR_ID_OFFSET + 8;

	/**
	 * Written as the first header byte; read() rejects a stream whose first byte differs.
	 */
	private static final byte		PROTOCOL_VERSION = -1;

	/**
	 * Starting buffer size for readBody, so a large declared length is not allocated in full
	 * before its data arrives.
	 */
	private static final int		BODY_CHUNK_SIZE = 8192;

	int								channelId;

	int								msgType;

	int								msgId;

	boolean							request;
	
	boolean							remoteExc;

	int        						length;

	long							correlatorID;

	int         					offset;

	byte[]       					body;

	//////////////////////////////////////////////////////////////////////////////

	int                             senderId;

	/**
	 * Link for MsgObjPool's stack; release() clears it before deciding whether to push.
	 */
	MsgObj 							next = null;

	/**
	 * Scratch buffer shared by write() and read(), so one instance must not be written and read
	 * concurrently.
	 */
	private byte[]       				_header;

	//////////////////////////////////////////////////////////////////////////////

	private MsgObj() {
		_header = new byte[HEADER_SIZE];
	}

	public MsgObj(int channelId, int msgType, int msgId, byte[] body, int offset, int length, 
			boolean request, boolean remoteExc, long correlatorID) {
		this();
		reuse(channelId, msgType, msgId, body, offset, length, request, remoteExc, correlatorID);
	}

	public MsgObj(InputStream in) throws IOException {
		this();
		reuse(in);
	}

	public void reuse(int channelId, int msgType, int msgId, byte[] body, int offset, int length, 
			boolean request, boolean remoteExc, long correlatorID) {
		this.channelId = channelId;
		this.msgType = msgType;
		this.msgId = msgId;
		// The body array is stored by reference, not copied, so the caller must leave it unchanged
		// until the message has been written.
		this.body = body;
		this.offset = offset;
		this.length = length;
		this.request = request;
		this.remoteExc = remoteExc;
		this.correlatorID = correlatorID;
	}

	/**
	 * Overwrites every header field and the body, but leaves senderId and next untouched.
	 */
	public void reuse(InputStream in) throws IOException {
		read(in);
	}

	public void write(OutputStream out) throws IOException {
		final int _len = HEADER_SIZE;

		_header[VERSION_OFFSET] = PROTOCOL_VERSION;
		Convert.writeIntToByteArr(_header, CHANNEL_ID_OFFSET, channelId);
		Convert.writeIntToByteArr(_header, MSG_TYPE_OFFSET, msgType);
		Convert.writeIntToByteArr(_header, MSG_ID_OFFSET, msgId);
		_header[REQUEST_OFFSET] = (byte) (request ? 1:0);
		_header[REMOTE_EXCEPTION_OFFSET] = (byte) (remoteExc ? 1:0);
		Convert.writeIntToByteArr(_header, LENGTH_OFFSET, length);
		Convert.writeLongToByteArr(_header, CORRELATOR_ID_OFFSET, correlatorID);

		// Locking the stream keeps each header and body together when several messages are written
		// to the same stream; the flush pushes out every message immediately.
		synchronized (out) {
			out.write(_header, 0, _len);
			out.write(body, offset, length);// no buffering
			out.flush();
		}// end synch
	}

	public void read(InputStream in) throws IOException {
		int _off = 0;
		final int _len = HEADER_SIZE;

		// The first byte is read on its own so the version can be checked before the rest; _off++
		// leaves _off at 1 for the loop.
		int _bytesRead = in.read(_header, _off++, 1);
		if (_bytesRead == -1) {
			throw new IOException("End of stream is reached. ");
		}
		if (_header[0] != PROTOCOL_VERSION) {
			throw new IOException("Invalid protocol version Required: " + PROTOCOL_VERSION
					+ " Found: " + _header[0]);
		}
		// Short reads are common on sockets, so reading repeats until all 27 header bytes are
		// present or the stream ends.
		for (; _off < _len; _off += _bytesRead) {
			_bytesRead = in.read(_header, _off, _len - _off);
			if (_bytesRead == -1) {
				throw new IOException("End of stream is reached. ");
			}
		}

		channelId = Convert.byteArrToInt(_header, CHANNEL_ID_OFFSET);
		msgType = Convert.byteArrToInt(_header, MSG_TYPE_OFFSET);
		msgId = Convert.byteArrToInt(_header, MSG_ID_OFFSET);
		request = _header[REQUEST_OFFSET] == 1;
		remoteExc = _header[REMOTE_EXCEPTION_OFFSET] == 1;
		length = Convert.byteArrToInt(_header, LENGTH_OFFSET);
		correlatorID = Convert.byteArrToLong(_header, CORRELATOR_ID_OFFSET);

		// A negative length is rejected before any buffer is allocated for the body.
		if (length < 0) {
			throw new IOException("Invalid message length: " + length);
		}

		// readBody returns a new array that holds exactly the body, so the slice always starts at
		// 0.
		offset = 0;
		body = readBody(in, length);
	}

	private static byte[] readBody(InputStream in, int length) throws IOException {
		// Starts at min(length, 8192); a length of 0 gives an empty array and skips the loop.
		byte[] buf = new byte[Math.min(length, BODY_CHUNK_SIZE)];
		int off = 0;
		while (off < length) {
			if (off == buf.length) {
				// Capacity doubles but is capped at length, and the long arithmetic keeps the
				// doubling from overflowing; for example 20000 grows 8192, 16384, 20000.
				byte[] grown = new byte[(int) Math.min((long) length, 2L * buf.length)];
				System.arraycopy(buf, 0, grown, 0, off);
				buf = grown;
			}
			int bytesRead = in.read(buf, off, buf.length - off);
			if (bytesRead == -1) {
				throw new IOException("End of stream is reached. ");
			}
			off += bytesRead;
		}
		return buf;
	}

	//////////////////////////////////////////////////////////////////////////////

	public int getMessageType() {
		return msgType;
	}
  
  public byte[] getBody() {
    return body;
  }
  
  public int getOffset() {
    return offset;
  }
  
  public int getLength() {
    return length;
  }
  
  public boolean isRequest() {
    return request;
  }
  
  /**
   * Every MsgObj reports itself as lazy.
   */
  public boolean isLazy() {
  	return true;
  }
  
  public boolean isRemoteException() {
    return remoteExc;
  }
  
  public void setRemoteException(boolean value) {
    remoteExc = value;
  }

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("MsgObj[");
		buffer.append("senderId=");
		buffer.append(senderId);
		buffer.append(", channelId=");
		buffer.append(channelId);
		buffer.append(", msgType=");
		buffer.append(msgType);
		buffer.append(", msgId=");
		buffer.append(msgId);
		buffer.append(", length=");
		buffer.append(length);
		buffer.append(", request=");
		buffer.append(request);
		buffer.append(", remoteExc=");
		buffer.append(remoteExc);
		buffer.append(", taskID=");
		buffer.append(correlatorID);
		buffer.append("]");
		return buffer.toString();
	}

	public long getCorrelatorID() {
		return correlatorID;
	}
}
