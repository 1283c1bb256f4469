package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EnumField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TemporalField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Types;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EnumType;
import javax.persistence.PersistenceException;
import javax.persistence.TemporalType;

/**
 * Chooses the {@link JDBCBinder} that writes and reads the values of a Java type. For a
 * persistent field the binder follows the field's mapping (temporal type, enum type, lob) and
 * must accept the JDBC type of the field's column. Without a field (query parameters and
 * results) the binder follows the Java type alone; dates, calendars and enums are then read
 * according to the column type of the result.
 */
public class JDBCBinderFactory {

	private static final Map<Class<?>, AbstractJdbcBinder> BASIC_BINDERS = new HashMap<Class<?>, AbstractJdbcBinder>();

	static {
		BASIC_BINDERS.put(Boolean.class, BooleanBinder.INSTANCE);
		BASIC_BINDERS.put(Boolean.TYPE, BooleanBinder.INSTANCE);
		BASIC_BINDERS.put(Byte.class, ByteBinder.INSTANCE);
		BASIC_BINDERS.put(Byte.TYPE, ByteBinder.INSTANCE);
		BASIC_BINDERS.put(Short.class, ShortBinder.INSTANCE);
		BASIC_BINDERS.put(Short.TYPE, ShortBinder.INSTANCE);
		BASIC_BINDERS.put(Integer.class, IntBinder.INSTANCE);
		BASIC_BINDERS.put(Integer.TYPE, IntBinder.INSTANCE);
		BASIC_BINDERS.put(Long.class, LongBinder.INSTANCE);
		BASIC_BINDERS.put(Long.TYPE, LongBinder.INSTANCE);
		BASIC_BINDERS.put(Float.class, FloatBinder.INSTANCE);
		BASIC_BINDERS.put(Float.TYPE, FloatBinder.INSTANCE);
		BASIC_BINDERS.put(Double.class, DoubleBinder.INSTANCE);
		BASIC_BINDERS.put(Double.TYPE, DoubleBinder.INSTANCE);
		BASIC_BINDERS.put(Character.class, CharBinder.INSTANCE);
		BASIC_BINDERS.put(Character.TYPE, CharBinder.INSTANCE);
		BASIC_BINDERS.put(String.class, StringBinder.INSTANCE);
		BASIC_BINDERS.put(BigDecimal.class, BigDecimalBinder.INSTANCE);
		BASIC_BINDERS.put(BigInteger.class, BigIntegerBinder.INSTANCE);
		BASIC_BINDERS.put(byte[].class, ByteArrayBinder.INSTANCE);
		BASIC_BINDERS.put(Byte[].class, WrapperByteArrayBinder.INSTANCE);
		BASIC_BINDERS.put(char[].class, CharArrayBinder.INSTANCE);
		BASIC_BINDERS.put(Character[].class, WrapperCharacterArrayBinder.INSTANCE);
		BASIC_BINDERS.put(java.sql.Date.class, SqlDateBinder.INSTANCE);
		BASIC_BINDERS.put(java.sql.Time.class, SqlTimeBinder.INSTANCE);
		BASIC_BINDERS.put(java.sql.Timestamp.class, SqlTimestampBinder.INSTANCE);
	}

	private static final Map<Integer, String> JDBC_TYPE_NAMES = new HashMap<Integer, String>();

	static {
		for (Field constant : Types.class.getFields()) {
			if (Modifier.isStatic(constant.getModifiers()) && constant.getType() == Integer.TYPE) {
				try {
					JDBC_TYPE_NAMES.put(constant.getInt(null), constant.getName());
				} catch (IllegalAccessException e) {
					// public constants of java.sql.Types
				}
			}
		}
	}

	/**
	 * Reads serialized (lob) values with the application's classes.
	 */
	private final AbstractJdbcBinder serializableBinder;

	public JDBCBinderFactory(ClassLoader applicationClassLoader) {
		serializableBinder = new SerializableBinder(applicationClassLoader);
	}

	/**
	 * The name of a {@link Types} constant, e.g. "VARCHAR" for {@link Types#VARCHAR}; the number
	 * itself for a code that is not one of them.
	 */
	public static String getJdbcTypeName(int jdbcType) {
		String name = JDBC_TYPE_NAMES.get(jdbcType);
		return name != null ? name : String.valueOf(jdbcType);
	}

	/**
	 * The binder that reads the results of AVG.
	 */
	public JDBCBinder getAVGBinder() {
		return AVGBinder.INSTANCE;
	}

	/**
	 * The binder for values of the given Java type.
	 * 
	 * @param field
	 *            the persistent field the values belong to, or null for query parameters and
	 *            results
	 * @param type
	 *            the Java type of the values
	 * @throws PersistenceException
	 *             if the type is not supported, or the field's column has a JDBC type the
	 *             binder does not accept
	 */
	public JDBCBinder getJdbcBinder(SinglePersistentField field, Class type) {
		AbstractJdbcBinder binder = getBinder(field, type);
		if (field != null) {
			Column column = field.getColumn();
			int jdbcType = column.getJdbcType();
			if (!isAllowed(binder, jdbcType)) {
				throw new PersistenceException("The attribute >>" + field.getFieldName() + "<< of the class >>"
						+ field.getDeclaringJavaClassName() + "<< with the Java type >>" + type.getName()
						+ "<< is mapped to the database column >>\"" + column.getColumnName() + "\"<< with the JDBC type >>"
						+ getJdbcTypeName(jdbcType) + "<<, which is not supported for this Java type.");
			}
		}
		return binder;
	}

	private static boolean isAllowed(AbstractJdbcBinder binder, int jdbcType) {
		for (int allowed : binder.getAllowedTypes()) {
			if (allowed == jdbcType) {
				return true;
			}
		}
		return false;
	}

	private AbstractJdbcBinder getBinder(SinglePersistentField field, Class type) {
		AbstractJdbcBinder binder = BASIC_BINDERS.get(type);
		if (binder != null) {
			return binder;
		}
		TemporalType temporalType = field instanceof TemporalField ? ((TemporalField) field).getTemporalType() : null;
		if (java.util.Date.class.isAssignableFrom(type)) {
			if (temporalType == null) {
				return GenericUtilDateBinder.INSTANCE;
			}
			switch (temporalType) {
			case DATE:
				return UtilDateAsDateBinder.INSTANCE;
			case TIME:
				return UtilDateAsTimeBinder.INSTANCE;
			default:
				return UtilDateBinder.INSTANCE;
			}
		}
		if (Calendar.class.isAssignableFrom(type)) {
			if (temporalType == null) {
				return GenericCalendarBinder.INSTANCE;
			}
			switch (temporalType) {
			case DATE:
				return CalendarAsDateBinder.INSTANCE;
			case TIME:
				return CalendarAsTimeBinder.INSTANCE;
			default:
				return CalendarBinder.INSTANCE;
			}
		}
		if (Enum.class.isAssignableFrom(type)) {
			Class enumType = type.isEnum() ? type : type.getSuperclass(); // constant with a body
			if (field == null) {
				return GenericEnumBinder.createBinder(enumType);
			}
			if (field instanceof EnumField && ((EnumField) field).getEnumType() == EnumType.STRING) {
				return EnumStringBinder.createBinder(enumType);
			}
			// JPA's default mapping of an enum is its ordinal
			return EnumOrdinalBinder.createBinder(enumType);
		}
		if (Serializable.class.isAssignableFrom(type)) {
			return serializableBinder;
		}
		throw new PersistenceException("The Java type >>" + type.getName() + "<<"
				+ (field == null ? "" : " of the attribute >>" + field.getFieldName() + "<< of the class >>" + field.getDeclaringJavaClassName() + "<<")
				+ " is not supported.");
	}
}
