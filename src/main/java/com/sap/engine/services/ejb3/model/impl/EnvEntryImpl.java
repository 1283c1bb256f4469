/*
 * Models an environment entry reference: a named, typed JNDI reference with an optional string
 * value. A second constructor takes the name and type from a JNDIRefIdentifiers. Data equality
 * adds a null-aware comparison of the value to the inherited check.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.EnvEntry;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;

public class EnvEntryImpl extends JNDIEnvRefImpl implements EnvEntry {
	
	private static final long serialVersionUID = -8134936331372513319L;
	
    private String entryValue;
	
	public EnvEntryImpl(JNDIRefs _parent, String _referenceName, String _referenceType) {
        super(_parent, _referenceName, _referenceType);
    }
    
	public EnvEntryImpl(JNDIRefs _parent, JNDIRefIdentifiers jndiRefIdentifiers) {
        super(_parent, jndiRefIdentifiers.getRefName(), jndiRefIdentifiers.getRefType());
     }

	public void setEnvEntryValue(String _entryValue) {
		entryValue = _entryValue;
	}
	
	public boolean hasEnvEntryValue() {
		return null != entryValue;
	}


	public String getEnvEntryValue() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("entryValue", entryValue);
	}

	@Override
	public<T extends JNDIEnvRef> boolean equalsData(T other){
		// Because && stops at the first false, the value is compared only when the inherited data
		// already matches.
		return super.equalsData(other) && this.equalsEntryValue((EnvEntryImpl)other);
	}

	private boolean equalsEntryValue(EnvEntryImpl other){
		// Two null values count as equal, while null against "x" gives false in either order.
		if (entryValue == null) {
			return other.entryValue == null;
		}
		return entryValue.equals(other.entryValue);
	}

}
