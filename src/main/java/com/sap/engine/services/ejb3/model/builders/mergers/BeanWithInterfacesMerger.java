/*
 * Merges the deployment-descriptor and annotation views of a bean that has interfaces. process
 * first collects the warnings from the base bean merge, then merges interfaces,
 * security-role-refs, method permissions and the exclude list, in that order. Interfaces are
 * written into the XML bean, while role refs, permissions and exclude entries are added to the
 * merged bean. Per-item failures for role refs and permissions become warning strings, but a
 * bean-type mismatch between the two views throws ModelException and ends the merge.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.MethodPermissionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleRefImpl;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class BeanWithInterfacesMerger extends BeanMerger {

	public BeanWithInterfacesMerger(BeanImpl _xmlBeanImpl,
			BeanImpl _annotationBeanImpl) {
		super(_xmlBeanImpl, _annotationBeanImpl);
	}

	/**
	 * Warnings from the base merge come first in the returned list, followed by any from the steps
	 * below.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		mergeInterfaces(warnings);
		mergeSecurityRoleRefs(warnings);
		mergeMethodPermissions(warnings);
		mergeExcludeList(warnings);
		
		
		return warnings;
	}

	/**
	 * Each of these three accessors casts, so it throws ClassCastException if the stored element
	 * is not a BeanWithInterfacesImpl.
	 */
	BeanWithInterfacesImpl getXMLBeanImpl() {
		return (BeanWithInterfacesImpl) getXMLModelElementImpl();
	}

	BeanWithInterfacesImpl getAnnotationBeanImpl() {
		return (BeanWithInterfacesImpl) getAnnotationModelElementImpl();
	}

	BeanWithInterfacesImpl getMergedBean() {
		return (BeanWithInterfacesImpl) getMergeResult();
	}


  
	private void mergeExcludeList(List warnings) throws ModelException {
		// XML -> Exclude-List | Annotation-> Exclude-List
		Collection xmlExcludeSet = getXMLBeanImpl().getExcludeList();
		Collection annExcludeSet = getAnnotationBeanImpl().getExcludeList();

		// The annotation list is used only as a whole fallback: an XML list of 0 entries takes all
		// 3 annotated entries, while an XML list with 1 entry keeps that entry and adds none from
		// annotations.
		if (xmlExcludeSet.size() == 0) {
			// copy everything from the annotations
			addWholeExcludeList(annExcludeSet, warnings);
		}
	}
	
	private void mergeSecurityRoleRefs(List warnings) throws ModelException {
		/*
		  Every security-role-ref defined by annotation is added to the merged bean;
		  refs that cannot be added are reported as warnings
		*/
		getXMLBeanImpl().getSecurityRoleRefs();
		Set<SecurityRoleRefImpl> annRoleRefs = getAnnotationBeanImpl().getSecurityRoleRefs();
		addAllRoleRefs(annRoleRefs, warnings);
	}

	private void addWholeExcludeList(Collection methods, List warnings) {
		getMergedBean().getExcludeListHolder().addAll(methods);
	}
	
	/**
	 * A ModelException for one ref is turned into its message and the loop goes on, so one
	 * rejected ref does not stop the rest from being added.
	 */
	private void addAllRoleRefs(Set<SecurityRoleRefImpl> roleRefs, List warnings) {
		for (SecurityRoleRefImpl roleRef : roleRefs) {
			try {
				getMergedBean().addSecurityRoleRef(roleRef);
			} catch (ModelException me) {
				warnings.add(me.getMessage());
			}
		}
	}


	/*
	  Every method-permission defined by annotation is added to the merged bean;
	  permissions that cannot be added are reported as warnings
	*/	
	private void mergeMethodPermissions(List warnings) throws ModelException {
		getXMLBeanImpl().getMethodPermissions();
		Collection<MethodPermissionImpl> annMP = getAnnotationBeanImpl().getMethodPermissions();
		addAllMethodPermissions(annMP, warnings);
	}
	
	private void addAllMethodPermissions(Collection<MethodPermissionImpl> mps, List warnings) {
		for (MethodPermissionImpl mp : mps) {
			try {
				// As with role refs, a rejected permission only adds a warning message and the
				// remaining permissions are still tried.
				getMergedBean().addMethodPermission(mp);
			} catch (ModelException me) {
				warnings.add(me.getMessage());
			}
		}
	}

	/*
	  Copies the annotated business, component and home interfaces of a session bean
	  (together with their inherited interfaces) into the XML bean, unless the XML
	  bean already declares them.
	*/
	private void mergeInterfaces(List warnings) throws ModelException {
		boolean isInXMLDefinedAsSessionBean = getXMLBeanImpl() instanceof SessionBeanImpl;
		boolean isInAnnotationDefinedAsSessionBean = getAnnotationBeanImpl() instanceof SessionBeanImpl;
		
		// Throws when exactly one of the two views is a SessionBeanImpl; when neither is one, no
		// interfaces are merged.
		if (isInXMLDefinedAsSessionBean && !isInAnnotationDefinedAsSessionBean || !isInXMLDefinedAsSessionBean && isInAnnotationDefinedAsSessionBean) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004021", "The same bean has different bean type (session, message) defined by deployment descriptor and by annotation: xml={0} annotation={1}", new Object[] {getXMLBeanImpl(), getAnnotationBeanImpl()}));
		}
		
		if (isInXMLDefinedAsSessionBean && isInAnnotationDefinedAsSessionBean) {
			SessionBeanImpl xmlBean  = (SessionBeanImpl) getXMLBeanImpl();
			SessionBeanImpl annBean = (SessionBeanImpl) getAnnotationBeanImpl();
			
			Set<String> annLocalItfs = annBean.getBusinessLocal();
			for (String annLocalItf : annLocalItfs) {
				// A name already present in either XML set is skipped, so an annotated local "A"
				// is not added when the XML declares "A" as remote.
				if (xmlBean.getBusinessRemote().contains(annLocalItf) || xmlBean.getBusinessLocal().contains(annLocalItf)) {
					// already declared by the deployment descriptor
				} else {
					xmlBean.addBusinessLocal(annLocalItf, annBean.getInterfaceInheritedInterfacesNames(annLocalItf));
				}
			}
			
			Set<String> annRemoteItfs = annBean.getBusinessRemote();
			for (String annRemoteItf : annRemoteItfs) {
				if (xmlBean.getBusinessLocal().contains(annRemoteItf) || xmlBean.getBusinessRemote().contains(annRemoteItf)) {
					// already declared by the deployment descriptor
				} else {
					xmlBean.addBusinessRemote(annRemoteItf, annBean.getInterfaceInheritedInterfacesNames(annRemoteItf));
				}
			}
			
			// The XML value always wins; the annotated one is taken only when the XML bean has
			// none. If the getter throws MissingOptionalDataException, the XML bean stays without
			// a local interface, and the same holds for the three blocks below.
			if (!xmlBean.hasLocal() && annBean.hasLocal()) {
				try {
					String annLocal = annBean.getLocal();
					xmlBean.setLocal(annLocal, annBean.getInterfaceInheritedInterfacesNames(annLocal));
				} catch (MissingOptionalDataException mode) {	
				}	
			}
			
			if (!xmlBean.hasLocalHome() && annBean.hasLocalHome()) {
				try {
					String annLocalHome = annBean.getLocalHome();
					xmlBean.setLocalHome(annLocalHome, annBean.getInterfaceInheritedInterfacesNames(annLocalHome));
				} catch (MissingOptionalDataException mode) {	
				}	
			}
			
			if (!xmlBean.hasRemote() && annBean.hasRemote()) {
				try {
					String annRemote = annBean.getRemote();
					xmlBean.setRemote(annRemote, annBean.getInterfaceInheritedInterfacesNames(annRemote));
				} catch (MissingOptionalDataException mode) {	
				}	
			}
			
			if (!xmlBean.hasHome() && annBean.hasHome()) {
				try {
					String annHome = annBean.getHome();
					xmlBean.setHome(annHome, annBean.getInterfaceInheritedInterfacesNames(annHome));
				} catch (MissingOptionalDataException mode) {	
				}	
			}
		}
		
	}
}
