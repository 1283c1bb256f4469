package com.brabelia.api.server;

import com.brabelia.api.exception.server.MetadataAccessException;
import java.util.List;

/**
 * What the results of a query hold: their columns (name, type, size, nullability, ...) and the virtual database each column comes from.
 */
public interface ResultsMetadata {

    String getVirtualDatabaseName(int index) throws MetadataAccessException;

    String getVirtualDatabaseName(String fullElementName) throws MetadataAccessException;

    String getVirtualDatabaseVersion(int index) throws MetadataAccessException;

    String getVirtualDatabaseVersion(String fullElementName) throws MetadataAccessException;

    String getGroupName(int index) throws MetadataAccessException;

    String getGroupName(String fullElementName) throws MetadataAccessException;

    int getElementCount();

    String getElementName(int index);

    String getElementLabel(int index) throws MetadataAccessException;

    String getElementLabel(String elementName) throws MetadataAccessException;

    int getElementSize(int index) throws MetadataAccessException;

    int getElementSize(String elementName) throws MetadataAccessException;

    int getElementIndex(String elementName);

    String getDataType(int index) throws MetadataAccessException;

    String getDataType(String elementName) throws MetadataAccessException;

    boolean hasElement(String elementName) throws MetadataAccessException;

    List getElementNames();

    boolean isAutoIncrementing(int index) throws MetadataAccessException;

    boolean isAutoIncrementing(String elementName) throws MetadataAccessException;

    int isNullable(int index) throws MetadataAccessException;

    int isNullable(String elementName) throws MetadataAccessException;

    int getSearchable(int index) throws MetadataAccessException;

    int getSearchable(String elementName) throws MetadataAccessException;

    int getPrecision(int index) throws MetadataAccessException;

    int getPrecision(String elementName) throws MetadataAccessException;

    int getScale(int index) throws MetadataAccessException;

    int getScale(String elementName) throws MetadataAccessException;

    int getRadix(int index) throws MetadataAccessException;

    int getRadix(String elementName) throws MetadataAccessException;

    boolean isCaseSensitive(int index) throws MetadataAccessException;

    boolean isCaseSensitive(String elementName) throws MetadataAccessException;

    boolean isSigned(int index) throws MetadataAccessException;

    boolean isSigned(String elementName) throws MetadataAccessException;

    boolean isUpdatable(int index) throws MetadataAccessException;

    boolean isUpdatable(String elementName) throws MetadataAccessException;

    boolean isCurrency(int index) throws MetadataAccessException;

    boolean isCurrency(String elementName) throws MetadataAccessException;
}
