package com.sap.engine.services.httpserver.lib.util;

/**
 * The bytes of a part of a request (a URI, an alias, a MIME type) kept as bytes. Two instances
 * are equal when their bytes are, so an alias can be a table key; the String constructor and
 * toString use the platform's default charset, the same as String.getBytes().
 */
public class MessageBytes {

  private final byte[] bytes;

  public MessageBytes(byte[] bytes) {
    this.bytes = (bytes == null) ? new byte[0] : bytes;
  }

  public MessageBytes(String s) {
    this((s == null) ? null : s.getBytes());
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MessageBytes)) {
      return false;
    }
    return ByteArrayUtils.equalsBytes(bytes, ((MessageBytes) obj).bytes);
  }

  public int hashCode() {
    return ByteArrayUtils.hashCode(bytes, 0, bytes.length);
  }

  public String toString() {
    return new String(bytes);
  }
}
