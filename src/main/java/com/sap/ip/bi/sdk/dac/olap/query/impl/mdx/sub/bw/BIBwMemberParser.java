package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.bw;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberPropertyDefinition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberSpecification;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIMemberParser;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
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

import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.instance.DataValue;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Parser for members
 */
public class BIBwMemberParser extends BIMemberParser {

	/**
	 * Log category
	 */
	private static final Category category = BILoggingSetup.QUERY.getCategory();

	/**
	 * Log location
	 */
	private static final Location location = Location.getLocation(BIBwMemberParser.class);

	/**
	 * Log trace
	 */
	private static final BITrace trace = new BITrace(location);

	/**
	 * Assure instance
	 */
	private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIBwMemberParser.class,
			BILoggingSetup.QUERY.getCategory());

	/**
	 * Default constructor
	 */
	protected BIBwMemberParser() {
		super();
	}

	/**
	 * Parses IBICalculatedMember into IBIMdxMember
	 * 
	 * @param calculatedMember
	 *            Calculated member
	 * @param info
	 *            Information common to the BW sub parsers
	 * @return the parsed member
	 * @throws BIOlapQueryException
	 */
	public IBIMdxMember parseCalculatedMember(IBICalculatedMember calculatedMember, BIParserInfo info)
			throws BIOlapQueryException {
		final String method = "parseCalculatedMember(IBICalculatedMember, BIParserInfo)";
		trace.enter(method, new Object[] { calculatedMember, info });

		try {
			assure.notNull(method, info.locale, calculatedMember, info);

			// Each calculated member is registered only once per statement; repeat references
			// reuse the same MDX member, so the formula specification does not gain a duplicate
			// definition.
			if (info.calculatedMembersManager.calculatedMemberExists(calculatedMember)) {
				// We have seen this member before, return it
				return info.calculatedMembersManager.getCalculatedMemberMdxMember(calculatedMember);
			} else {
				// The first time this member has been seen

				// Create a FormulaSpecification, if it does not already exist
				if (info.selectStatement.getFormulaSpecification() == null) {
					// A FormulaSpecification is created lazily, only when the first calculated
					// member is parsed.
					info.selectStatement.setFormulaSpecification(info.mdxFactory.createFormulaSpecification());
				}

				// Create the member specification
				String name = info.calculatedMembersManager.createName(calculatedMember, info);
				IBIMdxMemberName mdxMemberName = info.mdxFactory.createMemberName(name);
				IBIMdxValueExpression mdxValueExpression = info.parserFactory.getInputReferenceParser().parse(
						calculatedMember.getFormula(), info);

				// The list stays null when the member has no slots, so no property definitions are
				// passed to the member specification.
				List mdxMemberPropertyDefinitions = null;
				// Check if there are any slots
				if(calculatedMember.getSlot().size() > 0){
					// Create a member property definition list
					mdxMemberPropertyDefinitions = new ArrayList();

					Iterator iterator = calculatedMember.getSlot().iterator();
					while (iterator.hasNext()) {
						IBIMdxMemberPropertyDefinition mdxMemberPropertyDefinition = info.mdxFactory.createMemberPropertyDefinition();
						Slot slot = (Slot)iterator.next();
						// Slots whose feature is not an Attribute are skipped and add no property.
						if(slot.getFeature() instanceof Attribute){
							mdxMemberPropertyDefinition.setIdentifier(info.mdxFactory.createIdentifier(BIUniqueName.getUniqueName((Attribute) slot.getFeature(), info)));
							String value = null;
							// Only IBIAnyDataValue and DataValue slot values yield a property; for
							// any other value type, or a null value, the definition is created but
							// dropped.
							if(slot.getValue() instanceof IBIAnyDataValue){
								// The value is converted with toString; a null inner value
								// leaves the value null, so the property is skipped.
								Object anyValue = ((IBIAnyDataValue)slot.getValue()).getValue();
								value = anyValue != null ? anyValue.toString() : null;
							}else if(slot.getValue() instanceof DataValue){
								value = ((DataValue)slot.getValue()).getValue();
							}
							if(value != null){
								mdxMemberPropertyDefinition.setValueExpression(info.mdxFactory.createCharacterStringLiteral(value));
								mdxMemberPropertyDefinitions.add(mdxMemberPropertyDefinition);
							}
						}
					}
				}
				IBIMdxMemberSpecification mdxMemberSpecification = info.mdxFactory.createMemberSpecification(mdxMemberName,
						mdxValueExpression, null, mdxMemberPropertyDefinitions);

				// Add the new member specification to the formula specification
				if (info.selectStatement.getFormulaSpecification() == null) {
					info.selectStatement.setFormulaSpecification(info.mdxFactory.createFormulaSpecification());
				}
				info.selectStatement.getFormulaSpecification().addSingleFormulaSpecification(mdxMemberSpecification);

				// Create the identifier and id to return, add the member to CalculatedMembersManager
				IBIMdxMember mdxMember = info.mdxFactory.createMemberById(name);
				// Registration happens after the specification has been added, so a later lookup
				// always finds a member whose formula is already in the statement.
				info.calculatedMembersManager.addCalculatedMember(calculatedMember, mdxMemberName.getIdentifier(),
						mdxMemberSpecification, mdxMember);

				return mdxMember;
			}
		} finally {
			trace.exit();
		}
	}
}
