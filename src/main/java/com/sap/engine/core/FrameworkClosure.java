/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.sap.engine.core;

class FrameworkClosure
{
}
