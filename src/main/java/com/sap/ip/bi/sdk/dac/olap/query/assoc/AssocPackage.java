package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.RefPackage;

/**
 * <code>AssocPackage</code> is the interface that defines the package
 * <code>com.sap.ip.bi.sdk.dac.olap.query.assoc</code>. The main
 * responsibility of RefPackage objects is to provide access to information on
 * the functional development model level, that is, to associations, classes,
 * structs, exceptions and enums defined within the package referred to by this
 * RefPackage object.
 * 
 */
public interface AssocPackage extends RefPackage {
  /**
   * Returns the class proxy from type <code>IBIContainerClass</code>.
   * 
   * @return the <code>IBIContainerClass</code> class proxy.
   */
  IBIContainerClass getIBIContainer();
  /**
   * Returns the association instance from type
   * <code>IBIQueryReferenceInternalMemory</code>.
   * 
   * @return the <code>IBIQueryReferenceInternalMemory</code> association
   *         instance.
   */
  IBIQueryReferenceInternalMemory getIBIQueryReferenceInternalMemory();
  /**
   * Returns the association instance from type
   * <code>IBIQueryReferenceCube</code>.
   * 
   * @return the <code>IBIQueryReferenceCube</code> association instance.
   */
  IBIQueryReferenceCube getIBIQueryReferenceCube();
  /**
   * Returns the association instance from type
   * <code>IBIQueryOwnsAxisSlicer</code>.
   * 
   * @return the <code>IBIQueryOwnsAxisSlicer</code> association instance.
   */
  IBIQueryOwnsAxisSlicer getIBIQueryOwnsAxisSlicer();
  /**
   * Returns the association instance from type
   * <code>IBIQueryOwnsAxisAxis</code>.
   * 
   * @return the <code>IBIQueryOwnsAxisAxis</code> association instance.
   */
  IBIQueryOwnsAxisAxis getIBIQueryOwnsAxisAxis();
  /**
   * Returns the association instance from type
   * <code>IBIQueryReferenceSlot</code>.
   * 
   * @return the <code>IBIQueryReferenceSlot</code> association instance.
   */
  IBIQueryReferenceSlot getIBIQueryReferenceSlot();
  /**
   * Returns the association instance from type
   * <code>IBIAxisOwnsAxisDimension</code>.
   * 
   * @return the <code>IBIAxisOwnsAxisDimension</code> association instance.
   */
  IBIAxisOwnsAxisDimension getIBIAxisOwnsAxisDimension();
  /**
   * Returns the association instance from type
   * <code>IBIAxisOwnsTupleSet</code>.
   * 
   * @return the <code>IBIAxisOwnsTupleSet</code> association instance.
   */
  IBIAxisOwnsTupleSet getIBIAxisOwnsTupleSet();
  /**
   * Returns the association instance from type
   * <code>IBIAxisDimensionReferenceDimension</code>.
   * 
   * @return the <code>IBIAxisDimensionReferenceDimension</code> association
   *         instance.
   */
  IBIAxisDimensionReferenceDimension getIBIAxisDimensionReferenceDimension();
  /**
   * Returns the association instance from type
   * <code>IBIAxisDimensionOwnsMemberSet</code>.
   * 
   * @return the <code>IBIAxisDimensionOwnsMemberSet</code> association instance.
   */
  IBIAxisDimensionOwnsMemberSet getIBIAxisDimensionOwnsMemberSet();
  /**
   * Returns the association instance from type
   * <code>IBIAxisDimensionReferenceAttribute</code>.
   * 
   * @return the <code>IBIAxisDimensionReferenceAttribute</code> association
   *         instance.
   */
  IBIAxisDimensionReferenceAttribute getIBIAxisDimensionReferenceAttribute();
  /**
   * Returns the association instance from type
   * <code>IBIAxisDimensionOwnsCalculatedMember</code>.
   * 
   * @return the <code>IBIAxisDimensionOwnsCalculatedMember</code> association
   *         instance.
   */
  IBIAxisDimensionOwnsCalculatedMember getIBIAxisDimensionOwnsCalculatedMember();
  /**
   * Returns the association instance from type
   * <code>IBICalculatedMemberReferenceInputReference</code>.
   * 
   * @return the <code>IBICalculatedMemberReferenceInputReference</code>
   *         association instance.
   */
  IBICalculatedMemberReferenceInputReference getIBICalculatedMemberReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIMemberReferenceDimension</code>.
   * 
   * @return the <code>IBIMemberReferenceDimension</code> association instance.
   */
  IBIMemberReferenceDimension getIBIMemberReferenceDimension();
  /**
   * Returns the association instance from type
   * <code>IBIMemberExpressionReferenceMember</code>.
   * 
   * @return the <code>IBIMemberExpressionReferenceMember</code> association
   *         instance.
   */
  IBIMemberExpressionReferenceMember getIBIMemberExpressionReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIMemberSetReferenceMemberSetExpression</code>.
   * 
   * @return the <code>IBIMemberSetReferenceMemberSetExpression</code>
   *         association instance.
   */
  IBIMemberSetReferenceMemberSetExpression getIBIMemberSetReferenceMemberSetExpression();
  /**
   * Returns the association instance from type
   * <code>IBICompositeMemberSetExpressionOwnsMemberSetExpression</code>.
   * 
   * @return the <code>IBICompositeMemberSetExpressionOwnsMemberSetExpression</code>
   *         association instance.
   */
  IBICompositeMemberSetExpressionOwnsMemberSetExpression getIBICompositeMemberSetExpressionOwnsMemberSetExpression();
  /**
   * Returns the association instance from type
   * <code>IBIDimensionMembersReferenceDimension</code>.
   * 
   * @return the <code>IBIDimensionMembersReferenceDimension</code> association
   *         instance.
   */
  IBIDimensionMembersReferenceDimension getIBIDimensionMembersReferenceDimension();
  /**
   * Returns the association instance from type
   * <code>IBIHierarchyMembersReferenceHierarchy</code>.
   * 
   * @return the <code>IBIHierarchyMembersReferenceHierarchy</code> association
   *         instance.
   */
  IBIHierarchyMembersReferenceHierarchy getIBIHierarchyMembersReferenceHierarchy();
  /**
   * Returns the association instance from type
   * <code>IBILevelMembersReferenceLevel</code>.
   * 
   * @return the <code>IBILevelMembersReferenceLevel</code> association instance.
   */
  IBILevelMembersReferenceLevel getIBILevelMembersReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBIChildrenReferenceMember</code>.
   * 
   * @return the <code>IBIChildrenReferenceMember</code> association instance.
   */
  IBIChildrenReferenceMember getIBIChildrenReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIAttributeReferenceReferenceAttribute</code>.
   * 
   * @return the <code>IBIAttributeReferenceReferenceAttribute</code>
   *         association instance.
   */
  IBIAttributeReferenceReferenceAttribute getIBIAttributeReferenceReferenceAttribute();
  /**
   * Returns the association instance from type
   * <code>IBIMemberReferenceReferenceMember</code>.
   * 
   * @return the <code>IBIMemberReferenceReferenceMember</code> association
   *         instance.
   */
  IBIMemberReferenceReferenceMember getIBIMemberReferenceReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIMemberListReferenceMember</code>.
   * 
   * @return the <code>IBIMemberListReferenceMember</code> association instance.
   */
  IBIMemberListReferenceMember getIBIMemberListReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBINumericValueFunctionReferenceSetExpression</code>.
   * 
   * @return the <code>IBINumericValueFunctionReferenceSetExpression</code>
   *         association instance.
   */
  IBINumericValueFunctionReferenceSetExpression getIBINumericValueFunctionReferenceSetExpression();
  /**
   * Returns the association instance from type
   * <code>IBIAggregateReferenceInputReference</code>.
   * 
   * @return the <code>IBIAggregateReferenceInputReference</code> association
   *         instance.
   */
  IBIAggregateReferenceInputReference getIBIAggregateReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBITupleSetReferenceTupleSetExpression</code>.
   * 
   * @return the <code>IBITupleSetReferenceTupleSetExpression</code> association
   *         instance.
   */
  IBITupleSetReferenceTupleSetExpression getIBITupleSetReferenceTupleSetExpression();
  /**
   * Returns the association instance from type
   * <code>IBICompositeTupleSetExpressionOwnsTupleSetExpression</code>.
   * 
   * @return the
   *         <code>IBICompositeTupleSetExpressionOwnsTupleSetExpression</code>
   *         association instance.
   */
  IBICompositeTupleSetExpressionOwnsTupleSetExpression getIBICompositeTupleSetExpressionOwnsTupleSetExpression();
  /**
   * Returns the association instance from type
   * <code>IBITupleReferenceReferenceTuple</code>.
   * 
   * @return the <code>IBITupleReferenceReferenceTuple</code> association
   *         instance.
   */
  IBITupleReferenceReferenceTuple getIBITupleReferenceReferenceTuple();
  /**
   * Returns the association instance from type
   * <code>IBITupleListReferenceTuple</code>.
   * 
   * @return the <code>IBITupleListReferenceTuple</code> association instance.
   */
  IBITupleListReferenceTuple getIBITupleListReferenceTuple();
  /**
   * Returns the association instance from type
   * <code>IBITupleReferenceMember</code>.
   * 
   * @return the <code>IBITupleReferenceMember</code> association instance.
   */
  IBITupleReferenceMember getIBITupleReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIAverageReferenceInputReference</code>.
   * 
   * @return the <code>IBIAverageReferenceInputReference</code> association
   *         instance.
   */
  IBIAverageReferenceInputReference getIBIAverageReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIMaximumReferenceInputReference</code>.
   * 
   * @return the <code>IBIMaximumReferenceInputReference</code> association
   *         instance.
   */
  IBIMaximumReferenceInputReference getIBIMaximumReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIMinimumReferenceInputReference</code>.
   * 
   * @return the <code>IBIMinimumReferenceInputReference</code> association
   *         instance.
   */
  IBIMinimumReferenceInputReference getIBIMinimumReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIMedianReferenceInputReference</code>.
   * 
   * @return the <code>IBIMedianReferenceInputReference</code> association
   *         instance.
   */
  IBIMedianReferenceInputReference getIBIMedianReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIRankReferenceTuple</code>.
   * 
   * @return the <code>IBIRankReferenceTuple</code> association instance.
   */
  IBIRankReferenceTuple getIBIRankReferenceTuple();
  /**
   * Returns the association instance from type
   * <code>IBIStandardDeviationReferenceInputReference</code>.
   * 
   * @return the <code>IBIStandardDeviationReferenceInputReference</code>
   *         association instance.
   */
  IBIStandardDeviationReferenceInputReference getIBIStandardDeviationReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBISumReferenceInputReference</code>.
   * 
   * @return the <code>IBISumReferenceInputReference</code> association instance.
   */
  IBISumReferenceInputReference getIBISumReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIVarianceReferenceInputReference</code>.
   * 
   * @return the <code>IBIVarianceReferenceInputReference</code> association
   *         instance.
   */
  IBIVarianceReferenceInputReference getIBIVarianceReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIAdditionReferenceInputReferenceAddend1</code>.
   * 
   * @return the <code>IBIAdditionReferenceInputReferenceAddend1</code>
   *         association instance.
   */
  IBIAdditionReferenceInputReferenceAddend1 getIBIAdditionReferenceInputReferenceAddend1();
  /**
   * Returns the association instance from type
   * <code>IBIAdditionReferenceInputReferenceAddend2</code>.
   * 
   * @return the <code>IBIAdditionReferenceInputReferenceAddend2</code>
   *         association instance.
   */
  IBIAdditionReferenceInputReferenceAddend2 getIBIAdditionReferenceInputReferenceAddend2();
  /**
   * Returns the association instance from type
   * <code>IBISubtractionReferenceInputReferenceMinuend</code>.
   * 
   * @return the <code>IBISubtractionReferenceInputReferenceMinuend</code>
   *         association instance.
   */
  IBISubtractionReferenceInputReferenceMinuend getIBISubtractionReferenceInputReferenceMinuend();
  /**
   * Returns the association instance from type
   * <code>IBISubtractionReferenceInputReferenceSubtrahend</code>.
   * 
   * @return the <code>IBISubtractionReferenceInputReferenceSubtrahend</code>
   *         association instance.
   */
  IBISubtractionReferenceInputReferenceSubtrahend getIBISubtractionReferenceInputReferenceSubtrahend();
  /**
   * Returns the association instance from type
   * <code>IBIMultiplicationReferenceInputReferenceFactor1</code>.
   * 
   * @return the <code>IBIMultiplicationReferenceInputReferenceFactor1</code>
   *         association instance.
   */
  IBIMultiplicationReferenceInputReferenceFactor1 getIBIMultiplicationReferenceInputReferenceFactor1();
  /**
   * Returns the association instance from type
   * <code>IBIMultiplicationReferenceInputReferenceFactor2</code>.
   * 
   * @return the <code>IBIMultiplicationReferenceInputReferenceFactor2</code>
   *         association instance.
   */
  IBIMultiplicationReferenceInputReferenceFactor2 getIBIMultiplicationReferenceInputReferenceFactor2();
  /**
   * Returns the association instance from type
   * <code>IBIDivisionReferenceInputReferenceDividend</code>.
   * 
   * @return the <code>IBIDivisionReferenceInputReferenceDividend</code>
   *         association instance.
   */
  IBIDivisionReferenceInputReferenceDividend getIBIDivisionReferenceInputReferenceDividend();
  /**
   * Returns the association instance from type
   * <code>IBIDivisionReferenceInputReferenceDivisor</code>.
   * 
   * @return the <code>IBIDivisionReferenceInputReferenceDivisor</code>
   *         association instance.
   */
  IBIDivisionReferenceInputReferenceDivisor getIBIDivisionReferenceInputReferenceDivisor();
  /**
   * Returns the association instance from type
   * <code>IBISignInversionReferenceInputReference</code>.
   * 
   * @return the <code>IBISignInversionReferenceInputReference</code>
   *         association instance.
   */
  IBISignInversionReferenceInputReference getIBISignInversionReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIConcatenationReferenceInputReferencePrefix</code>.
   * 
   * @return the <code>IBIConcatenationReferenceInputReferencePrefix</code>
   *         association instance.
   */
  IBIConcatenationReferenceInputReferencePrefix getIBIConcatenationReferenceInputReferencePrefix();
  /**
   * Returns the association instance from type
   * <code>IBIConcatenationReferenceInputReferenceSuffix</code>.
   * 
   * @return the <code>IBIConcatenationReferenceInputReferenceSuffix</code>
   *         association instance.
   */
  IBIConcatenationReferenceInputReferenceSuffix getIBIConcatenationReferenceInputReferenceSuffix();
  /**
   * Returns the association instance from type
   * <code>IBIRangeReferenceMemberBegin</code>.
   * 
   * @return the <code>IBIRangeReferenceMemberBegin</code> association instance.
   */
  IBIRangeReferenceMemberBegin getIBIRangeReferenceMemberBegin();
  /**
   * Returns the association instance from type
   * <code>IBIRangeReferenceMemberEnd</code>.
   * 
   * @return the <code>IBIRangeReferenceMemberEnd</code> association instance.
   */
  IBIRangeReferenceMemberEnd getIBIRangeReferenceMemberEnd();
  /**
   * Returns the association instance from type
   * <code>IBIDescendantsLevelReferenceMember</code>.
   * 
   * @return the <code>IBIDescendantsLevelReferenceMember</code> association
   *         instance.
   */
  IBIDescendantsLevelReferenceMember getIBIDescendantsLevelReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIDescendantsLevelReferenceLevel</code>.
   * 
   * @return the <code>IBIDescendantsLevelReferenceLevel</code> association
   *         instance.
   */
  IBIDescendantsLevelReferenceLevel getIBIDescendantsLevelReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBITimeSeriesReferenceMember</code>.
   * 
   * @return the <code>IBITimeSeriesReferenceMember</code> association instance.
   */
  IBITimeSeriesReferenceMember getIBITimeSeriesReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBILastPeriodsReferenceInputReference</code>.
   * 
   * @return the <code>IBILastPeriodsReferenceInputReference</code> association
   *         instance.
   */
  IBILastPeriodsReferenceInputReference getIBILastPeriodsReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIPeriodsToDateReferenceLevel</code>.
   * 
   * @return the <code>IBIPeriodsToDateReferenceLevel</code> association
   *         instance.
   */
  IBIPeriodsToDateReferenceLevel getIBIPeriodsToDateReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBILevelDrillReferenceLevel</code>.
   * 
   * @return the <code>IBILevelDrillReferenceLevel</code> association instance.
   */
  IBILevelDrillReferenceLevel getIBILevelDrillReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBIMemberDrillReferenceMember</code>.
   * 
   * @return the <code>IBIMemberDrillReferenceMember</code> association instance.
   */
  IBIMemberDrillReferenceMember getIBIMemberDrillReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIAncestorReferenceLevel</code>.
   * 
   * @return the <code>IBIAncestorReferenceLevel</code> association instance.
   */
  IBIAncestorReferenceLevel getIBIAncestorReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBICousinReferenceMember</code>.
   * 
   * @return the <code>IBICousinReferenceMember</code> association instance.
   */
  IBICousinReferenceMember getIBICousinReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBILeadReferenceInputReference</code>.
   * 
   * @return the <code>IBILeadReferenceInputReference</code> association
   *         instance.
   */
  IBILeadReferenceInputReference getIBILeadReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBILagReferenceInputReference</code>.
   * 
   * @return the <code>IBILagReferenceInputReference</code> association
   *         instance.
   */
  IBILagReferenceInputReference getIBILagReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBIClosingPeriodReferenceLevel</code>.
   * 
   * @return the <code>IBIClosingPeriodReferenceLevel</code> association
   *         instance.
   */
  IBIClosingPeriodReferenceLevel getIBIClosingPeriodReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBIOpeningPeriodReferenceLevel</code>.
   * 
   * @return the <code>IBIOpeningPeriodReferenceLevel</code> association
   *         instance.
   */
  IBIOpeningPeriodReferenceLevel getIBIOpeningPeriodReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBIParallelPeriodReferenceLevel</code>.
   * 
   * @return the <code>IBIParallelPeriodReferenceLevel</code> association
   *         instance.
   */
  IBIParallelPeriodReferenceLevel getIBIParallelPeriodReferenceLevel();
  /**
   * Returns the association instance from type
   * <code>IBIParallelPeriodReferenceInputReference</code>.
   * 
   * @return the <code>IBIParallelPeriodReferenceInputReference</code>
   *         association instance.
   */
  IBIParallelPeriodReferenceInputReference getIBIParallelPeriodReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBITupleDrillReferenceTuple</code>.
   * 
   * @return the <code>IBITupleDrillReferenceTuple</code> association instance.
   */
  IBITupleDrillReferenceTuple getIBITupleDrillReferenceTuple();
  /**
   * Returns the association instance from type
   * <code>IBITupleDrillReferenceMember</code>.
   * 
   * @return the <code>IBITupleDrillReferenceMember</code> association instance.
   */
  IBITupleDrillReferenceMember getIBITupleDrillReferenceMember();
  /**
   * Returns the association instance from type
   * <code>IBIConditionBasedFilterReferenceInputReferenceLeftExpression</code>.
   * 
   * @return the <code>IBIConditionBasedFilterReferenceInputReferenceLeftExpression</code>
   *         association instance.
   */
  IBIConditionBasedFilterReferenceInputReferenceLeftExpression getIBIConditionBasedFilterReferenceInputReferenceLeftExpression();
  /**
   * Returns the association instance from type
   * <code>IBIConditionBasedFilterReferenceInputReferenceRightExpression</code>.
   * 
   * @return the <code>IBIConditionBasedFilterReferenceInputReferenceRightExpression</code>
   *         association instance.
   */
  IBIConditionBasedFilterReferenceInputReferenceRightExpression getIBIConditionBasedFilterReferenceInputReferenceRightExpression();
  /**
   * Returns the association instance from type
   * <code>IBIConditionBasedFilterReferenceInputReferenceBetweenExpression</code>.
   * 
   * @return the <code>IBIConditionBasedFilterReferenceInputReferenceBetweenExpression</code>
   *         association instance.
   */
  IBIConditionBasedFilterReferenceInputReferenceBetweenExpression getIBIConditionBasedFilterReferenceInputReferenceBetweenExpression();
  /**
   * Returns the association instance from type
   * <code>IBIRankingFilterReferenceLiteralReference</code>.
   * 
   * @return the <code>IBIRankingFilterReferenceLiteralReference</code>
   *         association instance.
   */
  IBIRankingFilterReferenceLiteralReference getIBIRankingFilterReferenceLiteralReference();
  /**
   * Returns the association instance from type
   * <code>IBIRankingFilterReferenceInputReference</code>.
   * 
   * @return the <code>IBIRankingFilterReferenceInputReference</code>
   *         association instance.
   */
  IBIRankingFilterReferenceInputReference getIBIRankingFilterReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBISortReferenceInputReference</code>.
   * 
   * @return the <code>IBISortReferenceInputReference</code> association
   *         instance.
   */
  IBISortReferenceInputReference getIBISortReferenceInputReference();
  /**
   * Returns the association instance from type
   * <code>IBICubeOwnsSapVariable</code>.
   * 
   * @return the <code>IBICubeOwnsSapVariable</code> association instance.
   */
  IBICubeOwnsSapVariable getIBICubeOwnsSapVariable();
  /**
   * Returns the association instance from type
   * <code>IBISapMemberVariableReferenceHierarchy</code>.
   * 
   * @return the <code>IBISapMemberVariableReferenceHierarchy</code> association
   *         instance.
   */
  IBISapMemberVariableReferenceHierarchy getIBISapMemberVariableReferenceHierarchy();
  /**
   * Returns the association instance from type
   * <code>IBISapMemberVariableReferenceDefaultLow</code>.
   * 
   * @return the <code>IBISapMemberVariableReferenceDefaultLow</code> association
   *         instance.
   */
  IBISapMemberVariableReferenceDefaultLow getIBISapMemberVariableReferenceDefaultLow();
  /**
   * Returns the association instance from type
   * <code>IBISapMemberVariableReferenceDefaultHigh</code>.
   * 
   * @return the <code>IBISapMemberVariableReferenceDefaultHigh</code>
   *         association instance.
   */
  IBISapMemberVariableReferenceDefaultHigh getIBISapMemberVariableReferenceDefaultHigh();
  /**
   * Returns the association instance from type
   * <code>IBISapHierarchyVariableReferenceDimension</code>.
   * 
   * @return the <code>IBISapHierarchyVariableReferenceDimension</code>
   *         association instance.
   */
  IBISapHierarchyVariableReferenceDimension getIBISapHierarchyVariableReferenceDimension();
  /**
   * Returns the association instance from type
   * <code>IBISapHierarchyVariableReferenceDefaultValue</code>.
   * 
   * @return the <code>IBISapHierarchyVariableReferenceDefaultValue</code>
   *         association instance.
   */
  IBISapHierarchyVariableReferenceDefaultValue getIBISapHierarchyVariableReferenceDefaultValue();
  /**
   * Returns the association instance from type
   * <code>IBISapNumericVariableReferenceDefaultLow</code>.
   * 
   * @return the <code>IBISapNumericVariableReferenceDefaultLow</code>
   *         association instance.
   */
  IBISapNumericVariableReferenceDefaultLow getIBISapNumericVariableReferenceDefaultLow();
  /**
   * Returns the association instance from type
   * <code>IBISapNumericVariableReferenceDefaultHigh</code>.
   * 
   * @return the <code>IBISapNumericVariableReferenceDefaultHigh</code>
   *         association instance.
   */
  IBISapNumericVariableReferenceDefaultHigh getIBISapNumericVariableReferenceDefaultHigh();
}
