package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Contains;
import javax.jmi.model.Import;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotFoundException;
import javax.jmi.model.NameNotResolvedException;
import javax.jmi.model.Namespace;
import javax.jmi.model.Tag;

/*
<DocuText>
<partName="base class">
<longDescription>
This abstract base class implements the Namespace interface, the
ModelElement interface, and provides implementations for operations
and references from all the interface that are shared by the subclasses.
</longDescription>
</DocuText>
*/


public abstract class NamespaceImpl extends ModelElementImpl implements Namespace
{

   /**
    * serialVersionUID is declared in order to support object serialization.
    */
   static final long serialVersionUID = 289525337262598251L;

   /**
    * Logging location of this class.
    */
   protected static final transient Location location;
   /**
    * Initializes the location with the current class.
    */
   static
   {
       // The Class object is resolved once through classForName and cached in namespaceImplClass;
       // a missing class surfaces as NoClassDefFoundError during class initialization.
       location =
           Utilities.getUtilities().getLocation(NamespaceImpl.namespaceImplClass == null ? (NamespaceImpl.namespaceImplClass = classForName("com.sap.ip.mmr.m2layer.model.NamespaceImpl")) : NamespaceImpl.namespaceImplClass); //$JL-SYS_STREAM$
   }
   /**
    * <p>
    * DocuText for attribute. <br>
    * The attribute fields of a Namespace contains an association
    * with the <code>ModelElements</code> the <code>Namespace</code> contains.
    * </p>
    */
   public static final String CONTENTS = "contents";

   public NamespaceImpl(IRepository repository)
   {
      super( repository );
   }


   public NamespaceImpl(IRepository repository, String name)
   {
      super( repository,  name);
   }

   
  /**
   * copy - populates this element with the information from the specified parent
   * 
   * @param modelElement parent to copy
   */   
   public void copy(ModelElementImpl modelElement)
   {
      super.copy(modelElement);
      
   }
   
   /**
    * Copies properties values form the specified <code>ModelElement</code>
    * to this one. If the <code>deepCopy</code> flag is set, the same 
    * operation is recursively called with the contained <code>ModelElements</code>.
    * 
    * @param modelElement the element from which to copy values.
    * @param newMEs Collection of MOF IDs of all new ModelElements added to this repository.
    * @param deepCopy if <code>true</code> then copy the containment hiearchy.
    */
   public void copy(ModelElementImpl modelElement, Collection newMEs, boolean deepCopy) 
   {
      //1. populate this element with the info from super i.e. ModelElement
      super.copy(modelElement, newMEs, deepCopy);
       
       // Without deepCopy only the element's own properties are copied and the contained elements
       // are left untouched.
       if( deepCopy )
       {
          // 2. loop through parent cols and contained cols. and see if you can find a corresponding
          //    element in the parent ns modelelement.
          //    Repeat if contained modelelement
          HashMap         contents  = null;       // keep track of the items in parent 
          // Holds the contained elements that have a same-named counterpart in the source, so they
          // can be copied after the removal pass.
          ArrayList       listContent  = new ArrayList();       // contained MEs that also exist in the parent
          
          if( modelElement instanceof Namespace )
          {  
             // Keyed by simple name, so when the source holds two contents with the same name only
             // the last one iterated is kept.
             contents  = new HashMap(10);         // look up parent MEs by their name
             Iterator iter = ((Namespace)modelElement).getContents().iterator();
             while( iter.hasNext() )
             {
                ModelElementImpl me = (ModelElementImpl)iter.next();
                contents.put(me.getName(), me);
             }
          }
          
          // If the source is not a Namespace, contents stays null and no contained element is
          // removed.
          if( contents != null )
          {
             // remove all MEs in this NS that do not exist in the parent;
             // after the loop listContent contains the MEs that were found in the parent
             Iterator iter = this.getContents().iterator();
             while( iter.hasNext() ) 
             {
                ModelElementImpl me = (ModelElementImpl)iter.next();
                ModelElementImpl meToCopy = (ModelElementImpl)contents.get(me.getName());
                if( meToCopy == null )
                {
                   // Removes through the iterator so the containment list can shrink while it is
                   // traversed without a concurrent modification.
                   iter.remove(); // remove from list this element does not exists in parent ns
                   continue;
                } 
                listContent.add(me);   // else add to the list to copy later
             }
          }
          
          // now loop through the list and find the corresponding me in the parent and copy info.
          Iterator iter = listContent.iterator();
          // listContent is empty whenever contents is null, so the lookup below never runs against
          // a null map.
          while( iter.hasNext() ) 
          {
             ModelElementImpl me = (ModelElementImpl)iter.next();
             ModelElementImpl meToCopy = (ModelElementImpl)contents.get(me.getName());
             // Recursion carries deepCopy down, so the whole containment hierarchy is aligned with
             // the source.
             me.copy(meToCopy, newMEs, deepCopy);
          }
       }

   }


   /**
    * <p>
    * DocuText for lookupElement - Looks up a <code>ModelElement</code> in the namespace by
    * its simple name. Returns the contained
    * <code>ModelElement</code> having the specified simple name.
    * </p>
    * @param name the simple name of the element to be looked up
    * @return the element with the specified name
    */
   public ModelElement lookupElement(String name) throws NameNotFoundException
   {
      // support for qualified names
      ModelElement meFound = null;
      
      
      // is it a qualified name?
      if( name.indexOf('.') >= 0 )
      {
         // A name containing a dot is first tried as a qualified name; if that fails, the code
         // falls back to a plain simple-name match on the whole string.
         try
         {
            meFound = this.resolveQualifiedName(Utilities.getUtilities().decodeQualifiedName(name));
         }
         catch (NameNotResolvedException e)
         {
            meFound = null; // not found
         }
      }
      if( meFound != null )
         return meFound; // found
      
      // loop through this ns and find an item
      Iterator iter = getContents().iterator();
      while( iter.hasNext() && meFound == null)
      {
         ModelElement me = (ModelElement)iter.next();
         // Contents with a null name are skipped rather than failing the comparison; the first
         // match in content order wins.
         if( ((me  != null) && (me.getName() != null)) &&       // verify integrity first!
             (me.getName().compareTo(name) == 0) )
            meFound = me;
      }
      //No matching feature found.
      if( meFound == null )
         throw new NameNotFoundException(name);
      return meFound;
   }


   /**
    * <p>
    * DocuText for resolveQualifiedName - Looks up a <code>ModelElement</code> in the namespace using
    * the given name. Requires that the name includes a path qualifier.
    * </p>
    * @param qualifiedName qualified name of the element to be looked up.
    * @return the element with the specified qualified name
    */
   public ModelElement resolveQualifiedName(List qualifiedName) throws NameNotResolvedException
   {
      String method = "resolveQualifiedName(List qualifiedName)";
      // A null or empty qualified name yields null, not an exception.
      if( qualifiedName == null || qualifiedName.size() < 1 )
         return null;

      ModelElement me = null;
      
      // A single-part name is treated as a simple name in this namespace only.
      if( qualifiedName.size() == 1 )
      {
         try
         {
            return lookupElement( (String)qualifiedName.get(0) );
         }
         catch (NameNotFoundException e1)
         {
            throw new NameNotResolvedException(getName(), qualifiedName);
         }
      }
      
      // <Package> ::= MOF_<Package_M2_Name>. => used by Qualifiers
      
      // take care of the ambiguous notation case
      if( qualifiedName.size() == 2 )
      {
         // see if you can resolve using this namespace as the root
         List myQn = getQualifiedName();
         // the cases we need to handle are partial name like  SomeExtent.SomeContainer
         // or MetaSpace.Extent
         if( qualifiedName.size() < myQn.size() )
         {
            // try first adding this part to this ns
            List l = new LinkedList();
            // First attempt: this namespace's qualified name followed by both parts, e.g. [A,B,C]
            // plus [X,Y] gives [A,B,C,X,Y], resolved from the repository root.
            l.addAll(myQn); 
            l.addAll(qualifiedName); 
            me = repository.resolveQualifiedNameM2(l); // absolute from the root
            if( me == null )
            {
               // parent + last element of the qualifier
               l.clear();
               l.addAll(myQn); 
               // Second attempt keeps only the last part, e.g. [A,B,C,Y], so that a first part
               // duplicating a segment of this path is dropped.
               l.add(qualifiedName.get(1));   // do not add the fully qualified name !!!
               me = repository.resolveQualifiedNameM2(l);
            }
            
            if( me != null )
               return me;
         }
      }
     
      // get the sub-space for this name
      List subSpace = getSubSpace( qualifiedName ); 
      // The name lies outside this namespace; one last absolute lookup with the name appended to
      // this namespace's path is made before failing.
      if( subSpace == null )
      {
         // not within this namespace: try the name appended to this namespace's qualified name
         List qn = getQualifiedName();
         // getQualifiedName returns a fresh list, so appending here leaves the cached value
         // unchanged.
         qn.addAll(qualifiedName);
         me = repository.resolveQualifiedNameM2(qn);  // try one last time

         if( me != null )
            return me;
         
         // if not in subspace and cannot resolve it then we have an error
         if( me == null )
         {
            throw new NameNotResolvedException(getName(), qualifiedName);
         }
      }
      
      String name = null;   // first sub-space element
      // An empty remainder means the qualified name is exactly this namespace's own path.
      if( subSpace == null || subSpace.size() == 0 )
      {
         // if the subspace of the given qn is null or empty
         // then this namespace is the one we are looking for.
         return this;
      }
      // get the first element which will be our name
      if( subSpace.size() == 1 )
         name = (String)subSpace.get(0);
      
      // ok, we need to look into this namespace for an element
      // which has the same name as the first qn value
      Iterator iter = getContents().iterator();
      // A direct name match is tried only when exactly one part remains after this namespace's
      // path.
      while( iter.hasNext() && me == null)
      {
         ModelElement me_ = (ModelElement)iter.next();
         if( (name != null) && 
             (name.compareTo(me_.getName()) == 0) ) 
            me = me_;
      }
      
      Namespace ns     = null;
      ModelElement me_ = null;
      
      // next see if any of the sub-elements has the entire path 
      // as its qualified name
      iter = getContents().iterator();
      // Next, a content matches if its full qualified name equals the requested one.
      while( iter.hasNext() && me == null)
      {
         me_ = (ModelElement)iter.next();
         
         // we need to verify it the fully qualified name is equivalent
         if( me_.getQualifiedName().equals(qualifiedName) )
            me = me_;
      }
      
      if( me == null )
      {
         // no match, we might need to recurse into a child namespace (sub-package)
         // after resolving any imports
         iter = getContents().iterator();
         // Each kind of child is tried in turn; a failed recursion only moves on to the next
         // child, and the loop ends at the first hit.
         while( iter.hasNext() && me == null)
         {
            me_ = (ModelElement)iter.next();
            
            // first check the sub-packages
            if( me_ instanceof MofPackage )
            {
               try
               {
                  // Sub-packages are searched with the full qualified name whether or not their
                  // name matches the first remaining part.
                  ns = (MofPackage)me_;
                  me = ns.resolveQualifiedName(qualifiedName);
               }
               catch (NameNotResolvedException e)
               { me = null; } // don't do anything as we go through the other elements
               continue;
            }
            
            // let's try the subspaces
            if( me_ instanceof Namespace )
            {
               // Other namespaces are entered only when their name equals the first remaining part
               // of the path.
               ns = (Namespace)me_;
               // recurse if the first element matches our namespace
               if( me_.getName().compareTo((String)subSpace.get(0)) == 0 )
               {
                  try
                  {
                     me = ns.resolveQualifiedName(qualifiedName);
                  }
                  catch (NameNotResolvedException e)
                  { me = null; } // don't do anything as we go through the other elements
               }
               continue;
            }
            
            // now let's process import statements
            if( me_ instanceof Import )
            {
               Import imp = (Import)me_;
               // The imported namespace may not be set yet; such an import is logged and skipped
               // rather than failing the whole resolution.
               ns = imp.getImportedNamespace();   // imports may be null since we have multiphase loads!
               if( ns == null )
               {
                  // we have an unresolved import statement
                  Repository.getCategory().errorT(location, method, //$NON-NLS-1$
                                                   MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "2614"), //$NON-NLS-1$
                                                   new Object[] {this, me_});
                  continue; // not resolved!
               }
               try
               {
                  // the import is to the imported namespace
                  me = ((NamespaceImpl)ns).resolveQualifiedName(qualifiedName);
               }
               catch (NameNotResolvedException e)
               { me = null; }   // don't do anything as we go through the other elements
            } 
         }
      }
      
      // nothing found
      if( me == null )
         throw new NameNotResolvedException(getName(), qualifiedName);
      return me;
    }
   

   /**
    * <p>
    * DocuText for getSubSpace - Get the sub-space (left over) for this namespace
    * i.e. the first part to be ignored.
    * </p> 
    * 
    * @param qualifiedName    the qualified name to check
    * @return <code>List</code> the rest of the path
    */
   public List getSubSpace(List qualifiedName)
   {
      // Returns null when the name does not fall within this namespace, and an empty list when it
      // names the namespace itself.
      if( qualifiedName == null || qualifiedName.size() <= 0 )
         return null;
      
      // if we are the MOF_ROOT_PACKAGE then everything in the qualifiedName belongs to our package
      if( this.getName().compareTo("MOF_PACKAGE_M2_ROOT") == 0 )
         return qualifiedName;
      
      int n = 0;
      List qn = getQualifiedName();
      // A name shorter than this namespace's own path cannot lie inside it.
      if( qualifiedName.size() < qn.size() )
         return null;
      Iterator i = qn.iterator();
      
      while(i.hasNext() )
      {
         String name = (String)i.next();
         // The prefix comparison ignores case, unlike the exact name matches elsewhere in this
         // class.
         if( ((String)qualifiedName.get(n++)).compareToIgnoreCase(name) != 0 )
            return null;   // not the right namespace
      }
      
      List subSpace = null;
      // Example: namespace path [A,B] and name [A,B,C,D] give n == 2 and remainder [C,D]; a name
      // equal to [A,B] gives an empty list.
      if( n == 0 )
         subSpace = new LinkedList(qualifiedName);
      else if( n < qualifiedName.size() )
         subSpace = new LinkedList(qualifiedName.subList(n, qualifiedName.size()));
      else
         subSpace = new LinkedList(); // ok, is the left over path empty
      
      return subSpace;
   }
   

   /**
    * <p>
    * DocuText for findElementsByType - Returns the direct contents whose
    * implementation class is the same as the one of the given type object.
    * </p>
    * @param ofType the type of elements to be looked for
    * @param includeSubtypes not used
    * @return <code>List</code> containing the matching <code>ModelElement</code>s within 
    * this <code>Namespace</code>.
    */
   public List findElementsByType(MofClass ofType, boolean includeSubtypes)
   {
      // Matches on the exact implementation class name of ofType, so subclasses are never included
      // and includeSubtypes is ignored.
      List listFound = new ArrayList();
      
      // get the references
      Contains contains = this.getModelPackage().getContains();
      Iterator iter = (contains.getContainedElement(this)).iterator();
      
      while( iter.hasNext() )
      {
         ModelElement me = (ModelElement)iter.next();
         if( me.getClass().getName().compareTo(ofType.getClass().getName()) == 0 )
            listFound.add(me);
      }
      return listFound;
   }


   /**
    * <p>
    * DocuText for nameIsValid - Checks whether the given string can be used as name of an element
    * within this <code>Namespace</code>. 
    * </p>
    * @param proposedName - a string possibly to be used as name of an element in this Namespace
    * @return A boolean indicating whether or not the proposed name is valid.
    */
   public boolean nameIsValid(String proposedName)
   {
      // always true
      return true;
   }


    /**
     * <p>
     * DocuText for getContents - gets all the elements that
     * are associated with this namespace through an attribute.
     * </p>
     * @return <code>List</code> containing all <code>ModelElement</code>s related to this <code>Namespace</code>.
     */
    public List getContents()
    {
        // Contents are read live from the Contains association each time.
        return getModelPackage().getContains().getContainedElement(this);
    }



    /**
     * Used reflectively to set values of the given feature.
     * @param featureName the name of feature to be set
     * @param value the value of feature
     */
    public void refSetValue(String featureName, Object value)
    {
        super.refSetValue(featureName, value);
        // The contents feature adds each ModelElement from a collection, or a single ModelElement,
        // to this namespace; other values are ignored.
        if (featureName.compareTo(CONTENTS) == 0)
        {
            // adds this element to the contained collection 
            if (value instanceof Collection)
            {
                Iterator iter = ((Collection)value).iterator();
                while (iter.hasNext())
                {
                    Object o = iter.next();
                    if (o instanceof ModelElement)
                    {
                        // need to remove any duplicated prev. element 
                        addToNamespace( (ModelElement)o);
                        
                        // change the state
                        this.setState(StateEnum.STATE_CHANGED);
                    }
                }
            }
            else if (value instanceof ModelElement)
                addToNamespace( (ModelElement)value );
        }
    }
    
    /**
     * Adds the given element to this namespace, replacing a contained
     * element of the same name.
     * @param modelElement the element to add
     */
    private void addToNamespace(ModelElement modelElement)
    {
       String method = "addToNamespace(ModelElement modelElement)";
       
       Contains contains = this.getModelPackage().getContains();
       ModelElement me = null;
       try
       {
          // A contained element with the same simple name is looked for first, so adding replaces
          // by name rather than duplicating.
          me = this.lookupElement(modelElement.getName());
       }
       catch (NameNotFoundException e)
       { me = null; }
       
       if( me == null )
          this.setState(StateEnum.STATE_CHANGED);
       else if( modelElement.refMofId() == null )
       {
          // A new element without a MOF id is only logged; it is still added below alongside the
          // existing one.
          Repository.getCategory().errorT(location, method, //$NON-NLS-1$
                                           MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "2614"), //$NON-NLS-1$
                                           new Object[] {this, modelElement});
       } 
       else if( me.refMofId().compareTo(modelElement.refMofId()) != 0 )
       { 
          // is it a duplicate name
          //  1. remove previous item this has to be deleted first
          contains.refRemoveLink(this, me);  
          //  2. take over the MOF id of the previous item
          ((ModelElementImpl)modelElement).setMofId(me.refMofId());
          // change the state
          this.setState(StateEnum.STATE_CHANGED);
       }
       
       // finally add to the contains 
       contains.add(this, modelElement);
    }

    /**
     * Used reflectively to get attribute values of the given feature.
     * @param featureName the name of feature to be retrieved
     * @return the value of feature
     */
    public Object refGetValue(String featureName)
    {
        Object o = super.refGetValue(featureName);

        // The superclass answers first; contents is used only when it returns null.
        if (o == null)
        {
            if (featureName.compareTo(CONTENTS) == 0)
                o = getContents();
        }

        return o;
    }

    /**
     * Verifies that this MObject is valid, according to invariants in 
     * the <code>Mof2.idl</code> file. Returns a <code>Collection</code>
     * of exceptions that describe problems with verification. 
     * @param deepVerify the depth of the verification
     * @return a <code>Collection</code> containing <code>JmiVerifyException</code>s 
     * describing problems found
     */
    public Collection refVerifyConstraints (boolean deepVerify)
    {
        Collection col = super.refVerifyConstraints(deepVerify);

        // verify MOF_CONSTR_5
        // 
        // "Duplicate names in a namespace are not allowed except where the multiplicity of the types
        // are disjoint and subtypes of import, tag, constant, enumlitneral."
        //
        // This makes no sense so we will just check against duplicate names
        int i = 0;
        // Each element is compared with all earlier ones, so a pair of differently identified
        // elements with the same name is reported once, with this namespace as the argument.
        List c = getContents();
        Iterator iter = c.iterator();
        while (iter.hasNext())
        {
            ModelElement me1 = (ModelElement)iter.next();
            for (int j = 0; j < i; j++)
            {
                ModelElement me2 = (ModelElement)c.get(j);
                // Contents with a null name would make this comparison throw.
                if (me1.getName().compareTo(me2.getName()) == 0 && !me1.equals(me2)) {
                    List list = new LinkedList();
                    list.add( me1 );
                    list.add( me2 );
                    col = addException(col, new JmiVerifyException("MOF_CONSTR_5", new Object[] {this})); // JmiVerifyException.MOF_CONSTR_5
                }
            }
            i++;
        }
        
        // Deep verification merges the results of every contained element; col may be null until a
        // first problem is found.
        if (deepVerify)
        {
            iter = getModelPackage().getContains().getContainedElement(this).iterator();
            while (iter.hasNext())
            {
                ModelElement me = (ModelElement)iter.next();
                Collection col2 = me.refVerifyConstraints(deepVerify);
                if (col2 != null)
                {
                    if (col == null)
                        col = new ArrayList(col2.size());
                    col.addAll(col2);
                }
            }
        }
        return col;
    }

   /* (non-Javadoc)
    * @see com.sap.ip.mmr.foundation.BaseObject#getState(boolean)
    */
   public StateEnum getState(boolean deepCheck)
   {
      StateEnum theState = super.getState(deepCheck);
      if( deepCheck )
      {
         ModelElementImpl me;
         Iterator iter = getContents().iterator();
         // Stops once STATE_CHANGED is reached, so the loop relies on STATE_CHANGED ordering above
         // the states it collects and keeps the highest one seen.
         while( iter.hasNext() && theState.compareTo(StateEnum.STATE_CHANGED) < 0)
         {
            me = (ModelElementImpl)iter.next();
            StateEnum s = me.getState(deepCheck);
            if( s.compareTo(theState) > 0 )
               theState = s;
         }
      }
      return theState;
   }



   /** Qualified name of this element.
    * This function is used internally use it with caution.
    * @return the qualified name of this element as a List of Strings
    */
   public List getQualifiedName()
   {
      // A copy of the cache is returned, so callers may modify the returned list freely.
      if( ___qualifiedName != null )
         return new ArrayList(___qualifiedName); // use the cached value

      Namespace ns = this.getContainer();
      List list = new ArrayList();
      
      // check for MOF Prefixer
      //<Package> ::= MOF_<Package_M2_Name> 
      //<Class_M2_name  ::= [<Package>].IDL_Name
      //<Class_M1_name  ::= [<Package>.<Class_M2_Name.]ModelName
      //<Class_M0_name  ::= [<Package>.<Class_M2_Name.<Model_Name.]ExtentName
      
      Tag tag = this.getTagPrefix();
      
      // get prefix
      if( tag != null)
      {
         String value = null;
         List values = tag.getValues();
         if( (values != null) && (values.size() > 0) )
         {
            value = (String)values.get(0);
         }
         if( value != null )
         {
            // decode the value which should be inn a qualified form
            List prefix = Utilities.getUtilities().decodeQualifiedName(value);
            // The idl_prefix tag value is decoded as a qualified name and placed before the
            // parent's path.
            list.addAll(0, prefix);
         }
      }
      
      // now add my parent's values if any
      if( ns != null )
      {
         if( ns instanceof MofPackage )
         {
            // do not add the MOF_PACKAGE_M2_ROOT it does not exist in our
            // model that is a convenience of the MOF API as a container of
            // all metamodels
            if( ns.getName().compareTo("MOF_PACKAGE_M2_ROOT") != 0 )
               list.addAll(ns.getQualifiedName());
         }
         else
            list.addAll(ns.getQualifiedName());
      }
         
      // append this name to the end
      list.add(this.getName());
      
      // cached for better performance
      this.___qualifiedName = list;
      // The cache is set here but never cleared in this class; renaming or moving an element
      // leaves the old path cached.
      return new ArrayList(___qualifiedName);
   }
    
   // helper function
   public Tag getTagPrefix()
   {
      Tag tag = null;
      
      // look for the prefix on this ns
      if( this instanceof MofPackage )
      {
         // Only packages carry a prefix; the first Tag with the idl_prefix id is used.
         Iterator iter = this.getContents().iterator();
         while(iter.hasNext() && tag == null)
         {
            ModelElement me = (ModelElement)iter.next();
            if( me instanceof Tag )    // first one wins
               if( ((Tag)me).getTagId().compareTo("org.omg.mof.idl_prefix") == 0 )
                  tag = (Tag)me;
         }
      }
      return tag;
   }
   
   
    /**
    * Populates a buffer with information about this namespace.
    * @param sb the string buffer to populate
    */
   public void toString(StringBuffer sb)
   {
      super.toString(sb);
      sb.append("   Contents:");  //$NON-NLS-1$
      sb.append(Utilities.SystemLineSeparator);
      
      // populate the buffer
      List        l = getContents();
      // An empty namespace prints a placeholder line instead of a list.
      if( l.size() == 0 )
      {
         sb.append("      <no model elements contained>");  //$NON-NLS-1$
         sb.append(Utilities.SystemLineSeparator);
         return;
      }
      Iterator    iter = l.iterator();
      while( iter.hasNext() )
      {
         ModelElementImpl  me = (ModelElementImpl)iter.next();
         sb.append("      ");  //$NON-NLS-1$
         sb.append(me.getModelElementName());
         sb.append("::");  //$NON-NLS-1$
         sb.append(me.getName());
         sb.append(Utilities.SystemLineSeparator);
      }
   }

   static Class namespaceImplClass;

   /**
    * Turns a checked ClassNotFoundException into NoClassDefFoundError so it can be used from the
    * static initializer.
    */
   static Class classForName(String className)
   {
       try
       {
           return Class.forName (className);
       }
       catch (ClassNotFoundException e)
       {
           throw new NoClassDefFoundError (e.getMessage());
       }
   }

}
