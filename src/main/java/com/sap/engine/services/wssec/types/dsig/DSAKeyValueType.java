/*
 * Holds a serializable value made of two optional nested pairs of byte arrays and three top-level
 * byte arrays, with equals and hashCode based on content rather than identity. Every setter stores
 * the caller's reference and every getter returns it unchanged, so arrays and groups are shared
 * with the caller. Any later change the caller makes to them shows up here and in the equality and
 * hash results. DSAKeyValueType.equals and hashCode delegate to Sequence1 and Sequence2 for the
 * grouped fields and compare the loose arrays themselves. KeyValueType in turn delegates to this
 * class when it holds one.
 */
package com.sap.engine.services.wssec.types.dsig;

public class DSAKeyValueType implements java.io.Serializable {

    private Sequence1 _f_SequenceGroup1;

    private byte[] _f_G;

    private byte[] _f_Y;

    private byte[] _f_J;

    private Sequence2 _f_SequenceGroup2;

    /**
     * Pairs the P and Q byte arrays. Either may be null, and equality treats a null array as equal
     * only to another null array.
     */
    public static class Sequence1 implements java.io.Serializable {

        private byte[] _f_P;

        private byte[] _f_Q;

        public void setP(byte[] _P) {
            // Keeps the given array itself, not a copy, and passing null clears the value.
            this._f_P = _P;
        }

        public byte[] getP() {
            return this._f_P;
        }

        public void setQ(byte[] _Q) {
            this._f_Q = _Q;
        }

        public byte[] getQ() {
            return this._f_Q;
        }

        /**
         * Two instances are equal when each of P and Q is either null in both or has the same
         * length and the same byte at every index.
         */
        public boolean equals(Object object) {
            if (null == object) {
                return false;
            }
            if (!(object instanceof Sequence1)) {
                return false;
            }
            Sequence1 sta = (Sequence1) object;
            if (null != this._f_P) {
                if (null == sta._f_P) {
                    return false;
                }
                // Length is checked before the loop so the index-wise comparison cannot read past
                // the end of the other array.
                if (this._f_P.length != sta._f_P.length) {
                    return false;
                }
                for (int i = 0; i < this._f_P.length; i++) {
                    if (this._f_P[i] != sta._f_P[i]) {
                        return false;
                    }
                }
            } else if (null != sta._f_P) {
                return false;
            }
            if (null != this._f_Q) {
                if (null == sta._f_Q) {
                    return false;
                }
                if (this._f_Q.length != sta._f_Q.length) {
                    return false;
                }
                for (int i = 0; i < this._f_Q.length; i++) {
                    if (this._f_Q[i] != sta._f_Q[i]) {
                        return false;
                    }
                }
            } else if (null != sta._f_Q) {
                return false;
            }
            return true;
        }

        /**
         * Adds every byte of P and then Q as a signed value, so equal contents always give equal
         * hashes. Different contents can still collide: P = {1, 2} with Q = {-3} sums to 0, the
         * same as when both are null or empty. Int addition wraps silently on large sums.
         */
        public int hashCode() {
            int res = 0;
            if (null != this._f_P) {
                for (int i = 0; i < this._f_P.length; i++) {
                    res += this._f_P[i];
                }
            }
            if (null != this._f_Q) {
                for (int i = 0; i < this._f_Q.length; i++) {
                    res += this._f_Q[i];
                }
            }
            return res;
        }
    }

    /**
     * Stores the group by reference. Leaving it null makes equals require the other side's group
     * to be null too.
     */
    public void setSequenceGroup1(Sequence1 _SequenceGroup1) {
        this._f_SequenceGroup1 = _SequenceGroup1;
    }

    public Sequence1 getSequenceGroup1() {
        return this._f_SequenceGroup1;
    }

    /**
     * Kept by reference like the group setters. G, Y and J are compared byte by byte in equals and
     * summed in hashCode.
     */
    public void setG(byte[] _G) {
        this._f_G = _G;
    }

    public byte[] getG() {
        return this._f_G;
    }

    public void setY(byte[] _Y) {
        this._f_Y = _Y;
    }

    public byte[] getY() {
        return this._f_Y;
    }

    public void setJ(byte[] _J) {
        this._f_J = _J;
    }

    public byte[] getJ() {
        return this._f_J;
    }

    /**
     * Pairs the Seed and PgenCounter byte arrays with the same null-matching and byte-wise
     * equality rules as Sequence1.
     */
    public static class Sequence2 implements java.io.Serializable {

        private byte[] _f_Seed;

        private byte[] _f_PgenCounter;

        public void setSeed(byte[] _Seed) {
            this._f_Seed = _Seed;
        }

        public byte[] getSeed() {
            return this._f_Seed;
        }

        public void setPgenCounter(byte[] _PgenCounter) {
            this._f_PgenCounter = _PgenCounter;
        }

        public byte[] getPgenCounter() {
            return this._f_PgenCounter;
        }

        public boolean equals(Object object) {
            if (null == object) {
                return false;
            }
            if (!(object instanceof Sequence2)) {
                return false;
            }
            Sequence2 sta = (Sequence2) object;
            if (null != this._f_Seed) {
                if (null == sta._f_Seed) {
                    return false;
                }
                if (this._f_Seed.length != sta._f_Seed.length) {
                    return false;
                }
                for (int i = 0; i < this._f_Seed.length; i++) {
                    if (this._f_Seed[i] != sta._f_Seed[i]) {
                        return false;
                    }
                }
            } else if (null != sta._f_Seed) {
                return false;
            }
            if (null != this._f_PgenCounter) {
                if (null == sta._f_PgenCounter) {
                    return false;
                }
                if (this._f_PgenCounter.length != sta._f_PgenCounter.length) {
                    return false;
                }
                for (int i = 0; i < this._f_PgenCounter.length; i++) {
                    if (this._f_PgenCounter[i] != sta._f_PgenCounter[i]) {
                        return false;
                    }
                }
            } else if (null != sta._f_PgenCounter) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same signed byte sum as Sequence1, so Seed {5} with PgenCounter {-5} hashes to
         * 0.
         */
        public int hashCode() {
            int res = 0;
            if (null != this._f_Seed) {
                for (int i = 0; i < this._f_Seed.length; i++) {
                    res += this._f_Seed[i];
                }
            }
            if (null != this._f_PgenCounter) {
                for (int i = 0; i < this._f_PgenCounter.length; i++) {
                    res += this._f_PgenCounter[i];
                }
            }
            return res;
        }
    }

    public void setSequenceGroup2(Sequence2 _SequenceGroup2) {
        this._f_SequenceGroup2 = _SequenceGroup2;
    }

    public Sequence2 getSequenceGroup2() {
        return this._f_SequenceGroup2;
    }

    /**
     * Compares the five fields in declaration order and stops at the first mismatch. The two
     * groups go through their own equals after the both-null checks. G, Y and J are compared byte
     * by byte, with null matching only null.
     */
    public boolean equals(Object object) {
        if (null == object) {
            return false;
        }
        if (!(object instanceof DSAKeyValueType)) {
            return false;
        }
        DSAKeyValueType sta = (DSAKeyValueType) object;
        if (null != this._f_SequenceGroup1) {
            if (null == sta._f_SequenceGroup1) {
                return false;
            }
            // Only reached when both groups are non-null, so the nested equals never receives null
            // here.
            if (!this._f_SequenceGroup1.equals(sta._f_SequenceGroup1)) {
                return false;
            }
        } else if (null != sta._f_SequenceGroup1) {
            return false;
        }
        if (null != this._f_G) {
            if (null == sta._f_G) {
                return false;
            }
            if (this._f_G.length != sta._f_G.length) {
                return false;
            }
            for (int i = 0; i < this._f_G.length; i++) {
                if (this._f_G[i] != sta._f_G[i]) {
                    return false;
                }
            }
        } else if (null != sta._f_G) {
            return false;
        }
        if (null != this._f_Y) {
            if (null == sta._f_Y) {
                return false;
            }
            if (this._f_Y.length != sta._f_Y.length) {
                return false;
            }
            for (int i = 0; i < this._f_Y.length; i++) {
                if (this._f_Y[i] != sta._f_Y[i]) {
                    return false;
                }
            }
        } else if (null != sta._f_Y) {
            return false;
        }
        if (null != this._f_J) {
            if (null == sta._f_J) {
                return false;
            }
            if (this._f_J.length != sta._f_J.length) {
                return false;
            }
            for (int i = 0; i < this._f_J.length; i++) {
                if (this._f_J[i] != sta._f_J[i]) {
                    return false;
                }
            }
        } else if (null != sta._f_J) {
            return false;
        }
        if (null != this._f_SequenceGroup2) {
            if (null == sta._f_SequenceGroup2) {
                return false;
            }
            if (!this._f_SequenceGroup2.equals(sta._f_SequenceGroup2)) {
                return false;
            }
        } else if (null != sta._f_SequenceGroup2) {
            return false;
        }
        return true;
    }

    /**
     * Sums the two group hashes and every signed byte of G, Y and J. The sum ignores which field a
     * byte sits in, so swapping the contents of G and Y leaves the hash unchanged while equals
     * then returns false.
     */
    public int hashCode() {
        int res = 0;
        if (null != this._f_SequenceGroup1) {
            res += this._f_SequenceGroup1.hashCode();
        }
        if (null != this._f_G) {
            for (int i = 0; i < this._f_G.length; i++) {
                res += this._f_G[i];
            }
        }
        if (null != this._f_Y) {
            for (int i = 0; i < this._f_Y.length; i++) {
                res += this._f_Y[i];
            }
        }
        if (null != this._f_J) {
            for (int i = 0; i < this._f_J.length; i++) {
                res += this._f_J[i];
            }
        }
        if (null != this._f_SequenceGroup2) {
            res += this._f_SequenceGroup2.hashCode();
        }
        return res;
    }
}
