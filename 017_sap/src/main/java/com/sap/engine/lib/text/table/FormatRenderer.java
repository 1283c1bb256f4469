/*
 * Formats each cell value with a java.util.Formatter pattern, under the given locale or the
 * default one when it is null, then pads the result with trailing blanks; getWidthOf formats the
 * same way, so the measured width matches the rendered text.
 */
package com.sap.engine.lib.text.table;

import com.sap.engine.lib.text.TextTable;

import java.io.IOException;
import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

public class FormatRenderer extends AbstractRenderer{

	private final String formatString;
	private final Locale locale;

	public FormatRenderer(String formatString){
		this(formatString, null);
	}

	public FormatRenderer(String formatString, Locale locale){
		this.formatString = formatString;
		this.locale = locale;
	}

	public void render(Appendable out, Object value, int columnSize) throws IOException{
		String formatted = format(value);
		out.append(formatted);
		TextTable.padBlanks(out, columnSize - formatted.length());
	}

	public int getWidthOf(Object value){
		return format(value).length();
	}

	protected String format(Object value){
		String formatted;
		if(value == null){
			formatted = "";
		}else{
			try{
				if(locale == null){
					formatted = new Formatter().format(formatString, value).toString();
				}else{
					formatted = new Formatter().format(locale, formatString, value).toString();
				}
			}catch(IllegalFormatException e){
				// A pattern that does not fit the value, such as %d given a String, makes the
				// exception's text the cell content instead of failing the whole table.
				formatted = e.toString();
			}
		}
		return formatted;
	}

}
