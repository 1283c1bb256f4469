package com.brabelia.server.subscriptions.service;

import com.brabelia.query.parser.QueryParser;
import com.brabelia.query.sql.lang.CompareCriteria;
import com.brabelia.query.sql.lang.CompoundCriteria;
import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.query.sql.lang.Query;
import com.brabelia.query.sql.lang.SetCriteria;
import com.brabelia.query.sql.symbol.Expression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Flattens query criteria into a list of alternatives, which are ORed together.
 */
public class SubscriptionParser {
	
	private SubscriptionParser() {
	}
	
	/**
	 * The list is filled in place. An OR is split into its children recursively, an AND has any OR
	 * inside it distributed, and an IN becomes one equality per value. Anything else is added
	 * unchanged.
	 */
	public static void parseCriteria(List critList, Criteria criteria) {		
		if (criteria instanceof CompoundCriteria) { 
			CompoundCriteria cc = (CompoundCriteria)criteria;
			if (cc.getOperator()==CompoundCriteria.AND) {
				critList.addAll(distributeCriteria(cc));
			}
			else {	
				for (Iterator iter = cc.getCriteria().iterator(); iter.hasNext(); ) {
					Criteria crit = (Criteria)iter.next();
					parseCriteria(critList, crit);
				}
			}		
		}
		else if (criteria instanceof SetCriteria) {
			SetCriteria setCriteria = (SetCriteria)criteria;
			critList.addAll(createORsFromSet(setCriteria));
		}
		else {
			critList.add(criteria);	
		}				
	}

	/**
	 * Generates the OR'ed equality criteria for the values of an IN SetCriteria
	 * @param setCriteria
	 * @return list of CompareCriteria, one per value
	 */
	private static List createORsFromSet(SetCriteria setCriteria) {
		List orCriteriaList = new ArrayList();

		// Traverse all the values in the SetCriteria
		// and create new OR CompoundCriterias from it
		for (Iterator iter = setCriteria.getValues().iterator(); iter.hasNext(); ) {
			Expression exp = (Expression)iter.next();
			CompareCriteria compareCriteria = new CompareCriteria(setCriteria.getExpression(), CompareCriteria.EQ, exp);
			orCriteriaList.add(compareCriteria);
		}
		
		return orCriteriaList;
	}

	
	/**
	 * Turns an AND containing an OR into a list of ANDs. Example: (a=1 OR b=1) AND c=3 gives c=3
	 * AND a=1, then c=3 AND b=1. The non-OR terms come first and the OR branch is appended last.
	 */
	private static List distributeCriteria(Criteria criteria) {
		List critList = new ArrayList();
		if (!(criteria instanceof CompoundCriteria)) {
			critList.add(criteria);
			return critList;
		}
		CompoundCriteria cc = (CompoundCriteria)criteria;
		if (cc.getOperator() != CompoundCriteria.AND) {
			critList.add(criteria);
			return critList;
		}		
		
		// Remove SetCriteria and create OR CompoundCriteria 
		cc = checkForSetCritera(cc);

		// Look for an OR in an AND. If found, distribute and re-check
		int index = getIndexOfFirstORCriteria(cc);
		if (index==-1) {
			critList.add(criteria);
			return critList;
		}
		else {
			// Move non-OR logic into new AND top level
			List tmpCrit = new ArrayList();
			int count = cc.getCriteriaCount();
			for (int i=0; i < count; i++) {
				if (i==index) {
					continue;
				}
				tmpCrit.add(cc.getCriteria(i));
			}
			// Each branch of the first OR is itself distributed, then ANDed with the remaining
			// terms. The result is distributed again to handle further ORs, and each pass removes
			// one OR.
			CompoundCriteria orCrit = (CompoundCriteria)cc.getCriteria(index);
			for (Iterator iter = orCrit.getCriteria().iterator(); iter.hasNext(); ) {
				Criteria crit = (Criteria)iter.next();
				List cList = distributeCriteria(crit);
				for (Iterator it = cList.iterator(); it.hasNext(); ) {
					CompoundCriteria ccrit = new CompoundCriteria(CompoundCriteria.AND, tmpCrit);
					Criteria cr = (Criteria)it.next();
					ccrit.addCriteria(cr);
					critList.addAll(distributeCriteria(ccrit));
				}
			}
		}		
		return critList;
	}
	
	/**
	 * Traverse the given criteria looking for OR criteria underneath an AND.
	 * Return the index of the first OR criteria found if any. -1 otherwise. 
	 * @param cc
	 * @return int index of OR criteria reached at or -1 if OR not found
	 */
	private static int getIndexOfFirstORCriteria(CompoundCriteria cc) {
		int count = cc.getCriteriaCount();
		for (int i=0; i<count; i++) {
			Criteria crit = cc.getCriteria(i);
			if (crit instanceof CompoundCriteria) {
				CompoundCriteria cc1 = (CompoundCriteria)crit;
				if (cc1.getOperator()==CompoundCriteria.OR) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Check CompoundCriteria for SetCriteria and build OR CompoundCriteria
	 * If SetCriteria detected.
	 * @param cc
	 */
	private static CompoundCriteria checkForSetCritera(CompoundCriteria cc) {
		
		if (cc.getOperator() != CompoundCriteria.AND) {
			return cc;
		}		
		int count = cc.getCriteriaCount();
		List critList = new ArrayList();
		boolean hasSet = false;
		// Check through the criteria looking for SetCriteria
		for (int i=0; i < count; i++) {
			Criteria crit = cc.getCriteria(i);
			if (crit instanceof SetCriteria) {
				crit = new CompoundCriteria(CompoundCriteria.OR, createORsFromSet((SetCriteria)crit));
				hasSet = true;
			}
			critList.add(crit);
		}
		if (hasSet) {
			return new CompoundCriteria(CompoundCriteria.AND, critList);
		}
		else {
			return cc;
		}		
	}

		
	/**
	 * Manual driver that prints the flattened criteria for sample queries. It ends with
	 * System.exit(0).
	 */
	public static void main(String[] args) {
		String[] tests = { 
		"select a from b where a in ('1', '2','3')", //$NON-NLS-1$
		"select a from b where a=1 or b=1 or c=1", //$NON-NLS-1$
		"select a from b where a=1 or (b=1 and c=1)", //$NON-NLS-1$
		"select a from b where (a=1 or b=1 or (d=2 and e=2)) and c=3", //$NON-NLS-1$
		"select a from b where a=1 or b=1 or(d=1 and f=1 and (g=1 or h=1)) and c=1", //$NON-NLS-1$ 
		"select a from b where (((a=1) and (b=1)) or ((c=1) and (d=3))) and ((((e=1) or (f=1)) and (g=1)) or (h=1))", //$NON-NLS-1$
		"select a from b where (((a=1 or b=1 or c=1) and (d=1 or e=1) and (f=1 or g=1)) or h=1) and (i=1 or j=1)", //$NON-NLS-1$
		"select a from b where (a=1 AND b=1) AND (c=1 AND d=1)", //$NON-NLS-1$
		"select a from b where (a=1 OR b=1) AND (c=1 OR d=1)", //$NON-NLS-1$
		"select a from b where (a=1 OR b=1) OR (c=1 OR d=1)", //$NON-NLS-1$
		"select a from b where (a=1 AND b=1) OR (c=1 AND d=1)", //$NON-NLS-1$
		"select a from b where a=1 AND b=1 AND c in ('1', '2','3')", //$NON-NLS-1$			
		};
		
		try {
			QueryParser parser = new QueryParser();
			for (int i=0; i<tests.length; i++) {				
				String sql = tests[i];
				Query query = (Query)parser.parseCommand(sql);
				List critList = new ArrayList();
				SubscriptionParser.parseCriteria(critList, query.getCriteria());
				System.out.println("\n" + query); //$NON-NLS-1$
				System.out.println("Criteria: "); //$NON-NLS-1$
				for(Iterator iter = critList.iterator(); iter.hasNext(); ) {
					System.out.println(iter.next());
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
