/*
 * Builds a BeanMethodImpl from an XML method element. The inherited step reads the description,
 * then a MethodBuilder parses the name and params, and the result is set on the bean method with
 * its identity wrapped into the bean method's identity. When params are absent and the builder was
 * told they are mandatory, they are resolved from the bean class hierarchy in the annotations
 * metadata. The second constructor sets no model element, so a subclass must call setModelElement
 * before process runs.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class BeanMethodBuilder extends BrieflyDescribedBuilder {

	/**
	 * When true, a method with no method-params is resolved against the bean class instead of
	 * being kept without params.
	 */
	private boolean areMethodParamsMandatory = false;

	public BeanMethodBuilder(Element _xmlElement,
			ModelElement _parentElement, Bean _bean, boolean _areMethodParamsMandatory) {
		super(_xmlElement, _parentElement);
		BeanMethodImpl bm = new BeanMethodImpl(getParentElement(), _bean);
		setModelElement(bm);
		areMethodParamsMandatory = _areMethodParamsMandatory;
	}

	BeanMethodBuilder(Element _xmlElement, ModelElement _parentElement, boolean _areMethodParamsMandatory) {
		super(_xmlElement, _parentElement);
		areMethodParamsMandatory = _areMethodParamsMandatory;
	}

	BeanMethodImpl getBeanMethod() {
		return (BeanMethodImpl) getBuiltModelElement();
	}

	@Override
	protected void importMetadataFromEJBJarXml(Element beanMethod, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(beanMethod, warnings);

		MethodBuilder methodBuilder = new MethodBuilder(beanMethod);
		methodBuilder.process();

		MethodImpl method = methodBuilder.getMethod();

        // Params are looked up only when the XML gave none and the caller requires them; otherwise
        // the parsed method is used as is.
        if(method.getMethodParams() == null && areMethodParamsMandatory) {
            method = buidMethodParams(method.getMethodName(), warnings);
        }

        getBeanMethod().setMethod(method);
		// The bean method's identity wraps the method's identity, so it must be added after the
		// final method, parsed or resolved, is chosen.
		getBeanMethod().getLowLevelModelElementIdentityImpl().addWrappedIdentity(method.getModelElementIdentity());
	}

    /**
     * Resolves a method by name from the class hierarchy. The only match is taken directly. Among
     * several overloads the one with no parameters wins and a warning is added. For example,
     * remove() and remove(boolean) yield remove(); remove(int) and remove(boolean) alone throw
     * 004034.
     */
    private MethodImpl buidMethodParams(String methodName, List warnings) throws ModelException {        
        String methodClassName = getMethodClassName();
        // Shared prefix for the success warning and, with "fails because" appended, for each error
        // message.
        String messagePrefix = "Remove method " + methodName + " of bean " + getBeanMethod().getBean() + " has no defined <method-params> tag in the ejb-jar.xml. Loading the bean class " + methodClassName + " and determining method params ";
        String errorMessagePrefix = messagePrefix + "fails because ";
        InheritanceInvolvedClassMembersInfo iicmi = this.getMethodClassInheritanceInvolvedClassMembersInfo(errorMessagePrefix);
        iicmi.processHierarchy(warnings);
        Map methods = iicmi.getAllMethodsInHierarchy();
        List<MethodInfo> removeMethodsList = new ArrayList<MethodInfo>(1);        
        // Every method in the hierarchy whose name matches is collected, whatever its signature;
        // the map keys serve only to reach the values.
        for(Iterator idsIter = methods.keySet().iterator(); idsIter.hasNext();) {
            Object methodID = idsIter.next();
            MethodInfo removeMethod = (MethodInfo)methods.get(methodID);
            if(removeMethod.getName().equals(methodName)) {
                removeMethodsList.add(removeMethod);
            }
        }

        if(removeMethodsList.size() == 0) {
            throw new ModelException(LoggingUtilities.createExceptionMessage(
                    "ASJ.ejb.004033",
                    "{0} there is no method with such name in that class.",
                    new Object[]{errorMessagePrefix}));
        }

        MethodInfo removeMethod = null;
        if(removeMethodsList.size() != 1) {
            MethodInfo removeMethodWithoutParams = null;
            // Takes the first match with zero parameters and stops, so list order decides between
            // duplicates.
            for(MethodInfo currRemoveMethod:removeMethodsList) {
                if(currRemoveMethod.getParameters().length == 0) {
                    removeMethodWithoutParams = currRemoveMethod;
                    break;
                }
            }
            if(removeMethodWithoutParams == null) {
                throw new ModelException(LoggingUtilities.createExceptionMessage(
                            "ASJ.ejb.004034",
                            "{0} there are more than one remove methods but there is not a remove method without params.",
                            new Object[]{errorMessagePrefix}));
            } else {
                removeMethod = removeMethodWithoutParams;
                warnings.add(messagePrefix + "succeeds. There are more than one remove methods and the one without params will be considered.");
            }
            
        } else {
            removeMethod = removeMethodsList.get(0);
        }

        // The chosen MethodInfo is turned into a MethodImpl by the annotation-side MethodBuilder,
        // and its warnings join the caller's list.
        com.sap.engine.services.ejb3.model.builders.annotation.MethodBuilder annotationMethodBuider = new com.sap.engine.services.ejb3.model.builders.annotation.MethodBuilder(this.getParentElement(), removeMethod);
        warnings.addAll(annotationMethodBuider.process());

        return annotationMethodBuider.getMethodImpl();
    }

    /**
     * Looks up the class named by getMethodClassName in the bean method's annotations metadata and
     * throws 004035 when it is absent. It is protected so subclasses can supply another hierarchy.
     */
    protected InheritanceInvolvedClassMembersInfo getMethodClassInheritanceInvolvedClassMembersInfo(String errorMessagePrefix) throws ModelException {
        String methodClassName = getMethodClassName();
        ClassInfo beanClass = getBeanMethod().getAnnotationsMetadata().getClass(methodClassName);
        if(beanClass == null) {
            throw new ModelException(LoggingUtilities.createExceptionMessage(
                    "ASJ.ejb.004035",
                    "{0} bean class cannot be found in the annotations metadata.",
                    new Object[]{errorMessagePrefix}));
        }

        return new InheritanceInvolvedClassMembersInfo(beanClass, getBeanMethod().getAnnotationsMetadata());
    }

    /**
     * Defaults to the bean class; BusinessMethodBuilder overrides this.
     */
    protected String getMethodClassName() {
        return getBeanMethod().getBean().getBeanClass();
    }
       
}
