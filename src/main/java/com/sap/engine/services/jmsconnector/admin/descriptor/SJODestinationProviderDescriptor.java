package com.sap.engine.services.jmsconnector.admin.descriptor;

public class SJODestinationProviderDescriptor extends ProviderDescriptor implements ISjoDescriptor {
    static final long serialVersionUID = 4358054414060784296L;

    public SJODestinationProviderDescriptor() {
        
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

    /**
     * Return the name of App defined destination.
     * @return the name of App defined destination.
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

    private String sjoFileName;
    private byte[] sjoFile;
    private String libraryName;

    /**
     * The sjoFile bytes are not compared, so two descriptors with the same file name and library
     * but different content are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SJODestinationProviderDescriptor)) {
            return false;
        }

        final SJODestinationProviderDescriptor sjoDestinationProviderDescriptor = (SJODestinationProviderDescriptor) o;

        // sjoFileName must be set on this instance, otherwise a NullPointerException is thrown.
        if (!sjoFileName.equals(sjoDestinationProviderDescriptor.sjoFileName)) {
            return false;
        }
        if (libraryName != null ? !libraryName.equals(sjoDestinationProviderDescriptor.libraryName) : sjoDestinationProviderDescriptor.libraryName != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes only sjoFileName and libraryName, matching equals; with both set to null on this side
     * the first call throws.
     */
    public int hashCode() {
        int result;
        result = sjoFileName.hashCode();
        result = 29 * result + (libraryName != null ? libraryName.hashCode() : 0);
        return result;
    }
}
