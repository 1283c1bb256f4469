/*
 * Renders an MDX axis name as text: one of five boolean flags selects a fixed axis keyword, and
 * when none is set the text is built as AXIS(...) around the index's own expression. The
 * constructor clears every flag and the index, and setParameters assigns all six values in one
 * call. getExpression tests the flags in a fixed order, so the first flag that is true decides the
 * result.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

public final class BIMdxAxisName implements IBIMdxExpression, IBIMdxAxisName
{
    public BIMdxAxisName()
    {
       	super();
       	// Going through the setters leaves the object in the same all-false, null-index state that
       	// the field initializers already give.
       	setColumns(false);
       	setRows(false);
       	setPages(false);
       	setChapters(false);
       	setSections(false);
       	setIndex(null);
    }
    
    public void setParameters(boolean columns,boolean rows,boolean pages,boolean chapters,boolean sections,IBIMdxIndex index)
    {
       	setColumns(columns);
       	setRows(rows);
       	setPages(pages);
       	setChapters(chapters);
       	setSections(sections);
       	setIndex(index);
    }
    
    private boolean columns=false;
    /**
     * Each setter stores the value and always returns true.
     */
    public boolean setColumns(boolean value){ columns=value;return true;}
    public boolean isColumns(){ return columns; }

    private boolean rows=false;
    public boolean setRows(boolean value){ rows=value;return true;}
    public boolean isRows(){ return rows; }

    private boolean pages=false;
    public boolean setPages(boolean value){ pages=value;return true;}
    public boolean isPages(){ return pages; }

    private boolean chapters=false;
    public boolean setChapters(boolean value){ chapters=value;return true;}
    public boolean isChapters(){ return chapters; }

    private boolean sections=false;
    public boolean setSections(boolean value){ sections=value;return true;}
    public boolean isSections(){ return sections; }

    private IBIMdxIndex index=null;
    public boolean setIndex(IBIMdxIndex value){ index=value;return true;}
    public IBIMdxIndex getIndex(){ return index; }

    
    
    public StringBuffer getExpression()
    {
        //open a new String Buffer to build the expression
        StringBuffer expr=new StringBuffer();

        //Returns the expression for this object:
        if(isColumns()) return expr.append("COLUMNS");
        // Only one keyword is ever produced: if rows and pages are both true, rows is tested first
        // and the result is "ROWS".
        if(isRows()) return expr.append("ROWS");
        if(isPages()) return expr.append("PAGES");
        if(isChapters()) return expr.append("CHAPTERS");
        if(isSections()) return expr.append("SECTIONS");
                
        // Reached only when all five flags are false, so the index must be non-null here; an index
        // whose expression is "2" gives "AXIS(2)".
        expr.append("AXIS(").append(getIndex().getExpression()).append(")");
        return expr;
    };

}
