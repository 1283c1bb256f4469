/*
 * Models the optional cell properties of an MDX query as six independent boolean flags and renders
 * the flags that are set as a comma-separated list of property keywords. The constructor and
 * setParameters both go through the individual setters, so all six flags start false and can be
 * set in one call or one at a time. getExpression reads the flags through the getters in a fixed
 * order, so the output order never depends on the order in which flags were set. It is one kind of
 * IBIMdxCellProperty, next to the provider-specific one.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxOptionalCellProperty
        implements IBIMdxExpression, IBIMdxCellProperty, IBIMdxOptionalCellProperty {

    // ---------------------------------------------------------------
    // --- class "BIMdxOptionalCellProperty"
    // ---------------------------------------------------------------
    public BIMdxOptionalCellProperty() {
        setFormatString(false);
        setForeColor(false);
        setBackColor(false);
        setFontName(false);
        setFontSize(false);
        setFontFlags(false);
    }

    /**
     * Overwrites all six flags at once; the argument order matches the keyword order that
     * getExpression writes.
     */
    public void setParameters(
            boolean formatString,
            boolean foreColor,
            boolean backColor,
            boolean fontName,
            boolean fontSize,
            boolean fontFlags) {
        setFormatString(formatString);
        setForeColor(foreColor);
        setBackColor(backColor);
        setFontName(fontName);
        setFontSize(fontSize);
        setFontFlags(fontFlags);
    }

    // ---------------------------------------------------------------
    // --- association "formatString (BIMdxOptionalCellProperty)"
    // ---------------------------------------------------------------
    private boolean formatString = false;

    /**
     * Each setter stores the value without any check and always returns true, so callers cannot
     * use the result to detect a rejected value.
     */
    public boolean setFormatString(boolean value) {
        formatString = value;
        return true;
    }

    public boolean isFormatString() {
        return formatString;
    }

    // ---------------------------------------------------------------
    // --- association "foreColor (BIMdxOptionalCellProperty)"
    // ---------------------------------------------------------------
    private boolean foreColor = false;

    public boolean setForeColor(boolean value) {
        foreColor = value;
        return true;
    }

    public boolean isForeColor() {
        return foreColor;
    }

    // ---------------------------------------------------------------
    // --- association "backColor (BIMdxOptionalCellProperty)"
    // ---------------------------------------------------------------
    private boolean backColor = false;

    public boolean setBackColor(boolean value) {
        backColor = value;
        return true;
    }

    public boolean isBackColor() {
        return backColor;
    }

    // ---------------------------------------------------------------
    // --- association "fontName (BIMdxOptionalCellProperty)"
    // ---------------------------------------------------------------
    private boolean fontName = false;

    public boolean setFontName(boolean value) {
        fontName = value;
        return true;
    }

    public boolean isFontName() {
        return fontName;
    }

    // ---------------------------------------------------------------
    // --- association "fontSize (BIMdxOptionalCellProperty)"
    // ---------------------------------------------------------------
    private boolean fontSize = false;

    public boolean setFontSize(boolean value) {
        fontSize = value;
        return true;
    }

    public boolean isFontSize() {
        return fontSize;
    }

    // ---------------------------------------------------------------
    // --- association "fontFlags (BIMdxOptionalCellProperty)"
    // ---------------------------------------------------------------
    private boolean fontFlags = false;

    public boolean setFontFlags(boolean value) {
        fontFlags = value;
        return true;
    }

    public boolean isFontFlags() {
        return fontFlags;
    }

    /**
     * Writes keywords in the fixed order FORMAT_STRING, FORE_COLOR, BACK_COLOR, FONT_NAME,
     * FONT_SIZE, FONT_FLAGS. For example, with only formatString and fontSize set it yields
     * "FORMAT_STRING, FONT_SIZE"; with no flag set it returns an empty buffer.
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer(); // Expression builder
        // atLeastOne turns true after the first keyword is written, so ", " goes only between
        // keywords and never before the first or after the last.
        boolean atLeastOne = false; // Add ", " seperator ?

        if (isFormatString()) {
            expr.append(atLeastOne ? ", " : "").append("FORMAT_STRING");
            atLeastOne = true;
        }

        if (isForeColor()) {
            expr.append(atLeastOne ? ", " : "").append("FORE_COLOR");
            atLeastOne = true;
        }

        if (isBackColor()) {
            expr.append(atLeastOne ? ", " : "").append("BACK_COLOR");
            atLeastOne = true;
        }

        if (isFontName()) {
            expr.append(atLeastOne ? ", " : "").append("FONT_NAME");
            atLeastOne = true;
        }

        if (isFontSize()) {
            expr.append(atLeastOne ? ", " : "").append("FONT_SIZE");
            atLeastOne = true;
        }

        if (isFontFlags()) {
            expr.append(atLeastOne ? ", " : "").append("FONT_FLAGS");
            atLeastOne = true;
        }

        return expr;
    }
}
