/*
 * Declares a search result that is itself a raw Iterator and reports an int state.
 */
package com.sap.engine.interfaces.security.userstore.context;

import java.util.Iterator;

public interface SearchResult extends Iterator {

    public static final int SEARCH_RESULT_OK = 0;

    public static final int SEARCH_RESULT_INCOMPLETE = 1;

    public static final int SEARCH_RESULT_UNDEFINED = 2;
    
    /**
     * The values 4 and 8 are single bits that don't overlap codes 0 to 2; for example, 4|8 = 12.
     */
    public static final int SIZE_LIMIT_EXCEEDED = 4;
    
    public static final int TIME_LIMIT_EXCEEDED = 8;

    public int getState();
}
