/*
 * Draws one table cell padded to a column size and measures a value's printed width.
 */
package com.sap.engine.lib.text.table;

import java.io.IOException;

public interface Renderer{

	/** write to output */
	public void render(Appendable out, Object[] lineValues, int columnIndex, int columnSize) throws IOException;

	public void render(Appendable out, Object value, int columnSize) throws IOException;

	public int getWidthOf(Object value);

}
