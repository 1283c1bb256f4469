/*
 * Composite-data pair of a read-write display name and description, returned by message
 * destinations and application client modules.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface J2EEDescriptionGroup extends CompositeData
{
    public String getDisplayName();
        
    public void setDisplayName(String displayName);
        
    public String getDescription();

    public void setDescription(String description);  
}
