package com.sap.security.api;

import java.util.Iterator;

/**
 * A principal set whose members are addressed by unique name. Adding a name already present, or
 * removing one that is absent, returns false instead of throwing. UMException is kept for backend
 * errors. solveRef decides whether IReferences are resolved before they are returned or compared.
 */
public interface IPrincipalSet extends IPrincipalMaint {

   /**
    * Compile-time constant, inlined into callers at compile time.
    */
   public static final String VERSIONSTRING = "$Id: //engine/js.security.api.lib/711_SP_COR/src/_tc~sec~ume~api/java/com/sap/security/api/IPrincipalSet.java#1 $ from $DateTime: 2008/03/07 22:28:12 $ ($Change: 189625 $)"; 


  /**
    * Gets the Elements of this set.
    *
    * @param solveRef flag if IReferences should be resolved and returned.
    */
    public Iterator getMembers(boolean solveRef);

  /**
    * Checks if user/group with <code>uniqueName</code> is contained in the Set
    *
    * @param uniqueName   user/group unique name to be checked
    * @param solveRef     flag if IReferences should be resolved and compared.
    */
    public boolean isMember(String uniqueName, boolean solveRef);
    
  /**
   * Adds user/group with <code>uniqueName</code> to the user's/group's principal set.
   *
   * @param uniqueName  the unique name to be added to this set
   * @throws UMException ume related error

   * @return the operation has successfully been done or not: 
  *            true - added.
  *            false - did not add (the Principal already exists)
  */
    public boolean addMember(String uniqueName) throws UMException;
    
  /**
 * Removes user/group with <code>uniqueName</code> from the user's/group's Principal Set.
 *
 * @param uniqueName the unique name to be removed from this set
 * @return the operation has successfully been done or not:
 *            true - removed.
 *            false - did not remove (the Principal does not exist)
 * @throws UMException ume related error
 */
    public boolean removeMember(String uniqueName) throws UMException ;
    
	
}
