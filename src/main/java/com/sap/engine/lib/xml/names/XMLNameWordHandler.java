package com.sap.engine.lib.xml.names;

/**
 * Receives the words of an XML name as they are found: start() before the first word, word() for
 * each word as the characters ch[from] up to but not including ch[upto], end() after the last.
 */
public interface XMLNameWordHandler {

  void start();

  void word(char[] ch, int from, int upto);

  void end();
}
