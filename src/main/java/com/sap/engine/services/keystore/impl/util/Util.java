/*
 * Builds and splits the byte messages used for keystore commands, loads alias/entry pairs from a
 * stream into a keystore view, and wraps certificate generation. createMessage writes a command id
 * byte followed by fields joined with the ';' SEPARATOR, and parseRequest splits a byte range at
 * that separator. loadView reads an alias, then passes the same stream to loadSingleEntry, which
 * decodes one entry with the EBSDKS coder and writes it through the keystore manager. The stream
 * position therefore carries state between the two methods.
 */
package com.sap.engine.services.keystore.impl.util;

import com.sap.engine.services.keystore.admin.cert.CertificateCoder;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreConstants;
import com.sap.engine.services.keystore.interfaces.KeyStoreEntryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.asn1.ObjectID;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Calendar;
import java.util.Properties;

public class Util implements KeyStoreConstants {

  /**
   * Records the positions of at most four separators, so a request splits into at most five parts;
   * later separators are not recorded and stay inside the last part's bytes.
   */
  public static byte[][] parseRequest(byte[] request, int offset, int length){
    int offsets[] = new int[4];
    offsets[0] = -1;
    offsets[1] = -1;
    offsets[2] = -1;
    offsets[3] = -1;
    int count = 0;

    for(int i = 0; i < length; i++){
      if(request[offset+i] == SEPARATOR && count < offsets.length){
        offsets[count++] = offset+i;
      }
    }

    byte result[][] = new byte[count+1][];

    if(count != 0) {
      int param_offset = offset;
      int param_length = 0;
      // Each part runs from just after the previous separator up to the next one, so for "ab;c"
      // the first part is "ab".
      for(int i = 0; i < count; i++){
        param_length = offsets[i] - param_offset;
        byte param[] = new byte[ param_length ];
        System.arraycopy(request, param_offset, param, 0, param_length);
        result[i] = param;
        param_offset = offsets[i] + 1;
      }
      param_length = length - offsets[count-1];
      byte param[] = new byte[param_length];
      System.arraycopy(request, param_offset, param, 0, param_length);
      result[count] = param;

    } else {
      byte param[] = new byte[length - offset + 1];

      System.arraycopy(request, offset, param,   0, length - offset + 1);
      result[0] = param;
    }

    return result;
  }

  public static byte[] createMessage(byte commandId) {
    return new byte[] {commandId};
  }

  /**
   * For createMessage(5, {'x','y'}) the result is {5,'x','y'}; no separator follows the command
   * id.
   */
  public static byte[] createMessage(byte commandID, byte[] command){
    byte[] message = new byte[command.length + 1];
    System.arraycopy(command, 0, message, 1, command.length);
    message[0] = commandID;
    return message;
  }

  /**
   * For command id 7 with "ab" and "c" the message is 1+2+1+1 = 5 bytes {7,'a','b',';','c'};
   * fields must not contain ';', or a split on SEPARATOR would cut them apart.
   */
  public static byte[] createMessage(byte commandId, byte[] bytesArr1, byte[] bytesArr2){
    int length1 = bytesArr1.length;
    int length2 = bytesArr2.length;

    byte[] message = new byte[1+length1+1+length2];

    message[0] = commandId;
    message[1+length1]  = SEPARATOR;

    System.arraycopy(bytesArr1, 0, message,   1, length1);
    System.arraycopy(bytesArr2, 0, message,   1+length1+1, length2);

    return message;
  }

  public static byte[] createMessage(byte commandId,byte[] bytesArr1, byte[] bytesArr2, byte[] bytesArr3){
    int length1 = bytesArr1.length;
    int length2 = bytesArr2.length;
    int length3 = bytesArr3.length;

    byte[] message = new byte[1+length1+1+length2+1+length3];

    message[0] = commandId;
    message[1+length1]  = SEPARATOR;
    // The second separator comes after the id byte, the first field, the first separator and the
    // second field.
    message[1+length1+length2+1] = SEPARATOR;

    System.arraycopy(bytesArr1, 0, message, 1, length1);
    System.arraycopy(bytesArr2, 0, message, 1+length1+1, length2);
    System.arraycopy(bytesArr3, 0, message, 1+length1+1+length2+1, length3);

    return message;
  }

  /**
   * Decodes with the platform default charset, unlike ASCIIHelper's fixed ISO-8859-1 table, so
   * non-ASCII bytes can decode differently on different hosts.
   */
  public static String byteArrToString(byte bytes[], int offset, int length) {
    return new String(bytes, offset, length);
  }

  public static String byteArrToString(byte bytes[]) {
    return new String(bytes);
  }

  public static byte[] stringToByteArr(String str) {
    return str.getBytes();
  }


  /**
   * Keeps reading alias/entry pairs while available() reports bytes; each decode must consume
   * exactly its own entry so the next read starts at the following alias.
   */
  public static void loadView(String keystoreView, InputStream stream, AbstractKeystoreManager keystoreManager) throws IOException{
    String name = null;
    char ch = 0;

    while(stream.available() > 0){
      name = "";
      // Each byte is widened to a char on its own, so the alias is not decoded as multi-byte text;
      // a read() of -1 ends the alias as (char)-1.
      ch = (char)stream.read();
      // the alias is everything up to '=', followed by the encoded entry
      while(ch != (char) -1 && ch != '=') {
        name += ch;
        ch = (char)stream.read();
      }

      try{
        loadSingleEntry(keystoreView, stream, name, keystoreManager);
      } catch(Exception e) {
        // Any decode or write failure stops the whole load and is rethrown as an IOException that
        // names the alias.
        throw new IOException("Cannot load credential entry["+name+"]: " + e);
      }

    }

  }


  private static void loadSingleEntry(String keystoreView, InputStream stream, String alias, AbstractKeystoreManager keystoreManager) throws IOException, KeyStoreException {
    KeyStoreSpiEntry entry = null;
    KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder("EBSDKS");
    // Resets the shared static coder properties to an empty set before decoding, so settings left
    // by an earlier caller do not reach this decode.
    KeyStoreEntryCoder.setProperties(new Properties());
    entry = coder.decode(stream);
    // A null decode result writes nothing for this alias.
    if (entry != null) keystoreManager.writeEntry(keystoreView, alias, entry);
  }

  public static void generateKeiPair( final KeyStore readKeystore, final String caKeyPairName, final KeyStore writeKeystore, final String destinationKeyPairName, final String algName, final int keySize, final Calendar validityStartDate, final Calendar validityEndDate, final Object[][] subjectValues, final boolean certificateSave) throws Exception{
    try {
      final CertificateCoder certCoder = new CertificateCoder(readKeystore, writeKeystore, algName, keySize,validityStartDate, validityEndDate);
      certCoder.storeCertificate(certificateSave);

      certCoder.setCAAlias(caKeyPairName);
      certCoder.setAlias(destinationKeyPairName);

      // Each row of subjectValues is a pair: element 0 is cast to ObjectID, so any other type
      // throws ClassCastException, and element 1 is its value.
      for (int i = 0; i < subjectValues.length; i++) {
        certCoder.assertSubjectValue((ObjectID)subjectValues[i][0], subjectValues[i][1]);
      }

      // Runs last, after the coder has received the save flag, both aliases and all subject
      // values.
      certCoder.generateSignature();
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * Captures the printStackTrace output in memory and returns it as a String decoded with the
   * default charset.
   */
  public static final String getStackTrace(Throwable t) {
      ByteArrayOutputStream ostr = new ByteArrayOutputStream();
      t.printStackTrace(new PrintStream(ostr));
      return ostr.toString();
  }
}
