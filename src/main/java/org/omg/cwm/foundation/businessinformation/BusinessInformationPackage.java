package org.omg.cwm.foundation.businessinformation;

/**
 * Package proxy of the BusinessInformation package: the class proxies of responsible parties,
 * contacts and documents, their associations and the Core package.
 */
public interface BusinessInformationPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public ResponsiblePartyClass getResponsibleParty()
        throws javax.jmi.reflect.JmiException;

    public TelephoneClass getTelephone()
        throws javax.jmi.reflect.JmiException;

    public EmailClass getEmail()
        throws javax.jmi.reflect.JmiException;

    public LocationClass getLocation()
        throws javax.jmi.reflect.JmiException;

    public ContactClass getContact()
        throws javax.jmi.reflect.JmiException;

    public DescriptionClass getDescription()
        throws javax.jmi.reflect.JmiException;

    public DocumentClass getDocument()
        throws javax.jmi.reflect.JmiException;

    public ResourceLocatorClass getResourceLocator()
        throws javax.jmi.reflect.JmiException;

    public ContactEmail getContactEmail()
        throws javax.jmi.reflect.JmiException;

    public ContactLocation getContactLocation()
        throws javax.jmi.reflect.JmiException;

    public ContactResourceLocator getContactResourceLocator()
        throws javax.jmi.reflect.JmiException;

    public ContactTelephone getContactTelephone()
        throws javax.jmi.reflect.JmiException;

    public DocumentDescribes getDocumentDescribes()
        throws javax.jmi.reflect.JmiException;

    public ModelElementDescription getModelElementDescription()
        throws javax.jmi.reflect.JmiException;

    public ModelElementResponsibility getModelElementResponsibility()
        throws javax.jmi.reflect.JmiException;

    public ResponsiblePartyContact getResponsiblePartyContact()
        throws javax.jmi.reflect.JmiException;

}
