package com.sap.engine.messaging.impl.core.job.monitor;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Text holder class, which holds a text key and parameter array.
 *
 */
public class TextHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Markers wrap the key, the parameter list and each parameter; a key or parameter text
	 * containing a marker will not parse back correctly.
	 */
	private static final String PARAM_END = "</P2>";

	private static final String PARAM_START = "<P2>";

	private static final String PARAMS_END = "</P1>";

	private static final String PARAMS_START = "<P1>";

	private static final String TEXT_KEY_END = "</T>";

	private static final String TEXT_KEY_START = "<T>";

	private final String textKey;

	private final Object[] params;

	/**
	 * Constructor
	 * @param textKey The text key
	 * @param params Parameter array (can be empty)
	 */
	public TextHolder(String textKey, Object... params) {
		this.textKey = textKey;
		// The array is kept as given, not copied.
		this.params = params;
	}

	/**
	 * Returns the text key.
	 * @return The text key
	 */
	public String getTextKey() {
		return textKey;
	}

	/**
	 * Returns the parameter array. (Can be empty).
	 * @return Parameter array.
	 */
	public Object[] getParams() {
		return params;
	}

	/**
	 * Returns the string representation of given {@code TextHolder}.<br>
	 * Inversion of {@link #parseStringRepresentation(String)}.
	 * @param holder The {@code TextHolder}
	 * @return String representation of given {@code TextHolder}
	 */
	public static String getStringRepresentation(TextHolder holder) {
		StringBuilder builder = new StringBuilder();
		builder.append(TEXT_KEY_START);
		builder.append(holder.getTextKey());
		builder.append(TEXT_KEY_END);
		builder.append(PARAMS_START);
		for(Object object : holder.getParams()) {
			builder.append(PARAM_START);
			// Parameters are stored via toString(), so parsing returns them as Strings; a null
			// parameter throws NullPointerException.
			builder.append(object.toString());
			builder.append(PARAM_END);
		}
		builder.append(PARAMS_END);
		return builder.toString();
	}

	/**
	 * Transforms the given String to a {@code TextHolder} object.<br>
	 * Inversion of {@link #getStringRepresentation(TextHolder)}.
	 * @param str The encoded String
	 * @return The decoded {@code TextHolder}
	 */
	public static TextHolder parseStringRepresentation(String str) {
		// Uses the first occurrence of each marker; input missing a marker makes substring throw.
		String textKey = str.substring(str.indexOf(TEXT_KEY_START) + TEXT_KEY_START.length(), str.indexOf(TEXT_KEY_END));
		String params = str.substring(str.indexOf(PARAMS_START) + PARAMS_START.length(), str.indexOf(PARAMS_END));
		// Splitting on the end marker leaves each piece starting with the start marker, which is
		// then cut off. For example "<P2>a</P2><P2>b</P2>" gives "a" and "b". Empty pieces are
		// skipped, so an empty parameter list yields an empty array.
		String[] split = params.split(PARAM_END);
		List<Object> paramsList = new LinkedList<Object>();
		for(String string : split) {
			if(string.length() > 0) {
				paramsList.add(string.substring(PARAM_START.length()));
			}
		}
		return new TextHolder(textKey, paramsList.toArray(new Object[paramsList.size()]));
	}

}
