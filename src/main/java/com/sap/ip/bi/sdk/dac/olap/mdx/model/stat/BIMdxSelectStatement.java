/*
 * Assembles a complete MDX SELECT statement from separate parts: a formula specification for WITH,
 * a list of axis specifications, a cube, a slicer for WHERE, cell properties and an SAP variable
 * specification. Each part is only stored when set. getExpression later asks each non-null part
 * for its own expression and joins the results with keywords and line breaks in a fixed clause
 * order. On a new instance the axis list is an empty ArrayList, while every other part starts null
 * and is left out of the output while null.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapVariableSpecification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxSelectStatement
        implements
        IBIMdxExpression,
        IBIMdxMdxStatement,
        IBIMdxSelectStatement {

    // ---------------------------------------------------------------
    // --- class "BIMdxSelectStatement"
    // ---------------------------------------------------------------
    public BIMdxSelectStatement() {
        setFormulaSpecification(null);
        setCubeSpecification(null);
        setSlicerSpecification(null);
        setCellProps(null);
        setSapVariableSpecification(null);
    }

    /**
     * Replaces every part, including the axis list reference itself. Passing null for the list
     * leaves getExpression and addAxisSpecification unable to run, since both dereference it.
     */
    public void setParameters(
            IBIMdxFormulaSpecification formulaSpecification,
            List axisSpecification,
            IBIMdxCubeSpecification cubeSpecification,
            IBIMdxSlicerSpecification slicerSpecification,
            IBIMdxCellProps cellProps,
            IBIMdxSapVariableSpecification sapVariableSpecification) {
        setFormulaSpecification(formulaSpecification);
        setAxisSpecification(axisSpecification);
        setCubeSpecification(cubeSpecification);
        setSlicerSpecification(slicerSpecification);
        setCellProps(cellProps);
        setSapVariableSpecification(sapVariableSpecification);
    }

    // ---------------------------------------------------------------
    // --- association "formulaSpecification (BIMdxSelectStatement)"
    // ---------------------------------------------------------------
    private IBIMdxFormulaSpecification formulaSpecification = null;

    public boolean setFormulaSpecification(IBIMdxFormulaSpecification value) {
        formulaSpecification = value;
        return true;
    }

    public IBIMdxFormulaSpecification getFormulaSpecification() {
        return formulaSpecification;
    }

    // ---------------------------------------------------------------
    // --- association "axisSpecification (BIMdxSelectStatement)"
    // ---------------------------------------------------------------
    private List axisSpecification = new ArrayList();

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes show
     * up here, and add/remove below act on the caller's list.
     */
    public boolean setAxisSpecification(List entries) {
        axisSpecification = entries;
        return true;
    }

    public List getAxisSpecification() {
        return axisSpecification;
    }

    /**
     * List.add appends, so the order of add calls is the order of axes in the SELECT clause.
     */
    public boolean addAxisSpecification(IBIMdxAxisSpecification entries) {
        axisSpecification.add(entries);
        return true;
    }

    /**
     * Removes only the first element equal to the argument; List.remove reports whether anything
     * was removed, but that result is dropped and true is returned regardless.
     */
    public boolean removeAxisSpecification(IBIMdxAxisSpecification entries) {
        axisSpecification.remove(entries);
        return true;
    }

    // ---------------------------------------------------------------
    // --- association "cubeSpecification (BIMdxSelectStatement)"
    // ---------------------------------------------------------------
    private IBIMdxCubeSpecification cubeSpecification = null;

    public boolean setCubeSpecification(IBIMdxCubeSpecification value) {
        cubeSpecification = value;
        return true;
    }

    public IBIMdxCubeSpecification getCubeSpecification() {
        return cubeSpecification;
    }

    // ---------------------------------------------------------------
    // --- association "slicerSpecification (BIMdxSelectStatement)"
    // ---------------------------------------------------------------
    private IBIMdxSlicerSpecification slicerSpecification = null;

    public boolean setSlicerSpecification(IBIMdxSlicerSpecification value) {
        slicerSpecification = value;
        return true;
    }

    public IBIMdxSlicerSpecification getSlicerSpecification() {
        return slicerSpecification;
    }

    // ---------------------------------------------------------------
    // --- association "cellProps (BIMdxSelectStatement)"
    // ---------------------------------------------------------------
    private IBIMdxCellProps cellProps = null;

    public boolean setCellProps(IBIMdxCellProps value) {
        cellProps = value;
        return true;
    }

    public IBIMdxCellProps getCellProps() {
        return cellProps;
    }

    // ---------------------------------------------------------------
    // --- association "sapVariableSpecification (BIMdxSelectStatement)"
    // ---------------------------------------------------------------
    private IBIMdxSapVariableSpecification sapVariableSpecification = null;

    public boolean setSapVariableSpecification(IBIMdxSapVariableSpecification value) {
        sapVariableSpecification = value;
        return true;
    }

    public IBIMdxSapVariableSpecification getSapVariableSpecification() {
        return sapVariableSpecification;
    }

    /**
     * Clause order is WITH, SELECT, axes, FROM, cube, WHERE, cell properties, SAP VARIABLES. For
     * example, with axes A and B, cube C and nothing else set, the result is "SELECT \nA,
     * \nB\nFROM C\n".
     */
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer();

        // WITH
        if (getFormulaSpecification() != null) {
            expr.append("WITH ").append(getFormulaSpecification().getExpression()).append("\n");
        }

        // SELECT
        expr.append("SELECT \n");

        // Axis specification
        Iterator iterator = getAxisSpecification().iterator();
        // atLeastOnce flips after the first axis, so the separator ", \n" goes only between axes;
        // with an empty list nothing is written between SELECT and FROM.
        boolean atLeastOnce = false;

        while (iterator.hasNext()) {
            // Insert ", " in between
            if (atLeastOnce) {
                expr.append(", \n");
            } else {
                atLeastOnce = true;
            }

            // Every element is cast to IBIMdxAxisSpecification, so a raw list holding any other
            // type fails here with ClassCastException.
            expr.append(((IBIMdxAxisSpecification) iterator.next()).getExpression());
        }

        // FROM
        expr.append("\nFROM ");

        // Cube specification
        if (getCubeSpecification() != null) {
            expr.append(getCubeSpecification().getExpression()).append("\n");
        }

        // WHERE
        if (getSlicerSpecification() != null) {
            expr.append("WHERE ").append(getSlicerSpecification().getExpression()).append("\n");
        }

        // Cell properties
        if (getCellProps() != null) {
            // No keyword is written before the cell properties; the whole text comes from the cell
            // props expression.
            expr.append(getCellProps().getExpression()).append("\n");
        }

        // SAP variable specification
        if (getSapVariableSpecification() != null) {
            // Unlike the earlier clauses, no line break follows the variable specification, so the
            // statement ends directly on its text.
            expr.append("SAP VARIABLES ");
            expr.append(getSapVariableSpecification().getExpression());
        }

        return expr;
    }
}
