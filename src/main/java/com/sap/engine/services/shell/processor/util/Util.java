/*
 * Static helpers for the shell processor: unescaping quoted strings, evaluating binary expressions
 * into strings, padding text to fixed widths and laying it out in columns, reading a masked
 * password, and finding a file along a search path. formatString and addFormatString do the
 * padding for showProcess and both stringFormater overloads. calculate exchanges all values as
 * strings, with the TRUE, FALSE and ERROR strings from Constants as its logical and failure
 * results.
 */
package com.sap.engine.services.shell.processor.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Contains static methods needed from the classes in the <code>processor</code> package 
 */
public class Util {
	/**
	 * Widths that showProcess pads or cuts the id and the name to.
	 */
	public static final int PROCESS_ID_LENGTH = 5;
	public static final int PROCESS_NAME_LENGTH = 25;	
	 /**
	  *  Returns String, but does not ignore <code>Escape sequences</code>.
	  */
	public static String getStringFromEscape(String input) {
		// Remove "\"" symbols
		input = input.trim().substring(1, input.trim().length() - 1);

		StringBuffer retval = new StringBuffer();

		char ch;

		for (int i = 0; i < input.length(); i++) {
			ch = input.charAt(i);

			// A backslash consumes the following character: the quoted input a\tb becomes a, a tab
			// and b, and an unrecognised escape such as \q yields just q.
			if (ch == '\\') {
				ch = input.charAt(++i);

				if (ch == 'b') {
					retval.append('\b');
				} else if (ch == 't') {
					retval.append('\t');
				} else if (ch == 'n') {
					retval.append('\n');
				} else if (ch == 'f') {
					retval.append('\f');
				} else if (ch == 'r') {
					retval.append('\r');
				} else if (ch == '"') {
					retval.append('\"');
				} else if (ch == '\'') {
					retval.append('\'');
				} else if (ch == '\\') {
					retval.append('\\');
				} else {
					retval.append(ch);
				}
			} else {
				retval.append(ch);
			}
		}
		return retval.toString();

	}
    
	/* 
	 * Converts <code>Vector</code> to <code>String[]</code>
     *
	 * return
	 *     an empty array for null, otherwise the elements of the vector
	 */
	public static String[] vectorToString(Vector vec) {
	    if (vec == null) {
	        return new String[0];
	    }
		String[] res = new String[vec.size()];
		vec.copyInto(res);
		return res;
	}
   
	/**
	 * Calculate the expression
	 * 
	 * @param first
	 *            first number or string
	 * @param second
	 *            second number or string
	 * @param op
	 * 		      'AND' | 'OR' | '+' | '-' | '..' | '*' | '/' | '%' | '&lt;' | '&lt;=' | '&gt;' | '&gt;=' | '=' | '!='
	 * return 
	 *     "TRUE" || "FALSE" for logical operations and comparisons,
	 *     the result for arithmetic and concatenation, or "ERROR"
	 */
	public static String calculate(String first, String second, String op) {
		if (op == null || first == null || second == null) {
			return Constants.ERROR;
		}
		// The operator is trimmed and upper-cased, so "and", " Or " and "AND" all match; an
		// operator matching no branch falls through to ERROR.
		op = op.trim().toUpperCase();
		
		//&
		if (op.equals("AND")) {
			// Only an operand equal to TRUE ignoring case counts as true; any other string, ERROR
			// included, makes the result FALSE.
			if (!first.equalsIgnoreCase(Constants.TRUE)) {
				return Constants.FALSE;
			}
			if (!second.equalsIgnoreCase(Constants.TRUE)) {
				return Constants.FALSE;
			}
			return Constants.TRUE;
		}
	
		//|
		if (op.equals("OR")) {
			if (first.equalsIgnoreCase(Constants.TRUE)) {
				return Constants.TRUE;
			}
			if (second.equalsIgnoreCase(Constants.TRUE)) {
				return Constants.TRUE;
			}
			return Constants.FALSE;
		}
	
		//+
		if (op.equals("+")) {
			// Both operands must parse as int after trimming, otherwise the result is ERROR; "2" +
			// " 3" gives "5".
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				return String.valueOf(ai + bi);
			} catch (Exception ex) {
				return Constants.ERROR;
			}
		}
	
		//-
		if (op.equals("-")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				return String.valueOf(ai - bi);
			} catch (Exception ex) {
				return Constants.ERROR;
			}
		}
	
		//..
		if (op.equals("..")) {
			// Concatenation joins the untrimmed operands: "ab" .. "c" gives "abc".
			return first + second;
		}
	
		//*
		if (op.equals("*")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				return String.valueOf(ai * bi);
			} catch (Exception ex) {
				return Constants.ERROR;
			}
		}
	
		///
		if (op.equals("/")) {
			// Division truncates toward zero, and the ArithmeticException from a zero divisor is
			// caught as well, so "7" / "2" is "3" and "7" / "0" is ERROR.
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				return String.valueOf(ai / bi);
			} catch (Exception ex) {
				return Constants.ERROR;
			}
		}
	
		//%
		if (op.equals("%")) {
			// The remainder keeps the sign of the dividend: "-7" % "2" gives "-1".
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				return String.valueOf(ai % bi);
			} catch (Exception ex) {
				return Constants.ERROR;
			}
		}
	
		//<
		if (op.equals("<")) {
			// Comparisons are numeric when both sides parse as int; otherwise they fall back to
			// String.compareTo on the untrimmed operands. So "10" < "9" is FALSE, but "10x" < "9"
			// is TRUE because '1' sorts before '9'.
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				if (ai < bi) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			} catch (Exception ex) {
				if (first.compareTo(second) < 0) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			}
		}
	
		//<=
		if (op.equals("<=")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				if (ai <= bi) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			} catch (Exception ex) {
				if (first.compareTo(second) <= 0) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			}
		}
	
		//>
		if (op.equals(">")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				if (ai > bi) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			} catch (Exception ex) {
				if (first.compareTo(second) > 0) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			}
		}
	
		//>=
		if (op.equals(">=")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				if (ai >= bi) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			} catch (Exception ex) {
				if (first.compareTo(second) >= 0) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			}
		}
	
		//=
		if (op.equals("=")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				if (ai == bi) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			} catch (Exception ex) {
				// The fallback is exact, case-sensitive string equality, so "abc" = "ABC" is
				// FALSE, while " 5" = "5" is TRUE numerically.
				if (first.equals(second)) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			}
		}
	
		//!=
		if (op.equals("!=")) {
			try {
				int ai = Integer.parseInt(first.trim());
				int bi = Integer.parseInt(second.trim());
				if (ai != bi) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			} catch (Exception ex) {
				if (!first.equals(second)) {
					return Constants.TRUE;
				} else {
					return Constants.FALSE;
				}
			}
		}
		return Constants.ERROR;
	}
	
	/**
	 * Produces a 31-character line: the id in 5 columns, a space, then the name in 25, each padded
	 * with spaces or cut.
	 */
	public static String showProcess(String id, String name) {
		id = formatString(id, PROCESS_ID_LENGTH);
		name = formatString(name, PROCESS_NAME_LENGTH);
		return id + " " + name;
	}
    
	/**
	 * Lays the strings out left to right in columns of the given widths. A string longer than its
	 * column spans the following columns, each extra column adding its width plus 1 for the
	 * separating space.
	 */
	public static void stringFormater(String[] source, int[] col, int screenSize, OutputStream os) {
		PrintWriter pw = new PrintWriter(os, true);
        
		int colCount = col.length;
		int pos = 0;
		StringBuffer temp = new StringBuffer();
		int size;
		String next;
		
		for (int i = 0; i < source.length; i++) {
			size = col[pos];
			while (size < source[i].length()) {
				if ((++pos) < col.length) {
					size += col[pos] + 1;
				} else {
					// When the string is wider than all remaining columns the line is flushed and
					// the search restarts at column 0; a string wider than every column combined
					// is written whole on a line of its own.
					if (temp.length() == 0) {
						size = source[i].length();
						break;
					}
					pw.println(temp);
					temp = new StringBuffer();
					pos = 0;
				}
			}
			// next is padded to the combined width of the columns it spans: with widths 10, 10,
			// 10, a 15-character string starting at the second column takes 10 + 1 + 10 = 21
			// characters and fills the line.
			next = formatString(source[i], size);
			// If appending next would reach screenSize, the current line is printed first and next
			// opens a new one.
			if ((temp.length() + next.length()) >= screenSize) {
				pw.println(temp);
				temp = new StringBuffer();
				pos = 0;
			}
			temp.append(next);
			// After the last column the line is printed; otherwise one space separates this cell
			// from the next.
			if ((++pos) >= colCount) {
				pw.println(temp);
				temp = new StringBuffer();
				pos = 0;
			} else {
				temp.append(' ');
			}
		}
        
		// A partly filled last line is printed too.
		if (temp.length() > 0) {
			pw.println(temp);
		}
	}
	
	/**
	 * Builds screenSize / colSize equal columns and discards the remainder: a screen of 80 with
	 * columns of 30 gives 2 columns of 30.
	 */
	public static void stringFormater(String[] source, int screenSize, int colSize, OutputStream os) {
		int[] col = new int[screenSize / colSize];
		Arrays.fill(col, colSize);
		stringFormater(source, col, screenSize, os);
	}
	
	/**
	 * Returns source cut or space-padded to exactly size characters: "ab" with 5 gives "ab   ",
	 * with 1 gives "a".
	 */
	public static String formatString(String source, int size) {
		StringBuffer result = new StringBuffer(source);
		addFormatString(source, result, 0, size);
		return result.toString();
	}
	
	/**
	 * The field starts at destOffset. setLength cuts dest to destOffset + size characters or pads
	 * it with NUL characters, and the loop then overwrites everything from destOffset +
	 * source.length() onward with spaces. formatString passes a buffer already holding source with
	 * offset 0, so the appended second copy is cut off or blanked.
	 */
	public static void addFormatString(String source, StringBuffer dest, int destOffset, int size) {
		dest.append(source);
		dest.setLength(destOffset + size);
		for (int i = destOffset + source.length(); i < dest.length(); i++) {
			dest.setCharAt(i, ' ');
		}
	}
    
    /**
     * Prints the prompt and masks the echo with a CamouflageThread while one line is read byte by
     * byte. breakMask is called before returning on every path, including when reading throws.
     */
    public static String getPassword(InputStream is, OutputStream os, boolean isRemote) {
        PrintWriter pw = new PrintWriter(os, true);
        pw.println("Password:");
        CamouflageThread camouflage = new CamouflageThread(os, isRemote);
        camouflage.start();
        String res;
        try {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b = is.read();
            // null means the stream had already ended; a read error gives "", and carriage returns
            // are dropped, so "pw\r\n" yields "pw".
            if (b == -1) {
                res = null;
            } else {
                while (b != -1 && b != '\n') {
                    if (b != '\r') {
                        line.write(b);
                    }
                    b = is.read();
                }
                // The bytes are decoded with the platform default charset.
                res = line.toString();
            }
        } catch (Exception ex) {
            res = "";
        }
        camouflage.breakMask();
        return res;
    }
    
    /* Method: searchFile
     * Input: String fileName, String path
     * Output: File
     * Description: Searches for the file with name fileName and returns it.
     * In the given path (File.pathSeparator separated paths) is searched for the file.
     */
	public static File searchFile(String fileName, String path) throws IOException {
		StringTokenizer tokenizer = new StringTokenizer(path, File.pathSeparator, false);
		// The name is first tried as given, relative to the working directory or absolute.
		File file = new File(fileName);
		if (file.exists()) {
			return file;
		}
		String oneOfThePaths;
		int fromIndex;
		while (tokenizer.hasMoreTokens()) {
			oneOfThePaths = tokenizer.nextToken();
			// For each path entry, every prefix ending in a separator is tried before the entry
			// itself, so shallower directories win. On Unix the entry /opt/a/b tries /, /opt/,
			// /opt/a/ and finally /opt/a/b/ as the directory.
			fromIndex = oneOfThePaths.indexOf(File.separator);
			while (fromIndex != -1) {
				file = new File(oneOfThePaths.substring(0, fromIndex + 1) + fileName);
				if (file.exists()) {
					return file;
                }
				fromIndex = oneOfThePaths.indexOf(File.separator, fromIndex + 1);
			}
			file = new File(oneOfThePaths + File.separator + fileName);
			if (file.exists()) {
				return file;
            }
		}
		// If no candidate exists, an IOException without a message is thrown.
		throw new IOException();
	}
    
}
