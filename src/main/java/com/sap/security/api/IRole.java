package com.sap.security.api;

import java.util.Iterator;

/**
 * Provides functionality for a role.
 * <p/>
 * Example:
 * <code><pre>
 * UMFactory.getRoleFactory();
 * roleFactory.getRoleByUniqueName("Administrator");
 * </pre></code>
 */
public interface IRole extends IPrincipalSet {

  /**
   * IRole inherits the generic addMember and removeMember from IPrincipalSet and adds
   * user-specific and group-specific variants. The add, remove and setDescription methods each
   * write in their own call context with optimistic locking, so their boolean results should not
   * be used as transactional constraints. isUserMember and isGroupMember also return false when a
   * problem occurs, so false does not prove non-membership. The get iterators may throw
   * UMRuntimeException when the backing server cannot be reached, and they return an empty
   * iterator when there are no members.
   */
  public static final String VERSIONSTRING = "$Id: //engine/js.security.api.lib/711_SP_COR/src/_tc~sec~ume~api/java/com/sap/security/api/IRole.java#1 $ from $DateTime: 2008/03/07 22:28:12 $ ($Change: 189625 $)"; 

    /**
    * Gets an Iterator containing the IUsers associated with this role.
    * If there are no users an empty Iterator will be returned.
    * Can throw an UMRuntimeException if the users server is not reachable
    * or down.
    * <p/>
    * @param searchSubTree Indicates whether or not subgroup members should be returned.
    * @return The members of this role
    */
    public Iterator getUserMembers(boolean searchSubTree);

    /**
    * Gets an Iterator containing the IGroups associated with this role.
    * If there are no groups an empty Iterator will be returned.
    * Can throw an UMRuntimeException if the groups server is not reachable
    * or down.
    * <p/>
    * @param searchSubTree Indicates whether or not subgroup members should be returned.
    * @return The subgroups or the direct subgroups of this role
    */
    public Iterator getGroupMembers(boolean searchSubTree);

   /**
    * Returns <code>true</code> if the user <code>memberUserUniqueName</code>
    * is a user member of this role and returns <code>false</code>
    * if it is not a user member of this role or if any problems occurs.
    * <p/>
    * @param memberUserUniqueName User's unique name
    * @param searchSubTree        Specifies whether or not to include Users that are
    *                             in Subgroups
    * @return <code>true</code> if the user is a user member of this role.
    */
    public boolean isUserMember(String memberUserUniqueName, boolean searchSubTree);

    /**
    * Returns <code>true</code> if the group <code>memberGroupUniqueName</code>
    * is a group member of this role and returns <code>false</code>
    * if it is not a group member of this role or if any problems occurs.
    * <p/>
    * @param memberGroupUniqueName Unique Name of the Group to be checked
    * @param searchSubTree         Specifies whether or not to include Subgroups in the
    *                              search.
    * @return <code>true</code> if the group is a group member of this role.
    */
    public boolean isGroupMember(String memberGroupUniqueName, boolean searchSubTree);

    /**
    * Adds the <code>memberUserUniqueName</code> to this role's user members set.
    * <p/>
    * This method uses its own call context "context" object which provides
    * optimistic locking and facility to transactionally write to a back end data source.
    * Note. We do not recommend the return value of this method acts as a constraint
    * because of performance reasons and the nature of the J2EE transactions (several
    * commit phases are possible).
    * In order to guarantee transaction behaviour the backend transaction system would have
    * to be queried - which would lead to a performance penalty and to provide a mixed
    * operation with other UM operations within the same J2EE transaction.
    * <p/>
    * @param memberUserUniqueName Addtional role's member user
    * @return If the operation has successfully been done or not:
    *         true - user added.
    *         false - did not add (the member user already exists for this role)
    * @throws UMException This exception format contains information what went wrong.
    */
    public boolean addUserMember(String memberUserUniqueName) throws UMException;

   /**
    * Adds the <code>memberGroupUniqueName</code> to this role's group members set.
    * <p/>
    * This method uses its own call context "context" object which provides
    * optimistic locking and facility to transactionally write to a back end data source.
    * Note. We do not recommend the return value of this method acts as a constraint
    * because of performance reasons and the nature of the J2EE transactions (several
    * commit phases are possible).
    * In order to guarantee transaction behaviour the backend transaction system would have
    * to be queried - which would lead to a performance penalty and to provide a mixed
    * operation with other UM operations within the same J2EE transaction.
    * <p/>
    * @param memberGroupUniqueName Unique name of the group to be added as new group member of this role.
    * @return If the operation has successfully been done or not:
    *         true - group added.
    *         false - did not add (the member group already exists for this role)
    * @throws UMException This exception format contains information what went wrong.
    */
    public boolean addGroupMember(String memberGroupUniqueName) throws UMException;
    
    /**
     * <p>
     * Removes <code>memberUserUniqueName</code> from the role's associated
     * user set.
     * </p>
     * <p>
     * This method uses its own call context "context" object which provides
     * optimistic locking and facility to transactionally write to a back end
     * data source.
     * </p>
     * <p>
     * Note. We do not recommend the return value of this method acts as a
     * constraint because of performance reasons and the nature of the J2EE
     * transactions (several commit phases are possible). In order to guarantee
     * transaction behaviour the backend transaction system would have to be
     * queried - which would lead to a performance penalty and to provide a
     * mixed operation with other UM operations within the same J2EE transaction.
     * </p>
     * 
     * @param memberUserUniqueName
     *            the user name to be removed from the associated set of this
     *            role
     * @return the operation has successfully been done or not: true - removed.
     *         false - did not remove (the member user does not exist for this
     *         role)
     * @throws UMException
     *             the exception format contains information what went wrong.
     */
    public boolean removeUserMember(String memberUserUniqueName) throws UMException;

    /**
     * <p>
     * Removes <code>memberGroupUniqueName</code> from the role's associated
     * group set.
     * </p>
     * <p>
     * This method uses its own call context "context" object which provides
     * optimistic locking and facility to transactionally write to a back end
     * data source.
     * </p>
     * <p>
     * Note. We do not recommend the return value of this method acts as a
     * constraint because of performance reasons and the nature of the J2EE
     * transactions (several commit phases are possible). In order to guarantee
     * transaction behaviour the backend transaction system would have to be
     * queried - which would lead to a performance penalty and to provide a
     * mixed operation with other UM operations within the same J2EE transaction.
     * </p>
     * 
     * @param memberGroupUniqueName
     *            the group name to be removed from the associated set of this
     *            role
     * @return the operation has successfully been done or not: true - removed.
     *         false - did not remove (the member group does not exist for this
     *         role)
     * @throws UMException
     *             the exception format contains information what went wrong.
     */
    public boolean removeGroupMember(String memberGroupUniqueName) throws UMException;
    
    /**
    * Returns the role's description
    */
    public String getDescription();
    
    /**
    * Sets the role's description
    * Can throw an UMRuntimeException if the role's data source is not reachable
    * The method uses its own call context "context" object which
    * provides optimistic locking and facility to transactionally write
    * to a back end data source.
    *
    * @param newDescription the new description for this role
    * @return whether the description has been set
    * @throws UMException ume related error
    */
    public boolean setDescription(String newDescription) throws UMException;

    /**
    * Get the role's unique name.
    * @return String The role's unique name
    */
    public String getUniqueName();    

}
