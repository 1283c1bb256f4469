/*
 * Has no fields and serves as a marker value: any two instances are equal, every hash is 0, and
 * only get__ID, from the identity hash, tells them apart.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class CreateTablesAtDeploy implements Serializable, java.lang.Cloneable, IdenticObject {

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof CreateTablesAtDeploy)) {
			return false;
		}
		CreateTablesAtDeploy typed = (CreateTablesAtDeploy) object;
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		return result;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
  }

}
