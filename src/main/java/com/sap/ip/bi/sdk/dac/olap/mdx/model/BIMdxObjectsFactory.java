package com.sap.ip.bi.sdk.dac.olap.mdx.model;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxBooleanFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxBooleanPrimaryByIsEmptVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxBooleanPrimaryBySrchc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxBooleanPrimaryByVxOpVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxBooleanTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.BIMdxSearchConditionBySrchcBool;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanPrimary;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanPrimaryByIsEmptVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanPrimaryBySrchc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanPrimaryByVxOpVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchConditionBySrchcBool;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxApproximateNumericLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxCharacterStringLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxCoalesceEmpty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxElseClause;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxExactNumericLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxExponent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxIfExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxNumericValueExpressionByNumericLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxNumericValueExpressionByNvxTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxSearchedCase;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxSearchedWhenClause;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxSimpleCase;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxSimpleWhenClause;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxStringValueExpressionByStrvxConc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxTermByTermFac;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxUnsignedInteger;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxValueExpressionPrimaryByCubnTupVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxValueExpressionPrimaryByMsOlapPropVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxValueExpressionPrimaryByPropVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.BIMdxValueExpressionPrimaryByVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxApproximateNumericLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxCaseOperand;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxCharacterStringLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxCoalesceEmpty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxElseClause;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxExactNumericLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxExponent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxFalsePart;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxIfExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxMantissa;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericPrimary;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpressionByNumericLiteral;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpressionByNvxTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxResult;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxSearchedCase;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxSearchedWhenClause;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxSimpleCase;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxSimpleWhenClause;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxStringValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxStringValueExpressionByStrvxConc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxTermByTermFac;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxTruePart;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxUnsignedInteger;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimary;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByCubnTupVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByMsOlapPropVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByPropVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxWhenOperand;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxCubeName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxDimensionByHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxDimensionById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxDimensionByLev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxDimensionByMem;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxHierarchyById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxHierarchyByLev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxHierarchyByMem;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxIdentifier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxLevelByDimhLevInd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxLevelById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxLevelByMem;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxMandatoryProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxMemberById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxSetByRange;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxSetBySet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxSetBySetc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxSetByTup;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxSetByTupc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxTupleByMemc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxUserDefinedPropertyByDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxUserDefinedPropertyById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxUserDefinedPropertyByLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.BIMdxUserDefinedPropertyByMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxCubeName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByLev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByMem;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchy;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyByLev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyByMem;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByDimhLevInd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByMem;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMemberById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByTup;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByTupc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTupleByMemc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxUserDefinedProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxUserDefinedPropertyByDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxUserDefinedPropertyById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxUserDefinedPropertyByLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxUserDefinedPropertyByMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxAncestor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxClosingPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxCousin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxDimensionCurrentMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxDimensionDefaultMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxHierarchyDefaultMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberFirstChild;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberFirstSibling;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberLag;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberLastChild;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberLastSibling;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberLead;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberNextMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberParent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxMemberPrevMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxOpeningPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.BIMdxMvxParallelPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxAncestor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxClosingPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxCousin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxDimensionCurrentMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxDimensionDefaultMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxHierarchyDefaultMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberFirstChild;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberFirstSibling;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberLag;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberLastChild;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberLastSibling;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberLead;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberNextMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberParent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberPrevMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxOpeningPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxParallelPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfAggregate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfAvg;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfCorrelation;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfCovariance;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfLinRegIntercept;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfLinRegPoint;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfLinRegSlope;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfLinRegVariance;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfLinRegr2;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfMax;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfMedian;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfMin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfRank;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfStdDev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.BIMdxNvfVar;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfAggregate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfAvg;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfCorrelation;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfCovariance;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfLinRegIntercept;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfLinRegPoint;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfLinRegSlope;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfLinRegVariance;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfLinRegr2;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfMax;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfMedian;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfMin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfRank;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfStdDev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfVar;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxAxisName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxAxisSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxCellProps;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxCreateFormulaStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxCubeSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxDimProps;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxDropMemberStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxDropSetStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxMandatoryCellProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxMemberName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxMemberPropertyDefinition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxMemberSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxOptionalCellProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxProviderSpecificCellProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxScope;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxSelectStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxSetName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxSetSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxSlicerSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.BIMdxSolveOrderSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCellProps;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCreateFormulaStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCubeSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxDimProps;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxDropMemberStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxDropSetStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMandatoryCellProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberPropertyDefinition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxOptionalCellProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxProviderSpecificCellProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxScope;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSelectStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSetName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSetSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSlicerSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSolveOrderSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxDescFlags;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxBottomCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxBottomPercent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxBottomSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxCrossJoin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDescendants;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDimHierMembers;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDistinct;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillDownLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillDownLevelBottom;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillDownLevelTop;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillDownMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillDownMemberBottom;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillDownMemberTop;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillUpLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxDrillUpMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxExcept;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxExtract;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxFilter;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxGenerate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxHierarchize;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxIntersect;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxLastPeriods;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxLevelMembers;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxMemberChildren;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxMtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxOrder;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxPeriodsToDate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxQtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxSubset;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxToggleDrillState;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxTopCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxTopPercent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxTopSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxUnion;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxWtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.BIMdxSvxYtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxDescFlags;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxPercentage;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxBottomCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxBottomPercent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxBottomSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxCrossJoin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDescendants;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDimHierMembers;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDistinct;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillDownLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillDownLevelBottom;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillDownLevelTop;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillDownMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillDownMemberBottom;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillDownMemberTop;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillUpLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillUpMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxExcept;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxExtract;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxFilter;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxGenerate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxHierarchize;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxIntersect;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxLastPeriods;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxLevelMembers;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxMemberChildren;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxMtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxOrder;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxPeriodsToDate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxQtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxSubset;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxToggleDrillState;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxTopCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxTopPercent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxTopSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxUnion;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxWtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxYtd;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx.BIMdxTvxBySetCurrentMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx.BIMdxTvxBySetItemIndex;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx.BIMdxTvxBySetItemStrvx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx.IBIMdxTvxBySetCurrentMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx.IBIMdxTvxBySetItemIndex;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx.IBIMdxTvxBySetItemStrvx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.BIMdxSapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.BIMdxSapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.BIMdxSapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.BIMdxSapVariableSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapVariableSpecification;

import java.util.List;

public final class BIMdxObjectsFactory {

	/**
	 * The constructor is private, so instances come only from createInstance.
	 */
	private BIMdxObjectsFactory(){}

	public static BIMdxObjectsFactory createInstance(){
		// Each call yields a new factory. The class holds no fields, so any instance behaves the
		// same as any other.
		return new BIMdxObjectsFactory();

	}

   /**
    * <p>This will create a BIMdxIdentifier object</p>.
    * @return identifier.
    */
   public IBIMdxIdentifier createIdentifier(){
      // Every create method returns a new object on each call. Nothing is cached or shared between
      // calls.
      BIMdxIdentifier object = new BIMdxIdentifier();

      return object;
   }

   /**
    * <p>This will create a BIMdxIdentifier object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return identifier object.
    */
   public IBIMdxIdentifier createIdentifier(String identifier){
      // The string is forwarded unchanged. Null or empty identifiers are not rejected by this
      // factory.
      BIMdxIdentifier object = new BIMdxIdentifier();
  
      object.setParameters(identifier);
      return object;
   }
   
   /**
    * <p>This will create a BIMdxCubeName object</p>.
    * @return cube.
    */
   public IBIMdxCubeName createCubeName(){
      // The no-argument overloads return objects whose parameters have not been set. The caller is
      // responsible for filling them before use.
      BIMdxCubeName object = new BIMdxCubeName();

      return object;
   }
   
   /**
    * <p>This will create a BIMdxCubeName object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return cube
    */
   public IBIMdxCubeName createCubeName(String identifier){
      BIMdxCubeName object = new BIMdxCubeName();
      // The identifier is passed through without any check.
      object.setParameters(identifier);

      return object;
   }


   /**
    * 
    * <p> This will create a BIMdxDimensionById </p>
    *  
    * @return newDimensionById
    */
   
   public IBIMdxDimensionById createDimensionById(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDimensionById();
   }
   
   /**
    * <p>This will create a BIMdxDimensionById object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return DimensionById
    */
   public IBIMdxDimensionById createDimensionById(String identifier){
      BIMdxDimensionById object = new BIMdxDimensionById();
      // The identifier string is forwarded unchanged.
      object.setParameters(identifier);

      return object;
   }
   
   /**
    * 
    * <p> This will create a BIMdxDimensionByMem </p>
    *  @return DimensionByMem
    */
   public IBIMdxDimensionByMem createDimensionByMem(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDimensionByMem();
   }
   /**
    * <p>This will create a BIMdxDimensionByMem object</p>.
    * 
    * @param member a IBIMdxMember object.
    * @return DimensionByMem
    */
   public IBIMdxDimensionByMem createDimensionByMem(IBIMdxMember member){
      BIMdxDimensionByMem object = new BIMdxDimensionByMem();
      // The member reference is stored through setParameters as given.
      object.setParameters(member);

      return object;
   }
   
   

   /**
    * 
    * <p> This will create a BIMdxDimensionByLev </p>
    *  @return DimensionByLev
    */
   public IBIMdxDimensionByLev createDimensionByLev(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDimensionByLev();
   }
   
   /**
    * <p>This will create a BIMdxDimensionByLev object</p>.
    * 
    * @param level a IBIMdxLevel object.
    * @return DimensionByLev
    */
   public IBIMdxDimensionByLev createDimensionByLev(IBIMdxLevel level){
      BIMdxDimensionByLev object = new BIMdxDimensionByLev();
      // The level reference is forwarded unchanged.
      object.setParameters(level);

      return object;
   }
   
   /**
    * 
    * <p> This will create a BIMdxDimensionByHier </p>
    *  @return DimensionByHier
    */
   public IBIMdxDimensionByHier createDimensionByHier(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDimensionByHier();
   }
   
   /**
    * <p>This will create a BIMdxDimensionByHier object</p>.
    * 
    * @param hierarchy a IBIMdxHierarchy object.
    * @return DimensionByHier
    */
   public IBIMdxDimensionByHier createDimensionByHier(IBIMdxHierarchy hierarchy){
      BIMdxDimensionByHier object = new BIMdxDimensionByHier();
      // The hierarchy reference is forwarded unchanged.
      object.setParameters(hierarchy);

      return object;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxHierarchyById </p>
    *  
    * @return newHierarchyById
    */
   
   public IBIMdxHierarchyById createHierarchyById(){
	   // The object is returned with its parameters unset.
	   return new BIMdxHierarchyById();
   }
   
   /**
    * <p>This will create a BIMdxHierarchyById object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return hierarchyById
    */
   public IBIMdxHierarchyById createHierarchyById(String identifier){
      BIMdxHierarchyById hierarchyById = new BIMdxHierarchyById();
      // The identifier is forwarded without validation.
      hierarchyById.setParameters(identifier);

      return hierarchyById;
   }
 
   
   /**
    * 
    * <p> This will create a BIMdxHierarchyByMem </p>
    *  
    * @return newHierarchyByMem
    */
   
   public IBIMdxHierarchyByMem createHierarchyByMem(){
	   // The object is returned with its parameters unset.
	   return new BIMdxHierarchyByMem();
   }
   
   /**
    * <p>This will create a BIMdxHierarchyByMem object</p>.
    * 
    * @param member a IBIMdxMember object.
    * @return hierarchyByMem
    */
   public IBIMdxHierarchyByMem createHierarchyByMem(IBIMdxMember member){
      BIMdxHierarchyByMem hierarchyByMem = new BIMdxHierarchyByMem();
      // The member reference is forwarded unchanged.
      hierarchyByMem.setParameters(member);

      return hierarchyByMem;
   }
  
   
   /**
    * 
    * <p> This will create a BIMdxHierarchyByLev </p>
    *  
    * @return newHierarchyByLev
    */
   
   public IBIMdxHierarchyByLev createHierarchyByLev(){
	   // The object is returned with its parameters unset.
	   return new BIMdxHierarchyByLev();
   }
   
   /**
    * <p>This will create a BIMdxHierarchyByLev object</p>.
    * 
    * @param level a IBIMdxLevel object.
    * @return hierarchyByLev
    */
   public IBIMdxHierarchyByLev createHierarchyByLev(IBIMdxLevel level){
      BIMdxHierarchyByLev hierarchyByLev = new BIMdxHierarchyByLev();
      // The level reference is forwarded unchanged.
      hierarchyByLev.setParameters(level);

      return hierarchyByLev;
   }

   
   /**
    * 
    * <p> This will create a BIMdxLevelById </p>
    *  
    * @return newLevelById
    */
   
   public IBIMdxLevelById createLevelById(){
	   // The object is returned with its parameters unset.
	   return new BIMdxLevelById();
   }
   
   /**
    * <p>This will create a BIMdxLevelById object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return levelById
    */
   public IBIMdxLevelById createLevelById(String identifier){
      BIMdxLevelById levelById = new BIMdxLevelById();
      // The identifier is forwarded without validation.
      levelById.setParameters(identifier);

      return levelById;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxLevelByDimhLevInd </p>
    *  
    * @return newLevelByDimhLevInd
    */
   
   public IBIMdxLevelByDimhLevInd createLevelByDimhLevInd(){
	   // The object is returned with its parameters unset.
	   return new BIMdxLevelByDimhLevInd();
   }
   
   /**
    * <p>This will create a BIMdxLevelByDimhLevInd object</p>.
    * 
    * @param dimHier a IBIMdxDimHier object.
    * @param index a IBIMdxIndex object.
    * @return levelByDimhLevInd
    */
   public IBIMdxLevelByDimhLevInd createLevelByDimhLevInd(IBIMdxDimHier dimHier, IBIMdxIndex index){
      BIMdxLevelByDimhLevInd levelByDimhLevInd = new BIMdxLevelByDimhLevInd();
      // The dimension-or-hierarchy comes first and the index second, the same order as the
      // signature.
      levelByDimhLevInd.setParameters(dimHier, index);

      return levelByDimhLevInd;
   }
   
   /**
    * 
    * <p> This will create a BIMdxLevelByMem </p>
    *  
    * @return newLevelByMem
    */
   
   public IBIMdxLevelByMem createLevelByMem(){
	   // The object is returned with its parameters unset.
	   return new BIMdxLevelByMem();
   }
   
   /**
    * <p>This will create a BIMdxLevelByMem object</p>.
    * 
    * @param member a IBIMdxMember object.
    * @return LevelByMem
    */
   public IBIMdxLevelByMem createLevelByMem(IBIMdxMember member){
      BIMdxLevelByMem levelByMem = new BIMdxLevelByMem();
      // The member reference is forwarded unchanged.
      levelByMem.setParameters(member);

      return levelByMem;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxMemberById </p>
    *  
    * @return newMemberById
    */
   
   public IBIMdxMemberById createMemberById(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMemberById();
   }
   
   /**
    * <p>This will create a BIMdxMemberById object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return memberById
    */
   public IBIMdxMemberById createMemberById(String identifier){
      BIMdxMemberById memberById = new BIMdxMemberById();
      // The identifier is forwarded without validation.
      memberById.setParameters(identifier);

      return memberById;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxMandatoryProperty </p>
    *  
    * @return newMandatoryProperty
    */
   
   public IBIMdxMandatoryProperty createMandatoryProperty(){
	   // The object is returned with all flags at whatever the class itself defaults to.
	   return new BIMdxMandatoryProperty();
   }
   
   /**
    * <p>This will create a BIMdxMandatoryProperty object</p>.
    * 
    * @param catalogName,     schemaName,     cubeName,
	*						  dimensionUniqueName,     hierarchyUniqueName,    
	*						  levelUniqueName,     levelNumber,     memberUniqueName,
	*					      memberName,     memberType,
	*						  memberGuid,      memberCaption,     memberOrdinal,
	*						  childrenCardinality,      parentLevel,      parentUniqueName, 
	*						  parentCount,     description
	*
    * @return MandatoryProperty
    */
   
   public IBIMdxMandatoryProperty createMandatoryProperty(	boolean catalogName,
											boolean schemaName,
											boolean cubeName,
											boolean dimensionUniqueName,
											boolean hierarchyUniqueName,
											boolean levelUniqueName,
											boolean levelNumber,
											boolean memberUniqueName,
											boolean memberName,
											boolean memberType,
											boolean memberGuid, 
											boolean memberCaption,
											boolean memberOrdinal,
											boolean childrenCardinality,
											boolean parentLevel,
											boolean parentUniqueName,
											boolean parentCount,
											boolean description){
      BIMdxMandatoryProperty mandatoryProperty = new BIMdxMandatoryProperty();
      // The eighteen flags are forwarded positionally. Because every parameter is a boolean, the
      // compiler cannot catch a transposed pair; the order at the call site must match this
      // signature exactly.
      mandatoryProperty.setParameters(	 catalogName,
											schemaName,
											cubeName,
											dimensionUniqueName,
											hierarchyUniqueName,
											levelUniqueName,
											levelNumber,
											memberUniqueName,
											memberName,
											memberType,
											memberGuid, 
											memberCaption,
											memberOrdinal,
											childrenCardinality,
											parentLevel,
											parentUniqueName,
											parentCount,
											description
);

      return mandatoryProperty;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxUserDefinedPropertyByDimHier </p>
    *  
    * @return NewUserDefinedPropertyByDimHier
    */
   
   public IBIMdxUserDefinedPropertyByDimHier createUserDefinedPropertyByDimHier(){
	   // The object is returned with its parameters unset.
	   return new BIMdxUserDefinedPropertyByDimHier();
   }
   
   /**
    * <p>This will create a BIMdxUserDefinedPropertyByDimHier object</p>.
    * 
    * @param dimHier, identifier
    * @return UserDefinedPropertyByDimHier
    */
   public IBIMdxUserDefinedPropertyByDimHier createUserDefinedPropertyByDimHier(IBIMdxDimHier dimHier, String identifier){
      BIMdxUserDefinedPropertyByDimHier userDefinedPropertyByDimHier = new BIMdxUserDefinedPropertyByDimHier();
      // The dimension-or-hierarchy and the identifier string are forwarded in signature order.
      userDefinedPropertyByDimHier.setParameters(dimHier, identifier);

      return userDefinedPropertyByDimHier;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxUserDefinedPropertyById </p>
    *  
    * @return NewUserDefinedPropertyById
    */
   
   public IBIMdxUserDefinedPropertyById createUserDefinedPropertyById(){
	   // This overload returns the specific ById interface, unlike the one-argument overload
	   // below.
	   return new BIMdxUserDefinedPropertyById();
   }
   
   /**
    * <p>This will create a BIMdxUserDefinedPropertyById object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return UserDefinedPropertyById
    */
   public IBIMdxUserDefinedProperty createUserDefinedPropertyById(String identifier){
      // The declared return type is the wider IBIMdxUserDefinedProperty, not
      // IBIMdxUserDefinedPropertyById as in the no-argument overload. A caller that needs the ById
      // interface must cast, even though the object built here is always a
      // BIMdxUserDefinedPropertyById.
      BIMdxUserDefinedPropertyById userDefinedPropertyById = new BIMdxUserDefinedPropertyById();
      userDefinedPropertyById.setParameters(identifier);

      return userDefinedPropertyById;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxUserDefinedPropertyByLevel </p>
    *  
    * @return NewUserDefinedPropertyByLevel
    */
   
   public IBIMdxUserDefinedPropertyByLevel createUserDefinedPropertyByLevel(){
	   // The object is returned with its parameters unset.
	   return new BIMdxUserDefinedPropertyByLevel();
   }
   
   /**
    * <p>This will create a BIMdxUserDefinedPropertyByLevel object</p>.
    * 
    * @param level, identifier
    * @return UserDefinedPropertyByLevel
    */
   public IBIMdxUserDefinedPropertyByLevel createUserDefinedPropertyByLevel(IBIMdxLevel level, String identifier){
      BIMdxUserDefinedPropertyByLevel userDefinedPropertyByLevel = new BIMdxUserDefinedPropertyByLevel();
      // The level and identifier are forwarded in signature order.
      userDefinedPropertyByLevel.setParameters(level, identifier);

      return userDefinedPropertyByLevel;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxUserDefinedPropertyByMember </p>
    *  
    * @return NewUserDefinedPropertyByMember
    */
   
   public IBIMdxUserDefinedPropertyByMember createUserDefinedPropertyByMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxUserDefinedPropertyByMember();
   }
   
   /**
    * <p>This will create a BIMdxUserDefinedPropertyByMember object</p>.
    * 
    * @param member, identifier
    * @return UserDefinedPropertyByMember
    */
   public IBIMdxUserDefinedPropertyByMember createUserDefinedPropertyByMember(IBIMdxMember member, String identifier){
      BIMdxUserDefinedPropertyByMember userDefinedPropertyByMember = new BIMdxUserDefinedPropertyByMember();
      // The member and identifier are forwarded in signature order.
      userDefinedPropertyByMember.setParameters(member, identifier);

      return userDefinedPropertyByMember;
   }

	/**
	 * 
	 * <p> This will create a BIMdxTupleByMemc </p>
	 * 
	 * @return newTupleByMemc
	 */

	public IBIMdxTupleByMemc createTupleByMemc(){
			// The object is returned with its parameters unset.
			return new BIMdxTupleByMemc();
	   }
	 
	 /**
	    * <p>This will create a BIMdxTupleByMemc object</p>.    
	    * @param member 
	    * @return tupleByMemc
	    */
	   public IBIMdxTupleByMemc createTupleByMemc(List member){
	      BIMdxTupleByMemc tupleByMemc = new BIMdxTupleByMemc();
	      // The list of members is raw and reaches setParameters unchanged. Empty or null lists
	      // are not rejected here.
	      tupleByMemc.setParameters(member);

	      return tupleByMemc;
	   }
	   
   /**
    * 
    * <p> This will create a BIMdxSetByRange </p>
    *  
    * @return NewSetByRange
    */
   
   public IBIMdxSetByRange createSetByRange(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetByRange();
   }
   
   /**
    * <p>This will create a BIMdxSetByRange object</p>.
    * 
    * @param member0,    member1
    * @return SetByRange
    */
   public IBIMdxSetByRange createSetByRange(IBIMdxMember member0, IBIMdxMember member1){
      BIMdxSetByRange setByRange = new BIMdxSetByRange();
      // The two range ends are forwarded in the order given. No check relates member0 to member1
      // here.
      setByRange.setParameters(member0, member1);

      return setByRange;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSetByTup </p>
    *  
    * @return NewSetByTup
    */
   
   public IBIMdxSetByTup createSetByTup(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetByTup();
   }
   
   /**
    * <p>This will create a BIMdxSetByTup object</p>.
    * 
    * @param tuple   a IBIMdxTuple object.
    * @return SetByTup
    */
   public IBIMdxSetByTup createSetByTup(IBIMdxTuple tuple){
      BIMdxSetByTup setByTup = new BIMdxSetByTup();
      // The single tuple is forwarded unchanged.
      setByTup.setParameters(tuple);

      return setByTup;
   }
    
   
   /**
    * 
    * <p> This will create a BIMdxSetByTupc </p>
    *  
    * @return NewSetByTupc
    */
   
   public IBIMdxSetByTupc createSetByTupc(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetByTupc();
   }
   
   /**
    * <p>This will create a BIMdxSetByTupc object</p>.
    * 
    * @param tupc   a list of tuples.
    * @return SetByTupc
    */
   public IBIMdxSetByTupc createSetByTupc(List tupc){
      BIMdxSetByTupc setByTupc = new BIMdxSetByTupc();
      // The tuple list is raw and forwarded as is. This factory performs no element-type or
      // emptiness check.
      setByTupc.setParameters(tupc);

      return setByTupc;
   }
   
   
      
   /**
    * 
    * <p> This will create a BIMdxSetBySet </p>
    *  
    * @return NewSetBySet
    */
   
   public IBIMdxSetBySet createSetBySet(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetBySet();
   }
   
   /**
    * <p>This will create a BIMdxSetBySet object</p>.
    * 
    * @param set   a IBIMdxSet object.
    * @return setBySet
    */
   public IBIMdxSetBySet createSetBySet(IBIMdxSet set){
      BIMdxSetBySet setBySet = new BIMdxSetBySet();
      // The wrapped set is forwarded unchanged.
      setBySet.setParameters(set);

      return setBySet;
   }
   
   /**
    * 
    * <p> This will create a BIMdxSetBySetc </p>
    *  
    * @return NewSetBySetc
    */
   
   public IBIMdxSetBySetc createSetBySetc(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetBySetc();
   }
   
   /**
    * <p>This will create a BIMdxSetBySetc object</p>.
    * 
    * @param setc
    * @return setBySetc
    */
   public IBIMdxSetBySetc createSetBySetc(List setc){
      BIMdxSetBySetc setBySetc = new BIMdxSetBySetc();
      // The raw set list is forwarded unchanged.
      setBySetc.setParameters(setc);

      return setBySetc;
   }
   
   /**
    * 
    * <p> This will create a BIMdxSelectStatement </p>
    *  
    * @return NewSelectStatement
    */
   
   public IBIMdxSelectStatement createSelectStatement(){
	   // The object is returned with every part unset.
	   return new BIMdxSelectStatement();
   }
   
   /**
    * <p>This will create a BIMdxSelectStatement object</p>.
    * 
    *@param formulaSpecification, axisSpecification, cubeSpecification, slicerSpecification,    cellProperties,    sapVariableSpecification
    * @return SelectStatement
    */
   public IBIMdxSelectStatement createSelectStatement(	IBIMdxFormulaSpecification formulaSpecification,
														List axisSpecification,
														IBIMdxCubeSpecification cubeSpecification,
														IBIMdxSlicerSpecification slicerSpecification,
														IBIMdxCellProps cellProperties,
														IBIMdxSapVariableSpecification sapVariableSpecification){
      BIMdxSelectStatement selectStatement = new BIMdxSelectStatement();
      // The six parts are forwarded in signature order. axisSpecification is a raw List whose
      // element type is not checked here, and any part may be null as far as this factory is
      // concerned.
      selectStatement.setParameters(	formulaSpecification,
										axisSpecification,
										cubeSpecification,
										slicerSpecification,
										cellProperties,
										sapVariableSpecification);

      return selectStatement;
   }

   
   /**
    * 
    * <p> This will create a BIMdxFormulaSpecification </p>
    *  
    * @return NewFormulaSpecification
    */
   
   public IBIMdxFormulaSpecification createFormulaSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxFormulaSpecification();
   }
   
   /**
    * <p>This will create a BIMdxFormulaSpecification object</p>.
    * 
    * @param formulaSpecification
    * @return NewFormulaSpecification
    */
   public IBIMdxFormulaSpecification createFormulaSpecification(List formulaSpecification){
      BIMdxFormulaSpecification FormulaSpecification = new BIMdxFormulaSpecification();
      // The raw List of formula entries is passed through as given.
      FormulaSpecification.setParameters(formulaSpecification);

      return FormulaSpecification;
   }
  
   
   /**
    * 
    * <p> This will create a BIMdxMemberSpecification </p>
    *  
    * @return NewMemberSpecification
    */
   
   public IBIMdxMemberSpecification createMemberSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMemberSpecification();
   }
   
   /**
    * <p>This will create a BIMdxMemberSpecification object</p>.
    * 
    * @param memberName, valueExpression, solveOrderSpecification,   memberPropertyDefinition
    * @return NewMemberSpecification
    */
   public IBIMdxMemberSpecification createMemberSpecification( IBIMdxMemberName memberName,
																IBIMdxValueExpression valueExpression,
																IBIMdxSolveOrderSpecification solveOrderSpecification,
																List memberPropertyDefinition){
      BIMdxMemberSpecification MemberSpecification = new BIMdxMemberSpecification();
      // The member property definitions arrive as a raw List and are forwarded after the three
      // single-valued parts, in signature order.
      MemberSpecification.setParameters(	memberName, 
											valueExpression,
											solveOrderSpecification,
											memberPropertyDefinition);

      return MemberSpecification;
   }

   
   /**
    * 
    * <p> This will create a BIMdxMemberName </p>
    *  
    * @return newMemberName
    */
   
   public IBIMdxMemberName createMemberName(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMemberName();
   }
   
   /**
    * <p>This will create a BIMdxMemberName object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return MemberName
    */
   public IBIMdxMemberName createMemberName(String identifier){
      BIMdxMemberName MemberName = new BIMdxMemberName();
      // The name string is forwarded without validation.
      MemberName.setParameters(identifier);

      return MemberName;
   }
   
   /**
    * 
    * <p> This will create a BIMdxSolveOrderSpecification </p>
    *  
    * @return newSolveOrderSpecification
    */
   
   public IBIMdxSolveOrderSpecification createSolveOrderSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSolveOrderSpecification();
   }
   
   /**
    * <p>This will create a BIMdxSolveOrderSpecification object</p>.
    * 
    * @param number a IBIMdxUnsignedInteger object.
    * @return SolveOrderSpecification
    */
   public IBIMdxSolveOrderSpecification createSolveOrderSpecification(IBIMdxUnsignedInteger number){
      BIMdxSolveOrderSpecification SolveOrderSpecification = new BIMdxSolveOrderSpecification();
      // The unsigned-integer object is forwarded as given.
      SolveOrderSpecification.setParameters(number);

      return SolveOrderSpecification;
   }
   
   /**
    * 
    * <p> This will create a BIMdxMemberPropertyDefinition </p>
    *  
    * @return newMemberPropertyDefinition
    */
   
   public IBIMdxMemberPropertyDefinition createMemberPropertyDefinition(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMemberPropertyDefinition();
   }
   
   /**
    * <p>This will create a BIMdxMemberPropertyDefinition object</p>.
    * 
    * @param identifier, valueExpression
    * @return MemberPropertyDefinition
    */
   public IBIMdxMemberPropertyDefinition createMemberPropertyDefinition(IBIMdxIdentifier identifier, IBIMdxValueExpression valueExpression){
      BIMdxMemberPropertyDefinition MemberPropertyDefinition = new BIMdxMemberPropertyDefinition();
      // The identifier object and the value expression are forwarded in signature order.
      MemberPropertyDefinition.setParameters(identifier, valueExpression);

      return MemberPropertyDefinition;
   }
   
   /**
    * 
    * <p> This will create a BIMdxSetSpecification </p>
    *  
    * @return newSetSpecification
    */
   
   public IBIMdxSetSpecification createSetSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetSpecification();
   }
   
   /**
    * <p>This will create a BIMdxSetSpecification object</p>.
    * 
    * @param setName, set
    * @return SetSpecification
    */
   public IBIMdxSetSpecification createSetSpecification(IBIMdxSetName setName, IBIMdxSet set){
      BIMdxSetSpecification setSpecification = new BIMdxSetSpecification();
      // The name and set are forwarded in signature order.
      setSpecification.setParameters(setName, set);

      return setSpecification;
   }
   
   /**
    * 
    * <p> This will create a BIMdxSetName </p>
    *  
    * @return newSetName
    */
   
   public IBIMdxSetName createSetName(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSetName();
   }
   
   /**
    * <p>This will create a BIMdxSetName object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return SetName
    */
   public IBIMdxSetName createSetName(String identifier){
      BIMdxSetName SetName = new BIMdxSetName();
      // The name string is forwarded without validation.
      SetName.setParameters(identifier);

      return SetName;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxAxisSpecification </p>
    *  
    * @return newAxisSpecification
    */
   
   public IBIMdxAxisSpecification createAxisSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxAxisSpecification();
   }
   
   /**
    * <p>This will create a BIMdxAxisSpecification object</p>.
    * 
    * @param nonEmpty,   set,   dimProps, axisName
    * @return newAxisSpecification
    */
   public IBIMdxAxisSpecification createAxisSpecification( boolean nonEmpty,
															IBIMdxSet set,
															IBIMdxDimProps dimProps,
															IBIMdxAxisName axisName){
      BIMdxAxisSpecification AxisSpecification = new BIMdxAxisSpecification();
      // nonEmpty is the only primitive here. The set, dimension properties and axis name may each
      // be null as far as this method is concerned.
      AxisSpecification.setParameters(	nonEmpty, 
										set,
										dimProps,
										axisName);

      return AxisSpecification;
   }

   /**
    * 
    * <p> This will create a BIMdxAxisName </p>
    *  
    * @return newAxisName
    */
   
   public IBIMdxAxisName createAxisName(){
	   // The object is returned with its parameters unset.
	   return new BIMdxAxisName();
   }
   
   /**
    * <p>This will create a BIMdxAxisName object</p>.
    * 
    * @param columns,     rows,     pages,    chapters,    sections, index
    * @return AxisName
    */
   public IBIMdxAxisName createAxisName(boolean columns,
											boolean rows,
											boolean pages,
											boolean chapters,
											boolean sections,
											IBIMdxIndex index){
      BIMdxAxisName axisName = new BIMdxAxisName();
      // The five axis flags and the index are forwarded as given. Nothing here enforces that only
      // one flag is set or that the index is present when no flag is.
      axisName.setParameters(	columns, 
								rows,
								pages,
								chapters,
								sections,
								index);

      return axisName;
   }

   
   /**
    * 
    * <p> This will create a BIMdxDimProps </p>
    *  
    * @return newDimProps
    */
   
   public IBIMdxDimProps createDimProps(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDimProps();
   }
   
   /**
    * <p>This will create a BIMdxDimProps object</p>.
    * 
    * @param dimension, property
    * @return DimProps
    */
   public IBIMdxDimProps createDimProps(boolean dimension, List property){
      BIMdxDimProps DimProps = new BIMdxDimProps();
      // The flag and the raw property list are forwarded unchanged.
      DimProps.setParameters(dimension, property);

      return DimProps;
   }
   
   /**
    * 
    * <p> This will create a BIMdxCubeSpecification </p>
    *  
    * @return newCubeSpecification
    */
   
   public IBIMdxCubeSpecification createCubeSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxCubeSpecification();
   }
   
   /**
    * <p>This will create a BIMdxCubeSpecification object</p>.
    * 
    * @param cubeName a list of cube names.
    * @return CubeSpecification
    */
   public IBIMdxCubeSpecification createCubeSpecification(List cubeName){
      BIMdxCubeSpecification CubeSpecification = new BIMdxCubeSpecification();
      // The raw list of cube names is forwarded without inspection.
      CubeSpecification.setParameters(cubeName);

      return CubeSpecification;
   }
    
   
   /**
    * 
    * <p> This will create a BIMdxSlicerSpecification </p>
    *  
    * @return slicerSpecification
    */
   
   public IBIMdxSlicerSpecification createSlicerSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSlicerSpecification();
   }
   
   /**
    * <p>This will create a BIMdxSlicerSpecification object</p>.
    * 
    * @param set, tuple
    * @return slicerSpecification
    */
   public IBIMdxSlicerSpecification createSlicerSpecification(IBIMdxSet set, IBIMdxTuple tuple){
      BIMdxSlicerSpecification slicerSpecification = new BIMdxSlicerSpecification();
      // Both a set and a tuple are accepted and forwarded together. This method does not require
      // that only one of them be non-null.
      slicerSpecification.setParameters(set, tuple);

      return slicerSpecification;
   }
   
   /**
    * 
    * <p> This will create a BIMdxCellProps </p>
    *  
    * @return cellProps
    */
   
   public IBIMdxCellProps createCellProps(){
	   // The object is returned with its parameters unset.
	   return new BIMdxCellProps();
   }
   
   /**
    * <p>This will create a BIMdxCellProps object</p>.
    * 
    * @param cell, cellProperty
    * @return CellProps
    */
   public IBIMdxCellProps createCellProps(boolean cell, List cellProperty){
      BIMdxCellProps CellProps = new BIMdxCellProps();
      // The flag and the raw cell property list are forwarded unchanged.
      CellProps.setParameters(cell, cellProperty);

      return CellProps;
   }

 
   
   /**
    * 
    * <p> This will create a BIMdxMandatoryCellProperty </p>
    *  
    * @return newProperty
    */
   
   public IBIMdxMandatoryCellProperty createMandatoryCellProperty(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMandatoryCellProperty();
   }
   
   /**
    * <p>This will create a BIMdxMandatoryCellProperty object</p>.
    * 
    * @param cellOrdinal, value, formattedValue
    * @return Property
    */
   public IBIMdxMandatoryCellProperty createMandatoryCellProperty(boolean cellOrdinal,
																	boolean value,
																	boolean formattedValue){
      BIMdxMandatoryCellProperty Property = new BIMdxMandatoryCellProperty();
      // The three flags are positional booleans, so the compiler cannot detect a swapped pair at
      // the call site.
      Property.setParameters(cellOrdinal, value, formattedValue);

      return Property;
   }
   
   /**
    * 
    * <p> This will create a BIMdxOptionalCellProperty </p>
    *  
    * @return newProperty
    */
   
   public IBIMdxOptionalCellProperty createOptionalCellProperty(){
	   // The object is returned with its parameters unset.
	   return new BIMdxOptionalCellProperty();
   }
   
   /**
    * <p>This will create a BIMdxOptionalCellProperty object</p>.
    * 
    * @param formatString, foreColor, backColor, fontName, fontsize, fontFlags
    * @return Property
    */
   public IBIMdxOptionalCellProperty createOptionalCellProperty(boolean formatString,
																	boolean foreColor,
																	boolean backColor, 
																	boolean fontName,
																	boolean fontsize,
																	boolean fontFlags
																	){
      BIMdxOptionalCellProperty Property = new BIMdxOptionalCellProperty();
      // The six flags are positional booleans forwarded unchanged. Keep their order aligned with
      // this signature when calling.
      Property.setParameters(formatString, foreColor, backColor, fontName, fontsize, fontFlags);

      return Property;
   }
   
   /**
    * 
    * <p> This will create a BIMdxProviderSpecificCellProperty </p>
    *  
    * @return newProviderSpecificCellProperty
    */
   
   public IBIMdxProviderSpecificCellProperty createProviderSpecificCellProperty(){
	   // The object is returned with its parameters unset.
	   return new BIMdxProviderSpecificCellProperty();
   }
   
   /**
    * <p>This will create a BIMdxProviderSpecificCellProperty object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return ProviderSpecificCellProperty
    */
   public IBIMdxProviderSpecificCellProperty createProviderSpecificCellProperty(String identifier){
      BIMdxProviderSpecificCellProperty ProviderSpecificCellProperty = new BIMdxProviderSpecificCellProperty();
      // The identifier string is forwarded without validation.
      ProviderSpecificCellProperty.setParameters(identifier);

      return ProviderSpecificCellProperty;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxCreateFormulaStatement </p>
    *  
    * @return newCreateFormulaStatement
    */
   
   public IBIMdxCreateFormulaStatement createCreateFormulaStatement(){
	   // The object is returned with its parameters unset.
	   return new BIMdxCreateFormulaStatement();
   }
   
   /**
    * <p>This will create a BIMdxCreateFormulaStatement object</p>.
    * 
    * @param scope,    formulaSpecification
    * @return CreateFormulaStatement
    */
   public IBIMdxCreateFormulaStatement createCreateFormulaStatement(IBIMdxScope scope,
																		IBIMdxFormulaSpecification formulaSpecification){
      BIMdxCreateFormulaStatement CreateFormulaStatement = new BIMdxCreateFormulaStatement();
      // The scope and the formula specification are forwarded in signature order.
      CreateFormulaStatement.setParameters(scope, formulaSpecification);

      return CreateFormulaStatement;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxDropMemberStatement </p>
    *  
    * @return newDropMemberStatement
    */
   
   public IBIMdxDropMemberStatement createDropMemberStatement(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDropMemberStatement();
   }
   
   /**
    * <p>This will create a BIMdxDropMemberStatement object</p>.
    * 
    * @param memberName
    * @return DropMemberStatement
    */
   public IBIMdxDropMemberStatement createDropMemberStatement(List memberName){
      BIMdxDropMemberStatement DropMemberStatement = new BIMdxDropMemberStatement();
      // The raw list of member names is forwarded as given.
      DropMemberStatement.setParameters(memberName);

      return DropMemberStatement;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxDropSetStatement </p>
    *  
    * @return newDropSetStatement
    */
   
   public IBIMdxDropSetStatement createDropSetStatement(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDropSetStatement();
   }
   
   /**
    * <p>This will create a BIMdxDropSetStatement object</p>.
    * 
    * @param setName
    * @return DropSetStatement
    */
   public IBIMdxDropSetStatement createDropSetStatement(List setName){
      BIMdxDropSetStatement DropSetStatement = new BIMdxDropSetStatement();
      // The raw list of set names is forwarded as given.
      DropSetStatement.setParameters(setName);

      return DropSetStatement;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxScope </p>
    *  
    * @return newScope
    */
   
   public IBIMdxScope createScope(){
	   // The object is returned with its parameters unset.
	   return new BIMdxScope();
   }
   
   /**
    * <p>This will create a BIMdxScope object</p>.
    * 
    * @param global
    * @return Scope
    */
   public IBIMdxScope createScope(boolean global){
      BIMdxScope Scope = new BIMdxScope();
      // The global flag is forwarded as given.
      Scope.setParameters(global);

      return Scope;
   }
   
   

   /**
    * 
    * <p> This will create a BIMdxNumericValueExpressionByNumericLiteral </p>
    *  
    * @return newNumericValueExpressionByNumericLiteral
    */
   
   public IBIMdxNumericValueExpressionByNumericLiteral createNumericValueExpressionByNumericLiteral(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNumericValueExpressionByNumericLiteral();
   }
   
   /**
    * <p>This will create a BIMdxNumericValueExpressionByNumericLiteral object</p>.
    * 
    * @param identifier a java.lang.String object.
    * @return NumericValueExpressionByNumericLiteral
    */
   public IBIMdxNumericValueExpressionByNumericLiteral createNumericValueExpressionByNumericLiteral(String identifier){
      BIMdxNumericValueExpressionByNumericLiteral NumericValueExpressionByNumericLiteral = new BIMdxNumericValueExpressionByNumericLiteral();
      // The literal text arrives as a String and is forwarded unparsed. This method does not check
      // that it is numeric.
      NumericValueExpressionByNumericLiteral.setParameters(identifier);

      return NumericValueExpressionByNumericLiteral;
   }
   
   /**
    * 
    * <p> This will create a BIMdxNumericValueExpressionByNvxTerm </p>
    *  
    * @return newNumericValueExpressionByNvxTerm
    */
   
   public IBIMdxNumericValueExpressionByNvxTerm createNumericValueExpressionByNvxTerm(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNumericValueExpressionByNvxTerm();
   }
   
   /**
    * <p>This will create a BIMdxNumericValueExpressionByNvxTerm object</p>.
    * @param NumericValueExpression , minus, Term
    * 
    * @return NumericValueExpressionByNvxTerm
    */
   public IBIMdxNumericValueExpressionByNvxTerm createNumericValueExpressionByNvxTerm(
		   											IBIMdxNumericValueExpression numericValueExpression,
													boolean minus,
													IBIMdxTerm term){
      BIMdxNumericValueExpressionByNvxTerm NumericValueExpressionByNvxTerm = new BIMdxNumericValueExpressionByNvxTerm();
      // The minus flag sits between the left expression and the term, in both the signature and
      // the forwarded call.
      NumericValueExpressionByNvxTerm.setParameters(numericValueExpression, minus, term);

      return NumericValueExpressionByNvxTerm;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxTermByTermFac </p>
    *  
    * @return newTermByTermFac
    */
   
   public IBIMdxTermByTermFac createTermByTermFac(){
	   // The object is returned with its parameters unset.
	   return new BIMdxTermByTermFac();
   }
   
   /**
    * <p>This will create a BIMdxTermByTermFac object</p>.
    * @param Term   ,solidus, factor
    * 
    * @return TermByTermFac
    */
   public IBIMdxTermByTermFac createTermByTermFac(  IBIMdxTerm term,
													boolean solidus,
													IBIMdxFactor factor){
      BIMdxTermByTermFac TermByTermFac = new BIMdxTermByTermFac();
      // The solidus flag sits between the term and the factor, mirroring the minus flag position
      // in createNumericValueExpressionByNvxTerm.
      TermByTermFac.setParameters(term, solidus, factor);

      return TermByTermFac;
   }
      
 
   /**
    * 
    * <p> This will create a BIMdxFactor </p>
    *  
    * @return BIMdxFactor
    */
   
   public IBIMdxFactor createFactor(){
	   // The object is returned with its parameters unset.
	   return new BIMdxFactor();
   }
   
   /**
    * <p>This will create a BIMdxFactor object</p>.
    * @param minus, NumericPrimary
    * 
    * @return Factor
    */
   public IBIMdxFactor createFactor(boolean minus, IBIMdxNumericPrimary numericPrimary){
      BIMdxFactor Factor = new BIMdxFactor();
      // The sign flag comes before the numeric primary.
      Factor.setParameters(minus, numericPrimary);

      return Factor;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxValueExpressionPrimaryByVx </p>
    *  
    * @return ValueExpressionPrimaryByVx
    */
   
   public IBIMdxValueExpressionPrimaryByVx createValueExpressionPrimaryByVx(){
	   // The object is returned with its parameters unset.
	   return new BIMdxValueExpressionPrimaryByVx();
   }
   
   /**
    * <p>This will create a BIMdxValueExpressionPrimaryByVx object</p>.
    * @param ValueExpression
    * 
    * @return ValueExpressionPrimaryByVx
    */
   public IBIMdxValueExpressionPrimaryByVx createValueExpressionPrimaryByVx(IBIMdxValueExpression valueExpression){
      BIMdxValueExpressionPrimaryByVx ValueExpressionPrimaryByVx = new BIMdxValueExpressionPrimaryByVx();
      // The value expression is forwarded unchanged.
      ValueExpressionPrimaryByVx.setParameters(valueExpression);

      return ValueExpressionPrimaryByVx;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxValueExpressionPrimaryByCubnTupVal </p>
    *  
    * @return ValueExpressionPrimaryByCubnTupVal
    */
   
   public IBIMdxValueExpressionPrimaryByCubnTupVal createValueExpressionPrimaryByCubnTupVal(){
	   // The object is returned with its parameters unset.
	   return new BIMdxValueExpressionPrimaryByCubnTupVal();
   }
   
   /**
    * <p>This will create a BIMdxValueExpressionPrimaryByCubnTupVal object</p>.
   * @param cubeName,Tuple,value
    * 
    * @return ValueExpressionPrimaryByCubnTupVal
    */
   public IBIMdxValueExpressionPrimaryByCubnTupVal createValueExpressionPrimaryByCubnTupVal(IBIMdxCubeName cubeName,
																							IBIMdxTuple tuple,
																							boolean value){
      BIMdxValueExpressionPrimaryByCubnTupVal ValueExpressionPrimaryByCubnTupVal = new BIMdxValueExpressionPrimaryByCubnTupVal();
      // The cube name, tuple and value flag are forwarded in signature order.
      ValueExpressionPrimaryByCubnTupVal.setParameters(cubeName, tuple, value);

      return ValueExpressionPrimaryByCubnTupVal;
   }
   

   /**
    * 
    * <p> This will create a BIMdxValueExpressionPrimaryByPropVal </p>
    *  
    * @return ValueExpressionPrimaryByPropVal
    */
   
   public IBIMdxValueExpressionPrimaryByPropVal createValueExpressionPrimaryByPropVal(){
	   // The object is returned with its parameters unset.
	   return new BIMdxValueExpressionPrimaryByPropVal();
   }
   
   /**
    * <p>This will create a BIMdxValueExpressionPrimaryByPropVal object</p>.
    * @param Property,value
    * 
    * @return ValueExpressionPrimaryByPropVal
    */
   public IBIMdxValueExpressionPrimaryByPropVal createValueExpressionPrimaryByPropVal(IBIMdxProperty property,
																						boolean value
																						){
      BIMdxValueExpressionPrimaryByPropVal ValueExpressionPrimaryByPropVal = new BIMdxValueExpressionPrimaryByPropVal();
      // The property and value flag are forwarded in signature order.
      ValueExpressionPrimaryByPropVal.setParameters(property, value);

      return ValueExpressionPrimaryByPropVal;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxValueExpressionPrimaryByMsOlapPropVal </p>
    *  
    * @return ValueExpressionPrimaryByMsOlapPropVal
    */
   
   public IBIMdxValueExpressionPrimaryByMsOlapPropVal createValueExpressionPrimaryByMsOlapPropVal(){
	   // The object is returned with its parameters unset.
	   return new BIMdxValueExpressionPrimaryByMsOlapPropVal();
   }
   
   /**
    * <p>This will create a BIMdxValueExpressionPrimaryByMsOlapPropVal object</p>.
    * @param Dimension,Property,value
    * 
    * @return ValueExpressionPrimaryByMsOlapPropVal
    */
   public IBIMdxValueExpressionPrimaryByMsOlapPropVal createValueExpressionPrimaryByMsOlapPropVal(IBIMdxDimension dimension,
																								IBIMdxProperty property,
																								boolean value
																						){
      BIMdxValueExpressionPrimaryByMsOlapPropVal ValueExpressionPrimaryByMsOlapPropVal = new BIMdxValueExpressionPrimaryByMsOlapPropVal();
      // The dimension, property and value flag are forwarded in signature order.
      ValueExpressionPrimaryByMsOlapPropVal.setParameters(dimension, property, value);

      return ValueExpressionPrimaryByMsOlapPropVal;
   }
   
   /**
    * <p>This will create a BIMdxIfExpression object</p>.  
    * 
    * @return IfExpression
    */
   public IBIMdxIfExpression createIfExpression(){
      // The object is returned with its parameters unset.
      BIMdxIfExpression ifExpression = new BIMdxIfExpression();

      return ifExpression;
   }
   
   /**
    * 
    * <p> This will create a BIMdxIfExpression </p>
    * @param searchCondition, truePart, falsePart
    *  
    * @return IfExpression
    */
   
   public IBIMdxIfExpression createIfExpression(IBIMdxSearchCondition searchCondition,
												IBIMdxTruePart truePart,
												IBIMdxFalsePart falsePart
												){
      BIMdxIfExpression ifExpression = new BIMdxIfExpression();
      // The condition, true part and false part are forwarded in that order. The false part may be
      // null as far as this method is concerned.
      ifExpression.setParameters(searchCondition, truePart, falsePart);

      return ifExpression;
   }
   
   

   /**
    * 
    * <p> This will create a BIMdxSimpleCase </p>
    *  
    * @return SimpleCase
    */
   
   public IBIMdxSimpleCase createSimpleCase(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSimpleCase();
   }
   
   /**
    * <p>This will create a BIMdxSimpleCase object</p>.
    * @param CaseOperand ,SimpleWhenClause,  ElseClause
    * 
    * @return SimpleCase
    */
   public IBIMdxSimpleCase createSimpleCase(IBIMdxCaseOperand caseOperand,
												List simpleWhenClause,
												IBIMdxElseClause elseClause){
      BIMdxSimpleCase SimpleCase = new BIMdxSimpleCase();
      // The when-clause list is raw and sits between the operand and the else clause in the
      // forwarded order.
      SimpleCase.setParameters(caseOperand, simpleWhenClause,elseClause);

      return SimpleCase;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSearchedCase </p>
    *  
    * @return SearchedCase
    */
   
   public IBIMdxSearchedCase createSearchedCase(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSearchedCase();
   }
   
   /**
    * <p>This will create a BIMdxSearchedCase object</p>.
    * @param SearchedWhenClause, ElseClause
    * 
    * @return SearchedCase
    */
   public IBIMdxSearchedCase createSearchedCase(List searchedWhenClause,
												IBIMdxElseClause elseClause
												){
      BIMdxSearchedCase SearchedCase = new BIMdxSearchedCase();
      // The raw when-clause list and the else clause are forwarded unchanged. The else clause may
      // be null as far as this method is concerned.
      SearchedCase.setParameters(searchedWhenClause, elseClause);

      return SearchedCase;
   }
   
  

   /**
    * 
    * <p> This will create a BIMdxSimpleWhenClause </p>
    *  
    * @return SimpleWhenClause
    */
   
   public IBIMdxSimpleWhenClause createSimpleWhenClause(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSimpleWhenClause();
   }
   
   /**
    * <p>This will create a BIMdxSimpleWhenClause object</p>.
    * @param WhenOperand, ResultExpression 
    * 
    * @return SimpleWhenClause
    */
   
   public IBIMdxSimpleWhenClause createSimpleWhenClause(IBIMdxWhenOperand whenOperand, IBIMdxResult result){
      BIMdxSimpleWhenClause SimpleWhenClause = new BIMdxSimpleWhenClause();
      // The when operand and the result are forwarded in signature order.
      SimpleWhenClause.setParameters(whenOperand, result);

      return SimpleWhenClause;
   }
   
   

   /**
    * 
    * <p> This will create a BIMdxSearchedWhenClause </p>
    *  
    * @return SearchedWhenClause
    */
   
   public IBIMdxSearchedWhenClause createSearchedWhenClause(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSearchedWhenClause();
   }
   
   /**
    * <p>This will create a BIMdxSearchedWhenClause object</p>.
    * @param SearchCondition, ResultExpression 
    * @return SearchedWhenClause
    */
   public IBIMdxSearchedWhenClause createSearchedWhenClause(IBIMdxSearchCondition searchCondition, IBIMdxResult result){
      BIMdxSearchedWhenClause SearchedWhenClause = new BIMdxSearchedWhenClause();
      // The condition and the result are forwarded in signature order.
      SearchedWhenClause.setParameters(searchCondition, result);

      return SearchedWhenClause;
   }
   
   
   
   
   /**
    * 
    * <p> This will create a BIMdxElseClause </p>
    *  
    * @return ElseClause
    */
   
   public IBIMdxElseClause createElseClause(){
	   // The object is returned with its parameters unset.
	   return new BIMdxElseClause();
   }
   
   /**
    * <p>This will create a BIMdxElseClause object</p>.
    * @param valueExpression
    * 
    * @return ElseClause
    */
   public IBIMdxElseClause createElseClause (IBIMdxValueExpression valueExpression){
      BIMdxElseClause ElseClause = new BIMdxElseClause();
      // The value expression is forwarded unchanged.
      ElseClause.setParameters(valueExpression);

      return ElseClause;
   }
   
   /**
    * 
    * <p> This will create a BIMdxCoalesceEmpty </p>
    *  
    * @return CoalesceEmpty
    */
   
   public IBIMdxCoalesceEmpty createCoalesceEmpty(){
	   // The object is returned with its parameters unset.
	   return new BIMdxCoalesceEmpty();
   }
   
   /**
    * <p>This will create a BIMdxCoalesceEmpty object</p>.
    * @param valueExpression
    * 
    * @return CoalesceEmpty
    */
   
   public IBIMdxCoalesceEmpty createCoalesceEmpty(List valueExpression){
      BIMdxCoalesceEmpty CoalesceEmpty = new BIMdxCoalesceEmpty();
      // The raw list of value expressions is forwarded without a size check.
      CoalesceEmpty.setParameters(valueExpression);

      return CoalesceEmpty;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxExactNumericLiteral </p>
    *  
    * @return ExactNumericLiteral
    */
   
   public IBIMdxExactNumericLiteral createExactNumericLiteral(){
	   // The object is returned with its parameters unset.
	   return new BIMdxExactNumericLiteral();
   }
   
   /**
    * <p>This will create a BIMdxExactNumericLiteral object</p>.
    * @param numericLiteral
    * 
    * @return ExactNumericLiteral
    */
   public IBIMdxExactNumericLiteral createExactNumericLiteral(String numericLiteral){
      BIMdxExactNumericLiteral ExactNumericLiteral = new BIMdxExactNumericLiteral();
      // The literal is kept as a String and forwarded unparsed.
      ExactNumericLiteral.setParameters(numericLiteral);

      return ExactNumericLiteral;
   }
   
   /**
    * 
    * <p> This will create a BIMdxUnsignedInteger </p>
    *  
    * @return UnsignedInteger
    */
   
   public IBIMdxUnsignedInteger createUnsignedInteger(){
	   // The object is returned with its parameters unset.
	   return new BIMdxUnsignedInteger();
   }
   
   /**
    * <p>This will create a BIMdxUnsignedInteger object</p>.
    * @param unsignedInteger
    * 
    * @return UnsignedInteger
    */
   public IBIMdxUnsignedInteger createUnsignedInteger(int unsignedInteger){
      BIMdxUnsignedInteger UnsignedInteger = new BIMdxUnsignedInteger();
      // The int is forwarded as given. A negative value is not rejected here, despite the type
      // name.
      UnsignedInteger.setParameters(unsignedInteger);

      return UnsignedInteger;
   }
   
   
   
   
   /**
    * 
    * <p> This will create a BIMdxApproximateNumericLiteral </p>
    *  
    * @return ApproximateNumericLiteral
    */
   
   public IBIMdxApproximateNumericLiteral createApproximateNumericLiteral(){
	   // The object is returned with its parameters unset.
	   return new BIMdxApproximateNumericLiteral();
   }
   
   /**
    * <p>This will create a BIMdxApproximateNumericLiteral object</p>.
    * @param mantissa, exponent
    * 
    * @return ApproximateNumericLiteral
    */
   public IBIMdxApproximateNumericLiteral createApproximateNumericLiteral(IBIMdxMantissa mantissa, IBIMdxExponent exponent){
      BIMdxApproximateNumericLiteral ApproximateNumericLiteral = new BIMdxApproximateNumericLiteral();
      // The mantissa and exponent are forwarded in signature order.
      ApproximateNumericLiteral.setParameters(mantissa, exponent);

      return ApproximateNumericLiteral;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxExponent </p>
    *  
    * @return Exponent
    */
   
   public IBIMdxExponent createExponent(){
	   // The object is returned with its parameters unset.
	   return new BIMdxExponent();
   }
   
   /**
    * <p>This will create a BIMdxExponent object</p>.
    * @param minus, unsignedInteger
    * 
    * @return Exponent
    */
   
   public IBIMdxExponent createExponent(boolean minus, IBIMdxUnsignedInteger unsignedInteger){
      BIMdxExponent Exponent = new BIMdxExponent();
      // The sign flag precedes the unsigned magnitude. For example, minus true with 3 represents
      // an exponent of -3.
      Exponent.setParameters(minus, unsignedInteger);

      return Exponent;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxStringValueExpressionByStrvxConc </p>
    *  
    * @return StringValueExpressionByStrvxConc
    */
   
   public IBIMdxStringValueExpressionByStrvxConc createStringValueExpressionByStrvxConc(){
	   // The object is returned with its parameters unset.
	   return new BIMdxStringValueExpressionByStrvxConc();
   }
   
   /**
    * <p>This will create a BIMdxStringValueExpressionByStrvxConc object</p>.
    * @param StringValueExpression, valueExpressionPrimary
    * 
    * @return StringValueExpressionByStrvxConc
    */
   public IBIMdxStringValueExpressionByStrvxConc createStringValueExpressionByStrvxConc(IBIMdxStringValueExpression stringValueExpression,
																						IBIMdxValueExpressionPrimary valueExpressionPrimary){
      BIMdxStringValueExpressionByStrvxConc StringValueExpressionByStrvxConc = new BIMdxStringValueExpressionByStrvxConc();
      // The left string expression and the appended primary are forwarded in signature order.
      StringValueExpressionByStrvxConc.setParameters(stringValueExpression, valueExpressionPrimary);

      return StringValueExpressionByStrvxConc;
   }
   
   /**
    * 
    * <p> This will create a BIMdxCharacterStringLiteral </p>
    *  
    * @return CharacterStringLiteral
    */
   
   public IBIMdxCharacterStringLiteral createCharacterStringLiteral(){
	   // The object is returned with its parameters unset.
	   return new BIMdxCharacterStringLiteral();
   }
   
   /**
    * <p>This will create a BIMdxCharacterStringLiteral object</p>.
    * @param CharacterString
    * 
    * @return CharacterStringLiteral
    */
   public IBIMdxCharacterStringLiteral createCharacterStringLiteral(String characterString){
      BIMdxCharacterStringLiteral CharacterStringLiteral = new BIMdxCharacterStringLiteral();
      // The string is forwarded as given, with no quoting or escaping applied here.
      CharacterStringLiteral.setParameters(characterString);

      return CharacterStringLiteral;
   }
   
      

   /**
    * 
    * <p> This will create a BIMdxSvxDimHierMembers </p>
    *  
    * @return SvxDimHierMembers
    */
   
   public IBIMdxSvxDimHierMembers createSvxDimHierMembers(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDimHierMembers();
   }
   
   /**
    * <p>This will create a BIMdxSvxDimHierMembers object</p>.
    * @param dimHier
    * 
    * @return DimHierMembers
    */
   public IBIMdxSvxDimHierMembers createSvxDimHierMembers(IBIMdxDimHier dimHier){
      BIMdxSvxDimHierMembers SvxDimHierMembers = new BIMdxSvxDimHierMembers();
      // The dimension-or-hierarchy is forwarded unchanged.
      SvxDimHierMembers.setParameters(dimHier);

      return SvxDimHierMembers;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxLevelMembers </p>
    *  
    * @return newLevelMembers
    */
   
   public IBIMdxSvxLevelMembers createSvxLevelMembers(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxLevelMembers();
   }
   
   /**
    * <p>This will create a BIMdxSvxLevelMembers object</p>.
    * @param level
    * 
    * @return SvxLevelMembers
    */
   public IBIMdxSvxLevelMembers createSvxLevelMembers(IBIMdxLevel level){
      BIMdxSvxLevelMembers SvxLevelMembers = new BIMdxSvxLevelMembers();
      // The level is forwarded unchanged.
      SvxLevelMembers.setParameters(level);

      return SvxLevelMembers;
   }
   
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxMemberChildren </p>
    *  
    * @return newMemberChildren
    */
   
   public IBIMdxSvxMemberChildren createSvxMemberChildren(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxMemberChildren();
   }
   
   /**
    * <p>This will create a BIMdxSvxMemberChildren object</p>.
    * @param member
    * 
    * @return SvxMemberChildren
    */
   public IBIMdxSvxMemberChildren createSvxMemberChildren(IBIMdxMember member){
      BIMdxSvxMemberChildren SvxMemberChildren = new BIMdxSvxMemberChildren();
      // The member is forwarded unchanged.
      SvxMemberChildren.setParameters(member);

      return SvxMemberChildren;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxBottomCount </p>
    *  
    * @return SvxBottomCount
    */
   
   public IBIMdxSvxBottomCount createSvxBottomCount(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxBottomCount();
   }
   
   /**
    * <p>This will create a BIMdxSvxBottomCount object</p>.
    * @param set, index,numericValueExpression
    * 
    * @return SvxBottomCount
    */
   public IBIMdxSvxBottomCount createSvxBottomCount(IBIMdxSet set,
													IBIMdxIndex index,
					 								IBIMdxNumericValueExpression numericValueExpression
					 								){
      BIMdxSvxBottomCount SvxBottomCount = new BIMdxSvxBottomCount();
      // The set, count index and ranking expression are forwarded in signature order.
      SvxBottomCount.setParameters(set, index,numericValueExpression);

      return SvxBottomCount;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxBottomPercent </p>
    *  
    * @return SvxBottomPercent
    */
   
   public IBIMdxSvxBottomPercent createSvxBottomPercent(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxBottomPercent();
   }
   
   /**
    * <p>This will create a BIMdxSvxBottomPercent object</p>.
    * @param set, percentage,numericValueExpression
    * 
    * @return SvxBottomPercent
    */
   public IBIMdxSvxBottomPercent createSvxBottomPercent(IBIMdxSet set,
														IBIMdxPercentage percentage,
						 								IBIMdxNumericValueExpression numericValueExpression
														){
      BIMdxSvxBottomPercent SvxBottomPercent = new BIMdxSvxBottomPercent();
      // The set, percentage and ranking expression are forwarded in signature order.
      SvxBottomPercent.setParameters(set, percentage,numericValueExpression);

      return SvxBottomPercent;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxBottomSum </p>
    *  
    * @return SvxBottomSum
    */
   
   public IBIMdxSvxBottomSum createSvxBottomSum(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxBottomSum();
   }
   
   /**
    * <p>This will create a BIMdxSvxBottomSum object</p>.
    * @param set, numericValueExpression0,numericValueExpression1
    * 
    * @return SvxBottomSum
    */
   public IBIMdxSvxBottomSum createSvxBottomSum(IBIMdxSet set,
												IBIMdxNumericValueExpression numericValueExpression0,
												IBIMdxNumericValueExpression numericValueExpression1
												){
      BIMdxSvxBottomSum SvxBottomSum = new BIMdxSvxBottomSum();
      // The two numeric expressions keep their positions; swapping them changes meaning without a
      // compile error, since both share one type.
      SvxBottomSum.setParameters(set, numericValueExpression0, numericValueExpression1);

      return SvxBottomSum;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxCrossJoin </p>
    *  
    * @return SvxCrossJoin
    */
   
   public IBIMdxSvxCrossJoin createSvxCrossJoin(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxCrossJoin();
   }
   
   /**
    * <p>This will create a BIMdxSvxCrossJoin object</p>.
    * @param set0 ,set1
    * 
    * @return SvxCrossJoin
    */
   public IBIMdxSvxCrossJoin createSvxCrossJoin(IBIMdxSet set0 ,IBIMdxSet set1){
      BIMdxSvxCrossJoin SvxCrossJoin = new BIMdxSvxCrossJoin();
      // The two sets are forwarded in the given order. Swapping them compiles but changes the
      // order of the operands.
      SvxCrossJoin.setParameters(set0, set1);

      return SvxCrossJoin;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxDescendants </p>
    *  
    * @return SvxDescendants
    */
   
   public IBIMdxSvxDescendants createSvxDescendants(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDescendants();
   }
   
   /**
    * <p>This will create a BIMdxSvxDescendants object</p>.
    * @param member, level, descFlags
    * 
    * @return SvxDescendants
    */
   public IBIMdxSvxDescendants createSvxDescendants(IBIMdxMember member, IBIMdxLevel level, IBIMdxDescFlags descFlags){
      BIMdxSvxDescendants SvxDescendants = new BIMdxSvxDescendants();
      // The member, level and flags are forwarded in signature order. The level and flags may be
      // null as far as this method is concerned.
      SvxDescendants.setParameters(member, level, descFlags);

      return SvxDescendants;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxDistinct </p>
    *  
    * @return SvxDistinct
    */
   
   public IBIMdxSvxDistinct createSvxDistinct(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDistinct();
   }
   
   /**
    * <p>This will create a BIMdxSvxDistinct object</p>.
    * @param set
    * 
    * @return SvxDistinct
    */
   public IBIMdxSvxDistinct createSvxDistinct(IBIMdxSet set){
      BIMdxSvxDistinct SvxDistinct = new BIMdxSvxDistinct();
      // The set is forwarded unchanged.
      SvxDistinct.setParameters(set);

      return SvxDistinct;
   }
   
   

   /**
    * 
    * <p> This will create a BIMdxSvxDrillDownLevel </p>
    *  
    * @return newDrillDownLevel
    */
   
   public IBIMdxSvxDrillDownLevel createSvxDrillDownLevel(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillDownLevel();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillDownLevel object</p>.
    * @param set, level
    * 
    * @return DrillDownLevel
    */
   public IBIMdxSvxDrillDownLevel createSvxDrillDownLevel(IBIMdxSet set, IBIMdxLevel level){
      BIMdxSvxDrillDownLevel SvxDrillDownLevel = new BIMdxSvxDrillDownLevel();
      // The set and level are forwarded in signature order.
      SvxDrillDownLevel.setParameters(set, level);

      return SvxDrillDownLevel;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillDownLevelBottom </p>
    *  
    * @return DrillDownLevelBottom
    */
   
   public IBIMdxSvxDrillDownLevelBottom createSvxDrillDownLevelBottom(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillDownLevelBottom();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillDownLevelBottom object</p>.
    * @param set, index, level,numericValueExpression
    * 
    * @return DrillDownLevelBottom
    */
   public IBIMdxSvxDrillDownLevelBottom createSvxDrillDownLevelBottom(
		   													IBIMdxSet set,
		   													IBIMdxIndex index,
		   													IBIMdxLevel level,
		   													IBIMdxNumericValueExpression numericValueExpression){
      BIMdxSvxDrillDownLevelBottom SvxDrillDownLevelBottom = new BIMdxSvxDrillDownLevelBottom();
      // The index precedes the level here, and both precede the numeric expression.
      SvxDrillDownLevelBottom.setParameters(set, index, level, numericValueExpression);

      return SvxDrillDownLevelBottom;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillDownLevelTop </p>
    *  
    * @return DrillDownLevelTop
    */
   
   public IBIMdxSvxDrillDownLevelTop createSvxDrillDownLevelTop(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillDownLevelTop();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillDownLevelTop object</p>.
    * @param set, index, level,numericValueExpression
    * 
    * @return DrillDownLevelTop
    */
   public IBIMdxSvxDrillDownLevelTop createSvxDrillDownLevelTop(IBIMdxSet set,
																IBIMdxIndex index,
																IBIMdxLevel level,
																IBIMdxNumericValueExpression numericValueExpression){
      BIMdxSvxDrillDownLevelTop SvxDrillDownLevelTop = new BIMdxSvxDrillDownLevelTop();
      // The argument order matches createSvxDrillDownLevelBottom: set, index, level, expression.
      SvxDrillDownLevelTop.setParameters(set, index, level, numericValueExpression);

      return SvxDrillDownLevelTop;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillDownMember </p>
    *  
    * @return DrillDownMember
    */
   
   public IBIMdxSvxDrillDownMember createSvxDrillDownMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillDownMember();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillDownMember object</p>.
    * @param  set0, set1, recursive
    * 
    * @return DrillDownMember
    */
   public IBIMdxSvxDrillDownMember createSvxDrillDownMember(IBIMdxSet set0,
															IBIMdxSet set1,
															boolean recursive){
      BIMdxSvxDrillDownMember SvxDrillDownMember = new BIMdxSvxDrillDownMember();
      // The two sets share a type, so swapping them compiles. The recursive flag comes last.
      SvxDrillDownMember.setParameters(set0, set1, recursive);

      return SvxDrillDownMember;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillDownMemberBottom </p>
    *  
    * @return DrillDownMemberBottom
    */
   
   public IBIMdxSvxDrillDownMemberBottom createSvxDrillDownMemberBottom(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillDownMemberBottom();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillDownMemberBottom object</p>.
    * @param  set0, set1, index, numericValueExpression, recursive
    * 
    * @return DrillDownMemberBottom
    */
   public IBIMdxSvxDrillDownMemberBottom createSvxDrillDownMemberBottom(
		   										IBIMdxSet set0,
		   										IBIMdxSet set1,
		   										IBIMdxIndex index, 
		   										IBIMdxNumericValueExpression numericValueExpression,
		   										boolean recursive){
      BIMdxSvxDrillDownMemberBottom SvxDrillDownMemberBottom = new BIMdxSvxDrillDownMemberBottom();
      // Five arguments are forwarded positionally, with the recursive flag last, as in
      // createSvxDrillDownMemberTop.
      SvxDrillDownMemberBottom.setParameters(set0, set1, index, numericValueExpression, recursive);

      return SvxDrillDownMemberBottom;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillDownMemberTop </p>
    *  
    * @return DrillDownMemberTop
    */
   
   public IBIMdxSvxDrillDownMemberTop createSvxDrillDownMemberTop(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillDownMemberTop();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillDownMemberTop object</p>.
    * @param  set0, set1, index, numericValueExpression, recursive
    * 
    * @return DrillDownMemberTop
    */
   public IBIMdxSvxDrillDownMemberTop createSvxDrillDownMemberTop(
		   										IBIMdxSet set0,
		   										IBIMdxSet set1,
		   										IBIMdxIndex index, 
		   										IBIMdxNumericValueExpression numericValueExpression,
		   										boolean recursive){
      BIMdxSvxDrillDownMemberTop SvxDrillDownMemberTop = new BIMdxSvxDrillDownMemberTop();
      // The argument order matches createSvxDrillDownMemberBottom.
      SvxDrillDownMemberTop.setParameters(set0, set1, index, numericValueExpression, recursive);

      return SvxDrillDownMemberTop;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillUpLevel </p>
    *  
    * @return DrillUpLevel
    */
   
   public IBIMdxSvxDrillUpLevel createSvxDrillUpLevel(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillUpLevel();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillUpLevel object</p>.
    * @param  set, level
    * 
    * @return DrillUpLevel
    */
   public IBIMdxSvxDrillUpLevel createSvxDrillUpLevel(IBIMdxSet set, IBIMdxLevel level){
      BIMdxSvxDrillUpLevel SvxDrillUpLevel = new BIMdxSvxDrillUpLevel();
      // The set and level are forwarded in signature order.
      SvxDrillUpLevel.setParameters(set, level);

      return SvxDrillUpLevel;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxDrillUpMember </p>
    *  
    * @return DrillUpMember
    */
   
   public IBIMdxSvxDrillUpMember createSvxDrillUpMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxDrillUpMember();
   }
   
   /**
    * <p>This will create a BIMdxSvxDrillUpMember object</p>.
    * @param  set0, set1
    * 
    * @return DrillUpMember
    */
   public IBIMdxSvxDrillUpMember createSvxDrillUpMember(IBIMdxSet set0, IBIMdxSet set1){
      BIMdxSvxDrillUpMember SvxDrillUpMember = new BIMdxSvxDrillUpMember();
      // The two sets are forwarded in the given order.
      SvxDrillUpMember.setParameters(set0, set1);

      return SvxDrillUpMember;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxExcept </p>
    *  
    * @return SvxExcept
    */
   
   public IBIMdxSvxExcept createSvxExcept(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxExcept();
   }
   
   /**
    * <p>This will create a BIMdxSvxExcept object</p>.
    * @param  set0, set1, all
    * 
    * @return SvxExcept
    */
   public IBIMdxSvxExcept createSvxExcept(IBIMdxSet set0, IBIMdxSet set1, boolean all){
      BIMdxSvxExcept SvxExcept = new BIMdxSvxExcept();
      // The two sets and the all flag are forwarded in signature order. Swapping the sets compiles
      // but changes the result.
      SvxExcept.setParameters(set0, set1, all);

      return SvxExcept;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxExtract </p>
    *  
    * @return SvxExtract
    */
   
   public IBIMdxSvxExtract createSvxExtract(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxExtract();
   }
   
   /**
    * <p>This will create a BIMdxSvxExtract object</p>.
    * @param  set, dimHier
    * 
    * @return SvxExtract
    */
   public IBIMdxSvxExtract createSvxExtract(IBIMdxSet set, List dimHier){
      BIMdxSvxExtract SvxExtract = new BIMdxSvxExtract();
      // The set and the raw dimension or hierarchy list are forwarded unchanged.
      SvxExtract.setParameters(set, dimHier);

      return SvxExtract;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxFilter </p>
    *  
    * @return SvxFilter
    */
   
   public IBIMdxSvxFilter createSvxFilter(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxFilter();
   }
   
   /**
    * <p>This will create a BIMdxSvxFilter object</p>.
    * @param  set, searchCondition
    * 
    * @return SvxFilter
    */
   public IBIMdxSvxFilter createSvxFilter(IBIMdxSet set, IBIMdxSearchCondition searchCondition){
      BIMdxSvxFilter SvxFilter = new BIMdxSvxFilter();
      // The set and condition are forwarded in signature order.
      SvxFilter.setParameters(set, searchCondition);

      return SvxFilter;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxSvxGenerate </p>
    *  
    * @return SvxGenerate
    */
   
   public IBIMdxSvxGenerate createSvxGenerate(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxGenerate();
   }
   
   /**
    * <p>This will create a BIMdxSvxGenerate object</p>.
    * @param  set0, set1, all
    * 
    * @return SvxGenerate
    */
   public IBIMdxSvxGenerate createSvxGenerate(IBIMdxSet set0, IBIMdxSet set1, boolean all){
      BIMdxSvxGenerate SvxGenerate = new BIMdxSvxGenerate();
      // The two sets and the all flag are forwarded in signature order.
      SvxGenerate.setParameters(set0, set1, all);

      return SvxGenerate;
   }

   
   
   /**
    * 
    * <p> This will create a BIMdxSvxHierarchize </p>
    *  
    * @return SvxHierarchize
    */
   
   public IBIMdxSvxHierarchize createSvxHierarchize(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxHierarchize();
   }
   
   /**
    * <p>This will create a BIMdxSvxHierarchize object</p>.
    * @param  set0
    * 
    * @return SvxHierarchize
    */
   public IBIMdxSvxHierarchize createSvxHierarchize(IBIMdxSet set0){
      BIMdxSvxHierarchize SvxHierarchize = new BIMdxSvxHierarchize();
      // The set is forwarded unchanged.
      SvxHierarchize.setParameters(set0);

      return SvxHierarchize;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxIntersect </p>
    *  
    * @return SvxIntersect
    */
   
   public IBIMdxSvxIntersect createSvxIntersect(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxIntersect();
   }
   
   /**
    * <p>This will create a BIMdxSvxIntersect object</p>.
    * @param  set0,set1, all
    * 
    * @return SvxIntersect
    */
   public IBIMdxSvxIntersect createSvxIntersect(IBIMdxSet set0, IBIMdxSet set1, boolean all){
      BIMdxSvxIntersect SvxIntersect = new BIMdxSvxIntersect();
      // The two sets and the all flag are forwarded in signature order.
      SvxIntersect.setParameters(set0, set1, all);

      return SvxIntersect;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxLastPeriods </p>
    *  
    * @return SvxLastPeriods
    */
   
   public IBIMdxSvxLastPeriods createSvxLastPeriods(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxLastPeriods();
   }
   
   /**
    * <p>This will create a BIMdxSvxLastPeriods object</p>.
    * @param  index, member
    * 
    * @return SvxLastPeriods
    */
   public IBIMdxSvxLastPeriods createSvxLastPeriods(IBIMdxIndex index, IBIMdxMember member){
      BIMdxSvxLastPeriods SvxLastPeriods = new BIMdxSvxLastPeriods();
      // The index precedes the member here, while createMvxMemberLead and createMvxMemberLag take
      // the member first. Keep call sites in the order of this signature.
      SvxLastPeriods.setParameters(index, member);

      return SvxLastPeriods;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxMtd </p>
    *  
    * @return SvxMtd
    */
   
   public IBIMdxSvxMtd createSvxMtd(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxMtd();
   }
   
   /**
    * <p>This will create a BIMdxSvxMtd object</p>.
    * @param  member
    * 
    * @return SvxMtd
    */
   public IBIMdxSvxMtd createSvxMtd(IBIMdxMember member){
      BIMdxSvxMtd SvxMtd = new BIMdxSvxMtd();
      // The member is forwarded unchanged. The week, quarter and year variants follow the same
      // shape.
      SvxMtd.setParameters(member);

      return SvxMtd;
   }
   

   
   /**
    * 
    * <p> This will create a BIMdxSvxOrder </p>
    *  
    * @return SvxOrder
    */
   
   public IBIMdxSvxOrder createSvxOrder(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxOrder();
   }
   
   /**
    * <p>This will create a BIMdxSvxOrder object</p>.
    * @param  set, valueExpression, desc, breakingHierarchy
    * 
    * @return SvxOrder
    */
   public IBIMdxSvxOrder createSvxOrder(IBIMdxSet set,
										IBIMdxValueExpression valueExpression,
										boolean desc,
										boolean breakingHierarchy){
      BIMdxSvxOrder SvxOrder = new BIMdxSvxOrder();
      // The desc and breakingHierarchy flags are independent booleans, forwarded in that order.
      SvxOrder.setParameters(set, valueExpression, desc, breakingHierarchy);

      return SvxOrder;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxPeriodsToDate </p>
    *  
    * @return SvxPeriodsToDate
    */
   
   public IBIMdxSvxPeriodsToDate createSvxPeriodsToDate(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxPeriodsToDate();
   }
   
   /**
    * <p>This will create a BIMdxSvxPeriodsToDate object</p>.
    * @param  level, member
    * 
    * @return SvxPeriodsToDate
    */
   public IBIMdxSvxPeriodsToDate createSvxPeriodsToDate(IBIMdxLevel level, IBIMdxMember member){
      BIMdxSvxPeriodsToDate SvxPeriodsToDate = new BIMdxSvxPeriodsToDate();
      // The level comes before the member, matching createMvxOpeningPeriod and
      // createMvxClosingPeriod but not createMvxAncestor, which takes the member first.
      SvxPeriodsToDate.setParameters(level, member);

      return SvxPeriodsToDate;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxQtd </p>
    *  
    * @return SvxQtd
    */
   
   public IBIMdxSvxQtd createSvxQtd(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxQtd();
   }
   
   /**
    * <p>This will create a BIMdxSvxQtd object</p>.
    * @param  member
    * 
    * @return SvxQtd
    */
   public IBIMdxSvxQtd createSvxQtd(IBIMdxMember member){
      BIMdxSvxQtd SvxQtd = new BIMdxSvxQtd();
      // The member is forwarded unchanged.
      SvxQtd.setParameters(member);

      return SvxQtd;
   }
   

   /**
    * 
    * <p> This will create a BIMdxSvxSubset </p>
    *  
    * @return SvxSubset
    */
   
   public IBIMdxSvxSubset createSvxSubset(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxSubset();
   }
   
   /**
    * <p>This will create a BIMdxSvxSubset object</p>.
    * @param  set, index0, index1
    * 
    * @return SvxSubset
    */
   public IBIMdxSvxSubset createSvxSubset(IBIMdxSet set, IBIMdxIndex index0, IBIMdxIndex index1){
      BIMdxSvxSubset SvxSubset = new BIMdxSvxSubset();
      // The start index and the count index share a type, so their order is not checked by the
      // compiler.
      SvxSubset.setParameters(set, index0, index1);

      return SvxSubset;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxToggleDrillState </p>
    *  
    * @return SvxToggleDrillState
    */
   
   public IBIMdxSvxToggleDrillState createSvxToggleDrillState(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxToggleDrillState();
   }
   
   /**
    * <p>This will create a BIMdxSvxToggleDrillState object</p>.
    * @param  set0, set1, recursive
    * 
    * @return SvxToggleDrillState
    */
   public IBIMdxSvxToggleDrillState createSvxToggleDrillState(IBIMdxSet set0, IBIMdxSet set1, boolean recursive){
      BIMdxSvxToggleDrillState SvxToggleDrillState = new BIMdxSvxToggleDrillState();
      // The two sets and the recursive flag are forwarded in signature order.
      SvxToggleDrillState.setParameters(set0, set1, recursive);

      return SvxToggleDrillState;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxTopCount </p>
    *  
    * @return SvxTopCount
    */
   
   public IBIMdxSvxTopCount createSvxTopCount(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxTopCount();
   }
   
   /**
    * <p>This will create a BIMdxSvxTopCount object</p>.
    * @param  set, index, numericValueExpression
    * 
    * @return SvxTopCount
    */
   public IBIMdxSvxTopCount createSvxTopCount(IBIMdxSet set,
											  IBIMdxIndex index,
											  IBIMdxNumericValueExpression numericValueExpression){
      BIMdxSvxTopCount SvxTopCount = new BIMdxSvxTopCount();
      // The set, count index and ranking expression are forwarded in signature order.
      SvxTopCount.setParameters(set, index, numericValueExpression);

      return SvxTopCount;
   }
   

   
   /**
    * 
    * <p> This will create a BIMdxSvxTopPercent </p>
    *  
    * @return SvxTopPercent
    */
   
   public IBIMdxSvxTopPercent createSvxTopPercent(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxTopPercent();
   }
   
   /**
    * <p>This will create a BIMdxSvxTopPercent object</p>.
    * @param  set, percentage, numericValueExpression
    * 
    * @return SvxTopPercent
    */
   public IBIMdxSvxTopPercent createSvxTopPercent(IBIMdxSet set,
												IBIMdxPercentage percentage,
												IBIMdxNumericValueExpression numericValueExpression){
      BIMdxSvxTopPercent SvxTopPercent = new BIMdxSvxTopPercent();
      // The set, percentage and ranking expression are forwarded in signature order.
      SvxTopPercent.setParameters(set, percentage, numericValueExpression);

      return SvxTopPercent;
   }
   

   
   /**
    * 
    * <p> This will create a BIMdxSvxTopSum </p>
    *  
    * @return SvxTopSum
    */
   
   public IBIMdxSvxTopSum createSvxTopSum(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxTopSum();
   }
   
   /**
    * <p>This will create a BIMdxSvxTopSum object</p>.
    * @param  set, numericValueExpression0 , numericValueExpression1
    * 
    * @return SvxTopSum
    */
   public IBIMdxSvxTopSum createSvxTopSum(  IBIMdxSet set,
											IBIMdxNumericValueExpression numericValueExpression0,
											IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxSvxTopSum SvxTopSum = new BIMdxSvxTopSum();
      // The two numeric expressions share a type, so their order is not checked by the compiler.
      SvxTopSum.setParameters(set, numericValueExpression0, numericValueExpression1);

      return SvxTopSum;
   }


   /**
    * 
    * <p> This will create a BIMdxSvxUnion </p>
    *  
    * @return SvxUnion
    */
   
   public IBIMdxSvxUnion createSvxUnion(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxUnion();
   }
   
   /**
    * <p>This will create a BIMdxSvxUnion object</p>.
    * @param  set0, set1, all
    * 
    * @return SvxUnion
    */
   public IBIMdxSvxUnion createSvxUnion(IBIMdxSet set0, IBIMdxSet set1, boolean all){
      BIMdxSvxUnion SvxUnion = new BIMdxSvxUnion();
      // The two sets and the all flag are forwarded in signature order.
      SvxUnion.setParameters(set0, set1, all);

      return SvxUnion;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxWtd </p>
    *  
    * @return SvxWtd
    */
   
   public IBIMdxSvxWtd createSvxWtd(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxWtd();
   }
   
   /**
    * <p>This will create a BIMdxSvxWtd object</p>.
    * @param  member
    * 
    * @return SvxWtd
    */
   public IBIMdxSvxWtd createSvxWtd(IBIMdxMember member){
      BIMdxSvxWtd SvxWtd = new BIMdxSvxWtd();
      // The member is forwarded unchanged.
      SvxWtd.setParameters(member);

      return SvxWtd;
   }

   
   /**
    * 
    * <p> This will create a BIMdxSvxYtd </p>
    *  
    * @return SvxYtd
    */
   
   public IBIMdxSvxYtd createSvxYtd(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSvxYtd();
   }
   
   /**
    * <p>This will create a BIMdxSvxYtd object</p>.
    * @param  member
    * 
    * @return SvxYtd
    */
   public IBIMdxSvxYtd createSvxYtd(IBIMdxMember member){
      BIMdxSvxYtd SvxYtd = new BIMdxSvxYtd();
      // The member is forwarded unchanged.
      SvxYtd.setParameters(member);

      return SvxYtd;
   }
   
   /**
    * 
    * <p> This will create a BIMdxDescFlags </p>
    *  
    * @return DescFlags
    */
   
   public IBIMdxDescFlags createDescFlags(){
	   // The object is returned with its parameters unset.
	   return new BIMdxDescFlags();
   }
   
   /**
    * <p>This will create a BIMdxDescFlags object</p>.
    * @param  self, before, after
    * 
    * @return DescFlags
    */
   public IBIMdxDescFlags createDescFlags(boolean self, boolean before, boolean after){
      BIMdxDescFlags DescFlags = new BIMdxDescFlags();
      // The self, before and after flags are forwarded as given. Any combination, including all
      // false, is accepted here.
      DescFlags.setParameters(self, before, after);

      return DescFlags;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberParent </p>
    *  
    * @return newMemberParent
    */
   
   public IBIMdxMvxMemberParent createMvxMemberParent(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberParent();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberParent object</p>.
    * @param  member
    * 
    * @return MemberParent
    */
   public IBIMdxMvxMemberParent createMvxMemberParent(IBIMdxMember member){
      BIMdxMvxMemberParent MemberParent = new BIMdxMvxMemberParent();
      // The member is forwarded unchanged, as in every single-member navigation factory below.
      MemberParent.setParameters(member);

      return MemberParent;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberFirstChild </p>
    *  
    * @return newMemberFirstChild
    */
   
   public IBIMdxMvxMemberFirstChild createMvxMemberFirstChild(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberFirstChild();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberFirstChild object</p>.
    * @param  member
    * 
    * @return MemberFirstChild
    */
   public IBIMdxMvxMemberFirstChild createMvxMemberFirstChild(IBIMdxMember member){
      BIMdxMvxMemberFirstChild MemberFirstChild = new BIMdxMvxMemberFirstChild();
      MemberFirstChild.setParameters(member);

      return MemberFirstChild;
   }
      
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberLastChild </p>
    *  
    * @return newMemberLastChild
    */
   
   public IBIMdxMvxMemberLastChild createMvxMemberLastChild(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberLastChild();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberLastChild object</p>.
    * @param  member
    * 
    * @return MemberLastChild
    */
   public IBIMdxMvxMemberLastChild createMvxMemberLastChild(IBIMdxMember member){
      BIMdxMvxMemberLastChild MemberLastChild = new BIMdxMvxMemberLastChild();
      MemberLastChild.setParameters(member);

      return MemberLastChild;
   }
   
 
   /**
    * 
    * <p> This will create a BIMdxMvxMemberPrevMember </p>
    *  
    * @return newMemberPrevMember
    */
   
   public IBIMdxMvxMemberPrevMember createMvxMemberPrevMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberPrevMember();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberPrevMember object</p>.
    * @param  member
    * 
    * @return MemberPrevMember
    */
   public IBIMdxMvxMemberPrevMember createMvxMemberPrevMember(IBIMdxMember member){
      BIMdxMvxMemberPrevMember MemberPrevMember = new BIMdxMvxMemberPrevMember();
      MemberPrevMember.setParameters(member);

      return MemberPrevMember;
   }
    
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberNextMember </p>
    *  
    * @return newMemberNextMember
    */
   
   public IBIMdxMvxMemberNextMember createMvxMemberNextMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberNextMember();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberNextMember object</p>.
    * @param  member
    * 
    * @return MemberNextMember
    */
   public IBIMdxMvxMemberNextMember createMvxMemberNextMember(IBIMdxMember member){
      BIMdxMvxMemberNextMember MemberNextMember = new BIMdxMvxMemberNextMember();
      MemberNextMember.setParameters(member);

      return MemberNextMember;
   }
   
  
     
   /**
    * 
    * <p> This will create a BIMdxMvxMemberLead </p>
    *  
    * @return newMemberLead
    */
   
   public IBIMdxMvxMemberLead createMvxMemberLead(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberLead();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberLead object</p>.
    * @param  member, index
    * 
    * @return MemberLead
    */
   public IBIMdxMvxMemberLead createMvxMemberLead(IBIMdxMember member, IBIMdxIndex index){
      BIMdxMvxMemberLead MemberLead = new BIMdxMvxMemberLead();
      // The member comes first and the offset index second.
      MemberLead.setParameters(member, index);

      return MemberLead;
   }
      
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberLag </p>
    *  
    * @return newMemberLag
    */
   
   public IBIMdxMvxMemberLag createMvxMemberLag(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberLag();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberLag object</p>.
    * @param  member, index
    * 
    * @return MemberLag
    */
   public IBIMdxMvxMemberLag createMvxMemberLag(IBIMdxMember member, IBIMdxIndex index){
      BIMdxMvxMemberLag MemberLag = new BIMdxMvxMemberLag();
      // The member comes first and the offset index second, as in createMvxMemberLead.
      MemberLag.setParameters(member, index);

      return MemberLag;
   }      
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberFirstSibling </p>
    *  
    * @return newMemberFirstSibling
    */
   
   public IBIMdxMvxMemberFirstSibling createMvxMemberFirstSibling(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberFirstSibling();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberFirstSibling object</p>.
    * @param  member
    * 
    * @return MemberFirstSibling
    */
   public IBIMdxMvxMemberFirstSibling createMvxMemberFirstSibling(IBIMdxMember member){
      BIMdxMvxMemberFirstSibling MemberFirstSibling = new BIMdxMvxMemberFirstSibling();
      MemberFirstSibling.setParameters(member);

      return MemberFirstSibling;
   }
      
   
   /**
    * 
    * <p> This will create a BIMdxMvxMemberLastSibling </p>
    *  
    * @return newMemberLastSibling
    */
   
   public IBIMdxMvxMemberLastSibling createMvxMemberLastSibling(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxMemberLastSibling();
   }
   
   /**
    * <p>This will create a BIMdxMvxMemberLastSibling object</p>.
    * @param  member
    * 
    * @return MemberLastSibling
    */
   public IBIMdxMvxMemberLastSibling createMvxMemberLastSibling(IBIMdxMember member){
      BIMdxMvxMemberLastSibling MemberLastSibling = new BIMdxMvxMemberLastSibling();
      MemberLastSibling.setParameters(member);

      return MemberLastSibling;
   }
    
   
   /**
    * 
    * <p> This will create a BIMdxMvxDimensionCurrentMember </p>
    *  
    * @return newDimensionCurrentMember
    */
   
   public IBIMdxMvxDimensionCurrentMember createMvxDimensionCurrentMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxDimensionCurrentMember();
   }
   
   /**
    * <p>This will create a BIMdxMvxDimensionCurrentMember object</p>.
    * @param  dimension
    * 
    * @return DimensionCurrentMember
    */
   public IBIMdxMvxDimensionCurrentMember createMvxDimensionCurrentMember(IBIMdxDimension dimension){
      BIMdxMvxDimensionCurrentMember DimensionCurrentMember = new BIMdxMvxDimensionCurrentMember();
      DimensionCurrentMember.setParameters(dimension);

      return DimensionCurrentMember;
   }
   
   /**
    * 
    * <p> This will create a BIMdxMvxDimensionDefaultMember </p>
    *  
    * @return newDimensionDefaultMember
    */
   
   public IBIMdxMvxDimensionDefaultMember createMvxDimensionDefaultMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxDimensionDefaultMember();
   }
   
   /**
    * <p>This will create a BIMdxMvxDimensionDefaultMember object</p>.
    * @param  dimension
    * 
    * @return DimensionDefaultMember
    */
   public IBIMdxMvxDimensionDefaultMember createMvxDimensionDefaultMember(IBIMdxDimension dimension){
      BIMdxMvxDimensionDefaultMember DimensionDefaultMember = new BIMdxMvxDimensionDefaultMember();
      DimensionDefaultMember.setParameters(dimension);

      return DimensionDefaultMember;
   }
      
   
   /**
    * 
    * <p> This will create a BIMdxMvxHierarchyDefaultMember </p>
    *  
    * @return newHierarchyDefaultMember
    */
   
   public IBIMdxMvxHierarchyDefaultMember createMvxHierarchyDefaultMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxHierarchyDefaultMember();
   }
   
   /**
    * <p>This will create a BIMdxMvxHierarchyDefaultMember object</p>.
    * @param  hierarchy 
    * 
    * @return HierarchyDefaultMember
    */
   public IBIMdxMvxHierarchyDefaultMember createMvxHierarchyDefaultMember(IBIMdxHierarchy hierarchy){
      BIMdxMvxHierarchyDefaultMember HierarchyDefaultMember = new BIMdxMvxHierarchyDefaultMember();
      HierarchyDefaultMember.setParameters(hierarchy);

      return HierarchyDefaultMember;
   }
   
   /**
    * 
    * <p> This will create a BIMdxMvxAncestor </p>
    *  
    * @return newAncestor
    */
   
   public IBIMdxMvxAncestor createMvxAncestor(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxAncestor();
   }
   
   /**
    * <p>This will create a BIMdxMvxAncestor object</p>.
    * @param  member, level
    * 
    * @return Ancestor
    */
   public IBIMdxMvxAncestor createMvxAncestor(IBIMdxMember member, IBIMdxLevel level){
      BIMdxMvxAncestor Ancestor = new BIMdxMvxAncestor();
      // The member comes first and the level second, the reverse of the period factories in this
      // class.
      Ancestor.setParameters(member, level);

      return Ancestor;
   }
      
   
   /**
    * 
    * <p> This will create a BIMdxMvxClosingPeriod </p>
    *  
    * @return newClosingPeriod
    */
   
   public IBIMdxMvxClosingPeriod createMvxClosingPeriod(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxClosingPeriod();
   }
   
   /**
    * <p>This will create a BIMdxMvxClosingPeriod object</p>.
    * @param  level, member
    * 
    * @return ClosingPeriod
    */
   public IBIMdxMvxClosingPeriod createMvxClosingPeriod(IBIMdxLevel level, IBIMdxMember member){
      BIMdxMvxClosingPeriod ClosingPeriod = new BIMdxMvxClosingPeriod();
      // The level and member are forwarded in signature order.
      ClosingPeriod.setParameters(level, member);

      return ClosingPeriod;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxMvxCousin </p>
    *  
    * @return newCousin
    */
   
   public IBIMdxMvxCousin createMvxCousin(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxCousin();
   }
   
   /**
    * <p>This will create a BIMdxMvxCousin object</p>.
    * @param  member0, member1
    * 
    * @return Cousin
    */
   public IBIMdxMvxCousin createMvxCousin(IBIMdxMember member0, IBIMdxMember member1){
      BIMdxMvxCousin Cousin = new BIMdxMvxCousin();
      // The two members share a type, so swapping them compiles but changes the meaning.
      Cousin.setParameters(member0, member1);

      return Cousin;
   }
   
 
   
   /**
    * 
    * <p> This will create a BIMdxMvxOpeningPeriod </p>
    *  
    * @return newOpeningPeriod
    */
   
   public IBIMdxMvxOpeningPeriod createMvxOpeningPeriod(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxOpeningPeriod();
   }
   
   /**
    * <p>This will create a BIMdxMvxOpeningPeriod object</p>.
    * @param  level, member
    * 
    * @return OpeningPeriod
    */
   public IBIMdxMvxOpeningPeriod createMvxOpeningPeriod(IBIMdxLevel level, IBIMdxMember member){
      BIMdxMvxOpeningPeriod OpeningPeriod = new BIMdxMvxOpeningPeriod();
      // The level and member are forwarded in signature order.
      OpeningPeriod.setParameters(level, member);

      return OpeningPeriod;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxMvxParallelPeriod </p>
    *  
    * @return newParallelPeriod
    */
   
   public IBIMdxMvxParallelPeriod createMvxParallelPeriod(){
	   // The object is returned with its parameters unset.
	   return new BIMdxMvxParallelPeriod();
   }
   
   /**
    * <p>This will create a BIMdxMvxParallelPeriod object</p>.
    * @param  level, index, member
    * 
    * @return ParallelPeriod
    */
   public IBIMdxMvxParallelPeriod createMvxParallelPeriod(IBIMdxLevel level, IBIMdxIndex index, IBIMdxMember member){
      BIMdxMvxParallelPeriod ParallelPeriod = new BIMdxMvxParallelPeriod();
      // Three arguments, in the order level, index, member, are forwarded unchanged. The index
      // sits between the two element arguments.
      ParallelPeriod.setParameters(level, index, member);

      return ParallelPeriod;
   }
   
   
   
   /**
    * 
    * <p> This will create a BIMdxTvxBySetCurrentMember </p>
    *  
    * @return newBySetCurrentMember
    */
   
   public IBIMdxTvxBySetCurrentMember createTvxBySetCurrentMember(){
	   // The object is returned with its parameters unset.
	   return new BIMdxTvxBySetCurrentMember();
   }
   
   /**
    * <p>This will create a BIMdxTvxBySetCurrentMember object</p>.
    * @param  set
    * 
    * @return BySetCurrentMember
    */
   public IBIMdxTvxBySetCurrentMember createTvxBySetCurrentMember(IBIMdxSet set){
      BIMdxTvxBySetCurrentMember BySetCurrentMember = new BIMdxTvxBySetCurrentMember();
      BySetCurrentMember.setParameters(set);

      return BySetCurrentMember;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxTvxBySetItemStrvx </p>
    *  
    * @return newBySetItemStrvx
    */

   public IBIMdxTvxBySetItemStrvx createTvxBySetItemStrvx(){
	   // The object is returned with its parameters unset.
	   return new BIMdxTvxBySetItemStrvx();
   }
   
   /**
    * <p>This will create a BIMdxTvxBySetItemStrvx object</p>.
    * @param  set,item,strvx
    * 
    * @return BySetItemStrvx
    */
   public IBIMdxTvxBySetItemStrvx createTvxBySetItemStrvx(
	   										IBIMdxSet set,
	   										boolean item,
									   		List strvx){
      BIMdxTvxBySetItemStrvx BySetItemStrvx = new BIMdxTvxBySetItemStrvx();
      // The set, the item flag and the raw string-expression list are forwarded in signature
      // order.
      BySetItemStrvx.setParameters(set, item, strvx);

      return BySetItemStrvx;
   }
   

   /**
    * 
    * <p> This will create a BIMdxTvxBySetItemIndex </p>
    *  
    * @return newBySetItemIndex
    */
   
   public IBIMdxTvxBySetItemIndex createTvxBySetItemIndex(){
	   // The object is returned with its parameters unset.
	   return new BIMdxTvxBySetItemIndex();
   }
   
   /**
    * <p>This will create a BIMdxTvxBySetItemIndex object</p>.
    * @param  set,item,index
    * 
    * @return BySetItemIndex
    */
   public IBIMdxTvxBySetItemIndex createTvxBySetItemIndex(
										IBIMdxSet set,
										boolean item,
										IBIMdxIndex index){
      BIMdxTvxBySetItemIndex BySetItemIndex = new BIMdxTvxBySetItemIndex();
      // The set, the item flag and the index are forwarded in signature order.
      BySetItemIndex.setParameters(set, item,index);

      return BySetItemIndex;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxNvfAggregate </p>
    *  
    * @return newNvfAggregate
    */
   
   public IBIMdxNvfAggregate createNvfAggregate(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfAggregate();
   }
   
   /**
    * <p>This will create a BIMdxNvfAggregate object</p>.
    * @param  set , numericValueExpression
    * 
    * @return NvfAggregate
    */
   
   public IBIMdxNvfAggregate createNvfAggregate(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfAggregate NvfAggregate = new BIMdxNvfAggregate();
      // The set and expression are forwarded in signature order. The expression may be null as far
      // as this method is concerned.
      NvfAggregate.setParameters(set, numericValueExpression);

      return NvfAggregate;
   }
   
 
	/**
	 * 
	 * <p>
	 * This will create a BIMdxNvfAvg
	 * </p>
	 * 
	 * @return newNvfAvg
	 */

   public IBIMdxNvfAvg createNvfAvg(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfAvg();
   }
   
   /**
    * <p>This will create a BIMdxNvfAvg object</p>.
    * @param  set , numericValueExpression
    * 
    * @return NvfAvg
    */
   
   public IBIMdxNvfAvg createNvfAvg(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfAvg NvfAvg = new BIMdxNvfAvg();
      NvfAvg.setParameters(set, numericValueExpression);

      return NvfAvg;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxNvfCorrelation </p>
    *  
    * @return newNvfCorrelation
    */
   
   public IBIMdxNvfCorrelation createNvfCorrelation(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfCorrelation();
   }
   
   /**
    * <p>This will create a BIMdxNvfCorrelation object</p>.
    * @param  set , numericValueExpression0, numericValueExpression1
    * 
    * @return NvfCorrelation
    */
   
   public IBIMdxNvfCorrelation createNvfCorrelation(IBIMdxSet set,
		   											IBIMdxNumericValueExpression numericValueExpression0,
		   											IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxNvfCorrelation NvfCorrelation = new BIMdxNvfCorrelation();
      // The two numeric expressions share a type, so their order is not checked by the compiler.
      NvfCorrelation.setParameters(set, numericValueExpression0, numericValueExpression1);

      return NvfCorrelation;
   }
   
   
	/**
	 * 
	 * <p>
	 * This will create a BIMdxNvfCovariance
	 * </p>
	 * 
	 * @return newNvfCovariance
	 */

   public IBIMdxNvfCovariance createNvfCovariance(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfCovariance();
   }
   
   /**
    * <p>This will create a BIMdxNvfCovariance object</p>.
    * @param  set , numericValueExpression0, numericValueExpression1
    * 
    * @return NvfCovariance
    */
   
   public IBIMdxNvfCovariance createNvfCovariance(IBIMdxSet set,
		   											IBIMdxNumericValueExpression numericValueExpression0,
		   											IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxNvfCovariance NvfCovariance = new BIMdxNvfCovariance();
      NvfCovariance.setParameters(set, numericValueExpression0, numericValueExpression1);

      return NvfCovariance;
   }

   /**
    * 
    * <p> This will create a BIMdxNvfCount </p>
    *  
    * @return newNvfCount
    */
   
   public IBIMdxNvfCount createNvfCount(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfCount();
   }
   
   /**
    * <p>This will create a BIMdxNvfCount object</p>.
    * @param  set , includeEmpty
    * 
    * @return NvfCount
    */
   
   public IBIMdxNvfCount createNvfCount(IBIMdxSet set, boolean includeEmpty){
      BIMdxNvfCount NvfCount = new BIMdxNvfCount();
      // The set and includeEmpty flag are forwarded in signature order.
      NvfCount.setParameters(set, includeEmpty);

      return NvfCount;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxNvfLinRegIntercept </p>
    *  
    * @return newNvfLinRegIntercept
    */
   
   public IBIMdxNvfLinRegIntercept createNvfLinRegIntercept(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfLinRegIntercept();
   }
   
   /**
    * <p>This will create a BIMdxNvfLinRegIntercept object</p>.
    * @param  set , numericValueExpression0, numericValueExpression1
    * 
    * @return NvfLinRegIntercept
    */
   
   public IBIMdxNvfLinRegIntercept createNvfLinRegIntercept(IBIMdxSet set,
		   													IBIMdxNumericValueExpression numericValueExpression0,
		   													IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxNvfLinRegIntercept NvfLinRegIntercept = new BIMdxNvfLinRegIntercept();
      NvfLinRegIntercept.setParameters(set, numericValueExpression0, numericValueExpression1);

      return NvfLinRegIntercept;
   }
      
   
   /**
    * 
    * <p> This will create a BIMdxNvfLinRegPoint </p>
    *  
    * @return newNvfLinRegPoint
    */
   
   public IBIMdxNvfLinRegPoint createNvfLinRegPoint(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfLinRegPoint();
   }
   
   /**
    * <p>This will create a BIMdxNvfLinRegPoint object</p>.
    * @param  numericValueExpression0, set,  numericValueExpression1,  numericValueExpression2
    * 
    * @return NvfLinRegPoint
    */
   
   public IBIMdxNvfLinRegPoint createNvfLinRegPoint(IBIMdxNumericValueExpression numericValueExpression0,
		   													IBIMdxSet set,
		   													IBIMdxNumericValueExpression numericValueExpression1,
		   													IBIMdxNumericValueExpression numericValueExpression2){
      BIMdxNvfLinRegPoint NvfLinRegPoint = new BIMdxNvfLinRegPoint();
      // Argument order differs from the other regression factories: the first numeric expression
      // comes before the set, and two more follow it. It is forwarded in exactly that order, so
      // swapping the first two arguments at a call site does not compile only because their types
      // differ.
      NvfLinRegPoint.setParameters(numericValueExpression0, set, numericValueExpression1, numericValueExpression2);

      return NvfLinRegPoint;
   }
   

   /**
    * 
    * <p> This will create a BIMdxNvfLinRegr2 </p>
    *  
    * @return newNvfLinRegr2
    */
   
   public IBIMdxNvfLinRegr2 createNvfLinRegr2(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfLinRegr2();
   }
   
   /**
    * <p>This will create a BIMdxNvfLinRegr2 object</p>.
    * @param  set , numericValueExpression0, numericValueExpression1
    * 
    * @return NvfLinRegr2
    */
   
   public IBIMdxNvfLinRegr2 createNvfLinRegr2(IBIMdxSet set,
		   									IBIMdxNumericValueExpression numericValueExpression0,
		   									IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxNvfLinRegr2 NvfLinRegr2 = new BIMdxNvfLinRegr2();
      NvfLinRegr2.setParameters(set, numericValueExpression0, numericValueExpression1);

      return NvfLinRegr2;
   }
      
	/**
	 * 
	 * <p>
	 * This will create a BIMdxNvfLinRegSlope
	 * </p>
	 * 
	 * @return newNvfLinRegSlope
	 */

   public IBIMdxNvfLinRegSlope createNvfLinRegSlope(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfLinRegSlope();
   }
   
   /**
    * <p>This will create a BIMdxNvfLinRegSlope object</p>.
    * @param  set , numericValueExpression0, numericValueExpression1
    * 
    * @return NvfLinRegSlope
    */
   
   public IBIMdxNvfLinRegSlope createNvfLinRegSlope(IBIMdxSet set,
		   										IBIMdxNumericValueExpression numericValueExpression0,
		   										IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxNvfLinRegSlope NvfLinRegSlope = new BIMdxNvfLinRegSlope();
      NvfLinRegSlope.setParameters(set, numericValueExpression0, numericValueExpression1);

      return NvfLinRegSlope;
   }
   
   
   /**
    * 
    * <p> This will create a BIMdxNvfLinRegVariance </p>
    *  
    * @return newNvfLinRegVariance
    */
   
   public IBIMdxNvfLinRegVariance createNvfLinRegVariance(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfLinRegVariance();
   }
   
   /**
    * <p>This will create a BIMdxNvfLinRegVariance object</p>.
    * @param  set , numericValueExpression0, numericValueExpression1
    * 
    * @return NvfLinRegVariance
    */
   
   public IBIMdxNvfLinRegVariance createNvfLinRegVariance(IBIMdxSet set,
		   											IBIMdxNumericValueExpression numericValueExpression0,
		   											IBIMdxNumericValueExpression numericValueExpression1){
      BIMdxNvfLinRegVariance NvfLinRegVariance = new BIMdxNvfLinRegVariance();
      NvfLinRegVariance.setParameters(set, numericValueExpression0, numericValueExpression1);

      return NvfLinRegVariance;
   }
   

   /**
    * 
    * <p> This will create a BIMdxNvfMax </p>
    *  
    * @return newNvfMax
    */
   
   public IBIMdxNvfMax createNvfMax(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfMax();
   }
   
   /**
    * <p>This will create a BIMdxNvfMax object</p>.
    * @param  set  , numericValueExpression
    * 
    * @return NvfMax
    */
   
   public IBIMdxNvfMax createNvfMax(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfMax NvfMax = new BIMdxNvfMax();
      NvfMax.setParameters(set, numericValueExpression);

      return NvfMax;
   }
   
   
	/**
	 * 
	 * <p>
	 * This will create a BIMdxNvfMedian
	 * </p>
	 * 
	 * @return newNvfMedian
	 */

	public IBIMdxNvfMedian createNvfMedian() {
		// The object is returned with its parameters unset.
		return new BIMdxNvfMedian();
	}
	 
	/**
	 * <p>This will create a BIMdxNvfMedian object</p>.
	 * @param  set  , numericValueExpression
	 * 
	 * @return NvfMedian
	 */
	
	public IBIMdxNvfMedian createNvfMedian(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
		   BIMdxNvfMedian NvfMedian = new BIMdxNvfMedian();
		NvfMedian.setParameters(set, numericValueExpression);

		      return NvfMedian;
	   }

	   
	/**
	 * 
	 * <p>
	 * This will create a BIMdxNvfMin
	 * </p>
	 * 
	 * @return newNvfMin
	 */

   public IBIMdxNvfMin createNvfMin(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfMin();
   }
   
   /**
    * <p>This will create a BIMdxNvfMin object</p>.
    * @param  set  , numericValueExpression
    * 
    * @return NvfMin
    */
   
   public IBIMdxNvfMin createNvfMin(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfMin NvfMin = new BIMdxNvfMin();
      NvfMin.setParameters(set, numericValueExpression);

      return NvfMin;
   }

   
   
   /**
    * 
    * <p> This will create a BIMdxNvfRank </p>
    *  
    * @return newNvfRank
    */
   
   public IBIMdxNvfRank createNvfRank(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfRank();
   }
   
   /**
    * <p>This will create a BIMdxNvfRank object</p>.
    * @param  tuple, set
    * 
    * @return NvfRank
    */
   
   public IBIMdxNvfRank createNvfRank(IBIMdxTuple tuple, IBIMdxSet set){
      BIMdxNvfRank NvfRank = new BIMdxNvfRank();
      // The tuple comes first and the set second, the reverse of most set-based factories here,
      // and setParameters receives them in that order.
      NvfRank.setParameters(tuple, set);

      return NvfRank;
   }
   
   
	/**
	 * 
	 * <p>
	 * This will create a BIMdxNvfStdDev
	 * </p>
	 * 
	 * @return newNvfStdDev
	 */

   public IBIMdxNvfStdDev createNvfStdDev(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfStdDev();
   }
   
   /**
    * <p>This will create a BIMdxNvfStdDev object</p>.
    * @param  set, numericValueExpression
    * 
    * @return NvfStdDev
    */
   
   public IBIMdxNvfStdDev createNvfStdDev(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfStdDev NvfStdDev = new BIMdxNvfStdDev();
      NvfStdDev.setParameters(set, numericValueExpression);

      return NvfStdDev;
   }
   
   
    
   /**
    * 
    * <p> This will create a BIMdxNvfSum </p>
    *  
    * @return newNvfSum
    */
   
   public IBIMdxNvfSum createNvfSum(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfSum();
   }
   
   /**
    * <p>This will create a BIMdxNvfSum object</p>.
    * @param  set, numericValueExpression
    * 
    * @return NvfSum
    */
   
   public IBIMdxNvfSum createNvfSum(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfSum NvfSum = new BIMdxNvfSum();
      NvfSum.setParameters(set, numericValueExpression);

      return NvfSum;
   }
   
    
   
   /**
    * 
    * <p> This will create a BIMdxNvfVar </p>
    *  
    * @return newNvfVar
    */
   
   public IBIMdxNvfVar createNvfVar(){
	   // The object is returned with its parameters unset.
	   return new BIMdxNvfVar();
   }
   
   /**
    * <p>This will create a BIMdxNvfVar object</p>.
    * @param  set, numericValueExpression
    * 
    * @return NvfVar
    */
   
   public IBIMdxNvfVar createNvfVar(IBIMdxSet set, IBIMdxNumericValueExpression numericValueExpression){
      BIMdxNvfVar NvfVar = new BIMdxNvfVar();
      NvfVar.setParameters(set, numericValueExpression);

      return NvfVar;
   }
   
   
   
   /**
    * 
    * <p> This will create a BIMdxSearchConditionBySrchcBool </p>
    *  
    * @return newSearchConditionBySrchcBool
    */
   
   public IBIMdxSearchConditionBySrchcBool createSearchConditionBySrchcBool(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSearchConditionBySrchcBool();
   }
   
   /**
    * <p>This will create a BIMdxSearchConditionBySrchcBool object</p>.
    * @param  searchCondition, xor, booleanTerm
    * 
    * @return SearchConditionBySrchcBool
    */
   
   public IBIMdxSearchConditionBySrchcBool createSearchConditionBySrchcBool(
		   	IBIMdxSearchCondition searchCondition,
		   	boolean xor,
		   	IBIMdxBooleanTerm booleanTerm){
      BIMdxSearchConditionBySrchcBool SearchConditionBySrchcBool = new BIMdxSearchConditionBySrchcBool();
      // The xor flag sits between the left condition and the term, and the three are forwarded in
      // that order.
      SearchConditionBySrchcBool.setParameters(searchCondition, xor, booleanTerm);

      return SearchConditionBySrchcBool;
   }
   
  
   /**
    * 
    * <p> This will create a BIMdxBooleanFactor </p>
    *  
    * @return newBooleanFactor
    */
   
   public IBIMdxBooleanFactor createBooleanFactor(){
	   // The object is returned with its parameters unset.
	   return new BIMdxBooleanFactor();
   }
   
   /**
    * <p>This will create a BIMdxBooleanFactor object</p>.
    * @param  not, booleanPrimary
    * 
    * @return BooleanFactor
    */
   
   public IBIMdxBooleanFactor createBooleanFactor(
		   	boolean not,
		   	IBIMdxBooleanPrimary booleanPrimary){
      BIMdxBooleanFactor BooleanFactor = new BIMdxBooleanFactor();
      // The negation flag precedes the primary.
      BooleanFactor.setParameters(not, booleanPrimary);

      return BooleanFactor;
   }
   
   
   	/**
   	 * 
   	 * <p> This will create a BIMdxBooleanTerm </p>
   	 *  
   	 * @return newBooleanTerm
   	 */
   
   public IBIMdxBooleanTerm createBooleanTerm(){
	   // The object is returned with its parameters unset.
	   return new BIMdxBooleanTerm();
   }
   
   /**
    * <p>This will create a BIMdxBooleanTerm object</p>.
    * @param  booleanTerm , booleanFactor
    * 
    * @return BooleanTerm
    */
   
   public IBIMdxBooleanTerm createBooleanTerm(
		   	IBIMdxBooleanTerm booleanTerm,
		   	IBIMdxBooleanFactor booleanFactor){
      BIMdxBooleanTerm BooleanTerm = new BIMdxBooleanTerm();
      // The left term and the factor are forwarded in signature order. A null left term is not
      // rejected here.
      BooleanTerm.setParameters(booleanTerm, booleanFactor);

      return BooleanTerm;
   }
   

   	/**
   	 * 
   	 * <p> This will create a BIMdxBooleanPrimaryByVxOpVx </p>
   	 *  
   	 * @return newBooleanPrimaryByVxOpVx
   	 */
   
   public IBIMdxBooleanPrimaryByVxOpVx createBooleanPrimaryByVxOpVx(){
	   // The object is returned with its parameters unset.
	   return new BIMdxBooleanPrimaryByVxOpVx();
   }
   
   /**
    * <p>This will create a BIMdxBooleanPrimaryByVxOpVx object</p>.
    * @param  valueExpression0, valueExpression1, compOp 
    * 
    * @return BooleanPrimaryByVxOpVx
    */
   
   public IBIMdxBooleanPrimaryByVxOpVx createBooleanPrimaryByVxOpVx(
		   	IBIMdxValueExpression valueExpression0,
		   	IBIMdxValueExpression valueExpression1,
		   	IBIMdxCompOp compOp){
      BIMdxBooleanPrimaryByVxOpVx BooleanPrimaryByVxOpVx = new BIMdxBooleanPrimaryByVxOpVx();
      // The operator is the last argument, after both operands, in both the signature and the
      // forwarded call.
      BooleanPrimaryByVxOpVx.setParameters(valueExpression0, valueExpression1, compOp);

      return BooleanPrimaryByVxOpVx;
   }
   

   	/**
   	 * 
   	 * <p> This will create a BIMdxBooleanPrimaryByIsEmptVx </p>
   	 *  
   	 * @return newBooleanPrimaryByIsEmptVx
   	 */
   
   public IBIMdxBooleanPrimaryByIsEmptVx createBooleanPrimaryByIsEmptVx(){
	   // The object is returned with its parameters unset.
	   return new BIMdxBooleanPrimaryByIsEmptVx();
   }
   
   /**
    * <p>This will create a BIMdxBooleanPrimaryByIsEmptVx object</p>.
    * @param  valueExpression
    * 
    * @return BooleanPrimaryByIsEmptVx
    */
   
   public IBIMdxBooleanPrimaryByIsEmptVx createBooleanPrimaryByIsEmptVx(
		   	IBIMdxValueExpression valueExpression){
      BIMdxBooleanPrimaryByIsEmptVx BooleanPrimaryByIsEmptVx = new BIMdxBooleanPrimaryByIsEmptVx();
      BooleanPrimaryByIsEmptVx.setParameters(valueExpression);

      return BooleanPrimaryByIsEmptVx;
   }
   

   	/**
   	 * 
   	 * <p> This will create a BIMdxBooleanPrimaryBySrchc </p>
   	 *  
   	 * @return newBooleanPrimaryBySrchc
   	 */
   
   public IBIMdxBooleanPrimaryBySrchc createBooleanPrimaryBySrchc(){
	   // The object is returned with its parameters unset.
	   return new BIMdxBooleanPrimaryBySrchc();
   }
   
   /**
    * <p>This will create a BIMdxBooleanPrimaryBySrchc object</p>.
    * @param  searchCondition
    * 
    * @return BooleanPrimaryBySrchc
    */
   
   public IBIMdxBooleanPrimaryBySrchc createBooleanPrimaryBySrchc(
		   	IBIMdxSearchCondition searchCondition){
      BIMdxBooleanPrimaryBySrchc BooleanPrimaryBySrchc = new BIMdxBooleanPrimaryBySrchc();
      BooleanPrimaryBySrchc.setParameters(searchCondition);

      return BooleanPrimaryBySrchc;
   }
   

   	/**
   	 * 
   	 * <p> This will create a BIMdxCompOp </p>
   	 *  
   	 * @return newCompOp
   	 */
   
   public IBIMdxCompOp createCompOp(){
	   // The object is returned with its parameters unset.
	   return new BIMdxCompOp();
   }
   
   /**
    * <p>This will create a BIMdxCompOp object</p>.
    * @param  equals, notEquals, lessThanOperator, greaterThanOperator, lessThanOrEqualsOperator, greaterThanOrEqualsOperator
    * 
    * @return CompOp
    */
   
   public IBIMdxCompOp createCompOp(
		   	boolean equals,
		   	boolean notEquals,
		   	boolean lessThanOperator,
		   	boolean greaterThanOperator,
		   	boolean lessThanOrEqualsOperator,
		   	boolean greaterThanOrEqualsOperator){
      BIMdxCompOp compOp = new BIMdxCompOp();
      // All six comparison flags are forwarded as given. This factory does not check how many of
      // them are true, so any mix, including none or several, reaches setParameters.
      compOp.setParameters(equals, notEquals, lessThanOperator, greaterThanOperator, lessThanOrEqualsOperator, greaterThanOrEqualsOperator);

      return compOp;
   }
   
   

	/**
	 * 
	 * <p>
	 * This will create a BIMdxSapVariableSpecification
	 * </p>
	 * 
	 * @return newSapVariableSpecification
	 */

   public IBIMdxSapVariableSpecification createSapVariableSpecification(){
	   // The object is returned with its parameters unset.
	   return new BIMdxSapVariableSpecification();
   }
   
   /**
    * <p>This will create a BIMdxSapVariableSpecification object</p>.
    * @param  sapSingleVariableSpecification
    * 
    * @return SapVariableSpecification
    */
   public IBIMdxSapVariableSpecification createSapVariableSpecification(List sapSingleVariableSpecification){
      BIMdxSapVariableSpecification sapVariableSpecification = new BIMdxSapVariableSpecification();
      // The raw List is handed to the new object as given. Its element type is not checked at this
      // point.
      sapVariableSpecification.setParameters(sapSingleVariableSpecification);

      return sapVariableSpecification;
   }
  
	   	   
 
	/**
	 * 
	 * <p>
	 * This will create a BIMdxSapHierarchyVariable
	 * </p>
	 * 
	 * @return newSapHierarchyVariable
	 */

	public IBIMdxSapHierarchyVariable createSapHierarchyVariable() {
		// The object is returned with its parameters unset.
		return new BIMdxSapHierarchyVariable();
	}

	/**
	 * <p>This will create a BIMdxSapHierarchyVariable object</p>.
	 * @param  variableName, hierarchyById
	 * 
	 * @return SapHierarchyVariable
	 */

	public IBIMdxSapHierarchyVariable createSapHierarchyVariable(
			String variableName,
			IBIMdxHierarchyById hierarchyById) {
		BIMdxSapHierarchyVariable sapHierarchyVariable = new BIMdxSapHierarchyVariable();
		// The variable name string and the hierarchy reference are forwarded without a null or
		// empty check.
		sapHierarchyVariable.setParameters(variableName, hierarchyById);

		return sapHierarchyVariable;
	}

	
	/**
	 * 
	 * <p>
	 * This will create a BIMdxSapMemberVariable
	 * </p>
	 * 
	 * @return newSapMemberVariable
	 */

  	public IBIMdxSapMemberVariable createSapMemberVariable(){
  	   // The object is returned with its parameters unset.
  	   return new BIMdxSapMemberVariable();
     }
     
     /**
 	* <p>This will create a BIMdxSapMemberVariable object</p>.
 	* @param  variableName, including, compOp, memberById
 	* 
 	* @return SapMemberVariable
 	*/

  	public IBIMdxSapMemberVariable createSapMemberVariable(
		   	String variableName,
		   	boolean including,
		   	IBIMdxCompOp compOp,
		   	List memberById){
         BIMdxSapMemberVariable sapMemberVariable = new BIMdxSapMemberVariable();
         // memberById is a raw List handed over unchanged. The variable name, the including flag
         // and the comparison operator pass through without validation.
         sapMemberVariable.setParameters(variableName, including, compOp, memberById);

         return sapMemberVariable;
  	}
  
	   	   

	   

	/**
	 * 
	 * <p>
	 * This will create a BIMdxSapNumericVariable
	 * </p>
	 * 
	 * @return newSapNumericVariable
	 */

   	public IBIMdxSapNumericVariable createSapNumericVariable(){
   	   // The object is returned with its parameters unset.
   	   return new BIMdxSapNumericVariable();
   }
      
      /**
  	* <p>This will create a BIMdxSapNumericVariable object</p>.
  	* @param  variableName, including, compOp, valueExpression
  	* 
  	* @return BIMdxSapNumericVariable
  	*/

   	public IBIMdxSapNumericVariable createSapNumericVariable(
		   	String variableName,
		   	boolean including,
		   	IBIMdxCompOp compOp,
		   	List valueExpression){
          BIMdxSapNumericVariable sapNumericVariable = new BIMdxSapNumericVariable();
          // valueExpression is a raw List passed through as given. The signature matches
          // createSapMemberVariable except for the element kind of the list.
          sapNumericVariable.setParameters(variableName, including, compOp, valueExpression);

      return sapNumericVariable;
   	}
  
}
