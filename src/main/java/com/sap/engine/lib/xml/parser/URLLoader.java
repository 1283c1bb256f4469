package com.sap.engine.lib.xml.parser;

/**
 * Turns locations (URLs or file names) into URLs, as URLLoaderBase does.
 */
public class URLLoader extends URLLoaderBase {

}
