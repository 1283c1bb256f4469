/*
 * Immutable repository version wrapping an int: instances compare by number through equals and
 * hashCode, and isLower orders them.
 */
package com.sap.engine.services.dc.repo;

public final class RepositoryVersion {

    private final int version;

    private RepositoryVersion(int version) {
        this.version = version;
    }

    public static final RepositoryVersion V1 = new RepositoryVersion(1);
    /**
     * CURRENT is the same instance as V1.
     */
    public static final RepositoryVersion CURRENT = V1;

    public boolean equals(Object other) {
        if (other == null) return false;
        // Requires an exact class match; because the class is final, this accepts any
        // RepositoryVersion.
        if ( !other.getClass().equals(this.getClass()) ) return false;
        RepositoryVersion otherVersion = (RepositoryVersion)other;
        return (version == otherVersion.version);
    }

    public int hashCode() {
        return version;
    }

    public boolean isLower(RepositoryVersion otherVersion) {
        return (version < otherVersion.version);
    }

    public String toString() {
        return Integer.toString(version);
    }

    /**
     * Builds a new object for any int, so get(1) equals V1 but is not the same instance; compare
     * with equals rather than ==.
     */
    public static RepositoryVersion get(int repoVersAsString) {
        try {
            return new RepositoryVersion(repoVersAsString);
        } catch ( NumberFormatException nfe ) {
            return null;
        }
    }

}
