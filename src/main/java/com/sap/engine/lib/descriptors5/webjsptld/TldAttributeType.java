/*
 * Holds one tag-library attribute definition as a mutable bean: an optional id string, an ordered
 * list of descriptions, a name, a required flag and an optional Choice1 group. Choice1 keeps at
 * most one of two alternatives at a time, chosen by an integer tag. The first alternative is a
 * Sequence1, which bundles a nested Sequence2 (rtexprvalue and type) with a deferred value and a
 * deferred method. The second is a fragment flag. Every class compares by value, member by member,
 * with two nulls counting as equal, and hashes by summing member hashes. get__ID instead depends
 * on object identity.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class TldAttributeType implements java.io.Serializable, IdenticObject
{
  private java.lang.String id;

  /** Sets the value of the id attribute */
  public void setId( java.lang.String attr )
  {
    id = attr;
  }

  /** Gets the value of the id attribute */
  public java.lang.String getId()
  {
    return id;
  }

  /**
   * Backs the description elements as an ordered list. It is created here and only ever cleared,
   * never reassigned, so an unset value reads back as an empty array rather than null.
   */
  private java.util.ArrayList description = new java.util.ArrayList(  );
  private com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType name;
  private com.sap.engine.lib.descriptors5.javaee.GenericBooleanType required;

  /** Sets the value of the description element(s)*/
  public void setDescription( com.sap.engine.lib.descriptors5.javaee.DescriptionType[] elem )
  {
    // Clearing first makes this a full replacement, not an append, so a null array leaves no
    // descriptions at all.
    description.clear();
    if( elem != null )
    {
      for( int i = 0; i < elem.length; i++ )
      {
        // Null entries are dropped, so positions shift: an input of [a, null, b] is read back as
        // [a, b].
        if( elem[i] != null )
        {
          description.add( elem[i] );
        }
      }
    }
  }

  /** Gets the value of the description elements */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription()
  {
    // A new array sized to the list is filled on each call. Callers may change the returned array
    // without affecting this object, though the description objects themselves are shared.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result =
      new com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
    description.toArray( result );
    return result;
  }

  /** Sets the value of the name element */
  public void setName( com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType elem )
  {
    name = elem;
  }

  /** Gets the value of the name element */
  public com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType getName()
  {
    return name;
  }

  /** Sets the value of the required element */
  public void setRequired( com.sap.engine.lib.descriptors5.javaee.GenericBooleanType elem )
  {
    required = elem;
  }

  /** Gets the value of the required element */
  public com.sap.engine.lib.descriptors5.javaee.GenericBooleanType getRequired()
  {
    return required;
  }

  /**
   * Models a choice between sequenceGroup1 and fragment in which only the member named by
   * validField counts; switching members discards the previous one.
   */
  public static class Choice1 implements java.io.Serializable, IdenticObject
  {
    /**
     * Tag for the chosen member: 0 means none, 1 means sequenceGroup1 and 2 means fragment. The
     * getters, getContent, equals and hashCode all read through it.
     */
    private int validField = 0;

    /**
     * Groups a nested Sequence2 with a deferred value and a deferred method. The three members are
     * set independently and any of them may be null.
     */
    public static class Sequence1 implements java.io.Serializable, IdenticObject
    {

      /**
       * Pairs an rtexprvalue flag with a type; either may be left null.
       */
      public static class Sequence2 implements java.io.Serializable, IdenticObject
      {
        private com.sap.engine.lib.descriptors5.javaee.GenericBooleanType rtexprvalue;
        private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType type;

        /** Sets the value of the rtexprvalue element */
        public void setRtexprvalue( com.sap.engine.lib.descriptors5.javaee.GenericBooleanType elem )
        {
          rtexprvalue = elem;
        }

        /** Gets the value of the rtexprvalue element */
        public com.sap.engine.lib.descriptors5.javaee.GenericBooleanType getRtexprvalue()
        {
          return rtexprvalue;
        }

        /** Sets the value of the type element */
        public void setType( com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType elem )
        {
          type = elem;
        }

        /** Gets the value of the type element */
        public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getType()
        {
          return type;
        }

        /**
         * Equal when each member is null on both sides or equal by its own equals. Instances of
         * subclasses also pass the instanceof test.
         */
        public boolean equals( Object obj )
        {
          if( obj == null )
            return false;
          if( !( obj instanceof Sequence2 ) )
            return false;

          Sequence2 other = ( Sequence2 )obj;

          if( rtexprvalue != null )
          {
            if( other.rtexprvalue == null )
              return false;
            if( !rtexprvalue.equals( other.rtexprvalue ) )
              return false;
          }
          else if( other.rtexprvalue != null )
            return false;

          if( type != null )
          {
            if( other.type == null )
              return false;
            if( !type.equals( other.type ) )
              return false;
          }
          else if( other.type != null )
            return false;

          return true;
        }

        /**
         * Sums the non-null member hashes, so an instance with nothing set hashes to 0; the sum
         * wraps on int overflow.
         */
        public int hashCode()
        {
          int result = 0;

          if( rtexprvalue != null )
            result += rtexprvalue.hashCode();

          if( type != null )
            result += type.hashCode();

          return result;
        }

        /**
         * Converts Object's identity hash to a string, so two instances that are equal by content
         * may still give different ids.
         */
        public String get__ID()
        {
          return String.valueOf( super.hashCode() );
        }
      }

      private Sequence2 sequenceGroup2;
      private com.sap.engine.lib.descriptors5.webjsptld.TldDeferredValueType deferredValue;
      private com.sap.engine.lib.descriptors5.webjsptld.TldDeferredMethodType deferredMethod;

      /** Sets the value of the sequenceGroup2 element */
      public void setSequenceGroup2( Sequence2 elem )
      {
        sequenceGroup2 = elem;
      }

      /** Gets the value of the sequenceGroup2 element */
      public Sequence2 getSequenceGroup2()
      {
        return sequenceGroup2;
      }

      /** Sets the value of the deferredValue element */
      public void setDeferredValue( com.sap.engine.lib.descriptors5.webjsptld.TldDeferredValueType elem )
      {
        deferredValue = elem;
      }

      /** Gets the value of the deferredValue element */
      public com.sap.engine.lib.descriptors5.webjsptld.TldDeferredValueType getDeferredValue()
      {
        return deferredValue;
      }

      /** Sets the value of the deferredMethod element */
      public void setDeferredMethod( com.sap.engine.lib.descriptors5.webjsptld.TldDeferredMethodType elem )
      {
        deferredMethod = elem;
      }

      /** Gets the value of the deferredMethod element */
      public com.sap.engine.lib.descriptors5.webjsptld.TldDeferredMethodType getDeferredMethod()
      {
        return deferredMethod;
      }

      /**
       * Compares the three members in turn under the same null rule as Sequence2, delegating the
       * nested group to Sequence2.equals.
       */
      public boolean equals( Object obj )
      {
        if( obj == null )
          return false;
        if( !( obj instanceof Sequence1 ) )
          return false;

        Sequence1 other = ( Sequence1 )obj;

        if( sequenceGroup2 != null )
        {
          if( other.sequenceGroup2 == null )
            return false;
          if( !sequenceGroup2.equals( other.sequenceGroup2 ) )
            return false;
        }
        else if( other.sequenceGroup2 != null )
          return false;

        if( deferredValue != null )
        {
          if( other.deferredValue == null )
            return false;
          if( !deferredValue.equals( other.deferredValue ) )
            return false;
        }
        else if( other.deferredValue != null )
          return false;

        if( deferredMethod != null )
        {
          if( other.deferredMethod == null )
            return false;
          if( !deferredMethod.equals( other.deferredMethod ) )
            return false;
        }
        else if( other.deferredMethod != null )
          return false;

        return true;
      }

      /**
       * Adds the hashes of the set members, which keeps equal instances at equal hashes.
       */
      public int hashCode()
      {
        int result = 0;

        if( sequenceGroup2 != null )
          result += sequenceGroup2.hashCode();

        if( deferredValue != null )
          result += deferredValue.hashCode();

        if( deferredMethod != null )
          result += deferredMethod.hashCode();

        return result;
      }

      /**
       * Identity-based, as in Sequence2, and unrelated to the content compared by equals.
       */
      public String get__ID()
      {
        return String.valueOf( super.hashCode() );
      }
    }

    private Sequence1 sequenceGroup1;
    private com.sap.engine.lib.descriptors5.javaee.GenericBooleanType fragment;

    /** Sets the value of the sequenceGroup1 element */
    public void setSequenceGroup1( Sequence1 elem )
    {
      // Switching over from fragment first clears it through unsetContent. Setting this member
      // again, or setting it on an empty choice, skips the clear.
      if( validField != 0 && validField != 1 ) // != the current validField
      {
        unsetContent();
      }
      sequenceGroup1 = elem;
      // The tag is set even for a null argument. setSequenceGroup1(null) therefore still makes
      // this the chosen member: isSetContent returns true while getContent returns null.
      validField = 1; // <-- the current validField
    }

    /** Gets the value of the sequenceGroup1 element */
    public Sequence1 getSequenceGroup1()
    {
      // Returns null unless sequenceGroup1 is the chosen member.
      if( validField != 1 ) // != the current validField
        return null;
      return sequenceGroup1;
    }

    /** Returns true if <code>sequenceGroup1</code> is the chosen member */
    public boolean isSetSequenceGroup1()
    {
      return ( validField == 1 );
    }

    /** Sets the value of the fragment element */
    public void setFragment( com.sap.engine.lib.descriptors5.javaee.GenericBooleanType elem )
    {
      // Mirrors setSequenceGroup1: choosing fragment clears sequenceGroup1 first when that was the
      // chosen member.
      if( validField != 0 && validField != 2 ) // != the current validField
      {
        unsetContent();
      }
      fragment = elem;
      // As with sequenceGroup1, a null argument still marks fragment as chosen.
      validField = 2; // <-- the current validField
    }

    /** Gets the value of the fragment element */
    public com.sap.engine.lib.descriptors5.javaee.GenericBooleanType getFragment()
    {
      if( validField != 2 ) // != the current validField
        return null;
      return fragment;
    }

    /** Returns true if <code>fragment</code> is the chosen member */
    public boolean isSetFragment()
    {
      return ( validField == 2 );
    }

    /** Gets the value of the choice content */
    public Object getContent()
    {
      // Dispatches on the tag. With tag 0 nothing matches and null is returned, which looks the
      // same as a chosen member holding null; isSetContent tells the two apart.
      switch( validField )
      {
        case 1:
          return getSequenceGroup1();
        case 2:
          return getFragment();
      }
      return null;
    }

    /** Returns true if a choice member is set */
    public boolean isSetContent()
    {
      return ( validField != 0 );
    }

    /**
     * Nulls only the currently chosen field and resets the tag to 0. After that, every getter and
     * getContent return null.
     */
    public void unsetContent()
    {
      switch( validField )
      {
        case 1:
          sequenceGroup1 = null;
          break;
        case 2:
          fragment = null;
          break;
      }
      validField = 0;
    }

    public boolean equals( Object obj )
    {
      if( obj == null )
        return false;
      if( !( obj instanceof Choice1 ) )
        return false;

      Choice1 other = ( Choice1 )obj;

      // Differing tags make two choices unequal even when both chosen values are null. Two empty
      // choices (both tag 0) skip the switch below and compare equal.
      if( validField != other.validField )
        return false;

      // Only the member named by the shared tag is compared; the other field is not consulted.
      switch( validField )
      {
        case 1:
          if( sequenceGroup1 != null )
          {
            if( other.sequenceGroup1 == null )
              return false;
            if( !sequenceGroup1.equals( other.sequenceGroup1 ) )
              return false;
          }
          else if( other.sequenceGroup1 != null )
            return false;
          break;
        case 2:
          if( fragment != null )
          {
            if( other.fragment == null )
              return false;
            if( !fragment.equals( other.fragment ) )
              return false;
          }
          else if( other.fragment != null )
            return false;
          break;
      }

      return true;
    }

    public int hashCode()
    {
      int result = 0;
      switch( validField )
      {
        case 1:
          if( sequenceGroup1 != null )
            result += sequenceGroup1.hashCode();
          // Multiplying by the tag keeps the two members apart. A member hashing to 7 gives 7 as
          // sequenceGroup1 but 14 as fragment, and an empty choice gives 0.
          result *= validField;
          break;
        case 2:
          if( fragment != null )
            result += fragment.hashCode();
          result *= validField;
          break;
      }
      return result;
    }

    /**
     * Identity-based id, independent of which member is chosen.
     */
    public String get__ID()
    {
      return String.valueOf( super.hashCode() );
    }
  }

  /**
   * Optional. A null group counts as unequal to a present but empty Choice1 in equals.
   */
  private Choice1 choiceGroup1;

  /** Sets the value of the choiceGroup1 element */
  public void setChoiceGroup1( com.sap.engine.lib.descriptors5.webjsptld.TldAttributeType.Choice1 elem )
  {
    choiceGroup1 = elem;
  }

  /** Gets the value of the choiceGroup1 element */
  public com.sap.engine.lib.descriptors5.webjsptld.TldAttributeType.Choice1 getChoiceGroup1()
  {
    return choiceGroup1;
  }

  /**
   * Compares, in this order, the id, the descriptions element by element, then name, required and
   * the choice group, with two nulls counting as equal for each.
   */
  public boolean equals( Object obj )
  {
    if( obj == null )
      return false;
    if( !( obj instanceof TldAttributeType ) )
      return false;

    TldAttributeType other = ( TldAttributeType )obj;

    if( id != null )
    {
      if( other.id == null )
        return false;
      if( !id.equals( other.id ) )
        return false;
    }
    else if( other.id != null )
      return false;

    // Both sides are read through getDescription, so order matters: the same descriptions in a
    // different order make the objects unequal.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description_thisArr = getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description_otherArr = other.getDescription();
    if( description_thisArr != null )
    {
      if( description_otherArr == null )
        return false;
      if( description_thisArr.length != description_otherArr.length )
        return false;
      for( int i = 0; i < description_thisArr.length; i++ )
      {
        if( description_thisArr[i] != null )
        {
          if( description_otherArr[i] == null )
            return false;
          if( !description_thisArr[i].equals( description_otherArr[i] ) )
            return false;
        }
        else if( description_otherArr[i] != null )
          return false;
      }
    }
    else if( description_otherArr != null )
      return false;

    if( name != null )
    {
      if( other.name == null )
        return false;
      if( !name.equals( other.name ) )
        return false;
    }
    else if( other.name != null )
      return false;

    if( required != null )
    {
      if( other.required == null )
        return false;
      if( !required.equals( other.required ) )
        return false;
    }
    else if( other.required != null )
      return false;

    if( choiceGroup1 != null )
    {
      if( other.choiceGroup1 == null )
        return false;
      if( !choiceGroup1.equals( other.choiceGroup1 ) )
        return false;
    }
    else if( other.choiceGroup1 != null )
      return false;

    return true;
  }

  /**
   * Sums all member hashes. Descriptions are added without regard to position, so reordering them
   * leaves the hash unchanged, which still agrees with equals.
   */
  public int hashCode()
  {
    int result = 0;

    if( id != null )
      result += id.hashCode();

    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description_thisArr = getDescription();
    if( description_thisArr != null )
    {
      for( int i = 0; i < description_thisArr.length; i++ )
      {
        if( description_thisArr[i] != null )
          result += description_thisArr[i].hashCode();
      }
    }

    if( name != null )
      result += name.hashCode();

    if( required != null )
      result += required.hashCode();

    if( choiceGroup1 != null )
      result += choiceGroup1.hashCode();

    return result;
  }

  /**
   * Based on this object's identity, not on the content compared by equals.
   */
  public String get__ID()
  {
    return String.valueOf( super.hashCode() );
  }
}
