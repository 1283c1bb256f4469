/*
 * Holds one reference whose constructor turns a raw component name into a normalized name: an
 * optional name transform, a known vendor prefix stripped, slashes made tildes and non-SAP
 * providers prepended; the getters then return these fixed values.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.frame.container.monitor.Reference;

public class ReferenceImpl implements Reference {

	private String name = null;

	private byte referentType = (byte) 0;

	private byte type = (byte) 0;

	private String providerName = null;

	private String componentName = null;

	public ReferenceImpl(String name, String providerName, byte referentType,
			byte type) {
		// Only the stored provider name gets the default; the check below still reads the empty
		// parameter, so no prefix is added.
		this.providerName = (providerName.equals("")) ? "engine.sap.com"
				: providerName;
		this.componentName = name;
		this.referentType = referentType;
		this.type = type;

		if (referentType == 0) {
			name = AbstractServiceContainer.transformINameApiToIName(name);
		}

		// The longer prefix is tested first; for example "sap.com/foo/bar" becomes "foo/bar", then
		// "foo~bar".
		if (name.startsWith("engine.sap.com/")) {
			name = name.substring("engine.sap.com/".length());
		} else if (name.startsWith("sap.com/")) {
			name = name.substring("sap.com/".length());
		}

		this.name = name.replace('/', '~');

		if (!providerName.equals("") && !MemoryContainer.isSapProvider(providerName)) {
			// Uses the name after '/' replacement, so a non-SAP provider "p" with "a/b" gives
			// "p~a~b".
			this.name = providerName + "~" + this.name;
		}
	}

	public String getName() {
		return name;
	}

	public byte getReferentType() {
		return referentType;
	}

	public byte getType() {
		return type;
	}

	public boolean equals(Object object) {
		if (object == this) {
			return true;
		} else if (object instanceof ReferenceImpl) {
			ReferenceImpl r = (ReferenceImpl) object;

			// The raw component name and provider name take no part in equality.
			return name.equals(r.getName()) && (referentType == r.getReferentType()) && (type == r.getType());
		}

		return false;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getProviderName() {
		return providerName;
	}
}
