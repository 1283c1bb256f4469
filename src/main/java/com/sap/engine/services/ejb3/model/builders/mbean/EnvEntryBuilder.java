/*
 * Builds a replacement environment entry that keeps the old entry's name and takes the given
 * reference type. It copies the common JNDI data from the old entry through the base class, then
 * sets the supplied value.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.Collections;
import java.util.List;

public class EnvEntryBuilder extends JNDIEnvRefBuilder {
    private String customValue;

    public EnvEntryBuilder(JNDIRefsImpl _parent, EnvEntryImpl _oldEntry, String refType, String _customValue) {
        super(new EnvEntryImpl(_parent, _oldEntry.getRefName(), refType), _oldEntry);
        customValue = _customValue;
    }
    
    public EnvEntryImpl getEnvEntryImpl() {
        return (EnvEntryImpl) getBuiltModelElement();
    }

    public List process() throws ModelException {
        super.process();
        // Set after super.process(), so the custom value is the last write.
        getEnvEntryImpl().setEnvEntryValue(customValue);
        return Collections.EMPTY_LIST;
    }
}
