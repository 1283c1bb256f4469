/*
 * Builds the JNDI reference part of a bean model from annotation records, reading class-level
 * annotations from a ClassInfo and member-level ones from an InheritanceInvolvedClassMembersInfo
 * index. process runs a fixed series of per-kind passes. Each pass creates a specialised builder
 * for one annotation record, appends that builder's warnings to one shared list, and stores the
 * built reference in the matching holder of the JNDIRefsImpl. Around the stores, a pass points the
 * holder's warning storage at the shared list and sets it back to null when the pass finishes. The
 * collected warnings are returned to the caller.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.EnvEntry;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MessageDestinationRef;
import com.sap.engine.services.ejb3.model.ResourceEnvRef;
import com.sap.engine.services.ejb3.model.ResourceRef;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MemberIdentifier;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceContextRefImpl;
import com.sap.engine.services.ejb3.model.impl.PersistenceUnitRefImpl;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedMap;
import com.sap.engine.services.ejb3.model.impl.SCARefImpl;
import com.sap.engine.services.ejb3.model.impl.ServiceRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JNDIRefsBuilder extends ModelElementAnnotationBuilder {

	private ClassInfo beanClassInfo;
	/**
	 * Index of member-level annotations. It maps an annotation name to the set of
	 * MemberIdentifiers carrying it, and maps each MemberIdentifier to its own map from annotation
	 * name to AnnotationRecord.
	 */
	private InheritanceInvolvedClassMembersInfo beanInheritanceInvolvedMembersInfo;

	/**
	 * builtElement is handed to the superclass and later cast to JNDIRefsImpl by getJNDIRefsImpl,
	 * so it must be a JNDIRefsImpl or every pass fails with a ClassCastException.
	 */
	public JNDIRefsBuilder (
				JNDIRefs builtElement,
				ClassInfo _beanClassInfo,
				InheritanceInvolvedClassMembersInfo _beanInheritanceInvolvedMembersInfo
			) {

		super(builtElement);
		this.beanInheritanceInvolvedMembersInfo = _beanInheritanceInvolvedMembersInfo;
		this.beanClassInfo = _beanClassInfo;

	}

	/**
	 * Every pass goes through this cast to reach the typed holders (EJB refs, resource refs, env
	 * entries, persistence refs, service refs, SCA refs).
	 */
	JNDIRefsImpl getJNDIRefsImpl() {

		return (JNDIRefsImpl) this.getBuiltModelElement();
	}

	InheritanceInvolvedClassMembersInfo getInheritanceInvolvedClassMembersInfo() {

		return this.beanInheritanceInvolvedMembersInfo;
	}

	@Override
	public List process() throws ModelException {
		List warnings =  new ArrayList();
		// @EJB on members
		processEJBRefs(warnings);
		// @EJB and @EJBs on class
		processEJBsAnnotation(warnings);
		// @Resources
		processResourcesAnnotation(warnings);
		// resource refs and env entries
		processResourceRefs(warnings);
		// Persistence ctx refs
		processPersistenceContextRefs(warnings);
		// Persistence ctx PersistenceContexts refs
		processPersistenceContextsRefs(warnings);
		// Persistence unit refs
		processPersistenceUnitRefs(warnings);
		// Persistence unit PersistenceUnitRefs
		processPersistenceUnitsRefs(warnings);
		// WebServiceRef
		processWebServiceRef(warnings);
		// WebServiceRefs
		processWebServiceRefsAnnotation(warnings);
		// SCA refs
		processSCARefs(warnings);
		return warnings;
	}

	private void processSCARefs(List warnings)  throws ModelException {
		Set annotatedMemberIDsAsSCARefs =
				(Set) this.getInheritanceInvolvedClassMembersInfo().getMembersByAnnotationName().get("org.osoa.sca.annotations.Reference");
		if (  annotatedMemberIDsAsSCARefs != null) {
			Iterator annotatedMemberIDsAsSCARefsIterator = annotatedMemberIDsAsSCARefs.iterator();
			// Set before the loop so that the holder's add calls report into the same list that
			// the builders' warnings are appended to.
			this.getJNDIRefsImpl().getSCARefsHolder().setWarningStorage(warnings);
			while (annotatedMemberIDsAsSCARefsIterator.hasNext()) {
				MemberIdentifier memberID = (MemberIdentifier) annotatedMemberIDsAsSCARefsIterator.next();
				// Looked up again through the member index, because the name-keyed set only yields
				// identifiers and not the annotation records themselves.
				Map memberAnnotations =
					(Map) this.getInheritanceInvolvedClassMembersInfo().getMembersAnnotations().get(memberID);

				AnnotationRecord scaRefAnnotation =
					(AnnotationRecord) memberAnnotations.get("org.osoa.sca.annotations.Reference");
				SCARefBuilder scaRefBuilder = new SCARefBuilder(
									getJNDIRefsImpl(),
									scaRefAnnotation,
									JNDIEnvRefBuilder.getJNDIRefIdentifiers(scaRefAnnotation, "name", "type")
								);

				warnings.addAll(scaRefBuilder.process());
				SCARefImpl scaRef = scaRefBuilder.getSCARefImpl();

				this.getJNDIRefsImpl().getSCARefsHolder().add(scaRef);				
			}
			// Cleared after the loop so that later adds outside this pass do not write into this
			// list.
			this.getJNDIRefsImpl().getSCARefsHolder().setWarningStorage(null);
		}
	}

	private void processEJBsAnnotation(List warnings) throws ModelException{
		AnnotationRecord singleEJBAnnot = this.beanClassInfo.getAnnotation("javax.ejb.EJB");
		this.getJNDIRefsImpl().getAnnotatedEJBRefsHolder().setWarningStorage(warnings);
		try {
			if ( singleEJBAnnot != null) processSingleEJBAnnot(singleEJBAnnot,  warnings);

			AnnotationRecord ejbsAnnot = this.beanClassInfo.getAnnotation("javax.ejb.EJBs");
			if (ejbsAnnot == null ) return;

			AnnotationRecord.NamedMember ejbsRefsMember = ejbsAnnot.getMember("value");
			if (ejbsRefsMember == null) return;

			// Each array element wraps a nested @EJB, and getAnnotationValue unwraps it into a
			// record of the same shape as a directly placed @EJB.
			AnnotationRecord.Member[] ejbRefs = ejbsRefsMember.getMemberArrayValue();
			if ( ejbRefs == null) return;

			for (int i = 0; i < ejbRefs.length; i ++) {
				processSingleEJBAnnot(ejbRefs[i].getAnnotationValue(), warnings);
			}
		}
		finally {
			this.getJNDIRefsImpl().getAnnotatedEJBRefsHolder().setWarningStorage(null);
		}
	}

	private void processSingleEJBAnnot(AnnotationRecord ejbAnnotRecord, List warnings) throws  ModelException{
		AnnotatedEJBRefBuilder ejbRefBuilder = new AnnotatedEJBRefBuilder(
							getJNDIRefsImpl(),
							ejbAnnotRecord,
							JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbAnnotRecord, "name", "beanInterface")
						);
		warnings.addAll(ejbRefBuilder.process());
		AnnotatedEJBRefImpl ejbRef = ejbRefBuilder.getAnnotatedEJBRef();

		this.getJNDIRefsImpl().getAnnotatedEJBRefsHolder().add(ejbRef);

	}	

	private void processEJBRefs(List warnings)  throws ModelException {
		Set annotatedMemberIDsAsEJBRefs =
			(Set) this.getInheritanceInvolvedClassMembersInfo().getMembersByAnnotationName().get("javax.ejb.EJB");
		if (  annotatedMemberIDsAsEJBRefs != null) {
			Iterator annotatedMemberIDsAsEJBRefsIterator = annotatedMemberIDsAsEJBRefs.iterator();
			this.getJNDIRefsImpl().getAnnotatedEJBRefsHolder().setWarningStorage(warnings);
			while (annotatedMemberIDsAsEJBRefsIterator.hasNext()) {
				MemberIdentifier memberID = (MemberIdentifier) annotatedMemberIDsAsEJBRefsIterator.next();
				Map memberAnnotations =
					(Map) this.getInheritanceInvolvedClassMembersInfo().getMembersAnnotations().get(memberID);

				AnnotationRecord ejbRefAnnotation =
					(AnnotationRecord) memberAnnotations.get("javax.ejb.EJB");
				AnnotatedEJBRefBuilder ejbRefBuilder = new AnnotatedEJBRefBuilder(
									getJNDIRefsImpl(),
									ejbRefAnnotation,
									JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbRefAnnotation, "name", "beanInterface")
								);
				warnings.addAll(ejbRefBuilder.process());
				AnnotatedEJBRefImpl ejbRef = ejbRefBuilder.getAnnotatedEJBRef();

				this.getJNDIRefsImpl().getAnnotatedEJBRefsHolder().add(ejbRef);

			}
			this.getJNDIRefsImpl().getAnnotatedEJBRefsHolder().setWarningStorage(null);
		}
	}

	private void processResourcesAnnotation(List warnings) throws ModelException{
		AnnotationRecord resourcesAnnot = this.beanClassInfo.getAnnotation("javax.annotation.Resources");
		if (resourcesAnnot == null ) return;

		AnnotationRecord.NamedMember resourcesMember =  resourcesAnnot.getMember("value");
		if (resourcesMember == null) return;
	
		AnnotationRecord.Member[] ejbResourceRefs = resourcesMember.getMemberArrayValue();
		if ( ejbResourceRefs == null) return;

		for (int i =0; i < ejbResourceRefs.length; i++) {
			AnnotationRecord ejbResourceAnnotation = ejbResourceRefs[i].getAnnotationValue();
			processSingleResourceAnn(ejbResourceAnnotation,  warnings);

		}

	}
	private void processResourceRefs(List warnings) throws ModelException{
// ANN from class-level
		AnnotationRecord classLevelAnnotation =
				this.beanClassInfo.getAnnotation("javax.annotation.Resource");
		if ( classLevelAnnotation != null) {
			this.getJNDIRefsImpl().getResourceRefsHolder().setWarningStorage(warnings);
			processSingleResourceAnn(classLevelAnnotation,  warnings);
			this.getJNDIRefsImpl().getResourceRefsHolder().setWarningStorage(null);
		}

		Set annotatedMemberIDsAsResources =
			(Set) this.getInheritanceInvolvedClassMembersInfo().getMembersByAnnotationName().get("javax.annotation.Resource");
		if (  annotatedMemberIDsAsResources!= null) {
			Iterator annotatedMemberIDsAsResourcesIterator = annotatedMemberIDsAsResources.iterator();
			this.getJNDIRefsImpl().getResourceRefsHolder().setWarningStorage(warnings);
			while (annotatedMemberIDsAsResourcesIterator.hasNext()) {
				MemberIdentifier memberID = (MemberIdentifier) annotatedMemberIDsAsResourcesIterator.next();
				Map memberAnnotations =
					(Map) this.getInheritanceInvolvedClassMembersInfo().getMembersAnnotations().get(memberID);

				AnnotationRecord ejbResourceAnnotation =
					(AnnotationRecord) memberAnnotations.get("javax.annotation.Resource");
				processSingleResourceAnn(ejbResourceAnnotation, warnings);
			}

			this.getJNDIRefsImpl().getResourceRefsHolder().setWarningStorage(null);
		}
	}

	/**
	 * A factory picks the builder from the record, with identifiers from "name" and "type". The
	 * kind of the built JNDIEnvRefImpl then selects the holder: env entries, resource refs,
	 * message destination refs or resource env refs.
	 */
	private void processSingleResourceAnn(AnnotationRecord ejbResourceAnnotation, List warnings) throws ModelException{
		JNDIEnvRefBuilder jndiEnvRefBuilder =
				JNDIResourceRefBuilderFactory.createJNDIResourceRefBuilder(
						getJNDIRefsImpl(),
						ejbResourceAnnotation,
						JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbResourceAnnotation, "name", "type")
				);
		warnings.addAll(jndiEnvRefBuilder.process());
		JNDIEnvRefImpl jndiRef = jndiEnvRefBuilder.getJNDIEnvRefImpl();
		ReplaceableHashedMap refsHolder = null;
		// The else-if chain takes the first matching type, so an object implementing several of
		// these interfaces lands only in the earliest holder tested here.
		if ( jndiRef instanceof EnvEntry) {
			refsHolder = this.getJNDIRefsImpl().getEnvEntriesHolder();
		}
		else

		if ( jndiRef instanceof ResourceRef) {
			refsHolder = this.getJNDIRefsImpl().getResourceRefsHolder();

		}
		else

		if (jndiRef instanceof MessageDestinationRef) {
			refsHolder = this.getJNDIRefsImpl().getMessageDestinationRefsHolder();			

		}
		else

		if (jndiRef instanceof ResourceEnvRef) {
			refsHolder = this.getJNDIRefsImpl().getResourceEnvRefsHolder();
		}

		// A reference of none of the four kinds leaves refsHolder null and is not stored anywhere,
		// although its builder's warnings were already added.
		if ( refsHolder != null) {
			refsHolder.setWarningStorage(warnings);
			// Keyed by reference name, so two @Resource annotations resolving to the same name
			// target the same key in the holder, with the warning storage set for that one put.
			refsHolder.put(jndiRef.getRefName(), jndiRef);
			refsHolder.setWarningStorage(null);
		}

	}

	private void processPersistenceContextsRefs(List warnings) throws ModelException {
		boolean warningStorageIsSet = false;
		AnnotationRecord perCtxsAnn = this.beanClassInfo.getAnnotation("javax.persistence.PersistenceContexts");
		if (perCtxsAnn != null) {
			this.getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(warnings);
			// Reads the "value" member's array directly, so the annotation is expected to carry
			// that member whenever it is present.
			AnnotationRecord.Member[] perCtxRefsAnn = perCtxsAnn.getMember("value").getMemberArrayValue();
			for( int i = 0; i < perCtxRefsAnn.length; i++) {
				AnnotationRecord perCtxRefAnn = perCtxRefsAnn[i].getAnnotationValue();
				PersistenceContextRefImpl perCtxRef = processPersistenceContextRefAnn(perCtxRefAnn,  warnings);
				this.getJNDIRefsImpl().getPersistenceContextRefsHolder().put(perCtxRef.getRefName(), perCtxRef);
			}
			this.getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(null);
		}
	}

	/**
	 * The flag makes the warning storage be set at most once, whether the class annotation,
	 * annotated members or both are present, and be cleared only if it was set. With neither
	 * present, the holder is not touched.
	 */
	private void processPersistenceContextRefs(List warnings) throws ModelException {
// ANN from class-level
		boolean warningStorageIsSet = false;
		AnnotationRecord classLevelAnnotation = 
				this.beanClassInfo.getAnnotation("javax.persistence.PersistenceContext");
		if ( classLevelAnnotation != null) {
			this.getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(warnings);
			warningStorageIsSet = true;
			PersistenceContextRefImpl perCtxRef = processPersistenceContextRefAnn(classLevelAnnotation,  warnings);
			this.getJNDIRefsImpl().getPersistenceContextRefsHolder().put(perCtxRef.getRefName(), perCtxRef);
		}

		Set<MemberIdentifier> annotatedMembers =
			(Set<MemberIdentifier>) this.getInheritanceInvolvedClassMembersInfo().getMembersByAnnotationName().get("javax.persistence.PersistenceContext");

		if (  annotatedMembers!= null) {
			if (!warningStorageIsSet) {
				this.getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(warnings);
				warningStorageIsSet = true;
			}
			for (MemberIdentifier memberID : annotatedMembers) {
				Map<MemberIdentifier, AnnotationRecord> memberAnnotations =
					(Map<MemberIdentifier, AnnotationRecord>) this.getInheritanceInvolvedClassMembersInfo().getMembersAnnotations().get(memberID);

				AnnotationRecord perCtxRefAnnotation =
					memberAnnotations.get("javax.persistence.PersistenceContext");
				// Each member's record goes through the same helper as the class-level one, so
				// both produce identical reference objects.
				PersistenceContextRefImpl perCtxRef = processPersistenceContextRefAnn(perCtxRefAnnotation, warnings);
				this.getJNDIRefsImpl().getPersistenceContextRefsHolder().put(perCtxRef.getRefName(), perCtxRef);
			}
		}
		if ( warningStorageIsSet) {

			this.getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(null);
		}
	}

	/**
	 * Persistence context refs are identified by the "name" member only, unlike EJB and resource
	 * refs, which also pass a type member. The caller stores the returned ref, so this helper
	 * never touches a holder.
	 */
	private PersistenceContextRefImpl processPersistenceContextRefAnn(AnnotationRecord annotation, List<String> warnings)   throws ModelException{
		JNDIRefIdentifiers refId = new JNDIRefIdentifiers(annotation, "name");
		PeristenceContextRefBuilder perCtxRefBuilder = new PeristenceContextRefBuilder(
														annotation,
														this.getJNDIRefsImpl(),
														refId
						);
		warnings.addAll(perCtxRefBuilder.process());
		return perCtxRefBuilder.getPersistenceContextRef();
	}

	private void processPersistenceUnitsRefs(List warnings)  throws ModelException {
		boolean warningStorageIsSet = false;
		AnnotationRecord perUnitsAnn = this.beanClassInfo.getAnnotation("javax.persistence.PersistenceUnits");
		if (perUnitsAnn != null) {
			this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(warnings);
			AnnotationRecord.Member[] perUnitRefsAnn = perUnitsAnn.getMember("value").getMemberArrayValue();
			for( int i = 0; i < perUnitRefsAnn.length; i++) {
				AnnotationRecord perUnitRefAnn = perUnitRefsAnn[i].getAnnotationValue();
				PersistenceUnitRefImpl perUnitRef = processPersistenceUnitRefAnn(perUnitRefAnn,  warnings);
				this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().put(perUnitRef.getRefName(), perUnitRef);
			}
			this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(null);
		}
	}

	/**
	 * Builds a PersistenceUnitRefImpl keyed only by the "name" member, collects its warnings and
	 * returns it without storing it.
	 */
	private PersistenceUnitRefImpl processPersistenceUnitRefAnn(AnnotationRecord annotation, List<String> warnings) throws ModelException {
		JNDIRefIdentifiers refId = new JNDIRefIdentifiers(annotation, "name");
		PeristenceUnitRefBuilder perUnitRefBuilder = new PeristenceUnitRefBuilder(
														annotation,
														this.getJNDIRefsImpl(),
														refId
						);
		warnings.addAll(perUnitRefBuilder.process());
		return perUnitRefBuilder.getPersistenceUnitRef();
	}


	private void processPersistenceUnitRefs(List warnings) throws ModelException {
// ANN from class-level
		boolean warningStorageIsSet = false;
		AnnotationRecord classLevelAnnotation = this.beanClassInfo.getAnnotation("javax.persistence.PersistenceUnit");
		if ( classLevelAnnotation != null) {
			this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(warnings);
			warningStorageIsSet = true;
			PersistenceUnitRefImpl perUnitRef = processPersistenceUnitRefAnn(classLevelAnnotation,  warnings);
			this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().put(perUnitRef.getRefName(), perUnitRef);
		}

		Set<MemberIdentifier> annotatedMembers =
			(Set<MemberIdentifier>) this.getInheritanceInvolvedClassMembersInfo().getMembersByAnnotationName().get("javax.persistence.PersistenceUnit");

		if (  annotatedMembers!= null) {
			if (!warningStorageIsSet) {
				this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(warnings);
				warningStorageIsSet = true;
			}
			for (MemberIdentifier memberID : annotatedMembers) {
				Map<MemberIdentifier, AnnotationRecord> memberAnnotations =
					(Map<MemberIdentifier, AnnotationRecord>) this.getInheritanceInvolvedClassMembersInfo().getMembersAnnotations().get(memberID);

				AnnotationRecord perUnitRefAnnotation =
					memberAnnotations.get("javax.persistence.PersistenceUnit");
				PersistenceUnitRefImpl perUnitRef = processPersistenceUnitRefAnn(perUnitRefAnnotation, warnings);
				this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().put(perUnitRef.getRefName(), perUnitRef);
			}
		}		
		if ( warningStorageIsSet) {

			this.getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(null);
		}
	}

	private void processWebServiceRef(List warnings) throws ModelException {
// ANN from class-level
		AnnotationRecord classLevelAnnotation = this.beanClassInfo.getAnnotation("javax.xml.ws.WebServiceRef");
		if ( classLevelAnnotation != null) {
			this.getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(warnings);
			ServiceRefImpl serviceRef = processSingleServiceRef(classLevelAnnotation, warnings);
			this.getJNDIRefsImpl().getServiceRefsHolder().put(serviceRef.getRefName(), serviceRef);
		}

		Set<MemberIdentifier> annotatedMembers =
			(Set<MemberIdentifier>) this.getInheritanceInvolvedClassMembersInfo().getMembersByAnnotationName().get("javax.xml.ws.WebServiceRef");

		if (  annotatedMembers != null) {
			this.getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(warnings);
			for ( MemberIdentifier memberID : annotatedMembers) {
				Map<MemberIdentifier, AnnotationRecord> memberAnnotations =
					(Map<MemberIdentifier, AnnotationRecord>) this.getInheritanceInvolvedClassMembersInfo().getMembersAnnotations().get(memberID);

				AnnotationRecord serviceRefAnnotation = 
					memberAnnotations.get("javax.xml.ws.WebServiceRef");
				ServiceRefImpl serviceRef =  processSingleServiceRef(serviceRefAnnotation, warnings);
				this.getJNDIRefsImpl().getServiceRefsHolder().put(serviceRef.getRefName(), serviceRef);
			}
		}
		this.getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(null);

	}

	/**
	 * Builds a ServiceRefImpl using "name" and "type" as identifiers and appends the builder's
	 * warnings. The caller decides where to store it.
	 */
	private ServiceRefImpl processSingleServiceRef(AnnotationRecord serviceRefAnnotation, List warnings)   throws ModelException {
		JNDIRefIdentifiers id = JNDIEnvRefBuilder.getJNDIRefIdentifiers(serviceRefAnnotation, "name", "type");
		ServiceRefBuilder serviceRefBuilder = new ServiceRefBuilder(serviceRefAnnotation, this.getJNDIRefsImpl(), id);
		warnings.addAll(serviceRefBuilder.process());
		return serviceRefBuilder.getServiceRefImpl();
	}

	private void processWebServiceRefsAnnotation(List warnings) throws ModelException {
		boolean warningStorageIsSet = false;
		AnnotationRecord serviceRefsAnn = this.beanClassInfo.getAnnotation("javax.xml.ws.WebServiceRefs");
		if (serviceRefsAnn != null) {
			this.getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(warnings);
			AnnotationRecord.Member[] serviceRefs = serviceRefsAnn.getMember("value").getMemberArrayValue();
			for( int i = 0; i < serviceRefs.length; i++) {
				AnnotationRecord serviceRefAnn =  serviceRefs[i].getAnnotationValue();
				ServiceRefImpl serviceRef = processSingleServiceRef(serviceRefAnn,  warnings);
				this.getJNDIRefsImpl().getServiceRefsHolder().put(serviceRef.getRefName(), serviceRef);
			}
			this.getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(null);
		}
	}
}
