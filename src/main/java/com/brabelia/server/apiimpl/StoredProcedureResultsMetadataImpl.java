/*
 * Presents a wrapped ResultsMetadata as if it had only its first resultsSize elements.
 * StoredProcedureResultsImpl.getMetadata builds it with the same size it uses to bound getValue.
 * Index lookups at or beyond that count throw IllegalArgumentException, and the rest go straight
 * to the wrapped object. Lookups by element name pass through unchanged, except getElementIndex,
 * which hides positions past the count. Nothing is cached and no state changes after construction,
 * so each call reads the wrapped metadata afresh.
 */
package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.server.MetadataAccessException;
import com.brabelia.api.server.ResultsMetadata;
import com.brabelia.common.properties.TextManager;

import java.util.ArrayList;
import java.util.List;

public class StoredProcedureResultsMetadataImpl implements ResultsMetadata {

	/**
	 * Answers every delegated call; it may describe more elements than are exposed here.
	 */
	private ResultsMetadata actualResultsMetadata;
	/**
	 * Count of leading elements exposed, so valid indexes run from 0 to one below it. It is not
	 * compared with the wrapped element count when stored.
	 */
	private int actualResultsSize;
	
	    
	/**
	 * Construct a <code>StoredProcedureResultsMetadataImpl</code>
	 */
	public StoredProcedureResultsMetadataImpl(ResultsMetadata resultsMetadata, int resultsSize) {
		// Neither argument is checked; a null resultsMetadata only shows up as a
		// NullPointerException on the first call that delegates.
		this.actualResultsMetadata = resultsMetadata;
		this.actualResultsSize = resultsSize;
	}
	
	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getVirtualDatabaseName(int)
	 */
	public String getVirtualDatabaseName(int index) throws MetadataAccessException {
		// Database name and version lookups skip the exposed-count check, so any index the wrapped
		// metadata accepts works here.
		return actualResultsMetadata.getVirtualDatabaseName(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getVirtualDatabaseName(String)
	 */
	public String getVirtualDatabaseName(String fullElementName) throws MetadataAccessException {
		return actualResultsMetadata.getVirtualDatabaseName(fullElementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getVirtualDatabaseVersion(int)
	 */
	public String getVirtualDatabaseVersion(int index) throws MetadataAccessException {
		return actualResultsMetadata.getVirtualDatabaseVersion(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getVirtualDatabaseVersion(String)
	 */
	public String getVirtualDatabaseVersion(String fullElementName) throws MetadataAccessException {
		return actualResultsMetadata.getVirtualDatabaseVersion(fullElementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getGroupName(int)
	 */
	public String getGroupName(int index) throws MetadataAccessException {
		// Group names are likewise looked up without the exposed-count check.
		return actualResultsMetadata.getGroupName(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getGroupName(String)
	 */
	public String getGroupName(String fullElementName) throws MetadataAccessException {
		return actualResultsMetadata.getGroupName(fullElementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementCount()
	 */
	public int getElementCount() {
		// Reports the exposed count, not the wrapped one: with 5 wrapped elements and a size of 3
		// this returns 3, and the bounded index methods accept 0 to 2.
		return this.actualResultsSize;
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementName(int)
	 */
	public String getElementName(int index) {
		// Only the upper bound is checked here, as in getElementLabel, getElementSize and
		// getDataType. A negative index reaches the wrapped metadata unchanged, unlike the methods
		// from isAutoIncrementing onward, which also reject index < 0.
		if (index >= this.actualResultsSize) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}


		return actualResultsMetadata.getElementName(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementLabel(int)
	 */
	public String getElementLabel(int index) throws MetadataAccessException {
		if (index >= this.actualResultsSize) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getElementLabel(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementLabel(String)
	 */
	public String getElementLabel(String elementName) throws MetadataAccessException {
		// Name lookups are not bounded: the label of an element past the exposed count is still
		// returned if the wrapped metadata has it.
		return actualResultsMetadata.getElementLabel(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementSize(int)
	 */
	public int getElementSize(int index) throws MetadataAccessException {
		if (index >= this.actualResultsSize) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getElementSize(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementSize(String)
	 */
	public int getElementSize(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.getElementSize(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementIndex(String)
	 */
	public int getElementIndex(String elementName) {
		// Maps a hidden position to -1, the same value used for a missing name. With a size of 3,
		// a wrapped index of 4 becomes -1, an index of 1 stays 1, and -1 stays -1.
		int index = actualResultsMetadata.getElementIndex(elementName);
		if ((index != -1) && (index >= this.actualResultsSize)) {
			index = -1;
		}
		return index;
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getDataType(int)
	 */
	public String getDataType(int index) throws MetadataAccessException {
		if (index >= this.actualResultsSize) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getDataType(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getDataType(String)
	 */
	public String getDataType(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.getDataType(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#hasElement(String)
	 */
	public boolean hasElement(String elementName) throws MetadataAccessException {
		// Still true for an element found only past the exposed count, if the wrapped metadata
		// reports it, while getElementIndex returns -1 for the same name.
		return actualResultsMetadata.hasElement(elementName);
	}
	
	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getElementNames()
	 */
	public List getElementNames() {
		// Copies the first actualResultsSize names into a new list, so adding to or removing from
		// the result leaves the wrapped list as it was. The wrapped list must hold at least that
		// many names, or List.get throws IndexOutOfBoundsException. With names A, B, C, D and a
		// size of 2, the result is A, B.
		List elementNames = new ArrayList(this.actualResultsSize);
		List allElementNames = actualResultsMetadata.getElementNames();
		for (int i = 0; i < this.actualResultsSize; ++i) {
			elementNames.add(allElementNames.get(i));
		}
		return elementNames;
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isAutoIncrementing(int)
	 */
	public boolean isAutoIncrementing(int index) throws MetadataAccessException {
		// From here on the index methods also reject negatives. They test against getElementCount,
		// which is the same exposed count: with a size of 3, indexes -1 and 3 both throw.
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.isAutoIncrementing(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isAutoIncrementing(String)
	 */
	public boolean isAutoIncrementing(String elementName) throws MetadataAccessException {
		// As with the other name-based methods, no exposed-count check is made.
		return actualResultsMetadata.isAutoIncrementing(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isNullable(int)
	 */
	public int isNullable(int index) throws MetadataAccessException {
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.isNullable(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isNullable(String)
	 */
	public int isNullable(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.isNullable(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getSearchable(int)
	 */
	public int getSearchable(int index) throws MetadataAccessException {
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getSearchable(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getSearchable(String)
	 */
	public int getSearchable(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.getSearchable(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getPrecision(int)
	 */
	public int getPrecision(int index) throws MetadataAccessException {
		// Precision and scale for an exposed column come straight from the wrapped metadata; this
		// class never adjusts a value, only limits which indexes reach it.
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getPrecision(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getPrecision(String)
	 */
	public int getPrecision(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.getPrecision(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getScale(int)
	 */
	public int getScale(int index) throws MetadataAccessException {
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getScale(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getScale(String)
	 */
	public int getScale(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.getScale(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getRadix(int)
	 */
	public int getRadix(int index) throws MetadataAccessException {
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.getRadix(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#getRadix(String)
	 */
	public int getRadix(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.getRadix(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isCaseSensitive(int)
	 */
	public boolean isCaseSensitive(int index) throws MetadataAccessException {
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.isCaseSensitive(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isCaseSensitive(String)
	 */
	public boolean isCaseSensitive(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.isCaseSensitive(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isSigned(int)
	 */
	public boolean isSigned(int index) throws MetadataAccessException {
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.isSigned(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isSigned(String)
	 */
	public boolean isSigned(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.isSigned(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isUpdatable(int)
	 */
	public boolean isUpdatable(int index) throws MetadataAccessException {
		// Like every other flag here, updatability is read from the wrapped metadata once the same
		// range check passes.
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.isUpdatable(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isUpdatable(String)
	 */
	public boolean isUpdatable(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.isUpdatable(elementName);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isCurrency(int)
	 */
	public boolean isCurrency(int index) throws MetadataAccessException {
		// Last of the checked index methods; its name-based twin below passes any element name
		// through.
		if (index < 0 || index >= getElementCount()) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", index));
		}
		return actualResultsMetadata.isCurrency(index);
	}

	/* 
	 * @see com.brabelia.api.server.ResultsMetadata#isCurrency(String)
	 */
	public boolean isCurrency(String elementName) throws MetadataAccessException {
		return actualResultsMetadata.isCurrency(elementName);
	}

}
