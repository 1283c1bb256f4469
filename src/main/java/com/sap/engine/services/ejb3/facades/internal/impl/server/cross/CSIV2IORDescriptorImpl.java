/*
 * Adapts one IORSecurityConfig to the IORDescriptor interface and reads its transport, AS-context
 * and SAS caller-propagation settings on every call instead of copying them. Each getter first
 * checks the matching has-flag and returns a fixed default when that section is absent. When the
 * flag reports the section present but reading it throws MissingOptionalDataException, the getter
 * turns this into an unchecked IllegalStateException. The static fromSecurityConfigs wraps a whole
 * collection, and toString builds its summary from the getters.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server.cross;

import com.sap.engine.interfaces.csiv2.IORDescriptor;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Wrapper class for IORSecurityConfig objects used for retrieving security
 * configuration.
 * 
 */
public class CSIV2IORDescriptorImpl implements IORDescriptor {
	/**
	 * Never reassigned, so every getter reflects the config's current state; a null config makes
	 * each getter throw NullPointerException.
	 */
	private final IORSecurityConfig securityConfig;

	/**
	 * Creates IORDescriptor instance from specified security config.
	 * 
	 * @param securityConfig
	 *            security configuration
	 */
	public CSIV2IORDescriptorImpl(IORSecurityConfig securityConfig) {
		this.securityConfig = securityConfig;
	}

	/**
	 * Creates array of IORDescriptors instances.
	 * 
	 * @param securityConfigs
	 *            collection of security configs
	 * @return array containing IORDescriptors
	 */
	public static IORDescriptor[] fromSecurityConfigs(Collection securityConfigs) {
		final Iterator iterator = securityConfigs.iterator();
		// The array is sized from size() before iterating, and an empty collection gives a
		// zero-length array; for three configs the descriptors land at indexes 0, 1 and 2 in
		// iterator order.
		final IORDescriptor[] iorDescriptors = new IORDescriptor[securityConfigs.size()];
		int index = 0;

		while (iterator.hasNext()) {
			// Every element must be an IORSecurityConfig, otherwise this cast throws
			// ClassCastException.
			iorDescriptors[index] = new CSIV2IORDescriptorImpl((IORSecurityConfig) iterator.next());
			index++;
		}

		return iorDescriptors;
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getIntegrity()
	 */
	public String getIntegrity() {
		// The has-check guards getTransportConfig, which can throw MissingOptionalDataException;
		// an exception after a positive check means the config contradicts itself, so it surfaces
		// as IllegalStateException.
		if (securityConfig.hasTransportConfig()) {
			try {
				return securityConfig.getTransportConfig().getIntegrity();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			// "supported" is the fallback whenever there is no transport config, and the
			// confidentiality and both establish-trust getters use the same fallback.
			return "supported";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getConfidentiality()
	 */
	public String getConfidentiality() {
		if (securityConfig.hasTransportConfig()) {
			try {
				return securityConfig.getTransportConfig().getConfidentiallity();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return "supported";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getEstablishTrustInTarget()
	 */
	public String getEstablishTrustInTarget() {
		if (securityConfig.hasTransportConfig()) {
			try {
				return securityConfig.getTransportConfig().getEstablishTrustInTarget();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return "supported";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getEstablishTrustInClient()
	 */
	public String getEstablishTrustInClient() {
		if (securityConfig.hasTransportConfig()) {
			try {
				return securityConfig.getTransportConfig().getEstablishTrustInClient();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return "supported";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getAuthenticationMethod()
	 */
	public String getAuthenticationMethod() {
		// Authentication method, realm and the required flag all come from the AS context; without
		// it they fall back to "username_password", "default" and false.
		if (securityConfig.hasAsContext()) {
			try {
				return securityConfig.getAsContext().getAuthMethod();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return "username_password";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getRealmName()
	 */
	public String getRealmName() {
		if (securityConfig.hasAsContext()) {
			try {
				return securityConfig.getAsContext().getRealm();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return "default";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#getCallerPropagation()
	 */
	public String getCallerPropagation() {
		// Caller propagation is read straight off the config rather than from a sub-object, but it
		// follows the same check-then-read pattern.
		if (securityConfig.hasSasContextCallerPropagation()) {
			try {
				return securityConfig.getSasContextCallerPropagation();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return "supported";
		}
	}

	/**
	 * @see com.sap.engine.interfaces.csiv2.IORDescriptor#isAuthMethodRequired()
	 */
	public boolean isAuthMethodRequired() {
		if (securityConfig.hasAsContext()) {
			try {
				return securityConfig.getAsContext().isRequired();
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		// Because it calls the getters, toString also throws IllegalStateException on an
		// inconsistent config; each entry starts with a newline, and realm and the auth-required
		// flag are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("\n integrity ");
		sb.append(this.getIntegrity());
		sb.append("\n confidentiality ");
		sb.append(this.getConfidentiality());
		sb.append("\n establishTrustInTarget ");
		sb.append(this.getEstablishTrustInTarget());
		sb.append("\n establishTrustInClient ");
		sb.append(this.getEstablishTrustInClient());
		sb.append("\n callerPropagation ");
		sb.append(this.getCallerPropagation());
		sb.append("\n authenticationMethod ");
		sb.append(this.getAuthenticationMethod());
		return sb.toString();
	}
}
