/*
 * Gives M1 repository objects generic, name-based access to the features their MOF class
 * describes. Attribute and reference descriptors are gathered lazily from the metaobject and its
 * supertypes into a list and name-keyed maps. refSetValue and refGetValue look a name up in those
 * maps. Attribute values are kept in a per-object map, and references go through the association
 * found by qualified name under the repository's top-level M1 package. The positional constructor,
 * ___copy and toString all build on these two accessors.
 */
package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Attribute;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.Reference;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Superclass of all Regular Classes in M1 Package (e.g. "sap.com/test").
 */
public class MMRObject extends RefObjectImpl{

    static final long serialVersionUID = 7869951774153318417L;

  /** Reference to Location for this class. */
   protected final static Location location = Utilities.getUtilities().getLocation(
                (MMRObject.mmrObjectClass == null) ?
                  (MMRObject.mmrObjectClass = classForName("com.sap.ip.mmr.m1layer.MMRObject")) :  MMRObject.mmrObjectClass);

   /**
    * Descriptor caches filled together by getAllAttributes; being transient, they are rebuilt from
    * the metaobject after deserialization.
    */
   private transient List attributesList;
   /**
    * Attribute descriptors keyed by name, used by the name-based accessors to tell attributes from
    * references.
    */
   private transient Map attributes;
   /**
    * Reference caches filled together by getAllReferences, also rebuilt after deserialization.
    */
   private transient List referencesList;
   private transient Map references;
   /**
    * Stored attribute values keyed by attribute name; single-valued attributes hold the value
    * itself, multi-valued ones a Collection created on first use.
    */
   private Map attributeValues = new HashMap();
  
  public MMRObject(IRepository repository) {
    super(repository);
  }

  public MMRObject() {
    super();
  }

  /**
   * The repository is attached first so that the metaobject lookup in setValuesByList can use it.
   */
  public MMRObject(IRepository repository, List args) {
    super(repository);
    setValuesByList(args);
  }

  /**
   * Initialise some attributes according to given list.
   * @param args with attributes to initialise.
   */
  public final void setValuesByList(List args) {
    final String method = "setValuesByList(List args)";
    
    // Null or empty args leave the object unchanged, as does a missing metaobject below.
    if (args == null || args.size() == 0 ) {
      return;
    }
    List attr = getAllAttributes();
    if (attr == null ) {
      return;
    }
    // Values are matched to attributes by position in getAllAttributes order (supertypes first,
    // then own attributes), so the counts must be equal; on a mismatch nothing is set and both
    // lists are logged with indexes, e.g. "   0: x   1: y".
    if (attr.size() != args.size()) {
      
      String strArgs = "";
      int n = 0;
      Iterator iter = args.iterator();
      while (iter.hasNext() ) {
        strArgs = strArgs + "   " + n + ": " + iter.next();
        n++;
      }
      String strAttr = "";
      n = 0;
      iter = attr.iterator();
      while (iter.hasNext() ) {
        Attribute a = (Attribute) iter.next();
        strAttr = strAttr + "   " + n + ": " + a;
        n++;
      }      
      Repository.getCategory().errorT(location,
               method,
               MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"2405"),
               new Object[] { ___qualifiedName, strArgs, strAttr });
    } else {
      Iterator iter1 = attr.iterator();
      Iterator iter2 = args.iterator();
      while (iter1.hasNext() ) {
        Attribute a = (Attribute) iter1.next(); 
        Object o = iter2.next();
        // Upper bound 1 means single-valued, so the value replaces any earlier one via
        // refSetValue; otherwise the value is appended as one element to the collection
        // refGetValue returns, which is the one held in attributeValues.
        if (a.getMultiplicity().getUpper() == 1 ) {
            refSetValue(a.getName(), o);
        } else {
            Collection col = (Collection) refGetValue(a.getName());
            // A multi-valued attribute that was never set yields null here, so a collection is
            // created for it before the positional value is added.
            if (col == null) {
                col = new ArrayList();
                attributeValues.put(a.getName(), col);
            }
            col.add(o);
        }
      }
    }
    
  }


  /**
   * Resolves the metaobject through refMetaObject on the first call and caches it; if the
   * repository finds no match it stays null and is looked up again on the next call.
   */
  public MofClass getMetaObject() {
     if (___metaObject == null)
        ___metaObject = (MofClass) refMetaObject();

     return (MofClass) ___metaObject;
  }

  /**
   * Builds the attribute list once: attributes of every supertype in allSupertypes order, then the
   * class's own, in content order. The map keeps the last attribute seen for a name, so an own
   * attribute shadows an inherited one with the same name, while the list keeps both. Returns
   * null, without caching, when no metaobject is found.
   */
  public List getAllAttributes() {
     if (attributesList == null) {
        if (getMetaObject() == null) {
           return null;
        }
        attributes = new HashMap();
        attributesList = new LinkedList();
        
        List listSP = getMetaObject().allSupertypes();
        Iterator iter = listSP.iterator();
        while (iter.hasNext()) {
          MofClass mc = (MofClass) iter.next();
          Iterator i = mc.getContents().iterator();
          while (i.hasNext()){
            Object o = i.next();
            if (o instanceof Attribute) {
               attributesList.add(o);
               attributes.put(((Attribute)o).getName(), o);
            }
          }
        }
        Iterator i = getMetaObject().getContents().iterator();
        while (i.hasNext()) {
          Object o = i.next();
          if (o instanceof Attribute) {
             attributesList.add(o);
             attributes.put(((Attribute)o).getName(), o);
          }
        }
     }
     return attributesList;
  }

  /**
   * Collects Reference elements the same way getAllAttributes collects attributes, but returns the
   * name-keyed map rather than the list, and null when no metaobject is found.
   */
  public Map getAllReferences() {
     if (referencesList == null) {
        if (getMetaObject() == null)
           return null;

        references = new HashMap();
        referencesList = new java.util.ArrayList();

        List listSP = getMetaObject().allSupertypes();
        Iterator iter = listSP.iterator();
        while (iter.hasNext() ) {
          MofClass mc = (MofClass) iter.next();
          Iterator i = mc.getContents().iterator();
          while (i.hasNext()){
            Object o = i.next();
            if (o instanceof Reference) {
               referencesList.add(o);
               references.put(((Reference)o).getName(), o);
            }
          }
        }

        Iterator i = getMetaObject().getContents().iterator();
        while (i.hasNext()) {
          Object o = i.next();
          if (o instanceof Reference) {
             referencesList.add(o);
             references.put(((Reference)o).getName(), o);
          }
        }
     }
     return references;
  }

  /**
   * Delegates by the element's name; metaobjects that are not ModelElements are ignored without
   * logging.
   */
  public void refSetValue(RefObject metaObject, Object value) {
     if (metaObject != null && metaObject instanceof ModelElement) {
        refSetValue(((ModelElement)metaObject).getName(), value);
     }
  }

  public void refSetValue(String name, Object value) {
    final String method = "refSetValue(String name, Object value)";

    // Any RefObjectImpl value is claimed as a component of this object before the name is checked;
    // a value already owned by another composite raises CompositionViolationException, while
    // setting it again on the same owner is allowed.
    if (value instanceof RefObjectImpl) {
        RefObjectImpl roi = (RefObjectImpl) value;
        if (roi.___composite != null && roi.___composite != this) {
            throw new CompositionViolationException(roi, this);
        } else {
            roi.___composite = this;
        }
    }
    // Both caches are built because the name may be either an attribute or a reference; without a
    // metaobject the call does nothing.
    getAllAttributes();
    getAllReferences();
    if (attributes == null || references == null) {
      return;
    }
    if (attributes.containsKey(name)) {
      Attribute atr = (Attribute) attributes.get(name);
      // Multi-valued attributes accumulate: a Collection value is merged element by element, any
      // other value is appended, so repeated calls never replace earlier values.
      if (atr.getMultiplicity().getUpper() == 1) {
        attributeValues.put(name, value);
      } else {
          Collection col = (Collection) attributeValues.get(name);
          if (col == null) {
              col = new ArrayList();
              attributeValues.put(name, col);
          }
          if (value instanceof Collection) {
              col.addAll((Collection)value);
          } else {
              col.add(value);
          }
      }
      // Only attribute writes mark the object changed; the resulting state is decided by
      // StateEnum.changeState.
      set___State(StateEnum.STATE_CHANGED);
    } else if (references.containsKey(name)) {      
      Reference reference = (Reference) references.get(name);
      AssociationEnd ae = reference.getReferencedEnd();
      if (ae == null) {
         Repository.getCategory().errorT(location, 
             method, 
             MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"2406"),
             new Object[] { reference });
         return;
      }
      // The association is located by its qualified name: for a name [p1, p2, A], the package
      // encoded from [p1, p2] is looked up under the top-level M1 package and A is taken as the
      // association name within it.
      Association assoc = (Association) ae.getContainer();
      RefPackage rp = ___repository.getTopLevelPackageM1();      
      RefAssociation ra = null;
      List qName = assoc.getQualifiedName();
      int i = qName.size();
      rp = rp.refPackage(Utilities.getUtilities().encodeQualifiedName(qName.subList(0, i - 1)) );
      if (rp != null) {
         ra = rp.refAssociation((String) qName.get(i - 1));
      }
      if  (ra != null) {
          Object o = null;
          // Repository association classes are asked for the elements linked to this object at the
          // first end; any other association uses the standard refQuery on the referenced end.
          if (ra instanceof RefAssociationImpl) {
              o = ((RefAssociationImpl)ra).queryFirstEnd(this);            
          } else if (ra instanceof IMMRAssociation) {
              o = ((IMMRAssociation)ra).queryFirstEnd(this);                      
          } else {
              o = ra.refQuery(ae, this);             
          }
          // The value is added only when the query yields a Collection; any other result leaves
          // the reference unchanged.
          if (o != null && o instanceof Collection) {
              ((Collection)o).add(value);
          }          
          
      }
    } else {
         // Names that are neither an attribute nor a reference are logged, not thrown.
         Repository.getCategory().errorT(location, 
             method, 
             MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"2407"),
             new Object[] { name, this });
    }
  }

  /**
   * Metaobjects that are not ModelElements, including null, are logged and yield null.
   */
  public Object refGetValue(RefObject metaObject) {
     if (metaObject instanceof ModelElement) {
        return refGetValue(((ModelElement)metaObject).getName());
     } else {
        final String method = "refGetValue(RefObject arg0)";
        Repository.getCategory().errorT(___location, 
            method, 
            MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000"));
        return null;
     }
  }

  public Object refGetValue(String name) {
    final String method = "refGetValue(String name)";
    
    getAllAttributes();
    getAllReferences();
    Object o = null;
    if (attributes == null || references == null) {
      return o;
    }
    if (attributes.containsKey(name)) {
      // Returns the stored value, or null if the attribute was never set; for multi-valued
      // attributes this is the collection held in attributeValues itself, so adding to it changes
      // the object.
      o = attributeValues.get(name);
    } else if (references.containsKey(name)) {      
      Reference reference = (Reference) references.get(name);
      AssociationEnd ae = reference.getReferencedEnd();
      if (ae == null) {
         Repository.getCategory().errorT(location, 
             method, 
             MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"2406"),
             new Object[] { reference });
         return null;
      }
      
      // Association lookup and query follow the same steps as in refSetValue.
      Association assoc = (Association) ae.getContainer();
      RefPackage rp = ___repository.getTopLevelPackageM1();
            
      RefAssociation ra = null;
      List qName = assoc.getQualifiedName();
      int i = qName.size();
      rp = rp.refPackage(Utilities.getUtilities().encodeQualifiedName(qName.subList(0, i - 1)) );
      if (rp != null) {
         ra = rp.refAssociation((String) qName.get(i - 1));
      }
      if (ra != null) {
          if (ra instanceof RefAssociationImpl) {
              o = ((RefAssociationImpl)ra).queryFirstEnd(this);            
          } else if (ra instanceof IMMRAssociation) {
              o = ((IMMRAssociation)ra).queryFirstEnd(this);              
          } else {
              o = ra.refQuery(ae, this);             
          }
          // A single-valued reference is reduced to its first linked element, or null when there
          // is none; multi-valued references return the queried collection.
          if (reference.getMultiplicity().getUpper() == 1) {
              Iterator it = ((List)o).iterator();
              o = it.hasNext() ? it.next() : null;
          }          
          
      }
    } else {
         Repository.getCategory().errorT(location, 
             method, 
             MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"2407"),
             new Object[] { name, this });
    }
    
    return o;
  }
  
  /**
   * Copies the identity fields through the superclass, then each attribute by name from the
   * source; because refSetValue appends to multi-valued attributes, values already present here
   * are kept and the source's values are added.
   */
  public void ___copy(IMMRObject o) {
      super.___copy(o);
      if (o instanceof RefObject) {
          RefObject ro = (RefObject) o;
          getAllAttributes();
          if (attributes != null) {
              Iterator iter =  attributes.keySet().iterator();
              while (iter.hasNext()) {
                  String atrName = (String) iter.next();
                  refSetValue(atrName, ro.refGetValue(atrName));
              }
          }
      }      
  }

  /**
   * Builds "qualifiedName::mofId(a='v',...)" from up to 10 attributes in map order; null shows as
   * [null], and a 25-character value is cut to its first 20 characters followed by "...".
   */
  public String toString() {
      int maxAtr = 10;
      int maxValueLen = 20;

      String str = ___qualifiedName + "::" + ___mofId;
      getAllAttributes();
      if (attributes == null) {
          return str;
      }
      str = str + "(";
      int n = 0;
      Iterator iter =  attributes.keySet().iterator();
      while (iter.hasNext()) {
          String atrName = (String) iter.next();
          Object o = refGetValue(atrName);
          String atrValue = null;
          if (o == null) {
              atrValue = "[null]";
          } else {
              atrValue = o.toString();
          }
          if (atrValue != null && atrValue.length() > maxValueLen) {
              atrValue = atrValue.substring(0, maxValueLen) + "..."; 
          }
          str = str + atrName + "='" + atrValue + "'";
          if (iter.hasNext()) {
              str = str + ',';
          }
          n++;
          if (n >= maxAtr ) {
              break;
          }
      }
      str = str + ")"; 
      return str;
  }

  /**
   * Class used for the location lookup, set during static initialisation.
   */
  static Class mmrObjectClass;
  
  /**
   * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError so it can be used
   * in static field initialisers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
    
  
}
