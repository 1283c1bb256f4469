/*
 * An issue from XML validation, carrying its line, column and linked exception.
 */
package com.sap.engine.services.orpersistence.model.xml;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;

public interface XmlValidationIssue extends Issue {

	public int getLine();

	public int getColumn();

	public Throwable getLinkedException();
}
