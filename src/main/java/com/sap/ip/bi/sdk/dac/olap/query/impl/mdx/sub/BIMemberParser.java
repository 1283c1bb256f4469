/*
 * Turns query-side member objects into MDX model members built through info.mdxFactory. parse is
 * the entry point: it checks info.parserCache, dispatches on the member's interface to one of the
 * typed methods, and caches the result. Calculated members skip that cache;
 * info.calculatedMembersManager tracks them instead, and their member specification is written
 * into the select statement's formula specification once. Member-expression methods parse their
 * inner member through the member parser from info.parserFactory, and levels or offsets through
 * the metadata and input reference parsers, then wrap the parts in the matching MDX function node.
 * Every method works on the one BIParserInfo passed in, so the cache, statement and manager it
 * holds change from call to call.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxAncestor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxClosingPeriod;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxCousin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxDimensionCurrentMember;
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
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberPropertyDefinition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSolveOrderSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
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
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.instance.DataValue;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Utility class to parse a IBIMember into a IBIMdxMember.
 */
public class BIMemberParser
{
	/**
	 * Protected, so instances come from subclasses or from code in this package. The class keeps
	 * no instance state, only static fields, so one instance can serve any number of parse calls.
	 */
	protected BIMemberParser()
	{
	}
	/**
	 * parses the supplied member into members of the OLAP Model.
	 * @param member The member that must be parsed.
	 * @param info Contains information needed for the parser
	 * @return the MDX element corresponding to the supplied member
	 * @throws BIOlapQueryException if an invalid member or value was provided
	 */
	public IBIMdxMember parse(IBIMember member, BIParserInfo info) throws BIOlapQueryException
	{
		// The signature string labels both the trace and the null check. trace.enter is paired
		// with trace.exit in the finally block, so the exit is logged even when a branch throws.
		final String m = "parse(IBIMember, BIParserInfo)";
		trace.enter(m, new Object[]{member, info});
		try
		{
			// info must be non-null on entry because info.locale is read to build this call's
			// arguments before the check runs. A null member is reported by the assure check.
			assure.notNull(m, info.locale, member, info);
			IBIMdxMember result = null;
		
			//If the member is already in the cache then it must not be parsed again
			if ((member instanceof IBICalculatedMember) || !info.parserCache.containsKey(member))
			{
				// Current members, calculated members and member expressions each need their own
				// MDX node; anything else is addressed by unique name in parseMember. Current
				// member is tested first, then calculated member, so an object that implements
				// several of these interfaces takes the earliest matching branch.
				if ((member instanceof IBICurrentMember) || (member instanceof IBICalculatedMember) || (member instanceof IBIMemberExpression))
				{
					if (member instanceof IBICurrentMember)
					{
						result = this.parseCurrentMember((IBICurrentMember)member, info);
					}
					else if (member instanceof IBICalculatedMember)
					{
						result = this.parseCalculatedMember((IBICalculatedMember)member, info);
					}
					else if (member instanceof IBIParent)
					{
						result = this.parseParent((IBIParent)member, info);
					}
					else if (member instanceof IBIFirstChild)
					{
						result = this.parseFirstChild((IBIFirstChild)member, info);
					}
					else if (member instanceof IBILastChild)
					{
						result = this.parseLastChild((IBILastChild)member, info);
					}
					else if (member instanceof IBIPreviousMember)
					{
						result = this.parsePreviousMember((IBIPreviousMember)member, info);
					}
					else if (member instanceof IBINextMember)
					{
						result = this.parseNextMember((IBINextMember)member, info);
					}
					else if (member instanceof IBIFirstSibling)
					{
						result = this.parseFirstSibling((IBIFirstSibling)member, info);
					}
					else if (member instanceof IBILastSibling)
					{
						result = this.parseLastSibling((IBILastSibling)member, info);
					}
					else if (member instanceof IBIAncestor)
					{
						result = this.parseAncestor((IBIAncestor)member, info);
					}
					else if (member instanceof IBICousin)
					{
						result = this.parseCousin((IBICousin)member, info);
					}
					else if (member instanceof IBILead)
					{
						result = this.parseLead((IBILead)member, info);
					}
					else if (member instanceof IBILag)
					{
						result = this.parseLag((IBILag)member, info);
					}
					else if (member instanceof IBIOpeningPeriod)
					{
						result = this.parseOpeningPeriod((IBIOpeningPeriod)member, info);
					}
					else if (member instanceof IBIClosingPeriod)
					{
						result = this.parseClosingPeriod((IBIClosingPeriod)member, info);
					}
					else if (member instanceof IBIParallelPeriod)
					{
						result = this.parseParallelPeriod((IBIParallelPeriod)member, info);
					}
					else
					{
						// Reached only for an IBIMemberExpression whose subtype matches none of
						// the branches above. It is raised unchecked with message key
						// sdk.dac.olap.query_1015 and the member, and nothing is cached.
						throw new BIOlapQueryRuntimeException(info.locale, "sdk.dac.olap.query_1015", new Object[]{member});			
					}
				}
				else
				{
					// Plain members need no wrapping node; their unique name alone identifies
					// them.
					result = this.parseMember(member, info);
				}
				//Store in the cache if the member is not a calculated member
				if (!(member instanceof IBICalculatedMember))
				{
					// Caching happens only after a parse succeeds. Calculated members are never
					// stored, so each request for one reaches parseCalculatedMember, where the
					// manager decides whether a new specification is needed.
					info.parserCache.put(member, result);
				}
			}
			else
			{
				// On a cache hit the stored node is returned as is, so equal members met more than
				// once in a query share one MDX object.
				result = (IBIMdxMember)info.parserCache.get(member);
			}
			return result;
		}
		finally
		{
			trace.exit();
		}
	}
	
	/**
	 * Helper method for parsing a member.
	 *
	 * @param member The member to parse
	 * @param info   Contains information needed for the parser
	 *
	 * @throws BIOlapQueryException 
	 * @return the MDX element corresponding to the supplied member
	 */
	public IBIMdxMember parseMember(IBIMember member, BIParserInfo info) throws BIOlapQueryException
	{
		final String m = "parseMember(IBIMember, BIParserInfo)";
		trace.enter(m, new Object[]{member, info});
		try
		{
			assure.notNull(m, info.locale, member, info);
			// The member's unique name, built by BIUniqueName from the member and info, becomes
			// the id of the MDX member.
			return info.mdxFactory.createMemberById(BIUniqueName.getUniqueName(member, info));
		}
		finally
		{
			trace.exit();
		}
	}
	
	/**
	 * Parses a IBICurrentMember
	 *
	 * @param currentMember The current member to parse
	 * @param info 			Contains information needed for the parser
	 *
	 * @throws BIOlapQueryException 
	 * @return the MDX element corresponding to the supplied current member
	 */
	public IBIMdxMvxDimensionCurrentMember parseCurrentMember(IBICurrentMember currentMember, BIParserInfo info) throws BIOlapQueryException
	{
		final String m = "parseCurrentMember(IBICurrentMember, BIParserInfo)";
		trace.enter(m, new Object[]{currentMember, info});
		try
		{
			assure.notNull(m, info.locale, currentMember, info);
			// Only the member's dimension is used. It is resolved by unique name to an MDX
			// dimension and wrapped in a current-member node, so two current members on the same
			// dimension give the same kind of node for that dimension.
			IBIMdxDimension dimension =  info.mdxFactory.createDimensionById(BIUniqueName.getUniqueName(((IBIMember)currentMember).getDimension(), info));
			return info.mdxFactory.createMvxDimensionCurrentMember(dimension);
		}
		finally
		{
			trace.exit();
		}
	}
	
	/**
	 * Parses a calculated member
	 *
	 * @param calculatedMember The calculated member to parse
	 * @param info Contains information needed for the parser
	 *
	 * @throws BIOlapQueryException 
	 * @return the MDX element corresponding to the supplied calculated member
	 */
    public IBIMdxMember parseCalculatedMember(IBICalculatedMember calculatedMember, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseCalculatedMember(IBICalculatedMember, BIParserInfo)";
		trace.enter(m, new Object[]{calculatedMember, info});
    	try {
			assure.notNull(m, info.locale, calculatedMember, info);
	        // The else branch builds the specification in a fixed order: name, parsed formula,
	        // solve order, then properties. The solve order is passed through Math.abs, so a solve
	        // order of -3 is written as 3. Because the formula is parsed before this specification
	        // is added, anything that parsing adds to the formula specification comes ahead of it.
	        IBIMdxMember calculatedMemberMdxMember = null;
	        
	        
	        //Check if the calculated member is already in the list of calculated members in the statemenent
	        if (info.calculatedMembersManager.calculatedMemberExists(calculatedMember))
	        {
	            // Already registered for this statement: its MDX member is reused, so the member
	            // specification is added to the statement only once, however often the calculated
	            // member is referenced.
	            calculatedMemberMdxMember = info.calculatedMembersManager.getCalculatedMemberMdxMember(calculatedMember);
	        }
	        else
	        {
	            //The calculated member is not present in the statement, it has to be added
	
	            //First make sure that the formulaspecification in the statement is not null, otherwise create it
	            if (info.selectStatement.getFormulaSpecification() == null)
	                info.selectStatement.setFormulaSpecification(info.mdxFactory.createFormulaSpecification());
	
	            //Get the name which must be used.
	            String name = info.calculatedMembersManager.createName(calculatedMember, info);
	
	            //Create the member name, needed for the member specification
	            IBIMdxMemberName memberName = info.mdxFactory.createMemberName(name);
	
	            //Parse the formula
	            IBIMdxValueExpression formula = info.parserFactory.getInputReferenceParser().parse(calculatedMember.getFormula(), info);
	
	            //Get the solve order
	            IBIMdxSolveOrderSpecification solveOrdeSpecification = info.mdxFactory.createSolveOrderSpecification(info.mdxFactory.createUnsignedInteger(Math.abs(calculatedMember.getSolveOrder())));
	
	            //Check if the calculated member has properties, if so, cast it as a list of MemberPropertyDefinitions
	            List<IBIMdxMemberPropertyDefinition> propertyDefinitionList = null;
	            // Slots hold the member's properties. With no slots the list stays null and the
	            // specification gets null for its properties, whereas slots that all fail the
	            // checks below give an empty list instead.
	            if (((org.omg.cwm.objectmodel.instance.Object)calculatedMember).getSlot().size() > 0)
	            {
	                propertyDefinitionList = new ArrayList<IBIMdxMemberPropertyDefinition>();
	
	                // Each slot is handled on its own. A slot whose feature is not an Attribute,
	                // or whose value yields no text, is dropped without error.
	                for (Iterator<Slot> it = ((org.omg.cwm.objectmodel.instance.Object)calculatedMember).getSlot().iterator(); it.hasNext();)
	                {
	                    //Each entry in the list is an MemberPropertyDefinition, we are only interested in the ones resulting from attributes
	                    IBIMdxMemberPropertyDefinition propertyDefinition = info.mdxFactory.createMemberPropertyDefinition();
	                    Slot slot = it.next();
	
	                    // the unique name of the attribute is used as identifier
	                    if (slot.getFeature() instanceof Attribute)
	                    {
	                        // The identifier is the attribute's unique name, so each property is
	                        // keyed by its attribute rather than by the slot.
	                        propertyDefinition.setIdentifier(info.mdxFactory.createIdentifier(BIUniqueName.getUniqueName((Attribute) slot.getFeature(), info)));
	
	                        // Stays null for slot values that are neither IBIAnyDataValue nor
	                        // DataValue, which drops the slot.
	                        String value = null;
	                        // IBIAnyDataValue is checked before DataValue, so its getValue() is
	                        // turned into text with toString(). A null from getValue() there
	                        // leaves the value null, so the property is left out.
	                        if (slot.getValue() instanceof IBIAnyDataValue)
	                        {
	                            Object anyValue = ((IBIAnyDataValue) slot.getValue()).getValue();
	                            value = anyValue != null ? anyValue.toString() : null;
	                        }
	                        else if (slot.getValue() instanceof DataValue)
	                            value = ((DataValue) slot.getValue()).getValue();
	                        // Null here means no usable value, so the definition created for this
	                        // slot is discarded rather than added with an empty value.
	                        if (value != null)
	                        {
	                            // Every property value is emitted as a character string literal
	                            // whatever its source type; an IBIAnyDataValue holding the number
	                            // 5 becomes the text literal 5.
	                            propertyDefinition.setValueExpression(info.mdxFactory.createCharacterStringLiteral(value));
	                            propertyDefinitionList.add(propertyDefinition);
	                        }
	                    }
	                }
	            }
	
	            //Construct the member specification
	            IBIMdxMemberSpecification memberSpecification = info.mdxFactory.createMemberSpecification(memberName, formula, solveOrdeSpecification, propertyDefinitionList);
	
	            //Make sure that the formulaspecification is not null on select statement
	            if (info.selectStatement.getFormulaSpecification() == null)
	                info.selectStatement.setFormulaSpecification(info.mdxFactory.createFormulaSpecification());
	
	            //Add the member specification to the formula specification
	            info.selectStatement.getFormulaSpecification().addSingleFormulaSpecification(memberSpecification);
	
	            // The MDX member other parts of the query use is made from the same name as the
	            // member specification, which ties the reference to its definition.
	            calculatedMemberMdxMember = info.mdxFactory.createMemberById(name);
	            
	            // Registration comes after the specification is added to the statement, so the
	            // manager and the statement stay in step. A later parse of the same calculated
	            // member then takes the reuse branch if calculatedMemberExists reports it.
	            info.calculatedMembersManager.addCalculatedMember(calculatedMember, memberName.getIdentifier(), memberSpecification, calculatedMemberMdxMember);
	        }
	        return calculatedMemberMdxMember;
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Builds the MDX parent of a member expression's inner member.
     */
    public IBIMdxMvxMemberParent parseParent(IBIParent parent, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseParent(IBIParent, BIParserInfo)";
    	trace.enter(m, new Object[]{parent, info});
    	try {
    		assure.notNull(m, info.locale, parent, info);
	        // The inner member goes through the member parser from info.parserFactory, so any kind
	        // of member, including another expression or a calculated member, may be nested. The
	        // parent node only wraps that result.
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)parent).getMember(), info);
	        return info.mdxFactory.createMvxMemberParent(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Same pattern as parseParent: parse the inner member, then wrap it in a first-child node.
     */
    public IBIMdxMvxMemberFirstChild parseFirstChild(IBIFirstChild firstChild, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseFirstChild(IBIFirstChild, BIParserInfo)";
    	trace.enter(m, new Object[]{firstChild, info});
    	try {
    		assure.notNull(m, info.locale, firstChild, info);
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)firstChild).getMember(), info);
	        return info.mdxFactory.createMvxMemberFirstChild(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Same pattern as parseParent, wrapping the inner member in a last-child node.
     */
    public IBIMdxMvxMemberLastChild parseLastChild(IBILastChild lastChild, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseLastChild(IBILastChild, BIParserInfo)";
    	trace.enter(m, new Object[]{lastChild, info});
    	try {
    		assure.notNull(m, info.locale, lastChild, info);
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)lastChild).getMember(), info);
	        return info.mdxFactory.createMvxMemberLastChild(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Same pattern as parseParent, wrapping the inner member in a previous-member node.
     */
    public IBIMdxMvxMemberPrevMember parsePreviousMember(IBIPreviousMember previousMember, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parsePreviousMember(IBIPreviousMember, BIParserInfo)";
    	trace.enter(m, new Object[]{previousMember, info});
    	try {
    		assure.notNull(m, info.locale, previousMember, info);
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)previousMember).getMember(), info);
	        return info.mdxFactory.createMvxMemberPrevMember(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Same pattern as parseParent, wrapping the inner member in a next-member node.
     */
    public IBIMdxMvxMemberNextMember parseNextMember(IBINextMember nextMember, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseNextMember(IBINextMember, BIParserInfo)";
    	trace.enter(m, new Object[]{nextMember, info});
    	try {
    		assure.notNull(m, info.locale, nextMember, info);
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)nextMember).getMember(), info);
	        return info.mdxFactory.createMvxMemberNextMember(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Same pattern as parseParent, wrapping the inner member in a first-sibling node.
     */
    public IBIMdxMvxMemberFirstSibling parseFirstSibling(IBIFirstSibling firstSibling, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseFirstSibling(IBIFirstSibling, BIParserInfo)";
    	trace.enter(m, new Object[]{firstSibling, info});
    	try {
    		assure.notNull(m, info.locale, firstSibling, info);
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)firstSibling).getMember(), info);
	        return info.mdxFactory.createMvxMemberFirstSibling(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Same pattern as parseParent, wrapping the inner member in a last-sibling node.
     */
    public IBIMdxMvxMemberLastSibling parseLastSibling(IBILastSibling lastSibling, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseLastSibling(IBILastSibling, BIParserInfo)";
    	trace.enter(m, new Object[]{lastSibling, info});
    	try {
    		assure.notNull(m, info.locale, lastSibling, info);
	        IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression)lastSibling).getMember(), info);
	        return info.mdxFactory.createMvxMemberLastSibling(mdxMember);
    	}
    	finally
    	{
    		trace.exit();
    	}
    }
    
    /**
     * Builds an ancestor node from the inner member and a target level.
     */
    public IBIMdxMvxAncestor parseAncestor(IBIAncestor ancestor, BIParserInfo info) throws BIOlapQueryException
    {
        final String m = "parseAncestor(IBIAncestor, BIParserInfo)";
		trace.enter(m, new Object[]{ancestor, info});
		try {
			assure.notNull(m, info.locale, ancestor, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) ancestor).getMember(), info);
			// The member is parsed before the level, and the level comes from the metadata parser.
			// createMvxAncestor takes the member first and the level second, the reverse of the
			// period methods below.
			IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(ancestor.getLevel(), info);
			return info.mdxFactory.createMvxAncestor(mdxMember, mdxLevel);
		}
		finally
		{
			trace.exit();
		}
    }
    
    public IBIMdxMvxCousin parseCousin(IBICousin cousin, BIParserInfo info) throws BIOlapQueryException
    {
        final String m = "parseCousin(IBICousin, BIParserInfo)";
        trace.enter(m, new Object[]{cousin, info});
        try {
			assure.notNull(m, info.locale, cousin, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) cousin).getMember(), info);
			// The parent member is parsed on its own with the same member parser, so it may be any
			// member kind, including a calculated member.
			IBIMdxMember mdxParentMember = info.parserFactory.getMemberParser().parse(cousin.getParentMember(), info);
			return info.mdxFactory.createMvxCousin(mdxMember, mdxParentMember);
        }
        finally
        {
        	trace.exit();
        }
    }
    
    public IBIMdxMvxMemberLead parseLead(IBILead lead, BIParserInfo info) throws BIOlapQueryException
    {
        final String m = "parseLead(IBILead, BIParserInfo)";
		trace.enter(m, new Object[]{lead, info});
		try {
			assure.notNull(m, info.locale, lead, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) lead).getMember(), info);
			// The offset is parsed as a general value expression and cast to
			// IBIMdxNumericValueExpression. An offset that parses to any other expression type
			// throws ClassCastException here. For an offset of 2, the index node holds 2 and is
			// attached to the parsed member.
			IBIMdxIndex mdxIndex = (IBIMdxNumericValueExpression) info.parserFactory.getInputReferenceParser().parse(lead.getOffset(), info);
			return info.mdxFactory.createMvxMemberLead(mdxMember, mdxIndex);
		}
		finally
		{
			trace.exit();
		}
    }
    
    public IBIMdxMvxMemberLag parseLag(IBILag lag, BIParserInfo info) throws BIOlapQueryException
    {
        final String m = "parseLag(IBILag, BIParserInfo)";
		trace.enter(m, new Object[]{lag, info});
		try {
			assure.notNull(m, info.locale, lag, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) lag).getMember(), info);
			// The offset is handled as in parseLag's counterpart parseLead, with the same cast and
			// the same failure on a non-numeric expression.
			IBIMdxIndex mdxIndex = (IBIMdxNumericValueExpression) info.parserFactory.getInputReferenceParser().parse(lag.getOffset(), info);
			return info.mdxFactory.createMvxMemberLag(mdxMember, mdxIndex);
		}
		finally
		{
			trace.exit();
		}
    }
    
    public IBIMdxMvxOpeningPeriod parseOpeningPeriod(IBIOpeningPeriod openingPeriod, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseOpeningPeriod(IBIOpeningPeriod, BIParserInfo)";
		trace.enter(m, new Object[]{openingPeriod, info});
		try {
			assure.notNull(m, info.locale, openingPeriod, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) openingPeriod).getMember(), info);
			IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(openingPeriod.getLevel(), info);
			// createMvxOpeningPeriod takes the level first and the member second, although the
			// member is parsed first.
			return info.mdxFactory.createMvxOpeningPeriod(mdxLevel, mdxMember);
		}
		finally
		{
			trace.exit();
		}
    }

    public IBIMdxMvxClosingPeriod parseClosingPeriod(IBIClosingPeriod closingPeriod, BIParserInfo info) throws BIOlapQueryException
    {
        final String m = "parseClosingPeriod(IBIClosingPeriod, BIParserInfo)";
		trace.enter(m, new Object[]{closingPeriod, info});
		try {
			assure.notNull(m, info.locale, closingPeriod, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) closingPeriod).getMember(), info);
			IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(closingPeriod.getLevel(), info);
			// Same argument order as the opening period: the level first, then the member.
			return info.mdxFactory.createMvxClosingPeriod(mdxLevel, mdxMember);
		}
		finally
		{
			trace.exit();
		}
    }
    
    public IBIMdxMvxParallelPeriod parseParallelPeriod(IBIParallelPeriod parallelPeriod, BIParserInfo info) throws BIOlapQueryException
    {
    	final String m = "parseParallelPeriod(IBIParallelPeriod, BIParserInfo)";
		trace.enter(m, new Object[]{parallelPeriod, info});
		try {
			assure.notNull(m, info.locale, parallelPeriod, info);
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(((IBIMemberExpression) parallelPeriod).getMember(), info);
			IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(parallelPeriod.getLevel(), info);
			// The offset is cast to a numeric expression as in parseLead, so a non-numeric offset
			// throws ClassCastException.
			IBIMdxIndex mdxIndex = (IBIMdxNumericValueExpression) info.parserFactory.getInputReferenceParser().parse(parallelPeriod.getOffset(), info);
			// The factory takes level, index, member, while the parse steps run member, level,
			// offset; changes to either order must keep the other intact.
			return info.mdxFactory.createMvxParallelPeriod(mdxLevel, mdxIndex, mdxMember);
		}
		finally
		{
			trace.exit();
		}
    }

	/**
	 * Logging category shared by every instance and handed to assure.
	 */
	private static final Category category = BILoggingSetup.QUERY.getCategory();
	/**
	 * Trace location keyed by this class's name, from which trace is built.
	 */
	private static final Location location = Location.getLocation(class$("com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIMemberParser"));
	private static final BITrace trace = new BITrace(location);
	/**
	 * The null checks in every method go through this object, with the method label and
	 * info.locale.
	 */
	private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(class$("com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIMemberParser"), category);
	/**
	 * Loads a class by name and turns a ClassNotFoundException into NoClassDefFoundError, so the
	 * static fields above fail at class load if the name cannot be resolved.
	 */
	static Class class$(String x0){try{return Class.forName(x0);}catch(ClassNotFoundException x1){throw new NoClassDefFoundError(x1.getMessage());}}
}
