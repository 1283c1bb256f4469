/*
 * Declares an empty class with no fields or methods.
 */
package com.sap.engine.services.ejb3.runtime.impl.copier;

public class ClassCopier {

}
