package com.sap.engine.lib.xml.parser.tokenizer;

/**
 * Handler that a token writer is given for the attributes it writes. The writers of the engine
 * take it as a setting only; no member of it is called.
 */
public interface AttributeHandler {

}
