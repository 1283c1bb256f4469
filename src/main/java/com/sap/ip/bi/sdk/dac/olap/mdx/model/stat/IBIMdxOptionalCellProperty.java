package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * The optional cell properties asked for: format string, colours and font.
 */
public interface IBIMdxOptionalCellProperty extends IBIMdxExpression, IBIMdxCellProperty {
    public boolean setFormatString(boolean value);

    public boolean isFormatString();

    public boolean setForeColor(boolean value);

    public boolean isForeColor();

    public boolean setBackColor(boolean value);

    public boolean isBackColor();

    public boolean setFontName(boolean value);

    public boolean isFontName();

    public boolean setFontSize(boolean value);

    public boolean isFontSize();

    public boolean setFontFlags(boolean value);

    public boolean isFontFlags();
}
