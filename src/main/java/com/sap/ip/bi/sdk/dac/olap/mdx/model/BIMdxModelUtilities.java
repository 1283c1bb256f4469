/*
 * Static helpers that build small MDX model nodes through the given BIMdxObjectsFactory: axis
 * names, cell property lists and factors. A signed int is split into a minus flag and an unsigned
 * exact numeric literal, so the sign lives on the factor and not in the literal text. The class
 * keeps no state, and each call returns fresh nodes made by the factory.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCellProps;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BIMdxModelUtilities {
    /**
     * Private so the class is used only through its static methods.
     */
    private BIMdxModelUtilities() {
    }

    /**
     * Axis index -2 becomes a factor with the minus flag true around the literal "2", and 1
     * becomes minus false around "1"; the five leading false flags are passed to createAxisName
     * unchanged.
     */
    public static IBIMdxAxisName getAxisName(int axisIndex, BIMdxObjectsFactory mdxFactory)
    {
        return mdxFactory.createAxisName(false, false, false, false, false, mdxFactory.createFactor(axisIndex < 0, mdxFactory.createExactNumericLiteral(String.valueOf(Math.abs(axisIndex)))));
    }

    /**
     * Adds one mandatory cell property per requested flag, in the order ordinal, value, formatted
     * value. The cell flag is handed to createCellProps but does not count toward the requirement,
     * so cell=true with the other three false still throws.
     */
    public static IBIMdxCellProps createCellProps(boolean cell, boolean cellOrdinal, boolean value, boolean formattedValue, BIMdxObjectsFactory mdxFactory, Locale locale)
    {
        // At least one cell property must be requested
        if (cellOrdinal || value || formattedValue) {
            List cellProperties = new ArrayList();

            if (cellOrdinal) {
                cellProperties.add(mdxFactory.createMandatoryCellProperty(cellOrdinal, false, false));
            }

            if (value) {
                cellProperties.add(mdxFactory.createMandatoryCellProperty(false, value, false));
            }

            if (formattedValue) {
                cellProperties.add(mdxFactory.createMandatoryCellProperty(false, false, formattedValue));
            }

            return mdxFactory.createCellProps(cell, cellProperties);
        }

        throw new BIOlapQueryRuntimeException(locale, "sdk.dac.olap.query_1011");
    }

    /**
     * Uses the same sign split as getAxisName: -7 gives minus true around "7", and 0 gives minus
     * false around "0".
     */
    public static IBIMdxFactor createFactorFromInt(int factor, BIMdxObjectsFactory mdxFactory)
    {
        return mdxFactory.createFactor(factor < 0, mdxFactory.createExactNumericLiteral(String.valueOf(Math.abs(factor))));
    }

    /**
     * Wraps the numeric expression in a value-expression primary first, because createFactor is
     * given a primary here, then applies the caller's minus flag.
     */
    public static IBIMdxFactor createFactorFromNumericValueExpression(boolean minus, IBIMdxNumericValueExpression mdxNumericValueExpression, BIMdxObjectsFactory mdxFactory)
    {
        IBIMdxValueExpressionPrimaryByVx mdxValueExpressionPrimaryByVx = mdxFactory.createValueExpressionPrimaryByVx(mdxNumericValueExpression);

        return mdxFactory.createFactor(minus, mdxValueExpressionPrimaryByVx);
    }
}
