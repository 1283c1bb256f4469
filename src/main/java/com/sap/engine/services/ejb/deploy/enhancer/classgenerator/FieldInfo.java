/*
 * Marks a field record; reading, writing and sizing all come from FieldAndMethodInfo.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

public class FieldInfo extends FieldAndMethodInfo {

public FieldInfo() {
}
}
