/*
 * Extends the bean-with-interfaces processing with session-bean specifics. After the superclass
 * pass, each business local and business remote interface is expanded to its inherited interface
 * names and registered on the SessionBeanImpl. Web service status and endpoint are then taken from
 * class annotations. Methods annotated as Retriable become RetriableMethodImpl entries. Every step
 * appends to one warnings list, which process returns, and errors surface as ModelException. The
 * inherited businessLocal and businessRemote collections are read only after super.process() has
 * run.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InterfaceInheritance;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MethodIdentifier;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.RetriableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SessionBeanBuilder extends BeanWithInterfacesBuilder {
	public SessionBeanBuilder(ClassInfo _beanClassInfoObject, AnnotationRecord relatedAnnotation, ModelElement builtElement, ReadResult _annotationsMetadata) {
		super(_beanClassInfoObject, relatedAnnotation, builtElement, _annotationsMetadata);
		// The name embeds the bean identity, so the built element passed in must already be a
		// SessionBeanImpl, or the cast in getSessionBeanImpl fails with ClassCastException.
		this.setName("Session bean annotation builder for bean " + this.getSessionBeanImpl().getModelElementIdentity());
	}

	public SessionBeanImpl getSessionBeanImpl() {
		return (SessionBeanImpl) this.getBuiltModelElement();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		
		// The module name is passed to each hierarchy walk together with the shared warnings list,
		// so processHierarchy can report into the list that process returns.
		String moduleName = this.getBeanImpl().getModule().getModuleName();
		for (Iterator businessLocalIterator = this.businessLocal.iterator(); businessLocalIterator.hasNext(); ) {
			String currBusinessLocal = (String) businessLocalIterator.next();
			Set<String> businessLocalInterfacesNames = InterfaceInheritance.processHierarchy(currBusinessLocal, this.getAnnotationsMetadata(), warnings, moduleName);
			this.getSessionBeanImpl().addBusinessLocal(currBusinessLocal, businessLocalInterfacesNames);
		}
		
		for (Iterator businessRemoteIterator = this.businessRemote.iterator(); businessRemoteIterator.hasNext(); ) {
			String currBusinessRemote = (String) businessRemoteIterator.next();
			Set<String> businessRemoteInterfacesNames = InterfaceInheritance.processHierarchy(currBusinessRemote, this.getAnnotationsMetadata(), warnings, moduleName);
			this.getSessionBeanImpl().addBusinessRemote(currBusinessRemote, businessRemoteInterfacesNames);
		}
		
		// Both annotations are looked up by fully qualified name; if both are present, WebService
		// wins because the provider check is an else-if.
		AnnotationRecord webService = this.getBeanClassInfoObject().getAnnotations().get("javax.jws.WebService");
		AnnotationRecord webServiceProvider = this.getBeanClassInfoObject().getAnnotations().get("javax.xml.ws.WebServiceProvider");
		if (webService != null) {
			this.getSessionBeanImpl().setIsWebService(true);
			String serviceEndpoint = AnnotationUtils.getAnnotationStringAttribute(webService,"endpointInterface");
			Set<String> endpointInterfacesNames = InterfaceInheritance.processHierarchy(serviceEndpoint, this.getAnnotationsMetadata(), warnings, moduleName);
			this.getSessionBeanImpl().setServiceEndpoint(serviceEndpoint, endpointInterfacesNames);
		} else if (webServiceProvider != null) {
			this.getSessionBeanImpl().setIsWebService(true);
			String serviceEndpoint = AnnotationUtils.getAnnotationStringAttribute(webServiceProvider, "endpointInterface");
			Set<String> endpointInterfacesNames = InterfaceInheritance.processHierarchy(serviceEndpoint, this.getAnnotationsMetadata(), warnings, moduleName);
			this.getSessionBeanImpl().setServiceEndpoint(serviceEndpoint, endpointInterfacesNames);			
		} else {
			// With neither annotation, the bean is explicitly marked as not a web service and no
			// service endpoint is set.
			this.getSessionBeanImpl().setIsWebService(false);
		}
		
		// Runs last, so any ModelException it throws comes after the interface and web service
		// data have already been set on the bean.
		processRetriableMethods(warnings);
		
		return warnings;
	}

	/**
	 * Takes every method in the bean's class hierarchy annotated with Retriable, checks the bean's
	 * transaction type, and builds each method through MethodBuilder. Each result is wrapped in a
	 * RetriableMethodImpl that carries the optional retryOn, maxAttempts and interval values. The
	 * collected list is set on the bean once, at the end, so a thrown ModelException leaves the
	 * retriable methods unset.
	 */
	private void processRetriableMethods(List warnings) throws ModelException {
		Set retriableMethods = (Set) this.getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("com.sap.ejb.annotations.Retriable");
		// With no annotated methods, the method returns without ever calling setRetriableMethods.
		if (retriableMethods == null) {
			return;
		}
		
		Collection<RetriableMethod> retriables = new ArrayList<RetriableMethod>();
		for (Iterator retriableMethodsIterator = retriableMethods.iterator(); retriableMethodsIterator.hasNext(); ) {
			// The all-methods map is keyed by MethodIdentifier, the same type held in the
			// annotation set, so each annotated id resolves to its MethodInfo.
			Map methodInfosById = this.getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
			MethodIdentifier methodId = (MethodIdentifier) retriableMethodsIterator.next();
			MethodInfo retriableMethodsElement = (MethodInfo) methodInfosById.get(methodId);
			
			AnnotationRecord methodRetriableAnnotation = this.getInheritanceInvolvedClassMembersInfo().getMemberAnnotation(methodId, "com.sap.ejb.annotations.Retriable");
			
			// A non-container transaction type stops processing at the first retriable method. If
			// the transaction type is not available, MissingOptionalDataException is swallowed and
			// the method is accepted.
			try {
				if (!this.getBeanImpl().getTransactionType().equals(TransactionType.container)) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004130", "EJB {0} defines retriable method(s) but its transaction type is {1}. Only beans with transaction type {2} can define retriable methods. ", new Object[] {this.getBeanImpl().getBeanName(), this.getBeanImpl().getTransactionType(), TransactionType.container}));
				}
			} catch (MissingOptionalDataException moode) {
			}			

			MethodBuilder methodBuilder = new MethodBuilder(this.getSessionBeanImpl(), retriableMethodsElement);
			warnings.addAll(methodBuilder.process());


			// The RetriableMethodImpl takes the MethodBuilder's name; the built MethodImpl is
			// attached only after the annotation attributes have been read.
			RetriableMethodImpl retriableMethodImpl = new RetriableMethodImpl(this.getSessionBeanImpl(), methodBuilder.getName());
			
			if (methodRetriableAnnotation != null) {
				if (methodRetriableAnnotation.getMember("retryOn") != null) {
					// Each retryOn element is read as a string, in declaration order; for example,
					// two listed exception types give a two-entry list.
					AnnotationRecord.Member[] retryOnArrayAttr = methodRetriableAnnotation.getMember("retryOn").getMemberArrayValue();
					List<String> retryOnExceptions = new ArrayList<String>();
					for (int i = 0; i < retryOnArrayAttr.length; i++) {
						retryOnExceptions.add(retryOnArrayAttr[i].getStringValue());
					}
					retriableMethodImpl.setRetryOnExceptions(retryOnExceptions);
				}

				if (methodRetriableAnnotation.getMember("maxAttempts") != null) {
					try {
						// A non-integer attribute makes getIntValue throw ClassCastException,
						// which is turned into a ModelException that quotes the raw member value.
						Integer maxAttemptsAttr = methodRetriableAnnotation.getMember("maxAttempts").getIntValue();
						retriableMethodImpl.setMaxAttempts(maxAttemptsAttr);
					} catch (ClassCastException cce) {
						throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004136", "EJB {0} defines retriable method {1} with incorrect max attempts for retry '{2}'. Allowed values are integer numbers.", new Object[] {this.getBeanImpl().getBeanName(), retriableMethodsElement.getName(), methodRetriableAnnotation.getMember("maxAttempts").getMemberValue()}));
					}
				}

				if (methodRetriableAnnotation.getMember("interval") != null) {
					try {
					// Same handling as maxAttempts; the interval is stored as given, with no range
					// check here.
					Integer initialIntervalAttr = methodRetriableAnnotation.getMember("interval").getIntValue();
					retriableMethodImpl.setInterval(initialIntervalAttr);
					} catch (ClassCastException cce) {
						throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004137", "EJB {0} defines retriable method {1} with incorrect interval size '{2}'. Allowed values are integer numbers.", new Object[] {this.getBeanImpl().getBeanName(), retriableMethodsElement.getName(), methodRetriableAnnotation.getMember("interval").getMemberValue()}));
					}
				}				
			}
			
			retriableMethodImpl.setMethod(methodBuilder.getMethodImpl());
			retriables.add(retriableMethodImpl);
		}

		this.getSessionBeanImpl().setRetriableMethods(retriables);
	}
}
