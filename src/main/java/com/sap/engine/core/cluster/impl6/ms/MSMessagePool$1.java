/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.sap.engine.core.cluster.impl6.ms;

class MSMessagePool$1{}
