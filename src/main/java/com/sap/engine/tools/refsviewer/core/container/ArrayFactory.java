/*
 * Builds sorted arrays of ClassLoadersPaneNode entries for a group of components (the center set)
 * around one main component: the components the group depends on, and the outside components that
 * use it. References that point back into the center set are filtered out by
 * isReferenceToClasloader or isReferenceInClasloader. Every other candidate is passed through
 * mergeReference, which keeps one node per name and referent type, and sortReference then turns
 * the list into an ordered array. The server and dispatcher variants differ only in which
 * ComponentFactory hash tables they walk; only the server variant walks applications.
 */
package com.sap.engine.tools.refsviewer.core.container;

import com.sap.engine.tools.refsviewer.gui.ClassLoaderPaneView;
import com.sap.engine.tools.refsviewer.gui.ClassLoadersPaneNode;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds the main component and center set given at construction and computes a fresh node array on
 * each public call. It keeps no results between calls.
 */
public class ArrayFactory {

    /**
     * Raw set whose elements are cast to ComponentWrapper on iteration. Null is allowed and acts
     * as an empty set: nothing is filtered as internal and nothing is added from it.
     */
    private Set centerSet = null;

    /**
     * Must be non-null, because the constructor reads its name and type at once.
     */
    private ComponentWrapper mainCW = null;

    /**
     * Cached at construction; getMainUsed matches reference names against it case-insensitively.
     */
    private String mainComponentName = null;

    /**
     * Cached type string; getMainUsed compares it case-insensitively with each reference's
     * referent type string.
     */
    private String mainComponentType = null;

    /**
     * Must be non-null, since getMainUsed calls equals on it. Only the exact value "Server"
     * selects the server tables; any other value selects the dispatcher tables.
     */
    private String clusterType = null;
    
    /**
     * Keeps the given set itself rather than a copy, so changes the caller makes to it later show
     * up in later calls.
     */
    public ArrayFactory(ComponentWrapper mainCW, Set centerSet, String clusterType) {
        this.mainCW = mainCW;
        this.centerSet = centerSet;
        this.clusterType = clusterType;
        this.mainComponentName = mainCW.getComponentName();
        this.mainComponentType = mainCW.getType();
        
    }

    /**
     * Returns mainCW's own references in their original order, each colored with referenceColor,
     * leaving out those that name a member of the center set.
     */
    private ArrayList getMainDepends() {
        ArrayList al = new ArrayList();
        
        Reference[] mainDepends = mainCW.getReferences();
        // Entries are added directly instead of through mergeReference, so repeated references in
        // mainCW stay repeated here. Later merges match only the first of them.
        for (int i = 0; i < mainDepends.length; i++) {
            if (!isReferenceToClasloader(mainDepends[i])) {
                al.add(new ClassLoadersPaneNode(mainDepends[i], ClassLoaderPaneView.referenceColor));
            }   //if
        }   //for

        return al;
    }   //getMainDepends()


    /**
     * Collects the components that reference the main component, one table category at a time.
     * Each hit is recorded as a new Reference naming the referring component, with the category's
     * byte and the original reference's type. Results are merged, so one referrer appears once per
     * name and byte.
     */
    private ArrayList getMainUsed() {
        ArrayList al = new ArrayList();
        int i = 0;
        int j = 0;
        Reference[] tmpCWArray = null;
        ComponentWrapper[] cwArray = null;
        Color colorOfComponent = null;
        
        // Exact, case-sensitive match. With "Server" five categories are scanned (bytes 0 to 4);
        // otherwise the dispatcher branch scans four (bytes 0 to 3) and has no applications.
        if (clusterType.equals("Server")) {
            //Interfaces
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashInterfaces());
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    // A component flagged isWrong makes every node it contributes use errorColor.
                    // Because mergeReference keeps the color of the first node stored for a key,
                    // that color survives later merges.
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        // The Reference describes the referrer, not the referenced target. That is
                        // why the center-set test below runs on it: components inside the group
                        // are not listed as users.
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 0,
                                                      tmpCWArray[j].getType());
                        // All three conditions must hold. The target's name and referent type
                        // string must both equal the main component's, ignoring case, and the
                        // referrer must not be a center-set member.
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            // mergeReference changes the same list and returns it, so this
                            // reassignment keeps al pointing at that list.
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if
                    }   //for
                }   //if
            }   //for
    
            //Libraries
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashLibraries());
            // Same scan over libraries, using byte 1 for referrers found here.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 1,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if
                    }   //for 
                }   //if  
            }   //for               
    
            //Services
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashServices());
            // Same scan over services, using byte 2.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 2,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if                    
                    }   //for 
                }   //if
            }   //for             

            //Cores
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashCores());
            // Same scan over cores, using byte 3.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 3,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if                       
                    }   //for 
                }   //if
            }   //for             
                                    
            //Applications
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashApplications());
            // Same scan over applications, using byte 4. This category exists only in the server
            // branch.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 4,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if                       
                    }   //for 
                }   //if
            }   //for             
            
            
            // Returns the list unsorted; the public callers sort it after adding their own
            // entries.
            return al;
        }   //if
        else {  //Dispatcher
            
            //Interfaces
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashInterfaces());
            // Dispatcher branch: the same per-category scan over the dispatcher tables, with the
            // same byte numbering starting at 0.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 0,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if  
                    }   //for  
                }   //if 
            }   //for   
            
            //Libraries
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashLibraries());
            // Libraries in the dispatcher tables, byte 1.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 1,
                                                      tmpCWArray[j].getType());                        
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if 
                    }   //for   
                }   //if
            }   //for 
    
            //Services
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashServices());
            // Services in the dispatcher tables, byte 2.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 2,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if
                    }   //for
                }   //if
            }   //for     
    
            //Cores
            cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashCores());
            // Cores in the dispatcher tables, byte 3. There is no applications pass in this
            // branch.
            for (i = 0; i < cwArray.length; i++) {
                tmpCWArray = cwArray[i].getReferences();
                if (tmpCWArray != null) {
                    if(cwArray[i].isWrong) {
                        colorOfComponent = ClassLoaderPaneView.errorColor;
                    }
                    else {
                        colorOfComponent = ClassLoaderPaneView.referenceColor;
                    }   //if
                    for (j = 0; j < tmpCWArray.length; j++) {
                        Reference ref = new Reference(cwArray[i].getComponentName(), (byte) 3,
                                                      tmpCWArray[j].getType());
                        if (tmpCWArray[j].getName().equalsIgnoreCase(this.mainComponentName)
                                && tmpCWArray[j].getReferentTypeAsString().equalsIgnoreCase(this.mainComponentType)
                                && !isReferenceToClasloader(ref)) {
                            al = mergeReference(al, new ClassLoadersPaneNode(ref, colorOfComponent));
                        }   //if
                    }   //for
                }   //if
            }   //for                             
            
            
            
            // Returned unsorted, as in the server branch.
            return al;
        }   //if        
    }   //getMainUsed()


    /**
     * Returns true when a center-set member has exactly this name and a type equal to the
     * reference's referent type string, ignoring case. It returns false for a null set or when
     * nothing matches.
     */
    private boolean isReferenceToClasloader(Reference ref) {
        
        if (centerSet != null) {
            for (Iterator iter = centerSet.iterator(); iter.hasNext();) {
                ComponentWrapper tmp = (ComponentWrapper) iter.next();
                // The name test is case-sensitive even though the type test below is not, so "Foo"
                // and "foo" count as different components.
                if (ref.getName().equals(tmp.getComponentName())) {
                    if(ref.getReferentTypeAsString().equalsIgnoreCase(tmp.getType()))
                    {
                        return true;
                    }   //if
                }   //if
            }   //for
        }   //if
        
        return false;
    }   //isReferenceToClasloader(Reference)


    /**
     * Same membership test as isReferenceToClasloader, except the type comparison is also
     * case-sensitive. Here a type differing only in case is treated as outside the set and its
     * reference is kept.
     */
    private boolean isReferenceInClasloader(Reference ref){
    
        if (centerSet != null) {
            for (Iterator iter = centerSet.iterator(); iter.hasNext();) {
                ComponentWrapper tmp = (ComponentWrapper) iter.next();
                if (ref.getReferentTypeAsString().equals(tmp.getType())) {
                    if(ref.getName().equals(tmp.getComponentName()))
                    {
                        return true;
                    }   //if
                }   //if
            }   //for
        }   //if
        
        return false;
    }   //isReferenceInClasloader(Reference)

    /**
     * Starts from the main component's own dependencies, then adds every reference held by the
     * other center-set members that points outside the set. Each added reference is colored
     * componentColor and deduplicated through mergeReference.
     */
    public ClassLoadersPaneNode[] getServerDependComponents() {
        
        ArrayList vResults = getMainDepends();
        if (centerSet != null) {
            for (Iterator iter = centerSet.iterator(); iter.hasNext();) {
                ComponentWrapper tmp = (ComponentWrapper) iter.next();
                // Skips the main component by equals, because its references were already added by
                // getMainDepends in referenceColor.
                if (!tmp.equals(mainCW)) {
                    Reference[] tmpRefs = tmp.getReferences();
                    if (tmpRefs != null) {
                        for (int i = 0; i < tmpRefs.length; i++) {
                            // References between members of the group are internal links and are
                            // left out; only dependencies on components outside it are shown.
                            if(!isReferenceInClasloader(tmpRefs[i])) {
                                vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRefs[i],
                                                          ClassLoaderPaneView.componentColor));
                            }   //if
                        }   //for
                    }   //if
                }   //if
            }   //for
        }   //if
        
        // Sorting happens once, after all merges, so the order is independent of the order in
        // which the tables were scanned.
        return sortReference(vResults);
    }   //getServerDependComponents()


    /**
     * Starts from getMainUsed, which picks server or dispatcher tables by clusterType. It then
     * adds every server-table component outside the center set that references any member of it.
     */
    public ClassLoadersPaneNode[] getServerUsedComponents() {
        // Nodes from getMainUsed come first, so their referenceColor or errorColor wins. A later
        // componentColor node with the same name and byte only replaces the type, never the color.
        ArrayList vResults = getMainUsed();
        
        ComponentWrapper[] cwArray = null;

        Reference[] tmpCWArray = null;
        int i = 0;
        int j = 0;
        
        //Interfaces
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashInterfaces());
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    // The first test asks whether this reference targets a center-set member; the
                    // second, on the referrer, drops users that are themselves inside the set.
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        // Marked final but used only within this iteration; it names the referring
                        // interface with byte 0.
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 0,
                                                              tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                                                    ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for 
            }   //if
        }   //for        

        //Libraries
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashLibraries());
        // Libraries pass, byte 1, with the same two-step test.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 1,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for              

        //Services
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashServices());
        // Services pass, byte 2.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 2,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for           

        //Cores
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashCores());
        // Cores pass, byte 3.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 3,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for                                    

        //Applications
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getServerHashApplications());
        // Applications pass, byte 4, which exists only for the server tables.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 4,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for  
        
        
        // Sorted once over the combined list from getMainUsed and the five passes.
        return sortReference(vResults);
    }   //getServerUsedComponents()


    /**
     * Dispatcher counterpart of getServerDependComponents. It does not skip mainCW, so if mainCW
     * is in the center set its references are merged a second time. Existing keys keep their
     * referenceColor, because mergeReference copies the stored color.
     */
    public ClassLoadersPaneNode[] getDispatcherDependComponents() {
        ArrayList vResults = getMainDepends();
        
        if (centerSet != null) {
            for (Iterator iter = centerSet.iterator(); iter.hasNext();) {
                ComponentWrapper tmp = (ComponentWrapper) iter.next();
                // A member with null references contributes nothing, without error.
                Reference[] tmpRefs = tmp.getReferences();
                if (tmpRefs != null) {
                    for (int i = 0; i < tmpRefs.length; i++) {
                        if(!isReferenceInClasloader(tmpRefs[i])) {
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRefs[i],
                                                      ClassLoaderPaneView.componentColor));
                        }   //if  
                    }   //for
                }   //if
            }   //for
        }   //if
        
        // The order comes from sortReference, not from iteration over the set, whose order depends
        // on the Set implementation.
        return sortReference(vResults);
    }   //getDispatcherDependComponents()


    /**
     * Dispatcher counterpart of getServerUsedComponents: four categories over the dispatcher
     * tables, with no applications pass.
     */
    public ClassLoadersPaneNode[] getDispatcherUsedComponents() {
        ArrayList vResults = getMainUsed();
        
        ComponentWrapper[] cwArray = null;

        Reference[] tmpCWArray = null;
        int i = 0;
        int j = 0;        

        //Interfaces
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashInterfaces());
        // Interfaces pass, byte 0; it keeps only referrers outside the center set that target a
        // member of it.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 0,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for                

        //Libraries
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashLibraries());
        // Libraries pass, byte 1.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 1,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for             
        
        //Services
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashServices());
        // Services pass, byte 2.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 2,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for            

        //Cores
        cwArray = ComponentFactory.getComponentWrapperArr(ComponentFactory.getDispatcherHashCores());
        // Cores pass, byte 3.
        for (i = 0; i < cwArray.length; i++) {
            tmpCWArray = cwArray[i].getReferences();
            if (tmpCWArray != null) {
                for (j = 0; j < tmpCWArray.length; j++) {
                    if(isReferenceToClasloader(tmpCWArray[j])) {
                        final Reference tmpRef = new Reference(cwArray[i].getComponentName(), (byte) 3,
                                                               tmpCWArray[j].getType());
                        if(!isReferenceToClasloader(tmpRef)){
                            vResults = mergeReference(vResults, new ClassLoadersPaneNode(tmpRef,
                                                      ClassLoaderPaneView.componentColor));
                        }   //if
                    }   //if
                }   //for
            }   //if
        }   //for                                    

        // Sorted after all four passes have merged into the list from getMainUsed.
        return sortReference(vResults);
    }   //getDispatcherUsedComponents()


    /**
     * Copies the list into an array, then sorts it in place with an O(n²) exchange sort. An
     * element is swapped forward whenever it compares greater than the current slot, so the result
     * runs from greatest to least under Reference.compare. Example with compare values 1, 3, 2:
     * i=0 swaps 1 and 3, giving 3, 1, 2; i=1 swaps 1 and 2, giving 3, 2, 1. An empty list yields
     * an empty array.
     */
    private static ClassLoadersPaneNode[] sortReference(ArrayList arrayList) {
        ClassLoadersPaneNode[] result = new ClassLoadersPaneNode[arrayList.size()];
        ClassLoadersPaneNode rTmp = null;
        int i = 0;
        int j = 0;

        for (i = 0; i < result.length; i++) {
            result[i] = (ClassLoadersPaneNode) arrayList.get(i);
        }   //for
        // The bound length - 1 is -1 for an empty array and 0 for one element, so the outer loop
        // does not run in either case.
        for (i = 0; i < result.length - 1; i++) {
            for (j = i + 1; j < result.length; j++) {
                if (Reference.compare(result[i].getReference(), (result[j].getReference())) < 0) {
                    rTmp = result[i];
                    result[i] = result[j];
                    result[j] = rTmp;
                }   //if
            }   //for
        }   //for
        
        return result;
    }   //sortReference(ArrayList)


    /**
     * Inserts node into arrayList, mutating and returning the same list, while keeping one entry
     * per name and referent type. When that key is already present, the entry with the smaller
     * getType is kept, but it always carries the color of the first node stored. Example: a stored
     * node of type 2 in errorColor meets a new node of type 1 in componentColor; the stored one is
     * removed and the new one is appended in errorColor.
     */
    private ArrayList mergeReference(ArrayList arrayList, ClassLoadersPaneNode node) {
        Reference ref = node.getReference();
        
        // Shortcut for the first insertion; the scan below would add it the same way.
        if (arrayList.size() == 0) {
            arrayList.add(node);

            return arrayList;
        }   //if

        ClassLoadersPaneNode tmpNode = null;
        Reference tmpRef = null;
        for (int i = 0; i < arrayList.size(); i++) {
            tmpNode = (ClassLoadersPaneNode) arrayList.get(i);
            tmpRef = tmpNode.getReference();
            // Name equality here is case-sensitive, while getMainUsed matched targets ignoring
            // case, so names differing only in case stay separate entries.
            if (tmpRef.getName().equals(ref.getName()) && tmpRef.getReferentType() == ref.getReferentType()) {
                // An equal or larger incoming type leaves the stored node as it is. A smaller one
                // replaces it; the replacement goes to the end, which is harmless because
                // sortReference reorders later.
                if (tmpRef.getType() > ref.getType()) {
                    arrayList.remove(i);
                    node.setNodeColor(tmpNode.getNodeColor());
                    arrayList.add(node);
                }   //if

                // Returns at the first matching entry, so any later duplicates, such as repeats
                // kept by getMainDepends, are never examined.
                return arrayList;
            }   //if
        }   //for
        
        // No entry with this name and referent type was found, so the node is appended with its
        // own color.
        arrayList.add(node);

        return arrayList;
    }   //mergeReference(ArrayList, ClassLoadersPaneNode)    
    
}   //class ArrayFactory
