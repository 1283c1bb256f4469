package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

public class Position {

	int line, linePos;

	/**
	 * Stores the values exactly as given; no range check is made on either coordinate.
	 */
	public Position(int line, int linePos) {
		this.line = line;
		this.linePos = linePos;
	}

	/**
	 * Used for diagnostics only, e.g. line 3, column 7 gives "Position(3, 7)".
	 */
	public String toString() {
		return "Position(" + line + ", " + linePos + ")";
	}

	/**
	 * Returns the line.
	 *
	 * @return int
	 */
	public int getLine() {
		return line;
	}

	/**
	 * Returns the linePos.
	 *
	 * @return int
	 */
	public int getLinePos() {
		return linePos;
	}
	
	
}
