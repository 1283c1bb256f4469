package com.sap.engine.messaging.impl.util.io;

import com.sap.engine.interfaces.messaging.spi.transport.ChunkedByteArrayOutputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Output stream that stores the written data in a linked list of byte arrays, named chunks,
 * instead of one single growing byte array.
 * <p>
 * Every chunk has the same fixed capacity, which is specified via the constructor
 * and cannot be changed afterwards.
 * Data is always appended to the last chunk of the list; when it is full,
 * a new chunk is allocated and added at the end of the list.
 * The total number of bytes written is kept in {@code count}, so the position
 * inside the last chunk is always {@code count % chunkSize}.
 * </p>
 * <p>
 * The written data can be read back via {@link #toByteArray()}, {@link #writeTo(OutputStream)},
 * {@link #toString()} or via the {@link ChunkedByteArrayInputStream} returned by {@link #getInputStream()}.
 * </p>
 */
public class ChunkedByteArrayOutputStreamImpl extends OutputStream implements ChunkedByteArrayOutputStream {

	// =======================================================================
	//                             ATTRIBUTES
	// =======================================================================
	
	/**
	 * Default chunk size.
	 */
	private static int DEFAULT_SIZE = 1024;

	/**
	 * List of chunks where the data is stored
	 * All the data/bytes ever written to this stream are separated in this chunk list
	 * of byte arrays.
	 */
	protected LinkedList<byte[]> chunks = new LinkedList<byte[]>();

	/**
	 * Total number of bytes written to this stream.
	 * As the write methods increase this counter with the exact amount by which
	 * the underlying byte array(s) is(are) increased, this counter semantically represents
	 * the total number of bytes written to this array.
	 * Of these bytes, a certain number may have been written to previous arrays
	 * and the other may have been written to the current underlying byte array,
	 * i.e. the chunk pointed by the last node of the linked list.
	 */
	protected int count = 0;

	/**
	 * The maximum byte array length of the byte arrays which are to be placed into the chunks-list.
	 * All written data which is bigger that this capacity must be subdivided in multiple chunks.
	 */
	protected int chunkSize;

	/**
	 * Flag to know if the stream is closed or open.
	 * Before closing the stream, it is open.
	 * After closing it, it is closed and no more write operations can
	 * be performed on it.
	 * Reset operations are allowed.
	 */
	private boolean isClosed = false;
	
	// =======================================================================
	//                            CONSTRUCTOR METHOD(S)
	// =======================================================================
	
	/**
	 * Creates a new chunked byte array stream.
	 * This constructor calls the other one with default arguments
	 * and consequently uses the default chunk capacity size.
	 */
    public ChunkedByteArrayOutputStreamImpl() {
    	// Every chunk created through this constructor holds 1024 bytes, the value of
    	// DEFAULT_SIZE.
    	this(DEFAULT_SIZE);
    }

    /**
     * Creates a new chunked byte array stream with the user-specified chunk size.
     * 
     * @param chunkSize the size(=capacity) of the chunks which will be used internally.
     * @exception IllegalArgumentException if the chunk size is negative or 0
     */
    public ChunkedByteArrayOutputStreamImpl(int chunkSize) {
    	// check the correctness of the given argument
    	if (chunkSize <= 0) {
    		// A zero chunk size would make every count % chunkSize divide by zero, so it is
    		// rejected here.
    		throw new IllegalArgumentException(
    				"Negative or 0 chunk size: " + chunkSize);
    	}
    	// or else set the chunk size
    	this.chunkSize = chunkSize;
    }
    
    // =======================================================================
    //                              PUBLIC API
    // =======================================================================
    
    
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                               write(int) 
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Writes one byte to the stream.
     * This method calculates the position in the last chunk which corresponds to the current count
     * and writes the given byte there.
     * 
     * @param		b	the given byte to be written
     * @exception	IOException if the stream is closed
     * @see			ChunkedByteArrayOutputStreamImpl#write(byte[], int, int)
     * @see			OutputStream#write(byte[])
     * @see			OutputStream#write(int)
     */
    public synchronized void write(int b) throws IOException {
        if (this.isClosed) {
            throw new IOException("Stream already closed.");
        }
        // With chunkSize 4 and count 9, pos is 1: two full chunks exist and one byte sits in the
        // third.
        int pos = count % chunkSize; // determine position in current byte array
        // pos 0 means the last chunk is full or no chunk exists yet, so a new one must be added
        // before the byte is stored.
        if (pos == 0) { // allocate a new chunk if needed
            chunks.add(new byte[this.chunkSize]);
        }
        // write one byte into the (last) chunk of the list
        chunks.getLast()[pos] = (byte) b;
        count++;
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                        write(byte[],int,int)
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Writes a byte buffer to the stream.
     * 
     * @param		buf		the byte buffer to be written to the stream.
     * @param		offset	the offset in the buffer where to start copying data from.
     * @param		length	the number of bytes to write.
     * @exception	IOException	if the stream is closed
     * @exception	IndexOutOfBoundsException if the offset or length constraints are
     * 				not satisfied.
     * @see			ChunkedByteArrayOutputStreamImpl#write(int)
     * @see			OutputStream#write(byte[])
     */
    public synchronized void write(byte buf[], int offset, int length)
    		throws IOException {
    	if (this.isClosed) {
    		throw new IOException("Stream already closed.");
        }
        // The (offset + length) < 0 test catches int overflow, which would otherwise slip past the
        // upper bound check.
        if (offset < 0 || offset > buf.length || length < 0 ||
            (offset + length) > buf.length || (offset + length) < 0) {
        	throw new IndexOutOfBoundsException();
        }
        // A length of 0 skips the loop entirely, so no empty chunk is ever allocated for it.
        while (length > 0) {
            int pos = count % chunkSize; 	// determine position in current byte array
            if (pos == 0) { 				// allocate a new chunk if needed
                chunks.add(new byte[this.chunkSize]);
            }
            // copy as much data into the (last) chunk of the list
            int space = chunkSize - pos;
            // With chunkSize 4, pos 3 and length 6, the loop copies 1, then 4, then 1 byte,
            // allocating two new chunks.
            int copyLength = length < space ? length : space;
            System.arraycopy(buf, offset, chunks.getLast(), pos, copyLength);
            count += copyLength;
            offset += copyLength;
            length -= copyLength;
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                        write(InputStream)
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Writes the contents of the input stream into the chunk list.
     * The input stream is read until its end and its contents are appended
     * at the current position, i.e. at the end of the chunk list.
     * The input stream is not closed by this method.
     * 
     * @param		is	an input stream that will be consumed
     * @exception 	IOException	if the stream is closed or an error occurs while reading
     * @see			OutputStream
     * @see 		InputStream#read()
     */
    public synchronized void write(InputStream is) throws IOException {
        // Throw an exception if stream is closed
        if (this.isClosed) {
            throw new IOException("Stream already closed.");
        }
        // Start at current position (and buffer byte array) 
        int posInCurrentArray = count % chunkSize; // determine position in current byte array
        // A fresh buffer is not added to the list until a read returns data, so an input that is
        // already at its end leaves no empty chunk behind.
        byte[] buffer = (posInCurrentArray == 0) ? 
        		// allocate a new chunk if needed and register the buffer byte array
        		// with its correct size (same as all the others)
        		(new byte[
          		   this.chunkSize]) : chunks.getLast();
        int length;
		// A read returning 0 also ends the loop, just like end of stream.
		while ((length = is.read(buffer, posInCurrentArray,
				chunkSize - posInCurrentArray)) > 0) {
			// register a newly started chunk in the list
			if (posInCurrentArray == 0) {
				// The chunk is registered only once, when its first bytes arrive at position 0.
				chunks.add(buffer);
			}
	        count += length;
	        posInCurrentArray += length;
	        if (posInCurrentArray < chunkSize) {
	        	// The chunk still has room, so the next read fills it further.
	        	continue;
	        }
	        // For small chunks a new buffer is prepared straight away; it is added to the list
	        // only if the next read yields data.
	        if (chunkSize <= DEFAULT_SIZE) {
                buffer = new byte[this.chunkSize];
	        	posInCurrentArray = 0;
	        } else {
	        	// the current chunk is full: read one more byte to find out
	        	// whether the input stream has ended before allocating
	        	// another (large) chunk
	        	int ds;
	        	// A single-byte probe avoids allocating a large chunk that would stay empty when
	        	// the input ends exactly on a chunk boundary.
	        	if ((ds = is.read()) < 0) { // check if and when end of stream is reached
	        		break;
	        	} else {
	        		// store the byte just read as the first byte of a new chunk
	        		buffer = new byte[this.chunkSize];
	        		// The probed byte must be kept as the first byte of the new chunk, because it
	        		// has already been taken from the input.
	        		buffer[0] = (byte) ds;
	        		chunks.add(buffer); // allocate at the chunk list
	        		count++;
	        		// The chunk is already registered, so the loop's posInCurrentArray == 0 branch
	        		// will not add it a second time.
	        		posInCurrentArray = 1;
	        	}
	        }
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                        write(InputStream, int)
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    

    /**
     * Writes {@code len} bytes of the given input stream starting at the current position of the stream.
     *
     * @param		is	the input stream to be appended to the outputstream.
     * @param		len the number of bytes to be copied from the input stream.
     * @exception	IOException	if the stream is closed or the end of the input stream is reached.
     * @see			OutputStream
     * @see			InputStream#read()
     * @see			ChunkedByteArrayOutputStreamImpl#write(InputStream)
     */
	public synchronized void write(InputStream is, int len)
			throws IOException {
		// Throw an exception if stream is closed
        if (this.isClosed) {
            throw new IOException("Stream already closed.");
        }
        // Start at current position (and buffer byte array) 
        int pos = count % chunkSize; // determine position in current byte array
        byte[] buffer = (pos == 0) ? 
        		// allocate a new chunk if needed and register the buffer byte array
        		// with its correct size (same as all the others)
        		(new byte[this.chunkSize]) : chunks.getLast();
        // copy data in chunk wise fashion - some data at a time.
        while (len > 0) {
        	// write some stuff into the current byte array
        	int n = is.read(buffer, pos, Math.min(len, chunkSize - pos));
        	// The input ran out before len bytes were read; the bytes already copied stay counted
        	// in this stream.
        	if (n < 0) {
        		throw new EOFException();
        	}
        	// A chunk is added on its first successful read, so a read that fails at once adds
        	// nothing.
        	if (pos == 0) {
        		chunks.add(buffer);
        	}
        	count += n;
        	pos += n;
        	len -= n;
        	// check if the current byte array is full and
        	// write and handle existing and non-existing new data
        	if (pos >= chunkSize) {
        		// With no bytes left to read, no spare chunk is allocated; the next write call
        		// sees pos 0 and allocates its own.
        		if (len > 0) {
		        	// allocate a new chunk if needed and register the buffer byte array
		      		// with its correct size (same as all the others)
        			buffer = new byte[this.chunkSize];
        		}
        		pos = 0;
        	}
        }
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	//                            writeTo(OutputStream)
	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Writes the entire contents of this chunked byte array stream to
     * the specified output stream.
     * 
     * @param		out the output stream to write to
     * @exception	IOException if an I/O error occurs, such as if the stream is closed
     * @see			OutputStream#write(byte[], int, int)
     * @see			OutputStream#close()
     */
    public synchronized void writeTo(OutputStream out) throws IOException {
        if (this.isClosed) {
            throw new IOException("Stream already closed.");
        }
        // the toByteArray method would be the practical alternative for this
        // method, but in the increase of resources usage in RAM.
        Iterator i = chunks.iterator();
        int pos = 0;
        // Each pass writes one chunk: chunkSize bytes for full chunks and count - pos bytes for
        // the last one. With chunkSize 4 and count 9, the writes are 4, 4 and 1 bytes.
        while (pos < count) {
            byte[] buf = (byte[]) i.next();
            out.write(buf, 0, 
            		(count - pos < chunkSize) ? (count - pos) : chunkSize);
            pos += chunkSize;
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                             reset()
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Resets the chunked byte array output stream.
     * This method removes all chunks and sets the total length to 0.
     */
    public synchronized void reset() {
    	// reset does not check isClosed and leaves the stream in whatever open or closed state it
    	// had.
    	chunks.clear();
		count = 0;    
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                            toByteArray()
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Returns the contents of this output stream as a byte array.
     * If the data fills exactly one chunk, that chunk itself is returned;
     * otherwise a newly allocated byte array of the current size is returned
     * into which the valid contents of the chunks have been copied.
     * 
     * @return the current contents of this output stream, as a byte array.
     * @exception IOException if the stream is closed
     * @see ChunkedByteArrayOutputStreamImpl#size()
     */
    public synchronized byte[] toByteArray() throws IOException {
    	if (this.isClosed) {
	    	throw new IOException("Stream already closed.");
	    }
	    // This returns the internal chunk itself, not a copy, so later changes made through the
	    // returned array show up in the stream's contents.
	    if (chunks.size() == 1 && this.count == this.chunkSize) {
	    	return chunks.getFirst();
	    }
	    // An empty stream yields a zero-length array, because the copy loop never runs.
	    byte[] newbuf = new byte[count];
	    Iterator i = chunks.iterator();
	    int pos = 0;
	    while (pos < count) {
	    	byte[] buf = (byte[]) i.next();
	    	System.arraycopy(buf, 0,
	    			newbuf, pos, (count - pos < chunkSize) ? (count - pos) : chunkSize);
	    	pos += chunkSize;
	    }
	    return newbuf;
	}

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                              size()
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Returns the current size of the buffer.
     * 
     * @return the current size of this output stream.
     * @see ChunkedByteArrayOutputStreamImpl#toByteArray()
     */
    public int size() {
        return count;
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                         toString() and toString(java.lang.String)
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Converts the buffer's contents into a string, translating bytes into characters
     * according to the platform's default character encoding.
     * 
     * @return String translated from the buffer's contents, or "closed stream" if the stream is closed.
     * @see ChunkedByteArrayOutputStreamImpl#toString(String)
     */
    @Override
    public String toString() {
    	// This relies on toByteArray returning exactly count bytes.
    	try {
			return new String(toByteArray(), 0, count);
		} catch (IOException e) {
			// A closed stream is reported as this text instead of throwing an exception.
			return "closed stream";
		}
    }

    /**
     * Converts the buffer's contents into a string by decoding the bytes
     * using the named charset.
     * <p>
     * The length of the new {@code String} is a function of the charset,
     * and hence may not be equal to the length of the byte array.
     * </p>
     * 
     * @param encoding the name of a supported charset.
     * @return String translated from the buffer's contents, or "closed stream" if the stream is closed.
     * @exception UnsupportedEncodingException if the named charset is not supported.
     * @see ChunkedByteArrayOutputStreamImpl#toString()
     */
    public String toString(String encoding) throws UnsupportedEncodingException {
    	try {
    		// throws UnsupportedEncodingException when the charset is not correct
			return new String(toByteArray(), 0, count, encoding);
		} catch (IOException e) {
			return "closed stream";
		}
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //                              close()
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * The close method closes the chunked byte array stream.
     * This operation will first trigger the chunk list clean,
     * then reset the size and mark the stream as closed.
     * <p>
     * Once the stream is closed, the write methods, {@link #writeTo(OutputStream)}
     * and {@link #toByteArray()} throw an IOException.
     * </p>
     * 
     * @throws IOException	declared by {@link OutputStream#close()}
     * @see OutputStream#close()
     */
	@Override
	public synchronized void close() throws IOException {
		// Chunks are dropped and count is zeroed, so size() reports 0 once the stream is closed.
		chunks.clear();
		count = 0;
		isClosed = true;
	}

	public OutputStream getOutputStream() {
		return this;
	}
	
	public InputStream getInputStream() {
		// Each call creates a new reader over this stream.
		return new ChunkedByteArrayInputStream(this);
	}
	
}
