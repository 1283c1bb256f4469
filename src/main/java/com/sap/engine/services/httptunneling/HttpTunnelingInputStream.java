/*
 * Buffers bytes that arrive through the tunnel and serves them through the standard InputStream
 * API. addData appends to a byte list, while read and skip take bytes from its front. All three
 * use that list as their monitor and call notifyAll after each change, so a producer waiting for
 * room and a consumer waiting for data wake each other. Waits end when data arrives, when the
 * parent socket status is 4 or 5, on a local close, or on a timeout. The kill and close
 * notifications only wake waiters so they recheck these conditions.
 */
package com.sap.engine.services.httptunneling;

import com.sap.engine.lib.util.ArrayByte;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class HttpTunnelingInputStream extends InputStream {

  private ArrayByte data = null;
  private HttpTunnelingSocket parentSocket = null; //Set in constructor
  private int soTimeout = 0;
  private boolean locallyClosed = false;



  HttpTunnelingInputStream(HttpTunnelingSocket parentSocket) {
    data = new ArrayByte();
    this.parentSocket = parentSocket;
  }

  /**
   * Blocks while adding the message would push the buffer past prop_MaxBuffer: with a limit of
   * 1000 and 900 bytes held, a 200-byte message waits until reads leave 800 or fewer.
   */
  void addData(byte[] message) {
    // After a local close, incoming messages are dropped.
    if (locallyClosed) return;

    synchronized(data) {
      long elapsedTime = 0;

      try {
        while (data.size()+message.length>HttpTunnelingServiceFrame.prop_MaxBuffer) {
          // Each wait gets only what remains of prop_Timeout, so wake-ups that find the buffer
          // still full do not restart the clock: with 5000 ms and a first wake-up after 3000 ms,
          // the next wait is 2000 ms.
          if (HttpTunnelingServiceFrame.prop_Timeout > 0) {
            long enterTime = System.currentTimeMillis();
            try {
              data.wait(HttpTunnelingServiceFrame.prop_Timeout-elapsedTime);
            } catch (InterruptedException iexc) {
              HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in HttpTunnelingInputStream.addData - "+iexc.getMessage());
            }
            elapsedTime += System.currentTimeMillis()-enterTime;
            // When time runs out, the whole parent socket is closed and this message is discarded.
            if (elapsedTime >= HttpTunnelingServiceFrame.prop_Timeout) throw new InterruptedException();
          } else {
            data.wait();
          }
        }
      } catch (InterruptedException iexc) {
        HttpTunnelingServiceFrame.log(400,"Connection killed: out of memory!");
        try {
          parentSocket.close();
        } catch (IOException ioexc) {
          HttpTunnelingServiceFrame.log(400,"Unexpected IOException in HttpTunnelingInputStream.addData - "+ioexc.getMessage());
        }
        return;
      }

      data.addAll(message);
      // Wakes readers waiting for data.
      data.notifyAll();
    }
  }

  public int available() {
    if (locallyClosed) return 0;
    synchronized(data) {
      return data.size();
    }
  }

  // Socket status 4 means closed, 5 means locally closed.
  public int read() throws IOException {
    if (locallyClosed) return -1;
    synchronized(data) {
      int localSoTimeout = getSoTimeout();
      long elapsedTime = 0;
      // Waits only while the buffer is empty and the connection is still open.
      while (data.size()==0 && parentSocket.getStatus()!=4 && parentSocket.getStatus()!=5 && !locallyClosed) {
        try {
          if (localSoTimeout > 0) {
            long enterTime = System.currentTimeMillis();
            try {
              data.wait(localSoTimeout-elapsedTime);
            } catch (InterruptedException iexc) {
              HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in HttpTunnelingInputStream.read:132 - "+iexc.getMessage());
            }
            elapsedTime += System.currentTimeMillis()-enterTime;
            // soTimeout bounds the total wait across wake-ups; on expiry nothing is consumed.
            if (elapsedTime >= localSoTimeout) throw new InterruptedIOException();
          } else {
            data.wait();
          }
        } catch (InterruptedException iexc) {
          HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in HttpTunnelingInputStream.read:144 - "+iexc.getMessage());
        }
      }

      // After a local close, the remaining bytes are still delivered, and then -1 marks end of
      // stream.
      if (parentSocket.getStatus()==5 || locallyClosed) {
        if (data.size()>0) {
          // Masking turns the signed byte into 0 to 255, so no data byte can be mistaken for -1.
          int result = data.removeAt(0) & 0xFF;
          data.notifyAll();
          return result;
        }
        return -1;
      }
      // A full close fails the read even if bytes remain buffered.
      if (parentSocket.getStatus()==4) throw new IOException("Socket Closed");
      int result = data.removeAt(0) & 0xFF;
      // Wakes a producer that may be waiting for room.
      data.notifyAll();
      return result;
    }
 }

  public int read(byte[] bytes) throws IOException {
    return read(bytes,0,bytes.length);
  }

  /**
   * Returns as soon as any data is buffered, giving at most length bytes, without waiting to fill
   * the array: with 10 bytes buffered and length 4 it returns 4 and leaves 6.
   */
  public int read(byte[] bytes, int off, int length) throws IOException {
    if (locallyClosed) return -1;
    // The timeout is read once, so a change during the wait does not affect this call.
    int localSoTimeout = getSoTimeout();
    long elapsedTime = 0;

    synchronized(data) {
      while (data.size()==0 && parentSocket.getStatus()!=4 && parentSocket.getStatus()!=5 && !locallyClosed) {
        try {
          if (localSoTimeout > 0) {
            long enterTime = System.currentTimeMillis();
            try {
              data.wait(localSoTimeout-elapsedTime);
            } catch (InterruptedException iexc) {
              HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in HttpTunnelingInputStream.read:208 - "+iexc.getMessage());
            }
            elapsedTime += System.currentTimeMillis()-enterTime;
            if (elapsedTime >= localSoTimeout) throw new InterruptedIOException();
          } else {
            data.wait();
          }
        } catch (InterruptedException iexc) {
          HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in HttpTunnelingInputStream.read:220 - "+iexc.getMessage());
        }
      }

      if (parentSocket.getStatus()==5 || locallyClosed) {
        if (data.size()>0) {
          int available = data.size();
          int actuallyRead = (available<=length)? available:length;
          data.copyInto(0,bytes,off,actuallyRead);
          data.removeRange(0,actuallyRead);
          data.notifyAll();
          return actuallyRead;
        }
        return -1;
      }
      if (parentSocket.getStatus()==4) throw new IOException("Socket Closed");

      int available = data.size();
      int actuallyRead = (available<=length)? available:length;
      data.copyInto(0,bytes,off,actuallyRead);
      data.removeRange(0,actuallyRead);

      data.notifyAll();
      return actuallyRead;
    }
  }

  /**
   * Waits like read but with no timeout, then removes at most n buffered bytes; n of 0 or less
   * skips the wait.
   */
  public long skip(long n) throws IOException {
    synchronized(data) {
      // No timeout applies here; a local close ends this wait.
      while (n>0 && data.size()==0 && parentSocket.getStatus()!=4 && parentSocket.getStatus()!=5 && !locallyClosed) {
        try {
          data.wait();
        } catch (InterruptedException iexc) {
          HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in HttpTunnelingInputStream.skip - "+iexc.getMessage());
        }
      }


      if (parentSocket.getStatus()==5 || locallyClosed) {
        int available = data.size();
        if (available==0) return 0;

        // n is used only when it is below the buffered count, which is an int, so the cast cannot
        // overflow.
        int actuallyRead = (available<=n)? available:(int) n;
        data.removeRange(0,actuallyRead);
        data.notifyAll();

        return actuallyRead;
      }
      if (parentSocket.getStatus()==4) throw new IOException("Socket Closed");

      // Skips the buffered bytes, up to n.
      int available = data.size();
      int actuallyRead = (available<=n)? available:(int) n;
      data.removeRange(0,actuallyRead);
      data.notifyAll();
      return actuallyRead;
    }
  }

  /**
   * Closes the whole parent socket, not just this stream; closeLocally affects only this stream.
   */
  public void close() throws IOException {
    parentSocket.close();
  }

  /**
   * Wakes blocked readers and writers so they recheck the parent socket's status.
   */
  void notifyAboutKill() {
    synchronized(data) {
      data.notifyAll();
    }
  }

  void notifyAboutSocketClosed() {
    synchronized(data) {
      data.notifyAll();
    }
  }

  public void closeLocally() {
    synchronized(data) {
      locallyClosed = true;
      data.notifyAll();
    }
  }

  /**
   * Guarded by this object's monitor, not by data, so it can change while a read is waiting.
   */
  synchronized void setSoTimeout(int soTimeout) {
    this.soTimeout = soTimeout;
  }

  synchronized int getSoTimeout() {
    return soTimeout;
  }
}
