/*
 * Models a value made of an optional Choice1 plus a list of extra DOM elements. Choice1 holds at
 * most one of two alternatives: Sequence1 with a key id and a key packet, or Sequence2 with only a
 * key packet. An int tag records which alternative is active. Setting one alternative clears the
 * other, and getters for the inactive one return null. Equality and hashing cascade from
 * PGPDataType into Choice1 and then into the active sequence, comparing byte arrays element by
 * element and DOM elements by their toString() text.
 */
package com.sap.engine.services.wssec.types.dsig;

public class PGPDataType implements java.io.Serializable
{
    
    /**
     * Tagged union: validField is 0 when empty, 1 when sequenceGroup1 is active and 2 when
     * sequenceGroup2 is active; the setters, getters and unsetContent keep the stored field and
     * the tag in step.
     */
    public static class Choice1 implements java.io.Serializable
    {

        /**
         * Tag of the active alternative; 0 means nothing has been set, which is also the state
         * after unsetContent.
         */
        private int validField = 0;

        public static class Sequence1 implements java.io.Serializable
        {

            private byte[] pgpKeyID;

            /**
             * Stores the caller's array itself, not a copy, so later writes to that array show up
             * here and in equals and hashCode.
             */
            public void setPGPKeyID(byte[] pgpKeyID)
            {
                this.pgpKeyID = pgpKeyID;
            }

            public byte[] getPGPKeyID()
            {
                return pgpKeyID;
            }
            private byte[] pgpKeyPacket;

            public void setPGPKeyPacket(byte[] pgpKeyPacket)
            {
                this.pgpKeyPacket = pgpKeyPacket;
            }

            public byte[] getPGPKeyPacket()
            {
                return pgpKeyPacket;
            }

            /**
		       Compares two Sequence1 instances, returning 
		       true if all attributes contain the same values.
	        */
            public boolean equals(Object object)
            {
                if (object == null)
                {
                    return false;
                }
                if (!(object instanceof Sequence1))
                {
                    return false;
                }
                Sequence1 typed = (Sequence1) object;
                // Byte arrays compare by content: both null, or the same length with equal bytes
                // at every index; a null array and an empty one are unequal.
                if (pgpKeyID != null)
                {
                    if (typed.pgpKeyID == null)
                    {
                        return false;
                    }
                    else
                    {
                        if (pgpKeyID.length != typed.pgpKeyID.length)
                        {
                            return false;
                        }
                        for (int i = 0; i < pgpKeyID.length; i++)
                        {
                            if (pgpKeyID[i] != typed.pgpKeyID[i])
                            {
                                return false;
                            }
                        }
                    }
                }
                else
                {
                    if (typed.pgpKeyID != null)
                    {
                        return false;
                    }
                }
                // The packet goes through the same null, length and byte checks as the key id, and
                // both must match.
                if (pgpKeyPacket != null)
                {
                    if (typed.pgpKeyPacket == null)
                    {
                        return false;
                    }
                    else
                    {
                        if (pgpKeyPacket.length != typed.pgpKeyPacket.length)
                        {
                            return false;
                        }
                        for (int i = 0; i < pgpKeyPacket.length; i++)
                        {
                            if (pgpKeyPacket[i] != typed.pgpKeyPacket[i])
                            {
                                return false;
                            }
                        }
                    }
                }
                else
                {
                    if (typed.pgpKeyPacket != null)
                    {
                        return false;
                    }
                }
                return true;
            }

            /**
		        Returns a hash code value for this 
			    Sequence1.
	        */
            public int hashCode()
            {
                // Sums the signed byte values of both arrays, so bytes above 127 subtract; for
                // example id {1, 2} and packet {-1} give 1 + 2 - 1 = 2. Arrays holding the same
                // bytes in another order hash alike, which equals still tells apart.
                int result = 0;
                if (pgpKeyID != null)
                {
                    for (int i = 0; i < pgpKeyID.length; i++)
                    {
                        result += pgpKeyID[i];
                    }
                }
                if (pgpKeyPacket != null)
                {
                    for (int i = 0; i < pgpKeyPacket.length; i++)
                    {
                        result += pgpKeyPacket[i];
                    }
                }
                return result;
            }

        }// end of class

        private Sequence1 sequenceGroup1;

        /**
         * Switching from alternative 2 first runs unsetContent so the old Sequence2 is released;
         * passing null still marks alternative 1 as set, leaving isSetSequenceGroup1 true with a
         * null value.
         */
        public void setSequenceGroup1(Sequence1 sequenceGroup1)
        {
            if (validField != 0 && validField != 1)
            {
                unsetContent();
            }
            this.sequenceGroup1 = sequenceGroup1;
            validField = 1;
        }

        /**
         * Returns null whenever the tag points elsewhere, since setting the other alternative
         * clears this one.
         */
        public Sequence1 getSequenceGroup1()
        {
            if (validField != 1)
            {
                return null;
            }
            return sequenceGroup1;
        }

        /**
         * True only while alternative 1 is the active tag, whether or not its stored value is
         * null.
         */
        public boolean isSetSequenceGroup1()
        {
            return validField == 1;
        }

        /**
         * Second alternative: a key packet alone, with no key id.
         */
        public static class Sequence2 implements java.io.Serializable
        {

            private byte[] pgpKeyPacket;

            public void setPGPKeyPacket(byte[] pgpKeyPacket)
            {
                this.pgpKeyPacket = pgpKeyPacket;
            }

            public byte[] getPGPKeyPacket()
            {
                return pgpKeyPacket;
            }

            /**
		       Compares two Sequence2 instances, returning 
		       true if all attributes contain the same values.
	        */
            public boolean equals(Object object)
            {
                if (object == null)
                {
                    return false;
                }
                if (!(object instanceof Sequence2))
                {
                    return false;
                }
                Sequence2 typed = (Sequence2) object;
                // Same content rule as in Sequence1: null matches only null, otherwise the length
                // and every byte must agree.
                if (pgpKeyPacket != null)
                {
                    if (typed.pgpKeyPacket == null)
                    {
                        return false;
                    }
                    else
                    {
                        if (pgpKeyPacket.length != typed.pgpKeyPacket.length)
                        {
                            return false;
                        }
                        for (int i = 0; i < pgpKeyPacket.length; i++)
                        {
                            if (pgpKeyPacket[i] != typed.pgpKeyPacket[i])
                            {
                                return false;
                            }
                        }
                    }
                }
                else
                {
                    if (typed.pgpKeyPacket != null)
                    {
                        return false;
                    }
                }
                return true;
            }

            /**
		        Returns a hash code value for this 
			    Sequence2.
	        */
            public int hashCode()
            {
                // Signed byte sum of the packet; a null or empty packet gives 0.
                int result = 0;
                if (pgpKeyPacket != null)
                {
                    for (int i = 0; i < pgpKeyPacket.length; i++)
                    {
                        result += pgpKeyPacket[i];
                    }
                }
                return result;
            }

        }// end of class

        private Sequence2 sequenceGroup2;

        /**
         * Mirror of setSequenceGroup1: leaving alternative 1 clears sequenceGroup1 before the tag
         * becomes 2.
         */
        public void setSequenceGroup2(Sequence2 sequenceGroup2)
        {
            if (validField != 0 && validField != 2)
            {
                unsetContent();
            }
            this.sequenceGroup2 = sequenceGroup2;
            validField = 2;
        }

        public Sequence2 getSequenceGroup2()
        {
            if (validField != 2)
            {
                return null;
            }
            return sequenceGroup2;
        }

        public boolean isSetSequenceGroup2()
        {
            return validField == 2;
        }

        /**
         * Returns whichever alternative is active as Object, so callers must check its class or
         * the isSet methods before casting; returns null when empty.
         */
        public Object getContent()
        {
            switch (validField)
            {
                case 1 :
                    return getSequenceGroup1();
                case 2 :
                    return getSequenceGroup2();
                default :
                    return null;
            }
        }

        /**
         * True from the first setter call until unsetContent runs.
         */
        public boolean isSetContent()
        {
            return (validField != 0);
        }

        /**
         * Nulls only the field named by the current tag, then resets the tag to 0; the setters
         * call this before switching alternatives.
         */
        public void unsetContent()
        {
            switch (validField)
            {
                case 1 :
                    sequenceGroup1 = null;
                    break;
                case 2 :
                    sequenceGroup2 = null;
                    break;
            }
            validField = 0;
        }

        /**
	       Compares two Choice1 instances, returning 
	       true if all attributes contain the same values.
        */
        public boolean equals(Object object)
        {
            if (object == null)
            {
                return false;
            }
            if (!(object instanceof Choice1))
            {
                return false;
            }
            Choice1 typed = (Choice1) object;
            // Different tags mean unequal at once; with equal tags only the active field is
            // compared, and two empty choices (tag 0) are equal.
            if (validField != typed.validField)
            {
                return false;
            }
            switch (validField)
            {
                case 1 :
                    if (sequenceGroup1 != null)
                    {
                        if (typed.sequenceGroup1 == null)
                        {
                            return false;
                        }
                        else if (!sequenceGroup1.equals(typed.sequenceGroup1))
                        {
                            return false;
                        }
                    }
                    else
                    {
                        if (typed.sequenceGroup1 != null)
                        {
                            return false;
                        }
                    }
                    break;
                case 2 :
                    if (sequenceGroup2 != null)
                    {
                        if (typed.sequenceGroup2 == null)
                        {
                            return false;
                        }
                        else if (!sequenceGroup2.equals(typed.sequenceGroup2))
                        {
                            return false;
                        }
                    }
                    else
                    {
                        if (typed.sequenceGroup2 != null)
                        {
                            return false;
                        }
                    }
                    break;
            }
            return true;
        }

        /**
		    Returns a hash code value for this 
			Choice1.
	    */
        public int hashCode()
        {
            int result = 0;
            switch (validField)
            {
                case 1 :
                    if (sequenceGroup1 != null)
                    {
                        result += sequenceGroup1.hashCode();
                    }
                    // Multiplies by the tag so the same inner hash differs by alternative: a
                    // Sequence2 whose packet is {1, 2, 3} hashes to 6, giving 6 * 2 = 12 here,
                    // while a Sequence1 hashing to 6 gives 6. An empty choice hashes to 0.
                    result *= validField;
                    break;
                case 2 :
                    if (sequenceGroup2 != null)
                    {
                        result += sequenceGroup2.hashCode();
                    }
                    result *= validField;
                    break;
            }
            return result;
        }

    }// end of class

    /**
     * Optional; when null, equals requires the other side's choice to be null too.
     */
    private Choice1 choiceGroup1;

    public void setChoiceGroup1(Choice1 choiceGroup1)
    {
        // Stores the given Choice1 itself, so later changes made through that reference affect
        // this object.
        this.choiceGroup1 = choiceGroup1;
    }

    public Choice1 getChoiceGroup1()
    {
        return choiceGroup1;
    }

    /**
     * Extra elements in insertion order; never null, and never holding nulls because set_any skips
     * them.
     */
    private java.util.ArrayList any = new java.util.ArrayList();

    /**
     * Replaces the list: clears it, then copies the non-null elements, so a null array empties it.
     */
    public void set_any(org.w3c.dom.Element[] any)
    {
        this.any.clear();
        if (any != null)
        {
            for (int i = 0; i < any.length; i++)
            {
                if (any[i] != null)
                {
                    this.any.add(any[i]);
                }
            }
        }
    }

    /**
     * Returns a new array, but the elements in it are shared with this object.
     */
    public org.w3c.dom.Element[] get_any()
    {
        org.w3c.dom.Element[] result = new org.w3c.dom.Element[any.size()];
        return (org.w3c.dom.Element[]) any.toArray(result);
    }

    /**
	   Compares two PGPDataType instances, returning 
	   true if all attributes contain the same values.
    */
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (!(object instanceof PGPDataType))
        {
            return false;
        }
        PGPDataType typed = (PGPDataType) object;
        // Choices compare through Choice1.equals, which checks the tag first.
        if (choiceGroup1 != null)
        {
            if (typed.choiceGroup1 == null)
            {
                return false;
            }
            else if (!choiceGroup1.equals(typed.choiceGroup1))
            {
                return false;
            }
        }
        else
        {
            if (typed.choiceGroup1 != null)
            {
                return false;
            }
        }
        org.w3c.dom.Element[] any1 = get_any();
        org.w3c.dom.Element[] any2 = typed.get_any();
        if (any1 != null)
        {
            if (any2 == null)
            {
                return false;
            }
            else if (any1.length != any2.length)
            {
                return false;
            }
            // Element lists compare by position using each element's toString() text, so
            // reordering makes them unequal.
            for (int i = 0; i < any1.length; i++)
            {
                if (any1[i] != null)
                {
                    if (any2[i] == null)
                    {
                        return false;
                    }
                    else if (!any1[i].toString().equals(any2[i].toString()))
                    {
                        return false;
                    }
                }
                else
                {
                    if (any2[i] != null)
                    {
                        return false;
                    }
                }
            }
        }
        else
        {
            if (any2 != null)
            {
                return false;
            }
        }
        return true;
    }

    /**
	    Returns a hash code value for this 
		PGPDataType.
    */
    public int hashCode()
    {
        // Adds the choice hash to the toString() hash of each element, matching how equals
        // compares them.
        int result = 0;
        if (choiceGroup1 != null)
        {
            result += choiceGroup1.hashCode();
        }
        org.w3c.dom.Element[] any1 = get_any();
        if (any1 != null)
        {
            for (int i = 0; i < any1.length; i++)
            {
                if (any1[i] != null)
                {
                    result += any1[i].toString().hashCode();
                }
            }
        }
        return result;
    }

}// end of class
