/*
 * Declares how to resolve exactly one user account from a logon id, logon alias, email or a set of
 * search attributes. No match, several matches and a lookup failure are each reported through a
 * separate exception.
 */
package com.sap.engine.services.security.authentication.umapping;

import com.sap.security.api.IUserAccount;

public interface UserMappingService {

	public IUserAccount getUserByLogonId(String logonId)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException;
	
	public IUserAccount getUserByLogonAlias(String logonAlias)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException;
	
	public IUserAccount getUserByEmail(String email)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException;

	/**
	 * In the implementation shown here, a null or empty attribute list throws
	 * IllegalArgumentException before any search, and all given attributes go into one search
	 * filter.
	 */
	public IUserAccount getUserByUserAttributes(
			SearchAttribute ...userAttributes)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException,
			IllegalArgumentException; 
	
	public IUserAccount getUserByAccountAttributes(
			SearchAttribute ...accountAttributes)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException,
			IllegalArgumentException;
	
}
