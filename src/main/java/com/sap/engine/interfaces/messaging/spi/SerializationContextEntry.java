package com.sap.engine.interfaces.messaging.spi;

/**
 *  One field of a serialization context: its name, the column that stores it and its value.
 */
public interface SerializationContextEntry {

    String getFieldName();

    String getDBColumnName();

    String getFieldValue();

    void setFieldValue(String value);
}
