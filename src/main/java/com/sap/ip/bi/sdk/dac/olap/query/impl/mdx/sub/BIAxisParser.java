package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxModelUtilities;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxDimProps;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.omg.cwm.objectmodel.core.Attribute;

/**
 * A parser that parses a IBIAxis to a IBIMdxAxisSpecification.
 */
public class BIAxisParser {

	/**
	 * The logging category.
	 */
	private static final Category category = BILoggingSetup.QUERY.getCategory();

	/**
	 * The logging location.
	 */
	private final static Location location = Location.getLocation(BIAxisParser.class);

	/**
	 * The tracer which should be used for the parser.
	 */
	private final static BITrace trace = new BITrace(location);
  
	/**
	 * Reusable assurances.
	 */
	private final static BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIAxisParser.class, BILoggingSetup.QUERY.getCategory());

	/**
	 * Constructor for the parser that is declared protected.
	 */
	protected BIAxisParser(){
	}

	/**
	 * Parses the axis to a IBIMdxAxisSpecification.
	 * @param axis The axis to parse.
	 * @param axisIdentifier An identifier for the axis. Use some integer.
	 * @param info The parser information.
	 * @return The parsed {@link IBIMdxAxisSpecification IBIMdxAxisSpecification}.
	 * @throws BIOlapQueryException The query exception.
	 */
	public IBIMdxAxisSpecification parse(final IBIAxis axis, final int axisIdentifier, BIParserInfo info) throws BIOlapQueryException{
		final String method = "parse(IBIAxis, int, BIParserInfo)"; //$NON-NLS-1$
		trace.enter(method, new Object[]{axis, new Integer(axisIdentifier), info});
		try{
			assure.notNull(method, info.locale, axis, BIAssure.IGNORE, info);
			IBIMdxAxisSpecification mdxAxisSpecification = null;
			// Sub-parsers read the current axis from the shared context, so it is set before
			// anything is parsed.
			info.context.currentAxis = axis;
			// An axis with neither dimensions nor tuple set expressions yields null instead of an
			// empty specification.
			if((axis.getAxisDimension().size() > 0) || (axis.getTupleSet().getTupleSetExpression().size() > 0)){
				mdxAxisSpecification = info.mdxFactory.createAxisSpecification();
				mdxAxisSpecification.setAxisName(BIMdxModelUtilities.getAxisName(axisIdentifier, info.mdxFactory));
				mdxAxisSpecification.setDimProps(getDimProps(axis,info));
				mdxAxisSpecification.setNonEmpty(axis.isSupressingEmptyTuples());
				mdxAxisSpecification.setSet(getAxisSpecificationSet(axis,info));
			}
			return mdxAxisSpecification;
		}finally{
			trace.exit();
		}
	}

	/**
	 * Does get all properties (attributes) for the axis to parse.
	 * @param axis The axis to parse.
	 * @param info The parser information.
	 * @return A {@link IBIMdxDimProps IBIMdxDimProps} or <code>null</code> if there is no dimension property for this axis.
	 * @throws BIOlapQueryException The query exception.
	 */
	protected IBIMdxDimProps getDimProps(final IBIAxis axis, BIParserInfo info) throws BIOlapQueryException{
		final String method = "getDimProps(IBIAxis, BIParserInfo)"; //$NON-NLS-1$
		trace.enter(method, new Object[]{axis, info});
		try{
			assure.notNull(method, info.locale, axis, info);
			IBIMdxDimProps dimProps = null;
			for(Iterator i = axis.getAxisDimension().iterator(); i.hasNext();){
				IBIAxisDimension axisDimension = (IBIAxisDimension)i.next();
				info.context.currentAxisDimension = axisDimension;
				Collection selectedAttributes = axisDimension.getSelectedAttribute();
				// dimProps is made lazily, so an axis with no selected attributes gives null.
				if((selectedAttributes != null) && (selectedAttributes.size() > 0)){
					if(dimProps == null){
						dimProps = info.mdxFactory.createDimProps();
					}
				}
				// If the first dimension has an empty (non-null) selection and a later one has
				// attributes, dimProps is still null here for the first one, but the loop body
				// does not run.
				for(Iterator j = selectedAttributes.iterator(); j.hasNext();){
					dimProps.addProperty(info.parserFactory.getMetadataParser().parse((Attribute)j.next(), info));
				}
			}
			return dimProps;
		}finally{
			trace.exit();
		}
	}

	/**
	 * Does parse the parts of the axis specification.
	 * @param axis The axis to parse.
	 * @param info The parser information.
	 * @return A {@link IBIMdxSet IBIMdxSet} instance or <code>null</code> if there are no selected dimensions for the axis.
	 * @throws BIOlapQueryException The query exception.
	 */
	protected IBIMdxSet getAxisSpecificationSet(final IBIAxis axis, BIParserInfo info) throws BIOlapQueryException{
		final String method = "getAxisSpecificationSet(IBIAxis, BIParserInfo)"; //$NON-NLS-1$
		trace.enter(method, new Object[]{axis, info});
		try{
			assure.notNull(method, info.locale, axis, info);
			IBIMdxSet returnSet = null;
			int size = axis.getAxisDimension().size();
			if(size >= 1){
				List axisDimensions = null;
				IBIAxisDimension axisDimension = null;
				// With several dimensions the list is built in reverse by inserting at index 0.
				if(size > 1){
					axisDimensions = new ArrayList();
					for(Iterator i = axis.getAxisDimension().iterator(); i.hasNext();){
						// Reversed order plus crossJoin(newSet, returnSet) puts the first
						// dimension on the left, e.g. A,B,C gives CrossJoin(A, CrossJoin(B, C)).
						axisDimensions.add(0, i.next());
					}
				}else{
					axisDimensions = axis.getAxisDimension();
				}
				int loopCount = 0;
				for(Iterator i = axisDimensions.iterator(); i.hasNext();){
					axisDimension = (IBIAxisDimension)i.next();
					info.context.currentAxisDimension = axisDimension;
					IBIMdxSet newSet = info.parserFactory.getMemberSetParser().parse(axisDimension.getMemberSet(), info);
					// The first set becomes the base; each later one is cross-joined onto it.
					if(loopCount++ == 0){
						returnSet = newSet;
					}else{
						returnSet = info.mdxFactory.createSvxCrossJoin(newSet, returnSet);
					}
				}
			}
			// The tuple set is merged onto the dimension set, which may still be null when the
			// axis has no dimensions.
			if(axis.getTupleSet().getTupleSetExpression().size() >= 1){
				returnSet = info.parserFactory.getTupleSetParser().parse(axis.getTupleSet(), returnSet, info);
			}
			return returnSet;
		}finally{
			trace.exit();
		}
	}
}
