/*
 * Carries a 32-character client transaction ID across remote calls as a thread context object. On
 * the calling side, size(clusterid) reserves 32 bytes and store(clusterid, ...) copies the
 * thread's ID, or a newly generated one, into the outgoing buffer. On the receiving side, size()
 * is zero and load(from, offset) reads those 32 bytes back and sets them as the thread's ID. Both
 * active paths do nothing unless thread monitoring is enabled, and they swallow every failure
 * except ThreadDeath and OutOfMemoryError. childValue copies the ID and generator flag into child
 * threads.
 */
package com.sap.engine.frame.core.thread;

import com.sap.engine.system.ThreadWrapper;
import com.sap.engine.system.ThreadWrapperExt;
import com.sap.tc.logging.Location;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
* Context object that carries the client transaction ID between threads and remote calls.
*/
public class ClientIDPropagator implements ContextObject, TransferableExt {

  /**
   * Assigned once in the static block and read by every tracing method; the fallback there gives
   * it a value when the component-qualified lookup throws.
   */
  private static Location location;
  
  public static final String PROPAGATOR_CONTEXT_OBJECT_NAME = "ClientIDPropagator";

  /**
   * Bytes written to and read from the wire buffer, and also the number of hex characters
   * generateTransactionID produces, so a generated ID fills the slot exactly in UTF-8.
   */
  private static final int TrID_SIZE = 32;
  private static final String TrID_ENCODING = "UTF-8";
  
  /**
   * True when this instance produced the thread's current ID; while it is set, each stub-side
   * store() generates a new ID instead of reusing the thread's.
   */
  private boolean amIGenerator = false;
  private String transactionID;
  
  static {

    try {
      location = Location.getLocation(ClientIDPropagator.class.getName(), "kernel.sda", "BC-JAS-COR");
    } catch (Throwable t) {
      location = Location.getLocation(ClientIDPropagator.class);
    }
  }

  public ClientIDPropagator() {
    
  }
  
  public ClientIDPropagator(String transactionId, boolean idGenerator) {
    transactionID = transactionId;
    amIGenerator = idGenerator;
  }
  
  /**
   * The stub-side load only traces, because the skeleton-side store() writes nothing for it to
   * read.
   */
  public void load(Object clusterid, byte[] from, int offset) {
	  if (location.bePath()) {
      location.pathT("ClientIDPropagator.load() is called on stub side => transaction ID won\'t be loaded." + 
                     " Parameters: clusterID = " + clusterid + " from[] = " + new String(from, offset) + " offset = " + offset); 
    }
  }

  /**
   * Matches the fixed 32-byte copy in store(clusterid, to, offset).
   */
  public int size(Object clusterid) {
    if (location.bePath()) {
      location.pathT("ClientIDPropagator.size(" + clusterid + ") is called, returned value is " + TrID_SIZE);
    }
    return TrID_SIZE;
  }

  public void store(Object clusterid, byte[] to, int offset) {
    try {
      if (location.bePath()) {
        location.pathT("ClientIDPropagator.store(" + clusterid + ") is called with parameters: to[] = " 
                                                   + (new String(to, offset)) + " offset = " + offset); 
      }
      if (ThreadWrapper.isthreadMonitoringEnabled()) {//this has to be checked before calling ThreadWrapper.getTransactionId()
        transactionID = ThreadWrapper.getTransactionId();
        // A new ID is made when the thread has none or when this instance generated the previous
        // one, so every outgoing call from a generator carries a fresh ID; that ID is pushed into
        // the thread before it is sent.
        if (transactionID == null || amIGenerator) {
          transactionID = generateTransactionID();
          if (location.bePath()) {
            location.pathT("ClientIDPropagator.store(" + clusterid + ") generated id = " + transactionID);
          }
          ThreadWrapperExt.setTransactionId(transactionID);
          amIGenerator = true;
        }
        try {
         if (location.bePath()) {
           location.pathT("ClientIDPropagator.store(" + clusterid + ") will transfer transaction ID = " + transactionID); 
         }
         // Copies exactly 32 bytes: longer IDs are cut off, and an ID shorter than 32 bytes in
         // UTF-8 makes arraycopy throw, which the outer catch traces and ignores.
         System.arraycopy(transactionID.getBytes(TrID_ENCODING), 0, to, offset, TrID_SIZE);
        } catch (UnsupportedEncodingException e) {//this will never happen
          if (location.bePath()) {
            location.traceThrowableT(200, "UnsupportedEncodingException was thrown by String.getBytes(" + TrID_ENCODING + ") method invocation. Exception was caught and ignored.", e);
          }
        }
      }
    } catch (ThreadDeath td) {
      throw td;
    } catch (OutOfMemoryError oom) {
      throw oom;    
    } catch (Throwable e) {
      if (location.bePath()) {
        location.traceThrowableT(200, "Exception/Error was thrown by ClientIDPropagator.store() method." + 
                                                " Exception/Error was caught and ignored.", e);
      }
    }
  }
  
  /**
   * Skeleton-side load: decodes TrID_SIZE bytes from offset with the platform default charset and
   * makes them the thread's ID, so the buffer must hold offset + 32 bytes or the exception is
   * traced and ignored.
   */
  public void load(byte[] from, int offset) {  
    try {
      if (ThreadWrapper.isthreadMonitoringEnabled()) {//this has to be checked before calling ThreadWrapperExt.setTransactionId()
        if (location.bePath()) {
          location.pathT("ClientIDPropagator.load() is called on skeleton side with parameters: from[] = " 
                                               + new String(from, offset, TrID_SIZE) + " offset = " + offset);
        }
        boolean amIGenerator_temp = amIGenerator;//ThreadWrapperExt.setTransactionId may change amIGenerator
        ThreadWrapperExt.setTransactionId(new String(from, offset, TrID_SIZE));
        amIGenerator = amIGenerator_temp;
      } 
    } catch (ThreadDeath td) {
      throw td;
    } catch (OutOfMemoryError oom) {
      throw oom;
    } catch (Throwable e) {
      if (location.bePath()) {
        location.traceThrowableT(200, "Exception/Error was thrown by ClientIDPropagator.load() method." + 
                                                " Exception/Error was caught and ignored.", e);
      }
    }
  }

  /**
   * Nothing is reserved because the skeleton-side store() writes nothing.
   */
  public int size() {
    if (location.bePath()) {
      location.pathT("ClientIDPropagator.size() is called, returned value is: 0");
    }
    return 0;
  }

  public void store(byte[] to, int offset) { 
    if (location.bePath()) {
      location.pathT("ClientIDPropagator.store() is called on skeleton side => transaction ID won\'t be stored." + 
                                                     " Parameters: from[] = " + to + " offset = " + offset); 
    }
  }

  /**
   * A child gets its own instance with the parent's ID and generator flag, so it also regenerates
   * on its next store when the parent did; a null or non-propagator parent yields an empty
   * instance.
   */
  public ContextObject childValue(ContextObject parent, ContextObject child) {
    if (location.bePath()) {
      boolean parentIsPropagator = parent instanceof ClientIDPropagator;
      location.pathT("ClientIDPropagator.childValue() is called with parameters: parent = " 
                     + parent + " child = " + child + ". Parent " + ((parentIsPropagator && ((ClientIDPropagator)parent).amIGenerator) ? "is" : "is not") + 
                       "ID generator, current transaction is is: " + (parentIsPropagator ? ((ClientIDPropagator)parent).getTransactionId() : null));
    }
    if (parent != null && parent instanceof ClientIDPropagator) {
      return new ClientIDPropagator(((ClientIDPropagator)parent).getTransactionId(), ((ClientIDPropagator)parent).amIGenerator);
    } else {
      return getInitialValue();
    }
  }

  public String getTransactionId() {
    return transactionID;
  }

  /**
   * Clearing the flag makes the next store() keep the thread's current ID, if non-null, instead of
   * replacing it.
   */
  public void setTransactionId(String id) {
    if (location.bePath()) {
      location.pathT("ClientIDPropagator.setTransactionId() is called with argument " + id);
    }
    transactionID = id;
    amIGenerator = false;
  }

  /**
   * Leaves the same state getInitialValue produces: no ID and not a generator.
   */
  public void empty() {
    if (location.bePath()) {
      location.pathT("ClientIDPropagator.empty() is called");
    }
    transactionID = null;
    amIGenerator = false;
  }

  public ContextObject getInitialValue() {//this is needed for the initialization of the context
    return new ClientIDPropagator(null, false);
  }
  
  /**
   * Indexed by a 4-bit value, so generated IDs contain only 0-9 and a-f.
   */
  private static final char[] hexDigits = {
  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };

  /**
   * One generator shared by all IDs, seeded once with the class-load time in milliseconds.
   */
  private static Random rand = new Random(System.currentTimeMillis());
  
  private static String generateTransactionID() {
    long ts = System.nanoTime();
    // Bit 47 is always set and bits 0-46 are random; & binds tighter than |, so the mask applies
    // only to the random value.
    long address =  0x800000000000L | rand.nextLong() & 0x7fffffffffffL;
    // Bits 0-31 of ts move to 32-63, bits 32-47 to 16-31, bits 48-59 to 0-11, and 0x1000 sets bit
    // 12; for ts = 0x0123456789ABCDEF this gives 0x89ABCDEF00000000 | 0x45670000 | 0x123 | 0x1000
    // = 0x89ABCDEF45671123.
    long rephigh =  0x1000L |  ((ts & 0xffffffffL) << 32) | ((ts & 0xffff00000000L) >> 16) | 
                    ((ts & 0xfff000000000000L) >> 48) ;
    // Bit 63 is set, bits 48-62 hold a random value below 0x4fff, and bits 0-47 come from address
    // without overlap.
    long replow =   0x8000000000000000L | (((long)(rand.nextInt(0x4fff)))<<48) | address;
    // Each 32-bit half is written right to left one nibble at a time, so buf[0..15] is rephigh and
    // buf[16..31] is replow in big-endian hex; the rephigh above becomes 89abcdef45671123.
    char[] buf = new char[TrID_SIZE];
    int n;
    // low 64 bits
    n = (int)(replow & 0x00000000ffffffffL);
    buf[31] = hexDigits[n & 0xf];
    buf[30] = hexDigits[(n >>> 4) & 0xf];
    buf[29] = hexDigits[(n >>> 8) & 0xf];
    buf[28] = hexDigits[(n >>> 12) & 0xf];
    buf[27] = hexDigits[(n >>> 16) & 0xf];
    buf[26] = hexDigits[(n >>> 20) & 0xf];
    buf[25] = hexDigits[(n >>> 24) & 0xf];
    buf[24] = hexDigits[(n >>> 28) & 0xf];

    n = (int)((replow >>> 32) & 0x00000000ffffffffL);
    buf[23] = hexDigits[n & 0xf];
    buf[22] = hexDigits[(n >>> 4) & 0xf];
    buf[21] = hexDigits[(n >>> 8) & 0xf];
    buf[20] = hexDigits[(n >>> 12) & 0xf];
    buf[19] = hexDigits[(n >>> 16) & 0xf];
    buf[18] = hexDigits[(n >>> 20) & 0xf];
    buf[17] = hexDigits[(n >>> 24) & 0xf];
    buf[16] = hexDigits[(n >>> 28) & 0xf];
    
    // high 64 bits;
    n = (int)(rephigh & 0x00000000ffffffffL);
    buf[15] = hexDigits[n & 0xf];
    buf[14] = hexDigits[(n >>> 4) & 0xf];
    buf[13] = hexDigits[(n >>> 8) & 0xf];
    buf[12] = hexDigits[(n >>> 12) & 0xf];
    buf[11] = hexDigits[(n >>> 16) & 0xf];
    buf[10] = hexDigits[(n >>> 20) & 0xf];
    buf[9] = hexDigits[(n >>> 24) & 0xf];
    buf[8] = hexDigits[(n >>> 28) & 0xf];

    n = (int)((rephigh >>> 32) & 0x00000000ffffffffL);
    buf[7] = hexDigits[n & 0xf];
    buf[6] = hexDigits[(n >>> 4) & 0xf];
    buf[5] = hexDigits[(n >>> 8) & 0xf];
    buf[4] = hexDigits[(n >>> 12) & 0xf];
    buf[3] = hexDigits[(n >>> 16) & 0xf];
    buf[2] = hexDigits[(n >>> 20) & 0xf];
    buf[1] = hexDigits[(n >>> 24) & 0xf];
    buf[0] = hexDigits[(n >>> 28) & 0xf];
    // Always 32 characters, hence 32 bytes in UTF-8 as store() requires.
    return new String(buf);
  }
}
