package com.sap.ip.bi.sdk.dac.olap.query.member;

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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public  class IBIMemberImpl
   implements Serializable, IMMRObject, IBIMember 
{
   /**
    * Fixed serial version; changing it breaks reading earlier serialized instances. Transient
    * fields (state, repository, packages, composite, instantiator) are not restored and must be
    * set again after deserializing.
    */
   static final long serialVersionUID = -1690511798L;


   /**
    * The Location is taken for RefBaseObject, so log output from this class goes to that category.
    * The class is loaded lazily through loadClass and cached in refBaseObjectClass.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation((IBIMemberImpl.refBaseObjectClass == null?refBaseObjectClass = IBIMemberImpl.loadClass("javax.jmi.reflect.RefBaseObject"):IBIMemberImpl.refBaseObjectClass));

   /** MOF id of this M1 object. */
   protected java.lang.String ___mofId;
   /** Sate of the objects, see StateEnum. */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   /** Version of Repository Framework. */
   protected final java.lang.String ___generatorVersion = "1.1.1";
   /** Backpointer to the repository the objects belongs to. */
   protected transient IRepository ___repository;
   /** Corresponding M2 class of this M1 object. */
   protected transient RefObject ___metaObject;
   /** Backpointer to the immediate composite or null. */
   protected transient RefFeatured ___composite = null;
   /** Instantiater of the object. */
   protected transient IMMRObject ___instantiator;
   /** Date and time (JAVA-Format) the object was created. */
   protected java.lang.String ___createdAt;
   /** Name of user (or source) that created this object. */
   protected java.lang.String ___createdBy;
   /** Date and time (JAVA-Format) of the last update. */
   protected java.lang.String ___lastChangedAt;
   /** Name of user (or source) that has done the last change. */
   protected java.lang.String ___lastChangedBy;
   /** Version of the object. */
   protected java.lang.String ___release;
   /** Deprecation marker of the object. */
   protected int ___deprecated;
   /** Qualified name of the object(package name concatenated with the class name). */
   protected java.lang.String ___qualifiedName;
   /** Qualified name of the immediate package. */
   protected java.lang.String ___qualifiedNameImmediatePackage;
   /** Immediate package of the instance. */
   protected transient RefPackage ___immediatePackage = null;


   private java.lang.String __id;
   private java.lang.String __label;
   private java.lang.String __description;
   private java.lang.String __name;
   private VisibilityKind __visibility;


   

   
  /** Public non-argument constructor of the class ibiMemberImpl.
    */
   public IBIMemberImpl()
   {
      // NOOP
   }


   

   
  /** Constructor of the class ibiMemberImpl.
    * 
    * @param repository The repository instance of the client
    */
   public IBIMemberImpl(IRepository repository)
   {
      // Each new instance gets a fresh MOF id, which defines its identity for equals and hashCode.
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }


  /** Getter for attribute id
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getId
    *  Corresponding M2 attribute: id
    * @return Value of the attribute.
    */
   public  String getId()
   {
      return this.__id;
   }


  /** Setter for attribute id
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setId
    *  Corresponding M2 attribute: id
    * @param newValue: value to set in the attribute 'id'
    */
   public void setId( String newValue)
   {
      this.__id = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }


  /** Getter for attribute label
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getLabel
    *  Corresponding M2 attribute: label
    * @return Value of the attribute.
    */
   public  String getLabel()
   {
      return this.__label;
   }


  /** Setter for attribute label
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setLabel
    *  Corresponding M2 attribute: label
    * @param newValue: value to set in the attribute 'label'
    */
   public void setLabel( String newValue)
   {
      this.__label = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }


  /** Getter for attribute description
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getDescription
    *  Corresponding M2 attribute: description
    * @return Value of the attribute.
    */
   public  String getDescription()
   {
      return this.__description;
   }


  /** Setter for attribute description
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setDescription
    *  Corresponding M2 attribute: description
    * @param newValue: value to set in the attribute 'description'
    */
   public void setDescription( String newValue)
   {
      this.__description = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }


  /** Getter for attribute name
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getName
    *  Corresponding M2 attribute: name
    * @return Value of the attribute.
    */
   public  String getName()
   {
      return this.__name;
   }


  /** Setter for attribute name
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setName
    *  Corresponding M2 attribute: name
    * @param newValue: value to set in the attribute 'name'
    */
   public void setName( String newValue)
   {
      this.__name = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }


  /** Getter for attribute visibility
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getVisibility
    *  Corresponding M2 attribute: visibility
    * @return Value of the attribute.
    */
   public  VisibilityKind getVisibility()
   {
      return this.__visibility;
   }


  /** Setter for attribute visibility
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setVisibility
    *  Corresponding M2 attribute: visibility
    * @param newValue: value to set in the attribute 'visibility'
    */
   public void setVisibility( VisibilityKind newValue)
   {
      this.__visibility = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }


  /** Getter for reference clientDependency
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getClientDependency
    *  Corresponding M2 reference: clientDependency
    * @return List of referenced objects.
    */
   public Collection getClientDependency()
   {
      // Association reads use container 1 of the repository, so ___repository must be set, or
      // every reference getter throws NullPointerException.
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }


  /** Getter for reference constraint
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getConstraint
    *  Corresponding M2 reference: constraint
    * @return List of referenced objects.
    */
   public Collection getConstraint()
   {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }


  /** Getter for reference importer
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getImporter
    *  Corresponding M2 reference: importer
    * @return List of referenced objects.
    */
   public Collection getImporter()
   {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }


  /** Getter for reference namespace
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getNamespace
    *  Corresponding M2 reference: namespace
    * @return The first referenced object or null.
    */
   public Namespace getNamespace()
   {
      // Only the first link is returned when there are several; an empty or null result gives
      // null.
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Namespace result = null;
      if (list != null && list.size() > 0)
      {
         result = (Namespace)list.iterator().next();
      }

      return result;
   }


  /** Setter for reference namespace
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setNamespace
    *  Corresponding M2 reference: namespace
    * @param newValue: value to set in the reference 'namespace'
    */
   public void setNamespace(Namespace newValue)
   {
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }


  /** Getter for reference classifier
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getClassifier
    *  Corresponding M2 reference: classifier
    * @return The first referenced object or null.
    */
   public Classifier getClassifier()
   {
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
      Classifier result = null;
      if (list != null && list.size() > 0)
      {
         result = (Classifier)list.iterator().next();
      }

      return result;
   }


  /** Setter for reference classifier
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::setClassifier
    *  Corresponding M2 reference: classifier
    * @param newValue: value to set in the reference 'classifier'
    */
   public void setClassifier(Classifier newValue)
   {
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
   }


  /** Getter for reference slot
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getSlot
    *  Corresponding M2 reference: slot
    * @return List of referenced objects.
    */
   public Collection getSlot()
   {
      // Slot is queried from the second end of the ObjectSlot association, where the other
      // references use the first end.
      return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
   }


  /** Getter for reference dimension
    * 

    *  Implementation of: com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember::getDimension
    *  Corresponding M2 reference: dimension
    * @return The first referenced object or null.
    */
   public Dimension getDimension()
   {
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
      Dimension result = null;
      if (list != null && list.size() > 0)
      {
         result = (Dimension)list.iterator().next();
      }

      return result;
   }


  /** Constructor of the class ibiMemberImpl.
    *  All parameter constructor, sets all attribute values.
    * @param repository the container of this object
    * @param id id attribute
    * @param label label attribute
    * @param description description attribute
    * @param name name attribute
    * @param visibility visibility attribute.
    */
   public IBIMemberImpl( 
      IRepository repository,
         String id,
         String label,
         String description,
         String name,
         VisibilityKind visibility)
   {
      ___repository = repository;
      ___mofId = Repository.createMofId();
      this.__id = id;
      this.__label = label;
      this.__description = description;
      this.__name = name;
      this.__visibility = visibility;
   }


  /** Appends all attribute values.
    * @return string with all attribute values.
    */
   public String toString()
   {
   
      // Each attribute value longer than 20 characters is cut to its first 20 characters plus
      // "...", so a 25-character id prints as 20 characters followed by "...". Null values print
      // as the text null.
      int maxValueLen = 20;
      String str = "";
   
      Object atrV = null;
   	String atrValue = null;
   	// A trailing comma stays after the last attribute, giving for example "...visibility='x',)".
   	str += this.___qualifiedName + "::" + ___mofId + "(" ;
   
   	// id
   	
   	atrV = this.refGetValue("id");
   	if (atrV == null)
   	{
   		atrValue = null;
   	}
   	else
   	{
   	   atrValue = atrV.toString();
   	}
   	if ( atrValue != null && atrValue.length() > maxValueLen )
   	{
   		atrValue = atrValue.substring(0, maxValueLen) + "...";
   	}
   	
   	str += "id='" + atrValue + "'";
   	str += ',';
   	
   	// label
   	
   	atrV = this.refGetValue("label");
   	if (atrV == null)
   	{
   		atrValue = null;
   	}
   	else
   	{
   	   atrValue = atrV.toString();
   	}
   	if ( atrValue != null && atrValue.length() > maxValueLen )
   	{
   		atrValue = atrValue.substring(0, maxValueLen) + "...";
   	}
   	
   	str += "label='" + atrValue + "'";
   	str += ',';
   	
   	// description
   	
   	atrV = this.refGetValue("description");
   	if (atrV == null)
   	{
   		atrValue = null;
   	}
   	else
   	{
   	   atrValue = atrV.toString();
   	}
   	if ( atrValue != null && atrValue.length() > maxValueLen )
   	{
   		atrValue = atrValue.substring(0, maxValueLen) + "...";
   	}
   	
   	str += "description='" + atrValue + "'";
   	str += ',';
   	
   	// name
   	
   	atrV = this.refGetValue("name");
   	if (atrV == null)
   	{
   		atrValue = null;
   	}
   	else
   	{
   	   atrValue = atrV.toString();
   	}
   	if ( atrValue != null && atrValue.length() > maxValueLen )
   	{
   		atrValue = atrValue.substring(0, maxValueLen) + "...";
   	}
   	
   	str += "name='" + atrValue + "'";
   	str += ',';
   	
   	// visibility
   	
   	atrV = this.refGetValue("visibility");
   	if (atrV == null)
   	{
   		atrValue = null;
   	}
   	else
   	{
   	   atrValue = atrV.toString();
   	}
   	if ( atrValue != null && atrValue.length() > maxValueLen )
   	{
   		atrValue = atrValue.substring(0, maxValueLen) + "...";
   	}
   	
   	str += "visibility='" + atrValue + "'";
   	str += ',';
   
      str += ")";
      return str;
   }


  /** Returns the M2 version of the object.
    * @return the corresponding M2 object
    *  Implementation of: javax.jmi.reflect.RefObject::refMetaObject
    */
   public javax.jmi.reflect.RefObject refMetaObject()
   {
      IRepositoryM2 repM2 = (IRepositoryM2)this.___repository;
      return repM2.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember", false);
   }


  /** This method returns the immediate package in which this object is stored.
    * @return the immediate package in which this object is stored
    *  Implementation of: javax.jmi.reflect.RefObject::refImmediatePackage
    */
   public javax.jmi.reflect.RefPackage refImmediatePackage()
   {
      if (this.___immediatePackage != null) {
      	// A cached package that is the M1 root is reported as null, which callers read as "no
      	// enclosing package".
      	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
      		return null;
      	}
      }
      else if (this.___qualifiedNameImmediatePackage != null) {
      	if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
   			this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      	}
      }
         return this.___immediatePackage;
      }
   

   /** This method returns the outermost package in which this object is stored.
    *  This method exists for convenience.
    * @return the outermost package in which this object is stored
    *  Implementation of: javax.jmi.reflect.RefObject::refOutermostPackage
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage()
   {
   	javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
   	// With no immediate package, or when it is the M1 root, there is no enclosing package and
   	// null is returned.
   	if (rp == null) {
   		return null;
   	}
   	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
   		return null;
   	}
   	else if (rp == null || rp.equals(this) == true) {
   		return rp;
   	}
   	// Recursion goes up through the package chain; if the outer package reports null, rp counts as
   	// the outermost package.
   	RefPackage outer = rp.refOutermostPackage();
   	if (outer != null) {
   		return outer;
   	}
   	else {
   		return rp;
   	}
   }


  /** Returns the object's MOF ID, which is a unique identifier set by the repository when the object is created.
    * @return the MOF ID of the object instance
    *  Implementation of: javax.jmi.reflect.RefBaseObject::refMofId
    */
   public String refMofId()
   {
      return ___mofId;
   }


  /** Verifies all invariant constraints that apply to this instance and returns the results. The constraints can be M0 object constraints, as well as M1 object constraints.
    * @param deepVerify If true, the JMI runtime environment will verify all constraints of elements within a composite hierarchy.
    * @return A Collection of VerifyConstraintResult objects
    *  Implementation of: javax.jmi.reflect.RefBaseObject::refVerifyConstraints
    */
   public Collection refVerifyConstraints(boolean deepVerify)
   {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints((javax.jmi.reflect.RefObject)this, deepVerify);
   }


  /** Getter for the ___Repository attribute.
    * @return the ___Repository attribute for this M1 object.
    */
   public IRepository get___Repository()
   {
      return ___repository;
   }


  /** Setter for the ___Repository attribute.
    * @param repository the ___Repository attribute for this M1 object.
    */
   public void set___Repository(IRepository repository)
   {
      ___repository = repository;
   }


  /** Compares two M1 objects for equality.
    * @return if the other object is the same return true, else false
    *  Implementation of: java.lang.Object::equals()
    */
   public boolean equals(java.lang.Object other)
   {

   // declaration
   java.lang.String otherMofId = null;

   // handling
   if (other instanceof RefBaseObject) {
   	otherMofId = ((RefBaseObject)other).refMofId();
   }
   else if (other instanceof java.lang.String) {
   	otherMofId = (java.lang.String) other;
   }
   // Equality uses only the MOF id, and a plain String holding the id counts as equal, so equals
   // is not symmetric with String.equals. A null ___mofId (no-arg constructor without set___MofId)
   // makes both equals and hashCode throw NullPointerException.
   return ___mofId.equals(otherMofId);

   }


  /** Return the hashcode for this object.
    * @return hCode
    *  Implementation of: java.lang.Object::hashCode()
    */
   public  int hashCode()
   {
   	// Must stay consistent with equals: both depend only on ___mofId, so changing the id through
   	// set___MofId or ___copy while the object sits in a hash set leaves it unreachable there.
   	return ___mofId.hashCode();
   }


  /** Getter for special state change for metadata enhancement
    * 

    */
   public boolean is___Changed()
   {
   	return ___state == StateEnum.STATE_CHANGED;
   }


  /** Getter for special state change for metadata enhancement
    * 

    */
   public boolean is___New()
   {
   	return ___state == StateEnum.STATE_NEW;
   }


  /** Getter for the ___State attribute.
    * @return the ___State attribute as ___StateEnum for this M1 object.
    */
   public  StateEnum get___State()
   {
   	return this.___state;
   }


  /**
    * Setter for the ___State attribute.
    * @param state the ___State attribute for this M1 object.
    */
   public  void set___State(StateEnum state)
   {
   	// The new state is not simply assigned; StateEnum.changeState merges it with the current
   	// state, so a setter may leave ___state as it was.
   	this.___state = StateEnum.changeState(this.___state, state);
   }


  /** Getter for the ___GeneratorVersion attribute.
    * @return the ___GeneratorVersion for this M1 object.
    */
   public  java.lang.String get___GeneratorVersion()
   {
      return this.___generatorVersion;
   }


  /** Setter for the ___CreatedAt attribute.
    * @param createdAt the value for the Attribute ___CreatedAt
    */
   public  void set___CreatedAt(java.lang.String createdAt)
   {
   	this.___createdAt = createdAt;
   }


  /** Getter for the ___CreatedAt attribute.
    * @return the value for the Attribute ___CreatedAt
    */
   public  java.lang.String get___CreatedAt()
   {
   	return this.___createdAt;
   }


  /** Setter for the ___CreatedBy attribute.
    * @param createdBy the value for the Attribute ___CreatedBy
    */
   public  void set___CreatedBy(java.lang.String createdBy)
   {
   	this.___createdBy = createdBy;
   }


  /** Getter for the ___CreatedBy attribute.
    * @return the value for the Attribute ___CreatedBy
    */
   public  java.lang.String get___CreatedBy()
   {
   	return this.___createdBy;
   }


  /** Setter for the ___LastChangedAt attribute.
    * @param lastChangedAt the value for the Attribute ___LastChangedAt
    */
   public  void set___LastChangedAt(java.lang.String lastChangedAt)
   {
   	this.___lastChangedAt = lastChangedAt;
   }


  /** Getter for the ___LastChangedAt attribute.
    * @return the value for the Attribute ___LastChangedAt
    */
   public  java.lang.String get___LastChangedAt()
   {
   	return this.___lastChangedAt;
   }


  /** Setter for the ___LastChangedBy attribute.
    * @param lastChangedBy the value for the Attribute ___LastChangedBy
    */
   public  void set___LastChangedBy(java.lang.String lastChangedBy)
   {
   	this.___lastChangedBy = lastChangedBy;
   }


  /** Getter for the ___LastChangedBy attribute.
    * @return the value for the Attribute ___LastChangedBy
    */
   public  java.lang.String get___LastChangedBy()
   {
   	return this.___lastChangedBy;
   }


  /** Setter for the ___Release attribute.
    * @param release the value for the Attribute ___Release
    */
   public  void set___Release(java.lang.String release)
   {
   	this.___release = release;
   }


  /** Getter for the ___Release attribute.
    * @return the value for the Attribute ___Release
    */
   public  java.lang.String get___Release()
   {
   	return this.___release;
   }


  /** Setter for the ___Deprecated attribute.
    * @param deprecated the value for the Attribute ___Deprecated
    */
   public  void set___Deprecated(int deprecated)
   {
   	this.___deprecated = deprecated;
   }


  /** Getter for the ___Deprecated attribute.
    * @return the value for the Attribute ___Deprecated
    */
   public  int get___Deprecated()
   {
   	return this.___deprecated;
   }


  /** Sets the immediate composite reference.
    * @param featured the new value
    *  Implementation of: com.sap.ip.mmr.m1layer.IMMRObject::set___ImmediateComposite
    */
   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured featured)
   {
   	___composite = featured;
   }


  /** Copy the values of another object of the same or a subclass.
    * @param o object to set the values from
    */
   public void ___copy(IMMRObject o)
   {
   	// Identity and bookkeeping fields are taken from o, so afterwards this object equals o. The
   	// composite is cleared rather than copied, and the state is left unchanged.
   	___mofId = o.get___MofId();
   	___repository = o.get___Repository();
   	___qualifiedName = o.get___QualifiedName();
   	___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
   	___immediatePackage = o.get___ImmediatePackage();
   	___composite = null;
   	___createdAt = o.get___CreatedAt();
   	___createdBy = o.get___CreatedBy();
   	___lastChangedAt = o.get___LastChangedAt();
   	___lastChangedBy = o.get___LastChangedBy();
   	___release = o.get___Release();
   	___deprecated = o.get___Deprecated();


      // Attribute values are copied only when o is an IBIMember; otherwise only the bookkeeping
      // fields change.
      if (o instanceof IBIMember)
      {
   	this.__id = ((IBIMember)o).getId();
   	this.__label = ((IBIMember)o).getLabel();
   	this.__description = ((IBIMember)o).getDescription();
   	this.__name = ((IBIMember)o).getName();
   	this.__visibility = ((IBIMember)o).getVisibility();
      }

   }


  /** The method returns the Metadata id for this object.
    * @return the mofId of this M1 object
    */
   public  java.lang.String get___MofId()
   {
   	return ___mofId;
   }


  /**
    * Setter for the ___MofId attribute.
    * @param mofId the value for the Attribute ___MofId
    */
   public  void set___MofId(java.lang.String mofId)
   {
   	___mofId = mofId;
   }


  /** Getter for the qualified name attribute.
    * @return the qualified name attribute value
    */
   public  java.lang.String get___QualifiedName()
   {
   	return ___qualifiedName;
   }


  /** Getter for the qualified name immediate package attribute.
    * @return the qualified name immediate package attribute value
    */
   public  java.lang.String get___QualifiedNameImmediatePackage()
   {
   	return ___qualifiedNameImmediatePackage;
   }


  /** Getter for the qualified immediate package attribute.
    * @return the qualified immediate package attribute value
    */
   public  javax.jmi.reflect.RefPackage get___ImmediatePackage()
   {
   	return ___immediatePackage;
   }


  /** Setter for the qualified name attribute.
    * @param qualifiedName the value for the qualified name attribute
    */
   public  void set___QualifiedName(java.lang.String qualifiedName)
   {
   	___qualifiedName = qualifiedName;
   }


  /** Setter for the qualified name immediate package attribute.
    * @param qualifiedNameImmediatePackage the value for the qualified name immediate package attribute
    */
   public  void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
   {
   	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }


  /** Setter for the qualified immediate package attribute.
    * @param immediatePackage the value for the qualified immediate package attribute
    */
   public  void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
   {
   	// The M1 root package is never cached; it is stored as null so that refImmediatePackage treats
   	// it the same as having no package. A non-null package must be an IMMRObject, or the cast
   	// throws.
   	if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
   	}
   	else {
   		this.___immediatePackage = immediatePackage;
   	}
   }


  /** Getter for the chain of instantiators.
    * @return the instantiators, outermost first.
    */
   public java.util.List get___ListOfInstantiators()
   {
   	// Each next instantiator is inserted at the front, so the list ends outermost first; a cycle
   	// in the instantiator chain makes this loop run forever.
   	List list = new ArrayList(1);
   	IMMRObject parent = this.get___Instantiator();
   	while( parent != null )
   	{
   		if (list.size() == 0) {
   			list.add(parent);
   		}
   		else {
   			list.add(0,parent);
   		}
   		parent = parent.get___Instantiator();
   	}
   	return list;
   }


  /** Returns the instantiater of the object.
    * @return The instantiator of this object.
    *  Implementation of: com.sap.ip.mmr.m1layer.IMMRObject::get___Instantiator
    */
   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
   {
      return this.___instantiator;
   }


  /** Sets the instantiater of the object. 
    * @param instantiator Value of the instantiator (could be null if it is unknown).
    *  Implementation of: com.sap.ip.mmr.m1layer.IMMRObject::set___Instantiator
    */
   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
   {
   	this.___instantiator = instantiator;
   }


  /** If this method returns true the class has constraints and throws ConstraintViolationExceptions.
    * @return true if this objects may throw ConstraintViolationExceptions
    *  Implementation of: com.sap.ip.mmr.m1layer.IMMRObject::throwsConstraintViolations()
    */
   public boolean throwsConstraintViolations()
   {
      return false;
   }


  /** Sets the value of an attribute, the magnitude and value types of the parameters values must match the signature of the operation.
    * @param feature The attribute name
    * @param value The value
    *  Implementation of: javax.jmi.reflect.RefObject::refSetValue()
    */
   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
   {
      // Features that are not ModelElements, including null, are silently ignored rather than
      // rejected.
      if (feature != null && feature instanceof javax.jmi.model.ModelElement)
      {
   	      javax.jmi.model.ModelElement modelElement = (javax.jmi.model.ModelElement)feature;
   	      refSetValue(modelElement.getName(), value);
      }
   }


  /** Sets the value of an attribute, the magnitude and value types of the parameters values must match the signature of the operation.
    * @param featureName The attribute name
    * @param value The value
    *  Implementation of: javax.jmi.reflect.RefObject::refSetValue()
    */
   public void refSetValue(java.lang.String featureName, java.lang.Object value)
   {
      if (featureName == null)
      {
         // A null name is rejected before any comparison, because compareTo on null would throw
         // NullPointerException.
         throw new javax.jmi.reflect.InvalidNameException(featureName);
         
      }
      
      if (featureName.compareTo("id") == 0)
      {
      	this.__id = (java.lang.String)value;
      	this.set___State(StateEnum.STATE_CHANGED);
      }
      else 
      if (featureName.compareTo("label") == 0)
      {
      	this.__label = (java.lang.String)value;
      	this.set___State(StateEnum.STATE_CHANGED);
      }
      else 
      if (featureName.compareTo("description") == 0)
      {
      	this.__description = (java.lang.String)value;
      	this.set___State(StateEnum.STATE_CHANGED);
      }
      else 
      if (featureName.compareTo("name") == 0)
      {
      	this.__name = (java.lang.String)value;
      	this.set___State(StateEnum.STATE_CHANGED);
      }
      else 
      if (featureName.compareTo("visibility") == 0)
      {
      	this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
      	this.set___State(StateEnum.STATE_CHANGED);
      }
      else 
      if (featureName.compareTo("clientDependency") == 0)
      {
          // The whole value collection is added as a single element of the reference list, not
          // element by element.
          this.getClientDependency().add((java.util.Collection)value);
      }
      else 
      if (featureName.compareTo("constraint") == 0)
      {
          this.getConstraint().add((java.util.Collection)value);
      }
      else 
      if (featureName.compareTo("importer") == 0)
      {
          this.getImporter().add((java.util.Collection)value);
      }
      else 
      if (featureName.compareTo("namespace") == 0)
      {
          this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
      }
      else 
      if (featureName.compareTo("classifier") == 0)
      {
          this.setClassifier((org.omg.cwm.objectmodel.core.Classifier)value);
      }
      else 
      if (featureName.compareTo("slot") == 0)
      {
          this.getSlot().add((java.util.Collection)value);
      }
      else
      {
         // "dimension" can be read but not set, so it falls through to this exception.
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
      }
   }


  /** Gets the value of an attribute or link.
    * @param feature The attribute or link name
    * @return The value
    *  Implementation of: javax.jmi.reflect.RefObject::refGetValue()
    */
   public Object refGetValue(javax.jmi.reflect.RefObject feature)
   {
      if (feature instanceof javax.jmi.model.ModelElement)
      {
   	      javax.jmi.model.ModelElement modelElement = (javax.jmi.model.ModelElement)feature;
   	      return refGetValue(modelElement.getName());
      }
      // Features that are not ModelElements read as null instead of throwing.
      return null;
   }


  /** Gets the value of an attribute or link.
    * @param featureName The attribute or link name
    * @return The value
    *  Implementation of: javax.jmi.reflect.RefObject::refGetValue()
    */
   public java.lang.Object refGetValue(java.lang.String featureName)
   {
      if (featureName == null)
      {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
         
      }
      
      if (featureName.compareTo("id") == 0)
      {
      	return this.__id;
      }
      else 
      if (featureName.compareTo("label") == 0)
      {
      	return this.__label;
      }
      else 
      if (featureName.compareTo("description") == 0)
      {
      	return this.__description;
      }
      else 
      if (featureName.compareTo("name") == 0)
      {
      	return this.__name;
      }
      else 
      if (featureName.compareTo("visibility") == 0)
      {
      	return this.__visibility;
      }
      else 
      if (featureName.compareTo("clientDependency") == 0)
      {
          return this.getClientDependency();
      }
      else 
      if (featureName.compareTo("constraint") == 0)
      {
          return this.getConstraint();
      }
      else 
      if (featureName.compareTo("importer") == 0)
      {
          return this.getImporter();
      }
      else 
      if (featureName.compareTo("namespace") == 0)
      {
          return this.getNamespace();
      }
      else 
      if (featureName.compareTo("classifier") == 0)
      {
          return this.getClassifier();
      }
      else 
      if (featureName.compareTo("slot") == 0)
      {
          return this.getSlot();
      }
      else 
      if (featureName.compareTo("dimension") == 0)
      {
          return this.getDimension();
      }
      else
      {
         // Unknown feature names throw here; toString depends on the five attribute names above
         // being accepted.
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
      }
   }


  /** Get the value of an operation, the magnitude and value types of the parameters values must match the signature of the operation.
    * This implementation always returns null.
    * @param requestedOperation The operation
    * @param args the argument of the operation, the magnitude and value types of the parameters values must match the signature of the operation.
    * @return result The operation result
    * @exception RefException
    *  Implementation of: javax.jmi.reflect.RefObject::refInvokeOperation()
    */
   public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
      throws RefException
   {

return null;

   }


  /** Get the value of an operation, the magnitude and value types of the parameters values must match the signature of the operation.
    * This implementation always returns null.
    * @param requestedOperation The operation name
    * @param args the argument of the operation, the magnitude and value types of the parameters values must match the signature of the operation.
    * @return result The operation result
    * @exception RefException
    *  Implementation of: javax.jmi.reflect.RefObject::refInvokeOperation()
    */
   public Object refInvokeOperation(java.lang.String requestedOperation, List args)
      throws RefException
   {
		return null;
   }


  /** Queries whether the object is an instance of a particular class.
    * @param objType The type of the instance
    * @param considerSubtypes If true the return value is also true if the object is an instance of a direct or indirect subtype of the input class
    * @return the result of the query
    *  Implementation of: javax.jmi.reflect.RefObject::refIsInstanceOf()
    */
   public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
   {
   	boolean flag = false;
   	MofClass mc = (MofClass)objType;
   	// Exact match first: the stored qualified name is compared with the encoded form of the
   	// requested type's name, so both must use the same encoding or an exact type never matches.
   	flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;

   	if (flag == false && considerSubtypes) {
            // Only reached when the exact check failed and subtypes were asked for; this needs the
            // repository to be an IRepositoryM2 and to know this class's M2 definition.
            MofClass mo = (MofClass)this.refMetaObject();
   		GeneralizableElement ge = (GeneralizableElement)mo;
   		Iterator i = ge.allSupertypes().iterator();
   		while (i.hasNext() && flag == false) {
   			MofClass mcs = (MofClass) i.next();
   			// Supertypes are compared by their raw qualified names, not the encoded form used for
   			// the exact check above; the loop stops at the first match.
   			flag = flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
   		}
   	}
   	return flag;
   }


  /** Returns the class within its immediate package.
    * @return the RefClass within its immediate package
    *  Implementation of: javax.jmi.reflect.RefObject::refClass()
    */
   public RefClass refClass()
   {
   	RefPackage p = this.refImmediatePackage();
   	// The simple class name is the part of the qualified name after the last dot, or the whole
   	// name if it has no dot.
   	int n = ___qualifiedName.lastIndexOf('.');
   	java.lang.String name = ___qualifiedName.substring(n+1);
   	return p.refClass(name);
   }


  /** Returns the immediate composite which this object is part of.
    * @return the RefFeatured within its immediate composite package
    *  Implementation of: javax.jmi.reflect.RefObject::refImmediateComposite
    */
   public RefFeatured refImmediateComposite()
   {
      return ___composite;
   }


  /** Returns the outermost composite; this implementation returns the object itself.
    * @return this object
    *  Implementation of: javax.jmi.reflect.RefObject::refOutermostComposite
    */
   public RefFeatured refOutermostComposite()
   {
   	return this;
   }


  /** Returns a container of association-like information about this object; this implementation returns null.
    * @return AssociationsContainer - the context of this object
    *  Implementation of: com.sap.ip.mmr.m1layer.IMMRObject::get___AssociationsContainer
    */
   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
   {
      return null;
   }


  /** Deletes this object together with the objects referenced by its slot reference,
    * removes all their links and removes this object from its class.
    *  Implementation of: javax.jmi.reflect.RefBaseObject::refDelete()
    */
   public void refDelete()
   {
   	// The composite back pointer is cleared first, so this object no longer reports a parent while
   	// the delete is in progress.
   	this.___composite = null;

   	List list = new LinkedList();
   	Collection c = null;
   	Iterator i = null;
   	javax.jmi.reflect.RefObject ro = null;
	
   	// The slot objects are collected before anything is deleted, so removing links later cannot
   	// change the collection being walked.
   	c = (Collection)this.refGetValue("slot");
   	i = c.iterator();
   	while (i.hasNext()) {
   		ro = (javax.jmi.reflect.RefObject) i.next();
   		if (ro != null) {
   				list.add(ro);
   		}
   	}

   	// This object goes last in the list, so its own links are removed only after every slot object
   	// has been deleted and unlinked.
   	list.add(this);
	
	
   	i = list.iterator();
   	while (i.hasNext()) {
   		ro = (javax.jmi.reflect.RefObject)i.next();
   		if (ro != null) {
   			// Every entry except this object is deleted recursively; this object is only unlinked
   			// here, because calling refDelete on itself would recurse without end.
   			if (ro.equals(this) == false) {
   				ro.refDelete();
   			}
   			((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
   		}
   	}
   
   	// refClass must run before deleteInstance; it needs the qualified name and an immediate
   	// package, and throws a NullPointerException if refImmediatePackage returns null.
   	RefClass rcl = this.refClass();
   	((IRefClass)rcl).deleteInstance(this);
	
   }






   static Class refBaseObjectClass;

   static Class loadClass(String className) 
   {  
      try 
      {
         // Turns a missing class into NoClassDefFoundError, so callers in static initializers do
         // not have to handle a checked exception.
         return Class.forName(className);
      } 
      catch (ClassNotFoundException e) 
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   } 



  
 

}
