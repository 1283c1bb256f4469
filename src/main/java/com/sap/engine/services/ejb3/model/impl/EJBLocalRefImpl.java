package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.EJBLocalRef;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

/**
 * Local EJB reference. Local, local home and link are optional and null when unset; the has
 * methods tell whether the matching get will throw.
 */
public class EJBLocalRefImpl extends JNDIEnvRefImpl implements EJBLocalRef {
	
	private static final long serialVersionUID = 5046398376294425590L;
	
	private String localHome;
	
	private String local; 
	
	private String ejbLink;
	
	public EJBLocalRefImpl(JNDIRefs _parent, String _referenceName, String _referenceType) {
        super(_parent, _referenceName, _referenceType);
    }
	
	/**
	 * Builds a reference from an annotated one. The ref type goes to local or localHome depending
	 * on interfaceType; for any other interface type only the link is copied. interfaceType must
	 * not be null.
	 */
	public EJBLocalRefImpl(AnnotatedEJBRefImpl annotatedRef, InterfaceType interfaceType) {
		super(annotatedRef);
		
		if (annotatedRef.hasReferencingBeanName()) {
			// Presence is checked first, so the catch below is only a guard for an unset value.
			try {
				this.setEJBLink(annotatedRef.getReferencingBeanName());
			} catch (MissingOptionalDataException mode) {
				// do nothing (EJBLinkName option is not set)
			}
		}
		
		if (interfaceType.equals(InterfaceType.Local)) {
			if (annotatedRef.hasRefType()) {
				try {
					this.setLocal(annotatedRef.getRefType());
				} catch (MissingOptionalDataException mode) {
					// do nothing (refType option is not set)
				}
			}
		} else if (interfaceType.equals(InterfaceType.LocalHome)) {
			if (annotatedRef.hasRefType()) {
				try {
					this.setLocalHome(annotatedRef.getRefType());
				} catch (MissingOptionalDataException mode) {
					// do nothing (refType option is not set)
				}	
			}
		}
	}

	/**
	 * Set the local home interface 
	 * @param _localHome localHome String
	 */
	public void setLocalHome(String _localHome) {
		localHome = _localHome;
	}
	/**
	 * Check if localHome is specified
	 * @return true if specified false otherwise.
	 */
	public boolean hasLocalHome() {
		return null != localHome;
	}
	/**
	 * @throws MissingOptionalDataException if no localHome is specified
	 * @see com.sap.engine.services.ejb3.model.EJBLocalRef#getLocalHome()
	 */
	public String getLocalHome() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("localHome", localHome);
	}

	/**
	 * Set the local interface
	 * @param _local local String
	 */
	public void setLocal(String _local) {
		local = _local;
	}
	
	/**
	 * Check if local is specified
	 * @return true if specified false otherwise.
	 */
	public boolean hasLocal() {
		return null != local;
	}
	/**
	 * @throws MissingOptionalDataException if no local is specified
	 * @see com.sap.engine.services.ejb3.model.EJBLocalRef#getLocal()
	 */
	public String getLocal() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("local", local);
	}

	/**
	 * Set the ejb link  which is the name of the bean to refer 
	 * @param _ejbLink ejbLink String
	 */
	public void setEJBLink(String _ejbLink) {
		ejbLink = _ejbLink;
	}
	
	/**
	 * Check if ejbLink is specified
	 * @return true if specified false otherwise.
	 */
	public boolean hasEJBLink() {
		return null != ejbLink;
	}
	/**
	 * @throws MissingOptionalDataException if no ejbLink is specified
	 * @see com.sap.engine.services.ejb3.model.EJBLocalRef#getEJBLink()
	 */
	public String getEJBLink() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("ejbLink", ejbLink);
	}

	/**
	 * Casts other to EJBLocalRefImpl. Another JNDIEnvRef type throws ClassCastException unless
	 * super.equalsData already returned false and short-circuits. Null fields match only null.
	 */
	@Override
	public<T extends JNDIEnvRef> boolean equalsData(T other){
		return super.equalsData(other) && this.equalsLocalHome((EJBLocalRefImpl)other) 
					                   && this.equalsLocal((EJBLocalRefImpl)other)
					                   && this.equalsEJBLink((EJBLocalRefImpl)other);
	}
	
	/**
	 * Null-safe equality: null equals only null.
	 */
	private boolean equalsLocalHome(EJBLocalRefImpl other) {
		if (localHome == null) {
			return other.localHome == null;
		}
		return localHome.equals(other.localHome);
	}

	private boolean equalsLocal(EJBLocalRefImpl other) {
		if (local == null) {
			return other.local == null;
		}
		return local.equals(other.local);
	}

	private boolean equalsEJBLink(EJBLocalRefImpl other) {
		if (ejbLink == null) {
			return other.ejbLink == null;
		}
		return ejbLink.equals(other.ejbLink);
	}
	
}
