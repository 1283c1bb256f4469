/*
 * Renders a cell as its toString text, padded with blanks to the column width on the right for
 * left alignment or on the left otherwise. A null renders as blanks only. Two instances are equal
 * when their alignment matches.
 */
package com.sap.engine.lib.text.table;

import com.sap.engine.lib.text.TextTable;

import java.io.IOException;

public class DefaultRenderer extends AbstractRenderer {

	private boolean alignLeft;

	public DefaultRenderer( boolean alignLeft ) {
		setAlignment( alignLeft );
	}
	
	public DefaultRenderer() {
		this( true );
	}

	public void setAlignment( boolean left ) {
		alignLeft = left;
	}

	@Override
	public void render( Appendable output, Object object, int columnWidth ) throws IOException {
		// The width is measured once and used for padding on either side. Example: "abc" in width
		// 5 right-aligned gives two blanks, then "abc".
		int valueLength = getWidthOf( object );
		if ( !alignLeft ) {
			TextTable.padBlanks( output, columnWidth - valueLength );
		}
		if ( object != null ) {
			output.append( object.toString() );
		}
		if ( alignLeft ) {
			TextTable.padBlanks( output, columnWidth - valueLength );
		}
	}

	@Override
	public int getWidthOf( Object object ) {
		return object == null ? 0 : object.toString().length();
	}
	
	@Override
	public boolean equals( Object obj ) {
		if ( this == obj ) {
			return true;
		}
		if ( ( obj == null ) || ( getClass() != obj.getClass() ) ) {
			return false;
		}
		DefaultRenderer that = ( DefaultRenderer )obj;
		return this.alignLeft == that.alignLeft;
	}
	
	@Override
	public int hashCode() {
		return alignLeft ? 1 : 0;
	}
}
