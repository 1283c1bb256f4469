/*
 * Builds a replacement EJB reference model element that keeps the old entry's reference name and
 * takes the reference type and JNDI name given to the constructor. The base class first copies the
 * common JNDI data from the old entry. process then overwrites the JNDI name and copies the link,
 * home and remote.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.Collections;
import java.util.List;

public class EJBRemoteRefBuilder extends JNDIEnvRefBuilder {
    private String jndiName;

    public EJBRemoteRefBuilder(JNDIRefsImpl _parent, EJBRefImpl _oldEntry, String _referenceType, String _jndiName) {
        super(new EJBRefImpl(_parent, _oldEntry.getRefName(), _referenceType), _oldEntry);
        jndiName = _jndiName;
    }
    
    public EJBRefImpl getEJBRemoteRefImpl() {
        return (EJBRefImpl) getBuiltModelElement();
    }

    public List process() throws ModelException {
        super.process();
        
        // This must follow super.process(), which copies the old entry's JNDI name when it has
        // one; running it afterwards makes the supplied name win.
        getEJBRemoteRefImpl().setJNDIName(jndiName);
        
        //copy ejb link, home and remote from the old reference, if present,
        //to the built model element
        EJBRefImpl oldRef = (EJBRefImpl) getOldModelElement();
        // Unlike in the base class, a failed read here is ignored without tracing, and the field
        // stays unset.
        if (oldRef.hasEJBLink()) {
            try {
                getEJBRemoteRefImpl().setEJBLink(oldRef.getEJBLink());
            } catch (MissingOptionalDataException _ex) {
            }
        }
        
        if (oldRef.hasHome()) {
            try {
                getEJBRemoteRefImpl().setHome(oldRef.getHome());
            } catch (MissingOptionalDataException _ex) {
            }
        }
        
        if (oldRef.hasRemote()) {
            try {
                getEJBRemoteRefImpl().setRemote(oldRef.getRemote());
            } catch (MissingOptionalDataException _ex) {
            }
        }

        return Collections.EMPTY_LIST;
    }
}
