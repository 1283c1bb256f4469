package com.sap.engine.services.jmsconnector.admin.descriptor;

public class SJOFactoryProviderDescriptor extends ProviderDescriptor implements ISjoDescriptor {
    static final long serialVersionUID = -7925826228347827980L;

    public SJOFactoryProviderDescriptor() {
        
    }

   /**
     * Return the name of SJO file.
     * @return the name of SJO file.
     */
    public String getSjoFileName() {
        return sjoFileName;
    }

    /**
     * Sets name of SJO file.
     * @param sjoFileName name.
     */
    public void setSjoFileName(String sjoFileName) {
        this.sjoFileName = sjoFileName;
    }

    /**
     * Return user name.
     * @return the user name.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets user name.
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns password.
     * @return password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets password.
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Return the name of App defined destination.
     * @return the name of App defined destination
     */
    public String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets the name of application that provides destination.
     * @param libraryName name.
     */
    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    /**
     * Returns the SJO file.
     * @return the SJO file.
     */
    public byte[] getSjoFile() {
        return sjoFile;
    }

    /**
     * Sets the SJO file.
     * @param sjoFile file.
     */
    public void setSjoFile(byte[] sjoFile) {
        this.sjoFile = sjoFile;
    }

    private String sjoFileName;
    private String userName;
    private String password;
    private String libraryName;
    private byte[] sjoFile;

    /**
     * Compares name, user, password and library but not the sjoFile bytes, so differing content
     * with equal names still counts as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SJOFactoryProviderDescriptor)) {
            return false;
        }

        final SJOFactoryProviderDescriptor sjoFactoryProviderDescriptor = (SJOFactoryProviderDescriptor) o;

        // sjoFileName has no null guard and must be set before comparing.
        if (!sjoFileName.equals(sjoFactoryProviderDescriptor.sjoFileName)) {
            return false;
        }
        if (userName != null ? !userName.equals(sjoFactoryProviderDescriptor.userName) : sjoFactoryProviderDescriptor.userName != null) {
            return false;
        }
        if (password != null ? !password.equals(sjoFactoryProviderDescriptor.password) : sjoFactoryProviderDescriptor.password != null) {
            return false;
        }
        if (libraryName != null ? !libraryName.equals(sjoFactoryProviderDescriptor.libraryName) : sjoFactoryProviderDescriptor.libraryName != null) {
            return false;
        }

        return true;
    }

    /**
     * Same fields as equals, combined with multiplier 29; null optional fields add 0, a null
     * sjoFileName throws.
     */
    public int hashCode() {
        int result;
        result = sjoFileName.hashCode();
        result = 29 * result + (userName != null ? userName.hashCode() : 0);
        result = 29 * result + (password != null ? password.hashCode() : 0);
        result = 29 * result + (libraryName != null ? libraryName.hashCode() : 0);
        return result;
    }
}
