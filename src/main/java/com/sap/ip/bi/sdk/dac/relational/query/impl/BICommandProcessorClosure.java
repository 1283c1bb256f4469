/*
 * Package-private class with no members, fields or methods.
 */
package com.sap.ip.bi.sdk.dac.relational.query.impl;

class BICommandProcessorClosure {
}
