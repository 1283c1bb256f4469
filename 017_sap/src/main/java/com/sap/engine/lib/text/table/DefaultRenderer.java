/*
 * Writes one table cell as the value's toString text padded with blanks to the column width,
 * either left- or right-aligned, and measures that text's length as the cell width; a null value
 * prints nothing and counts as width zero, so it renders as blanks only.
 */
package com.sap.engine.lib.text.table;

import com.sap.engine.lib.text.TextTable;

import java.io.IOException;

public class DefaultRenderer extends AbstractRenderer{

	private boolean alignLeft;

	public DefaultRenderer(){
		this(true);
	}

	public DefaultRenderer(boolean alignLeft){
		setAlignment(alignLeft);
	}

	/** if alignment is <code>true</code>, text is aligned left. Otherwise right... */
	public void setAlignment(boolean left){
		this.alignLeft = left;
	}

	public void render(Appendable out, Object value, int columnSize) throws IOException{
		int valueLength = getWidthOf(value);
		if(!alignLeft){
			// Right alignment puts the blanks first: "ab" in a column of 5 gives three blanks
			// followed by "ab".
			TextTable.padBlanks(out, columnSize - valueLength);
		}
		if(value != null){
			out.append(value.toString());
		}
		if(alignLeft){
			TextTable.padBlanks(out, columnSize - valueLength);
		}
	}

	public int getWidthOf(Object value){
		return value == null ? 0 : value.toString().length();
	}


	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}
		if(obj == null || getClass() != obj.getClass()){
			return false;
		}

		DefaultRenderer that = (DefaultRenderer) obj;

		return alignLeft == that.alignLeft;
	}

	@Override
	public int hashCode(){
		return alignLeft ? 1 : 0;
	}

}
