/*
 * Carries a byte buffer and its valid length for the owning processor to parse in process, reports
 * no connection, and goes back to that processor through release.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.CrossMessage;

public class SystemMessage implements CrossMessage {

  private int length = 0;
  private byte[] data;
  private SystemMessageProcessor processor;

  public SystemMessage(SystemMessageProcessor processor) {
    this.processor = processor;
  }

  public void process() {
    // The connection is passed as null because this message keeps none.
    processor.parseMessage(null, data, length);
  }

  public int getLength() {
    return length;
  }

  public byte[] getData() {
    return data;
  }

  public Connection getConnection() {
    return null;
  }

  public void setData(byte[] data, int length) {
    this.data = data;
    this.length = length;
  }

  public void setConnection(Connection connection) {
  }

  public void release() {
    processor.release(this);
  }
}
