package com.sap.engine.tools.library;

import java.util.StringTokenizer;

/**
 * One line of a library file: three fields separated by white space, as the ternaries write them
 * back ("first second third"). The third field holds a list of names separated by ';' (the jars of
 * a "library" entry, an absolute one marked by a leading '!').
 */
public class TernaryTuple {

	private String first;
	private String second;
	private String third;

	/**
	 * Reads the three fields of a line; the third is the rest of the line after the second field.
	 * @throws FormatException when the line has fewer than three fields
	 */
	public TernaryTuple(String line) throws FormatException {
		String rest = line.trim();
		int end = endOfField(rest);
		first = rest.substring(0, end);
		rest = rest.substring(end).trim();
		end = endOfField(rest);
		second = rest.substring(0, end);
		third = rest.substring(end).trim();
		if (first.length() == 0 || second.length() == 0 || third.length() == 0) {
			throw new FormatException("Invalid entry format: " + line);
		}
	}

	private static int endOfField(String text) {
		int i = 0;
		while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
			i++;
		}
		return i;
	}

	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}

	public String getThird() {
		return third;
	}

	/**
	 * The names of the third field.
	 */
	public String[] parseThird() {
		StringTokenizer tokens = new StringTokenizer(third, ";");
		String[] elements = new String[tokens.countTokens()];
		for (int i = 0; i < elements.length; i++) {
			elements[i] = tokens.nextToken().trim();
		}
		return elements;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TernaryTuple)) {
			return false;
		}
		TernaryTuple other = (TernaryTuple) obj;
		return first.equals(other.first) && second.equals(other.second) && third.equals(other.third);
	}

	public int hashCode() {
		return (first + " " + second + " " + third).hashCode();
	}

	public String toString() {
		return first + " " + second + " " + third;
	}

}
