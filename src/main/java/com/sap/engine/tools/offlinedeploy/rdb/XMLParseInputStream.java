package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Stream that substitutes ${key} variables line by line while the XML is read.
 */
public class XMLParseInputStream extends FilterInputStream {
  private BufferedReader br = null;
  
  private Properties variables = null;
  
  private byte[] buf = null;
  private int pos = 0;
  
  private String zipEntryName;
  private OfflineComponentDeployImpl deployImpl;
  
  public XMLParseInputStream(InputStream inputStream, Properties variables, String zipEntryName, OfflineComponentDeployImpl deployImpl) {
    super(inputStream);
    this.variables = variables;
    this.zipEntryName = zipEntryName;
    this.deployImpl = deployImpl;
    br = new BufferedReader(new InputStreamReader(in));
  }

  public int read() throws IOException {
    return getNextByte();
  }
  
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (length < 0) {
      throw new IndexOutOfBoundsException();
    }
    int count = 0;
    int index = 0;
    int value;
    // Loops up to buffer.length rather than offset+length; count stops it after length bytes.
    // Returns -1 only when nothing was read.
    while (index < buffer.length) {
      if (count >= length) {
        if (index == 0) {
          index = -1;
        }
        break;
      }
      value = read();
      if (value != -1) {
        buffer[index + offset] = (byte)value;
      } else {
        if (index == 0) {
          index = -1;
        }
        break;
      }
      count++;
      index++;
    }
    return index;
  }
  
  /**
   * Returns next byte if exists and -1 if no such byte
   * @return next file byte
   * @throws IOException - internal exception
   */
  private synchronized int getNextByte() throws IOException {
    // -2 means a byte is still waiting in buf; -1 means the end of the input.
    int res = -2;
    if (buf == null) {
      res = readNext();
    }
    if (buf != null && pos == buf.length) {
      res = readNext();
    }
    if (res != -1) {
      res = buf[pos] & 0xFF;
      pos++;
    }    
    return res;
  }
  
  /**
   * Reads next line from the xml file and extends it with the new line characters. After that substitutes all variables
   * that appear in the line  
   * @return 0 if a line was read and -1 on EOF
   * @throws IOException - internal Exception
   */
  private int readNext() throws IOException {
    String s = br.readLine();
    if (s == null) {
      return -1;
    }
    StringBuffer line = new StringBuffer(s);
    // Every line, the last included, ends with CRLF, whatever line ending the source used.
    line.append("\r\n");
    line = substituteTags(line);
    // Bytes use the platform default charset, as does the reader in the constructor.
    buf = line.toString().getBytes();
    pos = 0;
    return pos;
  }
  
  
  /**
   * Substitutes every variable that appears in the line with the according property - if a variable does not have an
   * according property it is left as it is
   * @param line - the line to substitute in
   * @return line - with the replaced properties
   */
  private StringBuffer substituteTags(StringBuffer line) {
    String tagKey;
    String tag;
    int position;
    for (Enumeration keys = variables.keys(); keys.hasMoreElements(); ) {
      tag = new StringBuffer("${").append(tagKey = (String) keys.nextElement()).append("}").toString();
      // Rescans from the start after each replacement, so a value that contains its own tag
      // repeats forever.
      while ((position = line.toString().indexOf(tag)) != -1) {
        if (deployImpl.isSystemSubstitutionVariable(tag)) {
          deployImpl.addToWarningBuffer(
            new StringBuffer("File ").append(zipEntryName).append(" uses forbidden system substitution variable ").
              append(tag).append(".\n").toString());
          // A forbidden variable is left in the line unchanged; a warning is added and the scan
          // moves to the next key.
          break;
        } else if (tag.equals("${com.sap.datasource.default}")) {
          // The default datasource variable is kept unreplaced in data-source-aliases.xml without
          // any warning; every other file also gets a warning.
          if (this.isDatasourceXML()) {
            break;
          } else {
            deployImpl.addToWarningBuffer(
              new StringBuffer("File ").append(zipEntryName).append(" uses forbidden system substitution variable ").
                append(tag).append(".\n").toString());
            break;
          }
        } else {
          line.replace(position, position + tag.length(), variables.getProperty(tagKey));
        }
      }
    }
    return line;
  }
  
  private boolean isDatasourceXML() {
    String name;
    // Compares only the part after the last '/', so the file matches in any folder.
    int index = zipEntryName.lastIndexOf('/');
    if (index != -1) {
      name = zipEntryName.substring(index + 1);
    } else {
      name = zipEntryName;
    }
    return name.equals("data-source-aliases.xml");
  }
}
