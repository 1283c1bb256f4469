package com.sap.engine.frame.cluster.message;

import java.io.UnsupportedEncodingException;

/**
 * This class is used to return responses from <code>MessageListener</code>s.
 * @see MessageListener
 */
public final class MessageAnswer {

  private static final byte[] EMPTY_ARRAY = new byte[0];

  private byte[] body;
  private int offset;
  private int length;

  /**
   * Create <code>MessageAnswer</code> with an empty message.
   */
  public MessageAnswer() {
    // Uses one shared zero-length array, so an empty answer allocates nothing; offset and length
    // are both 0.
    this(EMPTY_ARRAY, 0, 0);
  }

  /**
   * Create <code>MessageAnswer</code> with specific message.
   * @param body - the message body
   */
  public MessageAnswer(byte[] body) {
    // This constructor skips check, but offset 0 and the full body length are valid for any
    // non-null array.
    if(body == null)
      throw new NullPointerException("body cannot be null");

    this.body = body;
    this.length = body.length;
  }

  /**
   * Create <code>MessageAnswer</code> with specific message.
   * @param body - the message body
   * @param offset - offset for the message body
   * @param length - length of the message that should be read
   */
  public MessageAnswer(byte[] body, int offset, int length) {
    check(body, offset, length);

    this.body = body;
    this.offset = offset;
    this.length = length;
  }

  /**
   * @return the message that was set.
   */
  public byte[] getMessage() {
    return body;
  }


  /**
   * @return the offset of the message, that was set.
   */
  public int getOffset() {
    return offset;
  }

  /**
   * @return the length of the message, that was set.
   */
  public int getLength() {
    return length;
  }

  /**
   * Set the message.
   * @param body
   */
  public void setMessage(byte[] body) {
    if(body == null) {
      throw new NullPointerException("body cannot be null");
    }
    
    this.body = body;
    this.offset = 0;
    this.length = body.length;
  }

  /**
   * Set the message.
   * @param body
   * @param offset
   * @param length
   */
  public void setMessage(byte[] body, int offset, int length) {
    check(body, offset, length);

    this.body = body;
    this.offset = offset;
    this.length = length;
  }

  /**
   * Set the offset of the message.
   * @param offset
   */
  public void setOffset(int offset) {
    // Validates the new offset against the current length, e.g. body length 10 with length 4
    // allows offsets 0 to 6 only.
    check(body, offset, length);
    this.offset = offset;
  }

  /**
   * Set the length of the message.
   * @param length
   */
  public void setLength(int length) {
    check(body, offset, length);
    this.length = length;
  }

  /**
   * Rejects negatives first, so offset + length is only summed for non-negative values; e.g.
   * offset 8, length 4 on a 10-byte body fails.
   */
  private void check(byte[] body, int offset, int length) {
    if(body == null) {
      throw new NullPointerException("body cannot be null");
    }

    if(offset < 0) {
      throw new IndexOutOfBoundsException("offset [" + offset + "] cannot be negative");
    }

    if(length < 0) {
      throw new IndexOutOfBoundsException("length [" + length + "] cannot be negative");
    }

    if(offset + length > body.length) {
      throw new IndexOutOfBoundsException("offset [" + offset + "] + length [" + length + "] cannot be greater than body.length [" + body.length + "]");
    }
  }

  public String toString() {
    try {
      // Decodes only the slice offset..offset+length as US-ASCII; US-ASCII is always supported, so
      // the catch is not reached.
      return new String(body, offset, length, "US-ASCII");
    } catch (UnsupportedEncodingException e) {
      //cannot happen
      e.printStackTrace();
      return null;
    }
  }
}
