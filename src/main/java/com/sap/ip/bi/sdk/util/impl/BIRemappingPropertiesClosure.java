/*
 * Declares a package-private class that has no fields, constructors or methods.
 */
package com.sap.ip.bi.sdk.util.impl;

class BIRemappingPropertiesClosure {


}
