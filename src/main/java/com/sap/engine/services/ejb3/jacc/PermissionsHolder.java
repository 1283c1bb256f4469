package com.sap.engine.services.ejb3.jacc;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.jacc.EJBMethodPermission;

/**
 * This is an abstract class from which will be extended classes holding
 * container for the different EJB 3.0 permissions.
 *
 */
abstract class PermissionsHolder {

	// An empty string
	static final String STRING_EMPTY = "";

	// A string, which contains an asterisk.
	static final String STRING_ASTERISK = "*";

	// A string, which is a delimiter
	static final String STRING_NAME_DELIMITER = "*";

	/**
	 * Implementations release their collections; the instance is not meant to be used afterwards.
	 */
	abstract void clear();

	/**
	 * Clears a Map, clearing nested maps, lists and permission holders
	 * among its values first.
	 */
	protected void clearHolders(Map map) {
		// Nested holders are cleared before the map itself, so the holders held as values are
		// released too; the keys are never cleared.
		Set keys = map.keySet();
		Iterator keysIterator = keys.iterator();

		while (keysIterator.hasNext()) {
			Object key = keysIterator.next();

			Object value = map.get(key);

			if (value instanceof Map) {
				clearHolders((Map)value);
			} else {
				if (value instanceof List) {
					clearHolders((List)value);
				} else {
					if (value instanceof PermissionsHolder) {
						((PermissionsHolder)value).clear();
					}
				}
			}
		}

		map.clear();
	}

	/**
	 * Clears a List, clearing nested maps, lists and permission holders
	 * among its elements first.
	 */
	protected void clearHolders(List list) {
		// The size is read once; this is correct only because the list is not changed while its
		// elements are cleared.
		int size = list.size();

		for (int i = 0;i < size;i++) {
			Object value = list.get(i);

			if (value instanceof Map) {
				clearHolders((Map)value);
			} else {
				if (value instanceof List) {
					clearHolders((List)value);
				} else {
					if (value instanceof PermissionsHolder) {
						((PermissionsHolder)value).clear();
					}
				}
			}
		}

		list.clear();
	}

	/**
	 * Check if an EJB method permission is in jacc method permission list.
	 *
	 * @param methodPermission Method permission that should be found in method
	 *                         permissions list.
	 * @param beanMethodsPermissions List of method permissions, where permission
	 *                               is searching.
	 *
	 * @return
	 * <code>true</code> if the permission found in the permission list and
	 * <code>false</code> otherwise.
	 */
	protected boolean isPermissionImpliesInPermissionsList(EJBMethodPermission methodPermission, List beanMethodsPermissions) {
		// Uses implies, not equals: a wildcard permission with null method name or params in the
		// list covers any specific method of that bean.
		boolean result = false;

		// Check for method permissions in the permissions list.
		for (int i = 0;i < beanMethodsPermissions.size();i++) {
			EJBMethodPermission currentMethodPermission = (EJBMethodPermission)beanMethodsPermissions.get(i);

			if (currentMethodPermission.implies(methodPermission)) {
				result = true;
				break;
			}
		}

		return result;
	}
}
