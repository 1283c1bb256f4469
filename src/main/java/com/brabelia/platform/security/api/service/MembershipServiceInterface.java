package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.api.exception.security.DuplicateBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaPrincipalNames;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The membership service: authenticating users and reading their principals and groups, reached by its P4 stub.
 */
public interface MembershipServiceInterface extends ServiceInterface {

    Set executeTransaction(SessionToken arg1, List arg2) throws DuplicateBrabeLiaPrincipalException, InvalidBrabeLiaPrincipalException, MembershipException, AuthorizationException, BrabeLiaSecurityException, ServiceException, RemoteException;

    MembershipObjectEditor getObjectEditor(boolean arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    boolean authenticateUser(String arg1, Credentials arg2, String arg3) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    String getPrincipalNameForTrustedToken(Serializable arg1) throws BrabeLiaAuthenticationException, BrabeLiaSecurityException, ServiceException, RemoteException;

    boolean hasPrincipalForUser(String arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    BrabeLiaPrincipal getPrincipalForUser(String arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    boolean hasPrincipalForGroup(String arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    BrabeLiaPrincipal getPrincipalForGroup(String arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    BrabeLiaPrincipalNames getEditablePrincipalNames() throws BrabeLiaSecurityException, ServiceException, RemoteException;

    BrabeLiaPrincipalNames getReadonlyPrincipalNames() throws BrabeLiaSecurityException, ServiceException, RemoteException;

    Set getRootGroupNames() throws BrabeLiaSecurityException, ServiceException, RemoteException;

    Set getGroupsForUser(String arg1, boolean arg2) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    Set getGroupsForGroup(String arg1, boolean arg2) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    Set getGroupMembersOfGroup(String arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    Set getUserMembersOfGroup(String arg1) throws BrabeLiaSecurityException, ServiceException, RemoteException;

    Map getUserPrincipalAttributes() throws MembershipException, ServiceException, RemoteException;

    Map getGroupPrincipalAttributes() throws MembershipException, ServiceException, RemoteException;
}
