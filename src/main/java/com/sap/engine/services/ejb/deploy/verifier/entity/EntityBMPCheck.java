/*
 * Checks an entity bean's descriptor against its classes loaded from the application class loader,
 * and records every violation as a message string in the caller's results Vector instead of
 * throwing. check loads the bean class, runs the primary-key, bean-class and interface checks,
 * then hands each declared home interface to checkEJBHome or checkEJBLocalHome. Those two walk the
 * home interface's public methods, sort them by name prefix into create, finder and other home
 * methods, and look up the matching bean-class method by reflection with identical parameter
 * types. Types are compared by fully qualified name against the descriptor's strings, and each
 * home check ends by reporting a missing findByPrimaryKey.
 */
package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.verifier.BeanClassCheck;
import com.sap.engine.services.ejb.deploy.verifier.BusinessMethodCheck;
import com.sap.engine.services.ejb.deploy.verifier.CheckUtils;
import com.sap.engine.services.ejb.deploy.verifier.LocalHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.LocalInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteInterfaceCheck;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.ejb.EntityBean;

/**
 * Holds no state; every method is static and writes only to the Vector it is given, so one results
 * list can gather messages for many beans.
 */
public class EntityBMPCheck {
	/**
	 * Appends to results and never clears it. Only a bean class that fails to load ends the run
	 * early, because every later step reflects on entityClass; any other failure adds a message
	 * and the checks that follow still run.
	 */
	public static void check(EntityDescriptor entDescr, java.util.Vector results, ClassLoader appLoader) {
		String ejbName = entDescr.getEjbName();
		String entityClassName = entDescr.getClassName();
		String pkClassName = entDescr.getPrimaryKeyClass();
		Class entityClass = CheckUtils.loadClass(appLoader, entityClassName, results, ejbName);
		if (entityClass == null) {
			return;
		}
		// Unlike the bean class, a primary key class that fails to load does not stop the run;
		// pkClass is passed on as returned, and the later return-type checks compare against
		// pkClassName, the descriptor string, not against pkClass.
		Class pkClass = CheckUtils.loadClass(appLoader, pkClassName, results, ejbName);
		
		EntityPKCheck.check(entDescr, pkClass, results);

		Class entBClass = EntityBean.class;
		// isAssignableFrom also accepts implementation through a superclass or superinterface, so
		// a bean extending an abstract class that implements EntityBean passes.
		if (!entBClass.isAssignableFrom(entityClass)) {
			results.add("Bean "+ejbName+". The ejb-class must implement, directly or indirectly, the javax.ejb.EntityBean interface. EJB Specification 10.6.2.");
		}
		BeanClassCheck.check(entityClass, false, results);

		CheckUtils.checkInterfacesExistence(entDescr, results, ejbName);

		// The remote home and local home are checked on their own; a descriptor may name either or
		// both, and a null name skips only its branch.
		String ejbHomeName = entDescr.getRemoteHomeInterface();
		if (ejbHomeName != null) {
			// If loading failed, CheckUtils.loadClass has recorded the reason and checkEJBHome
			// is skipped so the remaining checks still run.
			Class ejbHomeClass = CheckUtils.loadClass(appLoader, ejbHomeName, results, ejbName);
			if (ejbHomeClass != null) {
				checkEJBHome(entDescr, ejbHomeClass, results, ejbName, entityClass, pkClassName, entityClassName, ejbHomeName );
			}
		}
		
		String ejbLocalHomeName = entDescr.getLocalHomeInterface();
		if (ejbLocalHomeName != null) {
			// If loading failed, CheckUtils.loadClass has recorded the reason and
			// checkEJBLocalHome is skipped.
			Class ejbLocalHomeClass = CheckUtils.loadClass(appLoader, ejbLocalHomeName, results, ejbName);
			if (ejbLocalHomeClass != null) {
				checkEJBLocalHome(entDescr, ejbLocalHomeClass, results, ejbName, entityClass, pkClassName, entityClassName, ejbLocalHomeName );
			}
		}

		// Remote and local component interfaces are loaded here only to be passed on; their
		// methods are matched against the bean class by RemoteInterfaceCheck and
		// LocalInterfaceCheck.
		String remoteName = entDescr.getRemoteInterface();
		if (remoteName != null) {
			Class remoteClass = CheckUtils.loadClass(appLoader, remoteName, results, ejbName);
			RemoteInterfaceCheck.check(entDescr, remoteClass, entityClass, results);
		}

		String localName = entDescr.getLocalInterface();
		if (localName != null) {
			Class localClass = CheckUtils.loadClass(appLoader, localName, results, ejbName);
			LocalInterfaceCheck.check(entDescr, localClass, entityClass, results);
		}
	}
	
	
	/**
	 * Matches each method of the local home interface to its bean-class counterpart. Create
	 * methods need ejbCreate and ejbPostCreate, finders need ejbFind, and any other method needs
	 * ejbHome. findByPK records whether the single-argument primary key finder was seen and is
	 * reported only after the loop.
	 */
	private static void checkEJBLocalHome(EntityDescriptor entDescr,
										  Class ejbLocalHomeClass,
										  Vector results,
										  String ejbName,
										  Class entityClass,
										  String pkClassName,
										  String entityClassName,
										  String ejbLocalHomeName
												  ) {

		LocalHomeInterfaceCheck.check(entDescr, ejbLocalHomeClass, results);

		// getMethods returns every public method, including those inherited from superinterfaces,
		// so the methods of javax.ejb.EJBLocalHome itself also show up here.
		Method[] allEjbLocalHomeMethods = ejbLocalHomeClass.getMethods();
		boolean findByPK = false;

		for (int i=0; i < allEjbLocalHomeMethods.length; i++) {
			// Methods whose declaring class is javax.ejb.EJBLocalHome, such as remove, are skipped
			// because the bean class has no ejb-prefixed counterpart for them.
			if (!allEjbLocalHomeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalHome")) {
				Method localHomeIntfMethod = allEjbLocalHomeMethods[i];
				String methodName = localHomeIntfMethod.getName();
				Class[] methodArgs = localHomeIntfMethod.getParameterTypes();

				// Dispatch is by prefix alone and create is tested first, so createWithName and
				// any other name starting with create land here, while only names starting with
				// find reach the finder branch.
				if (methodName.startsWith("create")) {
					// Compared by name with the descriptor string; if the descriptor names no
					// local interface, equals(null) is false and the message is added.
					if (!localHomeIntfMethod.getReturnType().getName().equals(entDescr.getLocalInterface())) {
						results.add("Bean "+ejbName+". The return type of a create<METHOD> "+localHomeIntfMethod.getName()
								+" must be the entity bean's local interface type. EJB Specification 10.6.12.");
					}

					Class[] createExceptions = localHomeIntfMethod.getExceptionTypes();
					boolean fnd = false;
					for (int m=0; m < createExceptions.length; m++) {
						// Only the exact name javax.ejb.CreateException counts; a subclass in the
						// throws clause does not satisfy this loop.
						if (createExceptions[m].getName().equals("javax.ejb.CreateException")) {
							fnd = true;
							break;
						}
					}
					if (!fnd) {
						results.add("Bean "+ejbName+". The throws clause of a create<METHOD> "+localHomeIntfMethod.getName()
								+" method must include javax.ejb.CreateException. EJB Specification 10.6.12.");
					}
					
					// Dropping the leading c and prefixing ejbC capitalizes the rest, for example
					// createWithName gives ejbCreateWithName and ejbPostCreateWithName.
					String ejbCreateMethodName = "ejbC"+methodName.substring(1);
					String ejbPostCreateMethodName = "ejbPostC"+methodName.substring(1);

					Method ejbCreateMethod = null;
					Method ejbPostCreateMethod = null;

					try {
						// getMethod finds only public methods, inherited ones included, whose
						// parameter types match exactly, so a bean method taking int where the
						// interface takes Integer is reported as missing.
						ejbCreateMethod = entityClass.getMethod(ejbCreateMethodName, methodArgs);
					} catch (NoSuchMethodException nsme) {
						results.add("Bean "+ejbName+". Can not find ejbCreate<Method> "+ejbCreateMethodName
								+", or parameters are not correct. Each create method name must match one of the ejbCreate<METHOD> methods "
								+ "defined in the enterprise bean class. EJB Specification 10.6.12.");
					} catch (SecurityException secEx) {
						results.add("Bean "+ejbName+". Can not access ejbCreate<Method>(s) from local interface. Reason: "+secEx.toString());
					}
					// A missing ejbCreate skips every later create check, including the
					// ejbPostCreate lookup, so one missing method produces one message rather than
					// two.
					if (ejbCreateMethod != null) {
						// For example, with pkClassName java.lang.Integer an ejbCreate returning
						// int yields the name int and is reported.
						if (!ejbCreateMethod.getReturnType().getName().equals(pkClassName)) {
							results.add("Bean "+ejbName+". Illegal return type for method "+ejbCreateMethodName
									+". The return type must be the entity bean's primary key type. EJB Specification 10.6.4.");
						}

						Class[] ejbCreateExceptions = ejbCreateMethod.getExceptionTypes();
						// fnd is reused from the interface check above and must be reset before
						// scanning the bean's exceptions.
						fnd = false;
						for (int m=0; m < ejbCreateExceptions.length; m++) {
							if (ejbCreateExceptions[m].getName().equals("javax.ejb.CreateException")) {
								fnd = true;
								break;
							}
						}
						if (!fnd) {
							results.add("Bean "+ejbName+". The throws clause of a ejbCreate<METHOD> "+ejbCreateMethodName
									+" method must include javax.ejb.CreateException. EJB Specification 10.6.4.");
						}

						try {
							ejbPostCreateMethod = entityClass.getMethod(ejbPostCreateMethodName, methodArgs);
						} catch (NoSuchMethodException nsme) {
							results.add("Bean "+ejbName+". Can not find ejbPostCreate<Method> "+ejbPostCreateMethodName
									+", or parameters are not correct. For each ejbCreate<METHOD>(...) method, "
									+ "the entity bean class must define a matching ejbPostCreate<METHOD>(...) method. EJB Specification 10.6.5.");
						} catch (SecurityException secEx) {
							results.add("Bean "+ejbName+". Can not access ejbPostCreate<Method>(s). Reason: "+secEx.toString());
						}
						if (ejbPostCreateMethod != null) {
							// void.class.getName() returns void, which is how a void return is
							// recognized here.
							if (!ejbPostCreateMethod.getReturnType().getName().equals("void")) {
								results.add("Bean "+ejbName+". Illegal return type for method "+ejbPostCreateMethodName
										+". The return type must be void. EJB Specification 10.6.5.");
							}
							Class[] ejbPostCreateExceptions = ejbPostCreateMethod.getExceptionTypes();

							// This comparison sits inside the ejbPostCreate branch, so it runs
							// only when both ejbCreate and ejbPostCreate were found. The bean's
							// exceptions go first and the interface's second.
							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbCreateExceptions, createExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause of the method "
												+ejbCreateMethodName+" are not included in the throws clause of the corresponding create<METHOD>.");
							}

							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbPostCreateExceptions, createExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause of the method "
												+ejbPostCreateMethodName+" are not included in the throws clause of the corresponding create<METHOD>.");
							}
						}
					}
				} else if (methodName.startsWith("find")) {
					// Only findByPrimaryKey with exactly one parameter of the primary key type
					// counts. For example, findByPrimaryKey(String) with key java.lang.Integer
					// falls to the general finder branch, which looks for
					// ejbFindByPrimaryKey(String), and findByPK stays false.
					if (methodName.equals("findByPrimaryKey") && (methodArgs.length == 1) && methodArgs[0].getName().equals(pkClassName) ) {
						findByPK = true;
						if (!localHomeIntfMethod.getReturnType().getName().equals(entDescr.getLocalInterface())) {
							results.add("Bean "+ejbName+". findByPrimaryKey method was found in local home interface, but with invalid return type. findByPrimaryKey must return the entity beans's local interface.");
						}

						Method ejbFindByPKMethod = null;
						try {
							// methodArgs holds the single primary key type here, so the bean
							// method must take exactly that one parameter.
							ejbFindByPKMethod = entityClass.getMethod("ejbFindByPrimaryKey", methodArgs);
						} catch (NoSuchMethodException nsme) {
							results.add("Bean "+ejbName+". Can not find ejbFindByPrimaryKey"
									+"(<PrimaryKeyClass>) in entity bean's class "+entityClassName+".");
						} catch (SecurityException secEx) {
							results.add("Bean "+ejbName+". Can not access ejbFindByPrimaryKey"
									+"(<PrimaryKeyClass>). Reason: "+secEx.toString());
						}
						if (ejbFindByPKMethod != null) {
							if (!ejbFindByPKMethod.getReturnType().getName().equals(pkClassName)) {
								results.add("Bean "+ejbName+". The return type of ejbFindByPrimaryKey method must be"
										+ " the enterprise bean's primary key type, but found "+ejbFindByPKMethod.getReturnType().getName()+".");
							} 
							Class[] findByPKExceptions = localHomeIntfMethod.getExceptionTypes();
							Class[] ejbFindByPKExceptions = ejbFindByPKMethod.getExceptionTypes();
							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbFindByPKExceptions, findByPKExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause"
										+" of the method ejbFindByPrimaryKey(<PrimaryKeyClass>) are not included in the throws clause of the method findByPrimaryKey(<PrimaryKeyClass>).");
							}
							boolean fnd = false;
							// This loop has no break, unlike the create checks; it scans every
							// exception, but the outcome is the same.
							for (int m=0; m < findByPKExceptions.length; m++) {
								if (findByPKExceptions[m].getName().equals("javax.ejb.FinderException")) {
									fnd = true;
								}
							}
							if (!fnd) {
								results.add("Bean "+ejbName+". findByPrimaryKey(<PrimaryKeyClass>) does not throws javax.ejb.FinderException. The throws clause of a finder method must include javax.ejb.FinderException. EJB Specification 10.6.12.");
							}
						}
					} else {
						// Names are compared exactly, so a subtype such as java.util.List or
						// java.util.Set is rejected along with any other type.
						String returnType = localHomeIntfMethod.getReturnType().getName();
						if (!returnType.equals(entDescr.getLocalInterface()) && !returnType.equals("java.util.Collection") && !returnType.equals("java.util.Enumeration")) {
							results.add("Bean "+ejbName+". The return type of a finder method in the local home interface must be"
									+ " the entity bean's local interface, java.util.Collection, or java.util.Enumeration, but found "+returnType+".");
						}

						// For example, findByName gives ejbFindByName.
						String ejbFindMethodName = "ejbF"+methodName.substring(1);

						Method ejbFindMethod = null;
						try {
							ejbFindMethod = entityClass.getMethod(ejbFindMethodName, methodArgs);
						} catch (NoSuchMethodException nsme) {
							results.add("Bean "+ejbName+". Can not find "+ejbFindMethodName+", or parameters are"
									+ " incorrect in entity bean's class "+entityClassName+".");
						} catch (SecurityException secEx) {
							results.add("Bean "+ejbName+". Can not access ejbFind<Method>(s). Reason: "+secEx.toString());
						}
						if (ejbFindMethod != null) {
							String ejbReturnType = ejbFindMethod.getReturnType().getName();
							// The bean's return type is checked on its own against the three
							// allowed names; it is not compared with the interface method's return
							// type.
							if (!ejbReturnType.equals(pkClassName) && !ejbReturnType.equals("java.util.Collection") && !ejbReturnType.equals("java.util.Enumeration")) {
								results.add("Bean "+ejbName+". The return type of ejbFinder methods must be the"
										+" entity bean's primary key class, java.util.Collection, or java.util.Enumeration, but found "+ejbReturnType+".");
							}
							Class[] findExceptions = localHomeIntfMethod.getExceptionTypes();
							Class[] ejbFindExceptions = ejbFindMethod.getExceptionTypes();
							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbFindExceptions, findExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause"
										+" of the method "+ejbFindMethodName+" are not included in the throws clause of the method "+methodName+".");
							}
							boolean fnd = false;
							for (int m=0; m < findExceptions.length; m++) {
								if (findExceptions[m].getName().equals("javax.ejb.FinderException")) {
									fnd = true;
								}
							}
							if (!fnd) {
								results.add("Bean "+ejbName+". Method "+methodName+" does not throws javax.ejb.FinderException. The throws clause of a finder method must include javax.ejb.FinderException. EJB Specification 10.6.12.");
							}
							// ObjectNotFoundException is looked for only on the bean method, only
							// by exact name, and only when the bean finder returns a collection
							// type.
							if (ejbReturnType.equals("java.util.Collection") || ejbReturnType.equals("java.util.Enumeration")) {
								fnd = false;
								for (int m=0; m < ejbFindExceptions.length; m++) {
									if (ejbFindExceptions[m].getName().equals("javax.ejb.ObjectNotFoundException")) {
										fnd = true;
										break;
									}
								}
								if (fnd) {
									results.add("Bean "+ejbName+". Method "+ejbFindMethodName+" throws ObjectNotFoundException. Multi-object finder methods must not throw this exception.");
								}
							}
						}
					}
				} else { //other method
					// The first letter is upper-cased before ejbHome is prefixed, so countAll
					// gives ejbHomeCountAll. Java method names are never empty, so substring(0,1)
					// always has a character.
					String ejbLocalHomeMethodName = "ejbHome"+methodName.substring(0,1).toUpperCase()+methodName.substring(1);
					Method ejbLocalHomeMethod = null;
					try {
						ejbLocalHomeMethod = entityClass.getMethod(ejbLocalHomeMethodName, methodArgs);
					} catch (NoSuchMethodException nsme) {
						results.add("Bean "+ejbName+". Can not find "+ejbLocalHomeMethodName+", or parameters are"
								+" incorrect in entity bean's class "+entityClassName+".");
					} catch (SecurityException secEx) {
						results.add("Bean "+ejbName+". Can not access ejbHome<Method>(s). Reason: "+secEx.toString());
					}
					if (ejbLocalHomeMethod != null) {
						// Return types must have identical names; a bean method returning a
						// subtype of the interface's type is reported.
						if (!localHomeIntfMethod.getReturnType().getName().equals(ejbLocalHomeMethod.getReturnType().getName())) {
							results.add("Bean "+ejbName+". Return types of "+methodName+" and "+ejbLocalHomeMethodName
													+" are different, but they must be equal.");
						}
						// Unlike checkEJBHome, this branch does not run BusinessMethodCheck on the
						// ejbHome method; only the return type and exceptions are compared.
						Class[] localHomeExceptions = localHomeIntfMethod.getExceptionTypes();
						Class[] ejbHomeExceptions = ejbLocalHomeMethod.getExceptionTypes();
						if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbHomeExceptions, localHomeExceptions)) {
							results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause"
									+" of the method "+ejbLocalHomeMethodName+" are not included in the throws clause of the method "+methodName+".");
						}
					}
				} //other method
			}
		} //for all home interface methods
		// Reported once per local home interface, after every method has been seen, since
		// findByPrimaryKey may appear anywhere in the getMethods order.
		if (!findByPK) {
			results.add("Bean "+ejbName+". Method findByPrimaryKey(<PrimaryKeyClass>) not found in local home interface "+ejbLocalHomeName
					+". The local home interface must always include the findByPrimaryKey method, which is always a single-object finder."
					+" The method must declare the primary key class as the method argument. EJB Specification 10.6.12.");
		}
	}



	/**
	 * Mirrors checkEJBLocalHome for the remote home interface. It differs in filtering
	 * javax.ejb.EJBHome, comparing create and finder return types with the remote interface name,
	 * and running BusinessMethodCheck on each matched ejbHome method.
	 */
	private static void checkEJBHome(EntityDescriptor entDescr,
																	  Class ejbHomeClass, 
																	  Vector results, 
																	  String ejbName, 
																	  Class entityClass,
																	  String pkClassName,
																	  String entityClassName,
																	  String ejbHomeName
	) {
		RemoteHomeInterfaceCheck.check(entDescr, ejbHomeClass, results);

		Method[] allEjbHomeMethods = ejbHomeClass.getMethods();
		boolean findByPK = false;

		for (int i=0; i < allEjbHomeMethods.length; i++) {
			// Methods declared by javax.ejb.EJBHome, such as remove, getEJBMetaData and
			// getHomeHandle, have no bean-class counterparts and are skipped.
			if (!allEjbHomeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBHome")) {
				Method homeIntfMethod = allEjbHomeMethods[i];
				String methodName = homeIntfMethod.getName();
				Class[] methodArgs = homeIntfMethod.getParameterTypes();

				// As in the local check, any name starting with create is taken as a create
				// method, and create is tested before find.
				if (methodName.startsWith("create")) {
					// Compared with the descriptor's remote interface name; a null remote
					// interface name makes every create method fail this check.
					if (!homeIntfMethod.getReturnType().getName().equals(entDescr.getRemoteInterface())) {
						results.add("Bean "+ejbName+". The return type of a create<METHOD> "+homeIntfMethod.getName()
								+" must be the entity bean's remote interface type. EJB Specification 10.6.10.");
					}

					Class[] createExceptions = homeIntfMethod.getExceptionTypes();
					boolean fnd = false;
					for (int m=0; m < createExceptions.length; m++) {
						if (createExceptions[m].getName().equals("javax.ejb.CreateException")) {
							fnd = true;
							break;
						}
					}
					if (!fnd) {
						results.add("Bean "+ejbName+". The throws clause of a create<METHOD> "+homeIntfMethod.getName()
								+" method must include javax.ejb.CreateException.");
					}
					
					// For example, create gives ejbCreate and ejbPostCreate, and createFromCode
					// gives ejbCreateFromCode and ejbPostCreateFromCode.
					String ejbCreateMethodName = "ejbC"+methodName.substring(1);
					String ejbPostCreateMethodName = "ejbPostC"+methodName.substring(1);

					Method ejbCreateMethod = null;
					Method ejbPostCreateMethod = null;

					try {
						// The lookup uses the home method's exact parameter types, so boxed and
						// primitive parameters do not match each other.
						ejbCreateMethod = entityClass.getMethod(ejbCreateMethodName, methodArgs);
					} catch (NoSuchMethodException nsme) {
						results.add("Bean "+ejbName+". Can not find ejbCreate<Method> "+ejbCreateMethodName
								+", or parameters are not correct. Each create method name must match one of the ejbCreate<METHOD> methods "
								+ "defined in the enterprise bean class. EJB Specification 10.6.10.");
					} catch (SecurityException secEx) {
						results.add("Bean "+ejbName+". Can not access ejbCreate<Method>(s). Reason "+secEx.toString());
					}
					// If ejbCreate is missing, the return type, exception and ejbPostCreate checks
					// are all skipped for this create method.
					if (ejbCreateMethod != null) {
						if (!ejbCreateMethod.getReturnType().getName().equals(pkClassName)) {
							results.add("Bean "+ejbName+". Illegal return type for method "+ejbCreateMethodName
									+". The return type must be the entity bean's primary key type. EJB Specification 10.6.4.");
						}

						Class[] ejbCreateExceptions = ejbCreateMethod.getExceptionTypes();
						// fnd still holds the interface result and is reset here so the bean's
						// throws clause is judged on its own.
						fnd = false;
						for (int m=0; m < ejbCreateExceptions.length; m++) {
							if (ejbCreateExceptions[m].getName().equals("javax.ejb.CreateException")) {
								fnd = true;
								break;
							}
						}
						if (!fnd) {
							results.add("Bean "+ejbName+". The throws clause of a ejbCreate<METHOD> "+ejbCreateMethodName
									+" method must include javax.ejb.CreateException. EJB Specification 10.6.4.");
						}

						try {
							ejbPostCreateMethod = entityClass.getMethod(ejbPostCreateMethodName, methodArgs);
						} catch (NoSuchMethodException nsme) {
							results.add("Bean "+ejbName+". Can not find ejbPostCreate<Method> "+ejbPostCreateMethodName
									+", or parameters are not correct. For each ejbCreate<METHOD>(...) method, "
									+ "the entity bean class must define a matching ejbPostCreate<METHOD>(...) method. EJB Specification 10.6.5.");
						} catch (SecurityException secEx) {
							results.add("Bean "+ejbName+". Can not access ejbPostCreate<Method>(s). Reason "+secEx.toString());
						}
						if (ejbPostCreateMethod != null) {
							if (ejbPostCreateMethod != null && !ejbPostCreateMethod.getReturnType().getName().equals("void")) {
								results.add("Bean "+ejbName+". Illegal return type for method "+ejbPostCreateMethodName
										+". The return type must be void. EJB Specification 10.6.5.");
							}
							Class[] ejbPostCreateExceptions = ejbPostCreateMethod.getExceptionTypes();

							// Runs only when ejbPostCreate was also found; both bean methods are
							// compared with the same create method's throws clause.
							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbCreateExceptions, createExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause of the method "
												+ejbCreateMethodName+" are not included in the throws clause of the corresponding create<METHOD>.");
							}

							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbPostCreateExceptions, createExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause of the method "
												+ejbPostCreateMethodName+" are not included in the throws clause of the corresponding create<METHOD>.");
							}
						}
					}
				} else if (methodName.startsWith("find")) {
					// Overloads of findByPrimaryKey with other parameters are handled by the
					// general finder branch and do not set findByPK.
					if (methodName.equals("findByPrimaryKey") && (methodArgs.length == 1) && methodArgs[0].getName().equals(pkClassName) ) {
						findByPK = true;
						if (!homeIntfMethod.getReturnType().getName().equals(entDescr.getRemoteInterface())) {
							results.add("Bean "+ejbName+". findByPrimaryKey method was found in remote home interface, but with invalid return type. findByPrimaryKey must return the entity beans's remote interface.");
						}

						Method ejbFindByPKMethod = null;
						try {
							// The bean's finder must be named ejbFindByPrimaryKey and take the
							// same single primary key parameter.
							ejbFindByPKMethod = entityClass.getMethod("ejbFindByPrimaryKey", methodArgs);
						} catch (NoSuchMethodException nsme) {
							results.add("Bean "+ejbName+". Can not find ejbFindByPrimaryKey"
									+"(<PrimaryKeyClass>) in entity bean's class "+entityClassName+".");
						} catch (SecurityException secEx) {
							results.add("Bean "+ejbName+". Can not access ejbFindByPrimaryKey"
									+"(<PrimaryKeyClass>). Reason: "+secEx.toString());
						}
						if (ejbFindByPKMethod != null) {
							if (!ejbFindByPKMethod.getReturnType().getName().equals(pkClassName)) {
								results.add("Bean "+ejbName+". The return type of ejbFindByPrimaryKey method must be"
										+" the enterprise bean's primary key type, but found "+ejbFindByPKMethod.getReturnType().getName()+".");
							} 
							Class[] findByPKExceptions = homeIntfMethod.getExceptionTypes();
							Class[] ejbFindByPKExceptions = ejbFindByPKMethod.getExceptionTypes();
							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbFindByPKExceptions, findByPKExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause"
										+" of the method ejbFindByPrimaryKey(<PrimaryKeyClass>) are not included in the throws clause of the method findByPrimaryKey(<PrimaryKeyClass>).");
							}
							boolean fnd = false;
							// FinderException must appear by exact name on the home interface
							// method; the bean's throws clause is not checked for it.
							for (int m=0; m < findByPKExceptions.length; m++) {
								if (findByPKExceptions[m].getName().equals("javax.ejb.FinderException")) {
									fnd = true;
								}
							}
							if (!fnd) {
								results.add("Bean "+ejbName+". findByPrimaryKey(<PrimaryKeyClass>) does not throw javax.ejb.FinderException. The throws clause of a finder method must include javax.ejb.FinderException. EJB Specification 10.6.10.");
							}
						}
					} else {
						String returnType = homeIntfMethod.getReturnType().getName();
						// A single-object finder returns the remote interface and a multi-object
						// finder returns Collection or Enumeration; any other name, subtypes
						// included, is reported.
						if (!returnType.equals(entDescr.getRemoteInterface()) && !returnType.equals("java.util.Collection") && !returnType.equals("java.util.Enumeration")) {
							results.add("Bean "+ejbName+". The return type of a finder method in remote home interface must be"
									+ " the entity bean's remote interface, java.util.Collection, or java.util.Enumeration, but found "+returnType+".");
						}

						// For example, findAllActive gives ejbFindAllActive.
						String ejbFindMethodName = "ejbF"+methodName.substring(1);

						Method ejbFindMethod = null;
						try {
							ejbFindMethod = entityClass.getMethod(ejbFindMethodName, methodArgs);
						} catch (NoSuchMethodException nsme) {
							results.add("Bean "+ejbName+". Can not find "+ejbFindMethodName+", or parameters are"
									+ " incorrect in entity bean's class "+entityClassName+".");
						} catch (SecurityException secEx) {
							results.add("Bean "+ejbName+". Can not access ejbFind<Method>(s). Reason: "+secEx.toString());
						}
						if (ejbFindMethod != null) {
							String ejbReturnType = ejbFindMethod.getReturnType().getName();
							if (!ejbReturnType.equals(pkClassName) && !ejbReturnType.equals("java.util.Collection") && !ejbReturnType.equals("java.util.Enumeration")) {
								results.add("Bean "+ejbName+". The return type of ejbFinder methods must be the"
										+" entity bean's primary key class, java.util.Collection, or java.util.Enumeration, but found "+ejbReturnType+".");
							}
							Class[] findExceptions = homeIntfMethod.getExceptionTypes();
							Class[] ejbFindExceptions = ejbFindMethod.getExceptionTypes();
							if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbFindExceptions, findExceptions)) {
								results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause"
										+" of the method "+ejbFindMethodName+" are not included in the throws clause of the method "+methodName+".");
							}
							boolean fnd = false;
							for (int m=0; m < findExceptions.length; m++) {
								if (findExceptions[m].getName().equals("javax.ejb.FinderException")) {
									fnd = true;
								}
							}
							if (!fnd) {
								results.add("Bean "+ejbName+". Method "+methodName+" does not throw javax.ejb.FinderException. The throws clause of a finder method must include javax.ejb.FinderException. EJB Specification 10.6.10.");
							}
							// Only multi-object bean finders are checked for
							// ObjectNotFoundException; single-object ones may declare it.
							if (ejbReturnType.equals("java.util.Collection") || ejbReturnType.equals("java.util.Enumeration")) {
								fnd = false;
								for (int m=0; m < ejbFindExceptions.length; m++) {
									if (ejbFindExceptions[m].getName().equals("javax.ejb.ObjectNotFoundException")) {
										fnd = true;
										break;
									}
								}
								if (fnd) {
									results.add("Bean "+ejbName+". Method "+ejbFindMethodName+" throws ObjectNotFoundException.  "
											+ "Multi-object finder methods must not throw this exception.");
								}
							}
						}
					}
				} else { //other method
					// For example, getTotal in the home interface must be matched by
					// ejbHomeGetTotal in the bean class with the same parameters.
					String ejbHomeMethodName = "ejbHome"+methodName.substring(0,1).toUpperCase()+methodName.substring(1);
					Method ejbHomeMethod = null;
					try {
						ejbHomeMethod = entityClass.getMethod(ejbHomeMethodName, methodArgs);
					} catch (NoSuchMethodException nsme) {
						results.add("Bean "+ejbName+". Can not find "+ejbHomeMethodName+", or parameters are"
								+" incorrect in entity bean's class "+entityClassName+".");
					} catch (SecurityException secEx) {
						results.add("Bean "+ejbName+". Can not access ejbHome<Method>(s). Reason: "+secEx.toString());
					}
					if (ejbHomeMethod != null) {
						// Only the remote branch sends the matched ejbHome method to
						// BusinessMethodCheck before its return type and exceptions are compared.
						BusinessMethodCheck.check(ejbName, ejbHomeMethod, true, true, results);
						if (!homeIntfMethod.getReturnType().getName().equals(ejbHomeMethod.getReturnType().getName())) {
							results.add("Bean "+ejbName+". Return types of "+methodName+" and "+ejbHomeMethodName
													+" are different, but they must be equal.");
						}
						Class[] homeExceptions = homeIntfMethod.getExceptionTypes();
						Class[] ejbHomeExceptions = ejbHomeMethod.getExceptionTypes();
						if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbHomeExceptions, homeExceptions)) {
							results.add("Bean "+ejbName+". Some of the exceptions defined in the throws clause"
									+" of the method "+ejbHomeMethodName+" are not included in the throws clause of the method "+methodName+".");
						}
					}
				} //other method
			}
		} //for all home interface methods
		// findByPK is set only by the exact single-argument form, so a home interface holding only
		// overloads of findByPrimaryKey still gets this message.
		if (!findByPK) {
			results.add("Bean "+ejbName+". Method findByPrimaryKey(<PrimaryKeyClass>) not found in home interface "+ejbHomeName
					+". The remote home interface must always include the findByPrimaryKey method, which is always a single-object finder."
					+" The method must declare the primary key class as the method argument. EJB Specification 10.6.10.");
		}
	}
}
