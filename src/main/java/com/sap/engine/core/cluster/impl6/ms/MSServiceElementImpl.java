/*
 * Holds one fixed 64-byte service record as it is laid out on the wire: an int service id, a
 * second int, and a 50-byte name. Each field object is built over the shared internal buffer at
 * its own offset. Deserialize copies a record into that buffer and refreshes each field, while
 * Serialize copies the buffer out unchanged. Both return the position just past the record, so
 * several records can be read or written back to back, e.g. pos 128 returns 192.
 */
package com.sap.engine.core.cluster.impl6.ms;

class MSServiceElementImpl {

  public MSConnectionUtil.ComInt    serviceId;
  private MSConnectionUtil.ComInt   attachedNodes;         // currently not used
  public MSConnectionUtil.ComString name; // 50 Bytes

  /**
   * The three fields fill offsets 0 to 57 of this buffer, and the last 6 bytes are padding.
   */
  private byte[] buf = new byte[MS_J2EE_SERVICE_LN];  // 64 = 4 + 4 + 50 plus padding

  public static final int MS_J2EE_SERVICE_LN = 64;


  public MSServiceElementImpl() {
    int pos = 0;
    // The offsets must add up to at most MS_J2EE_SERVICE_LN: 4 + 4 + 50 = 58 of 64.
    serviceId = new MSConnectionUtil.ComInt(buf, pos); pos += 4;
    attachedNodes = new MSConnectionUtil.ComInt(buf, pos); pos += 4;
    name = new MSConnectionUtil.ComString(50, buf, pos); pos += 50;
  }

  public MSServiceElementImpl(int serviceId, String name) {
    this();

    this.serviceId.setInt(serviceId);
    this.name.setString(name);
  }

  public MSServiceElementImpl(byte[] buf, int pos) {
    this();
    Deserialize(buf, pos);
  }

  public int Deserialize(byte[] buf, int pos) {
    // The source must hold at least 64 bytes from pos on; otherwise arraycopy throws
    // IndexOutOfBoundsException before any field changes.
    System.arraycopy(buf, pos, this.buf, 0, MS_J2EE_SERVICE_LN);

    serviceId.Deserialize();
    attachedNodes.Deserialize();
    name.Deserialize();

    return pos+MS_J2EE_SERVICE_LN;
  }

  public int Serialize(byte[] buf, int pos) {
    System.arraycopy(this.buf, 0, buf, pos, MS_J2EE_SERVICE_LN);

    return pos+MS_J2EE_SERVICE_LN;
  }
}
