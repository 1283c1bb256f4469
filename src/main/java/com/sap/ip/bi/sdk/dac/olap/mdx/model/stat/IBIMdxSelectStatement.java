package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapVariableSpecification;

import java.util.List;

/**
 * A select statement: formulas (WITH), axes, cube, slicer (WHERE), cell properties and SAP variables.
 */
public interface IBIMdxSelectStatement extends IBIMdxExpression, IBIMdxMdxStatement {
    public boolean setFormulaSpecification(IBIMdxFormulaSpecification value);

    public IBIMdxFormulaSpecification getFormulaSpecification();

    public boolean setAxisSpecification(List entries);

    public List getAxisSpecification();

    public boolean addAxisSpecification(IBIMdxAxisSpecification entries);

    public boolean removeAxisSpecification(IBIMdxAxisSpecification entries);

    public boolean setCubeSpecification(IBIMdxCubeSpecification value);

    public IBIMdxCubeSpecification getCubeSpecification();

    public boolean setSlicerSpecification(IBIMdxSlicerSpecification value);

    public IBIMdxSlicerSpecification getSlicerSpecification();

    public boolean setCellProps(IBIMdxCellProps value);

    public IBIMdxCellProps getCellProps();

    public boolean setSapVariableSpecification(IBIMdxSapVariableSpecification value);

    public IBIMdxSapVariableSpecification getSapVariableSpecification();
}
