package com.sap.engine.lib.config.api;

import com.sap.engine.lib.config.api.filters.ComponentFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Contains a few common utility methods for usage in configuration library implementation and also by end-user clients.
 */
public class ConfigurationLibraryUtility {

	/**
	 * Determines if the start up mode is valid.<br>
	 * Valid startup mode could be {@link ConfigurationLevel#RUNTIME_MODE_NORMAL} or
	 * {@link ConfigurationLevel#RUNTIME_MODE_SAFE} 
	 *
	 * @param mode the startupMode
	 * @return <code>true</code> if the mode is valid, <code>false</code> if not
	 */
	public static boolean checkStartupModeValidity (String mode) {
		// The mode is upper-cased with the English locale so that a lowercase input such as "safe"
		// matches "SAFE" on every default locale; a null mode throws NullPointerException.
		if (!mode.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_MODE_NORMAL) 
				&& !mode.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_MODE_SAFE)) 
		{
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Same check as the method above but without upper-casing, so "safe" is rejected and only
	 * "SAFE" or "NORMAL" pass; a null mode throws NullPointerException.
	 */
	public static boolean checkStartupModeValidityCaseSensitive (String mode) {
		if (!mode.equals(ConfigurationLevel.RUNTIME_MODE_NORMAL) 
				&& !mode.equals(ConfigurationLevel.RUNTIME_MODE_SAFE)) 
		{
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Determines if the start up action is valid.<br>
	 * Valid startup actions could be {@link ConfigurationLevel#RUNTIME_ACTION_NONE} or
	 * {@link ConfigurationLevel#RUNTIME_ACTION_UPGRADE} or {@link ConfigurationLevel#RUNTIME_ACTION_MIGRATE}
	 * or {@link ConfigurationLevel#RUNTIME_ACTION_APPLICATION_MIGRATE} or {@link ConfigurationLevel#RUNTIME_ACTION_CONVERT}
	 * or {@link ConfigurationLevel#RUNTIME_ACTION_DEPLOY} or {@link ConfigurationLevel#RUNTIME_ACTION_EMERGENCY}
	 * or {@link ConfigurationLevel#RUNTIME_ACTION_SWITCH} 
	 *
	 * @param action  <code>String</code> representing the action
	 * @return <code>true</code> if the startup action is valid, <code>false</code> if not
	 */
	public static boolean checkStartupActionValidity(String action) {
		// Upper-casing with the English locale makes "deploy" valid as "DEPLOY" whatever the
		// default locale; a null action throws NullPointerException.
		if ( !action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_APPLICATION_MIGRATE)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_CONVERT)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_DEPLOY)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_EMERGENCY)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_MIGRATE)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_NONE)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_UPGRADE)
			&&	!action.toUpperCase(Locale.ENGLISH).equals(ConfigurationLevel.RUNTIME_ACTION_SWITCH)
			) 
		{
			return false;
		} else {
			return true;
		}		
	}
	
	
	/**
	 * Exact-match version of the action check, so "none" is rejected while "NONE" is accepted; a
	 * null action throws NullPointerException.
	 */
	public static boolean checkStartupActionValidityCaseSensitive(String action) {
		if ( !action.equals(ConfigurationLevel.RUNTIME_ACTION_APPLICATION_MIGRATE)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_CONVERT)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_DEPLOY)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_EMERGENCY)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_MIGRATE)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_NONE)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_UPGRADE)
			&&	!action.equals(ConfigurationLevel.RUNTIME_ACTION_SWITCH)
			) 
		{
			return false;
		} else {
			return true;
		}		
	}
	
	/**
	 * Filter list elements which should not exist from ancestor relation, because they would not be active.
	 *
	 * Consider following specific behavior:
	 *	1. Empty filter rule for components is equal to the addition
	 *			of a rule for each individual component.
	 *	2. Using "*" in vendor/name fields is equal to using of empty string.
	 *	3. Filter rules taking part in ancestor rules where the eldest ancestor is filtering
	 *		withe higher priority are cut down as not see in action.
	 *	4. Filters taking part in ancestor rules where the eldest ancestor is filtering
	 *		withe lower priority are moved in firts positions:
	 *			f1 = c x v x +; f2 = c x v x+
	 *		Identical rules become one.
	 *
	 * @param filterItems  List of filters to be analyzed and optimized by removing of invalid/useless rules.
	 *					   Child rule is placed in <b>higher</b> index within the list than its mother (parent rule).
	 *					   Elder generations are in bottom.
	 *
	 * @return ComponentFilter[]  List containing the optimized filters
	 */
	public static ComponentFilter[] normalizeFilters(ComponentFilter[] filterItems) {
		
		// Collects indexes to drop instead of removing them at once, so the indexes of the
		// remaining filters stay fixed while the loops run.
		Set<Integer> markedForRemovalIndexes = new HashSet<Integer> ();
		
		/* Go from the later (child) to the earlier(parent) rules and
		 * step <b>by step</b> collect the results in new list. Order is kept.
		 */
		boolean emptyServiceFilterFound 	= false;
		// These flags stay set for every earlier index once a wildcard filter for that component
		// kind is seen later in the list.
		boolean emptyLibraryFilterFound 	= false;
		boolean emptyAppFilterFound 		= false;
		
		/*
		 * Case 1: empty filter items accommodating no masks - remove any contained earlier associated items.
		 */
		for (int i = filterItems.length-1; i >= 0; i--) {
			
			// An item already dropped by a later rule takes no part in dropping others.
			if (markedForRemovalIndexes.contains(i)) {
				// no evaluation necessary as it is already marked for removal
				continue;
	       }
		
			ComponentFilter currentlyEvaluatedFilter = filterItems[i];
			
			// Both masks are dereferenced without a null check, so each filter must supply
			// non-null name and vendor masks.
			String nameMask = currentlyEvaluatedFilter.getNameMask();
			String vendorMask = currentlyEvaluatedFilter.getVendorMask();
			
			// Component codes as used below: 0 covers all kinds, 1 services, 2 libraries, 3
			// applications; any other value sets no flag.
			int component = currentlyEvaluatedFilter.getComponent();
				
			// if empty mask specified
			if ( (nameMask.equals("*") || nameMask.equals(""))
					&& (vendorMask.equals("*") || vendorMask.equals("")) ) {
					
			// Rem: if any of name or vendor empty do not consider it as skip-all-components filtering.		
				// component 0: general, 1: services, 2: libraries, 3: applications
				switch (component) {
					// A general wildcard filter counts as a wildcard for services, libraries and
					// applications together.
					case 0: {
						emptyServiceFilterFound = true;
						emptyLibraryFilterFound = true;
						emptyAppFilterFound = true;
						break;
					}
					case 1: {
						emptyServiceFilterFound = true;
						break;
					}
					case 2: {
						emptyLibraryFilterFound = true;
						break;
					}
					case 3: {
						emptyAppFilterFound = true;
						break;
					}
				}
			}
	
			// Compares the current filter against every earlier (parent) filter that is not
			// already dropped, walking toward index 0.
			for (int j = i-1; j >= 0; j--) {
				
				if (markedForRemovalIndexes.contains(j)) {
					 // no evaluation necessary as it is already marked for removal
					 continue;
		        }
				
				ComponentFilter upperFilter = filterItems[j];
				/*
				 * If the current item contains filter definitions related to 
				 * no-longer-considered components remove them
				 */	
				
				int currentAction = currentlyEvaluatedFilter.getAction();
				// Action 2 is treated specially in every branch below; an earlier filter with
				// action 2 is never dropped by the wildcard rule.
				int upperAction = upperFilter.getAction();
				
				int upperComponent = upperFilter.getComponent();
				
				// in the case of include operation skip it; thus for now services are analyzed on use-last detail priority basis
				if ( upperAction != 2 &&  // case it is in another case with "*" as mask it is ok!
						
					((emptyServiceFilterFound 
						&& upperComponent == 1)
					|| (emptyLibraryFilterFound 
						&& upperComponent == 2)
					|| (emptyAppFilterFound
						&& upperComponent == 3))
					) 
				{
					// An earlier filter for a component kind already covered by a later wildcard
					// is dropped, unless its action is 2.
					markedForRemovalIndexes.add(j); // remove it!
				} else if (currentlyEvaluatedFilter.contains(upperFilter, false) 
						&& (currentAction == 2 || upperAction != 2) )
				//
				// Consider the common specific case that of current progressor is of include operation 
				// and the upper reversed version is present also of include operation. Than the current can
				// be retmoved, because it has no new more values to add for the already existing upper rule.
					{	
				        // The later filter contains the earlier one, so the earlier one is dropped
				        // when the later action is 2 or the earlier action is not 2.
				        markedForRemovalIndexes.add(j);
				        
				}  else if (upperFilter.contains(currentlyEvaluatedFilter, false) 
								&& (upperAction == 2 
									|| arraySliceContainsOperationHomogeneity(filterItems, j, i)) )	
				{			
					
					/* this rule specifies deeper details and since it is situated later in the rule list
					 *  in such case it is enough to keep only this one rule since from it all 
					 *  specified operations must be derived
					 */
					markedForRemovalIndexes.add(i);
				    // at this moment the current processing rule is marked for removal so no need to continue with upper ones.
					break;
				}
			}
		}
				
		// Rebuilds the result in the original index order, leaving out only the marked entries.
		List<ComponentFilter> optimizedFilters = new ArrayList<ComponentFilter> ();
		// create the array containing the optimized filtering action list
		for (int i = 0; i < filterItems.length; i++) {
			if (markedForRemovalIndexes.contains(i)) {
				continue;
			}
			optimizedFilters.add(filterItems[i]);
		}
		return optimizedFilters.toArray(new ComponentFilter[optimizedFilters.size()]);
	}
	
	/**
	 * Returns true only when every filter from startIndex to finalIndex inclusive has the same
	 * action; an out-of-range or empty slice gives false.
	 */
	private static boolean arraySliceContainsOperationHomogeneity(ComponentFilter[] filterArray, int startIndex, int finalIndex) {
		
		// startIndex must be strictly less than finalIndex, so a slice of one element never counts
		// as homogeneous.
		if (startIndex < finalIndex && startIndex >= 0 && finalIndex < filterArray.length) {
		
			boolean result = true;
			int action = filterArray[startIndex].getAction();
			
			for (int i=startIndex+1; i <= finalIndex; i++) {
			   if (filterArray[i].getAction() != action) {
				    result = false;
				    break;
			    }
		    }
		    return result;
		} else {
			return false;
		}
	}

}
