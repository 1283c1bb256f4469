/*
 * Builds the model element for one @EJB reference annotation. The constructor creates an
 * AnnotatedEJBRefImpl under the parent JNDI references element. process() first fills the
 * attributes common to all JNDI references through the superclass, then checks the mapped name and
 * records the beanName attribute. Problems that do not stop the build are returned as warning
 * strings, not thrown.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * @EJB(...) annotation and related metadata builder. Represents the whole
 * annotation metadata for one @EJB(...) annotation
 */
public class AnnotatedEJBRefBuilder extends JNDIEnvRefBuilder {

	AnnotatedEJBRefBuilder(ModelElement parent, AnnotationRecord ejbRefAnnotation, JNDIRefIdentifiers jndiRefIdentifiers) {
		// The parent is cast to JNDIRefs, so a parent of any other type fails here with a
		// ClassCastException.
		super(ejbRefAnnotation, new AnnotatedEJBRefImpl((JNDIRefs)parent,jndiRefIdentifiers),jndiRefIdentifiers);
	}

	public AnnotatedEJBRefImpl getAnnotatedEJBRef() {
		return (AnnotatedEJBRefImpl) getBuiltModelElement();
	}

	/**
	 * @see ModelElementBuilder#process()
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		// process common attributes for JNDI references
		warnings.addAll(super.process());
		if (getAnnotatedEJBRef().hasMappedName()) {
			try {
				// A mapped name that fails the EJB scheme check only adds a warning and the build
				// goes on. A MissingOptionalDataException from the check is ignored, since there
				// is then nothing to validate.
				if (!EJBSchemeUtils.checkCorrectEJBScheme(getAnnotatedEJBRef().getMappedName(),getAnnotatedEJBRef())) {
					warnings.add("Mapped name specified for annotated EJB reference"+getAnnotatedEJBRef().getModelElementIdentity()+" is not in an EJB Scheme format and will be skipped.");
				}
			}catch (MissingOptionalDataException e) {
				// Nothing to do here, nothing to check/format
			}
		}
		// Returns null when beanName is absent or left at its default, so the referencing bean
		// name is then set to null.
		String beanName = AnnotationUtils.getAnnotationStringAttribute(getRelatedAnnotation(),"beanName");
		getAnnotatedEJBRef().setReferencingBeanName(beanName);
		return warnings;
	}
	
}
