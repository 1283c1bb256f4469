package com.sap.sup.admin.selfcheck.util.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

/**
 * Application-specific class for the resource handling
 * The class allows handling the resoucre bundle used to implemet the self-check application. 
 */
public final class ComponentResource {
	/**
	 * The component Resource bundle implemented as generated component.
	 */
    private static com.sap.tc.webdynpro.progmodel.api.IWDComponent m_resourceBundle;
    /**
     * Holds the MessageManager object required for reporting messages of the Web Dynpro component to the UI.
     */
    private static MessageManager m_messageManager;
    /**
     * Static holder only; no instances are created.
     */
    private ComponentResource()  {
    }

    /**
     * Initializes the resource bundle and the message manager. 
     * Resource bundle can be then used to retrieve the texts as defined by the GCIText/GCIMessage objects.
     * 
     * @param resourceBundle of type IWDComponent - self-check component generated controller
     * @param messageManager of type MessageManager - MessageManager for accessing messages of the current controller
     */
    public static final void initialize( final IWDComponent resourceBundle, final MessageManager messageManager) {
        // Both fields are static and shared by every caller in this class loader, so a later
        // initialize call replaces them for all users of this class.
        m_resourceBundle = resourceBundle;
        // Until initialize has run, the getText and report methods dereference null and throw
        // NullPointerException.
        m_messageManager = messageManager;
    }

    /**
     * Returns the text for the GCIText object. 
     * 
     * @param textName of type String - the GCIText object name
     * @return the text for the given GCIText object
     */
    public static final String getText(final String textName) {
        // The text is looked up by name in the component's text accessor; the name must match a
        // text defined for that component.
        return m_resourceBundle.getTextAccessor().getText(textName);
    }

    /**
     * Returns the text for the GCIText object instantiating possible parameters. 
     * 
     * @param textName of type String - the GCIText object name
     * @param parameters of type Object[] - the array containing the parameters to be put into the control text.
     * It may be null if there are no parameters.
     * @return the text for the given GCIText object
     */
    public static final String getText(final String textName, final Object[] parameters) {
    	// The raw text is read first so that MessageFormat can fill the placeholders below.
    	final String text = getText(textName);
    	// MessageFormat treats single quotes in the text as escape characters, so a literal
    	// apostrophe must be written as two quotes. With a null array the placeholders stay
    	// unfilled, for example "{0} failed" stays as it is.
    	return MessageFormat.format(text, parameters );
    }

    /**
     * Reports message identified by <code>message</code> to the user interface.
     * 
     * @param message the GCIMessage object location
     * @param compensation the array containing the parameters to be put into the message text. It may be null if there are no parameters.
     */
    public static final void reportMessage(final IWDMessage message , final Object[] compensation) {
    	// The false flag is passed unchanged to the message manager for every message.
    	m_messageManager.reportMessage(message, compensation, false);
    }
    
    /**
     * Reports success message to the user interface.
     * 
     * @param message the Message String incl. parameters
     */
    public static final void reportSuccess(final String message) {
    	// The message text is passed as it is, so any parameters must already be filled in, for
    	// example by getText with parameters.
    	m_messageManager.reportSuccess(message);
    }
}
