/*
 * Wraps a single DocumentationState so it can be held as one child of a web service definition.
 * Equality and hashing depend only on the wrapped value.
 */
package com.sap.engine.lib.descriptors.ws04wsd;

import java.io.Serializable;

public class WebServiceDefinitionDocumentation implements Serializable, Cloneable {
    private DocumentationState documentation;

    public void setDocumentation(DocumentationState documentation) {
        this.documentation = documentation;
    }

    public DocumentationState getDocumentation() {
        return documentation;
    }

    /**
     * Two wrappers are equal when both hold null, or when both hold documentation that
     * DocumentationState.equals matches. The check uses instanceof, so an instance of a subclass
     * can compare equal to this class.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WebServiceDefinitionDocumentation)) {
            return false;
        }
        WebServiceDefinitionDocumentation webServiceDefinitionDocumentation = (WebServiceDefinitionDocumentation)obj;
        if (this.documentation != null) {
            if (webServiceDefinitionDocumentation.documentation == null) {
                return false;
            }
            if (!this.documentation.equals(webServiceDefinitionDocumentation.documentation)) {
                return false;
            }
        }
        else if (webServiceDefinitionDocumentation.documentation != null) {
            return false;
        }
        return true;
    }

    /**
     * A null documentation adds nothing, so it hashes to 0. Equal wrappers always hash alike,
     * because only the held value's hash is used.
     */
    public int hashCode() {
        int result = 0;
        if (this.documentation != null) {
            result += this.documentation.hashCode();
        }
        return result;
    }

}
