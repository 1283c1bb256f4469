package com.sap.engine.messaging.impl.util.persistence.impl;

import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.KeyAttribute;
import com.sap.engine.messaging.impl.util.persistence.Persistable;
import com.sap.engine.messaging.impl.util.persistence.condition.Condition;

/**
 * Builds the SQL statements of
 * {@link com.sap.engine.messaging.impl.util.persistence.GenericPersistence}. All values are
 * parameters; the parameters follow the attribute declaration order, as the persistence
 * binds them.
 * <p>
 * Where a statement selects rows by key, the given values are either the values of all
 * attributes (one per attribute) or the key values alone (one per key attribute, in
 * order). Keys whose value is <code>null</code> or not given are left out of the
 * condition, because the persistence binds no parameter for them.
 */
public final class StatementBuilder {

	private StatementBuilder() {
	}

	/** INSERT of all attributes of the object's type. */
	public static String buildInsertStatement(Persistable obj) {
		Attribute[] attribs = obj.getDeclaredAttributes();
		StringBuilder sb = new StringBuilder("INSERT INTO ").append(obj.getTableName()).append(" (");
		StringBuilder params = new StringBuilder();
		for (int ii = 0; ii < attribs.length; ii++) {
			if (ii > 0) {
				sb.append(", ");
				params.append(", ");
			}
			sb.append(attribs[ii].getName());
			params.append('?');
		}
		return sb.append(") VALUES (").append(params).append(')').toString();
	}

	/** UPDATE of the non-key attributes of the row with the object's (non-null) keys. */
	public static String buildUpdateStatement(Persistable obj) {
		Attribute[] attribs = obj.getDeclaredAttributes();
		StringBuilder sb = new StringBuilder("UPDATE ").append(obj.getTableName()).append(" SET ");
		boolean first = true;
		for (int ii = 0; ii < attribs.length; ii++) {
			if (!(attribs[ii] instanceof KeyAttribute)) {
				if (!first) {
					sb.append(", ");
				}
				sb.append(attribs[ii].getName()).append(" = ?");
				first = false;
			}
		}
		appendKeyCondition(sb, attribs, obj.getAttributeValues());
		return sb.toString();
	}

	/** SELECT of the given attributes of the rows with the given keys. */
	public static String buildSelectFewAttributesStatement(String tableName, Attribute[] selected,
			Attribute[] attribs, Object[] values) {
		StringBuilder sb = new StringBuilder("SELECT ");
		appendColumns(sb, selected);
		sb.append(" FROM ").append(tableName);
		appendKeyCondition(sb, attribs, values);
		return sb.toString();
	}

	/** DELETE of the rows with the given keys. */
	public static String buildDeleteStatement(String tableName, Attribute[] attribs, Object[] values) {
		StringBuilder sb = new StringBuilder("DELETE FROM ").append(tableName);
		appendKeyCondition(sb, attribs, values);
		return sb.toString();
	}

	/** DELETE of the rows that fulfil the condition. */
	public static String buildDeleteStatement(TypeInfo typeInfo, Condition condition) {
		StringBuffer sb = new StringBuffer("DELETE FROM ").append(typeInfo.getTableName());
		if (condition != null) {
			sb.append(" WHERE ");
			condition.renderSQLCondition(sb);
		}
		return sb.toString();
	}

	/** DELETE of all rows of the type's table. */
	public static String buildDeleteAllStatement(TypeInfo typeInfo) {
		return "DELETE FROM " + typeInfo.getTableName();
	}

	/** SELECT of all attributes of all rows of the type's table. */
	public static String buildSelectAllStatement(TypeInfo typeInfo) {
		StringBuilder sb = new StringBuilder("SELECT ");
		appendColumns(sb, typeInfo.getAttributes());
		return sb.append(" FROM ").append(typeInfo.getTableName()).toString();
	}

	/** SELECT of all attributes of the rows with the given key values. */
	public static String buildSelectStatement(TypeInfo typeInfo, Object[] keyValues) {
		StringBuilder sb = new StringBuilder("SELECT ");
		appendColumns(sb, typeInfo.getAttributes());
		sb.append(" FROM ").append(typeInfo.getTableName());
		appendKeyCondition(sb, typeInfo.getAttributes(), keyValues);
		return sb.toString();
	}

	/** SELECT of all attributes of the rows that fulfil the condition. */
	public static String buildSelectStatement(TypeInfo typeInfo, Condition condition) {
		StringBuffer sb = new StringBuffer("SELECT ");
		Attribute[] attribs = typeInfo.getAttributes();
		for (int ii = 0; ii < attribs.length; ii++) {
			if (ii > 0) {
				sb.append(", ");
			}
			sb.append(attribs[ii].getName());
		}
		sb.append(" FROM ").append(typeInfo.getTableName());
		if (condition != null) {
			sb.append(" WHERE ");
			condition.renderSQLCondition(sb);
		}
		return sb.toString();
	}

	private static void appendColumns(StringBuilder sb, Attribute[] attribs) {
		for (int ii = 0; ii < attribs.length; ii++) {
			if (ii > 0) {
				sb.append(", ");
			}
			sb.append(attribs[ii].getName());
		}
	}

	private static void appendKeyCondition(StringBuilder sb, Attribute[] attribs, Object[] values) {
		boolean allValues = values.length == attribs.length;
		boolean first = true;
		int jj = 0;
		for (int ii = 0; ii < attribs.length; ii++) {
			if (attribs[ii] instanceof KeyAttribute) {
				int valueIdx = allValues ? ii : jj++;
				if (valueIdx < values.length && values[valueIdx] != null) {
					sb.append(first ? " WHERE " : " AND ").append(attribs[ii].getName()).append(" = ?");
					first = false;
				}
			}
		}
	}
}
