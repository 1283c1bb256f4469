package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class EmailImpl implements Serializable, IMMRObject, Email {

   static final long serialVersionUID = -170912836L;

   /** Cached class object of RefBaseObject, loaded lazily by name. */
   static Class refBaseObjectClass;

   /** Logging context. */
   protected static final com.sap.tc.logging.Location ___location = 
      Utilities.getUtilities().getLocation(
         refBaseObjectClass == null
            ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
            : refBaseObjectClass
      );

   /** MofId of this object. */
   protected String ___mofId;
    
   /** State of the model object (new, changed, unchanged). */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /** Version of the generator that produced this class. */
   protected final String ___generatorVersion = "1.1.1";

   /** Repository object, containing this model object. */
   protected transient IRepository ___repository;

   /** The meta object that describes this class of the M2 layer. */
   protected transient RefObject ___metaObject;

   /** The composite that owns this model object, or null. */
   protected transient RefFeatured ___composite = null;

   /** The model object that created this object, or null. */
   protected transient IMMRObject ___instantiator;

   /** The point in time when this object was created. */
   protected String ___createdAt;

   /** The user, who created this object. */
   protected String ___createdBy;

   /** The point in time when this object was changed. */
   protected String ___lastChangedAt;

   /** The user, who last changed this object. */
   protected String ___lastChangedBy;

   /** The release this object belongs to. */
   protected String ___release;

   /** Flag indicating whether this object is flagged as deprecated. */
   protected int ___deprecated;

   
   /** Globally qualified name of this object. */
   protected String ___qualifiedName;

   /** Globally qualified name of the immediate package of this object. */
   protected String ___qualifiedNameImmediatePackage;

   /** The package instance this instance of type RefPackage belongs to. */
   protected transient RefPackage ___immediatePackage = null;
   
   private String __name;
   private VisibilityKind __visibility;
   private String __emailAddress;
   private String __emailType;




   /** Default constructor. */
   public EmailImpl() {
   } // end constructor

   /** Constructor of this class. It assigns the repository and creates a
    * new MofId for the object. Connecting the object with a package or an
    * association is done by calling other operations.
    *
    * @param repository Repository object, containing the model object.
    */
   public EmailImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   } // end constructor

   /** Getter method to read model property <code>name</code>.
    * @return The single value of this model property. */
   public String getName() {
      return this.__name;
   } // end getName

   /** Setter method to change the model property <code>name</code>.
    * @see #getName */
   public void setName(String newValue) {
      this.__name = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   } // end setName

   /** Getter method to read model property <code>visibility</code>.
    * @return The single value of this model property. */
   public VisibilityKind getVisibility() {
      return this.__visibility;
   } // end getVisibility

   /** Setter method to change the model property <code>visibility</code>.
    * @see #getVisibility */
   public void setVisibility(VisibilityKind newValue) {
      this.__visibility = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   } // end setVisibility

   /** Getter method to read model property <code>emailAddress</code>.
    * @return The single value of this model property. */
   public String getEmailAddress() {
      return this.__emailAddress;
   } // end getEmailAddress

   /** Setter method to change the model property <code>emailAddress</code>.
    * @see #getEmailAddress */
   public void setEmailAddress(String newValue) {
      this.__emailAddress = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   } // end setEmailAddress

   /** Getter method to read model property <code>emailType</code>.
    * @return The single value of this model property. */
   public String getEmailType() {
      return this.__emailType;
   } // end getEmailType

   /** Setter method to change the model property <code>emailType</code>.
    * @see #getEmailType */
   public void setEmailType(String newValue) {
      this.__emailType = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   } // end setEmailType

   /** Getter method to read model association <code>clientDependency</code>.
    * @return the objects linked to this one in the association container. */
   public Collection getClientDependency() {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.DependencyClient",
            this
         );
   } // end getClientDependency

   /** Getter method to read model association <code>constraint</code>.
    * @return the objects linked to this one in the association container. */
   public Collection getConstraint() {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementConstraint",
            this
         );
   } // end getConstraint

   /** Getter method to read model association <code>importer</code>.
    * @return the objects linked to this one in the association container. */
   public Collection getImporter() {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ImportedElements",
            this
         );
   } // end getImporter

   /** Getter method to read model association <code>namespace</code>.
    * @return the first linked namespace, or null if there is none. */
   public Namespace getNamespace() {
      List list = 
         this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementOwnership",
            this
         );

      Object o = null;
      if ((list == null) || (list.size() <= 0)) {
      } else {
         o = list.iterator().next();
      } // end if
         
      return (Namespace) o;
   }
    
   /** Links this object to the given namespace. */
   public void setNamespace(Namespace newValue) {
      this.___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.objectmodel.Core.ElementOwnership",
         this,
         newValue
      );
   }

   /** Getter method to read model association <code>contact</code>.
    * @return the objects linked to this one in the association container. */
   public Collection getContact() {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.foundation.BusinessInformation.ContactEmail",
            this
         );
   } // end getContact
   /** Constructor of this class. It assigns the repository, creates a
    * new MofId and sets all model properties of the object with values
    * supplied as parameters.
    *
    * @param repository Repository object, containing the model object
    * @param name, ...
    */
   public EmailImpl(IRepository repository,
               String name,
               VisibilityKind visibility,
               String emailAddress,
               String emailType) {

      this.___repository = repository;
      this.___mofId = Repository.createMofId();
      this.__name = name;
      this.__visibility = visibility;
      this.__emailAddress = emailAddress;
      this.__emailType = emailType;
    
   } // end constructor


   /** Pretty print this object. This method returns a non-formated string
    * representation of the object. Useful for input/output and trace/logging
    * purposes. Attribute values longer than 20 characters are truncated.
    * @return The string representation of this object. */
   public String toString() {

      int maxValueLen = 20;
      
      String str = this.___qualifiedName + "::" + this.___mofId + "(";

      String atrValue;
      Object atrV;
      
      // single-value attribute <name>
      atrV = this.refGetValue("name");
      if (atrV == null) atrValue = null;
      else atrValue = atrV.toString();

      // generic handling
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      } // end if
      str += "name='" + atrValue + "'";

      // separator, also after the last value
      str += ',';
      
      // single-value attribute <visibility>
      atrV = this.refGetValue("visibility");
      if (atrV == null) atrValue = null;
      else atrValue = atrV.toString();

      // generic handling
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      } // end if
      str += "visibility='" + atrValue + "'";

      // separator, also after the last value
      str += ',';
      
      // single-value attribute <emailAddress>
      atrV = this.refGetValue("emailAddress");
      if (atrV == null) atrValue = null;
      else atrValue = atrV.toString();

      // generic handling
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      } // end if
      str += "emailAddress='" + atrValue + "'";

      // separator, also after the last value
      str += ',';
      
      // single-value attribute <emailType>
      atrV = this.refGetValue("emailType");
      if (atrV == null) atrValue = null;
      else atrValue = atrV.toString();

      // generic handling
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      } // end if
      str += "emailType='" + atrValue + "'";

      // separator, also after the last value
      str += ',';
      
      str += ")";
      
      return str;

   } // end toString

   // Implementation of JMI RefObject interface.


   /** Get this object's meta object the M2 layer.
    * @return the meta object this object is an instance of. */
   public RefObject refMetaObject() {
      return this.___repository.selectM2ByName(
         "org.omg.cwm.foundation.BusinessInformation.Email",
         false
      );
   } // end refMetaObject

   /** Get the package this object belongs to.
    * @return the package this object belongs to. */
   public RefPackage refImmediatePackage() {
      if (this.___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(
               ((IMMRObject) this.___immediatePackage).get___QualifiedName())
         ) {
            return null;
         } // end if
      }
      else if (this.___qualifiedNameImmediatePackage != null) {
         if (this.___qualifiedNameImmediatePackage.compareTo(
                "MOF_PACKAGE_M1_ROOT") == 0) {
         }
         else this.___immediatePackage = 
                this.___repository.getTopLevelPackageM1().refPackage(
                    this.___qualifiedNameImmediatePackage
                 );
      } // end if

      return this.___immediatePackage;
   } // end refImmediatePackage

   /** Get the root package this object belongs to; with no immediate
    * package, or the M1 root, it is the M1 top-level package of the
    * repository.
    * @return the root package this object belongs to. */
   public RefPackage refOutermostPackage() {

      RefPackage rp = this.refImmediatePackage();
      if (rp == null) {
         return this.___repository.getTopLevelPackageM1();
      } // end if
      
      if ("MOF_PACKAGE_M1_ROOT".equals(
            ((IMMRObject) rp).get___QualifiedName())
      ) {
         return this.___repository.getTopLevelPackageM1();
      } // end if

      if (rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) rp = rp_;
      } // end if

      return rp;

   } // end refOutermostPackage

   /** Get the id of this object inside the system.
    * @return a String representing mofid of this */
   public String refMofId() {
      return this.___mofId;
   } // end refMofId
 
   /** Verify all the constraints for the object, optionally recursively.
    * @param deepVerify <code>true</code>, if the method should be applied
    *        recursively. 
    * @return collection containing constraint violations if any, an empty
    *         collection if no violations occurs.  */
   public Collection refVerifyConstraints(boolean deepVerify) {

      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);

   } // end refVerifyConstraints


   // Implementation of IMMRObject


   /** Get the repository object associated to this object.
    * @return the repository object containing this model object. */
   public IRepository get___Repository() {
      return this.___repository;
   } // end get___Repository
    
   /** Sets the repository object associated to this object.
    * @param repository the repository object containing this model object. */
   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   } // end set___Repository

   /** Check whether two RefBaseObject are equal. */
   public boolean equals(Object other) {

      String otherMofId = null;

      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String) other;
      } // end if
    
      return this.___mofId.equals(otherMofId);

   } // end equals

   /** Overwritten hash code method to match required behavior of equals. */
   public int hashCode() {
      return this.___mofId.hashCode();
   } // end hashCode

   /** Checks whether the state of this object changed. */
   public boolean is___Changed() {
      return this.___state == StateEnum.STATE_CHANGED;
   } // end is___Changed
    
   /** Checks whether this object is a new object. */
   public boolean is___New() {
      return this.___state == StateEnum.STATE_NEW;
   } // end is___New
    
   /** Returns the current state of this object. */
   public StateEnum get___State() {
      return this.___state;
   } // end get___State
   
   /** Sets the current state of this object via StateEnum.changeState. */
   public void set___State(StateEnum state) {
      this.___state = StateEnum.changeState(this.___state, state);
   } // end set___State
   
   /** Returns the version of the MMRI generator. */
   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   } // end get___GeneratorVersion

   /** Set the point in time when this object was created. */
   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   } // end set___CreatedAt

   /** Query the point in time when this object was created. */
   public String get___CreatedAt() {
      return this.___createdAt;
   } // end get___CreatedAt

   /** Set the user, who created this object. */
   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   } // end set___CreatedBy

   /** Query the user, who created this object. */
   public String get___CreatedBy() {
      return this.___createdBy;
   } // end get___CreatedBy

   /** Set the point in time when this object was changed. */
   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   } // end set___LastChangedAt

   /** Query the point in time when this object was changed. */
   public String get___LastChangedAt() {
      return this.___lastChangedAt;
   } // end get___LastChangedAt

   /** Set the user, who last changed this object. */
   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   } // end set___LastChangedBy

   /** Query the user, who last changed this object. */
   public String get___LastChangedBy() {
      return this.___lastChangedBy;
   } // end get___LastChangedBy

   /** Set the release this object belongs to. */
   public void set___Release(String release) {
      this.___release = release;
   } // end set___Release

   /** Query the release this object belongs to. */
   public String get___Release() {
      return this.___release;
   } // end get___Release

   /** Set the deprecated flag of this object. */
   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   } // end set___Deprecated

   /** Query the deprecated flag of this object. */
   public int get___Deprecated() {
      return this.___deprecated;
   } // end get___Deprecated

   /** Sets the composite that created this. */
   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite = feature;
   } // end set___ImmediateComposite

   /** Clones another MMR object and takes over its model data.
    * */
   public void ___copy(IMMRObject o) {

      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
      if (o instanceof Email) {
         this.__name = ((Email)o).getName();
         this.__visibility = ((Email)o).getVisibility();
         this.__emailAddress = ((Email)o).getEmailAddress();
         this.__emailType = ((Email)o).getEmailType();
      } // end if

   } // end ___copy

   /** Get the id of this object inside the system.
    * @return a String representing mofid of this */
   public String get___MofId() {
      return this.___mofId;
   } // end get___MofId
 
   /** Set the id of this object inside the system.
    * @param mofId the new mofid of this object */
   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   } // end set___MofId
 
   /** Returns the globally qualified name of this object.
    * @return the globally qualified name of this object. */
   public java.lang.String get___QualifiedName() {
       return this.___qualifiedName;
   } // end get___QualifiedName

   /** Returns the globally qualified name of the containing package of this
    * object.
    * @return the globally qualified name of the containing package of this
    * object. */
   public java.lang.String get___QualifiedNameImmediatePackage() {
       return this.___qualifiedNameImmediatePackage;
   } // end get___QualifiedNameImmediatePackage

   /** Returns the containing package of this object.
    * @return the containing package of this object. */
   public RefPackage get___ImmediatePackage() {
       return this.___immediatePackage;
   } // end get___ImmediatePackage

   /** Set the globally qualified name of this object.
    * @param qualifiedName the globally qualified name of this object. */
   public void set___QualifiedName(java.lang.String qualifiedName) {
       this.___qualifiedName = qualifiedName;
   } // end set___QualifiedName

   /** Sets the globally qualified name of the containing package of this
    * object.
    * @param qualifiedNameImmediatePackage the globally qualified name of the
    * containing package of this object. */
   public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
       this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   } // end set___QualifiedNameImmediatePackage

   /** Sets the containing package of this object; the M1 root package is
    * stored as null.
    * @param immediatePackage the containing package of this object. */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if ((immediatePackage != null) && 
             ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else this.___immediatePackage = immediatePackage;
   } // end set___ImmediatePackage
   
   /** Returns all instantiator objects.
    * @return the instantiator objects, the outermost first and the
    * immediate instantiator last. */
   public java.util.List get___ListOfInstantiators() {

      ArrayList list = new ArrayList(1);
      IMMRObject parent = this.get___Instantiator();
      while (parent != null) {
         if (list.size() == 0) {
            list.add(parent);
         } 
         else {
            list.add(0, parent);
         } // end if
         parent = parent.get___Instantiator();
      } // end while
      return list;

   } // end get___ListOfInstantiators

   /** Returns the instantiator this model object belongs to.
    * @return the instantiator this model object belongs to, forming a
    * semantically distinct part of the model. */
   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   } // end get___Instantiator

   /** Sets the instantiator this model object belongs to.
    * @param instantiator the instantiator this model object belongs to,
    * forming a semantically distinct part of the model. */
   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   } // end set___Instantiator

   /** Indicates whether constraint violations are thrown.
    * @return always <code>true</code>. */
   public boolean throwsConstraintViolations() {
      return true;
    } // end throwsConstraintViolations

   // Implementation of JMI RefBaseObject & RefFeatured interface.


   /** Assigns a value to this object's feature identified by a 
    * <code>refObject</code>. Does nothing if the feature is not a
    * ModelElement.
    *
    * @param feature The RefObject identifying a feature of this object.
    * @param value The new value of the feature.
    */
   public void refSetValue(RefObject feature,
                           Object value) {
      if ((feature == null) || !(feature instanceof ModelElement)) {
         return;
      } // end if

      this.refSetValue(((ModelElement) feature).getName(), value);

   } // end refSetValue

   /** Assigns a value to this object's feature identified by a 
    * <code>featureName</code>.
    *
    * @param featureName The name of the feature.
    * @param value The new value of the feature.
    */
   public void refSetValue(String featureName,
                           Object value) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } // end if
 
      if (featureName.compareTo("name") == 0) {
         this.__name = (String) value;
         this.set___State(StateEnum.STATE_CHANGED);
      
      } else if (featureName.compareTo("visibility") == 0) {
         this.__visibility = (VisibilityKind) value;
         this.set___State(StateEnum.STATE_CHANGED);
      
      } else if (featureName.compareTo("emailAddress") == 0) {
         this.__emailAddress = (String) value;
         this.set___State(StateEnum.STATE_CHANGED);
      
      } else if (featureName.compareTo("emailType") == 0) {
         this.__emailType = (String) value;
         this.set___State(StateEnum.STATE_CHANGED);
      
      } else if (featureName.compareTo("clientDependency") == 0) {
         this.getClientDependency().addAll((Collection) value);
      
      } else if (featureName.compareTo("constraint") == 0) {
         this.getConstraint().addAll((Collection) value);
      
      } else if (featureName.compareTo("importer") == 0) {
         this.getImporter().addAll((Collection) value);
      
      } else if (featureName.compareTo("namespace") == 0) {
         this.setNamespace((Namespace) value);
      
      } else if (featureName.compareTo("contact") == 0) {
         this.getContact().addAll((Collection) value);
      
      } else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      } // end if

   } // end refSetValue


   /** Gets a value of the object's attribute identified by a
    * <code>refObject</code>.
    *
    * @param feature The RefObject identifying an attribute of this object.
    * @return The attribute 's value, or null if the feature is not a
    *         ModelElement.
    */
   public Object refGetValue(RefObject feature) {
      if (feature instanceof ModelElement) {
         return this.refGetValue(((ModelElement) feature).getName());
      } else return null;
   } // end refGetValue


   /** Gets a value of the object's attribute identified by a
    * <code>featureName</code>.
    *
    * @param featureName The name of the attribute.
    * @return The attribute 's value.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } // end if
 
      if (featureName.compareTo("name") == 0) {
         return this.__name;
      
      } else if (featureName.compareTo("visibility") == 0) {
         return this.__visibility;
      
      } else if (featureName.compareTo("emailAddress") == 0) {
         return this.__emailAddress;
      
      } else if (featureName.compareTo("emailType") == 0) {
         return this.__emailType;
      
      } else if (featureName.compareTo("clientDependency") == 0) {
         return this.getClientDependency();
      
      } else if (featureName.compareTo("constraint") == 0) {
         return this.getConstraint();
      
      } else if (featureName.compareTo("importer") == 0) {
         return this.getImporter();
      
      } else if (featureName.compareTo("namespace") == 0) {
         return this.getNamespace();
      
      } else if (featureName.compareTo("contact") == 0) {
         return this.getContact();
      
      } else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      } // end if

   } // end refGetValue

    
   /** Default implementation testing whether this object is a instance of
    * the given meta type, optionally also the types this one extends from.
    * @param objType The type to compare with
    * @param considerSubtypes <code>true</code>, if this
    *        object should be deemed to be an instance also when this
    *        object is not a instance directly of the given type, but of
    *        another one inheriting from the given type.
    * @return <code>true</code>, if this object is a instance of the
    *         given type. */
   public boolean refIsInstanceOf(RefObject objType,
                                  boolean considerSubtypes) {
      boolean flag = false;
      MofClass mc = (MofClass) objType;
      
      flag = this.___qualifiedName.compareTo(
         Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())
      ) == 0;

      if (!flag && considerSubtypes) {
         MofClass mo = (MofClass) this.refMetaObject();
         MofClass mcs;
         Iterator i = mo.allSupertypes().iterator();
          
         while (i.hasNext() && !flag) {
            mcs = (MofClass) i.next();
            flag = flag =  mc.getQualifiedName().equals(mcs.getQualifiedName());
         } // end while
      }  // end if
      
      return flag;

   } // end refIsInstanceOf

   /** Returns the class this object belongs to, looked up in the immediate
    * package by the last segment of the qualified name, or in the M1
    * top-level package by the whole qualified name when there is none.
    * @return the class of this object. */
   public RefClass refClass() {
      RefPackage p = this.refImmediatePackage();
      int n = this.___qualifiedName.lastIndexOf('.');
      String name = this.___qualifiedName.substring(n+1);
      if (p == null) {
         return this.___repository.getTopLevelPackageM1().refClass(
            this.___qualifiedName
         );
      } // end if
      return p.refClass(name);
   } // end refClass

   /** Operations are not supported by this class.
    * 
    * @param requestedOperation 
    *        A RefObject of the operation to be invoked.
    * @param args 
    *        The arguments to the operation.
    * @return always null.
    */
   public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) 
     throws RefException
   {
     return null;
   } // end reInvokeOperation
   
   /** Operations are not supported by this class.
    * 
    * @param requestedOperation 
    *        The name of the operation to be invoked.
    * @param args 
    *        The arguments to the operation. 
    * @return always null.
    */
   public Object refInvokeOperation(String requestedOperation, java.util.List args) 
     throws RefException
   {
     return null;
   } // end reInvokeOperation
   
    /** Default implementation returning the composite - the object, of which
    * this object is a part of and to the containment of which it belongs.
    * This object is a composee of the composite returned.
    * @return the composite of which this one is part of, or null. */
   public RefFeatured refImmediateComposite() {
      return this.___composite;
   } // end refImmediateComposite

   /** Returns the outermost composite of this object.
    * @return this object itself.
    */
   public RefFeatured refOutermostComposite() {
      return this;
   } // end refOutermostComposite


   /** Returns the associations container of this object.
    * @return always null; this object has no associations container of
    *         its own.
	*/
   public AssociationsContainer get___AssociationsContainer() {
	   return null;
   } // end get___AssociationsContainer

   /** Deletes this object in the particular RefPackage.
    */
   public void refDelete() {

      this.___composite = null;

      List list = new LinkedList();
      Collection c;
      Iterator i = null;
      RefObject ro = null;
      
      list.add(this);
      i = list.iterator();
      
      while (i.hasNext()) {
         ro = (RefObject) i.next();
         
         if (ro != null) {
            if (!ro.equals(this)) {
               ro.refDelete();
            } // end if
            this.___repository.removeAllLinksM1(ro);
         } // end if
         
      } // end while

      RefClass rcl = this.refClass();
      ((IRefClass) rcl).deleteInstance(this);
      
   } // end refDelete

   /** Loads a class by name, turning a missing class into a
    * NoClassDefFoundError. */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      } // end try
   }  // end classForName

} // end EmailImpl
