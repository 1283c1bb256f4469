/*
 * Write-only interface for four text properties; it declares no getters.
 */
package com.sap.dictionary.runtime;

public interface IModifiableTextService
{
	public void setFieldLabel (String fieldLabel);
	public void setColumnLabel (String columnLabel);
	public void setQuickInfo (String quickinfo);
	public void setDescription (String description);
}
