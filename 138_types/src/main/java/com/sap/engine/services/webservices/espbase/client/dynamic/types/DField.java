package com.sap.engine.services.webservices.espbase.client.dynamic.types;

import javax.xml.namespace.QName;

/**
 * Field kinds returned by getType; the loader compares these values directly with FieldInfo field
 * models.
 */
public interface DField {

    public static final int SIMPLE = 0; //Represents simple content
    public static final int ELEMENT = 1;
    public static final int CHOICE = 2;
    public static final int SEQUENCE = 3;
    public static final int ALL = 4;
    public static final int ANY = 5;

    public int getType();

    public QName getFieldType();

    public QName getFieldScope();

}
