package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor;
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
import com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.Map;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;

/**
 * An {@link IBIMemberFactory} is used to create member instances.
 *
 *
 */
public interface IBIMemberFactory {

	/**
	 * Create a new member instance.
	 *
	 * @param dimension The dimension associated with the member.
	 * @param uniqueName the unique name of the member.
	 * @param memberProperties A map containing java.lang.Strings as keys and java.lang.String[] as values.
	 * If this argument is <code>null</code>, an empty HashMap is created.
	 * @param memberAttributes A map containing java.lang.Strings as keys and java.lang.String as values.
	 * If this argument is <code>null</code>, an empty HashMap is created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember createMember(Dimension dimension,String uniqueName, Map memberProperties, Map memberAttributes) throws BIOlapQueryException;

	/**
	 * Create a new current member.
	 *
	 * @param dimension The dimension for which the current member is to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember createCurrentMember(Dimension dimension) throws BIOlapQueryException;

	/**
	 * Create a new calculated member.
	 *
	 * @param dimension The dimension for which the calculated member is to be created.
	 * @param inputExpression The expression that determines the value of the calculated member.
	 * @param position The intended relative position where the calculated member object is to be added.
	 * <br>
	 * <li>If the <code>position</code> argument lies within the range <code>-1..nMembers</code> the calculated member is
	 * added as a new child of the joinParent of the provided member. If position equals -1, the
	 * calculated member is placed to the leftmost of the members. If position equals <code>nMembers</code>, the calculated member
	 * is placed to the rightmost of the members. <code>NMembers</code> denotes the number of members included in the joinparent of
	 * the provided member</li>
	 *
	 *
	 * <li>Otherwise, the calculate member object is added as first element to the set expression.</li>
	 *
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember createCalculatedMember(Dimension dimension, IBIInputReference inputExpression, int position) throws BIOlapQueryException;


	/**
	 * Create a new next member.
	 *
	 * @param member The underlying member.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember createNextMember(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new parent.
	 *
	 * @param member The member for which the parent has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent createParent(IBIMember member) throws BIOlapQueryException;


	/**
	 * Create a new previousMember.
	 *
	 * @param member The member for which the previousMember has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember createPreviousMember(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new cousin.
	 *
	 * @param member The member for which the cousin has to be created.
	 * @param ancestor The ancestor of the cousin.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin createCousin(IBIMember member, IBIMember ancestor) throws BIOlapQueryException;

	/**
	 * Create a new Firstchild
	 *
	 * @param member The member for which the firstChild has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild createFirstChild(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new FirstSibling.
	 *
	 * @param member The member for which the firstsibling has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling createFirstSibling(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new LastChild.
	 *
	 * @param member The member for which the lastChild has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild createLastChild(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new LastSibling.
	 *
	 * @param member The member for which the LastSibling has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling createLastSibling(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new lead instance.
	 *
	 * @param member The member for which the new member has to be created.
	 * @param index The index for which the new member has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBILead
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBILead createLead(IBIMember member, IBIInputReference index) throws BIOlapQueryException;

	/**
	 * Create a new lag instance.
	 *
	 * @param member The member for which the new member has to be created.
	 * @param index The index for which the new member has to be created.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBILag
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBILag createLag(IBIMember member, IBIInputReference index) throws BIOlapQueryException;

	/**
	 * Create a new ancestor instance.
	 *
	 * @param contextMember The context member for the Ancestor function.
	 * @param level The level on which the ancestor has to be found.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor createAncestor(IBIMember contextMember, Level level) throws BIOlapQueryException;


	/**
	 * Create a new OpeningPeriod instance.
	 *
	 * @param contextMember The context member for the OpeningPeriod function.
	 * @param level The level on which the opening period has to be found.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod createOpeningPeriod(IBIMember contextMember, Level level) throws BIOlapQueryException;


	/**
	 * Create a new ClosingPeriod instance.
	 *
	 * @param member The context member for the ClosingPeriod function.
	 * @param level The level on which the closing period has to be found.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod createClosingPeriod(IBIMember member, Level level) throws BIOlapQueryException;


	/**
	 * Create a new ParallelPeriod instance.
	 *
	 * @param member The context member for the ParallelPeriod function.
	 * @param level The level on which the parallel period is searched.
	 * @param lag The lag between the member and the parallel period.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod
	 */
	com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod createParallelPeriod(IBIMember member, Level level, IBIInputReference lag) throws BIOlapQueryException;

}
