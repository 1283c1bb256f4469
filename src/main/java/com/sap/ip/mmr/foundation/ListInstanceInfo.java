/*
 * Holds descriptions of repository instances and orders them by a text key. Each InstanceInfo
 * carries an id, type, qualified name, last-change value and object reference, and its key is the
 * type and qualified name joined by "___". InstanceInfoComparator compares such elements by key
 * and also accepts a plain String key on either side, so a key can be compared directly against
 * elements sorted with the same comparator.
 */
package com.sap.ip.mmr.foundation;

import java.util.ArrayList;
import java.util.Comparator;

import javax.jmi.reflect.RefBaseObject;

public class ListInstanceInfo extends ArrayList {
    /**
     * All fields are settable; changing type or qualified name changes the key, so an element
     * altered after sorting can leave the list out of comparator order.
     */
    public static class InstanceInfo {
        private String mofId;

        private String type;

        private String qualifiedName;

        private String lastChangedAt;

        private RefBaseObject instance;

        public InstanceInfo(String mofId,
                String type,
                String name,
                String lastChangedAt,
                RefBaseObject instance) {
            super();

            this.mofId = mofId;
            this.type = type;
            this.qualifiedName = name;
            this.lastChangedAt = lastChangedAt;
            this.instance = instance;
        }

        /**
         * Example: type "Class" and qualified name "A.B" give "Class___A.B"; a null field is
         * appended as the text "null".
         */
        public static String getKey(InstanceInfo ii) {
            return new StringBuffer().append(ii.getType()).append("___").append(
                    ii.getQualifiedName()).toString();
        }

        public String getKey() {
            return getKey(this);
        }

        public String toString() {
            return new StringBuffer().append("InstanceInfo(").append(type).append("::").append(
                    qualifiedName).append(",").append(lastChangedAt).append(",")
                    .append(mofId).append(")")
                    .toString();
        }

        public RefBaseObject getInstance() {
            return instance;
        }

        public String getLastChangedAt() {
            return lastChangedAt;
        }

        public String getMofId() {
            return mofId;
        }

        public String getQualifiedName() {
            return qualifiedName;
        }

        public String getType() {
            return type;
        }

        public void setInstance(RefBaseObject instance) {
            this.instance = instance;
        }

        public void setLastChangedAt(String lastChangedAt) {
            this.lastChangedAt = lastChangedAt;
        }

        public void setMofId(String mofId) {
            this.mofId = mofId;
        }

        public void setQualifiedName(String qualifiedName) {
            this.qualifiedName = qualifiedName;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Returns a new comparator on each call; it keeps no state, so every instance orders alike.
     */
    public static InstanceInfoComparator getInstanceInfoComparator() {
        return new InstanceInfoComparator();
    }

    public static class InstanceInfoComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            String key0 = "";
            String key1 = "";
            if (o1 instanceof ListInstanceInfo.InstanceInfo) {
                key0 = ((InstanceInfo) o1).getKey();
            } else if (o1 instanceof String) {
                key0 = (String) o1;
            }
            if (o2 instanceof ListInstanceInfo.InstanceInfo) {
                key1 = ((InstanceInfo) o2).getKey();
            } else if (o2 instanceof String) {
                key1 = (String) o2;
            }
            // String.compareTo is case-sensitive and compares UTF-16 characters: "Class___B"
            // against "Class___a" compares 'B' (66) with 'a' (97) and yields -1 after the clamping
            // below, which reduces any result to -1, 0 or 1.
            int res = key0.compareTo(key1);
            if (res < 0) {
                res = -1;
            } else if (res > 0) {
                res = 1;
            }
            return res;
        }

    }

}
