/*
 * Builds an MDX select statement from the query in a BIParserInfo by filling in cell properties,
 * cube, formulas, axes and slicer, in that order. Each part except the cell properties is handed
 * to a parser from info.parserFactory. Before delegating, the code records the axis or axis
 * dimension being worked on in info.context so the sub-parsers can read it. The statement being
 * built lives in info.selectStatement, which the formula step reads back. Every method brackets
 * its work with trace enter and exit.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxModelUtilities;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCellProps;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCubeSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSelectStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSlicerSpecification;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The protected constructor limits creation to subclasses and this package, and the protected
 * create methods let a subclass replace any single part.
 */
public class BIQueryParser {

    private final static Category             category = BILoggingSetup.QUERY.getCategory();
    private static final Location             location = Location.getLocation(BIQueryParser.class);
    private static final BITrace              trace    = new BITrace(location);
    /**
     * Precondition checks report under the same query logging category as category.
     */
    private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIQueryParser.class,
            BILoggingSetup.QUERY.getCategory());

    protected BIQueryParser() {

    }

    public IBIMdxSelectStatement parse(BIParserInfo info) throws BIOlapQueryException {
        final String method = "parse(BIParserInfo)";
        trace.enter(method, new Object[] { info });
        try {
            assure.notNull(method, info.locale, info);
            // This must come before the formula step, which returns
            // info.selectStatement.getFormulaSpecification() and would fail without a statement in
            // place.
            info.selectStatement = info.mdxFactory.createSelectStatement();

            // Adding cellProps
            info.selectStatement.setCellProps(createCellProps(info));

            // Adding cubeSpecification
            info.selectStatement.setCubeSpecification(createCubeSpecification(info));

            // Adding Formulas
            info.selectStatement.setFormulaSpecification(createFormulaSpecification(info));

            // Adding axes
            info.selectStatement.setAxisSpecification(createAxisSpecification(info));

            // Adding slicer
            info.selectStatement.setSlicerSpecification(createSlicerSpecification(info));

            // Returns the same object held in info.selectStatement, so callers and later parsers
            // share one statement.
            return info.selectStatement;
        } finally {
            trace.exit();
        }
    }

    protected IBIMdxCubeSpecification createCubeSpecification(BIParserInfo info) throws BIOlapQueryException {
        final String method = "createCubeSpecification(BIParserInfo)";
        trace.enter(method, new Object[] { info });
        try {
            assure.notNull(method, info.locale, info);
            // The cube specification comes from the metadata parser applied to the query's cube.
            return info.parserFactory.getMetadataParser().parse(info.query.getCube(), info);
        } finally {
            trace.exit();
        }
    }

    protected IBIMdxCellProps createCellProps(BIParserInfo info) throws BIOlapQueryException {
        final String method = "createCellProps(BIParserInfo)";
        trace.enter(method, new Object[] { info });
        try {
            assure.notNull(method, info.locale, info);
            // Cell properties do not depend on the query: all four boolean options are passed as
            // true, with only the factory and locale coming from info.
            return BIMdxModelUtilities.createCellProps(true, true, true, true, info.mdxFactory, info.locale);
        } finally {
            trace.exit();
        }
    }

    protected List createAxisSpecification(BIParserInfo info) throws BIOlapQueryException {
        final String method = "createAxisSpecification(BIParserInfo)";
        trace.enter(method, new Object[] { info });
        try {
            assure.notNull(method, info.locale, info);
            List axes = new ArrayList();
            // i is the axis's position in the query, not in the result list. If axis 0 yields null
            // and axis 1 does not, the axis parser still gets index 1 and the list holds one
            // entry.
            int i = 0;
            for (Iterator it = info.query.getAxis().iterator(); it.hasNext(); i++) {
                // get the axis specification for each axis; null results are not added
                IBIAxis tmpAxis = (IBIAxis) it.next();
                // Set before parsing so the axis parser and anything it calls can read the current
                // axis from the shared context.
                info.context.currentAxis = tmpAxis;
                final IBIMdxAxisSpecification tmpAxisSpecification = info.parserFactory.getAxisParser().parse(tmpAxis, i, info);
                if (tmpAxisSpecification != null) {
                    axes.add(tmpAxisSpecification);
                }
            }
            return axes;
        } finally {
            trace.exit();
        }
    }

    protected IBIMdxSlicerSpecification createSlicerSpecification(BIParserInfo info) throws BIOlapQueryException {
        final String method = "createSlicerSpecification(BIParserInfo)";
        trace.enter(method, new Object[] { info });
        try {
            assure.notNull(method, info.locale, info);
            // The slicer is placed in the same currentAxis slot the axes use. It stays there after
            // this method returns.
            info.context.currentAxis = info.query.getSlicer();
            return info.parserFactory.getSlicerParser().parse(info.query.getSlicer(), info);
        } finally {
            trace.exit();
        }
    }

    protected IBIMdxFormulaSpecification createFormulaSpecification(BIParserInfo info) throws BIOlapQueryException {
        final String method = "createFormulaSpecification(BIParserInfo)";
        trace.enter(method, new Object[] { info });
        try {
            assure.notNull(method, info.locale, info);
            // Walks every calculated member of every dimension on every axis, updating currentAxis
            // and currentAxisDimension so the member parser knows where each member sits.
            for (Iterator axisIterator = info.query.getAxis().iterator(); axisIterator.hasNext();) {
                final IBIAxis tmpAxis = (IBIAxis) axisIterator.next();
                info.context.currentAxis = tmpAxis;
                for (Iterator iteratorAxisDim = tmpAxis.getAxisDimension().iterator(); iteratorAxisDim.hasNext();) {
                    final IBIAxisDimension axisDimension = (IBIAxisDimension) iteratorAxisDim.next();
                    info.context.currentAxisDimension = axisDimension;
                    for (Iterator calMember = axisDimension.getCalculatedMember().iterator(); calMember.hasNext();) {
                        // Any return value of parseCalculatedMember is not kept. Its effect
                        // reaches the result only through info, whose select statement is read
                        // below.
                        info.parserFactory.getMemberParser().parseCalculatedMember((IBICalculatedMember) calMember.next(), info);
                    }
                }
            }
            // The result is whatever the select statement now holds as its formula specification.
            // With no calculated members, this is what it held before the loops. parse then sets
            // it back on the same statement.
            return info.selectStatement.getFormulaSpecification();
        } finally {
            trace.exit();
        }
    }
}
