package com.sap.lib.javalang.element;

/**
 * A constructor read from a class file; its name is "&lt;init&gt;" and its return type "void".
 */
public interface ConstructorInfo extends MethodInfo {

}
