/*
 * Wraps the default padded cell output in ANSI SGR escape sequences: a subclass picks an escape
 * string per value, that string is written before the cell, and a reset sequence follows it. Each
 * predefined color string is built by concatenating the prefix, one or more numeric codes joined
 * by semicolons, and the suffix.
 */
package com.sap.engine.lib.text.table;

import java.io.IOException;

/**
 * A "renderer" for ANSI colored output.
 * <p>
 * Subclasses can dynamically adjust color (e.g. depending on value)
 */
public abstract class AnsiColorRenderer extends DefaultRenderer{

	/**
	 * Every predefined sequence in this class starts with this control sequence introducer and
	 * ends with VALUE_ESCAPE_SUFFIX, with VALUE_ESCAPE_DELIMITER between codes.
	 */
	protected static final String VALUE_ESCAPE_PREFIX = "\u001B["; // ESC [
	protected static final String VALUE_ESCAPE_DELIMITER = ";";
	protected static final String VALUE_ESCAPE_SUFFIX = "m";

	/**
	 * Foreground codes: 30 to 37 select the eight standard colors named below, and 39 restores the
	 * terminal's default foreground.
	 */
	protected static final String VALUE_COLOR_FG_BLACK = "30";
	protected static final String VALUE_COLOR_FG_RED = "31";
	protected static final String VALUE_COLOR_FG_GREEN = "32";
	protected static final String VALUE_COLOR_FG_YELLOW = "33";
	protected static final String VALUE_COLOR_FG_BLUE = "34";
	protected static final String VALUE_COLOR_FG_MAGENTA = "35";
	protected static final String VALUE_COLOR_FG_CYAN = "36";
	protected static final String VALUE_COLOR_FG_WHITE = "37";
	protected static final String VALUE_COLOR_FG_DEFAULT = "39";

	/**
	 * Background codes mirror the foreground ones shifted by ten; for example, red 31 becomes 41.
	 */
	protected static final String VALUE_COLOR_BG_BLACK = "40";
	protected static final String VALUE_COLOR_BG_RED = "41";
	protected static final String VALUE_COLOR_BG_GREEN = "42";
	protected static final String VALUE_COLOR_BG_YELLOW = "43";
	protected static final String VALUE_COLOR_BG_BLUE = "44";
	protected static final String VALUE_COLOR_BG_MAGENTA = "45";
	protected static final String VALUE_COLOR_BG_CYAN = "46";
	protected static final String VALUE_COLOR_BG_WHITE = "47";
	protected static final String VALUE_COLOR_BG_DEFAULT = "49";


	/**
	 * Attribute codes; reset (0) clears every color and attribute set before it, which
	 * COLOR_DEFAULT relies on.
	 */
	protected static final String VALUE_MODE_RESET = "0";
	protected static final String VALUE_MODE_BRIGHT = "1";
	protected static final String VALUE_MODE_DIM = "2";
	protected static final String VALUE_MODE_UNDERLINE = "4";
	protected static final String VALUE_MODE_BLINK = "5";
	protected static final String VALUE_MODE_INVERSE = "7";
	protected static final String VALUE_MODE_HIDDEN = "8";


	// some predefined color constants
	protected static final String COLOR_DEFAULT = VALUE_ESCAPE_PREFIX + VALUE_MODE_RESET + VALUE_ESCAPE_SUFFIX;
	/**
	 * Only code 7 is sent, so the current foreground and background are swapped rather than
	 * replaced.
	 */
	protected static final String COLOR_INVERSE = VALUE_ESCAPE_PREFIX + VALUE_MODE_INVERSE + VALUE_ESCAPE_SUFFIX;

	/**
	 * The *_ON_BLACK strings combine a foreground, bright and a black background; for red this
	 * builds ESC[31;1;40m.
	 */
	protected static final String COLOR_RED_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_RED + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_YELLOW_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_YELLOW + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_GREEN_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_GREEN + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_BLUE_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_BLUE + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_MAGENTA_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_MAGENTA + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_CYAN_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_CYAN + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_WHITE_ON_BLACK = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_WHITE + VALUE_ESCAPE_DELIMITER + VALUE_MODE_BRIGHT + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_BLACK + VALUE_ESCAPE_SUFFIX;

	/**
	 * The *_ON_WHITE strings use dim instead of bright on a white background; COLOR_BROWN_ON_WHITE
	 * is built from the yellow foreground code 33, giving ESC[33;2;47m.
	 */
	protected static final String COLOR_BLACK_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_BLACK + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_RED_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_RED + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_BROWN_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_YELLOW + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_GREEN_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_GREEN + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_BLUE_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_BLUE + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_MAGENTA_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_MAGENTA + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;
	protected static final String COLOR_CYAN_ON_WHITE = VALUE_ESCAPE_PREFIX + VALUE_COLOR_FG_CYAN + VALUE_ESCAPE_DELIMITER + VALUE_MODE_DIM + VALUE_ESCAPE_DELIMITER + VALUE_COLOR_BG_WHITE + VALUE_ESCAPE_SUFFIX;


	/**
	 * Constructor.
	 * <p>
	 * Alignment can be changed in subclass via <code>setAlignment(boolean)</code>.
	 */
	protected AnsiColorRenderer(){
	}


	/**
	 * The escape text is written outside the padded width, and getWidthOf is inherited unchanged,
	 * so measured widths count only the visible value and colored cells still line up.
	 */
	public void render(Appendable out, Object value, int columnSize) throws IOException{
		// A null color means plain output: neither the color nor the reset sequence is written.
		String color = getColor(value);
		if(color != null){
			out.append(color);
		}
		// Padding is emitted after the color is set, so the cell's blanks carry the background
		// color too.
		super.render(out, value, columnSize);
		// clear color
		if(color != null) out.append(COLOR_DEFAULT);
	}

	/** determine the color according to the given parameter */
	protected abstract String getColor(Object value);

}
