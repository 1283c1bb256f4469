/*
 * Groups one security constraint: a display name, an array of web resource collections, authority
 * constraints and user data constraints, the last of which starts as a fresh UserDataConstraints.
 * equals checks the display name, both constraint objects and then the collection arrays without
 * regard to order. equalsByWebResources applies only the name and collection checks. Both
 * comparisons first find a partner for each own collection in a loop, then run matchesAll in the
 * opposite direction. hashCode rests on the display name alone, which both comparisons require to
 * match.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

public class SecurityConstraints implements Serializable {
    static final long serialVersionUID = 2640451128683551044L;
    protected String displayName = null;
    protected WebResourceCollection[] webCollections = null;
    protected AuthConstraints authConstr = null;
    /**
     * Starts non-null so that getUserConstr returns an object by default; setUserDataConstraints
     * can still set it to null, and equals handles that case.
     */
    protected UserDataConstraints userConstr = new UserDataConstraints();


    /**
     * Constructor
     */
    public SecurityConstraints() {}


    /**
     * Constructor
     */
    public SecurityConstraints(WebResourceCollection[] collections) {
        // Stores the caller's array itself, so later changes to its elements show through
        // getWebResourceCollections.
        webCollections = collections;
    }


    public void setWebCollections(WebResourceCollection[] webResources) {
        this.webCollections = webResources;
    }


    public WebResourceCollection[] getWebResourceCollections() {
        return webCollections;
    }


    public void setAuthorityConstraints(AuthConstraints auth) {
        this.authConstr = auth;
    }


    public AuthConstraints getAuthConstraints() {
        return authConstr;
    }


    public void setUserDataConstraints(UserDataConstraints constr) {
        this.userConstr = constr;
    }


    public UserDataConstraints getUserConstr() {
        return userConstr;
    }


    public String getDisplayName() {
        return displayName;
    }


    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean equals(Object obj) {
        if (obj instanceof SecurityConstraints) {
            // Each stage returns false on the first mismatch; the array comparison is reached only
            // when the name and both constraint objects agree.
            boolean equal = true;

            if (this.displayName != null) {
                equal = this.displayName.equals(((SecurityConstraints) obj).getDisplayName());
                if (!equal) {
                    return false;
                }
            } else {
                if (((SecurityConstraints) obj).getDisplayName() != null) {
                    return false;
                }
            }

            if (this.authConstr != null) {
                // A null on the other side is rejected here, before authConstr.equals is called.
                if (((SecurityConstraints) obj).getAuthConstraints() == null) {
                    return false;
                }

                equal = this.authConstr.equals(((SecurityConstraints) obj).getAuthConstraints());
                if (!equal) {
                    return false;
                }
            } else {
                if (((SecurityConstraints) obj).getAuthConstraints() != null) {
                    return false;
                }
            }

            if (this.userConstr != null) {
                if (((SecurityConstraints) obj).getUserConstr() == null) {
                    return false;
                }

                equal = this.userConstr.equals(((SecurityConstraints) obj).getUserConstr());
                if (!equal) {
                    return false;
                }
            } else {
                if (((SecurityConstraints) obj).getUserConstr() != null) {
                    return false;
                }
            }

            // Collections compare without regard to order: equal length, each own entry must
            // equal some entry of the other array, and each entry of the other array must equal
            // some own entry. Duplicates are not counted, so [a, a, b] matches [a, b, b].
            WebResourceCollection[] collections = ((SecurityConstraints) obj).getWebResourceCollections();

            if (this.webCollections != null) {
                if (collections != null) {
                    if (this.webCollections.length == collections.length) {
                        int index = -1;

                        // every own collection must have a match somewhere in the other array
                        for (int i = 0; i < this.webCollections.length; i++) {
                            // index keeps the last matching position in the other array, or -1
                            // when there was none; only its comparison with -1 matters.
                            index = -1;
                            for (int j = 0; j < collections.length; j++) {
                                // A null own entry is compared by identity, so it matches only a
                                // null entry of the other array.
                                if (this.webCollections[i] != null) {
                                    if (this.webCollections[i].equals(collections[j])) {
                                        index = j;
                                    }
                                } else {
                                    if (this.webCollections[i] == collections[j]) {
                                        index = j;
                                    }
                                }
                            }
                            if (index == -1) {
                                return false;
                            }
                        }

                        // Once every own entry has found a partner, the reverse pass makes sure no
                        // entry of the other array is left unmatched; for example, [a, b] against
                        // [b, a] passes both ways, while [a, a] against [a, b] fails on b.
                        return matchesAll(collections, this.webCollections);
                    }
                    return false;
                }
                return false;
            } else {
                // Two null arrays are equal; a null array never equals a non-null one, not even an
                // empty one.
                if (collections != null) {
                    return false;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Compares only the display name and the web resource collections.
     *
     * @param obj
     * @return
     */
    public boolean equalsByWebResources(SecurityConstraints obj) {
       // Unlike equals, this ignores the authority and user data constraints; obj must not be
       // null, because getDisplayName is called on it directly.
       boolean equal = true;

        if (this.displayName != null) {
            equal = this.displayName.equals(obj.getDisplayName());
            if (!equal) {
                return false;
            }
        } else {
            if (obj.getDisplayName() != null) {
                return false;
            }
        }

        WebResourceCollection[] collections = obj.getWebResourceCollections();

        if (this.webCollections != null) {
            if (collections != null) {
                // Uses the same length check and two-way matching as equals, so only the order of
                // the collections may differ.
                if (this.webCollections.length == collections.length) {
                    int index = -1;

                    for (int i = 0; i < this.webCollections.length; i++) {
                        index = -1;
                        for (int j = 0; j < collections.length; j++) {
                            if (this.webCollections[i] != null) {
                                if (this.webCollections[i].equals(collections[j])) {
                                    index = j;
                                }
                            } else {
                                if (this.webCollections[i] == collections[j]) {
                                    index = j;
                                }
                            }
                        }
                        if (index == -1) {
                            return false;
                        }
                    }

                    return matchesAll(collections, this.webCollections);
                }
                return false;
            }
            return false;
        }
        else {
            if (collections != null) {
                return false;
            }
            return true;
        }

    }


    /**
     * Only the display name is hashed, so constraints equal under either comparison share a hash,
     * and differing constraints with the same name collide.
     */
    public int hashCode() {
        return displayName != null ? displayName.hashCode() : 0;
    }


    /**
     * Returns true when each entry of from equals some entry of in, stopping the inner search at
     * the first match; null entries match only nulls, and an empty from returns true.
     */
    private static boolean matchesAll(WebResourceCollection[] from, WebResourceCollection[] in) {
        for (int i = 0; i < from.length; i++) {
            boolean found = false;
            for (int j = 0; j < in.length && !found; j++) {
                found = from[i] != null ? from[i].equals(in[j]) : in[j] == null;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

}
