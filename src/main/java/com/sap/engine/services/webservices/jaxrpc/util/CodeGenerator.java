/*
 * Builds generated source text in a growing buffer, indenting each line by the current nesting
 * depth and replacing $name$ placeholders with values registered beforehand. Callers open and
 * close nested blocks with startSection and endSection, which add or strip one indent unit of
 * indentSize spaces, and write through addLine, add, addIndent and addNewLine; toString returns
 * everything written so far. All text given to addLine or add passes through reEscapeString, so
 * each $name$ in it must be registered before the write, and $$ yields one dollar sign. The clear
 * methods reset the buffer, depth and registered names so an instance can be reused.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import com.sap.engine.lib.xml.SystemProperties;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Class used for generating code in JAX-RPC implementation
 */
public class CodeGenerator {

  public static final int INDENT_TAB_SIZE = 2;
  public static final String END_LINE = SystemProperties.getProperty("line.separator");
  public static final char SEPARATOR = '$';  

  private String indentRepresentation;
  private int indentSize;
  private StringBuffer bufer;
  private String currentIndent;
  private int sectionNumber;
  private Hashtable replaceMapping;

  /**
   * Appends another code generator's content to this code generator
   */
  public void append (CodeGenerator other) {
    String content = other.toString();
    // Each line of the other content is re-added under this generator's current indent and goes
    // through placeholder replacement again; StringTokenizer treats every separator character as a
    // delimiter and skips empty tokens, so blank lines are not carried over.
    StringTokenizer tokenizer = new StringTokenizer(content, END_LINE);
    while (tokenizer.hasMoreElements()) {
      addLine(tokenizer.nextToken());
    }
  }

  public CodeGenerator() {
    indentSize = INDENT_TAB_SIZE;
    indentRepresentation = getIndent(indentSize);
    bufer = new StringBuffer();
    sectionNumber = 0;
    currentIndent = "";
    replaceMapping = new Hashtable();
  }

  public CodeGenerator(int size) {
    indentSize = size;
    indentRepresentation = getIndent(indentSize);
    bufer = new StringBuffer();
    sectionNumber = 0;
    currentIndent = "";
    replaceMapping = new Hashtable();
  }

  public void clear(int size) {
    indentSize = size;
    indentRepresentation = getIndent(indentSize);
    bufer.setLength(0);
    sectionNumber = 0;
    currentIndent = "";
    replaceMapping.clear();
  }

  public void clear() {
    indentSize = INDENT_TAB_SIZE;
    indentRepresentation = getIndent(indentSize);
    bufer.setLength(0);
    sectionNumber = 0;
    currentIndent = "";
    replaceMapping.clear();
  }

  private String getIndent(int size) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i<size; i++) {
      result.append(" ");
    }
    return result.toString();
  }

  private void shiftUpIndent() {
    currentIndent = indentRepresentation + currentIndent;
  }
  private void shiftDownIndent() {
    // Removes one indent unit from the front; endSection calls this only while the depth is above
    // zero, so the string is at least indentSize long here.
    currentIndent = currentIndent.substring(indentSize);
  }

  public void startSection() {
    sectionNumber++;
    shiftUpIndent();
  }

  public void endSection() {
    if (sectionNumber>0) {
      sectionNumber--;
      shiftDownIndent();
    } else {
      System.err.println(" CodeGenerator Warning ! Incorrect section allignment !");
    }
  }

  public int getSectionCount() {
    return sectionNumber;
  }

  public void addLine(String line) {
    bufer.append(currentIndent).append(reEscapeString(line)).append(END_LINE);
  }

  public void addLine() {
    bufer.append(END_LINE);
  }

  public void addIndent() {
    bufer.append(currentIndent);
  }

  public void addNewLine() {
    bufer.append(END_LINE);
  }

  public void add(String line) {
    bufer.append(reEscapeString(line));
  }

  public void addComment(String line) {
    addLine("// " + line);
  }

  public String toString() {
    return bufer.toString();
  }

  public void registerName(String key, String value) {
    // Keys containing the separator are rejected because reEscapeString splits text on it and
    // could never isolate such a key.
    if (key.indexOf(SEPARATOR) != -1) {
      throw new IllegalArgumentException(" Can not regisrer name containing '" + SEPARATOR + "' in code generator !");
    }
    replaceMapping.put(key, value);
  }

  public boolean isRegistered(String key) {
    if (replaceMapping.get(key) != null) {
      return true;
    }
    return false;
  }

  public void unRegisterName(String key) {
    replaceMapping.remove(key);
  }

  private String reEscapeString(String orig) {
    StringBuffer result = new StringBuffer();
    StringTokenizer tok = new StringTokenizer(orig, "" + SEPARATOR, true);
    boolean openEscape = false;
    String token = null;
    String internalToken = null;
    String content = null;
    // Tokens keep the separators: text between a pair of '$' is looked up as a key, an empty pair
    // gives one '$', and an unknown key throws IllegalArgumentException. For " x $$ $ready$ " with
    // ready mapped to RATATR, the result is " x $ RATATR ".
    while (tok.hasMoreTokens()) {
      token = tok.nextToken();
      if (token.equals("" + SEPARATOR)) {
        if (openEscape) {
          if (internalToken == null) {
            result.append(SEPARATOR);
            openEscape = false;
            continue;
          } else {
            content = (String) replaceMapping.get(internalToken);
            if (content == null) {
              throw new IllegalArgumentException("Code Generator can not replace '"+ internalToken + "'");
            } else {
              result.append(content);
            }
          }
          openEscape = false;
        } else {
          openEscape = true;
          internalToken = null;
        }
        continue;
      } // if separator
      if (openEscape) {
        internalToken = token;
      } else {
        result.append(token);
      }
    }
    // An unclosed placeholder at the end is kept as written, so "a $b" stays "a $b".
    if (openEscape) {
      result.append(SEPARATOR);
      if (internalToken != null) {
        result.append(internalToken);
      }
    }
    return result.toString();
  }

  public static void main (String[] args) {
    CodeGenerator cg = new CodeGenerator();
    cg.registerName("ready", "RATATR");
    System.out.println(cg.reEscapeString(" dieideihdei $$ $ready$ "));
  }

  public String getValue(String key) {
    return (String) replaceMapping.get(key);
  }

}
