package com.sap.engine.services.rmi_p4.dispatcher;

import com.sap.engine.lib.lang.Convert;

/*
 * P4 Service
 */
public final class ProtocolHeader {
  /**
   * The header is 14 bytes. The size is read at offset 2 and the server id at offset 6.
   */
  public static final int HEADER_SIZE = 14;
  public int size = -1;
  public int server_id = -1;

  /**
   * The buffer must hold at least 10 bytes; bytes 0-1 and 10-13 are not read here.
   */
  public void loadFromByteArray(byte[] _buff) {
    size = Convert.byteArrToInt(_buff, 2);
    server_id = Convert.byteArrToInt(_buff, 6);
  }

  /**
   * Writes a header at off: two version bytes 0, the body size at off + 2, the server id at off + 6
   * and 0 at off + 10.
   */
  public static void writeHeader(byte[] buff, int off, int size, int server_id) {
    buff[off] = 0;
    buff[off + 1] = 0;
    Convert.writeIntToByteArr(buff, off + 2, size);
    Convert.writeIntToByteArr(buff, off + 6, server_id);
    Convert.writeIntToByteArr(buff, off + 10, 0);
  }
}
