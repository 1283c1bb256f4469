/*
 * Receives remote calls over P4 and routes each one, by operation number, to the
 * RepositoryExplorerImpl returned by delegate(). Opnums 0 and 3 read their String arguments as
 * objects from the P4 object stream. Their "1_p4_" variants, opnums 1 and 4, read each String from
 * the data stream as a length-prefixed UTF-8 byte array through readByteArray. Opnum 2 reads one
 * SearchCriteria object, and 5 and 6 both call findAll with no arguments. Each handled case writes
 * its single result as one object to the call's output stream and flushes it; the byte-array
 * helpers share one wire format, an int length (-1 null, 0 empty) followed by that many bytes.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.explorer.SearchCriteria;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.logging.Logger;

/**
 * P4 skeleton for the Repository Explorer.
 */
public class RepositoryExplorerImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements SkeletonOpt, java.rmi.Remote {
  Logger stubLogger = Logger.getLogger(this.getClass().getName());

  /**
   * Caps the scratch buffer readByteArray fills per read, so a large declared length does not
   * allocate a scratch buffer of that size up front.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  /**
   * The index in this array is the opnum that dispatch switches on: 0 findSda, 1 its byte-array
   * variant, 2 find, 3 findSca, 4 its variant, 5 findAll, 6 its variant. Reordering entries
   * changes which handler a call reaches.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("findSda(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("1_p4_findSda(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("find(com.sap.engine.services.dc.repo.explorer.SearchCriteria)"),
    new java.rmi.server.Operation("findSca(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("1_p4_findSca(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("findAll()"),
    new java.rmi.server.Operation("1_p4_findAll()")
  };

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /**
   * Remote interface name that this skeleton reports through getImplemntsObjects.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.dc.repo.explorer.RepositoryExplorer"
  };

  public String[] getImplemntsObjects() {
    return _implements;
  }

  public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch _call, int opnum) throws Exception {

    // The cast requires the delegate to be a RepositoryExplorerImpl; any other type fails with
    // ClassCastException before any argument is read.
    RepositoryExplorerImpl explorerImpl = (RepositoryExplorerImpl) delegate();
    com.sap.engine.services.rmi_p4.P4ObjectInput p4_in = _call.getInputStream();

    // Only the byte-array variants, opnums 1 and 4, read from this stream.
    DataOptInputStream bin = _call.getDataInputStream();

    switch (opnum)
    {

    // findSda with both arguments as serialized objects; the caller must send the key name first,
    // then the vendor.
    case 0:
      try
      {
        String r_cmp_keyname;
        Object obj_r_cmp_keyname;
        try
        {
            obj_r_cmp_keyname = p4_in.readObject();
            try
            {
              r_cmp_keyname = (String) obj_r_cmp_keyname;
            }
            catch(ClassCastException ex)
            {
              // When the object read is not directly a String, the object broker's narrow is asked
              // to convert it to one.
              r_cmp_keyname = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj_r_cmp_keyname,String.class);
            }
        }
        catch(java.io.IOException  ex)
        {
          throw ex;
        }
        String r_cmp_vendor;
        Object obj_r_cmp_vendor;
        try
        {
            obj_r_cmp_vendor = p4_in.readObject();
            try
            {
              r_cmp_vendor = (String) obj_r_cmp_vendor;
            }
            catch(ClassCastException ex)
            {
              r_cmp_vendor = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj_r_cmp_vendor,String.class);
            }
        }
        catch(java.io.IOException  ex)
        {
          throw ex;
        }
        Sda ret_obj_2 = explorerImpl.findSda(r_cmp_keyname, r_cmp_vendor);

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        // The result is written as a single object, and flush pushes it back to the caller before
        // returning.
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

    // findSda with both Strings sent as raw UTF-8 byte arrays rather than serialized objects, in
    // the same order as opnum 0.
    case 1:
      try
      {
        String r_cmp_keyname;

        // A length of -1 yields null and passes null to findSda, while 0 yields an empty array
        // that decodes to "".
        byte[] bytes_r_cmp_keyname = readByteArray(bin);

        if (bytes_r_cmp_keyname == null)
        {
          r_cmp_keyname = null;
        }
        else
        {
          try{
            r_cmp_keyname = new String(bytes_r_cmp_keyname, "UTF-8");
          } catch (UnsupportedEncodingException uee) {
            // The checked UnsupportedEncodingException is turned into the unchecked
            // UnsupportedCharsetException, which ends the call.
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }

        String r_cmp_vendor;

        byte[] bytes_r_cmp_vendor = readByteArray(bin);

        if (bytes_r_cmp_vendor == null)
        {
          r_cmp_vendor = null;
        }
        else
        {
          try{
            r_cmp_vendor = new String(bytes_r_cmp_vendor, "UTF-8");
          } catch (UnsupportedEncodingException uee) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        Sda ret_obj_2 = explorerImpl.findSda(r_cmp_keyname, r_cmp_vendor);

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

    // find takes one SearchCriteria object and returns an Sdu array.
    case 2:
      try
      {
        SearchCriteria r_searchCriteria;
        Object obj_r_searchCriteria;
        try
        {
            obj_r_searchCriteria = p4_in.readObject();
            try
            {
              r_searchCriteria = (SearchCriteria) obj_r_searchCriteria;
            }
            catch(ClassCastException ex)
            {
              r_searchCriteria = (SearchCriteria) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj_r_searchCriteria,SearchCriteria.class);
            }
        }
        catch(java.io.IOException  ex)
        {
          throw ex;
        }
        Sdu[] ret_obj_2 = explorerImpl.find(r_searchCriteria);

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

    // findSca with name then vendor as serialized objects, mirroring opnum 0.
    case 3:
      try
      {
        String r_sca_name;
        Object obj_r_sca_name;
        try
        {
            obj_r_sca_name = p4_in.readObject();
            try
            {
              r_sca_name = (String) obj_r_sca_name;
            }
            catch(ClassCastException ex)
            {
              r_sca_name = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj_r_sca_name,String.class);
            }
        }
        catch(java.io.IOException  ex)
        {
          throw ex;
        }
        String r_sca_vendor;
        Object obj_r_sca_vendor;
        try
        {
            obj_r_sca_vendor = p4_in.readObject();
            try
            {
              r_sca_vendor = (String) obj_r_sca_vendor;
            }
            catch(ClassCastException ex)
            {
              r_sca_vendor = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj_r_sca_vendor,String.class);
            }
        }
        catch(java.io.IOException  ex)
        {
          throw ex;
        }
        Sca ret_obj_2 = explorerImpl.findSca(r_sca_name, r_sca_vendor);

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

    // findSca with name then vendor as UTF-8 byte arrays, mirroring opnum 1.
    case 4:
      try
      {
        String r_sca_name;

        byte[] bytes_r_sca_name = readByteArray(bin);

        if (bytes_r_sca_name == null)
        {
          r_sca_name = null;
        }
        else
        {
          try{
            r_sca_name = new String(bytes_r_sca_name, "UTF-8");
          } catch (UnsupportedEncodingException uee) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }

        String r_sca_vendor;

        byte[] bytes_r_sca_vendor = readByteArray(bin);

        if (bytes_r_sca_vendor == null)
        {
          r_sca_vendor = null;
        }
        else
        {
          try{
            r_sca_vendor = new String(bytes_r_sca_vendor, "UTF-8");
          } catch (UnsupportedEncodingException uee) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        Sca ret_obj_2 = explorerImpl.findSca(r_sca_name, r_sca_vendor);

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

    // Opnums 5 and 6 run the same code, since findAll has no arguments to encode either way.
    case 5:
      try
      {


        Sdu[] ret_obj_2 = explorerImpl.findAll();

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

    case 6:
      try
      {


        Sdu[] ret_obj_2 = explorerImpl.findAll();

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4_out = _call.getOutputStream();
        p4_out.writeObject(ret_obj_2);
        p4_out.flush();
        return;
      }
      catch(Exception ex)
      {
        throw ex;
      }

      // An unknown opnum reads nothing, writes nothing to the output stream and returns normally.
      default:
      return;
    }
  }

  /**
   * Common p4 method
   * Reads byte array from P4ObjectInput
   *
   * @param  in P4ObjectInput
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    // Stays null unless a positive length is read.
    byte[] buffer = null;
    try {
      // The length prefix comes first and selects the outcome: -1 gives null, 0 gives an empty
      // array, and a positive value gives that many bytes.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) { // case when MyString is equal to new String("");
        return new byte[0]; // return an empty byte[]
      }
      // A negative length other than -1 skips this branch, and the method returns null as well.
      if (byteArrayLength > 0) {
        // The scratch buffer is the smaller of the length and READ_CHUNK_SIZE; for a length of
        // 20000 it holds 8192 bytes, and the loop asks for at most 8192, 8192, then 3616 bytes.
        byte[] chunk = new byte[Math.min(byteArrayLength, READ_CHUNK_SIZE)];
        ByteArrayOutputStream collected = new ByteArrayOutputStream(chunk.length);
        int remaining = byteArrayLength;
        while (remaining > 0) {
          // A read may return fewer bytes than requested, so the loop runs until remaining is
          // zero. Asking for no more than remaining leaves the bytes after this array in the
          // stream.
          int readed = in.read(chunk, 0, Math.min(remaining, chunk.length));
          if (readed == -1) {
            // A result of -1 before all declared bytes have arrived means the stream ended early.
            throw new EOFException("Unexpected end of stream while reading byte[] of length " + byteArrayLength);
          }
          collected.write(chunk, 0, readed);
          remaining -= readed;
        }
        buffer = collected.toByteArray();
      }
      return buffer;
    } catch (IOException ioe) {
      // Any IOException, including the EOFException above, is logged at debug level and as thrown,
      // then rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Common p4 method
   * Reads byte array from DataOptInputStream
   *
   * @param  in DataOptInputStream
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    // Same algorithm and wire format as the P4ObjectInput overload; dispatch uses this one for
    // opnums 1 and 4.
    byte[] buffer = null;
    try {
      // Length prefix: -1 gives null, 0 gives an empty array, and a positive value is read in
      // chunks below.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) { // case when MyString is equal to new String("");
        return new byte[0]; // return an empty byte[]
      }
      if (byteArrayLength > 0) {
        byte[] chunk = new byte[Math.min(byteArrayLength, READ_CHUNK_SIZE)];
        ByteArrayOutputStream collected = new ByteArrayOutputStream(chunk.length);
        int remaining = byteArrayLength;
        while (remaining > 0) {
          // Partial reads are collected until the declared length is complete, and a -1 before
          // then raises EOFException.
          int readed = in.read(chunk, 0, Math.min(remaining, chunk.length));
          if (readed == -1) {
            throw new EOFException("Unexpected end of stream while reading byte[] of length " + byteArrayLength);
          }
          collected.write(chunk, 0, readed);
          remaining -= readed;
        }
        buffer = collected.toByteArray();
      }
      return buffer;
    } catch (IOException ioe) {
      // Logged, then rethrown to dispatch, which lets it propagate out of the call.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  /**
   * Common p4 method
   * Writes byte array of DataOptOutputStream
   *
   * @param  out DataOptOutputStream
   * @param data byte[]
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    // Writes the format readByteArray expects: -1 for null, 0 with no payload for an empty array,
    // and otherwise the length followed by every byte. For example, a 3-byte array becomes the int
    // 3 and then those 3 bytes.
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        // Work around for MyString is equal to new String("");
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      // Write failures are logged the same way as read failures and then rethrown.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  /**
   * Common p4 method
   * Writes byte array of P4ObjectOutput
   *
   * @param  out P4ObjectOutput
   * @param data byte[]
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    // Same encoding as the DataOptOutputStream overload, written to a P4ObjectOutput.
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        // Work around for MyString is equal to new String("");
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
