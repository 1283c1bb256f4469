/*
 * Declares a mutable, serializable filter that takes search attributes by name, value and int
 * operator, returns them through a raw Iterator, and holds a maximum result size.
 */
package com.sap.engine.interfaces.security.userstore.context;

import java.io.Serializable;
import java.util.Iterator;

public interface SearchFilter extends Serializable {

    public void clear();

    public Iterator getSearchAttributes();

    public void setSearchAttribute(String attributeName, String attributeValue,
            int operator);

    public void setMaxSearchResultSize(int size);

    public int getMaxSearchResultSize();

}
