package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

/**
 * Remote EJB reference. Home, remote and link are optional and null when unset; the has methods
 * tell whether the matching get will throw.
 */
public class EJBRefImpl extends JNDIEnvRefImpl implements EJBRef {
	
	private static final long serialVersionUID = 6848000940759331903L;
	
	private String home;
	
	private String remote; 
	
	private String ejbLink;
  
	
	public EJBRefImpl(JNDIRefs _parent, String _referenceName, String _referenceType) {
        super(_parent, _referenceName, _referenceType);
    }
	
	/**
	 * Builds a reference from an annotated one. The ref type goes to remote or home depending on
	 * interfaceType; for any other interface type only the link is copied. interfaceType must not
	 * be null.
	 */
	public EJBRefImpl(AnnotatedEJBRefImpl annotatedRef, InterfaceType interfaceType) {
		super(annotatedRef);
		
		if (annotatedRef.hasReferencingBeanName()) {
			// Presence is checked first, so the catch below is only a guard for an unset value.
			try {
				this.setEJBLink(annotatedRef.getReferencingBeanName());
			} catch (MissingOptionalDataException mode) {
				// do nothing (EJBLinkName  option is not set)
			}
		}
		
		if (interfaceType.equals(InterfaceType.Remote)) {
			if (annotatedRef.hasRefType()) {
				try {
					this.setRemote(annotatedRef.getRefType());
				} catch (MissingOptionalDataException mode) {
					// do nothing (refType option is not set)
				}
			} 
		} else if (interfaceType.equals(InterfaceType.Home)) {
			if (annotatedRef.hasRefType()) {
				try {
					this.setHome(annotatedRef.getRefType());
				} catch (MissingOptionalDataException mode) {
					// do nothing (refType option is not set)
				}
			} 
		}

	}

	/**
	 * Set the home interface 
	 * @param _home home String
	 */
	public void setHome(String _home) {
		home = _home;
	}
	
	/**
	 * Check if home is specified
	 * @return true if specified false otherwise.
	 */
	public boolean hasHome() {
		return null != home;
	}

	/**
	 * @throws MissingOptionalDataException if no home is specified
	 * @see com.sap.engine.services.ejb3.model.EJBRef#getHome()
	 */
	public String getHome() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("home", home);
	}

	/**
	 * Set the remote interface
	 * @param _remote remote String
	 */
	public void setRemote(String _remote) {
		remote = _remote;
	}
	
	/**
	 * Check if remote is specified
	 * @return true if specified false otherwise.
	 */
	public boolean hasRemote() {
		return null != remote;
	}
	
	/**
	 * @throws MissingOptionalDataException if no remote is specified
	 * @see com.sap.engine.services.ejb3.model.EJBRef#getRemote()
	 */
	public String getRemote() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("remote", remote);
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
	 * @see com.sap.engine.services.ejb3.model.EJBRef#getEJBLink()
	 */
	public String getEJBLink() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("ejbLink", ejbLink);
	}

	/**
	 * Casts other to EJBRefImpl. Another JNDIEnvRef type throws ClassCastException unless
	 * super.equalsData already returned false and short-circuits. Null fields match only null.
	 */
	@Override
	public<T extends JNDIEnvRef> boolean equalsData(T other){
		return super.equalsData(other) && this.equalsHome((EJBRefImpl)other) 
		                               && this.equalsRemote((EJBRefImpl)other)
		                               && this.equalsEJBLink((EJBRefImpl)other);
	}

	/**
	 * Null-safe equality: null equals only null.
	 */
	private boolean equalsHome(EJBRefImpl other) {
		if (home == null) {
			return other.home == null;
		}
		return home.equals(other.home);
	}

	private boolean equalsRemote(EJBRefImpl other) {
		if (remote == null) {
			return other.remote == null;
		}
		return remote.equals(other.remote);
	}

	private boolean equalsEJBLink(EJBRefImpl other) {
		if (ejbLink == null) {
			return other.ejbLink == null;
		}
		return ejbLink.equals(other.ejbLink);
	}

}
