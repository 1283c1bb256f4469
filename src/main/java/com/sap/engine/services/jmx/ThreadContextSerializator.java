package com.sap.engine.services.jmx;

import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ContextObjectNameIterator;
import com.sap.engine.frame.core.thread.Transferable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A <code>ThreadContextSerializator</code> object takes a {@link ClientThreadContext} object
 * as input and serializes only {@link Transferable} ContextObjects if they are not empty.
 * The serialized data can be obtained as a byte array.
 * 
 * <p> The same way the user can deseriailize the byte array to an empty ClientThreadContext object.<br> 
 * e.g.:<br>
 *  1. If the user wants only to get a ClientThreadContext object :<br>
 *  			<code>
 * 				ThreadContextSerializator threadContextSerializator = new ThreadContextSerializator(threadContext); <br>
 *              //serialize ClientThreadContext. <br>
 *              byte[] threadContextBytes =  threadContextSerializator.getBytes(); <br>
 * 
 * 				//deserialize the byte array to an empty ThreadContext object <br>
 * 				ClientThreadContext threadContext = ThreadContext.createClientThreadContext(); <br>
 * 				ThreadContextSerializator.restore(threadContextBytes, 0, threadContext); <br>
 * 				</code> <br>
 * <br>
 * 2. If the user wants to restore only a part of a byte array:
 * <code>
 * 				//bytes is the byte array which contains some ThreadContext bytes that start at position startPos.
 * 				int startPos = some int; 
 * 				//restore the serialized ThreadContext contained from bytes at position startPos <br>
 * 				ClientThreadContext threadContext =  ThreadContext.createClientThreadContext(); <br>
 * 				ThreadContextSerializator.restore(bytes, startPos, threadContext); <br> 
 * 				</code>  <br>
 * <br> 
 *  * 3. If the user wants to copy the data from a ClientThreadContext to an existing
 * ClientThreadContext object :<BR>
 * <code>
 * 				//ThreadContext source = some filled ClientThreadContext <br>
 * 				//destination = some ClientThreadContext <br>
 * 				//copies all ContextObjects from source into destination (their size is not checked) <br>
 * 				ThreadContextSerializator.restore(source,destination); 
 * 				</code> 
 * @see Transferable
 * @see ContextObject
 * @see ClientThreadContext
 */
public final class ThreadContextSerializator {

  /**
   * A ClientThreadContext object, which is used to serialize his {@link Transferable} ContextObjects.
   */
  private final ClientThreadContext threadContext;

  private int coCount;

  private int pos;

  private byte[] serializedThreadContext;

  private int threadContextLength;

  /**
   * Creates a ThreadContextSerializator to serialize the input ClientThreadContext object.
   * @param threadContext the ClientThreadContext object, which will be serialized.
   */
  public ThreadContextSerializator(ClientThreadContext threadContext) {
    this.threadContext =  threadContext;
  }

  /**
   * gets serialized ClientThreadContext
   * @return the ClientThreadContext as byte[].
   * @throws IOException
   */
  public byte[] getBytes() throws IOException {
    serialize();
    return this.serializedThreadContext;
  }

  /**
   * serializes the ClientThreadContext with his ContextObjects
   * @throws IOException
   */
  private void serialize() throws IOException {
    if (this.threadContext == null || this.serializedThreadContext != null) {
      return;
    }
    ContextObjectNameIterator coIt = this.threadContext.getTransferableContextObjectNames();
    coCount = 0;
    threadContextLength = 0;
    calculateThreadContextInfo(coIt);
  }

  /**
   * iterates recursively over the ContextObjects to get their information, and serializes them.
   * @param coIt ContextObjectNameIterator which iterates over ContextObjects
   * @throws IOException
   */
  private void calculateThreadContextInfo(ContextObjectNameIterator coIt) throws IOException {
    if (coIt.hasNext()) {
      String coName = coIt.nextName();
      byte[] serializedCoName = null;
      int serializedCoNameLength = 0;
      int coSize = 0;
      Transferable co = null;
      Object obj = this.threadContext.getContextObject(coName);

      if (obj instanceof Transferable) {
        co = (Transferable) obj;
        coSize = co.size();
        if (coSize > 0) {
          coCount++;

          //serializing the CO Name
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          DataOutputStream dos = new DataOutputStream(baos);
          dos.writeUTF(coName);
          serializedCoName = baos.toByteArray();
          serializedCoNameLength = serializedCoName.length;
          this.threadContextLength += coSize + 2;//2 bytes indicate the coSize
          this.threadContextLength += serializedCoNameLength + 2;//2 bytes indicate the serializedCoNameLength

        }
      } else {
        coSize = -1;
      }
      calculateThreadContextInfo( coIt );
      if (coSize > 0) {
        this.serializedThreadContext[this.pos++] = (byte) ((serializedCoNameLength >>> 8) & 0xFF);
        this.serializedThreadContext[this.pos++] = (byte) ((serializedCoNameLength >>> 0) & 0xFF);
        System.arraycopy(serializedCoName, 0, this.serializedThreadContext, this.pos, serializedCoNameLength);
        this.pos += serializedCoNameLength;
        this.serializedThreadContext[this.pos++] = (byte) ((coSize >>> 8) & 0xFF);
        this.serializedThreadContext[this.pos++] = (byte) ((coSize >>> 0) & 0xFF);
        co.store(this.serializedThreadContext, this.pos);
        this.pos += coSize;
      }
    } else {
      if (coCount > 0) {
        this.threadContextLength += 2;//2 bytes indicate the coCount.
        this.serializedThreadContext = new byte[this.threadContextLength];
        this.pos = 0;
        this.serializedThreadContext[pos++] = (byte) ((coCount >>> 8) & 0xFF);
        this.serializedThreadContext[pos++] = (byte) ((coCount >>> 0) & 0xFF);
      } else {
        this.serializedThreadContext = new byte[0];
      }
    }
  }

  /**
   * Deserializes  ClientThreadContext object from a byte array.
   * @param src the byte array which contains the ThreadContext to deserialize.
   * @param off the start position of the ThreadContext.
   * @param target the target object in which will be written.
   * @throws IOException
   */
  public static void restore(byte[] src, int off, ClientThreadContext target) throws IOException {
    int nbCo = ( (src[off] & 0xFF) << 8) + ( (src[off + 1] & 0xFF) << 0);
    off += 2;
    for (int i = 0; i < nbCo; i++) {
      int nameSize = ( (src[off] & 0xFF) << 8) + ( (src[off + 1] & 0xFF) << 0);
      off += 2;
      ByteArrayInputStream bais = new ByteArrayInputStream(src, off, nameSize);
      DataInputStream dis = new DataInputStream(bais);
      String coName = dis.readUTF();
      off += nameSize;

      int coSize = ( (src[off] & 0xFF) << 8) + ( (src[off + 1] & 0xFF) << 0);
      off += 2;
      ContextObject co = target.getContextObject(coName);
      if (co instanceof Transferable) {
        ( (Transferable) co).load(src, off);
      }
      off += coSize;
    }
  }

  /**
   * Fills <code>target</code> ClientThreadContext with ContextObjects from  source
   * @param src the source ClientThreadContext that has data within.
   * @param target the ClientThreadContext that will be filled with the data from source.
   */
  public static void restore(ClientThreadContext src, ClientThreadContext target) {
    ContextObjectNameIterator coIt = src.getContextObjectNames();
    while (coIt.hasNext()) {
      String coName = coIt.nextName();
      target.setContextObject(coName, src.getContextObject(coName));
    }
  }
}
