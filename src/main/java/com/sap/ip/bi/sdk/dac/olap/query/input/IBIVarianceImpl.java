/*
 * Models a variance input element as a repository object reached through JMI reflection. It keeps
 * three string attributes (id, label, description) in its own fields and two references (set,
 * numericExpression) as links in the repository's associations container. Typed setters and
 * refSetValue both pass the attribute changes through set___State, while the reference setters
 * only add links. Identity rests on the mofId: equals and hashCode use it, and ___copy carries it
 * over. The repository, state, package, composite and instantiator slots are transient, so
 * deserialization does not restore them, and association, package and metadata lookups dereference
 * the repository.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/*
 * This class implements the properties slots required for the M1 layer. Namely:
 * System attributes (e.g. mofId, state etc.), composite and instantiator support, as well as
 * maintaining the repository in which the instance of the class is created.
 */
public class IBIVarianceImpl
      implements Serializable,
      	         IMMRObject,
      	         IBIVariance
{
   /**
    * Fixed stream identifier; changing it makes instances serialized under the old value fail to
    * deserialize.
    */
   static final long serialVersionUID = 1025026721L;

   // Cached class object used for the logging location
   static Class refBaseObjectClass;

   // Defined attribute slots

   protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

   /**
    * Read and written by getId/setId, by refGetValue/refSetValue under the name "id" and by
    * ___copy; toString shows at most its first 20 characters.
    */
   private String __id;

   /**
    * Handled exactly like the id slot, under the feature name "label".
    */
   private String __label;

   /**
    * Handled exactly like the id slot, under the feature name "description".
    */
   private String __description;

   // Constructors

   public IBIVarianceImpl()
   {
   }

   /**
    * Creates a fresh mofId for the new object, while the no-argument constructor leaves mofId and
    * repository unset; equals and hashCode read mofId, so it has to be assigned through
    * set___MofId or ___copy before such an object is compared or hashed.
    */
   public IBIVarianceImpl( IRepository repository )
   {
      this.___repository = repository;
      ___mofId = Repository.createMofId();
   }

   /**
    * getter for id
    * 
    */
   public String getId()
   {
      return this.__id;
   }

   /**
    * setter for id
    * 
    * @param newValue
    *           the new value
    */
   public void setId( String newValue )
   {
      // The new state comes from StateEnum.changeState applied to the current state and
      // STATE_CHANGED, not from a plain assignment, so the enum's transition rule decides what a
      // NEW object becomes.
      __id = newValue;
      set___State( StateEnum.STATE_CHANGED );
   }

   /**
    * getter for label
    * 
    */
   public String getLabel()
   {
      return this.__label;
   }

   /**
    * setter for label
    * 
    * @param newValue
    *           the new value
    */
   public void setLabel( String newValue )
   {
      __label = newValue;
      set___State( StateEnum.STATE_CHANGED );
   }

   /**
    * getter for description
    * 
    */
   public String getDescription()
   {
      return this.__description;
   }

   /**
    * setter for description
    * 
    * @param newValue
    *           the new value
    */
   public void setDescription( String newValue )
   {
      __description = newValue;
      set___State( StateEnum.STATE_CHANGED );
   }

   public IBISetExpression getSet()
   {
      // Asks associations container 1 for the objects linked to this one under the named
      // association; a null or empty result gives null, only the first element is used, and an
      // element of another type fails the cast below with ClassCastException.
      List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression",
            this );
      Object o = null;

      if ( list != null && list.size() > 0 )
      {
         o = list.iterator().next();
      }
      return (IBISetExpression) o;
   }

   public void setSet( IBISetExpression newValue )
   {
      // Only adds a link and never calls set___State, so changing a reference does not mark the
      // object changed; what happens to an earlier link is up to refAddLink, and getSet returns
      // just the first match.
      ___repository.getAssociationsContainer( 1 ).refAddLink( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression",
            this, newValue );
   }

   public IBIInputReference getNumericExpression()
   {
      List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIVarianceReferenceInputReference",
            this );
      Object o = null;

      if ( list != null && list.size() > 0 )
      {
         o = list.iterator().next();
      }
      return (IBIInputReference) o;
   }

   /**
    * Works like setSet, but against the association that getNumericExpression reads.
    */
   public void setNumericExpression( IBIInputReference newValue )
   {
      ___repository.getAssociationsContainer( 1 ).refAddLink( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIVarianceReferenceInputReference",
            this, newValue );
   }

   /**
    * Fills the attribute fields directly instead of calling the setters, so the state keeps the
    * STATE_NEW value from its field initializer.
    */
   public IBIVarianceImpl( IRepository repository, String id, String label, String description )
   {
      this.___repository = repository;
      ___mofId = Repository.createMofId();
      __id = id;
      __label = label;
      __description = description;
   }

   /**
    * Builds qualifiedName::mofId(id='…',label='…',description='…',) by reading each attribute
    * through refGetValue; a null attribute prints as null, and every value keeps its comma,
    * including the last one.
    */
   public String toString()
   {
      String str = ___qualifiedName + "::" + ___mofId + "(";

      Object atrV = refGetValue( "id" );
      String atrValue;

      if ( atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      // Values longer than 20 characters are cut; a 25-character id "abcdefghijklmnopqrstuvwxy"
      // prints as "abcdefghijklmnopqrst...".
      if ( atrValue != null && atrValue.length() > 20 )
      {
         atrValue = atrValue.substring( 0, 20 ) + "...";
      }
      str += "id='" + atrValue + "'";
      str = str + ',';
      atrV = refGetValue( "label" );
      if ( atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if ( atrValue != null && atrValue.length() > 20 )
      {
         atrValue = atrValue.substring( 0, 20 ) + "...";
      }
      str += "label='" + atrValue + "'";
      str = str + ',';
      atrV = refGetValue( "description" );
      if ( atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if ( atrValue != null && atrValue.length() > 20 )
      {
         atrValue = atrValue.substring( 0, 20 ) + "...";
      }
      str += "description='" + atrValue + "'";
      str = str + ',';
      str += ")";
      return str;
   }

   /*
    * Methods from javax.jmi.reflect.RefObject
    */

   public RefObject refMetaObject()
   {
      // Requires the repository to also be an IRepositoryM2, otherwise the cast throws
      // ClassCastException, and looks up the M2 element by this type's fully qualified name.
      IRepositoryM2 _m2 = (IRepositoryM2) this.___repository;
      return _m2.selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance", false );
   }

   public RefPackage refImmediatePackage()
   {
      // A cached package is returned unless it is the M1 root package, which is reported as null.
      // Without a cache, the package is resolved by its qualified name from the top-level M1
      // package and cached. A root name leaves the cache empty, so the result is null as well.
      if ( this.___immediatePackage != null )
      {
         if ( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject) this.___immediatePackage ).get___QualifiedName() ) )
         {
            return null;
         }
      }
      else if ( ___qualifiedNameImmediatePackage != null )
      {
         if ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
         {
            this.___immediatePackage = ( (IRepositoryM1) this.___repository ).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
         }
      }
      return this.___immediatePackage;
   }

   public RefPackage refOutermostPackage()
   {
      // Builds on refImmediatePackage, so the root package and a missing package both end in null
      // here.
      RefPackage rp = this.refImmediatePackage();

      // With no parent package, or the root one, there is no outermost package and null is
      // returned.
      if ( rp == null )
      {
         return null;
      }
      if ( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject) rp ).get___QualifiedName() ) )
      {
         return null;
      }
      if ( rp != null && !( (RefBaseObject) rp ).equals( this ) )
      {
         // Climbs through the package's own outermost package; if that yields null, the immediate
         // package is itself treated as the outermost one.
         RefPackage outer = rp.refOutermostPackage();

         if ( outer != null )
         {
            rp = outer;
         }
      }
      return rp;
   }

   public String refMofId()
   {
      return ___mofId;
   }

   /*
    * Implementation of javax.jmi.reflect.RefObject
    */
   public java.util.Collection refVerifyConstraints( boolean deepVerify )
   {
      // Constraint checking is delegated to a Verifyer, which receives both this object and the
      // deep flag.
      Verifyer v = Verifyer.createVerifyer();

      return v.refVerifyConstraints( this, deepVerify );
   }

   /*
    * Implementation of com.sap.ip.mmr.m1layer.IMMRObject
    */

   public com.sap.ip.mmr.IRepository get___Repository()
   {
      return ___repository;
   }

   public void set___Repository( IRepository repository )
   {
      ___repository = repository;
   }

   /**
    * Two objects are equal when their mofIds match. A String argument is compared as a mofId, so
    * equals("x") is true when the mofId is "x", although "x".equals(this) is false. Any other
    * type, and null, leave otherMofId null and give false.
    */
   public boolean equals( Object other )
   {
      String otherMofId = null;

      if ( other instanceof RefBaseObject )
      {
         otherMofId = ( (RefBaseObject) other ).refMofId();
      }
      else if ( other instanceof String )
      {
         otherMofId = (String) other;
      }

      return this.___mofId.equals( otherMofId );
   }

   public int hashCode()
   {
      // Hashes the same mofId that equals compares, so equal RefBaseObjects share a hash code;
      // changing the mofId while the object sits in a hash-based collection stops it from being
      // found there.
      return this.___mofId.hashCode();
   }

   public boolean is___Changed()
   {
      // Compares against the enum constant by reference, so only the exact STATE_CHANGED instance
      // counts.
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New()
   {
      return ___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State()
   {
      return ___state;
   }

   public void set___State( StateEnum state )
   {
      // Every state change in this class goes through here, so StateEnum.changeState decides every
      // transition.
      ___state = StateEnum.changeState( ___state, state );
   }

   public String get___GeneratorVersion()
   {
      return ___generatorVersion;
   }

   /**
    * The timestamp when the current instance of this class was created.
    */
   protected String ___createdAt;

   /**
    * The user who created the current instance of this class.
    */
   protected String ___createdBy;

   /**
    * The timestamp when the current instance of this class was last modified.
    */
   protected String ___lastChangedAt;

   /**
    * The user who modified the current instance of this class last.
    */
   protected String ___lastChangedBy;

   /**
    * The release information put into the current instance of this class.
    */
   protected String ___release;

   /**
    * The deprecation level of the current instance of this class.
    */
   protected int ___deprecated;

   /**
    * These audit setters assign their slots directly and, unlike the attribute setters, never
    * touch the state.
    */
   public void set___CreatedAt( String createdAt )
   {
      this.___createdAt = createdAt;
   }

   public String get___CreatedAt()
   {
      return ___createdAt;
   }

   public void set___CreatedBy( String createdBy )
   {
      this.___createdBy = createdBy;
   }

   public String get___CreatedBy()
   {
      return ___createdBy;
   }

   public void set___LastChangedAt( String lastChangedAt )
   {
      this.___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt()
   {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy( String lastChangedBy )
   {
      this.___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy()
   {
      return ___lastChangedBy;
   }

   public void set___Release( String release )
   {
      this.___release = release;
   }

   public String get___Release()
   {
      return ___release;
   }

   public void set___Deprecated( int deprecated )
   {
      this.___deprecated = deprecated;
   }

   public int get___Deprecated()
   {
      return ___deprecated;
   }

   public void set___ImmediateComposite( RefFeatured feature )
   {
      // refImmediateComposite and refOutermostComposite read this slot, refDelete clears it, and
      // ___copy does not carry it over.
      ___composite = feature;
   }

   /**
    * Copies all relevant attribute values from the given instance.
    * 
    */
   public void ___copy( IMMRObject o )
   {
      // Takes the source's mofId first, so afterwards this object equals and hashes like the
      // source.
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      // The composite is reset rather than copied, so the copy starts outside any composite;
      // state, instantiator and meta object keep their current values.
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();

      // The attributes are copied only when the source is an IBIVariance; for other sources they
      // keep their previous values.
      if ( o instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance )
      {
         this.__id = ( (com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance) o ).getId();
         this.__label = ( (com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance) o ).getLabel();
         this.__description = ( (com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance) o ).getDescription();
      }
   }

   /*
    * Protected attribute slots
    */

   /**
    * The "mofId" of the current instance of this class.
    */
   protected String ___mofId;

   /**
    * The qualified name of the current instance of this class.
    */
   protected String ___qualifiedName;

   /**
    * The qualified name of the immediate package of the current instance of this class.
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * The current state of the instance. See {@link StateEnum} for more info.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /**
    * The class generator version which generated the current class (never changes for a class).
    */
   protected final String ___generatorVersion = "1.1.1";

   /**
    * The repository this instance of this class belongs to.
    */
   protected transient IRepository ___repository;

   /**
    * The pointer to the immediate package of the current instance of this class.
    */
   protected transient RefPackage ___immediatePackage = null;

   /**
    * The meta object specific to the current instance of this class.
    */
   protected transient RefObject ___metaObject;

   /**
    * The immediate composite slot of the current instance of this class.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * The instantiator slot of the current instance of this class.
    */
   protected transient IMMRObject ___instantiator;

   /*
    * Delegation methods as required by com.sap.ip.mmr.m1layer.IMMRObject
    */

   public String get___MofId()
   {
      return ___mofId;
   }

   public void set___MofId( String mofId )
   {
      // Changes identity: equals, hashCode and toString all follow the new value at once.
      this.___mofId = mofId;
   }

   /**
    * {@inheritDoc} .
    */
   public String get___QualifiedName()
   {
      return ___qualifiedName;
   }

   /**
    * {@inheritDoc} .
    */
   public String get___QualifiedNameImmediatePackage()
   {
      return ___qualifiedNameImmediatePackage;
   }

   /**
    * {@inheritDoc} .
    */
   public RefPackage get___ImmediatePackage()
   {
      return ___immediatePackage;
   }

   /**
    * {@inheritDoc} .
    */
   public void set___QualifiedName( String qualifiedName )
   {
      this.___qualifiedName = qualifiedName;
   }

   /**
    * {@inheritDoc} .
    */
   public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
   {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * {@inheritDoc} .
    */
   public void set___ImmediatePackage( RefPackage immediatePackage )
   {
      // A passed root package is stored as null, so refImmediatePackage and refOutermostPackage
      // treat the root the same as no package; a non-null argument must be an IMMRObject with a
      // non-null qualified name.
      if ( immediatePackage != null && ( (IMMRObject) immediatePackage ).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
      {
         ___immediatePackage = null;
      }
      else
      {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * Walks the instantiator chain upward and puts each parent at the front, so the list runs from
    * the outermost instantiator to the direct one. With a chain this → A → B it is [B, A]; without
    * an instantiator it is empty, and the walk ends only at a null instantiator.
    */
   public List get___ListOfInstantiators()
   {
      ArrayList list = new ArrayList( 1 );
      IMMRObject parent = this.get___Instantiator();

      while ( parent != null )
      {
         if ( list.size() == 0 )
         {
            list.add( parent );
         }
         else
         {
            list.add( 0, parent );
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }

   public IMMRObject get___Instantiator()
   {
      return this.___instantiator;
   }

   public void set___Instantiator( IMMRObject instantiator )
   {
      this.___instantiator = instantiator;
   }

   /**
    * {@inheritDoc} .
    */
   public boolean throwsConstraintViolations()
   {
      // Always false for this type.
      return false;
   }

   public void refSetValue( RefObject feature, Object value )
   {
      // A null or non-ModelElement feature is ignored silently instead of raising an error.
      if ( feature != null && feature instanceof ModelElement )
      {
         String featureName = ( (ModelElement) feature ).getName();
         refSetValue( featureName, value );
      }
   }

   /**
    * A null name throws InvalidNameException. Attribute values are cast to String, so other types
    * throw ClassCastException. "set" and "numericExpression" go through the link setters and leave
    * the state alone. Any other name throws InvalidCallException.
    */
   public void refSetValue( String featureName, Object value )
   {
      if ( featureName == null )
      {
         throw new InvalidNameException( featureName );
      }
      if ( featureName.compareTo( "id" ) == 0 )
      {
         this.__id = (String) value;
         set___State( StateEnum.STATE_CHANGED );
      }
      else if ( featureName.compareTo( "label" ) == 0 )
      {
         this.__label = (String) value;
         set___State( StateEnum.STATE_CHANGED );
      }
      else if ( featureName.compareTo( "description" ) == 0 )
      {
         this.__description = (String) value;
         set___State( StateEnum.STATE_CHANGED );
      }
      else if ( featureName.compareTo( "set" ) == 0 )
      {
         this.setSet( (IBISetExpression) value );
      }
      else if ( featureName.compareTo( "numericExpression" ) == 0 )
      {
         this.setNumericExpression( (IBIInputReference) value );
      }
      else
      {
         throw new InvalidCallException( featureName, null, "refSetValue()" );
      }
   }

   public Object refGetValue( RefObject feature )
   {
      // A feature that is not a ModelElement gives null rather than an exception.
      if ( feature instanceof ModelElement )
      {
         return ( refGetValue( ( (ModelElement) feature ).getName() ) );
      }
      return null;
   }

   /**
    * Accepts the same five names as refSetValue; the reference names read the first linked object
    * through the association getters.
    */
   public Object refGetValue( String featureName )
   {
      if ( featureName == null )
      {
         throw new InvalidNameException( featureName );
      }
      if ( featureName.compareTo( "id" ) == 0 )
      {
         return this.__id;
      }
      else if ( featureName.compareTo( "label" ) == 0 )
      {
         return this.__label;
      }
      else if ( featureName.compareTo( "description" ) == 0 )
      {
         return this.__description;
      }
      else if ( featureName.compareTo( "set" ) == 0 )
      {
         return this.getSet();
      }
      else if ( featureName.compareTo( "numericExpression" ) == 0 )
      {
         return this.getNumericExpression();
      }
      else
      {
         throw new InvalidCallException( featureName, null, "refGetValue" );
      }
   }

   public Object refInvokeOperation( RefObject requestedOperation, List args ) throws RefException
   {
      // Both refInvokeOperation overloads return null for any request.
      return null;
   }

   public Object refInvokeOperation( String requestedOperation, List args ) throws RefException
   {
      return null;
   }

   public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes )
   {
      boolean flag = false;
      MofClass mc = (MofClass) objType;

      // An exact match compares this object's qualified name with the encoded qualified name of
      // the requested type.
      flag = this.___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( ( (ModelElement) mc ).getQualifiedName() ) ) == 0;
      if ( !flag && considerSubtypes )
      {
         // For subtypes, the supertypes of this object's meta object are searched with unencoded
         // qualified names, and the loop stops at the first match.
         MofClass mo = (MofClass) this.refMetaObject();

         for ( Iterator i = ( (GeneralizableElement) mo ).allSupertypes().iterator(); i.hasNext() && !flag; )
         {
            MofClass mcs = (MofClass) i.next();

            flag |= ( ( (ModelElement) mc ).getQualifiedName().equals( ( (ModelElement) mcs ).getQualifiedName() ) );
         }
      }
      return flag;
   }

   public RefClass refClass()
   {
      RefPackage p = this.refImmediatePackage();
      // The class name is the text after the last dot, so "a.b.IBIVariance" gives "IBIVariance"
      // and a name without a dot is used whole; an immediate package must exist, since p is used
      // without a check.
      int n = ___qualifiedName.lastIndexOf( '.' );
      String name = ___qualifiedName.substring( n + 1 );

      return p.refClass( name );
   }

   public RefFeatured refImmediateComposite()
   {
      return ___composite;
   }

   public RefFeatured refOutermostComposite()
   {
      RefFeatured c = ___composite;

      // A composite that is a RefObject is asked for its own outermost composite; one that is not
      // is returned unchanged, and without a composite the object is its own outermost composite.
      if ( c instanceof RefObject )
      {
         return ( (RefObject) c ).refOutermostComposite();
      }
      return c == null ? this : c;
   }

   public AssociationsContainer get___AssociationsContainer()
   {
      // Returns null; links are kept in the repository's containers, which the association methods
      // reach through ___repository.
      return null;
   }

   public void refDelete()
   {
      // Clears the composite first, then removes the repository links of every object in the list,
      // deleting any other object before its links are removed; the equals check keeps this object
      // from calling refDelete on itself.
      ___composite = null;

      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;

      list.add( this );
      i = list.iterator();
      while ( i.hasNext() )
      {
         ro = (RefObject) i.next();
         if ( ro != null )
         {
            if ( !( (RefBaseObject) ro ).equals( this ) )
            {
               ro.refDelete();
            }
            ( (IRepositoryM1) ___repository ).removeAllLinksM1( ro );
         }
      }

      // Removal from the class comes after the links are gone, and refClass needs an immediate
      // package at this point.
      RefClass rcl = refClass();

      ( (IRefClass) rcl ).deleteInstance( this );
   }

   /**
    * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError; the logging
    * location uses it during static initialization, so a failure appears when the class is
    * initialized.
    */
   static Class class$( String className )
   {
      try
      {
         return Class.forName( className );
      }
      catch ( ClassNotFoundException e )
      {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }

}
