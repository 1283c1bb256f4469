/*
 * Splits the first string of the argument vector with StringTokenizer and enumerates the tokens. A
 * second element, if present, supplies the delimiter characters, each of which separates tokens on
 * its own; otherwise whitespace is used.
 */
package com.sap.engine.services.shell.processor.node;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generator for "for x in : <string>;" statement
 */

public class TokenForGenerator implements Enumeration {
	
	protected StringTokenizer tokenizer;
	
	/**
	 * For the arguments "a,b;c" and ",;" the tokens are a, b and c; a null or empty vector gives
	 * no tokens.
	 */
	public TokenForGenerator(Vector args) {
		if (args != null && args.size() > 0) {
			if (args.size() > 1) {
				tokenizer = new StringTokenizer((String) args.elementAt(0), (String) args.elementAt(1));
			} else {
				tokenizer = new StringTokenizer((String) args.elementAt(0));
			}
		}
	}
	
	public Object nextElement() {
		if (tokenizer != null) {
			return tokenizer.nextToken();
		}
		return null;
	}

	public boolean hasMoreElements() {
		return tokenizer != null && tokenizer.hasMoreTokens();
	}

}
