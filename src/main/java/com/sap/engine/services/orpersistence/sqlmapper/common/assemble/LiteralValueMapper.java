package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.common.data.EnumLiteralValue;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.LiteralValue;

import java.sql.Types;

import javax.persistence.EnumType;

/**
 * Maps boolean and enum literals of a query to the form their column stores them in.
 */
class LiteralValueMapper {

	private LiteralValueMapper() {
	}

	/**
	 * TRUE and FALSE become 1 and 0: a number for a numeric column, else the text '1' or '0'
	 * (which boolean and character columns take).
	 */
	static LiteralValue mapBoolean(LiteralValue literal, int jdbcType) {
		String value = "TRUE".equalsIgnoreCase(literal.getValue()) ? "1" : "0";
		boolean numeric = false;
		switch (jdbcType) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.DECIMAL:
		case Types.NUMERIC:
			numeric = true;
			break;
		default:
			break;
		}
		return new LiteralValue(value, numeric, false, false, false, false);
	}

	/**
	 * An enum constant is stored by its ordinal (EnumType.ORDINAL, the default) or by its name.
	 */
	static LiteralValue mapEnum(LiteralValue literal, EnumType enumType) {
		EnumLiteralValue enumLiteral = (EnumLiteralValue) literal;
		if (enumType == EnumType.STRING) {
			return new LiteralValue(enumLiteral.getValue(), false, false, false, false, false);
		}
		return new LiteralValue(Integer.toString(enumLiteral.getOrdinalValue()), true, false, false, false, false);
	}
}
