/*
 * Prints the words it receives to standard output as one parenthesized line: start writes "( ",
 * word prints characters from index from up to, but not including, upto in double quotes, and end
 * writes ")" plus a newline, so calls must come in that order.
 */
package com.sap.engine.lib.xml.names;

public final class XMLNameWordHandlerImpl1 implements XMLNameWordHandler {
  
  //=========================================================== 
  // callbacks
  //=========================================================== 
  
  public void start() {
    System.out.print("( "); 
  } // start()

  public void word(char[] ch, int from, int upto) {
    System.out.print('"');
    for (int i=from; i<upto; i++)
      System.out.print(ch[i]);
    System.out.print("\" ");
  } // word()
  
  public void end() {
    System.out.println(")"); 
  } // end()
} // class XMLNameWordHandlerImpl1
