package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;

/**
 * An input of a calculation: a literal, a reference to a member, tuple or attribute, a function or an operation.
 */
public interface IBIInputReference extends IBIIdentifiable
{
}
