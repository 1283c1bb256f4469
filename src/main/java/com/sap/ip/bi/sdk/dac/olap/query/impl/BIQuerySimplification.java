package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.olap.query.IBIAllFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.dac.result.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.IBICursorColumn;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;
import com.sap.ip.bi.sdk.exception.BIJmiVerifyException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.analysis.olap.Dimension;

/**
 * <code>BIQuerySimplification</code> modifies a query definition by simplifying
 * axes given their result sets.
 */
public class BIQuerySimplification {

    private static final Category                    category               = BILoggingSetup.QUERY
                                                                                    .getCategory();
    /**
     * The class literal is resolved through classForName and cached in simplificationClass, which
     * is shared with simplify's monitor call.
     */
    private static final Location                    location               = Location
                                                                                    .getLocation(BIQuerySimplification.simplificationClass == null ? (BIQuerySimplification.simplificationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.impl.BIQuerySimplification"))
                                                                                            : BIQuerySimplification.simplificationClass);
    private static final QueryExecuterImpl           queryExecuterImpl      = new QueryExecuterImpl();

    /**
     * Simplifies the passed query given the data set of its result.
     *
     * @param query
     *            query to simplify.
     * @param dataSet
     *            result of the query; nothing is simplified if it is null.
     * @param monitor
     * @throws JmiException
     *             in case of any Jmi errors
     */
    public static void simplify(IBIQuery query, IBIDataSet dataSet, IBIMonitor monitor) throws JmiException {
        location.entering("simplify(IBIQuery, IBIDataSet, IBIMonitor)",
                new Object[] { query, dataSet, monitor });
        try {
            location.debug(category, "simplifying query definition...");
            // Reuses the cached class if the static initializer already set it, otherwise loads
            // and caches it.
            monitor.compAction(simplificationClass == null ? (simplificationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.impl.BIQuerySimplification"))
                    : simplificationClass, "simplify(IBIQuery, IBIDataSet, IBIMonitor)",
                    "simplifying query definition...");

            // A null data set leaves the query unchanged; no axis is touched.
            if (dataSet != null)
                simplifyKernl(query, dataSet, monitor);
        } finally {
            location.exiting();
        }
    }

    /**
     * Modifies a query definition by simplifying axes given their result sets.
     *
     * @param query
     *            query to simplify.
     * @param dataSet
     *            result of the query, one axis cursor per axis.
     * @param monitor
     * @throws JmiException
     *             in case of any Jmi errors
     */
    private static void simplifyKernl(IBIQuery query, IBIDataSet dataSet, IBIMonitor monitor) throws JmiException {
        try {
            /*
             * For each axis that is not already defined by a single tuple list,
             * a tuple list with the result set values as the members of the
             * tuples is created and replaces the axis' definition.
             */

            Iterator itAxis = query.getAxis().iterator();
            // Axes and axis cursors are paired by position, so the data set must hold one cursor
            // per axis in the same order; a shorter cursor list throws and is wrapped below.
            Iterator itAxisCursor = dataSet.getAxisCursor().iterator();
            while (itAxis.hasNext()) {
                IBIAxis axis = (IBIAxis) itAxis.next();
                IBIAxisCursor axisCursor = (IBIAxisCursor) itAxisCursor.next();
                // optimization
                int nNeededSteps = 0;
                Iterator itAxisDimension = axis.getAxisDimension().iterator();
                while (itAxisDimension.hasNext()) {
                    IBIAxisDimension axisDimension = (IBIAxisDimension) itAxisDimension.next();
                    nNeededSteps += axisDimension.getMemberSet().getMemberSetExpression().size();
                }

                // Axes without dimensions are skipped, and so is an axis already defined by
                // exactly one tuple list with no member set expressions, since enumerating it
                // would give nothing new.
                if (axis.getAxisDimension().size() > 0
                        && (nNeededSteps > 0 || axis.getTupleSet().getTupleSetExpression().size() != 1
                        || !(axis.getTupleSet().getTupleSetExpression().get(0) instanceof IBITupleList))) {

                    try {
                        // A failed simplification of one axis leaves that axis as it was and moves
                        // on to the next.
                        simplifyByTupleEnumeration(axis, axisCursor, query, dataSet, monitor);
                    } catch (JmiException e) {
                        // ignore that simplification attempt
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, including cursor iteration errors, aborts the whole
            // simplification with message key sdk.dac.olap.query_1006.
            throw new BIJmiVerifyException(queryExecuterImpl.getLocale(queryExecuterImpl.getInternalMemory(query)),
                    "sdk.dac.olap.query_1006", e);
        }
    }

    /**
     * Simplifies the passed axis by creating a new tuple set containing a tuple
     * list with all tuples as returned by the axis' result set. Apart from the
     * tuple set the command part of the axis is cleared.
     *
     * @param axis
     *            the Olap axis to simplify.
     * @param axisCursor
     * @param query
     * @param dataSet
     * @param monitor
     * @throws JmiException
     *             in case of any Jmi errors
     */
    private static void simplifyByTupleEnumeration(IBIAxis axis, IBIAxisCursor axisCursor, 
            IBIQuery query, IBIDataSet dataSet, IBIMonitor monitor) throws JmiException {
        try {
            /*
             * Tuples for tuple list to create and replace tuple set with are
             * derived from the members in the axis result set. In order to be
             * able to assemble an appropriate tuple list new tuples and new
             * members are created for all dimensions of the axis.
             */
            
            Map memberCache = new HashMap();
            
            IBIAllFactory allFactory = query.getCommandProcessor().getQueryFactory().getAllFactory();

            IBITupleList tupleList = allFactory.createTupleList(Collections.EMPTY_LIST,
                    IBIJoinTypeEnum.INITIAL);
            
            // Each cursor row becomes one tuple; an empty result yields an empty tuple list that
            // still replaces the axis definition.
            while (axisCursor.next()) {
                IBITuple tuple = allFactory.createTuple(Collections.EMPTY_LIST);
                
                Iterator itAxisDimension = axis.getAxisDimension().iterator();
                // Dimension cursors are matched to axis dimensions by position and must be in the
                // same order.
                Iterator itDimensionCursor = axisCursor.getDimensionCursor().iterator();
                while (itAxisDimension.hasNext()) {
                    IBIAxisDimension axisDimension = (IBIAxisDimension) itAxisDimension.next();
                    IBIDimensionCursor dimensionCursor = (IBIDimensionCursor) itDimensionCursor.next();
                    
                    String memberName = dimensionCursor.getString(IBICursorColumn.MEMBER_NAME.toString());
                    String uniqueName = dimensionCursor.getString(IBICursorColumn.MEMBER_UNIQUE_NAME.toString());
                    
                    Dimension dimension = axisDimension.getDimension();
                    
                    IBIMember member = null;
                    
                    // A cached member from another dimension is not put back in the cache, so
                    // later rows for that unique name create fresh members again.
                    if (memberCache.containsKey(uniqueName)){
                        member = (IBIMember) memberCache.get(uniqueName);
                        
                        //In case of shared members across dimensions we need to create
                        //a new member here, otherwise we would get a consistency
                        //check exception
                        if (member.getDimension() != dimension)
                            member = createMember(allFactory, dimension, memberName, uniqueName);
                        
                    } else {
                        member = createMember(allFactory, dimension, memberName, uniqueName);
                        memberCache.put(uniqueName, member);
                    }
                    
                    tuple.getMember().add(member);
                }
                tupleList.getTuple().add(tuple);
            }
            
            // The axis is cleared only after all tuples are built, so an exception during
            // enumeration leaves the original definition in place.
            BICommandUtils.clear(axis);
            // After this the axis is defined by exactly one tuple list, which a later simplify
            // pass skips.
            axis.getTupleSet().getTupleSetExpression().add(tupleList);
            location.debug(category, "definition for axis simplified");
        } catch (Exception e) {
            throw new BIJmiVerifyException(queryExecuterImpl.getLocale(queryExecuterImpl.getInternalMemory(query)),
                    "sdk.dac.olap.query_1006", e);
        }            
    }

    private static IBIMember createMember(IBIAllFactory allFactory, Dimension dimension, String memberName, String uniqueName) throws Exception {
        Map tags = new HashMap();
        // Both names are stored as tags alongside the member name passed to the factory.
        tags.put("MEMBER_NAME", memberName);
        tags.put("MEMBER_UNIQUE_NAME", uniqueName);
        IBIMember member;
        member = allFactory.createMember(dimension, memberName, null, tags);
        return member;
    }
    
    
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // Mirrors a missing class literal as NoClassDefFoundError, an unchecked error, so
            // static initialization fails rather than returning null.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class simplificationClass;
}
