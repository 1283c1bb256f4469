/*
 * Builds immutable validation issues from a severity, a message key and message properties,
 * optionally tied to a query name, a persistent class name, or a class name plus a field name. A
 * private base class answers null for every location getter, and each subclass overrides only the
 * getters for the names it carries. Callers see only the ValidationIssue type, while every object
 * also implements ValidationIssueExtension.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;

import java.util.Properties;

public class ValidationIssueFactory {

	/**
	 * The only factory method that stores a reason; every other method leaves it null. A caller
	 * can cast the result to ValidationIssueExtension to read that reason back.
	 */
	public static ValidationIssue createIssue(Severity severity,
			String messageKey, Properties properties, Throwable reason) {
		return new IssueImpl(severity, messageKey, properties, reason);
	}

	public static ValidationIssue createIssue(Severity severity,
			String messageKey, Properties properties) {
		return new IssueImpl(severity, messageKey, properties);
	}

	public static ValidationIssue createEntityIssue(Severity severity,
			String messageKey, Properties properties, String namePC) {
		return new EntityIssueImpl(severity, messageKey, properties, namePC);
	}

	/**
	 * The class name comes before the field name, and AttributeIssueImpl takes its arguments in
	 * the same order.
	 */
	public static ValidationIssue createAttributeIssue(Severity severity,
			String messageKey, Properties properties, String namePC,
			String namePF) {
		return new AttributeIssueImpl(severity, messageKey, properties, namePC,
				namePF);
	}

	public static ValidationIssue createQueryIssue(Severity severity,
			String messageKey, Properties properties, String queryName) {
		return new QueryIssueImpl(severity, messageKey, properties, queryName);
	}

	/**
	 * The Properties object is kept as passed, not copied, so later changes by the caller show up
	 * in the message. Each getMessage call formats the text again from the key and properties
	 * through MessageResolver.
	 */
	private static class IssueImpl implements ValidationIssueExtension {

		private final Severity severity;
		private final String key;
		private final Properties properties;
		private final Throwable reason;

		IssueImpl(Severity severity, String messageKey, Properties properties) {
			this(severity, messageKey, properties, null);
		}

		IssueImpl(Severity severity, String messageKey, Properties properties,
				Throwable reason) {
			this.severity = severity;
			this.key = messageKey;
			this.properties = properties;
			this.reason = reason;
		}

		public String getMessageKey() {
			return this.key;
		}

		public Properties getMessageProperties() {
			return this.properties;
		}

		public String getMessage() {
			return MessageResolver.formatMessage(this.key, this.properties);
		}

		public Throwable getReason() {
			return this.reason;
		}

		public String getNamedJPQLQueryName() {
			return null;
		}

		/**
		 * getPersistentClass and getPersistentField are never overridden, so every issue from this
		 * factory carries names only and never model objects.
		 */
		public PersistentClass getPersistentClass() {
			return null;
		}

		public PersistentField getPersistentField() {
			return null;
		}

		public Severity getSeverity() {
			return this.severity;
		}

		public String getPersistentClassName() {
			return null;
		}

		public String getPersistentFieldName() {
			return null;
		}
	}

	/**
	 * Carries only a query name; the class and field names stay null.
	 */
	private static class QueryIssueImpl extends IssueImpl {

		private final String queryName;

		QueryIssueImpl(Severity severity, String messageKey,
				Properties properties, String name) {
			super(severity, messageKey, properties);
			this.queryName = name;
		}

		@Override
		public String getNamedJPQLQueryName() {
			return this.queryName;
		}
	}

	/**
	 * Carries only the persistent class name; the field name stays null.
	 */
	private static class EntityIssueImpl extends IssueImpl {

		private final String persistentClassName;

		EntityIssueImpl(Severity severity, String messageKey,
				Properties properties, String namePC) {
			super(severity, messageKey, properties);
			this.persistentClassName = namePC;
		}

		@Override
		public String getPersistentClassName() {
			return this.persistentClassName;
		}
	}

	/**
	 * The one issue kind that answers both the class name and the field name.
	 */
	private static class AttributeIssueImpl extends IssueImpl {

		private final String attribute;
		private final String clazz;

		AttributeIssueImpl(Severity severity, String messageKey,
				Properties properties, String namePC, String namePF) {
			super(severity, messageKey, properties);
			this.attribute = namePF;
			this.clazz = namePC;
		}

		@Override
		public String getPersistentClassName() {
			return this.clazz;
		}

		@Override
		public String getPersistentFieldName() {
			return this.attribute;
		}
	}

}
