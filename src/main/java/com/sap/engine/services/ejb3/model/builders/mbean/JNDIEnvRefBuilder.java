/*
 * Base builder for JNDI environment references: it pairs a newly created model element with the
 * old element it replaces, and process copies the old element's common data into the new one.
 * Optional fields are copied only when the old element reports them. A failed read is traced at
 * error level and the remaining copies still run, so missing optional data never fails the build.
 * Subclasses call this process first, then set or overwrite their own fields, reading the old
 * element through getOldModelElement.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Collections;
import java.util.List;

public class JNDIEnvRefBuilder extends ModelElementMBeanBuilder {

    /**
     * The element being replaced; process only reads from it.
     */
    private JNDIEnvRefImpl oldModelElement;
    private static final Location LOCATION = Location.getLocation(JNDIEnvRefBuilder.class);

    public JNDIEnvRefBuilder(ModelElement builtElement, JNDIEnvRefImpl _oldModelElement) {
        super(builtElement);
        oldModelElement = _oldModelElement;
    }

    public JNDIEnvRefImpl getJNDIEnvRefImpl() {
        return (JNDIEnvRefImpl) getBuiltModelElement();
    }

    /**
     * Sets reference type, jndi name, mapped name, description, EJB version and
     * injection targets from the old model element.
     * 
     * @see com.sap.engine.services.ejb3.model.builders.ModelElementBuilder#process()
     */
    public List process() throws ModelException {
        // The reference type given to the constructor is kept; only a new element without one
        // takes the old element's type. A failed read is only traced, and the type stays as the
        // constructor left it.
        if (!getJNDIEnvRefImpl().hasRefType() && oldModelElement.hasRefType()) {
            try {
                getJNDIEnvRefImpl().setRefType(oldModelElement.getRefType());
            } catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(Severity.ERROR, "Cannot get reference type for model element ''"
                        + oldModelElement.getElementUniqueName() + "'.", modExc);
            }
        } else if (!getJNDIEnvRefImpl().hasRefType()) {
            // Neither element has a type, so the type is set to null explicitly rather than left
            // unset.
            getJNDIEnvRefImpl().setRefType(null);
        }

        // The JNDI name, mapped name and description follow the same pattern: each is copied only
        // when present, and a failed read is traced and skipped.
        if (oldModelElement.hasJNDIName()) {
            try {
                getJNDIEnvRefImpl().setJNDIName(oldModelElement.getJNDIName());
            } catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(Severity.ERROR, "Cannot get JNDI name for model element ''"
                        + oldModelElement.getElementUniqueName() + "'.", modExc);
            }
        }

        if (oldModelElement.hasMappedName()) {
            try {
                getJNDIEnvRefImpl().setMappedName(oldModelElement.getMappedName());
            } catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(Severity.ERROR, "Cannot get mapped name for model element ''"
                        + oldModelElement.getElementUniqueName() + "'.", modExc);
            }
        }

        if (oldModelElement.hasDescription()) {
            try {
                getJNDIEnvRefImpl().setDescription(oldModelElement.getDescription());
            } catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(Severity.ERROR, "Cannot get description for model element ''"
                        + oldModelElement.getElementUniqueName() + "'.", modExc);
            }
        }

        // The EJB version and injection targets are taken without a presence check; the new
        // element is given the holder object that the old one returns.
        getJNDIEnvRefImpl().setEJBVersion(oldModelElement.getEJBVersion());
        getJNDIEnvRefImpl().setInjectionTargetsHolder(oldModelElement.getInjectionTargetsHolder());
        return Collections.EMPTY_LIST;
    }

    public JNDIEnvRefImpl getOldModelElement() {
        return oldModelElement;
    }
}
