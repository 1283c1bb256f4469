/*
 * Uses DBAccessDefault behaviour unchanged and adds no members.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

public class DBAccessInformix extends DBAccessDefault
{
}
