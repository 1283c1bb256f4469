/*
 * Holds one lock entry as a fixed set of values: an owner, an argument, a count, a
 * single-character mode, a user, a namespace with its description, a name, and caption,
 * description and element-name texts. Values enter only through the all-arguments constructor and
 * are read back through the getters. There are no setters, so an instance does not change after it
 * is built.
 */
package com.sap.engine.services.locking.itsam.compositedata;

public class SAP_ITSAMJ2eeLockEntry {

    private String Owner = null;
    private String Argument = null;
    private long Count;
    private char Mode;
    private String User = null;
    private String Namespace = null;
    private String Name = null;
    private String NamespaceDescription = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;

    /**
     * Leaves every field at its default, so the getters return null for each String, 0 for the
     * count and the character with value 0 for the mode.
     */
    public SAP_ITSAMJ2eeLockEntry() {
    }

    /**
     * Stores each argument as given, without checks, so null strings and any count, including
     * negative ones, are kept as passed.
     */
    public SAP_ITSAMJ2eeLockEntry(String Owner, String Argument, long Count, char Mode, String User, String Namespace, String Name, String NamespaceDescription, String Caption, String Description, String ElementName) {
        this.Owner = Owner;
        this.Argument = Argument;
        this.Count = Count;
        this.Mode = Mode;
        this.User = User;
        this.Namespace = Namespace;
        this.Name = Name;
        this.NamespaceDescription = NamespaceDescription;
        this.Caption = Caption;
        this.Description = Description;
        this.ElementName = ElementName;
    }

    /* property methods */

    public String getOwner() {
        return Owner;
    }

    public String getArgument() {
        return Argument;
    }

    public long getCount() {
        return Count;
    }

    public char getMode() {
        return Mode;
    }

    public String getUser() {
        return User;
    }

    public String getNamespace() {
        return Namespace;
    }

    public String getName() {
        return Name;
    }

    public String getNamespaceDescription() {
        return NamespaceDescription;
    }

    public String getCaption() {
        return Caption;
    }

    public String getDescription() {
        return Description;
    }

    public String getElementName() {
        return ElementName;
    }
}
