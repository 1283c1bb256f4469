package com.sap.engine.tools.offlinelikeyinst;

/**
 * Represents an answer message held in a portion of a byte array.
 */
public final class MessageAnswer {

    /**
     * Shared by every no-argument instance. It has length 0, so no bytes can be written into it.
     */
    private static final byte [] EMPTY_ARRAY = new byte[0];

    private byte [] body;
    private int offset;
    private int length;

    /**
     * Constructs an empty <code>MessageAnswer</code> object with
     * {@link #body} set to a 0-length byte array, 
     * {@link #offset} set to 0, and 
     * {@link #length} set to 0.
     */
    public MessageAnswer() {
        this(EMPTY_ARRAY, 0, 0);
    }

    /**
     * Constructs a <code>MessageAnswer</code> object with the
     * supplied <code>body</code> and its property {@link #length} set to
     * <code>body.length</code> and {@link #offset} set to 0, effectively
     * making the entire <code>body</code> byte array as if it 
     * represents a complete answer. 
     * @param body the body, representing the answer message. It must not be
     *             <code>null</code>.  
     * @throws NullPointerException if <code>body</code> is <code>null</code>.
     */
    public MessageAnswer(byte [] body) {
        this(body, 0, body.length);
    }

    /**
     * Constructs a <code>MessageAnswer</code> object with the
     * supplied <code>body</code>, its property {@link #length} set to
     * <code>length</code> and {@link #offset} set to <code>offset</code>,
     * effectively making the portion of the <code>body</code> byte array that
     * starts at <code>offset</code> and ends at 
     * <code>offset + length - 1</code> denote the whole answer message, whereas 
     * ignoring the rest of the <code>body</code> array, that lies outside of this 
     * range. 
     * @param body the body, representing the answer message. It must not be
     *             <code>null</code>.
     * @param offset the offset of the answer message inside of the <code>body</code>
     *              array. Must not be a negative value, and must not be larger 
     *              than the length of the <code>body</code> array.  
     * @param length the length of the answer message inside of the <code>body</code>
     *              array. Must not be a negative value, and must not be beyond the
     *              end of the <code>body</code> array, given the <code>offset</code> 
     *              parameter is present. 
     * @throws NullPointerException if <code>body</code> is <code>null</code>.
     * @throws IndexOutOfBoundsException if <code>offset</code> takes any invalid 
     *              value. 
     * @throws IndexOutOfBoundsException if <code>length</code> takes any invalid 
     *              value. 
     * @throws IndexOutOfBoundsException if condition <code>offset + length <= body.length</code>
     *              is not satisfied.
     */
    public MessageAnswer(byte [] body, int offset, int length) {
        // Validation runs before any field is set, so a rejected argument leaves no partly built
        // object.
        check(body, offset, length);
        this.body = body;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Returns the answer message body.
     * @return the answer message body.
     */
    public byte[] getMessage() {
        return this.body;
    }

    /**
     * Returns the offset of the answer message inside of the array, returned by {@link #getMessage} method.
     * @return the offset of the answer inside of the body.
     */
    public int getOffset() {
        return this.offset;
    }

    /**
     * Returns the length of the answer message inside of the array, returned by {@link #getMessage} method.
     * @return the length of the answer message inside of the body.
     */
    public int getLength() {
        return this.length;
    }

    /**
     * Sets the answer message.
     * If the previous array, returned by {@link #getMessage} method has different offset
     * and the offset + length values of the new body array are beyond the end of the array,
     * {@link #offset} and {@link #length} properties may need to be adjusted, using
     * {@link #setOffset(int)} and {@link #setLength(int)} methods, before invoking
     * {@link #setMessage(byte [])}. 
     * @param body the answer message. It must not be
     *             <code>null</code>. 
     * @throws NullPointerException if <code>body</code> is <code>null</code>.
     * @throws IndexOutOfBoundsException if {@link #offset} or {@link #length} 
     *                  properties take any invalid value, given the new <code>body</code>.
     */    
    public void setMessage(byte [] body) {
        // Checks the new array against the current offset and length. When changing both the array
        // and the range, use the three-argument setter so the check sees the final values
        // together.
        check(body, this.offset, this.length);
        this.body = body;
    }

    /**
     * Sets the answer message, along with its offset and length.
     * @param body the answer message. It must not be
     *             <code>null</code>. 
     * @param offset the offset of the answer message inside of the <code>body</code>
     *              array. Must not be a negative value, and must not be larger 
     *              than the length of the <code>body</code> array.  
     * @param length the length of the answer message inside of the <code>body</code>
     *              array. Must not be a negative value, and must not be beyond the
     *              end of the <code>body</code> array, given the <code>offset</code> 
     *              parameter is present. 
     * @throws NullPointerException if <code>body</code> is <code>null</code>.
     * @throws IndexOutOfBoundsException if <code>offset</code> takes any invalid 
     *              value. 
     * @throws IndexOutOfBoundsException if <code>length</code> takes any invalid 
     *              value. 
     * @throws IndexOutOfBoundsException if condition <code>offset + length <= body.length</code>
     *              is not satisfied.
     */
    public void setMessage(byte [] body, int offset, int length) {
        // All three values are checked together before any of them is assigned, so a failure keeps
        // the previous state whole.
        check(body, offset, length);
        this.body = body;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Sets the answer message offset inside the answer message <code>body</code> array.
     * @param offset the offset of the answer message inside of the <code>body</code>
     *              array. Must not be a negative value, and must not be larger 
     *              than the length of the <code>body</code> array.  
     * @throws IndexOutOfBoundsException if <code>offset</code> takes any invalid value.  
     * @throws IndexOutOfBoundsException if condition <code>offset + length <= body.length</code>
     *              is not satisfied.
     */
    public void setOffset(int offset) {
        // Only the offset changes. It is checked against the current length, so a longer offset
        // may need the length reduced first.
        check(this.body, offset, this.length);
        this.offset = offset;

    }

    /**
     * Sets the answer message length inside the answer message <code>body</code> array.
     * @param length the length of the answer message inside of the <code>body</code>
     *              array. Must not be a negative value, and must not be beyond the
     *              end of the message body array, given the {@link #offset} 
     *              property is present. 
     * @throws IndexOutOfBoundsException if <code>length</code> takes any invalid value. 
     * @throws IndexOutOfBoundsException if condition <code>offset + length <= body.length</code>
     *              is not satisfied.
     */
    public void setLength(int length) {
        // Checked against the current offset, so offset + length must still fit the present body.
        check(this.body, this.offset, length);
        this.length = length;
    }
    
    /**
     * Keeps the invariant that 0 <= offset, 0 <= length and offset + length <= body.length. An
     * offset equal to body.length is allowed when length is 0.
     */
    private void check(byte [] body, int offset, int length) 
            throws NullPointerException, IndexOutOfBoundsException {
        if (body == null) {
            throw new NullPointerException("body cannot be null");
        }
        if (offset < 0) {
            throw new IndexOutOfBoundsException("offset cannot be negative");
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException("length cannot be negative");
        }
        if (offset + length > body.length) {
            throw new IndexOutOfBoundsException("offset + length cannot be greater than body.length");
        }
    }
}
