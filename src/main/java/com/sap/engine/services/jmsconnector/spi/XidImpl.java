/*
 * Builds and compares transaction ids. init fills a shared 13-byte header with the start time, the
 * server id and a constant byte. newXid copies that header and appends a 4-byte counter value, so
 * init must run before newXid. Every id reports format id 0 and the same branch qualifier, and
 * equality looks only at the global id bytes, using the cached hash as a quick reject.
 */
package com.sap.engine.services.jmsconnector.spi;

import java.io.Serializable;
import java.util.Locale;

import javax.transaction.xa.Xid;

public class XidImpl implements Xid, Serializable {
  static final long serialVersionUID = -7911286247L;
  private static final byte[] header = new byte[13];
  private static final byte[] BQUAL = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };
  private static final byte JMS_CONNECTOR_CONSTANT = 66;
  private static int transactionID = 0;
  private byte[] gtid;
  private int hashCode;

  public static void init(int serverID) {
    long init = System.currentTimeMillis();
    // Each value is split big-endian, so an init of 0x0102 gives header[6]=1 and header[7]=2.
    header[0] = (byte) (init >> 56);
    header[1] = (byte) (init >> 48);
    header[2] = (byte) (init >> 40);
    header[3] = (byte) (init >> 32);
    header[4] = (byte) (init >> 24);
    header[5] = (byte) (init >> 16);
    header[6] = (byte) (init >> 8);
    header[7] = (byte) init;
    header[8] = (byte) (serverID >> 24);
    header[9] = (byte) (serverID >> 16);
    header[10] = (byte) (serverID >> 8);
    header[11] = (byte) serverID;
    header[12] = JMS_CONNECTOR_CONSTANT; //the constant should be 'B'
  }

  public static XidImpl newXid() {
    byte[] gtid = new byte[header.length + 4];
    System.arraycopy(header, 0, gtid, 0, header.length);
    int localTid = 0;
    // The lock makes the read and the increment one step, so concurrent callers get distinct
    // values. After 2^32 calls the int has wrapped through every value and the values repeat.
    synchronized (XidImpl.class) {
      localTid = transactionID++;
    }
    // The counter fills bytes 13 to 16, big-endian, so the global id is 17 bytes long.
    gtid[header.length] = (byte) (localTid >> 24);
    gtid[header.length + 1] = (byte) (localTid >> 16);
    gtid[header.length + 2] = (byte) (localTid >> 8);
    gtid[header.length + 3] = (byte) localTid;
    return new XidImpl(gtid);
  }

  private XidImpl(byte[] gtid) {
    this.gtid = gtid;
    initHashCode();
  }

  public int getFormatId() {
    return 0;
  }

  public byte[] getGlobalTransactionId() {
    return gtid;
  }

  public byte[] getBranchQualifier() {
    return BQUAL;
  }

  public String toString() {
    String result = "+SAP_J2EE_ENGINE|JMSCONNECTOR_ARTIFICIAL_TRANSACTION|XID-[GTid:";
    for (int i = 0; i < gtid.length; i++) {
      // A negative byte sign-extends, so -1 prints as FFFFFFFF, and small values have no leading
      // zero.
      result += Integer.toHexString(gtid[i]).toUpperCase(Locale.ENGLISH);
    }
    result += "-Bqual:"; 
    for (int i = 0; i < BQUAL.length; i++) {
      result += Integer.toHexString(BQUAL[i]).toUpperCase(Locale.ENGLISH);
    }
    result += "]+";
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof XidImpl)) {
      return false;
    }
    XidImpl cmp = (XidImpl) obj;
    // Differing hashes prove the ids differ, so the byte loop runs only when the hashes match.
    if (cmp.hashCode != hashCode) {
      return false;
    }
    if (gtid.length != cmp.gtid.length) {
      return false;
    }
    for (int i = 0; i < gtid.length; i++) {
      if (gtid[i] != cmp.gtid[i]) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    return hashCode;
  }

  private void initHashCode() {
    hashCode = 0;
    // For bytes {5,3}: 0+0=0, then 0^5=5; 5+1=6, then 6^3=5.
    for (int i = 0; i < gtid.length; i++) {
      hashCode += i;
      hashCode ^= gtid[i];      
    }
  }
}
