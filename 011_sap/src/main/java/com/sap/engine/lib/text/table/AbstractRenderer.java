/*
 * Turns a row-based render call into a single-cell render, passing null as the cell value when the
 * row is null or shorter than the column index.
 */
package com.sap.engine.lib.text.table;

import java.io.IOException;

public abstract class AbstractRenderer implements Renderer {

	@Override
	public void render( final Appendable output, final Object[] lineValues, final int columnIndex,
		final int columnWidth ) throws IOException {
		Object cellValue = null;
		if ( ( lineValues != null ) && ( columnIndex < lineValues.length ) ) {
			cellValue = lineValues[ columnIndex ];
		}
		render( output, cellValue, columnWidth );
	}
}
