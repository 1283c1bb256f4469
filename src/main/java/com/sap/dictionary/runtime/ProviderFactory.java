package com.sap.dictionary.runtime;

/**
 * Makes the data provider of a logical system for the dictionary pool when none was set with
 * {@link DdDictionaryPool#setProvider(String, IDataProvider)}. The providers of back-end systems
 * need a connection that only their owner can open, so they are always set; the factory itself
 * makes none.
 */
class ProviderFactory {

    private ProviderFactory() {
    }

    /** The provider of the logical system, or null if it has none. */
    static IDataProvider getProvider(String logicalSystemName) {
        return null;
    }
}
