/*
 * Declares an empty public class with no members or behaviour.
 */
package com.sap.engine.services.keystore.admin.gui;

public class test {


}
