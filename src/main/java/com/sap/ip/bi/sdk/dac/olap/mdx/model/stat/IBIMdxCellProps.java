/*
 * Contract for the cell properties part of a statement: a boolean cell flag plus a list of
 * IBIMdxCellProperty entries that can be replaced, added to or removed from.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

public interface IBIMdxCellProps extends IBIMdxExpression {
    public boolean setCell(boolean value);

    public boolean isCell();

    public boolean setCellProperty(List entries);

    public List getCellProperty();

    public boolean addCellProperty(IBIMdxCellProperty entry);

    public boolean removeCellProperty(IBIMdxCellProperty entry);
}
