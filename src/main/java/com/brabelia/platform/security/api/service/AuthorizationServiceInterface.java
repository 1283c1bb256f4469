package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl;
import com.brabelia.platform.security.api.AuthorizationPermission;
import com.brabelia.platform.security.api.AuthorizationPolicy;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.AuthorizationResourceResolverPool;
import com.brabelia.platform.security.api.BrabeLiaPrincipalName;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The authorization service: who may do what on which resources, and the policies that say it, reached by its P4 stub.
 */
public interface AuthorizationServiceInterface extends ServiceInterface {

    List getElementEntitlements(AuthorizationRealm arg1, Collection arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;

    void removePrincipalFromCache(String arg1) throws ServiceException, RemoteException;

    Collection getRealmNames(SessionToken arg1) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    boolean containsPolicy(SessionToken arg1, AuthorizationPolicyID arg2) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection findAllPolicyIDs(SessionToken arg1) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection findPolicyIDs(SessionToken arg1, Collection arg2) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPolicies(SessionToken arg1, Collection arg2) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    boolean isCallerInRole(SessionToken arg1, Set arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;

    boolean isCallerInRole(SessionToken arg1, String arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;

    Map getRoleDescriptions(SessionToken arg1) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPrincipalsForRole(SessionToken arg1, String arg2) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getRoleNamesForPrincipal(SessionToken arg1, BrabeLiaPrincipalName arg2, boolean arg3) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Map getUserActionsForResources(SessionToken arg1, Collection arg2) throws InvalidBrabeLiaPrincipalException, AuthorizationMgmtException, ServiceException, RemoteException;

    boolean removePrincipalFromAllPolicies(final SessionToken arg1, final BrabeLiaPrincipalName arg2) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPolicyIDsWithPermissionsInRealm(final SessionToken arg1, final AuthorizationRealm arg2) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPolicyIDsInRealm(SessionToken arg1, AuthorizationRealm arg2) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPoliciesInRealm(SessionToken arg1, AuthorizationRealm arg2) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPolicyIDsInPartialRealm(SessionToken arg1, AuthorizationRealm arg2) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Collection getPolicIDsForResourceInRealm(SessionToken arg1, AuthorizationRealm arg2, String arg3) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    PermissionDataNodeImpl fillPermissionNodeTree(PermissionDataNodeImpl arg1, AuthorizationPolicyID arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;

    Set executeTransaction(SessionToken arg1, List arg2) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    boolean checkAccess(SessionToken arg1, String arg2, Collection arg3) throws InvalidSessionException, AuthorizationMgmtException, ServiceException, RemoteException;

    boolean checkAccess(SessionToken arg1, String arg2, AuthorizationPermission arg3) throws InvalidSessionException, AuthorizationMgmtException, ServiceException, RemoteException;

    AuthorizationPolicy getPolicy(SessionToken arg1, AuthorizationPolicyID arg2) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException;

    Map getMetaBaseNodes() throws AuthorizationMgmtException, ServiceException, RemoteException;

    AuthorizationResourceResolverPool getResourceResolverPool() throws AuthorizationMgmtException, ServiceException, RemoteException;

    Collection getAccessibleResources(SessionToken arg1, String arg2, Collection arg3) throws InvalidSessionException, AuthorizationMgmtException, ServiceException, RemoteException;

    Collection getInaccessibleResources(SessionToken arg1, String arg2, Collection arg3) throws InvalidSessionException, AuthorizationMgmtException, ServiceException, RemoteException;

    List getGroupEntitlements(AuthorizationRealm arg1, Collection arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;

    List getGroupEntitlements(AuthorizationRealm arg1, String arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;

    List getElementEntitlements(AuthorizationRealm arg1, String arg2) throws AuthorizationMgmtException, ServiceException, RemoteException;
}
