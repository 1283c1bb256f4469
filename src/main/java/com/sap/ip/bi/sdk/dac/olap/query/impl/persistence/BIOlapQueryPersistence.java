/*
 * Writes an OLAP query model to an XMI file and reads one back. persist walks the object graph
 * from the query through handle, which picks one handler per model type by runtime type. Each
 * handler records its object in a shared set through exists and then passes the objects it refers
 * to back to handle. exists also attaches a BI_SEARCH_ID tagged value to every newly recorded
 * ModelElement, and the whole set, tags included, is written out at the end. restore reads a file
 * through the metadata connection's XMI reader and returns the first query among the objects read.
 * The set is created fresh for each persist call and is the only shared state; it also marks
 * visited objects, which ends the recursion on shared or cyclic references.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.persistence;

import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBICount;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILag;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILead;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSelection;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSelection;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValueRange;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.xmi.XmiWriter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.xmi.XmiReader;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.objectmodel.instance.DataValue;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Holds no state of its own; every method is static and the visited set is passed from call to
 * call as a parameter.
 */
public class BIOlapQueryPersistence {

    /** 
    * Persists a Query object to a file.
    * @param query the query object
    * @param fileName the name of the file
    * @exception Exception exception method Exception
    */
    public static void persist(IBIQuery query, String fileName) throws Exception {
        // Receives every object reached from the query plus the tagged values made for them. It
        // serves both as the visited marker during the walk and as the exact collection handed to
        // the writer, so nothing outside it is written.
        Set objectSet = new HashSet();
        // The file is created or truncated here, before the walk starts, so if handle throws, the
        // finally block closes a file that this method has written nothing into.
        FileOutputStream fos = new FileOutputStream(fileName);
        try {
        // The whole graph is collected first; writing starts only after handle has returned for
        // the root, so a type unknown to handle aborts before any output.
        handle(query, objectSet);
        XmiWriter xmiWriter = new XmiWriter(null);
        // The third argument is the XMI version the document is written in; the set's iteration
        // order, not the walk order, is what the writer receives.
        xmiWriter.write(fos, objectSet, "1.2");
        } finally {
            // Runs whether the walk or the write throws; the exception still reaches the caller
            // after the stream is closed.
            fos.close();
        }
    }

    /** 
    * Restores a Query object from a file.
    * @param connection Connection
    * @param fileName the name of the file
    * @return query the query object restored from file
    * @exception Exception exception method Exception
    */
    public static IBIQuery restore(BIMDRConnection connection, String fileName)
        throws Exception {
        // Stays null when the file holds no IBIQuery among its outermost objects, and that null is
        // what the caller gets back.
        IBIQuery query = null;
        // Opened before connecting, so a missing file fails with FileNotFoundException before any
        // repository connection is made.
        FileInputStream fis = new FileInputStream(fileName);
        Collection coll;
        try {
        // The root package from connect is passed to the reader as the extent the read objects are
        // created in; the file name is passed as the document URI.
        RefPackage rootPackage = connection.connect();
        IConnection mmrConnection = connection.getConnection();
        // The MMR connection is cast to the JMI XmiReader interface, so it must implement it or a
        // ClassCastException is thrown; read returns the document's outermost objects.
        coll = ((XmiReader)mmrConnection).read(fis, fileName, rootPackage);
        } finally {
            // Closing here is enough because the scan below uses only the returned collection, not
            // the stream.
            fis.close();
        }

        // Scans in the collection's iteration order and keeps the first IBIQuery; any further
        // queries are ignored, and other objects are reachable only through that query's
        // references.
        Iterator iter = coll.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof IBIQuery) {
                query = (IBIQuery)obj;
                break;
            }
        }
        return query;
    }

    /**
     * Dispatches null, a Collection, or one object of a known type to its handler. Every handler
     * calls back here for each object it refers to, so the walk is a mutual recursion between this
     * method and the handlers, and the recursion depth grows with the longest chain of nested
     * expressions.
     */
    private static void handle(Object obj, Set objectSet) throws Exception {
        // Getters return null for unset references; those are skipped and never enter the set.
        if (obj == null) {
            return;
        }
        // Multi-valued references arrive as collections. Each element is dispatched on its own,
        // nested collections are flattened the same way, and the collection object itself is never
        // added to the set.
        if (obj instanceof Collection) {
            Iterator i = ((Collection)obj).iterator();
            while (i.hasNext()) {
                Object object = i.next();
                handle(object, objectSet);
            }
        } else if (obj instanceof IBIQuery) {
            handleIBIQuery((IBIQuery)obj, objectSet);
        } else if (obj instanceof IBIAxis) {
            handleIBIAxis((IBIAxis)obj, objectSet);
        } else if (obj instanceof IBIAxisDimension) {
            handleIBIAxisDimension((IBIAxisDimension)obj, objectSet);
        } else if (obj instanceof IBITupleSet) {
            handleIBITupleSet((IBITupleSet)obj, objectSet);
        } else if (obj instanceof IBIMemberSet) {
            handleIBIMemberSet((IBIMemberSet)obj, objectSet);
        } else if (obj instanceof IBILiteralReference) {
            handleIBILiteralReference((IBILiteralReference)obj, objectSet);
        } else if (obj instanceof IBIAttributeReference) {
            handleIBIAttributeReference((IBIAttributeReference)obj, objectSet);
        } else if (obj instanceof IBIMemberReference) {
            handleIBIMemberReference((IBIMemberReference)obj, objectSet);
        } else if (obj instanceof IBITupleReference) {
            handleIBITupleReference((IBITupleReference)obj, objectSet);
        } else if (obj instanceof IBIAggregate) {
            handleIBIAggregate((IBIAggregate)obj, objectSet);
        } else if (obj instanceof IBIAverage) {
            handleIBIAverage((IBIAverage)obj, objectSet);
        } else if (obj instanceof IBICount) {
            handleIBICount((IBICount)obj, objectSet);
        } else if (obj instanceof IBIMaximum) {
            handleIBIMaximum((IBIMaximum)obj, objectSet);
        } else if (obj instanceof IBIMinimum) {
            handleIBIMinimum((IBIMinimum)obj, objectSet);
        } else if (obj instanceof IBIMedian) {
            handleIBIMedian((IBIMedian)obj, objectSet);
        } else if (obj instanceof IBIRank) {
            handleIBIRank((IBIRank)obj, objectSet);
        } else if (obj instanceof IBIStandardDeviation) {
            handleIBIStandardDeviation((IBIStandardDeviation)obj, objectSet);
        } else if (obj instanceof IBISum) {
            handleIBISum((IBISum)obj, objectSet);
        } else if (obj instanceof IBIVariance) {
            handleIBIVariance((IBIVariance)obj, objectSet);
        } else if (obj instanceof IBIAddition) {
            handleIBIAddition((IBIAddition)obj, objectSet);
        } else if (obj instanceof IBISubtraction) {
            handleIBISubtraction((IBISubtraction)obj, objectSet);
        } else if (obj instanceof IBIMultiplication) {
            handleIBIMultiplication((IBIMultiplication)obj, objectSet);
        } else if (obj instanceof IBIDivision) {
            handleIBIDivision((IBIDivision)obj, objectSet);
        } else if (obj instanceof IBISignInversion) {
            handleIBISignInversion((IBISignInversion)obj, objectSet);
        } else if (obj instanceof IBIConcatenation) {
            handleIBIConcatenation((IBIConcatenation)obj, objectSet);
        } else if (obj instanceof IBICompositeTupleSetExpression) {
            handleIBICompositeTupleSetExpression((IBICompositeTupleSetExpression)obj,
                objectSet);
        } else if (obj instanceof IBITupleList) {
            handleIBITupleList((IBITupleList)obj, objectSet);
        } else if (obj instanceof IBITuple) {
            handleIBITuple((IBITuple)obj, objectSet);
        } else if (obj instanceof IBITupleDrill) {
            handleIBITupleDrill((IBITupleDrill)obj, objectSet);
        } else if (obj instanceof IBICompositeMemberSetExpression) {
            handleIBICompositeMemberSetExpression((IBICompositeMemberSetExpression)obj,
                objectSet);
        } else if (obj instanceof IBIMemberList) {
            handleIBIMemberList((IBIMemberList)obj, objectSet);
        } else if (obj instanceof IBIDimensionMembers) {
            handleIBIDimensionMembers((IBIDimensionMembers)obj, objectSet);
        } else if (obj instanceof IBIHierarchyMembers) {
            handleIBIHierarchyMembers((IBIHierarchyMembers)obj, objectSet);
        } else if (obj instanceof IBILevelMembers) {
            handleIBILevelMembers((IBILevelMembers)obj, objectSet);
        } else if (obj instanceof IBIChildren) {
            handleIBIChildren((IBIChildren)obj, objectSet);
        } else if (obj instanceof IBIRange) {
            handleIBIRange((IBIRange)obj, objectSet);
        } else if (obj instanceof IBIDescendantsLevel) {
            handleIBIDescendantsLevel((IBIDescendantsLevel)obj, objectSet);
        } else if (obj instanceof IBILastPeriods) {
            handleIBILastPeriods((IBILastPeriods)obj, objectSet);
        } else if (obj instanceof IBIPeriodsToDate) {
            handleIBIPeriodsToDate((IBIPeriodsToDate)obj, objectSet);
        } else if (obj instanceof IBILevelDrill) {
            handleIBILevelDrill((IBILevelDrill)obj, objectSet);
        } else if (obj instanceof IBIMemberDrill) {
            handleIBIMemberDrill((IBIMemberDrill)obj, objectSet);
        } else if (obj instanceof IBISort) {
            handleIBISort((IBISort)obj, objectSet);
        } else if (obj instanceof IBIConditionBasedFilter) {
            handleIBIConditionBasedFilter((IBIConditionBasedFilter)obj, objectSet);
        } else if (obj instanceof IBIRankingFilter) {
            handleIBIRankingFilter((IBIRankingFilter)obj, objectSet);
        } else if (obj instanceof IBIAnyDataValue) {
            handleIBIAnyDataValue((IBIAnyDataValue)obj, objectSet);
        } else if (obj instanceof IBICurrentMember) {
            handleIBICurrentMember((IBICurrentMember)obj, objectSet);
        } else if (obj instanceof IBICalculatedMember) {
            handleIBICalculatedMember((IBICalculatedMember)obj, objectSet);
        } else if (obj instanceof IBIParent) {
            handleIBIParent((IBIParent)obj, objectSet);
        } else if (obj instanceof IBIFirstChild) {
            handleIBIFirstChild((IBIFirstChild)obj, objectSet);
        } else if (obj instanceof IBILastChild) {
            handleIBILastChild((IBILastChild)obj, objectSet);
        } else if (obj instanceof IBIPreviousMember) {
            handleIBIPreviousMember((IBIPreviousMember)obj, objectSet);
        } else if (obj instanceof IBINextMember) {
            handleIBINextMember((IBINextMember)obj, objectSet);
        } else if (obj instanceof IBIFirstSibling) {
            handleIBIFirstSibling((IBIFirstSibling)obj, objectSet);
        } else if (obj instanceof IBILastSibling) {
            handleIBILastSibling((IBILastSibling)obj, objectSet);
        } else if (obj instanceof IBIAncestor) {
            handleIBIAncestor((IBIAncestor)obj, objectSet);
        } else if (obj instanceof IBICousin) {
            handleIBICousin((IBICousin)obj, objectSet);
        } else if (obj instanceof IBILead) {
            handleIBILead((IBILead)obj, objectSet);
        } else if (obj instanceof IBILag) {
            handleIBILag((IBILag)obj, objectSet);
        } else if (obj instanceof IBIClosingPeriod) {
            handleIBIClosingPeriod((IBIClosingPeriod)obj, objectSet);
        } else if (obj instanceof IBIOpeningPeriod) {
            handleIBIOpeningPeriod((IBIOpeningPeriod)obj, objectSet);
        } else if (obj instanceof IBIParallelPeriod) {
            handleIBIParallelPeriod((IBIParallelPeriod)obj, objectSet);
        } else if (obj instanceof IBIMember) {
            handleIBIMember((IBIMember)obj, objectSet);
        } else if (obj instanceof IBISapMemberVariable) {
            handleIBISapMemberVariable((IBISapMemberVariable)obj, objectSet);
        } else if (obj instanceof IBISapHierarchyVariable) {
            handleIBISapHierarchyVariable((IBISapHierarchyVariable)obj, objectSet);
        } else if (obj instanceof IBISapNumericVariable) {
            handleIBISapNumericVariable((IBISapNumericVariable)obj, objectSet);
        } else if (obj instanceof IBISapHierarchyValue) {
            handleIBISapHierarchyValue((IBISapHierarchyValue)obj, objectSet);
        } else if (obj instanceof IBISapMemberValueRange) {
            handleIBISapMemberValueRange((IBISapMemberValueRange)obj, objectSet);
        } else if (obj instanceof IBISapNumericValueRange) {
            handleIBISapNumericValueRange((IBISapNumericValueRange)obj, objectSet);
        } else if (obj instanceof IBIJoinType) {
            handleIBIJoinType((IBIJoinType)obj, objectSet);
        } else if (obj instanceof IBIRankType) {
            handleIBIRankType((IBIRankType)obj, objectSet);
        } else if (obj instanceof IBIDrillDirectionType) {
            handleIBIDrillDirectionType((IBIDrillDirectionType)obj, objectSet);
        } else if (obj instanceof IBISortDirectionType) {
            handleIBISortDirectionType((IBISortDirectionType)obj, objectSet);
        } else if (obj instanceof IBILevelType) {
            handleIBILevelType((IBILevelType)obj, objectSet);
        } else if (obj instanceof IBIRelationalOperatorType) {
            handleIBIRelationalOperatorType((IBIRelationalOperatorType)obj, objectSet);
        } else if (obj instanceof IBISapRangeSignType) {
            handleIBISapRangeSignType((IBISapRangeSignType)obj, objectSet);
        } else if (obj instanceof IBISapVariableSelectionType) {
            handleIBISapVariableSelectionType((IBISapVariableSelectionType)obj,
                objectSet);
        } else if (obj instanceof Cube) {
            handleCube((Cube)obj, objectSet);
        } else if (obj instanceof Dimension) {
            handleDimension((Dimension)obj, objectSet);
        } else if (obj instanceof Hierarchy) {
            handleHierarchy((Hierarchy)obj, objectSet);
        } else if (obj instanceof Level) {
            handleLevel((Level)obj, objectSet);
        } else if (obj instanceof Attribute) {
            handleAttribute((Attribute)obj, objectSet);
        } else if (obj instanceof Slot) {
            handleSlot((Slot)obj, objectSet);
        } else if (obj instanceof DataValue) {
            // A DataValue has no handler of its own: it is recorded, and tagged if it is also a
            // ModelElement, but nothing inside it is walked.
            exists(obj, objectSet);
        } else {
            // Any other type aborts the whole persist call. obj cannot be null here because of the
            // first check, so toString does not meet a null reference.
            throw new RuntimeException("Unknown object " + obj.toString());
        }
    }

    /**
     * Combines the membership test with registration: the first call for an object adds it and
     * returns false, every later call returns true. Handlers rely on this to walk each object once
     * and to stop on cycles, because an object is added before its children are walked. Membership
     * follows the objects' equals and hashCode.
     */
    private static boolean exists(Object object, Set objectSet) throws Exception {
        // Null is reported as already present so that a handler given null returns at once.
        if ((object == null) || objectSet.contains((object))) {
            return true;
        }
        objectSet.add(object);
        // Tagging happens only on first registration, so within one persist call an element gets
        // at most one BI_SEARCH_ID tag; a second persist call starts with an empty set and
        // attaches another tag to the same element.
        if (object instanceof ModelElement) {
            taggedValues((ModelElement)object, objectSet);
        }
        return false;
    }

    /**
     * Creates a tagged value with tag BI_SEARCH_ID and value "[BI]." followed by the element's
     * name. For example, a name SALES gives "[BI].SALES", and a null name gives "[BI].null"
     * through string concatenation.
     */
    private static void taggedValues(ModelElement elt, Set objectSet)
        throws Exception {
        // The Core package is reached from the element's own immediate package, so elt must be a
        // JMI RefBaseObject; otherwise the cast throws ClassCastException.
        RefPackage reflectPackage = ((RefBaseObject)elt).refImmediatePackage();
        // refPackage looks up a nested package by this name; the result is cast to the CWM
        // CorePackage to reach its tagged-value class and association proxies.
        CorePackage corePackage =
            (CorePackage)reflectPackage.refPackage("org.omg.cwm.objectmodel.Core");
        TaggedValue taggedValue =
            corePackage.getTaggedValue().createTaggedValue("BI_SEARCH_ID",
                "[BI]." + elt.getName());
        // Adds a link in the TaggedElement association between the element and the new tag, which
        // connects the tag to the element in the repository.
        corePackage.getTaggedElement().add(elt, taggedValue);
        // The tag is added directly instead of through exists, so it is written with the query but
        // never receives a tag of its own.
        objectSet.add(taggedValue);
    }

    /**
     * Root of the walk: records the query, then walks its cube, slicer, axes and SAP variables.
     * Each getter may yield null, one object or a collection, since handle accepts all three.
     */
    private static void handleIBIQuery(IBIQuery object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getCube(), objectSet);
        handle(object.getSlicer(), objectSet);
        handle(object.getAxis(), objectSet);
        handle(object.getSapVariable(), objectSet);
    }

    /**
     * Walks the axis's dimensions, then its tuple set. The final set does not depend on this
     * order; only the order in which tags are created does.
     */
    private static void handleIBIAxis(IBIAxis object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getAxisDimension(), objectSet);
        handle(object.getTupleSet(), objectSet);
    }

    /**
     * Walks dimension, member set, selected attribute and calculated member.
     * handleIBICalculatedMember walks back to its axis dimension, and exists ends that loop
     * because this object was recorded first.
     */
    private static void handleIBIAxisDimension(IBIAxisDimension object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDimension(), objectSet);
        handle(object.getMemberSet(), objectSet);
        handle(object.getSelectedAttribute(), objectSet);
        handle(object.getCalculatedMember(), objectSet);
    }

    /**
     * Whatever getTupleSetExpression returns goes through handle, so it must be null, a collection
     * or one of the dispatched types, or the walk throws.
     */
    private static void handleIBITupleSet(IBITupleSet object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getTupleSetExpression(), objectSet);
    }

    /**
     * Same shape as the tuple-set case: the member-set expression is dispatched by its runtime
     * type to one of the member-selection, drill, sort or filter branches, or the walk throws.
     */
    private static void handleIBIMemberSet(IBIMemberSet object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getMemberSetExpression(), objectSet);
    }

    /**
     * A literal reference is only recorded; nothing it holds is walked, so its literal content
     * never has to match a branch of handle.
     */
    private static void handleIBILiteralReference(IBILiteralReference object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * The referenced CWM Attribute is added so the reference's target is written along with it;
     * handleAttribute records it without walking further.
     */
    private static void handleIBIAttributeReference(IBIAttributeReference object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getAttribute(), objectSet);
    }

    /**
     * The referenced member may be a plain member or any member-expression type; handle picks the
     * specific handler.
     */
    private static void handleIBIMemberReference(IBIMemberReference object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getMember(), objectSet);
    }

    /**
     * The referenced tuple goes through handleIBITuple, which adds its members in turn.
     */
    private static void handleIBITupleReference(IBITupleReference object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getTuple(), objectSet);
    }

    /**
     * Numeric functions walk their numeric expression and then, through the
     * IBINumericValueFunction view, the set they range over. A cast to an interface type compiles
     * for any object, so an object not implementing that interface fails here with
     * ClassCastException.
     */
    private static void handleIBIAggregate(IBIAggregate object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    /**
     * Walks the same two references as the aggregate case: the numeric expression and the set.
     */
    private static void handleIBIAverage(IBIAverage object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    /**
     * Count walks no numeric expression; only the set is walked.
     */
    private static void handleIBICount(IBICount object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    /**
     * Maximum walks the same pair of references as the other numeric functions: the numeric
     * expression and the set.
     */
    private static void handleIBIMaximum(IBIMaximum object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    private static void handleIBIMinimum(IBIMinimum object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    /**
     * Median follows the numeric-function pattern: numeric expression, then set.
     */
    private static void handleIBIMedian(IBIMedian object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    /**
     * Rank walks its set and its tuple but no numeric expression, unlike the other numeric
     * functions.
     */
    private static void handleIBIRank(IBIRank object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
        handle(object.getTuple(), objectSet);
    }

    /**
     * Standard deviation walks the numeric expression and the set, like sum and variance below.
     */
    private static void handleIBIStandardDeviation(IBIStandardDeviation object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    private static void handleIBISum(IBISum object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    private static void handleIBIVariance(IBIVariance object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
        handle(((IBINumericValueFunction)object).getSet(), objectSet);
    }

    /**
     * Binary arithmetic nodes walk both operands; operands nest to any depth, each level being one
     * more trip through handle, so a deep formula means a deep call stack.
     */
    private static void handleIBIAddition(IBIAddition object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getAddend1(), objectSet);
        handle(object.getAddend2(), objectSet);
    }

    /**
     * Walks minuend then subtrahend; an operand shared by both sides is recorded once, because
     * exists finds it on the second visit.
     */
    private static void handleIBISubtraction(IBISubtraction object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getMinuend(), objectSet);
        handle(object.getSubtrahend(), objectSet);
    }

    /**
     * Walks both factors of the product.
     */
    private static void handleIBIMultiplication(IBIMultiplication object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getFactor1(), objectSet);
        handle(object.getFactor2(), objectSet);
    }

    /**
     * Walks dividend and divisor.
     */
    private static void handleIBIDivision(IBIDivision object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDividend(), objectSet);
        handle(object.getDivisor(), objectSet);
    }

    /**
     * Sign inversion has a single operand, walked like any numeric expression.
     */
    private static void handleIBISignInversion(IBISignInversion object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getNumericExpression(), objectSet);
    }

    /**
     * Walks both halves, prefix then suffix, each through handle.
     */
    private static void handleIBIConcatenation(IBIConcatenation object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getPrefix(), objectSet);
        handle(object.getSuffix(), objectSet);
    }

    /**
     * Records the join type object, then every nested tuple-set expression; composites inside
     * composites recurse through this same handler.
     */
    private static void handleIBICompositeTupleSetExpression(IBICompositeTupleSetExpression object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getJoinType(), objectSet);
        handle(object.getTupleSetExpression(), objectSet);
    }

    /**
     * The join type comes from the IBITupleSelection view of the list; then its tuples follow,
     * each reaching handleIBITuple.
     */
    private static void handleIBITupleList(IBITupleList object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBITupleSelection)object).getJoinType(), objectSet);
        handle(object.getTuple(), objectSet);
    }

    /**
     * A tuple contributes its member or members; a collection result is split into single members
     * by handle.
     */
    private static void handleIBITuple(IBITuple object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getMember(), objectSet);
    }

    /**
     * The drill direction is read through the IBIDrill view, then the member and the tuple are
     * walked.
     */
    private static void handleIBITupleDrill(IBITupleDrill object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIDrill)object).getDrillDirection(), objectSet);
        handle(object.getMember(), objectSet);
        handle(object.getTuple(), objectSet);
    }

    /**
     * Mirrors the composite tuple-set case for member sets: join type first, then the nested
     * member-set expressions.
     */
    private static void handleIBICompositeMemberSetExpression(IBICompositeMemberSetExpression object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getJoinType(), objectSet);
        handle(object.getMemberSetExpression(), objectSet);
    }

    /**
     * Join type through the IBIMemberSelection view, then the listed members.
     */
    private static void handleIBIMemberList(IBIMemberList object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
        handle(object.getMember(), objectSet);
    }

    /**
     * Selections of a whole dimension, hierarchy or level record the CWM object they select
     * together with their join type; those CWM objects are recorded but not walked.
     */
    private static void handleIBIDimensionMembers(IBIDimensionMembers object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDimension(), objectSet);
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
    }

    private static void handleIBIHierarchyMembers(IBIHierarchyMembers object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getHierarchy(), objectSet);
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
    }

    private static void handleIBILevelMembers(IBILevelMembers object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
        handle(object.getLevel(), objectSet);
    }

    /**
     * Records the join type and the member the children selection starts from.
     */
    private static void handleIBIChildren(IBIChildren object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
        handle(object.getMember(), objectSet);
    }

    /**
     * Walks the range's begin and end members, then the join type from the IBIMemberSelection
     * view.
     */
    private static void handleIBIRange(IBIRange object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getBegin(), objectSet);
        handle(object.getEnd(), objectSet);
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
    }

    /**
     * Walks the join type, the level and the member of the descendants selection.
     */
    private static void handleIBIDescendantsLevel(IBIDescendantsLevel object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
        handle(object.getLevel(), objectSet);
        handle(object.getMember(), objectSet);
    }

    /**
     * The index passes through handle like any reference, so it must be null, a collection or a
     * dispatched type; the member comes from the IBITimeSeries view.
     */
    private static void handleIBILastPeriods(IBILastPeriods object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getIndex(), objectSet);
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
        handle(((IBITimeSeries)object).getMember(), objectSet);
    }

    /**
     * Walks join type, level, level type and the IBITimeSeries member; the level type reaches the
     * leaf handler handleIBILevelType.
     */
    private static void handleIBIPeriodsToDate(IBIPeriodsToDate object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMemberSelection)object).getJoinType(), objectSet);
        handle(object.getLevel(), objectSet);
        handle(object.getLevelType(), objectSet);
        handle(((IBITimeSeries)object).getMember(), objectSet);
    }

    /**
     * Drill direction through the IBIDrill view, then the level being drilled.
     */
    private static void handleIBILevelDrill(IBILevelDrill object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIDrill)object).getDrillDirection(), objectSet);
        handle(object.getLevel(), objectSet);
    }

    /**
     * Drill direction through the IBIDrill view, then the member being drilled.
     */
    private static void handleIBIMemberDrill(IBIMemberDrill object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIDrill)object).getDrillDirection(), objectSet);
        handle(object.getMember(), objectSet);
    }

    /**
     * Walks the sort expression and the sort direction object, which is only recorded.
     */
    private static void handleIBISort(IBISort object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getExpression(), objectSet);
        handle(object.getSortDirection(), objectSet);
    }

    /**
     * Walks the join type from the IBIFilter view, the left expression, the relational operator
     * object and the right expression; both sides go through handle and must be dispatched types.
     */
    private static void handleIBIConditionBasedFilter(IBIConditionBasedFilter object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIFilter)object).getJoinType(), objectSet);
        handle(object.getLeftExpression(), objectSet);
        handle(object.getRelationalOperator(), objectSet);
        handle(object.getRightExpression(), objectSet);
    }

    /**
     * Walks join type, numeric expression, rank type and value; the value also goes through
     * handle, so it must be null, a collection or a dispatched type.
     */
    private static void handleIBIRankingFilter(IBIRankingFilter object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIFilter)object).getJoinType(), objectSet);
        handle(object.getNumericExpression(), objectSet);
        handle(object.getRankType(), objectSet);
        handle(object.getValue(), objectSet);
    }

    /**
     * Recorded only; nothing inside is walked.
     */
    private static void handleIBIAnyDataValue(IBIAnyDataValue object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * A plain member records only its dimension.
     */
    private static void handleIBIMember(IBIMember object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDimension(), objectSet);
    }

    /**
     * Records the current member and the dimension read through the IBIMember view, with no source
     * member to walk.
     */
    private static void handleIBICurrentMember(IBICurrentMember object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
    }

    /**
     * Walks the owning axis dimension, the dimension, the formula, and the slots reached through
     * the CWM instance Object view; each slot then adds its feature and value in handleSlot.
     */
    private static void handleIBICalculatedMember(IBICalculatedMember object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getAxisDimension(), objectSet);
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(object.getFormula(), objectSet);
        handle(((org.omg.cwm.objectmodel.instance.Object)object).getSlot(), objectSet);
    }

    /**
     * Parent, first and last child, previous and next member, and first and last sibling share
     * this shape: dimension through the IBIMember view and source member through the
     * IBIMemberExpression view.
     */
    private static void handleIBIParent(IBIParent object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    /**
     * Same two references as the parent case: dimension, then source member.
     */
    private static void handleIBIFirstChild(IBIFirstChild object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    private static void handleIBILastChild(IBILastChild object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    /**
     * Same two references: dimension and the member the step starts from.
     */
    private static void handleIBIPreviousMember(IBIPreviousMember object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    private static void handleIBINextMember(IBINextMember object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    private static void handleIBIFirstSibling(IBIFirstSibling object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    private static void handleIBILastSibling(IBILastSibling object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    /**
     * Ancestor also walks a level in addition to the dimension and source member.
     */
    private static void handleIBIAncestor(IBIAncestor object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(object.getLevel(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    /**
     * Cousin also walks a parent member besides the dimension and source member.
     */
    private static void handleIBICousin(IBICousin object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
        handle(object.getParentMember(), objectSet);
    }

    /**
     * Lead walks the dimension, the source member and an offset; the offset passes through handle,
     * so it must be null, a collection or a dispatched type.
     */
    private static void handleIBILead(IBILead object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
        handle(object.getOffset(), objectSet);
    }

    /**
     * Lag walks the same three references as lead.
     */
    private static void handleIBILag(IBILag object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
        handle(object.getOffset(), objectSet);
    }

    /**
     * Closing period walks dimension, level and source member.
     */
    private static void handleIBIClosingPeriod(IBIClosingPeriod object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(object.getLevel(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    /**
     * Opening period walks the same three references as closing period.
     */
    private static void handleIBIOpeningPeriod(IBIOpeningPeriod object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(object.getLevel(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
    }

    /**
     * Parallel period combines both patterns: level plus offset, besides dimension and source
     * member.
     */
    private static void handleIBIParallelPeriod(IBIParallelPeriod object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(((IBIMember)object).getDimension(), objectSet);
        handle(object.getLevel(), objectSet);
        handle(((IBIMemberExpression)object).getMember(), objectSet);
        handle(object.getOffset(), objectSet);
    }

    /**
     * Walks the default high and low values, the hierarchy, and the selection type read through
     * the IBISapVariable view.
     */
    private static void handleIBISapMemberVariable(IBISapMemberVariable object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDefaultHigh(), objectSet);
        handle(object.getDefaultLow(), objectSet);
        handle(object.getHierarchy(), objectSet);
        handle(((IBISapVariable)object).getSelectionType(), objectSet);
    }

    /**
     * Walks the default value, which can reach handleIBISapHierarchyValue, then the dimension and
     * the selection type.
     */
    private static void handleIBISapHierarchyVariable(IBISapHierarchyVariable object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDefaultValue(), objectSet);
        handle(object.getDimension(), objectSet);
        handle(((IBISapVariable)object).getSelectionType(), objectSet);
    }

    /**
     * Like the member variable but without a hierarchy: default high, default low and selection
     * type.
     */
    private static void handleIBISapNumericVariable(IBISapNumericVariable object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getDefaultHigh(), objectSet);
        handle(object.getDefaultLow(), objectSet);
        handle(((IBISapVariable)object).getSelectionType(), objectSet);
    }

    /**
     * A hierarchy value adds only the hierarchy it names.
     */
    private static void handleIBISapHierarchyValue(IBISapHierarchyValue object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getHierarchy(), objectSet);
    }

    /**
     * Walks high and low, then option and sign through the IBISapVariableValueRange view; option
     * and sign reach the leaf type handlers.
     */
    private static void handleIBISapMemberValueRange(IBISapMemberValueRange object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getHigh(), objectSet);
        handle(object.getLow(), objectSet);
        handle(((IBISapVariableValueRange)object).getOption(), objectSet);
        handle(((IBISapVariableValueRange)object).getSign(), objectSet);
    }

    /**
     * Same four references as the member value range, for numeric bounds.
     */
    private static void handleIBISapNumericValueRange(IBISapNumericValueRange object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getHigh(), objectSet);
        handle(object.getLow(), objectSet);
        handle(((IBISapVariableValueRange)object).getOption(), objectSet);
        handle(((IBISapVariableValueRange)object).getSign(), objectSet);
    }

    /**
     * Type objects are recorded only; an instance shared by many expressions is stored once
     * because exists finds it in the set.
     */
    private static void handleIBIJoinType(IBIJoinType object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler: the rank type object is recorded and nothing more.
     */
    private static void handleIBIRankType(IBIRankType object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler for drill direction objects reached from the drill handlers.
     */
    private static void handleIBIDrillDirectionType(IBIDrillDirectionType object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler for sort direction objects reached from handleIBISort.
     */
    private static void handleIBISortDirectionType(IBISortDirectionType object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler for level type objects reached from handleIBIPeriodsToDate.
     */
    private static void handleIBILevelType(IBILevelType object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler for relational operator objects reached from the condition filter.
     */
    private static void handleIBIRelationalOperatorType(IBIRelationalOperatorType object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler for the sign of a variable value range.
     */
    private static void handleIBISapRangeSignType(IBISapRangeSignType object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Leaf handler for variable selection types reached from the three variable handlers.
     */
    private static void handleIBISapVariableSelectionType(IBISapVariableSelectionType object,
        Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * The cube is recorded without walking its dimensions or other contents, so only metadata
     * objects that handle reaches directly from the query enter the set.
     */
    private static void handleCube(Cube object, Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Recorded without walking; dimensions enter the set only where a query object refers to them.
     */
    private static void handleDimension(Dimension object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Hierarchies are likewise recorded without their levels.
     */
    private static void handleHierarchy(Hierarchy object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Levels are recorded as leaves.
     */
    private static void handleLevel(Level object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * Attributes are recorded as leaves; one reached again as a slot's feature is not added twice.
     */
    private static void handleAttribute(Attribute object, Set objectSet)
        throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
    }

    /**
     * A slot adds its feature and its value; a DataValue value is taken by the DataValue branch of
     * handle, and any other value type must have its own branch or the walk throws.
     */
    private static void handleSlot(Slot object, Set objectSet) throws Exception {
        if (exists(object, objectSet)) {
            return;
        }
        handle(object.getFeature(), objectSet);
        handle(object.getValue(), objectSet);
    }

}
