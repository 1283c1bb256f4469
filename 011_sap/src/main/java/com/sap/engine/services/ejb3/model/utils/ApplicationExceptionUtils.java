package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.ApplicationException;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Decides how an exception thrown by a bean method is classified, using the module's
 * application-exception declarations and the method's throws clause.
 */
public class ApplicationExceptionUtils {

	/**
	 * Only module metadata counts here: an exception allowed by the throws clause alone is never
	 * marked for rollback.
	 */
	public static boolean doesRequireRollback(Set moduleApplicationExceptions, ClassLoader applicationLoader, Location location, Exception targetException) {
		boolean requireRollback = false;
		ApplicationException ae = matchApplicationException(moduleApplicationExceptions, applicationLoader, location, targetException.getClass()); 
		if (ae == null) {
			return false;
		}
		
		// Rollback is requested only when the matched declaration carries an explicit rollback
		// value; absent or unreadable, the answer is false.
		if (ae.hasHasRollback()) {
			try {
				requireRollback = ae.hasRollback();
			} catch (MissingOptionalDataException ex) {
				return false;
			}
		}
		
		return requireRollback;
	}
	
	/**
	 * Metadata is checked first, and the throws clause only when metadata finds no match, so
	 * either source alone is enough.
	 */
	public static  boolean isApplicationException(Set moduleApplicationExceptions, ClassLoader applicationLoader, Method method, Location location, Exception targetException) {
		boolean result = isApplicationException_BasedOnModuleMetadata(moduleApplicationExceptions, applicationLoader, location, targetException.getClass());
		
		if (!result) {
			result = isApplicationException_BasedOnMethodThrowsClause(method , targetException.getClass());
		}
		return result;
	}
	
	/**
	 * Checks if provided exception is declared as an application exception in ejb-jar.xml
	 * 
	 * @param moduleApplicationExceptions - set of metadata models that represent application-exception
	 * declarations in ejb-jar.xml
	 * @param applicationLoader - classloader that can provide the exception classes.
	 * @param location - location used for logging
	 * @param targetExceptionClass - the exception for which the decision should be made.
	 * @return boolean - value that is indicating if the exception is an application exception according to ejb-jar.xml metadata.
	 */
	private static boolean isApplicationException_BasedOnModuleMetadata(Set moduleApplicationExceptions, ClassLoader applicationLoader, Location location, Class targetExceptionClass) {
		ApplicationException ae = matchApplicationException(moduleApplicationExceptions, applicationLoader, location, targetExceptionClass);
		return ae != null;
	}
	
	
	/**
	 * Returns the declaration whose class is the target class or one of its supertypes.
	 * When several match, for example a declaration for Exception and one for a subclass,
	 * the most specific declared class wins.
	 */
	private static ApplicationException matchApplicationException(Set moduleApplicationExceptions, ClassLoader applicationLoader, Location location, Class targetExceptionClass) {
		Iterator appExceptionsIterator = moduleApplicationExceptions.iterator();
		ApplicationException bestMatch = null;
		Class bestMatchClass = null;
		while (appExceptionsIterator.hasNext()) {
			ApplicationException ae = (ApplicationException)appExceptionsIterator.next();
			Class aeClass = null;
			try {
				// A declared class the application loader cannot find is traced and skipped; it
				// never fails the whole check.
				aeClass = applicationLoader.loadClass(ae.getExceptionClass());
			} catch (ClassNotFoundException cnfex) {
				SimpleLogger.traceThrowable(500, location, cnfex, "ASJ.ejb.001028", 
				" The Application ClassLoader {0} cannot load the following exception class {1} which is declated " +
				" as an application exception from the application . ", new Object[] {applicationLoader, ae.getExceptionClass()});
				continue;
			}
			if (aeClass.isAssignableFrom(targetExceptionClass)) {
				if (bestMatchClass == null || bestMatchClass.isAssignableFrom(aeClass)) {
					bestMatch = ae;
					bestMatchClass = aeClass;
				}
			}
		}
		return bestMatch;
	}
	
	/**
	 * Checks if provided exception belongs to checked exceptions declared in a throws clause of a particular method.
	 * NOTE! Runtime exceptions and subtypes of RemoteException declared in the throws clause are not taken into account,
	 * because they are considered system exceptions.
	 * 
	 * @param method - the method, for which a check should be made if the declared throws clause decltares the specified exception type.
	 * @param targetExceptionClass - the exception class that should be checked
	 * @return boolean - indicating if the specified class belongs to the declared exceptions in the throws clause of the specified method
	 * or not.
	 */
	private static boolean isApplicationException_BasedOnMethodThrowsClause(Method method, Class targetExceptionClass) {
		boolean result = false;
		
		List checkedExceptionsWithoutRemoteException = new ArrayList();
		// check that the target exception belongs to the list of checked exceptions declared in the 
		// method throws clause.
		Class[] declaredExceptions = method.getExceptionTypes();
		for (int i = 0; i < declaredExceptions.length; i++) {
			Class currentExceptionClass = declaredExceptions[i];
			// we should imediately skip all runtime exceptions and remote exceptions
			if (RuntimeException.class.isAssignableFrom(currentExceptionClass)) {
				continue;
			} 
			if (RemoteException.class.isAssignableFrom(currentExceptionClass)) {
				continue;
			}
			checkedExceptionsWithoutRemoteException.add(currentExceptionClass);
		}
		
		result = belongsToExceptionsClassList(targetExceptionClass, checkedExceptionsWithoutRemoteException);
		return result;
	}
	
	private static boolean  belongsToExceptionsClassList(Class targetExceptionClass, List exceptionsClassList) {
		boolean result = false;
		for (int i = 0; i < exceptionsClassList.size(); i++) {
			Class currentCheckedException = (Class)exceptionsClassList.get(i);
			// Subclasses of a declared checked exception also count as declared.
			if (currentCheckedException.isAssignableFrom(targetExceptionClass)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
