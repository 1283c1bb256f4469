/*
 * Renders a cell through a java.util.Formatter pattern with an optional locale, then pads it with
 * blanks on the right up to the column width.
 */
package com.sap.engine.lib.text.table;

import com.sap.engine.lib.text.TextTable;

import java.io.IOException;
import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

public class FormatRenderer extends AbstractRenderer {

	private final String formatString;
	private final Locale locale;

	public FormatRenderer( String formatString ) {
		this( formatString, null );
	}

	public FormatRenderer( String formatString, Locale locale ) {
		this.formatString = formatString;
		this.locale = locale;
	}

	@Override
	public void render( Appendable output, Object object, int columnWidth ) throws IOException {
		String formatted = format( object );
		output.append( formatted );
		TextTable.padBlanks( output, columnWidth - formatted.length() );
	}

	@Override
	public int getWidthOf( Object object ) {
		// Formats the value again, so the measured width always matches the text that render
		// writes.
		return format( object ).length(); 
	}

	/**
	 * A null value gives an empty string and only padding. A pattern that does not fit the value
	 * yields the exception's text as the cell content instead of failing.
	 */
	protected String format( Object object ) {
		if ( object == null ) {
			return "";
		}
		try {
			if ( locale == null ) {
				return new Formatter().format( formatString, object ).toString();
			}
			return new Formatter().format( locale, formatString, object ).toString();
		} catch ( IllegalFormatException e ) {
			return e.toString();
		}
	}
}
