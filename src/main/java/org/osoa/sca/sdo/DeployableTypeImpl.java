package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;

/**
 * The data object of a deployable composite of a contribution (type DeployableType of sca-contribution.xsd).
 */
public class DeployableTypeImpl extends SDODataObject implements DeployableType {

	public QName getComposite() {
		return QNameValues.toQName(getString("composite"));
	}
}
