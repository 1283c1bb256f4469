/*
 * Merges the ejb-jar.xml description of one interceptor into an InterceptorImpl that already
 * carries its annotation metadata. importMetadataFromEJBJarXml first runs the annotation-based
 * builder on the interceptor class and keeps its inheritance member info. Only then does it apply
 * the XML around-invoke and lifecycle callback elements, because the method lookup reads that
 * member info. For each callback kind, the annotated methods are cleared along the whole
 * super-interceptor chain: always when metadata is complete, otherwise only when the XML names
 * methods of that kind. Each XML method is then attached to the chain link whose class declares
 * it, and lookup failures raise ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MethodIdentifier;
import com.sap.engine.services.ejb3.model.impl.InterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WrappedIdentity;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Builds interceptors metadata. XML metadata (if any) overrides the metadata from annotations.
 */
public class InterceptorBuilder extends ModelElementXMLBuilder {

	/**
	 * Field initializers run after the super constructor returns, so this reads the element
	 * already handed to super; the name is used to find the class in the annotation metadata.
	 */
	private String interceptorClassName = getInterceptorImpl().getClassName();
	/**
	 * Null until importMetadataFromEJBJarXml has run the annotation builder; getMethodInfo depends
	 * on it, so the XML callback steps must not run before it is set.
	 */
	private InheritanceInvolvedClassMembersInfo interceptorInheritanceInvolvedMembersInfo;
	/**
	 * When true, every callback kind is cleared from the chain before its XML elements are read,
	 * so annotated callbacks survive only if the XML repeats them.
	 */
	private boolean metadataComplete;

	InterceptorBuilder(ModelElement builtElement, Element interceptorElement, boolean _metadataComplete) throws ModelException {
		super(builtElement, interceptorElement);
		metadataComplete = _metadataComplete;
	}

	/**
	 * Runs the whole import on the element given to the constructor and returns the warnings
	 * gathered from the annotation builder.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}

	InterceptorImpl getInterceptorImpl() {
		return (InterceptorImpl) getBuiltModelElement();
	}

	void importMetadataFromEJBJarXml(Element interceptorElement, List warnings) throws ModelException {
		ReadResult annotationsMetadata = getInterceptorImpl().getAnnotationsMetadata();

		// The interceptor class must be present in the annotation metadata; otherwise no method
		// can be resolved, so the build stops with a ModelException.
		ClassInfo interceptorClassInfo = annotationsMetadata.getClass(interceptorClassName);
		if (interceptorClassInfo == null) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004040", "Interceptor class {0} is not found in the annotation metadata of {1}.", new Object[] {interceptorClassName, this.getBuiltModelElement().getModelElementIdentity()}));
		}

		// Fully qualified because the annotation-side builder shares this class's simple name; it
		// fills the model from annotations before the XML overrides it.
		com.sap.engine.services.ejb3.model.builders.annotation.InterceptorBuilder iBuilder = new com.sap.engine.services.ejb3.model.builders.annotation.InterceptorBuilder(getInterceptorImpl(), interceptorClassInfo, annotationsMetadata);
		warnings.addAll(iBuilder.process());
		// Must be captured before the callback step below, since getMethodInfo searches these
		// members.
		interceptorInheritanceInvolvedMembersInfo = iBuilder.getInheritanceInvolvedClassMembersInfo();

		processCallBacksAndAroundInvokes(getInterceptorImpl(), interceptorElement, warnings);
	}

	/**
	 * Applies the around-invoke and lifecycle callback methods declared in the XML for the interceptor
	 * on top of those taken from the annotations.
	 *
	 * @param interceptor
	 * @param interceptorElement
	 * @param warnings
	 * @throws ModelException
	 */
	private void processCallBacksAndAroundInvokes(InterceptorImpl interceptor, Element interceptorElement, List warnings) throws ModelException {
		if (BeanCommonBuilder.locInterceptorsMetadataXML.beDebug()) {
			String parent = (getParentElement() != null) ? getParentElement().getModelElementIdentity().getElementUniqueName() : null;
			BeanCommonBuilder.locInterceptorsMetadataXML.logT(Severity.DEBUG, "InterceptorBuilder" + hashCode() + ".processCallBacksAndAroundInvokes(), Parent: " + parent + ", MetadataComplete: " + metadataComplete);
		}
		// The around-invoke element uses the child tags class and method-name, while the four
		// lifecycle kinds use lifecycle-callback-class and lifecycle-callback-method.
		processInterceptorMethod(interceptor, interceptorElement, "around-invoke", "class", "method-name", InterceptorType.AROUNDINVOKE, warnings);
		processInterceptorMethod(interceptor, interceptorElement, "post-construct", "lifecycle-callback-class", "lifecycle-callback-method", InterceptorType.POSTCONSTRUCT, warnings);
		processInterceptorMethod(interceptor, interceptorElement, "pre-destroy", "lifecycle-callback-class", "lifecycle-callback-method", InterceptorType.PREDESTROY, warnings);
		processInterceptorMethod(interceptor, interceptorElement, "post-activate", "lifecycle-callback-class", "lifecycle-callback-method", InterceptorType.POSTACTIVATE, warnings);
		processInterceptorMethod(interceptor, interceptorElement, "pre-passivate", "lifecycle-callback-class", "lifecycle-callback-method", InterceptorType.PREPASSIVATE, warnings);
	}

	/**
	 * Example: with metadataComplete false and two post-construct elements, the first iteration
	 * clears POSTCONSTRUCT on every chain link, then both methods are resolved and attached; with
	 * no such element the annotated POSTCONSTRUCT methods stay untouched.
	 */
	private void processInterceptorMethod(InterceptorImpl interceptor, Element interceptorElement, String interceptorTagName, String interceptorClassTagName, String interceptorMethodTagName, InterceptorType intType, List warnings) throws ModelException {
		Iterator interceptorMethodsFromConcreteType = XmlUtils.getChildrenByTagName(interceptorElement, interceptorTagName);
		//with complete metadata the annotated methods of this type are dropped even if the XML declares none
		if (metadataComplete) {
			clearCallbacksFromConreteType(interceptor, intType);
		}
		//otherwise they are dropped only when the XML declares methods of this type
		boolean isClear = false;
		while (interceptorMethodsFromConcreteType.hasNext()) {
			// isClear limits the clearing to the first element, so a later element does not wipe
			// methods attached for earlier ones; with complete metadata the chain was already
			// cleared above.
			if (!isClear && !metadataComplete) {
				clearCallbacksFromConreteType(interceptor, intType);
				isClear = true;
			}
			Element interceptorMethodElement = (Element) interceptorMethodsFromConcreteType.next();
			// The class child is optional; when its text is null the interceptor's own class name
			// is used instead.
			String classOfInterceptorMethod = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(interceptorMethodElement, interceptorClassTagName));
			if (classOfInterceptorMethod == null) {
				classOfInterceptorMethod = getInterceptorImpl().getClassName();
			}
			MethodInfo interceptorMethodInfo = getMethodInfo(interceptorMethodElement, interceptorMethodTagName);
			String interceptorMethodClassName = null;
			if (interceptorMethodInfo != null) {
				// The declaring class comes from the resolved method's owner, not from the XML
				// class child, and it decides which chain link receives the method.
				interceptorMethodClassName = interceptorMethodInfo.getOwner().getName();
				MethodImpl intMethodModel = createModelMethod(interceptorMethodInfo);
				attachInterceptorMethod(interceptor, intMethodModel, intType, interceptorMethodClassName, warnings);
			}
			if (BeanCommonBuilder.locInterceptorsMetadataXML.beDebug()) {
				BeanCommonBuilder.locInterceptorsMetadataXML.logT(Severity.DEBUG, "InterceptorBuilder" + hashCode() + ".processInterceptorMethod()" + ", InterceptorTagName: " + interceptorTagName + ", InterceptorClassTagName: " + interceptorClassTagName + ", InterceptorMethodTagName: " + interceptorMethodTagName + ", InterceptorType: " + intType + ", ClassOfInterceptorMethod: " + classOfInterceptorMethod + ", InterceptorMethodClassName: " + interceptorMethodClassName);
			}
		}
	}

	/**
	 * @param interceptor the interception chain searched for the declaring class of the method
	 * @param intType the interceptor type being processed
	 */
	private void attachInterceptorMethod(InterceptorImpl interceptor, MethodImpl aroundInvokeMethod, InterceptorType intType, String interceptorMethodTargetClassName, List warnings) throws ModelException {
		// Walks from the concrete interceptor up through getSuperInterceptor. Example: interceptor
		// B extends A and the method is declared in A; B's class name differs, A's matches, so the
		// method is set on A and the loop stops.
		boolean set = false;
		InterceptorImpl current = interceptor;
		while (current != null) {
			String className = current.getClassName();
			if (interceptorMethodTargetClassName.equals(className)) {
				current.setMethod(intType, aroundInvokeMethod);
				set = true;
				break;
			}
			current = (InterceptorImpl) current.getSuperInterceptor();
		}
		// Reached when no link in the chain has the declaring class's name; the build fails rather
		// than dropping the method.
		if (!set) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004041", "Interceptor method {0} with type {1} has declaring class {2} but cannot be found in the interceptor {3}. May be this class is not provided in the application archive file.", new Object[] {aroundInvokeMethod, intType, interceptorMethodTargetClassName, interceptor.getModelElementIdentity()}));
		}
	}

	/**
	 * @param interceptor the interception chain in which should be remove interceptor methods for the given intType
	 * @param intType the interceptor type being processed
	 */
	private void clearCallbacksFromConreteType(InterceptorImpl interceptor, InterceptorType intType) {
		// Clears this kind on every link, including superclass interceptors, so an inherited
		// annotated callback does not survive an XML override.
		InterceptorImpl current = interceptor;
		while (current != null) {
			current.setMethod(intType, null);
			current = (InterceptorImpl) current.getSuperInterceptor();
		}
	}

	/**
	 * Matches by name only against all methods in the interceptor's hierarchy. Parameters are not
	 * compared, so with an overloaded name the map's iteration order picks the result. A name with
	 * no match raises ModelException, so null is never returned.
	 */
	private MethodInfo getMethodInfo(Element interceptorMethodElement, String interceptorMethodTagName) throws ModelException {
		MethodInfo result = null;
		String methodName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(interceptorMethodElement, interceptorMethodTagName));
		Map methodInfosById = getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
		Set methodIDs = methodInfosById.keySet();
		for (Object methodID1 : methodIDs) {
			MethodIdentifier methodId = (MethodIdentifier) methodID1;
			MethodInfo annMethod = (MethodInfo) methodInfosById.get(methodId);
			if (annMethod.getName().equals(methodName)) {
				result = annMethod;
				break;
			}
		}
		if (result == null) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004042", "Interceptor method '{0}' cannot be found in the {1} interceptor class.", new Object[] {methodName, getInterceptorImpl().getModelElementIdentity()}));
		}
		return result;
	}

	private MethodImpl createModelMethod(MethodInfo interceptorMethod) throws ModelException {
		String methodName = interceptorMethod.getName();
		List params = Arrays.asList(interceptorMethod.getCanonicalParameters());
		// The identity combines the method name with its canonical parameter list; for example,
		// name log and parameters [javax.interceptor.InvocationContext] give the pieces log and
		// the list's toString. The identity is marked as coming from XML.
		String interceptorMethodIdentityString = ModelElementImpl.getSingleStringIdentifier(new String[] {methodName, ((params == null) ? "WITHOUT_PARAMETERS" : params.toString())});
		ModelElementIdentity methodIdentity = new WrappedIdentity(interceptorMethodIdentityString, MetadataSourceType.xml);
		MethodImpl interceptorMethodModel = new MethodImpl(methodIdentity);
		interceptorMethodModel.setMethodName(methodName);
		interceptorMethodModel.setParams(params);
		return interceptorMethodModel;
	}

	public InheritanceInvolvedClassMembersInfo getInheritanceInvolvedClassMembersInfo() {
		return interceptorInheritanceInvolvedMembersInfo;
	}
}
