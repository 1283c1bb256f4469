package com.sap.miniapps.graphics;

/**
 * This class splits a char array into segments which
 * start at the end of the previous delimiter and end at the
 * occurrence of the next delimiter. It does not create a copy
 * of the char array. Only upon split the actual copy of the
 * segment is made.
 */
public class Parser {
  
  /**
   * Version string for CVS/perforce
   */
  public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/Parser.java#2 $";
  
	private char[] delimiter;
	private char[] chars;
	private int currentPosition;
	private boolean endsWithDelimiter = true;
	
	public Parser(final String value, final String delimiter) {
	  this(value.toCharArray(), delimiter);
	}
	
	public Parser(final char[] value, final String delimiter) {
		
		if(delimiter == null) {
			throw new IllegalArgumentException("null argument");
		}
		
		this.chars = value;
		this.delimiter = delimiter.toCharArray();
		
		// An empty delimiter is rejected because matching indexes delimiter[0].
		if(this.delimiter.length == 0) {
			throw new IllegalArgumentException("empty delimiter");
		}
		
    // Input shorter than the delimiter is one whole token.
    if(this.chars.length < this.delimiter.length) {
      currentPosition = 0;
      endsWithDelimiter = false;
      return;
    }
		
		// Skips a leading delimiter so the first token does not come out empty.
		currentPosition = this.delimiter.length;
		for(int i = 0 ; i < this.delimiter.length; i++) {
			if (this.chars[i] != this.delimiter[i]) {
				currentPosition = 0;
				break;
			}
		}
		
		// A trailing delimiter means the text after the last match is not a token.
		for(int i = 0 ; i < this.delimiter.length; i++) {
			if (this.chars[this.chars.length - this.delimiter.length + i] != this.delimiter[i]) {
				endsWithDelimiter = false;
				break;
			}
		}
	}
	
	/**
	 * More is not counted between delimiters
	 * 
	 * @return number of tokens
	 */
	public int countTokens() {
				
		int tokens = 0;
		int pos = 0;
		for (int i = currentPosition ; i < chars.length; i++) {
			// On mismatch, matching resumes one char after the start of the partial match,
			// so overlapping partial matches like "aab" for delimiter "ab" are found.
			if(chars[i] == delimiter[pos]) { 
				pos++;
				if(pos == delimiter.length) {
					tokens++;
					pos = 0;
				}
			}
			else {
				i -= pos;
				pos = 0;
			}
		}
		
		if(!endsWithDelimiter && currentPosition < chars.length) {
			tokens++;
		}
		
		return tokens;
	}
	
	/**
	 * Retrieve next token
	 *
	 * @return next token, or null if there is none
	 */
	public char[] nextToken() {
		
		// Also reached when the input is exactly the delimiter, giving no tokens.
		if(currentPosition == chars.length) {
			return null;
		}
		
		int pos = 0;
		for (int i = currentPosition ; i < chars.length; i++) {
			if(chars[i] == delimiter[pos]) { 
				pos++;
				if(pos == delimiter.length) {
					// Token spans from currentPosition to just before the delimiter's first char.
					char[] result = new char[i - delimiter.length - currentPosition + 1];
					System.arraycopy(chars, currentPosition, result, 0, i - delimiter.length - currentPosition + 1);
					currentPosition = i + 1;
					return result;
				}
			}
			else {
				i -= pos;
				pos = 0;
			}
		}
		
		if(!endsWithDelimiter) {
      char[] result = new char[chars.length - currentPosition];
      System.arraycopy(chars, currentPosition, result, 0, chars.length - currentPosition);
      currentPosition = chars.length;
			return result;
		} 
		
		return null;
	}
}
