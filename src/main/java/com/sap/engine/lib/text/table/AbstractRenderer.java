/*
 * Picks the column's entry from a row and renders it alone; a null or too-short row renders as
 * null.
 */
package com.sap.engine.lib.text.table;

import java.io.IOException;

public abstract class AbstractRenderer implements Renderer{

	/** {@inheritDoc} */
	public void render(Appendable out, Object[] lineValues, int columnIndex, int columnSize) throws IOException{
		Object value;
		if(lineValues != null && columnIndex < lineValues.length){
			value = lineValues[columnIndex];
		}else{
			value = null;
		}

		render(out, value, columnSize);
	}

}
