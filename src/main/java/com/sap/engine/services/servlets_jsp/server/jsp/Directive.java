/*
 * Parses the text of a JSP directive into a name and a table of attribute pairs. The constructor
 * moves one index through the source: it skips leading whitespace, reads the name up to the next
 * whitespace, then reads a key, an '=' and a quoted value for each attribute. Scanning stops at
 * the end of input, or at a '/' where a key would start. getName and getElements only read those
 * results.
 */
package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.services.servlets_jsp.server.jsp.exceptions.ParseException;

import java.util.Hashtable;

public class Directive {
  private boolean doubleQuoted = true;
  private String directiveName;
  private Hashtable elements;


  public Directive(String directiveSrc) throws ParseException {
    // A trailing space is appended so that the directive name is always followed by whitespace.
    directiveSrc = directiveSrc.concat(" ");
    int pos=0;
    char[] dn;
    char[] el_name;
    char[] el_value;
    String name = null;
    String value = null;
    elements = new Hashtable();
    // Runs once; if only whitespace follows the name, the constructor returns with elements left
    // empty.
    while( true ) {
      while ( Character.isWhitespace(directiveSrc.charAt(pos)) ) {
	if (pos >= directiveSrc.length() - 1) return;
	pos++;
      }
      dn = new char[ directiveSrc.length() ];
      int f= 0;
      while ( ! Character.isWhitespace(directiveSrc.charAt(pos)) ) {
	dn[f] = directiveSrc.charAt(pos);
	pos++;
	f++;
      }
      directiveName = String.valueOf(dn, 0, f);
      while ( Character.isWhitespace(directiveSrc.charAt(pos)) ) {
	if (pos >= directiveSrc.length() - 1) return;
	pos++;
      }
      break;
    }

    while( true ) {
      if (pos >= directiveSrc.length()) {
	break;
      }
      // A '/' here ends parsing, so the closing "/>" of a tag is skipped.
      if (directiveSrc.charAt(pos) == '/') { //'/>'
	break;
      }
      el_name = new char[ directiveSrc.length() ];
      int f = 0;
      // Keys end at a quote, '=', space, tab or newline; other whitespace, such as a carriage
      // return, stays in the key.
      while ( isKey(directiveSrc.charAt(pos)) ) {
	el_name[f] = directiveSrc.charAt(pos);
	pos++;
	f++;
      }
      name = String.valueOf(el_name, 0, f);
      while ( Character.isWhitespace(directiveSrc.charAt(pos)) ) {
	pos++;
      }
      // A key not followed by '=' (after optional whitespace) raises ParseException.
      if ( directiveSrc.charAt(pos) == '=' ) {
	pos++;
      } else {
	throw new ParseException("servlet_jsp_0053", new Object[]{"="});
      }
      while ( Character.isWhitespace(directiveSrc.charAt(pos)) ) {
	pos++;
      }
      if (directiveSrc.charAt(pos) == '"') { //'"'
	doubleQuoted = true;
      } else if (directiveSrc.charAt(pos) == '\'') { // '\''
	doubleQuoted = false;
      } else {
	throw new ParseException("servlet_jsp_0053", new Object[]{"\""});
      }
      pos++;
      el_value = new char[ directiveSrc.length() ];
      f = 0;
      // an escaped double quote overwrites the backslash in front of it
      if (doubleQuoted) {
	// A double quote after a backslash does not end the value and overwrites the backslash already
	// copied, so the source a\"b is stored as a"b.
	while (directiveSrc.charAt(pos) != '"' || (directiveSrc.charAt(pos) == '"' && directiveSrc.charAt(pos-1) == '\\')) {
	  if ( directiveSrc.charAt(pos) == '"' && directiveSrc.charAt(pos-1) == '\\' ) {
	    el_value[f-1] = directiveSrc.charAt(pos);
	    pos++;
	    continue;
	  }
	  el_value[f] = directiveSrc.charAt(pos);
	  f++;
	  pos++;
	}
      } else {
	while (directiveSrc.charAt(pos) != '\'') {
	  if ( directiveSrc.charAt(pos) == '"' && directiveSrc.charAt(pos-1) == '\\' ) {
	    el_value[f-1] = directiveSrc.charAt(pos);
	    pos++;
	    continue;
	  }
	  el_value[f] = directiveSrc.charAt(pos);
	  f++;
	  pos++;
	}
      }
      pos++;
      value = String.valueOf(el_value, 0, f);
      // A repeated key replaces the value stored for it earlier.
      elements.put(name, value);
      if (pos >= directiveSrc.length() - 1) break;
      // Skips whitespace after a value; a '/' then ends parsing, and any other character starts
      // the next key.
      while (true) {
	if ( ! Character.isWhitespace(directiveSrc.charAt(pos)) ) {
	  if (directiveSrc.charAt(pos) == '/') { //'/>'
	    return;
	  } else {
	    break;
	  }
	}
	pos++;
	if (pos >= directiveSrc.length() - 1) return;
      }
    }
  }

  public String getName() {
    return directiveName.trim();
  }

  public Hashtable getElements() {
    return elements;
  }

  private boolean isKey(char ss) {
    return (ss != '"' && ss != '\'' && ss != ' ' && ss != '\n' && ss != '\t' && ss != '=');
  }

}
