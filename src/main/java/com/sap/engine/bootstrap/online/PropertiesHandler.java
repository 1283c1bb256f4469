/*
 * Reads a binary properties file, checks its MD5 digest, deserializes it into a Properties tree,
 * and then resolves computed values inside that tree. The file holds an int version, an extra 8
 * bytes when the version is below 4, then a length-prefixed serialized payload and a
 * length-prefixed digest. The payload is checked against the digest before it is deserialized.
 * Versions other than 4 are read as a HashMap and copied into Properties. substituteParameters
 * then walks the tree and replaces each ArrayList entry of expression string, type byte and flags
 * int with the result of EvalParser, while the static predicates decode the type and flags bit
 * masks.
 */
package com.sap.engine.bootstrap.online;

import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.io.hash.MD5Hash;
import com.sap.engine.system.SystemEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesHandler {
  /**
   * String.matches must match the whole string, so the leading and trailing ".*" let "${" followed
   * later by "}" appear anywhere in the value.
   */
  private static final String SUBSTITUTION_HAS_TO_BE_DONE = ".*\\$\\{.*\\}.*";
  /**
   * Same whole-string matching, for a "$eval{" followed later by "}" anywhere in the value.
   */
  private static final String EVAL_PARSING_HAS_TO_BE_DONE = ".*\\$eval\\{.*\\}.*";

  /**
   * Throws IOException when the file is longer than Integer.MAX_VALUE bytes or the digest does not
   * match; ClassNotFoundException comes from deserializing through the given loader. stdOutput
   * sends messages to the console instead of the Logger.
   */
  public static Properties getProperties(ClassLoader loader, String fileName, int versionToCheck, boolean stdOutput) throws IOException, ClassNotFoundException {
    int version = -1;
    byte[] data = null;
    byte[] readHash = null;
    boolean oldVersionFlag = false;
    // The path is resolved one level above the working directory, unless the node's own folder
    // holds the file (a dispatcher's, which the bootstrap writes there).
    File file = new File(fileName).isFile() ? new File(fileName) : new File(".." + File.separator + fileName);
    FileChannel channel = new RandomAccessFile(file, "r").getChannel();
    try {
      // The buffer size is an int, so a longer channel could not be held in one buffer.
      if (channel.size() > Integer.MAX_VALUE) {
        throw new IOException("The [" + fileName + "] file is too big. Check the file's consistency");
      }
      ByteBuffer buffer = ByteBuffer.allocateDirect((int) channel.size());
      // A single read may return fewer bytes than requested, so reading repeats until the buffer
      // is full.
      do {
        channel.read(buffer);
      } while (buffer.hasRemaining());
      // flip resets the position to 0 so the fields are read from the start of the file.
      buffer.flip();
      version = buffer.getInt();
      // Any version other than 4, older or newer, sets the old-format flag, so the payload is then
      // expected to be a HashMap.
      if (version != 4) {
        if (stdOutput) {
          SystemEnvironment.STD_OUT.println("   Properties are written with version [" + version + "] instead of [" + versionToCheck + "]");
        } else {
          Logger.log(400, "ASJ.boostrp.000023", "   Properties are written with version [{0}] instead of [{1}]", new Object[]{Integer.valueOf(version), Integer.valueOf(versionToCheck)});
        }
        oldVersionFlag = true;
      }
      if (version < 4) {
        if (stdOutput) {
          SystemEnvironment.STD_OUT.println("   Skipping redundant data");
        } else {
          Logger.log(400, "ASJ.boostrp.000024", "   Skipping redundant data");
        }
        buffer.getLong(); // skip 8 bytes
      }
      // Each block is an int length followed by that many bytes; a length larger than the
      // remaining bytes makes get throw BufferUnderflowException, and a negative length fails the
      // array allocation.
      int byteArrayLength = buffer.getInt();
      data = new byte[byteArrayLength];
      buffer.get(data);
      byteArrayLength = buffer.getInt();
      readHash = new byte[byteArrayLength];
      buffer.get(readHash);
    } finally {
      channel.close();
    }

    // The timer starts after the file is read, so the reported time covers only hashing and
    // comparison.
    long startTime = System.currentTimeMillis();
    MD5Hash hash = new MD5Hash();
    hash.init();
    hash.updateHash(data);
    byte[] calculatedHash = hash.getHash();
    // Arrays.equals compares contents, so a difference in length or in any byte rejects the file.
    if (Arrays.equals(readHash, calculatedHash)) {
      if (stdOutput) {
        SystemEnvironment.STD_OUT.println("   Checked the data for [" + (System.currentTimeMillis() - startTime) + "] ms");
      } else {
        Logger.log(300, "ASJ.boostrp.000159", "   Checked the data for [{0}] ms", new Object[]{Long.valueOf(System.currentTimeMillis() - startTime)});
      }
    } else {
      throw new IOException("Corrupted stream found while reading the properties");
    }

    PropertiesObjectInputStream ois = null;
    Properties props = null;

    try {
      ois = new PropertiesObjectInputStream(new ByteArrayInputStream(data), loader);
      // An old-format payload is a HashMap; putAll copies it into a new Properties, so callers get
      // the same type for both formats.
      if (oldVersionFlag) {
        HashMap map = (HashMap) ois.readObject();
        props = new Properties();
        props.putAll(map);
      } else {
        props = (Properties) ois.readObject();
      }
    } finally {
      // ois stays null if the constructor failed, for example on an unreadable stream header.
      if (ois != null) {
        ois.close();
      }
    }
    return props;
  }

  /**
   * kernelProperties maps each service to a Properties, and other top-level values are put back
   * unchanged. In a service, an ArrayList value holding expression String, Byte type and Integer
   * flags is replaced by the String from EvalParser, and a nested Properties is resolved
   * recursively; other values are left as they are.
   */
  public static void substituteParameters(Properties kernelProperties, ClassLoader loader) throws IllegalArgumentException {
    // Keys are copied to arrays so each loop runs over a fixed snapshot while entries are
    // rewritten.
    Object[] keys = kernelProperties.keySet().toArray();
    for (Object service : keys) {
      Object serviceProperties = kernelProperties.get(service);
      if (serviceProperties instanceof Properties) {
        Object[] propertyKeys = ((Properties)serviceProperties).keySet().toArray();
        for (Object propertyKey : propertyKeys) {
          Object value = ((Properties) serviceProperties).get(propertyKey);
          if (value instanceof ArrayList) {
            String key = (String)((ArrayList)value).get(0);
            byte type = ((Byte)((ArrayList)value).get(1)).byteValue();
            int flags = ((Integer)((ArrayList)value).get(2)).intValue();
            value = EvalParser.calculateEvalBasedExpression(key, type, flags, true, loader);
            ((Properties)serviceProperties).setProperty((String)propertyKey, (String)value);
          } else if (value instanceof Properties) {
            substituteParametersInNestedProperties((Properties)value, loader);
            ((Properties)serviceProperties).put(propertyKey, value);
          }
        }
      }
      kernelProperties.put(service, serviceProperties);
    }
  }

  /**
   * Unlike the top level, every value here that is not an ArrayList is cast to Properties and
   * recursed into; setProperty only replaces values of existing keys.
   */
  private static void substituteParametersInNestedProperties(Properties nestedProperties, ClassLoader loader) {
    for (Object nestedKey : nestedProperties.keySet()) {
      Object value = nestedProperties.get(nestedKey);
      if (value instanceof ArrayList) {
        String propertyValue = (String)((ArrayList)value).get(0);
        byte type = ((Byte)((ArrayList)value).get(1)).byteValue();
        int flags = ((Integer)((ArrayList)value).get(2)).intValue();
        value = EvalParser.calculateEvalBasedExpression(propertyValue, type, flags, true, loader);
        nestedProperties.setProperty((String)nestedKey, (String)value);
      } else {
        substituteParametersInNestedProperties((Properties)value, loader);
      }
    }
  }

  /**
   * Example: type 1 with flags 4 and value "$eval{x}" returns true, while type 0 with flags 4
   * returns false without looking at the value.
   */
  public static boolean needsEvalParsing(String value, byte type, int flags) {
    if (isCalculated(type, flags) || containsLink(flags)) {
      return value != null && value.matches(EVAL_PARSING_HAS_TO_BE_DONE);
    }
    return false;
  }

  /**
   * Flags bit 2 marks a parameterized value; for example, flags 6 with "a${b}" returns true.
   */
  public static boolean needsSubstitution(String value, int flags) {
    boolean parameterized = (flags & 2) == 2;
    if (parameterized) {
      return value != null && value.matches(SUBSTITUTION_HAS_TO_BE_DONE);
    }
    return false;
  }

  /**
   * With onlyFlags, value and type are ignored and any of flag bits 4, 2 or 8 is enough. Otherwise
   * the value must match a pattern, except that flag bit 8 alone returns true.
   */
  public static boolean needsAdditionalAction(String value, byte type, int flags, boolean onlyFlags) {
    if (onlyFlags) {
      return (flags & 4) == 4 || (flags & 2) == 2 || (flags & 8) == 8;
    } else {
      return needsSubstitution(value, flags) || needsEvalParsing(value, type, flags) || containsLink(flags);
    }
  }

  public static boolean isLongType(byte type) {
    return (type & 1) == 1;
  }

  /**
   * Type bit 1 marks long and bit 2 marks double; one of them plus flags bit 4 is required, so
   * type 2 with flags 4 is true and type 0 with flags 4 is false.
   */
  public static boolean isCalculated(byte type, int flags) {
    boolean doubleType = (type & 2) == 2;
    boolean longType = (type & 1) == 1;
    return (doubleType || longType) && (flags & 4) == 4;
  }

  public static boolean containsLink(int flags) {
    return (flags & 8) == 8;
  }

  /**
   * Flags bit 128 marks a value as online modifiable.
   */
  public static boolean isOnlineModifiable(int flags) {
    return (flags & 128) == 128;
  }

}
