/*
 * Empty package-private class with no fields or methods.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

class ConnectionClosure
{
}
