/*
 * Pairs a target name with a file path for the per-target file lists of a server component.
 * setTargetEntry rejects any target other than the three accepted names with a RuntimeException,
 * so the two-argument constructor throws for such input. equals and hashCode look only at the
 * target, so two objects with the same target but different paths are equal.
 */
package com.sap.engine.deploy.server;

public class CPropertyObject {

    public String target = "";
    public String filePath = "";

    public CPropertyObject() {
    }

    public CPropertyObject(String target, String filePath) {
        setTargetEntry(target);
        setFilePath(filePath);
    }

    public void setFilePath(String prop) {
        this.filePath = prop;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getTargetEntry() {
        if (target != null) {
            return target;
        } else {
            throw new RuntimeException("Target entry is not set!");
        }
    }

    public void setTargetEntry(String target) {
        // "server", "dispatcher" and the ALONE constant named in the message are accepted here.
        if ("server".equals(target) || "dispatcher".equals(target) || SComponentObject.ALONE.equals(target)) {
            this.target = target;
        } else {
            throw new RuntimeException("Illegal target entry value! Must be " + SComponentObject.ALONE + ", " + SComponentObject.SERVER + " or " + SComponentObject.DISPATCHER + "!");
        }
    }

    /**
     * Equality ignores filePath: a server entry for a.xml equals a server entry for b.xml.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CPropertyObject)) {
            return false;
        }
        if (target != null) {
            if (((CPropertyObject) o).getTargetEntry() == null) {
                return false;
            }
            if (!target.equals(((CPropertyObject) o).getTargetEntry())) {
                return false;
            }
        } else if (((CPropertyObject) o).getTargetEntry() != null) {
            return false;
        }
        return true;
    }

    /**
     * This matches equals, so the hash comes from the target alone.
     */
    public int hashCode() {
        if (target != null) {
            return target.hashCode();
        }
        return super.hashCode();
    }
}
