/*
 * Builds an MDX select statement from the query model held in a BIParserInfo, and handles the SAP
 * BW variables in that query. parse creates the statement, stores it on parserInfo and fills its
 * parts in a fixed order, with the SAP variable specification last. Each variable slot becomes one
 * or more single variable specifications, either from the values set on the slot or, for mandatory
 * variables without values, from DEFAULT_LOW and DEFAULT_HIGH tagged values read through
 * parserInfo.olap. getCompOp turns the relational operator of a range into an MDX comparison
 * operator, and getIncluding turns the range sign into the including flag that the member and
 * numeric specifications carry.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.bw;

import com.sap.ip.bi.sdk.dac.connector.olap.BISAPVariableConstants;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSelectStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapSingleVariableSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.var.IBIMdxSapVariableSpecification;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIQueryParser;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValueRange;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefEnum;

import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Possible errors produced by BIBwQueryParser:
 * sdk.dac.olap.query_4003
 * sdk.dac.olap.query_4004
 */
public class BIBwQueryParser
  extends BIQueryParser
{
  private static final Category category = BILoggingSetup.QUERY.getCategory();
  private static final Location location = Location.getLocation(BIBwQueryParser.class);
  private static final BITrace trace = new BITrace(location);
  /**
   * Every method except getCompOp and getIncluding starts with this null check, passing
   * parserInfo.locale and its own arguments.
   */
  private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIBwQueryParser.class, BILoggingSetup.QUERY.getCategory());
  
  /**
   * Protected, so only subclasses or classes in this package can create an instance.
   */
  protected BIBwQueryParser()
  {
  }
  
  /**
   * Creates the statement and stores it in parserInfo.selectStatement before any part is built, so
   * it is reachable through parserInfo while the parts are set and still set there if a later step
   * throws. The trace exit runs in the finally block on both a normal return and an exception.
   */
  public IBIMdxSelectStatement parse(BIParserInfo parserInfo)
    throws BIOlapQueryException
  {
    String method = "parse(BIParserInfo)";
    trace.enter(method, new Object[] { parserInfo });
    try
    {
      assure.notNull(method, parserInfo.locale, new Object[] { parserInfo });
      
      parserInfo.selectStatement = parserInfo.mdxFactory.createSelectStatement();
      parserInfo.selectStatement.setCellProps(createCellProps(parserInfo));
      parserInfo.selectStatement.setCubeSpecification(createCubeSpecification(parserInfo));
      parserInfo.selectStatement.setFormulaSpecification(createFormulaSpecification(parserInfo));
      parserInfo.selectStatement.setAxisSpecification(createAxisSpecification(parserInfo));
      parserInfo.selectStatement.setSlicerSpecification(createSlicerSpecification(parserInfo));
      parserInfo.selectStatement.setSapVariableSpecification(createSapVariableSpecification(parserInfo));
      return parserInfo.selectStatement;
    }
    finally
    {
      trace.exit();
    }
  }
  
  /**
   * Walks the query's SAP variable slots and collects a single variable specification for each
   * usable value. The result is null when no slot produces a specification, so a query without
   * usable variables carries no variable specification. SINGLEVALUE and INTERVAL slots hold one
   * value, while COMPLEX slots hold an object whose sub-slots each hold one value. An optional
   * variable without a value is skipped, and a variable with any other selection type is skipped
   * as well.
   */
  protected IBIMdxSapVariableSpecification createSapVariableSpecification(BIParserInfo parserInfo)
    throws BIOlapQueryException
  {
    String method = "createSapVariableSpecification(BIParserInfo)";
    trace.enter(method, new Object[] { parserInfo });
    try
    {
      assure.notNull(method, parserInfo.locale, new Object[] { parserInfo });
      
      IBIMdxSapVariableSpecification mdxSapVariableSpec = null;
      
      Iterator iterator = parserInfo.query.getSapVariable().iterator();
      while (iterator.hasNext())
      {
        Slot modelSlot = (Slot)iterator.next();
        IBISapVariable modelVariable = (IBISapVariable)modelSlot.getFeature();
        IBISapVariableSelectionType selectionType = modelVariable.getSelectionType();
        // For these two selection types the slot value itself is the variable value, so it is used
        // directly when set.
        if ((selectionType == IBISapVariableSelectionTypeEnum.SINGLEVALUE) || (selectionType == IBISapVariableSelectionTypeEnum.INTERVAL))
        {
          if (modelSlot.getValue() != null)
          {
            IBISapVariableValue modelValue = (IBISapVariableValue)modelSlot.getValue();
            
            IBIMdxSapSingleVariableSpecification singleVariableSpecification = getSingleVariableSpecification(modelVariable, modelValue, parserInfo);
            // The container is created lazily on the first specification, so the method returns
            // null until a slot adds something.
            if (mdxSapVariableSpec == null) {
              mdxSapVariableSpec = parserInfo.mdxFactory.createSapVariableSpecification();
            }
            mdxSapVariableSpec.addSapSingleVariableSpecification(singleVariableSpecification);
          }
          else if (modelVariable.isMandatory())
          {
            IBIMdxSapSingleVariableSpecification singleVariableSpecification = getSingleVariableSpecification(modelVariable, parserInfo);
            if (mdxSapVariableSpec == null) {
              mdxSapVariableSpec = parserInfo.mdxFactory.createSapVariableSpecification();
            }
            mdxSapVariableSpec.addSapSingleVariableSpecification(singleVariableSpecification);
          }
        }
        else if (selectionType == IBISapVariableSelectionTypeEnum.COMPLEX)
        {
          // For a complex selection the slot value is a CWM instance object, and each of its own
          // slots holds one value.
          org.omg.cwm.objectmodel.instance.Object complexModelValue = (org.omg.cwm.objectmodel.instance.Object)modelSlot.getValue();
          Collection subSlots = complexModelValue.getSlot();
          if (subSlots.size() > 0)
          {
            Iterator subSlotsIterator = subSlots.iterator();
            // Each sub-slot value adds a separate specification under the same variable name, so a
            // complex selection with three ranges adds three entries.
            while (subSlotsIterator.hasNext())
            {
              Slot subSlot = (Slot)subSlotsIterator.next();
              IBISapVariableValue modelValue = (IBISapVariableValue)subSlot.getValue();
              
              IBIMdxSapSingleVariableSpecification singleVariableSpecification = getSingleVariableSpecification(modelVariable, modelValue, parserInfo);
              if (mdxSapVariableSpec == null) {
                mdxSapVariableSpec = parserInfo.mdxFactory.createSapVariableSpecification();
              }
              mdxSapVariableSpec.addSapSingleVariableSpecification(singleVariableSpecification);
            }
          }
          else if (modelVariable.isMandatory())
          {
            IBIMdxSapSingleVariableSpecification singleVariableSpecification = getSingleVariableSpecification(modelVariable, parserInfo);
            if (mdxSapVariableSpec == null) {
              mdxSapVariableSpec = parserInfo.mdxFactory.createSapVariableSpecification();
            }
            mdxSapVariableSpec.addSapSingleVariableSpecification(singleVariableSpecification);
          }
        }
      }
      return mdxSapVariableSpec;
    }
    finally
    {
      trace.exit();
    }
  }
  
  /**
   * Converts one set value into a specification, and the variable kind must match the value kind:
   * member with member range, hierarchy with hierarchy value, numeric with numeric range. Any
   * other pairing, such as a numeric variable given a member range, logs and throws query_4003
   * with the variable name.
   */
  protected IBIMdxSapSingleVariableSpecification getSingleVariableSpecification(IBISapVariable modelVariable, IBISapVariableValue modelValue, BIParserInfo parserInfo)
    throws BIOlapQueryException
  {
    String method = "getSingleVariableSpecification(IBISapVariable, IBISapVariableValue, BIParserInfo)";
    trace.enter(method, new Object[] { modelVariable, modelValue, parserInfo });
    try
    {
      assure.notNull(method, parserInfo.locale, new Object[] { modelVariable, modelValue, parserInfo });
      IBIMdxSapSingleVariableSpecification singleVariableSpecification = null;
      
      String variableName = ((ModelElement)modelVariable).getName();
      if (((modelVariable instanceof IBISapMemberVariable)) && ((modelValue instanceof IBISapMemberValueRange)))
      {
        IBISapMemberValueRange sapMemberValueRange = (IBISapMemberValueRange)modelValue;
        
        IBISapRangeSignType rangeSignType = sapMemberValueRange.getSign();
        // The sign decides whether the range includes or excludes the values, as computed by
        // getIncluding.
        boolean including = getIncluding(rangeSignType);
        
        // For BETWEEN this is null, and the two bounds in the list below carry the meaning
        // instead.
        IBIMdxCompOp mdxCompOp = getCompOp(modelValue, parserInfo);
        
        List memberValueReferences = new ArrayList();
        // The low bound is always parsed, and the high bound is added only for BETWEEN. For
        // example, GREATERTHAN with low A gives one reference and a greater-than operator, while
        // BETWEEN with low A and high B gives references A and B and a null operator.
        memberValueReferences.add(parserInfo.parserFactory.getMemberParser().parse(sapMemberValueRange.getLow(), parserInfo));
        if (sapMemberValueRange.getOption() == IBIRelationalOperatorTypeEnum.BETWEEN) {
          memberValueReferences.add(parserInfo.parserFactory.getMemberParser().parse(sapMemberValueRange.getHigh(), parserInfo));
        }
        singleVariableSpecification = parserInfo.mdxFactory.createSapMemberVariable(variableName, including, mdxCompOp, memberValueReferences);
      }
      else if (((modelVariable instanceof IBISapHierarchyVariable)) && ((modelValue instanceof IBISapHierarchyValue)))
      {
        IBISapHierarchyValue sapHierarchyValue = (IBISapHierarchyValue)modelValue;
        // The metadata parser result is cast to IBIMdxHierarchyById, so it must return that type
        // for hierarchy values.
        IBIMdxHierarchyById mdxHierarchy = (IBIMdxHierarchyById)parserInfo.parserFactory.getMetadataParser().parse(sapHierarchyValue.getHierarchy(), parserInfo);
        singleVariableSpecification = parserInfo.mdxFactory.createSapHierarchyVariable(variableName, mdxHierarchy);
      }
      else if (((modelVariable instanceof IBISapNumericVariable)) && ((modelValue instanceof IBISapNumericValueRange)))
      {
        IBISapNumericValueRange sapNumericValueRange = (IBISapNumericValueRange)modelValue;
        
        IBISapRangeSignType rangeSignType = sapNumericValueRange.getSign();
        boolean including = getIncluding(rangeSignType);
        
        IBIMdxCompOp mdxCompOp = getCompOp(modelValue, parserInfo);
        
        List numericValueExpressions = new ArrayList();
        // Numeric bounds are unwrapped with getValue before parsing, and the same BETWEEN rule as
        // for members decides whether the high bound is added.
        numericValueExpressions.add(parserInfo.parserFactory.getInputReferenceParser().parseJavaWrapperClass(sapNumericValueRange.getLow().getValue(), parserInfo));
        if (sapNumericValueRange.getOption() == IBIRelationalOperatorTypeEnum.BETWEEN) {
          numericValueExpressions.add(parserInfo.parserFactory.getInputReferenceParser().parseJavaWrapperClass(sapNumericValueRange.getHigh().getValue(), parserInfo));
        }
        singleVariableSpecification = parserInfo.mdxFactory.createSapNumericVariable(variableName, including, mdxCompOp, numericValueExpressions);
      }
      else
      {
        BIOlapQueryException exception = new BIOlapQueryException(parserInfo.locale, "sdk.dac.olap.query_4003", new Object[] { ((ModelElement)modelVariable).getName() });
        category.errorT(location, exception.getLocalizedMessage());
        throw exception;
      }
      return singleVariableSpecification;
    }
    finally
    {
      trace.exit();
    }
  }
  
  /**
   * Builds a specification for a mandatory variable that has no value, using its default tagged
   * values. Including is always true here, and any variable that is neither a member nor a
   * hierarchy variable is treated as numeric.
   */
  protected IBIMdxSapSingleVariableSpecification getSingleVariableSpecification(IBISapVariable modelVariable, BIParserInfo parserInfo)
    throws BIOlapQueryException
  {
    String method = "getSingleVariableSpecification(IBISapVariable, BIParserInfo)";
    trace.enter(method, new Object[] { modelVariable, parserInfo });
    try
    {
      assure.notNull(method, parserInfo.locale, new Object[] { modelVariable, parserInfo });
      
      IBIMdxSapSingleVariableSpecification singleVariableSpecification = null;
      
      Collection modelTaggedValues = null;
      try
      {
        modelTaggedValues = parserInfo.olap.getTaggedValue(modelVariable);
      }
      catch (BIResourceException e)
      {
        throw new BIOlapQueryException(parserInfo.locale, e);
      }
      String defaultLow = null;
      String defaultHigh = null;
      Iterator i = modelTaggedValues.iterator();
      // When a tag appears more than once, the last one read wins. Tags other than the two default
      // keys are ignored.
      while (i.hasNext())
      {
        TaggedValue taggedValue = (TaggedValue)i.next();
        String tag = taggedValue.getTag();
        if (tag.equals(BISAPVariableConstants.DEFAULT_LOW))
        {
          defaultLow = taggedValue.getValue();
        }
        else if (tag.equals(BISAPVariableConstants.DEFAULT_HIGH))
        {
          defaultHigh = taggedValue.getValue();
        }
      }
      IBIMdxCompOp mdxCompOp = null;
      // Interval variables get no operator because their low and high defaults form the range.
      // Every other selection type compares with equals.
      if (modelVariable.getSelectionType() != IBISapVariableSelectionTypeEnum.INTERVAL)
      {
        mdxCompOp = parserInfo.mdxFactory.createCompOp();
        mdxCompOp.setEquals(true);
      }
      if ((modelVariable instanceof IBISapMemberVariable))
      {
        List valueExpressions = new ArrayList();
        // The list has zero, one or two entries, depending on which defaults exist. For example, a
        // single-value member variable with only DEFAULT_LOW set to X gives one member reference
        // to X with an equals operator.
        if (defaultLow != null) {
          valueExpressions.add(parserInfo.mdxFactory.createMemberById(defaultLow));
        }
        if (defaultHigh != null) {
          valueExpressions.add(parserInfo.mdxFactory.createMemberById(defaultHigh));
        }
        singleVariableSpecification = parserInfo.mdxFactory.createSapMemberVariable(((ModelElement)modelVariable).getName(), true, mdxCompOp, valueExpressions);
      }
      else if ((modelVariable instanceof IBISapHierarchyVariable))
      {
        // Only DEFAULT_LOW names the hierarchy, and it is passed even when no such tag was found.
        IBIMdxHierarchyById mdxHierarchy = parserInfo.mdxFactory.createHierarchyById(defaultLow);
        singleVariableSpecification = parserInfo.mdxFactory.createSapHierarchyVariable(((ModelElement)modelVariable).getName(), mdxHierarchy);
      }
      else
      {
        List valueExpressions = new ArrayList();
        if (defaultLow != null) {
          // Default strings are passed as numeric literals without parsing them here.
          valueExpressions.add(parserInfo.mdxFactory.createNumericValueExpressionByNumericLiteral(defaultLow));
        }
        if (defaultHigh != null) {
          valueExpressions.add(parserInfo.mdxFactory.createNumericValueExpressionByNumericLiteral(defaultHigh));
        }
        singleVariableSpecification = parserInfo.mdxFactory.createSapNumericVariable(((ModelElement)modelVariable).getName(), true, mdxCompOp, valueExpressions);
      }
      return singleVariableSpecification;
    }
    finally
    {
      trace.exit();
    }
  }
  
  /**
   * Maps a range's relational operator to an MDX comparison operator. Values that are not ranges,
   * such as hierarchy values, give null. BETWEEN also gives null, because the caller then supplies
   * two bounds instead.
   */
  protected IBIMdxCompOp getCompOp(IBISapVariableValue modelValue, BIParserInfo parserInfo)
    throws BIOlapQueryException
  {
    IBIMdxCompOp mdxCompOp = null;
    if ((modelValue instanceof IBISapVariableValueRange))
    {
      IBIRelationalOperatorType operator = ((IBISapVariableValueRange)modelValue).getOption();
      // The operator object is created before the branch, and the BETWEEN case discards it.
      mdxCompOp = parserInfo.mdxFactory.createCompOp();
      if (operator == IBIRelationalOperatorTypeEnum.BETWEEN) {
        mdxCompOp = null;
      } else if (operator == IBIRelationalOperatorTypeEnum.EQUAL) {
        mdxCompOp.setEquals(true);
      } else if (operator == IBIRelationalOperatorTypeEnum.GREATERTHAN) {
        mdxCompOp.setGreaterThanOperator(true);
      } else if (operator == IBIRelationalOperatorTypeEnum.GREATERTHANEQUAL) {
        mdxCompOp.setGreaterThanOrEqualsOperator(true);
      } else if (operator == IBIRelationalOperatorTypeEnum.LESSTHAN) {
        mdxCompOp.setLessThanOperator(true);
      } else if (operator == IBIRelationalOperatorTypeEnum.LESSTHANEQUAL) {
        mdxCompOp.setLessThanOrEqualsOperator(true);
      } else if (operator == IBIRelationalOperatorTypeEnum.NOTEQUAL) {
        mdxCompOp.setNotEquals(true);
      } else {
        BIOlapQueryException exception = new BIOlapQueryException(parserInfo.locale, "sdk.dac.olap.query_4004", new Object[] { operator == null ? "<null>" : ((RefEnum) operator).toString() });
        category.errorT(location, exception.getLocalizedMessage());
        throw exception;
      }
    }
    return mdxCompOp;
  }
  
  /**
   * Returns true only for the INCLUDING sign. Any other sign, and null, gives false.
   */
  protected boolean getIncluding(IBISapRangeSignType rangeSignType)
  {
    boolean including = false;
    if (rangeSignType == IBISapRangeSignTypeEnum.INCLUDING) {
      including = true;
    } else {
      including = false;
    }
    return including;
  }
}
