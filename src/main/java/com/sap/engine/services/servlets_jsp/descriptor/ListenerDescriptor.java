/*
 * Describes a listener purely by its class name, which also serves as the name required by the
 * Descriptor interface: setName and getName forward to the listener class accessors. equals, clone
 * and hashCode all use only that one field.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.services.deploy.ear.common.Descriptor;

import java.io.Serializable;

import org.w3c.dom.Document;

public class ListenerDescriptor implements Descriptor, Serializable {
    static final long serialVersionUID = 9036879717607193784L;
    /**
     * class name
     */
    private String listenerClass = null;


    //constructor -------------------------------------------------------------

    /**
     * Constructor
     */
    public ListenerDescriptor() {}


    /**
     * Constructor
     */
    public ListenerDescriptor(String listenerName) {
        setListenerClass(listenerName);
    }


    //setters - getters -------------------------------------------------------

    public void setListenerClass(String name) {
        this.listenerClass = name;
    }


    public String getListenerClass() {
        return listenerClass;
    }


    //Descriptor methods -----------------------------------------------------------

    public void setName(String name) {
        // The Descriptor name and the listener class are the same field, so renaming the
        // descriptor changes the class it names.
        this.setListenerClass(name);
    }


    public String getName() {
        return getListenerClass();
    }


    public void saveToFile(String xmlFileName) {
    }


    public Document getAsDocument() {
        return null;
    }


    public void loadFromDocument(Document doc, String elName) {
    }


    public void loadFromFile(String xmlFileName, String elName) {
    }


    public boolean equals(Object obj) {
        // The same instance returns true at once; null and other types fail the instanceof test
        // and give false.
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ListenerDescriptor)) {
            return false;
        }

        ListenerDescriptor descr = (ListenerDescriptor) obj;

        // Null-safe comparison: two descriptors with no class set are equal.
        if (this.listenerClass != null) {
            if (!(this.listenerClass.equals(descr.listenerClass))) {
                return false;
            }
        } else if (descr.listenerClass != null) {
            return false;
        }

        return true;
    }


    public Object clone() {
        ListenerDescriptor cloning = new ListenerDescriptor();

        // Assigns the field directly instead of calling the setter; a null class stays null in the
        // copy.
        cloning.listenerClass = (this.listenerClass == null) ? null : new String(this.listenerClass);

        return cloning;
    }


    public int hashCode() {
        // Agrees with equals: a null class hashes to 0, so two unset descriptors, which are equal,
        // share a hash.
        return (listenerClass == null) ? 0 : listenerClass.hashCode();
    }

}
