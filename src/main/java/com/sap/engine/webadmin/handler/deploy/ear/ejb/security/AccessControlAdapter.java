package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Class for working with EJB access controls.
 */
public class AccessControlAdapter {

	/**
	 * Determines if DeploymentDescriptor contains access control entries
	 *
	 * @param dd deployment descriptor
	 * @return boolean value indicating if dd contains access control entries
	 */
	public static boolean isAccessControllable( DeploymentDescriptor dd) {
		// True for any non-null array, including an empty one.
		boolean isAccessControllable = false;

		AccessControls[] controls = dd.getAccessControlEntries();
        
		if ( controls != null) {
			isAccessControllable = true;
		}

		return isAccessControllable;
	}

	/**
	 * Gets all access controls for a method and main target
	 * 
     * @param EjbIntfType (EjbIntfTypes)
     * @param method MethodEntry
	 * @param all AccessControls array
     * @param checkedOnly true if only checked Access Controls must be returned.
	 * @return AccessControls array which matches the arguments
	 */
	public static AccessControls[] getAccessControl( int EjbIntfType, MethodEntry method,  AccessControls[] all, boolean checkedOnly) {
		
        MethodEntry methodEntry;
		Vector temp = new Vector();

		// A null "all" array throws NullPointerException; callers must check first.
		for ( int i = 0; i < all.length; ++i) {   

            // With checkedOnly, unchecked entries are dropped before any matching.
            if ( checkedOnly && all[i].getUnchecked()){
                continue;
            }
			methodEntry = all[i].getMethod();   
            // for a known interface type only methods declared in that interface match
            if( (0 == EjbIntfType || 1 == EjbIntfType || 2 == EjbIntfType || 3 == EjbIntfType) &&
			    (EjbIntfMeta.getDeclaringIntfType(methodEntry) != EjbIntfType))
			{
				continue;
			}   

			// A null method matches every remaining entry.
			if (( method == null) || ( compareMethodEntries( methodEntry, method))) {
				temp.add(all[i]);
			}

		}

		// Never returns null; no match gives an empty array.
		return (AccessControls[])temp.toArray( new AccessControls[temp.size()]);
	}

	/**
	 * Determines if two MethodEntry objects represent the same method
	 *
	 * @param entry1 first MethodEntry object
	 * @param entry2 second MethodEntry object
	 * @return true if two MethodEntry objects represent the same method
	 */
	private static boolean compareMethodEntries(MethodEntry entry1, MethodEntry entry2) {
		// Compares by name and parameter types only; the declaring interface plays no part.
		return entry1.getMethodName().equals(entry2.getMethodName()) &&
			Arrays.equals(entry1.getParameters(), entry2.getParameters());
	}

	/**
	 * Returns boolean value indicating if method is accessible for all roles
	 *
     * @param EjbIntfType (EjbIntfTypes)
	 * @param method MethodEntry
	 * @param dd DeploymentedDescriptor object
	 */
	public static boolean isChecked(int EjbIntfType, MethodEntry method, DeploymentDescriptor dd) {
		boolean isChecked = false;
		AccessControls[] allControls = dd.getAccessControlEntries();
 
		if ( allControls != null) {
			AccessControls[] controls = getAccessControl( EjbIntfType, method, allControls, false);
			   
			// The result is true only if at least one control matches and none is unchecked; the
			// first unchecked one ends the loop as false.
			for ( int i = 0; i < controls.length; i++) {
				if (controls[i].getUnchecked()) {
					isChecked = false;
                    break;
				} else {
					isChecked = true;
                }
			}
 
		}

		return isChecked;
	}

	/**
	 * Sets unchecked method-parameters element on all methods which match the
     * entries
	 *
     * @param EjbIntfType (EjbIntfTypes)
     * @param entries MethodEntry[]
	 * @param dd DeploymentedDescriptor object
	 */
	public static void setUnchecked(int EjbIntfType, MethodEntry[] entries, DeploymentDescriptor dd) {

		MethodEntry[] uncallables;
		AccessControls[] allControls;
		uncallables = dd.getUncalableMethods();
		allControls = dd.getAccessControlEntries();
		
		for (int i = 0; i < entries.length; ++i) {
			// Passes the current array, so controls added in earlier iterations are included.
			AccessControls[] controls = getAccessControl( EjbIntfType, entries[i], allControls != null ? allControls : new AccessControls[0], true);        
            // Marks the matching checked controls; with no match a new control is added.
            if(controls.length > 0){            
                for(int k = 0; k < controls.length; ++k){
                    controls[k].setUnchecked(true);
                }
            } else {
                // The new control gets a null first argument; addAccessControl copies the array
                // with it appended.
                AccessControls newControl = new AccessControls(null, entries[i]);
                allControls = addAccessControl(allControls, newControl);
            }
			
			// Now remove the method if it resides in the uncallables block.

			if(uncallables != null){
				// Replaces uncallables with a copy that no longer holds the entry.
				uncallables = withoutUncallable(uncallables, entries[i]);
			}
		}

        // Update the dd with the modified values.
		dd.setUncalableMethods(uncallables);
		// Written back even when it is the same array instance that was read.
		dd.setAccessControlEntries(allControls);

	}

	/**
	 * Determines whether the methodEntry object is listed as uncallable or not.
	 */
	public static boolean isSetUncallable(MethodEntry methodEntry, DeploymentDescriptor dd) {
		boolean isSetUncallable = false;

		MethodEntry[] uncallables = dd.getUncalableMethods();

		if ( uncallables != null) {

			for (int i = 0; i < uncallables.length; ++i) {
				// The first match by name and parameters ends the search.
				if (compareMethodEntries( uncallables[i], methodEntry)) {
					isSetUncallable = true;
                    break;
				}

			}

		}

		return isSetUncallable;
	}

	/**
     * Marks all methods that match the supplied method entries to be uncallable
     *
     * @param EjbIntfType (EjbIntfTypes)
     * @param entries MethodEntry[]
	 * @param dd DeploymentDescriptor object
     */
    public static void setUncallable(int EjbIntfType,
									  MethodEntry[] entries,
									  DeploymentDescriptor dd) 
        throws ClassNotFoundException {
		MethodEntry[] uncallables = dd.getUncalableMethods();
        
        // If we have no uncallable methods simply create an array with the
        // size of the entries array.
        if(uncallables == null) {
            // The new array is empty; addUncallable then appends the entries.
            uncallables = new MethodEntry[0];
        }

		for ( int i = 0; i < entries.length; ++i) {
			// Each call copies the array and appends one entry; a null entry is not appended.
			uncallables = addUncallable( uncallables, entries[i]);
		}

		AccessControls[] allControls = dd.getAccessControlEntries();

		if (( allControls != null) && ( allControls.length > 0)) {

			for ( int i = 0; i < uncallables.length; ++i) {
				// Only checked controls are looked up, so unchecked ones survive.
				AccessControls[] controlsToRemove = getAccessControl( EjbIntfType, uncallables[i], allControls, true);

				if (controlsToRemove != null) {
					// Replaces allControls with a copy that no longer holds these controls.
					allControls = withoutAccessControls(allControls, controlsToRemove);
				}

			}

			dd.setAccessControlEntries(allControls);
		}       

		dd.setUncalableMethods(uncallables);
    }

	/**
	 * Adds the accessControls entry to a dd's accessControllables section.
	 *
     * @param controls AccessControls[]
     * @param newControl AccessControls
	 */
	private static AccessControls[] addAccessControl( AccessControls[] controls, AccessControls newControl) {
		List list = null;

		if ( controls != null) {
			list = new Vector( Arrays.asList( controls));
		} else {
			list = new Vector( 1);
        }
		list.add(newControl);

		// Elements keep their order with the new control last; e.g. 2 controls give 3.
		return (AccessControls[]) new Vector( list).toArray( new AccessControls[list.size()]);
	}

	/**
	 * Removes the accessControls entry from the dd's accessControllables section.
	 *
     * @param controls AccessControls[]
     * @param control AccessControls
	 */
    private static void removeAccessControl(AccessControls[] controls, AccessControls control) {
		if (controls != null){
			List list = new Vector(Arrays.asList(controls));
			// Only a local copy changes; the caller's array is not modified.
			list.remove(control);
		}
    }
    
    private static void removeAccessControls(AccessControls[] all, AccessControls[] controlsToRemove){
        for (int i = 0; i < controlsToRemove.length; ++i) {
            removeAccessControl( all, controlsToRemove[i]);
        }
    }

    private static AccessControls[] withoutAccessControls(AccessControls[] all, AccessControls[] controlsToRemove){
        List list = new Vector(Arrays.asList(all));
        for (int i = 0; i < controlsToRemove.length; ++i) {
            list.remove(controlsToRemove[i]);
        }
        return (AccessControls[]) list.toArray(new AccessControls[list.size()]);
    }

    private static MethodEntry[] withoutUncallable(MethodEntry[] uncallables, MethodEntry entryToRemove){
        List list = new Vector();
        for (int i = 0; i < uncallables.length; ++i) {
            // Matched as isSetUncallable does, by name and parameters, so every listing goes.
            if (!compareMethodEntries(uncallables[i], entryToRemove)) {
                list.add(uncallables[i]);
            }
        }
        return (MethodEntry[]) list.toArray(new MethodEntry[list.size()]);
    }

    private static MethodEntry[] addUncallable(MethodEntry[] uncallables, MethodEntry newEntry){
        List list = null;
        if(uncallables != null){
            list = new Vector(Arrays.asList(uncallables));
            if(newEntry != null){
                list.add(newEntry);
            }            
		}
        // A null uncallables array leaves list null, so this throws NullPointerException.
        return (MethodEntry[])list.toArray(new MethodEntry[list.size()]); 
    }

    private static void removeUncallable(MethodEntry[] uncallables, MethodEntry entryToRemove){
		if ((entryToRemove != null) && (uncallables != null)){
            Vector list = new Vector(Arrays.asList(uncallables));      
            // Vector.remove uses equals, so it removes only the first equal entry.
            list.remove(entryToRemove);            
		}
    }
}
