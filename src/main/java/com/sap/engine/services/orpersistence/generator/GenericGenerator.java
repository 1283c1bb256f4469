/*
 * Contract for id and version value generators: initialize prepares a generator, then
 * getNextIdValue yields values, which implementations convert from a raw long to the field's Java
 * type through one of the shared ResultConverter constants.
 */
package com.sap.engine.services.orpersistence.generator;

import java.math.BigInteger;
import java.sql.SQLException;

import javax.persistence.PersistenceException;

/**
 * Generates new values for the TableIdGenerator, the SequenceIdGenerator and the VersionGenerator. 
 *
 */
public interface GenericGenerator {
	/** Synchronized!! */
	public Object getNextIdValue() throws SQLException;

	public void initialize() throws SQLException;

	interface ResultConverter {
		Object convertResult(long genVal);
	}

	/**
	 * The short and int converters reject values above the target maximum with a
	 * PersistenceException instead of letting the cast wrap; for example, 40000 passed to
	 * SHORT_CONVERTER fails rather than becoming a negative short.
	 */
	static final ResultConverter SHORT_CONVERTER = new ResultConverter() {
		public Object convertResult(long genVal){
			if (genVal > Short.MAX_VALUE) {
				throw new PersistenceException("The generated id value " + genVal + " exceeds the maximum value (" + Short.MAX_VALUE + ").");
			} else {
				return Short.valueOf((short) genVal);
			}
		}
	};
	
	static final ResultConverter INT_CONVERTER = new ResultConverter() {
		public Object convertResult(long genVal){
			if (genVal > Integer.MAX_VALUE) {
				throw new PersistenceException("The generated id value " + genVal + " exceeds the maximum value (" + Integer.MAX_VALUE + ").");
			} else {
				return Integer.valueOf((int) genVal);
			}
		}
	};
	
	static final ResultConverter LONG_CONVERTER = new ResultConverter() {
		public Object convertResult(long genVal){
			return Long.valueOf(genVal);
		}
	};
	
	static final ResultConverter BIG_INTEGER_CONVERTER = new ResultConverter() {
		public Object convertResult(long genVal){
			return BigInteger.valueOf(genVal);
		}
	};
	
	static final ResultConverter STRING_CONVERTER = new ResultConverter() {
		
		public Object convertResult(long genVal) {
			return Long.toString(genVal);
		}
	};

}
