package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between containing and contained sites.
 */
public interface RelatedSites extends RefAssociation
{


    /**
     * Tests whether the link exists between the two instances.
     * @param containingSite the containing site
     * @param containedSite the contained site
     * @return true if the link exists; otherwise, false.
     * @throws JmiException JMI specific exception that vendors may extend.
     */
    public boolean exists(Site containingSite, Site containedSite)
        throws JmiException;


    /**
     * Returns the containing sites linked to the given site.
     * @param containedSite the contained site
     * @return the containing sites.
     * @throws JmiException JMI specific exception that vendors may extend.
     */
    public java.util.Collection getContainingSite(Site containedSite)
        throws JmiException;


    /**
     * Returns the contained sites linked to the given site.
     * @param containingSite the containing site
     * @return the contained sites.
     * @throws JmiException JMI specific exception that vendors may extend.
     */
    public java.util.Collection getContainedSite(Site containingSite)
        throws JmiException;


    /**
     * Establishes the link between two sites.
     * @param containingSite the containing site
     * @param containedSite the contained site
     * @return true if the link was established; false, otherwise.
     * @throws JmiException JMI specific exception that vendors may extend.
     */
    public boolean add(Site containingSite, Site containedSite)
        throws JmiException;


    /**
     * Removes the link between two sites.
     * @param containingSite the containing site
     * @param containedSite the contained site
     * @return true if the link was removed; false, otherwise.
     * @throws JmiException JMI specific exception that vendors may extend.
     */
    public boolean remove(Site containingSite, Site containedSite)
        throws JmiException;


}
