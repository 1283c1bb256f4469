package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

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

/**
 * Repository-backed M1 instance of the DataTypes QueryExpression, holding two attributes, body and
 * language, reachable directly or by name through the reflective refGetValue and refSetValue.
 */
public class QueryExpressionImpl implements Serializable, IMMRObject, QueryExpression {

   static final long serialVersionUID = 502139808L;

   static Class refBaseObjectClass;

   /**
    * The class literal is resolved once through classForName and cached in refBaseObjectClass, so
    * the logging location is keyed to RefBaseObject rather than to this class.
    */
   protected static final Location ___location =
         Utilities.getUtilities().getLocation(
               (refBaseObjectClass == null)
                     ? (refBaseObjectClass =
                           classForName("javax.jmi.reflect.RefBaseObject"))
                     : refBaseObjectClass);

   protected String ___mofId;

   /**
    * Transient, so a deserialized instance starts again at STATE_NEW, as do the repository, meta
    * object and package links, which must be set again before use.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   
   protected final String ___generatorVersion = "1.1.1";
   
   protected transient IRepository ___repository;
   
   protected transient RefObject ___metaObject;
   
   protected transient RefFeatured ___composite = null;
   protected transient IMMRObject ___instantiator;

   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;

   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;

   protected transient RefPackage ___immediatePackage = null;

   private String __body;
      
 private String __language = null;
   
   
   public QueryExpressionImpl() {
   }

   public QueryExpressionImpl(IRepository repository) {
      ___repository = repository;
      // Each repository-bound instance gets a fresh MOF id; equals and hashCode depend on it, so
      // the no-argument constructor leaves an object that throws on either until set___MofId is
      // called.
      ___mofId = Repository.createMofId();
   }
	public String getBody() { 
		return __body; 
	} 
	public void setBody(String newValue) { 
		__body = newValue; 
		// Routed through StateEnum.changeState, so the final state depends on the current one and
		// a new object need not become changed.
		set___State(StateEnum.STATE_CHANGED); 
	} 
 public String getLanguage() { 
		return __language; 
	} 
	public void setLanguage(String newValue) { 
		__language = newValue; 
		set___State(StateEnum.STATE_CHANGED); 
	} 
   
	public QueryExpressionImpl(
      IRepository repository,
      String body,
      String language
   ) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
      __body = body;
      __language = language;
   }
   
   /**
    * Attribute values are truncated to 20 characters plus "...", so a 25-character body prints as
    * its first 20 characters followed by "..."; a null value prints as null.
    */
   public String toString() {
   
      int maxValueLen = 20;

      String str = new String(___qualifiedName + "::" + ___mofId + "(");
      String atrValue;
      Object atrV;
      
      atrV = refGetValue("body");
      atrValue = (atrV == null) ? null : atrV.toString();
      if (atrValue != null && atrValue.length() > 20) {
         atrValue = new String(atrValue.substring(0, 20) + "...");
      }
      str = str + "body='" + atrValue + "'";
      str = str + ',';
      atrV = refGetValue("language");
      atrValue = (atrV == null) ? null : atrV.toString();
      if (atrValue != null && atrValue.length() > 20) {
         atrValue = new String(atrValue.substring(0, 20) + "...");
      }
      str = str + "language='" + atrValue + "'";
      str = str + ")";      
      return str;
   }
   
   public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.QueryExpression", false);
   }

   public RefPackage refImmediatePackage() {
      // A cached package named MOF_PACKAGE_M1_ROOT is reported as null, so the root is never
      // exposed as an immediate package.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(
               ((IMMRObject) ___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else if (___qualifiedNameImmediatePackage != null &&
               ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         ___immediatePackage =
            ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // With no immediate package, or in the root package, the top-level M1 package is the
      // outermost package.
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      if (rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }
   
   public IRepository get___Repository() {
      return ___repository;
   }
   
   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }
      
   /**
    * Identity is the MOF id alone: another RefBaseObject or a bare String id compares equal when
    * the ids match, and anything else compares unequal.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      }
      else if (other instanceof String) {
         otherMofId = (String) other;
      }

      return ___mofId.equals(otherMofId);
   }
      
   public int hashCode() {
      return ___mofId.hashCode();
   }
      
   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State() {
      return ___state;
   }
   
   public void set___State(StateEnum state) {
      // The requested state passes through StateEnum.changeState rather than being assigned
      // directly.
      ___state = StateEnum.changeState(___state, state);
   }
   
   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }
   
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }
   
   public String get___CreatedAt () {
      return ___createdAt;
   }
   
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }
   
   public String get___CreatedBy () {
      return ___createdBy;
   }
   
   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }
   
   public String get___LastChangedAt () {
      return ___lastChangedAt;
   }
   
   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }
   
   public String get___LastChangedBy () {
      return ___lastChangedBy;
   }
      
   public void set___Release(String release) {
      ___release = release;
   }
   
   public String get___Release () {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }
   
   public int get___Deprecated()
   {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }
   
   public void ___copy(IMMRObject o) {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage =
         o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite is never copied; the copy starts without an owner.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();

		// Attribute values are copied only when the source is a QueryExpression; otherwise the
		// existing body and language stay as they were.
		if (o instanceof QueryExpression) {
			__body = ((QueryExpression)o).getBody();
      __language = ((QueryExpression)o).getLanguage();
		      
		}
   }
      
   public String get___MofId() {
      return ___mofId;
   }
   
   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }
   
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }
   
   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }
   
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // Setting the root package stores null, matching refImmediatePackage, which never returns
      // the root.
      if (immediatePackage == null || 
          !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = immediatePackage;        
      }
      else {
         ___immediatePackage = null;
      }
   }
   
   /**
    * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
    * from the outermost instantiator down to the direct one; it is empty when there is none.
    */
   public List get___ListOfInstantiators() {
      List list = new ArrayList(1);
      IMMRObject parent;
      
      for (parent = get___Instantiator();
           parent != null;
           parent = parent.get___Instantiator()) {
         if (list.size() == 0) {
            list.add(parent);
         }
         else {
            list.add(0, parent);
         }
      }
         
      return list;
   }

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return true;
   }
   
   public void refSetValue(
      RefObject feature,
      Object value) {

      // Feature objects that are not ModelElements are ignored silently, while the String overload
      // throws for unknown names.
      if (feature != null && feature instanceof ModelElement) {
         refSetValue(((ModelElement) feature).getName(),value);
      }
   }
   
   public void refSetValue(
      String featureName,
      Object value) {

      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      
      if (featureName.compareTo("body") == 0) {
         // A value that is not a String fails with ClassCastException before the state changes.
         __body = (String) value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("language") == 0) {
         __language = (String) value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   public Object refGetValue(RefObject feature) {
         
      // A non-ModelElement feature yields null instead of an exception.
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement) feature).getName());
      }
      else {
         return null;
      }
   }

   public Object refGetValue(String featureName) {
      
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      
      if (featureName.compareTo("body") == 0) {
         return __body;
      }
      else 
      if (featureName.compareTo("language") == 0) {
         return __language;
      }
      else {
      throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }

   public Object refInvokeOperation(
         RefObject requestedOperation,
         List args)
      throws RefException {
      return null;
   }
   
   public Object refInvokeOperation(
         String requestedOperation,
         List args)
      throws RefException {
      return null;
   }
      
   public boolean refIsInstanceOf(
            RefObject objType,
            boolean considerSubtypes) {
      
      boolean flag = false;
      
      MofClass mc = (MofClass) objType;
      // An exact match compares the stored encoded qualified name with the encoded name of
      // objType; the subtype check instead compares the raw qualified names of the metaclass
      // supertypes.
      flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(
                                            mc.getQualifiedName())) == 0);
      if (flag == false && considerSubtypes) {
         MofClass mo = (MofClass) (this.refMetaObject());
         Collection cols = mo.allSupertypes();
         Iterator i = cols.iterator();
         MofClass mcs;
         while (i.hasNext() && !flag) {
            mcs = (MofClass) i.next();
            flag = (flag = (mc.getQualifiedName().equals(mcs.getQualifiedName())));
         }
      }

      return flag;

   }
         
   public RefClass refClass() {
      RefPackage p = this.refImmediatePackage();
      // In the M1 root the class is looked up by its full qualified name, as the root holds it.
      if (p == null) {
         return ___repository.getTopLevelPackageM1().refClass(___qualifiedName);
      }
      // The class name is the text after the last dot, or the whole name when it has no dot
      // because lastIndexOf returns -1.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n + 1);
      return p.refClass(name);      
   }
   
   public RefFeatured refImmediateComposite() {
      return ___composite;
   }

   public RefFeatured refOutermostComposite() {
      return this;
   }

   public AssociationsContainer get___AssociationsContainer() {
       return null;
    }
 
   public void refDelete() {
      // Cleared first so the object is detached from its owner before its links are removed.
      ___composite = null; 
      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;
          
      // The list only ever holds this object, so the loop removes the object's own M1 links and
      // never recurses.
      list.add(this);
      i = list.iterator();
      while (i.hasNext()) {

         ro = (RefObject) i.next();
         if (ro != null) {
            if (!ro.equals(this)) {
               ro.refDelete();
            }
            ___repository.removeAllLinksM1(ro);
         }
      }
        
      // The instance is unregistered from its class last, after its links are gone.
      RefClass rcl = this.refClass();
      ((IRefClass) rcl).deleteInstance(this);
   }
 
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         // A missing class is rethrown as an Error because the lookup runs during static
         // initialization.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
}
