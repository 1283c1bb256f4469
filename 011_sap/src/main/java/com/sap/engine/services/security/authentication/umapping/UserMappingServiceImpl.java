/*
 * Looks up single user accounts in the UME user store through UMFactory and turns UME errors into
 * this package's exceptions: a missing account becomes UserMappingNoSuchUserException and other
 * UMExceptions become UserMappingFailedException. The logon id lookup and both attribute searches
 * pass each candidate through isUserInValidityDate and drop accounts outside their validity
 * window. The attribute searches collect every valid match and then demand exactly one.
 * getUserByEmail reuses the user attribute search, and all methods trace through the shared static
 * LOCATION.
 */
package com.sap.engine.services.security.authentication.umapping;

import com.sap.security.api.ISearchResult;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserAccount;
import com.sap.security.api.IUserAccountFactory;
import com.sap.security.api.IUserAccountSearchFilter;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.IUserSearchFilter;
import com.sap.security.api.NoSuchUserAccountException;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.security.core.imp.UserAccountFactory;
import com.sap.security.core.imp.UserFactory;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class UserMappingServiceImpl implements UserMappingService {

	/**
	 * The {@link Location} for this class.
	 */
	protected static Location	LOCATION	= Location
													.getLocation(UserMappingServiceImpl.class);

	public UserMappingServiceImpl() {

	}

	
	
	/**
	 * The cache entry is cleared before the read. An account that UME does find is still reported
	 * as missing when its validity window does not include the current time.
	 * NoSuchUserAccountException is handled apart from other UMExceptions, so a missing account
	 * maps to the no-such-user exception rather than the failed one.
	 */
	public IUserAccount getUserByLogonId(String logonId)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException {

		LOCATION.entering("getUserByLogonId(logonId)", new Object[] { logonId });

		try {

			// Invalidate the cached logon info of this logon id before the lookup
			((UserFactory)UMFactory.getUserFactory()).invalidateCacheEntryByLogonId(logonId, 0l, true);
			
			IUserAccount userAccount = UMFactory.getUserAccountFactory().getUserAccountByLogonId(logonId);

			if (!isUserInValidityDate(userAccount))
				throw new UserMappingNoSuchUserException("No user with logon id " + logonId + " found");
			
			LOCATION.exiting("getUserByLogonId(logonId)", userAccount);

			return userAccount;

		} catch (NoSuchUserAccountException e) {

			LOCATION.traceThrowableT(100, "No user with logon id = {0} found",
					new Object[] { logonId }, e);

			throw new UserMappingNoSuchUserException(e.getMessage(), e);

		} catch (UMException ume) {

			LOCATION.traceThrowableT(100,
					"UME exception while searching for logon id = {0}",
					new Object[] { logonId }, ume);

			throw new UserMappingFailedException(ume.getMessage(), ume);

		}

	}

	
	/**
	 * Unlike getUserByLogonId, this returns the account without clearing a cache entry and without
	 * a validity-date check; the failure mapping is the same.
	 */
	public IUserAccount getUserByLogonAlias(String logonAlias)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException,
			UserMappingFailedException {

		LOCATION.entering("getUserByLogonAlias(logonAlias)", new Object[] { logonAlias });

		try {

			// Read-only lookup of the account by its logon alias
			UserAccountFactory userAccountFactory = (UserAccountFactory)UMFactory.getUserAccountFactory();
			IUserAccount userAccount = userAccountFactory.getReadonlyUserAccountByLogonAlias(logonAlias, null, true, null);
			
			LOCATION.exiting("getUserByLogonAlias(logonAlias)", userAccount);

			return userAccount;

		} catch (NoSuchUserAccountException e) {

			LOCATION.traceThrowableT(100,
					"No user with logon alias = {0} found",
					new Object[] { logonAlias }, e);

			throw new UserMappingNoSuchUserException(e.getMessage(), e);

		} catch (UMException ume) {

			LOCATION.traceThrowableT(100,
					"UME exception while searching for logon alias = {0}",
					new Object[] { logonAlias }, ume);

			throw new UserMappingFailedException(ume.getMessage(), ume);

		}

	}

	
	public IUserAccount getUserByEmail(String email)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException, UserMappingFailedException {

		// The email is wrapped in one SearchAttribute of the user management namespace, so
		// validity filtering and the exactly-one rule come from getUserByUserAttributes.
		return getUserByUserAttributes(new SearchAttribute(
				"com.sap.security.core.usermanagement", "email", email,
				false));

	}

	
	/**
	 * Searches users rather than accounts: the attributes go into one user search filter, each
	 * returned unique id is loaded as a user, and that user's first account becomes the candidate.
	 */
	public IUserAccount getUserByUserAttributes(SearchAttribute... userAttributes)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException, UserMappingFailedException,
			IllegalArgumentException

	{


		LOCATION.entering("getUserByUserAttributes(userAttributes)",
				(Object[]) userAttributes);

		// Checked before UME is contacted; a call with no arguments arrives as an empty array and
		// is rejected here as well.
		if (userAttributes == null || userAttributes.length == 0)
			throw new IllegalArgumentException(
					"No search user attributes were specified");

		
		// Declared outside the try so that the loop below can use them. Only the filter setup and
		// the search are wrapped, and any UMException there ends the call as
		// UserMappingFailedException.
		ISearchResult searchResult = null;
		
		IUserFactory userFactory = null;

		try {

			userFactory = UMFactory.getUserFactory();

			IUserSearchFilter sf = userFactory.getUserSearchFilter();
			for (SearchAttribute currentAttribute : userAttributes) {

				sf.setSearchAttribute(currentAttribute.getNamespace(),
						currentAttribute.getName(),
						currentAttribute.getValue(),
						0,
						currentAttribute.isCaseSensitive());

			}

			searchResult = userFactory.searchUsers(sf);	
			
		} catch (UMException ume) {
		
			LOCATION
					.traceThrowableT(
							100,
							"UME exception while searching: {0}",new Object[] { Arrays
									.toString(userAttributes) }, ume);
		
			throw new UserMappingFailedException(ume.getMessage(), ume);

		}


		// searchResult is non-null from here on, since every failure path in the try above throws.
		if (LOCATION.beDebug())
			LOCATION.debugT("Found {0} users according to search criteria.", new Object[] { searchResult.size() });


		List<IUserAccount> validUsers = new ArrayList<IUserAccount>();

		while (searchResult.hasNext()) {

			String uniqueid = (String) searchResult.next();

			// A user whose lookup fails is logged and skipped rather than failing the whole
			// search, which can change the count: two hits where one user cannot be read leave one
			// valid match, and that match is returned.
			try {

				IUser user = userFactory.getUser(uniqueid);

				IUserAccount[] userAccounts = user.getUserAccounts();

				if (userAccounts != null && userAccounts.length > 0) {

					if (LOCATION.beDebug())
						LOCATION.debugT("Found user accounts for user with unique id '{0}':\n{1}", new Object[] { uniqueid, Arrays.asList(userAccounts) });

					// Only the first account is ever checked or returned; further accounts of the
					// same user only produce a warning.
					if (userAccounts.length > 1)
						if (LOCATION.beWarning())
							LOCATION.warningT( "There are more than one user accounts for user with unique id: {0}. First one will be used: {1}",
									new Object[] { uniqueid, userAccounts[0] });

					// Validate date valid
					if (isUserInValidityDate(userAccounts[0]))
							validUsers.add(userAccounts[0]);

				} else {

					// Reached for a null or empty account array, so such a user never counts as a
					// match.
					if (LOCATION.beWarning())
						LOCATION.warningT( "Can't obtain account for user with unique id '{0}':\n{1}. This user will be excluded from search result",
								new Object[] { uniqueid, Arrays.toString(userAccounts) });
					
				}

			} catch (UMException e) {
				
				LOCATION.traceThrowableT(
						400,
						"UME exception while trying to get user account of user "
								+ uniqueid
								+ ". This user will be excluded from search result",
						e);

			}

		}

		// Example: three unique ids are found, one account is expired and one user has no
		// accounts, so one entry is left and that account is returned; two valid entries would
		// throw the duplicate exception instead.
		if (validUsers.size() < 1) {

			throw new UserMappingNoSuchUserException("No user with user attributes " + Arrays.toString(userAttributes) + " found");

		}

		if (validUsers.size() > 1) {

			if (LOCATION.beDebug())
				LOCATION.debugT("First two user accounts with such account attributes: {0}, {1}", new Object[] { validUsers.get(0), validUsers.get(1) });

			throw new UserMappingDuplicateUserException("More than one user with user attributes " + Arrays.toString(userAttributes) + " found");

		}
		
		IUserAccount result = validUsers.get(0);
		
		if (LOCATION.beDebug())
			LOCATION.debugT("User found by account attribute search is: {0}", new Object[] { result.getLogonUid() });

		LOCATION.exiting("getUserByUserAttributes(userAttributes)", result);

		return result;

	}


	/**
	 * Same flow as getUserByUserAttributes, but the filter and the search work on accounts and
	 * each unique id is loaded directly as an account, so there is no first-account choice.
	 */
	public IUserAccount getUserByAccountAttributes(
			SearchAttribute... accountAttributes)
			throws UserMappingNoSuchUserException,
			UserMappingDuplicateUserException, UserMappingFailedException,
			IllegalArgumentException

	{
		
		LOCATION.entering("getUserByAccountAttributes(accountAttributes)", (Object[])accountAttributes);

		if (accountAttributes == null || accountAttributes.length == 0)
			throw new IllegalArgumentException("No search account attributes were specified");

		ISearchResult searchResult = null;

		IUserAccountFactory userAccountFactory = null;

		try {

			userAccountFactory = UMFactory.getUserAccountFactory();

			IUserAccountSearchFilter sf = userAccountFactory.getUserAccountSearchFilter();
			for (SearchAttribute currentAttribute : accountAttributes) {

				sf.setSearchAttribute(currentAttribute.getNamespace(), currentAttribute.getName(),
						currentAttribute.getValue(), 0, currentAttribute.isCaseSensitive());

			}

			searchResult = userAccountFactory.search(sf);	
			
		} catch (UMException ume) {
		
			LOCATION.traceThrowableT(100, "UME exception while searching: {0}",new Object[] { Arrays.toString(accountAttributes) }, ume);
		
			throw new UserMappingFailedException(ume.getMessage(), ume);

		}


		if (LOCATION.beDebug())
			LOCATION.debugT("Found {0} user accounts according to search criteria.", new Object[] { searchResult.size() });


		List<IUserAccount> validUsers = new ArrayList<IUserAccount>();

		while (searchResult.hasNext()) {

			String uniqueid = (String) searchResult.next();

			IUserAccount userAccount = null;

			// An account that cannot be loaded is logged and left out rather than failing the
			// call.
			try {

				userAccount = userAccountFactory.getUserAccount(uniqueid);

				if (isUserInValidityDate(userAccount))
						validUsers.add(userAccount);

			} catch (UMException e) {

				LOCATION
						.traceThrowableT(
								400,
								"UME exception while trying to get user account of user "
										+ uniqueid
										+ ". This user will be xcluded from search result",
								e);

			}

		}

		// Exactly one valid account is required: none gives the no-such-user exception, and two or
		// more give the duplicate exception.
		if (validUsers.size() < 1) {

			throw new UserMappingNoSuchUserException("No user with account attributes " + Arrays.toString(accountAttributes) + " found");

		}

		if (validUsers.size() > 1) {

			if (LOCATION.beDebug())
				LOCATION
						.debugT("First two user accounts with such account attributes: {0}, {1}",
								new Object[] { validUsers.get(0),
										validUsers.get(1) });

			throw new UserMappingDuplicateUserException("More than one user with account attributes " + Arrays.toString(accountAttributes) + " found");

		}
		
		IUserAccount userAccount = validUsers.get(0);
		
		if (LOCATION.beDebug())
			LOCATION.debugT("User found by account attribute search is: {0}", new Object[] { userAccount.getLogonUid() });

		LOCATION.exiting("getUserByAccountAttributes(accountAttributes)", userAccount);

		return userAccount;

	}


	
	/**
	 * Compares the current time in milliseconds with the account's window, with both bounds
	 * inclusive. A missing start date becomes 0 and a missing end date becomes now plus one, so an
	 * account with neither date passes. Example: when validTo equals the current millisecond,
	 * currentDate <= validTo still holds and the account is kept. A failed check is reported by
	 * returning false, after a warning when that level is enabled.
	 */
	private boolean isUserInValidityDate(IUserAccount account) throws UserMappingNoSuchUserException {
		
		
		long currentDate = (new Date()).getTime();
		
		long validFrom = (account.getValidFromDate() != null)? account.getValidFromDate().getTime(): 0l;
		long validTo = (account.getValidToDate() != null)? account.getValidToDate().getTime(): currentDate + 1;				
		
		if (validFrom <= currentDate && currentDate <= validTo) 					
			return true;

		if (LOCATION.beWarning())
			LOCATION.warningT("User " + account.getLogonUid() + " is not in validity date and will be excluded from search result");

		return false;		
		
	}
	
}
