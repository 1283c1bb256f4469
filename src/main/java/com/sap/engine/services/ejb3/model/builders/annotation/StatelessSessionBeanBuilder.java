/*
 * Adds stateless session bean handling on top of session bean processing. At most one AppStartup
 * method and one AppShutdown method from the bean's class hierarchy is accepted. Each is checked
 * by verifyMethod, then built into an AppStartupMethodImpl or AppShutdownMethodImpl and set on the
 * StatelessSessionBeanImpl. Two methods carrying the same annotation raise a ModelException. A
 * method with the wrong signature only adds warnings and is left off the bean.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MethodIdentifier;
import com.sap.engine.services.ejb3.model.impl.AppShutdownMethodImpl;
import com.sap.engine.services.ejb3.model.impl.AppStartupMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatelessSessionBeanBuilder extends SessionBeanBuilder {		
	public StatelessSessionBeanBuilder(ClassInfo _beanClassInfoObject, AnnotationRecord relatedAnnotation, ModelElement builtElement, ReadResult _annotationsMetadata) {
		super(_beanClassInfoObject, relatedAnnotation, builtElement, _annotationsMetadata);
	}
	
	public StatelessSessionBeanImpl getStatelessSessionBean() {
		return (StatelessSessionBeanImpl) this.getBuiltModelElement();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		
		StatelessSessionBeanImpl slBean = this.getStatelessSessionBean();		

		// process app lifecycle callback
		Set appStartupMethods = (Set) this.getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("com.sap.ejb.annotations.AppStartup");
		
		if (appStartupMethods != null) {
			Iterator appStartupMethodsIterator = appStartupMethods.iterator();
			// An empty set is treated like no annotation, and nothing is set on the bean.
			if (appStartupMethodsIterator.hasNext()) {
				Map methodInfosById = this.getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
				MethodIdentifier methodId = (MethodIdentifier) appStartupMethodsIterator.next();
				// A second element means two annotated methods; the error message lists the whole
				// set.
				if (appStartupMethodsIterator.hasNext()) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004018", "More than one application startup methods [{0}] are specified for bean {1}. A bean can have only one such method.", new Object[] {appStartupMethods, slBean.getModelElementIdentity()}));
				}
				MethodInfo appStartupMethodElement = (MethodInfo) methodInfosById.get(methodId);
				
				// On false, the warnings are already in the list and the bean is left without a
				// startup method, while processing continues.
				if (this.verifyMethod(appStartupMethodElement, slBean, warnings)) {
					AppStartupMethodBuilder appStartupMethodBuilder = new AppStartupMethodBuilder(
									  											appStartupMethodElement, slBean, slBean
									  										);
					warnings.addAll(appStartupMethodBuilder.process());
					
					AppStartupMethodImpl appStartupMethod = appStartupMethodBuilder.getAppStartupMethod();			

					slBean.setAppStartupMethod(appStartupMethod);					
				}
			}
		}

		Set appShutdownMethods = (Set) this.getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("com.sap.ejb.annotations.AppShutdown");
		// Follows the same rules as startup: a single method only, verified first, and set on the
		// bean only if verification passes.
		if (appShutdownMethods != null) {
			Iterator appShutdownMethodsIterator = appShutdownMethods.iterator();
			if (appShutdownMethodsIterator.hasNext()) {
				Map methodInfosById = this.getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
				MethodIdentifier methodId = (MethodIdentifier) appShutdownMethodsIterator.next();
				if (appShutdownMethodsIterator.hasNext()) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004019", "More than one application shutdown methods [{0}] are specified for bean {1}. A bean can have only one such method.", new Object[] {appShutdownMethods, slBean.getModelElementIdentity()}));
				}
				MethodInfo appShutdownMethodElement = (MethodInfo) methodInfosById.get(methodId);
				
				if (this.verifyMethod(appShutdownMethodElement, slBean, warnings)) {
					AppShutdownMethodBuilder appShutdownMethodBuilder = new AppShutdownMethodBuilder(
									  											appShutdownMethodElement, slBean, slBean
									  										);
					warnings.addAll(appShutdownMethodBuilder.process());
					
					AppShutdownMethodImpl appInitMethod = appShutdownMethodBuilder.getAppShutdownMethod();			

					slBean.setAppShutdownMethod(appInitMethod);					
				}
			}
		}

		return warnings;
	}
	
	/**
	 * Checks four conditions independently and returns false if any of them fails. For example, a
	 * public static method that takes one parameter and returns int adds three warnings.
	 */
	private boolean verifyMethod(MethodInfo appInitMethodElement, StatelessSessionBeanImpl slBean, List warnings) {
		boolean pass = true;
		String[] params = appInitMethodElement.getCanonicalParameters();
		// A null parameter array counts as zero arguments.
		if (params != null && params.length != 0) {
			warnings.add("The application lifecycle callback method [" + appInitMethodElement.toString() + "] of bean " + slBean.getModelElementIdentity() + " requires arguments. An application lifecycle callback method must accept zero arguments.");
			pass = false;
		}
		String ret = appInitMethodElement.getCanonicalReturnType();
		// Only a canonical return type exactly equal to void passes.
		if (!ret.equals("void")) {
			warnings.add("The application lifecycle callback method [" + appInitMethodElement.toString() + "] of bean " + slBean.getModelElementIdentity() + " has a value return type. An application lifecycle callback method must return void.");
			pass = false;
		}
		int mods = appInitMethodElement.getModifiers();
		// The java.lang.reflect.Modifier bit masks are applied to the raw modifier flags reported
		// by the MethodInfo.
		if ((mods & Modifier.STATIC) != 0) {
			warnings.add("The application lifecycle callback method [" + appInitMethodElement.toString() + "] of bean " + slBean.getModelElementIdentity() + " is declared static. An application lifecycle callback method must not be static.");
			pass = false;
		}
		if ((mods & Modifier.PUBLIC) == 0) {
			warnings.add("The application lifecycle callback method [" + appInitMethodElement.toString() + "] of bean " + slBean.getModelElementIdentity() + " is not declared public. An application lifecycle callback method must be public.");
			pass = false;
		}
		return pass;
	}
}
