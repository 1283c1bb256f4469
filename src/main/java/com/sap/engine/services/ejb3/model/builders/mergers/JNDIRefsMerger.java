/*
 * Merges all JNDI reference kinds of a component by creating one specialised merger per kind, each
 * given the XML holder and the matching annotated collection. Their warning lists are concatenated
 * in a fixed order, and SCA references are appended at the end without any matching.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

public class JNDIRefsMerger extends ModelElementMerger {

	public JNDIRefsMerger(JNDIRefsImpl _xmlModelElement, JNDIRefsImpl _annotationModelElement) {
		super(_xmlModelElement, _annotationModelElement);
	}

	JNDIRefsImpl getXMLJNDIRefsImpl() {
		return (JNDIRefsImpl) getXMLModelElementImpl();
	}
	
	JNDIRefsImpl getAnnotationJNDIRefsImpl() {
		return (JNDIRefsImpl) getAnnotationModelElementImpl();
	}
	
	JNDIRefsImpl getMergedJNDIRefsImpl() {
		return (JNDIRefsImpl) getMergeResult();
	}

	/**
	 * The mergers run one after another and no ModelException is caught, so a failure in one kind
	 * propagates and the kinds after it are not merged.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		
		warnings.addAll(new EnvEntriesMerger(
				getXMLJNDIRefsImpl().getEnvEntriesHolder(),
				getAnnotationJNDIRefsImpl().getEnvEntries()
				).process());
		warnings.addAll(new ResourceEnvRefsMerger(
				getXMLJNDIRefsImpl().getResourceEnvRefsHolder(),
				getAnnotationJNDIRefsImpl().getResourceEnvRefs()
				).process());
		warnings.addAll(new ResourceRefsMerger(
				getXMLJNDIRefsImpl().getResourceRefsHolder(),
				getAnnotationJNDIRefsImpl().getResourceRefs()
				).process());
		
		warnings.addAll(new MessageDestinationRefsMerger(
				getXMLJNDIRefsImpl().getMessageDestinationRefsHolder(),
				getAnnotationJNDIRefsImpl().getMessageDestinationRefs()
				).process());
		
		warnings.addAll(new ServiceRefsMerger(
				getXMLJNDIRefsImpl().getServiceRefsHolder(),
				getAnnotationJNDIRefsImpl().getServiceRefs()
				).process());
		
		warnings.addAll(new PersistenceContextRefsMerger(
				getXMLJNDIRefsImpl().getPersistenceContextRefsHolder(),
				getAnnotationJNDIRefsImpl().getPersistenceContextRefs()
				).process());

		warnings.addAll(new PersistenceUnitRefsMerger(
				getXMLJNDIRefsImpl().getPersistenceUnitRefsHolder(),
				getAnnotationJNDIRefsImpl().getPersistenceUnitRefs()
				).process());
		
		// EJB refs need six collections: XML local, remote and annotated holders, and the
		// annotated local, remote and generic refs, so a generic annotated ref can be matched
		// against all three XML holders.
		warnings.addAll(new EJBRefsMerger(
				getXMLJNDIRefsImpl().getEjbLocalRefsHolder(),
				getXMLJNDIRefsImpl().getEjbRefsHolder(),
				getXMLJNDIRefsImpl().getAnnotatedEJBRefsHolder(),
				getAnnotationJNDIRefsImpl().getEJBLocalRefs(),
				getAnnotationJNDIRefsImpl().getEJBRefs(),
				getAnnotationJNDIRefsImpl().getAnnotatedEJBRefs()
				).process());
		
		
		mergeSCARefs(warnings);
		
		return warnings;
	}

	/**
	 * No warnings are produced here, and duplicates are handled only as the holder's addAll
	 * handles them.
	 */
	private void mergeSCARefs(List warnings) {
		// the annotated sca-references are copied into the merged result as they are
		getMergedJNDIRefsImpl().getSCARefsHolder().addAll(getAnnotationJNDIRefsImpl().getSCARefsHolder());
	}
}
