/*
 * Contract for naming a query axis, either by one of five boolean keyword flags (columns, rows,
 * pages, chapters, sections) or by an IBIMdxIndex; each setter reports success as a boolean.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

public interface IBIMdxAxisName extends IBIMdxExpression {
    public boolean setColumns(boolean value);

    public boolean isColumns();

    public boolean setRows(boolean value);

    public boolean isRows();

    public boolean setPages(boolean value);

    public boolean isPages();

    public boolean setChapters(boolean value);

    public boolean isChapters();

    public boolean setSections(boolean value);

    public boolean isSections();

    public boolean setIndex(IBIMdxIndex value);

    public IBIMdxIndex getIndex();
}
