/*
 * Collects JAXB validation events as XML issues in a list that the caller supplies. handleEvent
 * turns each error or fatal error into an immutable issue holding the message, locator position,
 * linked exception and a mapped severity, and it ignores warnings. The same list is returned by
 * getIssues, so the caller and the handler share it. printIssues and getFirstCause read from that
 * list after validation has run.
 */
package com.sap.engine.services.orpersistence.model.xml;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;

import java.util.List;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

public class IssueCollectingValidationEventHandler implements
		ValidationEventHandler {

	private final List<XmlValidationIssue> issues;

	public List<XmlValidationIssue> getIssues() {
		return issues;
	}

	/**
	 * The list is stored, not copied; issues are appended to the caller's own list.
	 */
	public IssueCollectingValidationEventHandler(List<XmlValidationIssue> issues) {
		this.issues = issues;
	}

	/**
	 * The column is read before the line, which matches the parameter order of
	 * XmlValidationIssueImpl.
	 */
	private static void addIssue(List<XmlValidationIssue> issues,
			ValidationEvent event) {
		issues.add(new XmlValidationIssueImpl(event.getMessage(), event
				.getLocator().getColumnNumber(), event.getLocator()
				.getLineNumber(), event.getLinkedException(), event
				.getSeverity()));
	}

	/**
	 * Warnings fall to the default branch and are dropped. Returning true in every case tells JAXB
	 * to carry on, so all errors in a document are gathered rather than stopping at the first.
	 */
	public boolean handleEvent(ValidationEvent event) {
		switch (event.getSeverity()) {
		case ValidationEvent.ERROR: {
			addIssue(this.issues, event);
			break;
		}
		case ValidationEvent.FATAL_ERROR: {
			addIssue(this.issues, event);
			break;
		}
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * Writes one line per issue, for example "Bad element; line: 12; column: 5".
	 */
	public String printIssues(){
		StringBuilder strBuilder = new StringBuilder();
		for(XmlValidationIssue issue : this.issues){
			strBuilder.append(issue.getMessage());
			strBuilder.append("; line: ");
			strBuilder.append(issue.getLine());
			strBuilder.append("; column: ");
			strBuilder.append(issue.getColumn());
			strBuilder.append("\n");
		}
		return strBuilder.toString();
	}
	
	/**
	 * Returns null as soon as more than one issue is present, because then no single cause exists.
	 * Otherwise it returns the first issue's linked exception.
	 */
	public Throwable getFirstCause(){
		if(this.issues.size()>1) return null;
		return this.issues.get(0).getLinkedException();
	}

	private static class XmlValidationIssueImpl implements XmlValidationIssue {

		private final int column;
		private final int line;
		private final Throwable linkedException;
		private final Severity severity;
		private final String message;

		public XmlValidationIssueImpl(String message, int column, int line,
				Throwable linkedException, int severity) {
			super();
			this.column = column;
			this.line = line;
			this.linkedException = linkedException;
			this.message = message;
			// Both ERROR and FATAL_ERROR map to Severity.ERROR. Any value that is not one of the
			// three ValidationEvent constants is rejected.
			switch (severity) {
			case ValidationEvent.WARNING: {
				this.severity = Severity.WARNING;
				break;
			}
			case ValidationEvent.ERROR: {
				this.severity = Severity.ERROR;
				break;
			}
			case ValidationEvent.FATAL_ERROR: {
				this.severity = Severity.ERROR;
				break;
			}
			default:
				throw new IllegalArgumentException("Argument " + "severity"
						+ " " + severity + " is not defined in constants of "
						+ ValidationEvent.class);
			}

		}

		public int getColumn() {
			return this.column;
		}

		public int getLine() {
			return this.line;
		}

		public Throwable getLinkedException() {
			return this.linkedException;
		}

		public String getMessage() {
			return this.message;
		}

		public String getNamedJPQLQueryName() {
			return null;
		}

		public PersistentClass getPersistentClass() {
			return null;
		}

		public String getPersistentClassName() {
			return null;
		}

		public PersistentField getPersistentField() {
			return null;
		}

		public String getPersistentFieldName() {
			return null;
		}

		public Severity getSeverity() {
			return this.severity;
		}
	}
}
