/*
 * Contract for a cell property made of three boolean flags (cell ordinal, value and formatted
 * value), each with its own setter and getter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxMandatoryCellProperty extends IBIMdxExpression, IBIMdxCellProperty {
    public boolean setCellOrdinal(boolean value);

    public boolean isCellOrdinal();

    public boolean setValue(boolean value);

    public boolean isValue();

    public boolean setFormattedValue(boolean value);

    public boolean isFormattedValue();
}
