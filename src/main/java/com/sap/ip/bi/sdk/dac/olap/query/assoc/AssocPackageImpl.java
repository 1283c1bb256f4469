/*
 * Acts as the reflective package object for a query association metamodel, letting callers reach
 * one class proxy and a fixed set of association proxies by simple or qualified name. The typed
 * getters all go through refClass or refAssociation, which call initialize() to build the name
 * tables, resolve an entry through the IRepositoryM1 view of the repository only on its first hit,
 * and stamp the new proxy with initInstance. Parent and outermost packages are resolved lazily
 * from stored qualified names, and the root package name is treated as having no parent. Identity
 * rests only on the MOF id, which equals, hashCode and toString all read. After deserialization
 * the repository reference must be supplied again, while the transient lookup tables rebuild
 * themselves on the next lookup.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Every lookup casts ___repository to IRepositoryM1, and refMetaObject casts it to IRepositoryM2,
 * without checking first. A repository that does not implement the needed interface therefore
 * fails with ClassCastException at the first lookup, not at construction.
 */
public class AssocPackageImpl implements Serializable, IMMRObject, AssocPackage
{

    /**
     * Fixes the serialized form's identity, so instances written earlier can still be read;
     * changing the value makes those streams unreadable with an InvalidClassException.
     */
    static final long serialVersionUID = 407930961L;

    /**
     * One row of the association table. The two names are set once by initialize(); refAssociation
     * stays null until refAssociation(String) first resolves it, and from then on the same proxy
     * is handed out on every call.
     */
    private class RefAssociationAndName
    {

        public String name = null;
        public String qualifiedName = null;
        public RefAssociation refAssociation = null;

        public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation)
        {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }

    /**
     * One row of the class table, filled and resolved the same way as the association rows: the
     * names are fixed at initialize() and the proxy is fetched from the repository on the first
     * lookup that matches.
     */
    private class RefClassAndName
    {

        public String name = null;
        public String qualifiedName = null;
        public RefClass refClass = null;

        public RefClassAndName(String name, String qualifiedName, RefClass refClass)
        {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        }
    }

    /**
     * One row of the contained-package table. The imported flag is stored with the row and tested
     * by getRefPackage; the package object itself is fetched by qualified name on first use and
     * then kept.
     */
    private class RefPackageAndName
    {

        public String name = null;
        public String qualifiedName = null;
        public boolean imported = false;
        public RefPackage refPackage = null;

        public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage)
        {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        }
    }

    // lazily resolved class object of RefBaseObject, used for the logging location
    static Class refBaseObjectClass;

    /**
     * The ternary loads the RefBaseObject class by name only while refBaseObjectClass is still
     * null, stores it, and hands it to the logging utilities. If the class cannot be found,
     * classForName raises NoClassDefFoundError and this class fails to initialize.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
            refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
    /**
     * The only value equals, hashCode and refMofId use. It is null after the no-arg constructor
     * until set___MofId or ___copy fills it, and it is serialized, so identity survives a round
     * trip.
     */
    protected String ___mofId;
    /**
     * Starts as NEW for a freshly constructed object; later changes go through set___State, which
     * asks StateEnum.changeState for the resulting state instead of assigning the requested one.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so it is null after deserialization and after the no-arg constructor. It must be
     * set through the other constructor, ___copy or set___Repository before any lookup, since
     * every lookup path dereferences it.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Written by set___ImmediateComposite and cleared by ___copy; being transient, it is not
     * carried through serialization.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Link to the object that created this one; get___ListOfInstantiators follows these links
     * upward until it reaches a null instantiator.
     */
    protected transient IMMRObject ___instantiator;
    /**
     * Audit values kept as plain strings with no format check; ___copy transfers them together
     * with ___createdBy, ___lastChangedAt, ___lastChangedBy, ___release and ___deprecated.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used as the prefix for unqualified struct names in refCreateStruct, handed to each resolved
     * proxy as its parent's name in initInstance, and printed by toString.
     */
    protected String ___qualifiedName;
    /**
     * Serializable counterpart of the transient ___immediatePackage. refImmediatePackage uses this
     * name to look the parent up again when the reference is missing, for example after
     * deserialization.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Lookup tables, null until initialize() runs. They are transient, so after deserialization
     * they are null again and the next lookup rebuilds them with unresolved entries.
     */
    private transient List ___refPackages = null;
    private transient List ___refClasses = null;
    private transient List ___refAssociations = null;

    /**
     * Leaves both the repository and the MOF id null; equals and hashCode read the MOF id, so one
     * of ___copy or set___MofId must run before this object is compared or put in a hash
     * collection.
     */
    public AssocPackageImpl()
    {
    }

    /**
     * Binds the repository and draws a fresh identity from Repository.createMofId; the qualified
     * names and parent are still unset and are expected to come through the setters.
     */
    public AssocPackageImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Resolves the single class entry by its simple name. refClass throws InvalidNameException
     * instead of returning null, so this cast either succeeds or fails with ClassCastException if
     * the repository hands back some other type.
     */
    public IBIContainerClass getIBIContainer()
    {
        return (IBIContainerClass) refClass("IBIContainer");
    }

    /**
     * Each association getter passes its own simple name to refAssociation. That string has to
     * match a row added in initialize(); otherwise the lookup falls through to the contained
     * packages and ends in InvalidNameException. Every call also re-attaches the shared
     * associations container to the proxy.
     */
    public IBIQueryReferenceInternalMemory getIBIQueryReferenceInternalMemory()
    {
        return (IBIQueryReferenceInternalMemory) refAssociation("IBIQueryReferenceInternalMemory");
    }

    public IBIQueryReferenceCube getIBIQueryReferenceCube()
    {
        return (IBIQueryReferenceCube) refAssociation("IBIQueryReferenceCube");
    }

    public IBIQueryOwnsAxisSlicer getIBIQueryOwnsAxisSlicer()
    {
        return (IBIQueryOwnsAxisSlicer) refAssociation("IBIQueryOwnsAxisSlicer");
    }

    public IBIQueryOwnsAxisAxis getIBIQueryOwnsAxisAxis()
    {
        return (IBIQueryOwnsAxisAxis) refAssociation("IBIQueryOwnsAxisAxis");
    }

    public IBIQueryReferenceSlot getIBIQueryReferenceSlot()
    {
        return (IBIQueryReferenceSlot) refAssociation("IBIQueryReferenceSlot");
    }

    public IBIAxisOwnsAxisDimension getIBIAxisOwnsAxisDimension()
    {
        return (IBIAxisOwnsAxisDimension) refAssociation("IBIAxisOwnsAxisDimension");
    }

    public IBIAxisOwnsTupleSet getIBIAxisOwnsTupleSet()
    {
        return (IBIAxisOwnsTupleSet) refAssociation("IBIAxisOwnsTupleSet");
    }

    public IBIAxisDimensionReferenceDimension getIBIAxisDimensionReferenceDimension()
    {
        return (IBIAxisDimensionReferenceDimension) refAssociation("IBIAxisDimensionReferenceDimension");
    }

    public IBIAxisDimensionOwnsMemberSet getIBIAxisDimensionOwnsMemberSet()
    {
        return (IBIAxisDimensionOwnsMemberSet) refAssociation("IBIAxisDimensionOwnsMemberSet");
    }

    public IBIAxisDimensionReferenceAttribute getIBIAxisDimensionReferenceAttribute()
    {
        return (IBIAxisDimensionReferenceAttribute) refAssociation("IBIAxisDimensionReferenceAttribute");
    }

    public IBIAxisDimensionOwnsCalculatedMember getIBIAxisDimensionOwnsCalculatedMember()
    {
        return (IBIAxisDimensionOwnsCalculatedMember) refAssociation("IBIAxisDimensionOwnsCalculatedMember");
    }

    public IBICalculatedMemberReferenceInputReference getIBICalculatedMemberReferenceInputReference()
    {
        return (IBICalculatedMemberReferenceInputReference) refAssociation("IBICalculatedMemberReferenceInputReference");
    }

    public IBIMemberReferenceDimension getIBIMemberReferenceDimension()
    {
        return (IBIMemberReferenceDimension) refAssociation("IBIMemberReferenceDimension");
    }

    public IBIMemberExpressionReferenceMember getIBIMemberExpressionReferenceMember()
    {
        return (IBIMemberExpressionReferenceMember) refAssociation("IBIMemberExpressionReferenceMember");
    }

    public IBIMemberSetReferenceMemberSetExpression getIBIMemberSetReferenceMemberSetExpression()
    {
        return (IBIMemberSetReferenceMemberSetExpression) refAssociation("IBIMemberSetReferenceMemberSetExpression");
    }

    public IBICompositeMemberSetExpressionOwnsMemberSetExpression getIBICompositeMemberSetExpressionOwnsMemberSetExpression()
    {
        return (IBICompositeMemberSetExpressionOwnsMemberSetExpression) refAssociation("IBICompositeMemberSetExpressionOwnsMemberSetExpression");
    }

    public IBIDimensionMembersReferenceDimension getIBIDimensionMembersReferenceDimension()
    {
        return (IBIDimensionMembersReferenceDimension) refAssociation("IBIDimensionMembersReferenceDimension");
    }

    public IBIHierarchyMembersReferenceHierarchy getIBIHierarchyMembersReferenceHierarchy()
    {
        return (IBIHierarchyMembersReferenceHierarchy) refAssociation("IBIHierarchyMembersReferenceHierarchy");
    }

    public IBILevelMembersReferenceLevel getIBILevelMembersReferenceLevel()
    {
        return (IBILevelMembersReferenceLevel) refAssociation("IBILevelMembersReferenceLevel");
    }

    public IBIChildrenReferenceMember getIBIChildrenReferenceMember()
    {
        return (IBIChildrenReferenceMember) refAssociation("IBIChildrenReferenceMember");
    }

    public IBIAttributeReferenceReferenceAttribute getIBIAttributeReferenceReferenceAttribute()
    {
        return (IBIAttributeReferenceReferenceAttribute) refAssociation("IBIAttributeReferenceReferenceAttribute");
    }

    public IBIMemberReferenceReferenceMember getIBIMemberReferenceReferenceMember()
    {
        return (IBIMemberReferenceReferenceMember) refAssociation("IBIMemberReferenceReferenceMember");
    }

    public IBIMemberListReferenceMember getIBIMemberListReferenceMember()
    {
        return (IBIMemberListReferenceMember) refAssociation("IBIMemberListReferenceMember");
    }

    public IBINumericValueFunctionReferenceSetExpression getIBINumericValueFunctionReferenceSetExpression()
    {
        return (IBINumericValueFunctionReferenceSetExpression) refAssociation("IBINumericValueFunctionReferenceSetExpression");
    }

    public IBIAggregateReferenceInputReference getIBIAggregateReferenceInputReference()
    {
        return (IBIAggregateReferenceInputReference) refAssociation("IBIAggregateReferenceInputReference");
    }

    public IBITupleSetReferenceTupleSetExpression getIBITupleSetReferenceTupleSetExpression()
    {
        return (IBITupleSetReferenceTupleSetExpression) refAssociation("IBITupleSetReferenceTupleSetExpression");
    }

    public IBICompositeTupleSetExpressionOwnsTupleSetExpression getIBICompositeTupleSetExpressionOwnsTupleSetExpression()
    {
        return (IBICompositeTupleSetExpressionOwnsTupleSetExpression) refAssociation("IBICompositeTupleSetExpressionOwnsTupleSetExpression");
    }

    public IBITupleReferenceReferenceTuple getIBITupleReferenceReferenceTuple()
    {
        return (IBITupleReferenceReferenceTuple) refAssociation("IBITupleReferenceReferenceTuple");
    }

    public IBITupleListReferenceTuple getIBITupleListReferenceTuple()
    {
        return (IBITupleListReferenceTuple) refAssociation("IBITupleListReferenceTuple");
    }

    public IBITupleReferenceMember getIBITupleReferenceMember()
    {
        return (IBITupleReferenceMember) refAssociation("IBITupleReferenceMember");
    }

    public IBIAverageReferenceInputReference getIBIAverageReferenceInputReference()
    {
        return (IBIAverageReferenceInputReference) refAssociation("IBIAverageReferenceInputReference");
    }

    public IBIMaximumReferenceInputReference getIBIMaximumReferenceInputReference()
    {
        return (IBIMaximumReferenceInputReference) refAssociation("IBIMaximumReferenceInputReference");
    }

    public IBIMinimumReferenceInputReference getIBIMinimumReferenceInputReference()
    {
        return (IBIMinimumReferenceInputReference) refAssociation("IBIMinimumReferenceInputReference");
    }

    public IBIMedianReferenceInputReference getIBIMedianReferenceInputReference()
    {
        return (IBIMedianReferenceInputReference) refAssociation("IBIMedianReferenceInputReference");
    }

    public IBIRankReferenceTuple getIBIRankReferenceTuple()
    {
        return (IBIRankReferenceTuple) refAssociation("IBIRankReferenceTuple");
    }

    public IBIStandardDeviationReferenceInputReference getIBIStandardDeviationReferenceInputReference()
    {
        return (IBIStandardDeviationReferenceInputReference) refAssociation("IBIStandardDeviationReferenceInputReference");
    }

    public IBISumReferenceInputReference getIBISumReferenceInputReference()
    {
        return (IBISumReferenceInputReference) refAssociation("IBISumReferenceInputReference");
    }

    public IBIVarianceReferenceInputReference getIBIVarianceReferenceInputReference()
    {
        return (IBIVarianceReferenceInputReference) refAssociation("IBIVarianceReferenceInputReference");
    }

    public IBIAdditionReferenceInputReferenceAddend1 getIBIAdditionReferenceInputReferenceAddend1()
    {
        return (IBIAdditionReferenceInputReferenceAddend1) refAssociation("IBIAdditionReferenceInputReferenceAddend1");
    }

    public IBIAdditionReferenceInputReferenceAddend2 getIBIAdditionReferenceInputReferenceAddend2()
    {
        return (IBIAdditionReferenceInputReferenceAddend2) refAssociation("IBIAdditionReferenceInputReferenceAddend2");
    }

    public IBISubtractionReferenceInputReferenceMinuend getIBISubtractionReferenceInputReferenceMinuend()
    {
        return (IBISubtractionReferenceInputReferenceMinuend) refAssociation("IBISubtractionReferenceInputReferenceMinuend");
    }

    public IBISubtractionReferenceInputReferenceSubtrahend getIBISubtractionReferenceInputReferenceSubtrahend()
    {
        return (IBISubtractionReferenceInputReferenceSubtrahend) refAssociation("IBISubtractionReferenceInputReferenceSubtrahend");
    }

    public IBIMultiplicationReferenceInputReferenceFactor1 getIBIMultiplicationReferenceInputReferenceFactor1()
    {
        return (IBIMultiplicationReferenceInputReferenceFactor1) refAssociation("IBIMultiplicationReferenceInputReferenceFactor1");
    }

    public IBIMultiplicationReferenceInputReferenceFactor2 getIBIMultiplicationReferenceInputReferenceFactor2()
    {
        return (IBIMultiplicationReferenceInputReferenceFactor2) refAssociation("IBIMultiplicationReferenceInputReferenceFactor2");
    }

    public IBIDivisionReferenceInputReferenceDividend getIBIDivisionReferenceInputReferenceDividend()
    {
        return (IBIDivisionReferenceInputReferenceDividend) refAssociation("IBIDivisionReferenceInputReferenceDividend");
    }

    public IBIDivisionReferenceInputReferenceDivisor getIBIDivisionReferenceInputReferenceDivisor()
    {
        return (IBIDivisionReferenceInputReferenceDivisor) refAssociation("IBIDivisionReferenceInputReferenceDivisor");
    }

    public IBISignInversionReferenceInputReference getIBISignInversionReferenceInputReference()
    {
        return (IBISignInversionReferenceInputReference) refAssociation("IBISignInversionReferenceInputReference");
    }

    public IBIConcatenationReferenceInputReferencePrefix getIBIConcatenationReferenceInputReferencePrefix()
    {
        return (IBIConcatenationReferenceInputReferencePrefix) refAssociation("IBIConcatenationReferenceInputReferencePrefix");
    }

    public IBIConcatenationReferenceInputReferenceSuffix getIBIConcatenationReferenceInputReferenceSuffix()
    {
        return (IBIConcatenationReferenceInputReferenceSuffix) refAssociation("IBIConcatenationReferenceInputReferenceSuffix");
    }

    public IBIRangeReferenceMemberBegin getIBIRangeReferenceMemberBegin()
    {
        return (IBIRangeReferenceMemberBegin) refAssociation("IBIRangeReferenceMemberBegin");
    }

    public IBIRangeReferenceMemberEnd getIBIRangeReferenceMemberEnd()
    {
        return (IBIRangeReferenceMemberEnd) refAssociation("IBIRangeReferenceMemberEnd");
    }

    public IBIDescendantsLevelReferenceMember getIBIDescendantsLevelReferenceMember()
    {
        return (IBIDescendantsLevelReferenceMember) refAssociation("IBIDescendantsLevelReferenceMember");
    }

    public IBIDescendantsLevelReferenceLevel getIBIDescendantsLevelReferenceLevel()
    {
        return (IBIDescendantsLevelReferenceLevel) refAssociation("IBIDescendantsLevelReferenceLevel");
    }

    public IBITimeSeriesReferenceMember getIBITimeSeriesReferenceMember()
    {
        return (IBITimeSeriesReferenceMember) refAssociation("IBITimeSeriesReferenceMember");
    }

    public IBILastPeriodsReferenceInputReference getIBILastPeriodsReferenceInputReference()
    {
        return (IBILastPeriodsReferenceInputReference) refAssociation("IBILastPeriodsReferenceInputReference");
    }

    public IBIPeriodsToDateReferenceLevel getIBIPeriodsToDateReferenceLevel()
    {
        return (IBIPeriodsToDateReferenceLevel) refAssociation("IBIPeriodsToDateReferenceLevel");
    }

    public IBILevelDrillReferenceLevel getIBILevelDrillReferenceLevel()
    {
        return (IBILevelDrillReferenceLevel) refAssociation("IBILevelDrillReferenceLevel");
    }

    public IBIMemberDrillReferenceMember getIBIMemberDrillReferenceMember()
    {
        return (IBIMemberDrillReferenceMember) refAssociation("IBIMemberDrillReferenceMember");
    }

    public IBIAncestorReferenceLevel getIBIAncestorReferenceLevel()
    {
        return (IBIAncestorReferenceLevel) refAssociation("IBIAncestorReferenceLevel");
    }

    public IBICousinReferenceMember getIBICousinReferenceMember()
    {
        return (IBICousinReferenceMember) refAssociation("IBICousinReferenceMember");
    }

    public IBILeadReferenceInputReference getIBILeadReferenceInputReference()
    {
        return (IBILeadReferenceInputReference) refAssociation("IBILeadReferenceInputReference");
    }

    public IBILagReferenceInputReference getIBILagReferenceInputReference()
    {
        return (IBILagReferenceInputReference) refAssociation("IBILagReferenceInputReference");
    }

    public IBIClosingPeriodReferenceLevel getIBIClosingPeriodReferenceLevel()
    {
        return (IBIClosingPeriodReferenceLevel) refAssociation("IBIClosingPeriodReferenceLevel");
    }

    public IBIOpeningPeriodReferenceLevel getIBIOpeningPeriodReferenceLevel()
    {
        return (IBIOpeningPeriodReferenceLevel) refAssociation("IBIOpeningPeriodReferenceLevel");
    }

    public IBIParallelPeriodReferenceLevel getIBIParallelPeriodReferenceLevel()
    {
        return (IBIParallelPeriodReferenceLevel) refAssociation("IBIParallelPeriodReferenceLevel");
    }

    public IBIParallelPeriodReferenceInputReference getIBIParallelPeriodReferenceInputReference()
    {
        return (IBIParallelPeriodReferenceInputReference) refAssociation("IBIParallelPeriodReferenceInputReference");
    }

    public IBITupleDrillReferenceTuple getIBITupleDrillReferenceTuple()
    {
        return (IBITupleDrillReferenceTuple) refAssociation("IBITupleDrillReferenceTuple");
    }

    public IBITupleDrillReferenceMember getIBITupleDrillReferenceMember()
    {
        return (IBITupleDrillReferenceMember) refAssociation("IBITupleDrillReferenceMember");
    }

    public IBIConditionBasedFilterReferenceInputReferenceLeftExpression getIBIConditionBasedFilterReferenceInputReferenceLeftExpression()
    {
        return (IBIConditionBasedFilterReferenceInputReferenceLeftExpression) refAssociation("IBIConditionBasedFilterReferenceInputReferenceLeftExpression");
    }

    public IBIConditionBasedFilterReferenceInputReferenceRightExpression getIBIConditionBasedFilterReferenceInputReferenceRightExpression()
    {
        return (IBIConditionBasedFilterReferenceInputReferenceRightExpression) refAssociation("IBIConditionBasedFilterReferenceInputReferenceRightExpression");
    }

    public IBIConditionBasedFilterReferenceInputReferenceBetweenExpression getIBIConditionBasedFilterReferenceInputReferenceBetweenExpression()
    {
        return (IBIConditionBasedFilterReferenceInputReferenceBetweenExpression) refAssociation("IBIConditionBasedFilterReferenceInputReferenceBetweenExpression");
    }

    public IBIRankingFilterReferenceLiteralReference getIBIRankingFilterReferenceLiteralReference()
    {
        return (IBIRankingFilterReferenceLiteralReference) refAssociation("IBIRankingFilterReferenceLiteralReference");
    }

    public IBIRankingFilterReferenceInputReference getIBIRankingFilterReferenceInputReference()
    {
        return (IBIRankingFilterReferenceInputReference) refAssociation("IBIRankingFilterReferenceInputReference");
    }

    public IBISortReferenceInputReference getIBISortReferenceInputReference()
    {
        return (IBISortReferenceInputReference) refAssociation("IBISortReferenceInputReference");
    }

    public IBICubeOwnsSapVariable getIBICubeOwnsSapVariable()
    {
        return (IBICubeOwnsSapVariable) refAssociation("IBICubeOwnsSapVariable");
    }

    public IBISapMemberVariableReferenceHierarchy getIBISapMemberVariableReferenceHierarchy()
    {
        return (IBISapMemberVariableReferenceHierarchy) refAssociation("IBISapMemberVariableReferenceHierarchy");
    }

    public IBISapMemberVariableReferenceDefaultLow getIBISapMemberVariableReferenceDefaultLow()
    {
        return (IBISapMemberVariableReferenceDefaultLow) refAssociation("IBISapMemberVariableReferenceDefaultLow");
    }

    public IBISapMemberVariableReferenceDefaultHigh getIBISapMemberVariableReferenceDefaultHigh()
    {
        return (IBISapMemberVariableReferenceDefaultHigh) refAssociation("IBISapMemberVariableReferenceDefaultHigh");
    }

    public IBISapHierarchyVariableReferenceDimension getIBISapHierarchyVariableReferenceDimension()
    {
        return (IBISapHierarchyVariableReferenceDimension) refAssociation("IBISapHierarchyVariableReferenceDimension");
    }

    public IBISapHierarchyVariableReferenceDefaultValue getIBISapHierarchyVariableReferenceDefaultValue()
    {
        return (IBISapHierarchyVariableReferenceDefaultValue) refAssociation("IBISapHierarchyVariableReferenceDefaultValue");
    }

    public IBISapNumericVariableReferenceDefaultLow getIBISapNumericVariableReferenceDefaultLow()
    {
        return (IBISapNumericVariableReferenceDefaultLow) refAssociation("IBISapNumericVariableReferenceDefaultLow");
    }

    public IBISapNumericVariableReferenceDefaultHigh getIBISapNumericVariableReferenceDefaultHigh()
    {
        return (IBISapNumericVariableReferenceDefaultHigh) refAssociation("IBISapNumericVariableReferenceDefaultHigh");
    }

    /**
     * Produces the qualified name, "::", the MOF id, then Object's default text in parentheses and
     * a trailing space, for example "a.b::X1 (AssocPackageImpl@1f) "; unset fields print as null.
     */
    public String toString()
    {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    /**
     * The meta object is selected by a fixed package name, not by ___qualifiedName, so two
     * instances with different qualified names still report the same meta object.
     */
    public javax.jmi.reflect.RefObject refMetaObject()
    {
        return ((IRepositoryM2) ___repository).selectM2ByName(
                "com.sap.ip.bi.sdk.dac.olap.query.assoc", false);
    }

    /**
     * Three outcomes: a cached parent that is the root package yields null; with no cached parent,
     * a stored parent name other than the root is resolved through the top-level package and
     * cached; otherwise the cached value, possibly null, is returned. Example: a stored name "a.b"
     * costs one repository lookup, and later calls return the cached package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null)
        {
            // This check is needed even though set___ImmediatePackage filters out the root,
            // because ___copy assigns the parent reference directly and can bring the root in.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else
        if (___qualifiedNameImmediatePackage != null &&
                ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            // The resolved parent is cached, so the top-level package is queried at most once per
            // missing reference; a null result leaves the cache empty and the next call tries
            // again.
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
                    ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Walks upward: with no parent, or with the root as parent, this package is itself the
     * outermost. Otherwise the parent's own refOutermostPackage is used, and the parent is kept if
     * that returns null. Example: this in "a.b" whose parent "a" has no parent returns "a".
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null)
        {
            return this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        {
            return this;
        }
        // equals compares MOF ids, so a parent carrying this object's own id is treated as this
        // object and is not asked again, which stops the recursion at that point.
        if (rp != null && !((javax.jmi.reflect.RefBaseObject) rp).equals(this))
        {
            javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null)
            {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * A new Verifyer is created on each call and deepVerify is passed through unchanged; the
     * returned collection comes straight from it.
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Accepts either another RefBaseObject, compared by its refMofId, or a bare MOF id string. Any
     * other argument, including null, leaves otherMofId null, and String.equals(null) is false.
     * Example: with MOF id "X1", equals("X1") is true.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else
        if (other instanceof String)
        {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Matches equals because both use only the MOF id, so an object must not have set___MofId
     * called while it sits in a hash-based collection, or it can no longer be found there.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State()
    {
        return ___state;
    }

    /**
     * The new state is whatever StateEnum.changeState computes from the current and the requested
     * state, so the outcome depends on its transition rules rather than on the argument alone.
     */
    public void set___State(StateEnum state)
    {
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release(String release)
    {
        ___release = release;
    }

    public String get___Release()
    {
        return ___release;
    }

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /**
     * Only stored here; ___copy sets it back to null.
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Takes over identity, repository, names, parent reference and audit fields from o, and clears
     * the composite. State, instantiator and the lookup tables are left as they were. The parent
     * reference is assigned directly, bypassing the root-package filter in set___ImmediatePackage,
     * which is why refImmediatePackage checks for the root again.
     */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Maps the root package to null so callers see no parent; any other value, including null, is
     * stored as given. A non-null argument must implement IMMRObject, since it is cast to read its
     * qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        if (immediatePackage != null &&
                ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the creation chain outermost first. Both branches insert at index 0, so each newly
     * reached ancestor goes to the front. Example: if this was created by P1 and P1 by P2, the
     * walk meets P1 then P2 and returns [P2, P1]; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null)
        {
            if (list.size() == 0)
            {
                list.add(parent);
            }
            else
            {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /**
     * Fixed answer: this package always reports that it throws constraint violations.
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    /**
     * Returns null for every enum and value name. refGetEnum(RefObject, String) ends up here or
     * returns null itself, so no enum lookup on this package yields a value.
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
        return null;
    }

    /**
     * Each table is checked on its own, so a table that is still null, for example after
     * deserialization, is built while tables already in place keep their resolved entries. Every
     * row starts with a null proxy, to be resolved on first use.
     */
    private void initialize()
    {
        if (___refPackages == null)
        {
            // This class adds no rows to the package table, so the contained-package searches in
            // refClass, refPackage and refAssociation run over an empty list unless rows are added
            // elsewhere.
            ___refPackages = new LinkedList();
        }
        if (___refClasses == null)
        {
            ___refClasses = new LinkedList();
            // The one class row; its simple name is what getIBIContainer passes to refClass.
            ___refClasses.add(new RefClassAndName("IBIContainer", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer", null));
        }
        if (___refAssociations == null)
        {
            // 82 rows, one per typed getter above. Searches stop at the first match, so each
            // simple name must be unique. Each qualified name is this package's dotted name
            // followed by the simple name, and the order here is the order refAllAssociations
            // reports.
            ___refAssociations = new LinkedList();
            ___refAssociations.add(new RefAssociationAndName("IBIQueryReferenceInternalMemory", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceInternalMemory", null));
            ___refAssociations.add(new RefAssociationAndName("IBIQueryReferenceCube", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceCube", null));
            ___refAssociations.add(new RefAssociationAndName("IBIQueryOwnsAxisSlicer", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisSlicer", null));
            ___refAssociations.add(new RefAssociationAndName("IBIQueryOwnsAxisAxis", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisAxis", null));
            ___refAssociations.add(new RefAssociationAndName("IBIQueryReferenceSlot", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceSlot", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAxisOwnsAxisDimension", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsAxisDimension", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAxisOwnsTupleSet", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsTupleSet", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAxisDimensionReferenceDimension", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionReferenceDimension", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAxisDimensionOwnsMemberSet", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsMemberSet", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAxisDimensionReferenceAttribute", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionReferenceAttribute", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAxisDimensionOwnsCalculatedMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsCalculatedMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBICalculatedMemberReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICalculatedMemberReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMemberReferenceDimension", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMemberExpressionReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMemberSetReferenceMemberSetExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBICompositeMemberSetExpressionOwnsMemberSetExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBIDimensionMembersReferenceDimension", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDimensionMembersReferenceDimension", null));
            ___refAssociations.add(new RefAssociationAndName("IBIHierarchyMembersReferenceHierarchy", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIHierarchyMembersReferenceHierarchy", null));
            ___refAssociations.add(new RefAssociationAndName("IBILevelMembersReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelMembersReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBIChildrenReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIChildrenReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAttributeReferenceReferenceAttribute", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAttributeReferenceReferenceAttribute", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMemberReferenceReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMemberListReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberListReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBINumericValueFunctionReferenceSetExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAggregateReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAggregateReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBITupleSetReferenceTupleSetExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBICompositeTupleSetExpressionOwnsTupleSetExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBITupleReferenceReferenceTuple", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple", null));
            ___refAssociations.add(new RefAssociationAndName("IBITupleListReferenceTuple", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleListReferenceTuple", null));
            ___refAssociations.add(new RefAssociationAndName("IBITupleReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAverageReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAverageReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMaximumReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMaximumReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMinimumReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMinimumReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMedianReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMedianReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIRankReferenceTuple", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankReferenceTuple", null));
            ___refAssociations.add(new RefAssociationAndName("IBIStandardDeviationReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIStandardDeviationReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBISumReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISumReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIVarianceReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIVarianceReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAdditionReferenceInputReferenceAddend1", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend1", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAdditionReferenceInputReferenceAddend2", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend2", null));
            ___refAssociations.add(new RefAssociationAndName("IBISubtractionReferenceInputReferenceMinuend", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceMinuend", null));
            ___refAssociations.add(new RefAssociationAndName("IBISubtractionReferenceInputReferenceSubtrahend", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceSubtrahend", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMultiplicationReferenceInputReferenceFactor1", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor1", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMultiplicationReferenceInputReferenceFactor2", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor2", null));
            ___refAssociations.add(new RefAssociationAndName("IBIDivisionReferenceInputReferenceDividend", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDividend", null));
            ___refAssociations.add(new RefAssociationAndName("IBIDivisionReferenceInputReferenceDivisor", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDivisor", null));
            ___refAssociations.add(new RefAssociationAndName("IBISignInversionReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISignInversionReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIConcatenationReferenceInputReferencePrefix", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferencePrefix", null));
            ___refAssociations.add(new RefAssociationAndName("IBIConcatenationReferenceInputReferenceSuffix", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferenceSuffix", null));
            ___refAssociations.add(new RefAssociationAndName("IBIRangeReferenceMemberBegin", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberBegin", null));
            ___refAssociations.add(new RefAssociationAndName("IBIRangeReferenceMemberEnd", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberEnd", null));
            ___refAssociations.add(new RefAssociationAndName("IBIDescendantsLevelReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIDescendantsLevelReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBITimeSeriesReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITimeSeriesReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBILastPeriodsReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILastPeriodsReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIPeriodsToDateReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIPeriodsToDateReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBILevelDrillReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelDrillReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBIMemberDrillReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberDrillReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIAncestorReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAncestorReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBICousinReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICousinReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBILeadReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILeadReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBILagReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILagReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIClosingPeriodReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIClosingPeriodReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBIOpeningPeriodReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIOpeningPeriodReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBIParallelPeriodReferenceLevel", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceLevel", null));
            ___refAssociations.add(new RefAssociationAndName("IBIParallelPeriodReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBITupleDrillReferenceTuple", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceTuple", null));
            ___refAssociations.add(new RefAssociationAndName("IBITupleDrillReferenceMember", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceMember", null));
            ___refAssociations.add(new RefAssociationAndName("IBIConditionBasedFilterReferenceInputReferenceLeftExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceLeftExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBIConditionBasedFilterReferenceInputReferenceRightExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceRightExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBIConditionBasedFilterReferenceInputReferenceBetweenExpression", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceBetweenExpression", null));
            ___refAssociations.add(new RefAssociationAndName("IBIRankingFilterReferenceLiteralReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceLiteralReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBIRankingFilterReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBISortReferenceInputReference", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISortReferenceInputReference", null));
            ___refAssociations.add(new RefAssociationAndName("IBICubeOwnsSapVariable", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICubeOwnsSapVariable", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapMemberVariableReferenceHierarchy", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceHierarchy", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapMemberVariableReferenceDefaultLow", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultLow", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapMemberVariableReferenceDefaultHigh", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultHigh", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapHierarchyVariableReferenceDimension", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDimension", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapHierarchyVariableReferenceDefaultValue", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDefaultValue", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapNumericVariableReferenceDefaultLow", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultLow", null));
            ___refAssociations.add(new RefAssociationAndName("IBISapNumericVariableReferenceDefaultHigh", "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultHigh", null));
        }
    }

    /**
     * Retrieves a reference to the class whose name is given by the
     * specified RefObject, which must be a Classifier.
     * 
     * @param type the RefObject for the type whose class is of interest.
     * @return a reference to the class whose type is specified.
     */
    public javax.jmi.reflect.RefClass refClass(RefObject type)
    {
        // Only a Classifier is accepted; its simple name is taken from it, so this path always
        // uses simple-name matching and never the qualified-name branch.
        if (type instanceof Classifier)
        {
            return refClass(((Classifier) type).getName());
        }
        else
        {
            throw new InvalidCallException(type, null, "refClass()");
        }
    }

    /**
     * Retrieves a reference to the class whose name is given by the
     * specified String. The class is looked up in this package first and
     * then in the contained packages.
     * 
     * @param typeName the simple or qualified name of the requested class.
     * @return a reference to the class
     */
    public javax.jmi.reflect.RefClass refClass(String typeName)
    {
        // The tables are built before the null check, so even a rejected call leaves them
        // initialized. Lookup order: this package's own table, then contained packages whose
        // qualified name prefixes the request; nothing found raises InvalidNameException.
        initialize();
        if (typeName == null)
        {
            throw new InvalidCallException(typeName, null, "refClass()");
        }
        RefClass rc = null;
        RefClassAndName rcan = null;
        // A dot after the first character means a qualified name: "a.X" is compared with
        // qualifiedName, "X" with name. A name that starts with a dot makes indexOf return 0 and
        // is handled as a simple name.
        if (typeName.indexOf('.') > 0)
        {
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null)
            {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.qualifiedName))
                {
                    rcan = rcanTemp;
                }
            }
        }
        else
        {
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null)
            {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.name))
                {
                    rcan = rcanTemp;
                }
            }
        }
        if (rcan != null)
        {
            // The repository is consulted only while the row's proxy is null. If it returns null,
            // the row stays unresolved and the next call asks again; initInstance runs only on a
            // non-null result.
            if (rcan.refClass == null)
            {
                rcan.refClass = ((IRepositoryM1) ___repository).refClassM1(rcan.qualifiedName);
                if (rcan.refClass != null)
                {
                    initInstance(rcan.refClass, rcan.qualifiedName);
                }
            }
            rc = rcan.refClass;
        }
        if (rc == null)
        {
            // A contained package is tried only when its qualified name is a prefix of the
            // request, for example package "x.y" for "x.y.C"; it is resolved first, then asked for
            // the same name.
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rc == null)
            {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (typeName.indexOf(rpanTemp.qualifiedName) == 0)
                {
                    getRefPackage(rpanTemp);
                    RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
                    if (rcTemp != null)
                    {
                        rc = rcTemp;
                    }
                }
            }
        }
        // The method never returns null: a name matched nowhere ends here with
        // InvalidNameException.
        if (rc == null)
        {
            throw new InvalidNameException(typeName, null);
        }
        return rc;
    }

    /**
     * Stamps a freshly resolved proxy: this package becomes its parent and instantiator, it gets
     * its own qualified name and this package's name as its parent's name, shares the repository,
     * and is moved toward NEW through set___State. A null or non-IMMRObject value is left
     * untouched.
     */
    private void initInstance(Object instance, String qualifiedName)
    {
        if (instance != null &&
                (instance instanceof IMMRObject))
        {
            IMMRObject mmro = (IMMRObject) instance;
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this); // instantiation objects
            mmro.set___Repository(___repository); // repository references
            mmro.set___State(StateEnum.STATE_NEW);
        }
    }

    public javax.jmi.reflect.RefPackage refPackage(javax.jmi.reflect.RefObject ro)
    {
        // Method label used only in the error log entry below.
        final String method = "refPackage(RefObject ro)";
        RefPackage rp = null;
        if (ro instanceof javax.jmi.model.ModelElement)
        {
            // ModelElement reports its qualified name as a list of name parts; Utilities encodes
            // that list into the single string form that refPackage(String) matches against.
            rp = refPackage(Utilities.getUtilities().encodeQualifiedName(
                    ((javax.jmi.model.ModelElement) ro).getQualifiedName()));
            return rp;
        }
        else
        {
            // The failure is written to the repository's log category, with message text fetched
            // through the repository connection, before the exception is thrown.
            Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(
                    ___repository.getConnection(), "0000"));
            throw new InvalidCallException(ro, null, "refPackage()");
        }
    }

    /**
     * Resolution order: this package's table, then contained packages by prefix, then the
     * top-level package for dotted names, and finally a newly created package object, so a
     * non-null packageName always yields a package rather than an exception.
     */
    public javax.jmi.reflect.RefPackage refPackage(String packageName)
    {
        initialize();
        if (packageName == null)
        {
            throw new InvalidCallException(packageName, null, "refPackage()");
        }
        Object o = null;
        RefPackageAndName rpan = null;
        // Same rule as in refClass: a dot after the first character selects qualified-name
        // matching, anything else matches simple names.
        if (packageName.indexOf('.') > 0)
        {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null)
            {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.qualifiedName))
                {
                    rpan = rpanTemp;
                }
            }
        }
        else
        {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null)
            {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.name))
                {
                    rpan = rpanTemp;
                }
            }
        }
        if (rpan != null)
        {
            o = getRefPackage(rpan);
        }
        if (o == null)
        {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && o == null)
            {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.indexOf(rpanTemp.qualifiedName) == 0)
                {
                    getRefPackage(rpanTemp);
                    RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
                    if (rpTemp != null)
                    {
                        o = rpTemp;
                    }
                }
            }
        }
        // The top-level package is asked only for dotted names and only when this object is not
        // itself the top-level package, so it never forwards a request to itself.
        if (o == null &&
                packageName.indexOf('.') > 0 &&
                this != ((IRepositoryM1) ___repository).getTopLevelPackageM1())
        {
            o = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(packageName);
        }
        // When nothing matched, a new RefPackageImpl is created carrying the requested qualified
        // name; it is not stored in the package table, so each such call builds a separate object.
        if (o == null)
        {
            o = new RefPackageImpl(___repository);
            ((RefPackageImpl) o).set___QualifiedName(packageName);
            RefPackage ip = null;
            // The parent of the new package is this package when this package's meta object has a
            // container other than the M2 root package; otherwise, or when no meta object is
            // found, the parent stays null.
            MofPackage mp = (MofPackage) refMetaObject();
            if (mp != null)
            {
                Namespace container = mp.getContainer();
                if (container != null && !((RefBaseObject) container).equals(((IRepositoryM2) ___repository).getMofPackageRootM2()))
                {
                    ip = this;
                }
                else
                {
                    ip = null;
                }
            }
            ((RefPackageImpl) o).set___ImmediatePackage(ip);
        }
        if (o == null)
        {
            throw new InvalidNameException(packageName, null);
        }
        return (RefPackage) o;
    }

    /**
     * Fetches the package from the repository by qualified name on first use, stamps it with
     * initInstance, and keeps it in the row; later calls return the stored object without another
     * repository call.
     */
    private RefPackage getRefPackage(RefPackageAndName rpan)
    {
        if (rpan.refPackage == null)
        {
            if (rpan.imported)
            {
                rpan.refPackage = ((IRepositoryM1) ___repository).refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
            else
            {
                rpan.refPackage = ((IRepositoryM1) ___repository).refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
        }
        return rpan.refPackage;
    }

    /**
     * Retrieves a reference to the association whose name is given by the
     * specified RefObject, which must be an Association.
     * 
     * @param association the RefObject of the requested association.
     * @return a reference to the association
     */
    public javax.jmi.reflect.RefAssociation refAssociation(javax.jmi.reflect.RefObject association)
    {
        // Only an Association meta object is accepted; its simple name is passed on, so
        // simple-name matching applies.
        if (association instanceof javax.jmi.model.Association)
        {
            return refAssociation(((javax.jmi.model.Association) association).getName());
        }
        else
        {
            throw new InvalidCallException(association, null, "refAssociation()");
        }
    }

    /**
     * Retrieves a reference to the association whose name is given by the
     * specified String. The association is looked up in this package first
     * and then in the contained packages.
     * 
     * @param associationName the simple or qualified name of the requested association.
     * @return a reference to the association
     */
    public javax.jmi.reflect.RefAssociation refAssociation(String associationName)
    {
        // Follows the same steps as refClass(String): build the tables, reject null, match by
        // qualified or simple name, resolve lazily, then search contained packages, and raise
        // InvalidNameException if nothing matched.
        initialize();
        if (associationName == null)
        {
            throw new InvalidCallException(associationName, null, "refAssociation()");
        }
        RefAssociation ra = null;
        RefAssociationAndName raan = null;
        if (associationName.indexOf('.') > 0)
        {
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null)
            {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.qualifiedName))
                {
                    raan = raanTemp;
                }
            }
        }
        else
        {
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null)
            {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.name))
                {
                    raan = raanTemp;
                }
            }
        }
        if (raan != null)
        {
            if (raan.refAssociation == null)
            {
                raan.refAssociation = ((IRepositoryM1) ___repository).refAssociationM1(raan.qualifiedName);
                if (raan.refAssociation != null)
                {
                    initInstance(raan.refAssociation, raan.qualifiedName);
                }
            }
            ra = raan.refAssociation;
            // The container is attached on every successful lookup, not only on the first
            // resolution, so a cached proxy is always pointed at the top-level package's current
            // container. The two type checks are independent; a proxy implementing both types gets
            // the container twice.
            if (raan.refAssociation instanceof IMMRAssociation)
            {
                ((IMMRAssociation) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
            if (raan.refAssociation instanceof RefAssociationImpl)
            {
                ((RefAssociationImpl) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
        }
        if (ra == null)
        {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && ra == null)
            {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (associationName.indexOf(rpanTemp.qualifiedName) == 0)
                {
                    getRefPackage(rpanTemp);
                    RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
                    if (raTemp != null)
                    {
                        ra = raTemp;
                    }
                }
            }
        }
        if (ra == null)
        {
            throw new InvalidNameException(associationName, null);
        }
        return ra;
    }

    /**
     * Delegates to the top-level package, so every association reached through this package shares
     * the one container held there.
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return ((IMMRObject) ((IRepositoryM1) ___repository).getTopLevelPackageM1()).get___AssociationsContainer();
    }

    /**
     * Returns one element per table row: stored packages as they are, missing ones through
     * refPackage by simple name, which creates a new package object instead of failing.
     */
    public java.util.Collection refAllPackages()
    {
        initialize();
        java.util.List list = new LinkedList();
        Iterator i = ___refPackages.iterator();
        while (i.hasNext())
        {
            RefPackageAndName rpan = (RefPackageAndName) i.next();
            javax.jmi.reflect.RefPackage rp = rpan.refPackage;
            if (rp == null)
            {
                rp = refPackage(rpan.name);
            }
            list.add(rp);
        }
        return list;
    }

    /**
     * A row whose class is not yet resolved goes through refClass, which throws
     * InvalidNameException when the repository cannot supply it, so the call fails instead of
     * returning a null element.
     */
    public java.util.Collection refAllClasses()
    {
        initialize();
        java.util.List list = new LinkedList();
        Iterator i = ___refClasses.iterator();
        while (i.hasNext())
        {
            RefClassAndName rcan = (RefClassAndName) i.next();
            javax.jmi.reflect.RefClass rc = rcan.refClass;
            if (rc == null)
            {
                rc = refClass(rcan.name);
            }
            list.add(rc);
        }
        return list;
    }

    /**
     * Missing proxies are resolved through refAssociation, which also attaches the container;
     * proxies already stored are added as they are, without re-attaching it.
     */
    public java.util.Collection refAllAssociations()
    {
        initialize();
        java.util.List list = new LinkedList();
        Iterator i = ___refAssociations.iterator();
        while (i.hasNext())
        {
            RefAssociationAndName raan = (RefAssociationAndName) i.next();
            javax.jmi.reflect.RefAssociation ra = raan.refAssociation;
            if (ra == null)
            {
                ra = refAssociation(raan.name);
            }
            list.add(ra);
        }
        return list;
    }

    /**
     * Creates a new struct of the type indicated by the specified RefObject,
     * which must be a Classifier.
     * 
     * @param struct the RefObject for the structure type of interest.
     * @param params the list of parameter values for the structure to be
     *            created.
     * @return the new structure instance
     * @throws TypeMismatchException if the parameters do not match the
     *             structure type.
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params) throws TypeMismatchException
    {
        if (struct instanceof Classifier)
        {
            return refCreateStruct(((Classifier) struct).getName(), params);
        }
        else
        {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    /**
     * Creates a new struct of the type indicated by the specified string.
     * 
     * @param structName the name of the structure type to be created; a name
     *            without a package is qualified with the name of this package.
     * @param params the list of parameter values for the structure to be
     *            created.
     * @return the new structure instance
     * @throws TypeMismatchException if the parameters do not match the
     *             structure type.
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
    {
        // A dot after the first character keeps the name as given; otherwise this package's
        // qualified name is prefixed. Example: "S" in package "a.b" becomes "a.b.S"; with
        // ___qualifiedName unset it becomes "null.S".
        String sn = structName;
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
        else
        {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        // Creation and parameter checking are left to the repository; params is passed through
        // unchanged, and any TypeMismatchException comes from there.
        return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
    }

    /**
     * Retrieves a reference to the enumeration value indicated by the given
     * RefObject and name. If the RefObject is not an enumeration type, the
     * name of its meta object is used as the enumeration name.
     * 
     * @param object the RefObject that identifies the desired enumeration.
     * @param name the name of the value to which a reference is requested.
     * @return a reference to the enumeration corresponding to the name, or
     *         null if none can be determined.
     */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
    {
        if (object instanceof javax.jmi.model.EnumerationType)
        {
            return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
        }
        else
        {
            // For any object that is not an enumeration type, its meta object's name is used as
            // the enum name; the object must be a RefBaseObject, or the cast fails with
            // ClassCastException.
            RefObject mo = ((javax.jmi.reflect.RefBaseObject) object).refMetaObject();
            if (mo != null &&
                    mo instanceof ModelElement)
            {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * Deletes this object from the repository and clears the cached
     * packages, classes and associations.
     */
    public void refDelete()
    {
        ((IRepositoryM1) ___repository).refDeleteM1(this);
        // The repository deletion runs first, then the tables are emptied. Because they are
        // cleared rather than set to null, initialize() does not refill them, so later class and
        // association lookups on this object find no rows and raise InvalidNameException.
        if (___refPackages != null)
        {
            ___refPackages.clear();
        }
        if (___refClasses != null)
        {
            ___refClasses.clear();
        }
        if (___refAssociations != null)
        {
            ___refAssociations.clear();
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * the static initializer of ___location can call it without a try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
