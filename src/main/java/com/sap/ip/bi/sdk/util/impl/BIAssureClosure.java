/*
 * Package-private class with no members, state or behavior.
 */
package com.sap.ip.bi.sdk.util.impl;

class BIAssureClosure
{
}
