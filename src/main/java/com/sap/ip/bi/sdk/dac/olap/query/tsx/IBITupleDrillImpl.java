/*
 * Implements a tuple-drill element of an OLAP query metadata repository, exposing six plain
 * attributes through typed getters and setters and through reflective refGetValue/refSetValue
 * keyed by attribute name. The attributes live in private fields, while the links to tuple,
 * member, tuple set and composite expression are not stored here: they are queried from, or added
 * to, association container 1 of the repository by association name. Attribute writes mark the
 * object changed through set___State, which merges the new state with the current one via
 * StateEnum.changeState. Identity is the MOF id alone, so equals and hashCode need a MOF id, set
 * by the repository constructor, ___copy or set___MofId. Package, class and composite navigation
 * go through qualified names held as strings and through the repository's M1 and M2 layers.
 */
package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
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

public class IBITupleDrillImpl implements Serializable, IMMRObject, IBITupleDrill {
   
   static final long serialVersionUID = -1967899485L;
   /**
    * Cache for the RefBaseObject class, filled on first use by the initializer of ___location
    * below.
    */
   static Class refBaseObjectClass;
   /**
    * Resolved during class initialization; if RefBaseObject cannot be loaded, classForName turns
    * the failure into a NoClassDefFoundError.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
   /**
    * Sole basis of equals and hashCode, so it must be non-null before instances are compared,
    * hashed or put into hash collections.
    */
   protected String         ___mofId;
   /**
    * Starts as NEW; the attribute setters and refSetValue move it on through set___State, but the
    * constructors leave it as NEW.
    */
   protected transient StateEnum         ___state                = StateEnum.STATE_NEW;
   protected final String   ___generatorVersion      = "1.1.1";
   /**
    * Transient, so it is not serialized; after deserialization it must be restored with
    * set___Repository before any association getter or setter is used.
    */
   protected transient IRepository       ___repository;
   protected transient  RefObject 	   ___metaObject;
   protected transient RefFeatured       ___composite            = null;
   protected transient IMMRObject        ___instantiator;
   protected String         ___createdAt;
   protected String         ___createdBy;
   protected String         ___lastChangedAt;
   protected String         ___lastChangedBy;
   protected String         ___release;
   protected int            ___deprecated;
   /**
    * Held in encoded form, as refIsInstanceOf relies on; refClass takes the text after its last
    * dot as the class name.
    */
   protected String			   ___qualifiedName;
   protected String 		   ___qualifiedNameImmediatePackage;
   /**
    * Lazily resolved and cached from ___qualifiedNameImmediatePackage by refImmediatePackage.
    */
   protected transient RefPackage  ___immediatePackage = null;
   private String __id; 
   private String __label; 
   private String __description; 
   private boolean __active = false; 
   private IBIDrillDirectionType __drillDirection; 
   private boolean __zooming = false; 
   
   /**
    * Leaves ___mofId and ___repository null; callers must set both before comparing the object or
    * following associations.
    */
   public IBITupleDrillImpl() {}
   
   /**
    * Gives the object a fresh MOF id, so it counts as distinct from every other instance under
    * equals.
    */
   public IBITupleDrillImpl ( IRepository repository ) {
      ___repository = repository;
      // generate mofId
      ___mofId = Repository.createMofId();
   }

   /* <attribute>: id */
   
   public String getId() {
      return __id;
   }
   
   /**
    * Like each attribute setter, assigns the field and then merges STATE_CHANGED into the state
    * rather than overwriting it.
    */
   public void setId(String newValue) {
      __id= newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   /* <attribute>: label */
   
   public String getLabel() {
      return __label;
   }
   
   public void setLabel(String newValue) {
      __label= newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   /* <attribute>: description */
   
   public String getDescription() {
      return __description;
   }
   
   public void setDescription(String newValue) {
      __description= newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   /* <attribute>: active */
   
   public boolean isActive() {
      return __active;
   }
   
   public void setActive(boolean newValue) {
      __active= newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   /* <attribute>: drillDirection */
   
   public IBIDrillDirectionType getDrillDirection() {
      return __drillDirection;
   }
   
   public void setDrillDirection(IBIDrillDirectionType newValue) {
      __drillDirection= newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   /* <attribute>: zooming */
   
   public boolean isZooming() {
      return __zooming;
   }
   
   public void setZooming(boolean newValue) {
      __zooming= newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   
   /* <role>: tupleSet */
   
   public IBITupleSet getTupleSet() {
      List assocObjects;
      Object assocObject = null;

      // The drill sits on the second end of this association, so the query returns the objects on
      // the first end that reference it.
      assocObjects = ___repository.getAssociationsContainer(1).querySecondEnd(
         "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression", this );

      // A null or empty result yields null; when several links exist only the first one the
      // iterator returns is used.
      if ( assocObjects != null && assocObjects.size() > 0 )
         assocObject = ( assocObjects.iterator() ).next();

      return (IBITupleSet) assocObject;
   }
   
   
   public IBICompositeTupleSetExpression getCompositeTupleSetExpression() {
      List assocObjects;
      Object assocObject = null;

      // Same lookup pattern as getTupleSet, on the ownership association; returns null when this
      // expression has no owner.
      assocObjects = ___repository.getAssociationsContainer(1).querySecondEnd(
         "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression", this );

      if ( assocObjects != null && assocObjects.size() > 0 )
         assocObject = ( assocObjects.iterator() ).next();

      return (IBICompositeTupleSetExpression) assocObject;
   }
   

   /* <role>: tuple */
   
   public IBITuple getTuple() {
      List assocObjects;
      Object assocObject = null;

      // Unlike the two lookups above, this queries the first end, because the drill is the
      // referencing side of this association.
      assocObjects = ___repository.getAssociationsContainer(1).queryFirstEnd(
         "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceTuple", this );

      if ( assocObjects != null && assocObjects.size() > 0 )
         assocObject = ( assocObjects.iterator() ).next();

      return (IBITuple) assocObject;
   }
   
   public void setTuple(IBITuple newValue) {
      // Only adds a link in container 1; unlike the attribute setters it leaves ___state
      // untouched.
      ___repository.getAssociationsContainer(1).refAddLink(
         "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceTuple", this, newValue );
   }
   
   /* <role>: member */
   
   public IBIMember getMember() {
      List assocObjects;
      Object assocObject = null;

      assocObjects = ___repository.getAssociationsContainer(1).queryFirstEnd(
         "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceMember", this );

      if ( assocObjects != null && assocObjects.size() > 0 )
         assocObject = ( assocObjects.iterator() ).next();

      return (IBIMember) assocObject;
   }
   
   public void setMember(IBIMember newValue) {
      // Adds a member link in the same way as setTuple, again without touching ___state.
      ___repository.getAssociationsContainer(1).refAddLink(
         "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceMember", this, newValue );
   }
   
   /* Create instance with setting attributes. */
   
   public IBITupleDrillImpl(IRepository repository,String id, String label, String description, boolean active, IBIDrillDirectionType drillDirection, boolean zooming) {
      // Assigns the fields directly instead of calling the setters, so a freshly built object
      // keeps state NEW.
      ___repository = repository;
      // generate mofId
      ___mofId = Repository.createMofId();
      __id= id;
      __label= label;
      __description= description;
      __active= active;
      __drillDirection= drillDirection;
      __zooming= zooming;
   }
   
   /**
    * Builds qualifiedName::mofId(id='..',label='..',...,zooming='..',) by reading each attribute
    * through refGetValue, so booleans print as true or false and nulls as null; a trailing comma
    * precedes the closing parenthesis.
    */
   public String toString () {
         
         int maxValueLen = 20;
         String str = ___qualifiedName + "::" + ___mofId + "(";
         
         Object obj;
         String val;
         
         obj = refGetValue("id");
         if ( obj == null ) {
            val = null;
         }
         else {
            val = obj.toString();
         }
         // Values longer than 20 characters are cut: a 25-character id ABCDEFGHIJKLMNOPQRSTUVWXY
         // prints as ABCDEFGHIJKLMNOPQRST...
         if ( val != null && val.length() > maxValueLen ) {
            val = val.substring(0,maxValueLen) + "...";
         }
         str += "id" + "=\'" + val + "\'";
         str += ',';
         
         obj = refGetValue("label");
         if ( obj == null ) {
            val = null;
         }
         else {
            val = obj.toString();
         }
         if ( val != null && val.length() > maxValueLen ) {
            val = val.substring(0,maxValueLen) + "...";
         }
         str += "label" + "=\'" + val + "\'";
         str += ',';
         
         obj = refGetValue("description");
         if ( obj == null ) {
            val = null;
         }
         else {
            val = obj.toString();
         }
         if ( val != null && val.length() > maxValueLen ) {
            val = val.substring(0,maxValueLen) + "...";
         }
         str += "description" + "=\'" + val + "\'";
         str += ',';
         
         obj = refGetValue("active");
         if ( obj == null ) {
            val = null;
         }
         else {
            val = obj.toString();
         }
         if ( val != null && val.length() > maxValueLen ) {
            val = val.substring(0,maxValueLen) + "...";
         }
         str += "active" + "=\'" + val + "\'";
         str += ',';
         
         obj = refGetValue("drillDirection");
         if ( obj == null ) {
            val = null;
         }
         else {
            val = obj.toString();
         }
         if ( val != null && val.length() > maxValueLen ) {
            val = val.substring(0,maxValueLen) + "...";
         }
         str += "drillDirection" + "=\'" + val + "\'";
         str += ',';
         
         obj = refGetValue("zooming");
         if ( obj == null ) {
            val = null;
         }
         else {
            val = obj.toString();
         }
         if ( val != null && val.length() > maxValueLen ) {
            val = val.substring(0,maxValueLen) + "...";
         }
         str += "zooming" + "=\'" + val + "\'";
         str += ',';
         str += ")";

         return str;
      } 
   
   public RefObject refMetaObject() 
   {  
	   // Requires the repository to also be an IRepositoryM2; the metaclass is found by its fixed
	   // qualified name, not through the instance's own fields.
	   return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill",false);
   }

	public RefPackage refImmediatePackage()
	{
		// A cached package that is the M1 root is reported as null, since the root does not count
		// as an immediate package.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			} 
		} 
		else if ( ___qualifiedNameImmediatePackage != null &&
				  ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 		)
			               ___immediatePackage = (((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage));
		
		return ___immediatePackage;
	}
	
	/**
	 * Without an immediate package, or when it is the M1 root, there is no outermost package and
	 * null is returned. Otherwise the search recurses upward, keeping the
	 * last non-null answer.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if ( rp == null )
			return null;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return null;
		}
		// Stops the upward recursion if the package is this very object by MOF id.
		if (rp != null && ! ((RefBaseObject) rp ).equals(this))
		{
			RefPackage mayBeRp = ((RefBaseObject) rp ).refOutermostPackage();
			if ( mayBeRp != null ) rp = mayBeRp;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created on every call; the result is whatever collection it reports
		// for this object.
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}

	public  IRepository get___Repository()
	{
		return ___repository;
	}

	public  void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	
	/**
	 * A String argument is taken as a bare MOF id, so equals returns true for the matching id
	 * string; any other type gives a null id and a false result.
	 */
	public boolean equals(Object rbo) {
		String otherMofId = null;
		if ( rbo instanceof RefBaseObject )
			otherMofId = ((RefBaseObject) rbo).refMofId();
		else if ( rbo instanceof String )
			otherMofId = (String) rbo;
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Hashes the MOF id only, matching equals, so two objects sharing a MOF id land in the
		// same bucket.
		return ___mofId.hashCode();
	}

	/*
	 * IMMRObject related methods
	 */

	public boolean is___Changed()
	{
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

	public void set___State(StateEnum o)
	{
		// The next state depends on both the current and the requested state under
		// StateEnum.changeState; callers cannot force a state with this method.
		___state = StateEnum.changeState (___state, o);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(String o)
	{
		___createdAt = o;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String o)
	{
		___createdBy = o;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String o)
	{
		___lastChangedAt = o;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String o)
	{
		___lastChangedBy = o;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String o)
	{
		___release = o;
	}

	public String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int o)
	{
		___deprecated = o;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite( RefFeatured o )
	{
		___composite = o;
	}

	public void ___copy( IMMRObject o )
	{
		// Copies the MOF id, so the copy is equal to its source under equals and hashCode.
		___mofId = o.get___MofId() ;
		___repository = o.get___Repository() ;
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared instead of copied, and state and instantiator are not taken
		// over from the source.
		___composite = null;
		___createdAt = o.get___CreatedAt() ;
		___createdBy = o.get___CreatedBy() ;
		___lastChangedAt = o.get___LastChangedAt() ;
		___lastChangedBy = o.get___LastChangedBy() ;
		___release = o.get___Release() ;
		___deprecated = o.get___Deprecated() ;
		// Attribute values are copied only when the source is itself a tuple drill; for other
		// IMMRObjects only the bookkeeping fields are taken.
		if ( o instanceof IBITupleDrill ) {
			this.__id= ((IBITupleDrill)o).getId();
			this.__label= ((IBITupleDrill)o).getLabel();
			this.__description= ((IBITupleDrill)o).getDescription();
			this.__active= ((IBITupleDrill)o).isActive();
			this.__drillDirection= ((IBITupleDrill)o).getDrillDirection();
			this.__zooming= ((IBITupleDrill)o).isZooming();
		}
	}
	
	public String get___MofId() {
		return ___mofId ;
	}

	public void set___MofId( String o ) {
		 ___mofId = o;
	}
	
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}
	
	public void set___QualifiedName( String o )
	{
		___qualifiedName = o;
	}
	public void set___QualifiedNameImmediatePackage( String o )
	{
		___qualifiedNameImmediatePackage = o;
	}
	public void set___ImmediatePackage( RefPackage o )
	{
		// the M1 root package is never kept as immediate package
		if ( o != null && ( (IMMRObject) o).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
			___immediatePackage = null;
		else
			___immediatePackage = o;
	}

	public List get___ListOfInstantiators()
	{
		// Walks the instantiator chain upward, inserting each one at the front, so the outermost
		// comes first: if A instantiated this object and B instantiated A, the list becomes [B,
		// A].
		List listInst = new ArrayList(1);
		IMMRObject inst = this.get___Instantiator();
		while ( inst != null )
		{
			if (listInst.size() == 0 )
				listInst.add (inst);
			else
				listInst.add(0, inst);
			inst = inst.get___Instantiator();
		}
		return listInst;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public  void set___Instantiator( IMMRObject instantiator )
	{
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() 
	{
		return false;
	}
	
	public void refSetValue( RefObject attributeName, Object value) 
	{
		// Attributes given as a RefObject are resolved by their model-element name; any other kind
		// of RefObject, or null, is ignored silently.
		if ((attributeName != null) && (attributeName instanceof ModelElement)){
			refSetValue(((ModelElement) attributeName).getName(), value);
		}
	}   

	public void refSetValue( String attributeName, Object value) 
	{
		if(attributeName == null)
		{
			// A null name is rejected before any comparison, since compareTo would otherwise be
			// called on null.
			throw new InvalidNameException(attributeName);
		}	
		if ( attributeName.compareTo("id") == 0 ) {
			 this.__id= (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( attributeName.compareTo("label") == 0 ) {
			 this.__label= (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( attributeName.compareTo("description") == 0 ) {
			 this.__description= (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( attributeName.compareTo("active") == 0 ) {
			      // The value must be a non-null Boolean; it is unboxed into the primitive field.
			      this.__active= ((Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( attributeName.compareTo("drillDirection") == 0 ) {
			 this.__drillDirection= (IBIDrillDirectionType) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( attributeName.compareTo("zooming") == 0 ) {
			      this.__zooming= ((Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( attributeName.compareTo("tuple") == 0 ) {
			// tuple and member are writable through their association setters, while tupleSet and
			// compositeTupleSetExpression are readable only and fall through to
			// InvalidCallException here.
			setTuple((IBITuple) value);
		}
		else if ( attributeName.compareTo("member") == 0 ) {
			setMember((IBIMember) value);
		}
		else
		{
			// Any unknown name, including the read-only roles, is reported as an invalid call.
			throw new InvalidCallException( attributeName, null, "refSetValue()" );			
		}
	} 

	public Object refGetValue(RefObject attributeName) 
	{
		if ( attributeName instanceof ModelElement)
		{
			return refGetValue(((ModelElement) attributeName).getName());
		}
		// Unlike the String overload, a non-ModelElement argument returns null rather than
		// throwing.
		return null;
	}  

	public Object refGetValue(String attributeName)
	{
		if(attributeName == null)
		{
			throw new InvalidNameException(attributeName);
		}

		if ( attributeName.compareTo("id") == 0 ) {
			return  __id;
		}
		else if ( attributeName.compareTo("label") == 0 ) {
			return  __label;
		}
		else if ( attributeName.compareTo("description") == 0 ) {
			return  __description;
		}
		else if ( attributeName.compareTo("active") == 0 ) {
			// Primitive booleans are boxed so that every attribute is returned as an Object.
			return  new Boolean(__active);
		}
		else if ( attributeName.compareTo("drillDirection") == 0 ) {
			return  __drillDirection;
		}
		else if ( attributeName.compareTo("zooming") == 0 ) {
			return  new Boolean(__zooming);
		}
		else if ( attributeName.compareTo("tupleSet") == 0 ) {
			return getTupleSet();
		}
		else if ( attributeName.compareTo("compositeTupleSetExpression") == 0 ) {
			return getCompositeTupleSetExpression();
		}
		else if ( attributeName.compareTo("tuple") == 0 ) {
			return getTuple();
		}
		else if ( attributeName.compareTo("member") == 0 ) {
			return getMember();
		}
		else
		{
			throw new InvalidCallException( attributeName, null, "refGetValue" );
		}
	}   

	public Object refInvokeOperation(RefObject attributeName, List parameterList)
		throws RefException 
	{
		// Operations are not supported: both overloads return null for any name and parameters.
		return null;
	} 

	public Object refInvokeOperation(String attributeName, List parameterList) 
		throws RefException
	{
		return null;
	}  

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) 
	{
		boolean result = false;
		// objType must be a MofClass; its qualified name is encoded before comparing it with the
		// stored, already encoded name.
		MofClass mofClazz = (MofClass) objType;
		// ___qualifiedName is stored encoded
		result = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mofClazz).getQualifiedName())) == 0;
		if ( result == false && considerSubtypes )
		{
			MofClass thisMof = (MofClass) refMetaObject();
			// With subtypes considered, the search checks whether the requested class is one of
			// this metaclass's supertypes, comparing names without encoding, and stops at the
			// first match.
			Iterator iter=((GeneralizableElement) thisMof).allSupertypes().iterator();
			while ( iter.hasNext() && result == false )
			{
				MofClass st = (MofClass) iter.next();
				result = ((ModelElement) mofClazz).getQualifiedName().equals( ((ModelElement) st).getQualifiedName() );
			}
		}
		return result;
	}  

	public RefClass refClass() 
	{
	  // Despite the variable name this is the immediate package, which must be non-null for the
	  // lookup below to work.
	  RefPackage refOutmermostPackage = refImmediatePackage();
	  // The class name is the part after the last dot: a.b.IBITupleDrill gives IBITupleDrill, and
	  // a name without dots gives the whole name since lastIndexOf returns -1.
	  int index  = ___qualifiedName.lastIndexOf('.');
	  String className    = ___qualifiedName.substring(index + 1);
	  
	  return refOutmermostPackage.refClass(className);
	}

	public RefFeatured refImmediateComposite() 
	{
		return ___composite;  
	}

	public RefFeatured refOutermostComposite()
	{
		// This object is treated as its own outermost composite, whatever ___composite holds.
		return this;
	}

	/* Extends IMMRObject:  */

	public AssociationsContainer get___AssociationsContainer()
	{
		// Always null here; the association getters use the repository's container 1 instead.
		return null;
	}

	public void refDelete() 
	{
		// The link to the composite is dropped before anything else is removed.
		___composite = null;
	
		java.util.List list = new LinkedList();
		java.util.Iterator iter = null;
		javax.jmi.reflect.RefObject obj = null;
		java.util.Collection coll = null;
	
		// delete all objects belonging to this object
		list.add(this);
	
		// The list holds only this object, so the loop removes its M1 links without deleting any
		// further objects.
		iter = list.iterator();
		while (iter.hasNext()) {
			obj = (javax.jmi.reflect.RefObject) iter.next();
			if (obj != null) {
				// Skipping refDelete for this object itself avoids endless recursion into the same
				// method.
				if ( !((javax.jmi.reflect.RefBaseObject)obj).equals(this) ) {
					obj.refDelete();
				}
				((IRepositoryM1)___repository).removeAllLinksM1(obj);
			}
		}
	
		// Remove the instance
		RefClass refClassObj = refClass();  
		((IRefClass)refClassObj).deleteInstance(this);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an error so the method can be called inside a
	 * static field initializer.
	 */
	static Class classForName(String name) {

		try {
			return Class.forName (name);
		} catch (ClassNotFoundException e) {
			 throw new NoClassDefFoundError (e.getMessage());
		}
	}
}
