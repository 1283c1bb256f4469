/*
 * Represents a virtual user authenticated by client certificate as a principal that also carries
 * group names, role names and profile attributes. The constructors store the given collections,
 * putting empty lists in place of null groups or roles, and fix the hash from the name. Equality
 * and hashing depend on the name alone, and deserialization passes the restored fields back to the
 * virtual user data source.
 */
package com.sap.engine.services.security.server.jaas.cclm;

import com.sap.engine.interfaces.security.auth.vuser.BinaryAttribute;
import com.sap.engine.interfaces.security.auth.vuser.ProfileAttribute;
import com.sap.engine.interfaces.security.auth.vuser.VirtualUserPrincipal;
import com.sap.engine.lib.security.ClientCertificatePrincipal;
import com.sap.engine.services.security.authentication.vuser.VirtualUserDataSource;
import com.sap.security.api.UMException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class ClientCertificateVirtualUserPrincipal extends ClientCertificatePrincipal implements VirtualUserPrincipal
{
    private static final long serialVersionUID = 1L;

    private static final Location LOCATION = Location.getLocation(ClientCertificateVirtualUserPrincipal.class);

    private String name;
    Collection<ProfileAttribute> plainAttributes;
    Collection<BinaryAttribute> binaryAttributes;
    private Collection<String> groups;
    private Collection<String> roles;

    /**
     * Holds -1 only until a constructor sets it; because it is not transient it is serialized, so
     * a deserialized copy keeps the hash computed at construction.
     */
    private int hashValue = -1;

    public ClientCertificateVirtualUserPrincipal(String name, Collection<String> groups, Collection<String> roles)
    {
        this(name, groups, roles, null, null);        
    }
    
    /**
     * Attribute collections are kept as given and may stay null, while null groups or roles become
     * empty lists so their getters never return null. A null name fails with NullPointerException,
     * at the latest when the hash is computed.
     */
    public ClientCertificateVirtualUserPrincipal(String name, Collection<String> groups, Collection<String> roles, Collection<ProfileAttribute> plainAttributes, Collection<BinaryAttribute> binaryAttributes)
    {
        super(name);

        this.name = name;
        this.hashValue = name.hashCode();

        this.plainAttributes = plainAttributes;
        this.binaryAttributes = binaryAttributes;

        if (groups != null)
        {
            this.groups = groups;
        }
        else
        {
            this.groups = new ArrayList<String>(0);
        }
        if (roles != null) {
            this.roles = roles;
        }
        else
        {
            this.roles = new ArrayList<String>(0);
        }
    }

    /**
     * The getters hand out the stored collection references, not copies, so changes made by a
     * caller show in this principal.
     */
    public Collection<ProfileAttribute> getPlainAttributes()
    {
        return this.plainAttributes;
    }

    public Collection<BinaryAttribute> getBinaryAttributes()
    {
        return this.binaryAttributes;
    }

    public Collection<String> getGroups()
    {
        return this.groups;
    }

    public Collection<String> getRoles()
    {
        return this.roles;
    }

    /**
     * Every non-transient field, including the stored hash, is restored before the lookup; the
     * lookup's return value is not kept, and a UMException it throws aborts deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, UMException
    {
        in.defaultReadObject();
        // Look the virtual user up again in the data source after deserialization
        VirtualUserDataSource.getInstance().getUser(this.name, this.groups, this.roles, this.plainAttributes, this.binaryAttributes);
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
    }

    /**
     * Only the name is compared, so two principals with the same name but different groups, roles
     * or attributes are equal.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ClientCertificateVirtualUserPrincipal))
        {
            return false;
        }
        if (this.name.equals(((ClientCertificateVirtualUserPrincipal)obj).getName()))
        {
            return true;
        }
        return false;
    }

    public int hashCode()
    {
        return this.hashValue;
    }

    public String toString() {
        return "ClientCertificateVirtualUserPrincipal: "+super.toString();
    }
}
