/*
 * Public mutable holder for a file path, a position in that file, the file's length and a
 * connection flag; the only constructor sets all four.
 */
package com.sap.engine.services.httpserver.server;

public class LongDataInfo {
	public String filePath = null;
	public long filePointer = -1;
	public byte connectionFlag = 1;
	public long fileLength = -1L;

	public LongDataInfo(String filePath, long filePointer, long fileLength, byte connectionFlag) {
		this.filePath = filePath;
		this.filePointer = filePointer;
		this.connectionFlag  = connectionFlag;
		this.fileLength = fileLength;
	}
}
