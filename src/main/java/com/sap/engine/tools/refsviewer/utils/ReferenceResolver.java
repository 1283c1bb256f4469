/*
 * Checks the references between the components of one cluster type, taken from the
 * ComponentFactory tables, and analyses the resulting graph. resolveReferences looks up every
 * referent of status-2 components, so missing ones are logged and registered as placeholders
 * marked wrong, then moves status-2 components outside unresolved to status 3.
 * findHardReferenceCycles and findCommonLoaderAreas then work only on status-3 components. The
 * first searches depth-first along hard references and prints each distinct cycle; the second
 * builds adjacency lists and groups components by the area numbers SCCAlgorithm returns. All three
 * reach referents through getReferentComponent.
 */
package com.sap.engine.tools.refsviewer.utils;

import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;
import com.sap.engine.tools.refsviewer.core.container.CoreWrapper;
import com.sap.engine.tools.refsviewer.core.container.InterfaceWrapper;
import com.sap.engine.tools.refsviewer.core.container.LibraryWrapper;
import com.sap.engine.tools.refsviewer.core.container.Reference;
import com.sap.engine.tools.refsviewer.core.container.ServiceWrapper;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

public class ReferenceResolver {

	/**
	 * The Dispatcher array holds only the first four tables; each table's index equals the
	 * referent type getReferentComponent uses to look names up.
	 */
	private Hashtable componentHashTables[] = null;//Hastables with components by type
														//Hashtables[0] contains Hashtable with all Interfaces
														//Hashtables[1] contains Hashtable with all Libraries
														//Hashtables[2] contains Hashtable with all Services
														//Hashtables[3] contains Hashtable with all Cores
														//Hashtables[4] contains Hashtable with all Applications

	private Vector cycles;//where the cycles will be written

	/**
	 * Components already used as the start of a cycle search; findReferenceCycle does not enter
	 * them, so later searches skip cycles through them.
	 */
	private Vector visited; //list of already visited components

	/**
	 * Components in this set stay at status 2 after resolveReferences and are skipped by
	 * resolveComponent; the set is emptied at the end of every resolveReferences call.
	 */
	private HashSet unresolved = new HashSet(); //Set with components with problems in the references	
	
	private String clusterType = null;//Dispatcher or Server

	/**
	 * The cluster type is matched exactly against Dispatcher; any other string, including another
	 * letter case, selects the server tables, which are read from ComponentFactory once here.
	 */
	public ReferenceResolver(String clType) {
		clusterType = clType;
		if(clType.equals("Dispatcher")){
			componentHashTables = new Hashtable[] {ComponentFactory.getDispatcherHashInterfaces(),
													ComponentFactory.getDispatcherHashLibraries(),
													ComponentFactory.getDispatcherHashServices(),
													ComponentFactory.getDispatcherHashCores()};//dispatcher hashtables.
		} else {
			componentHashTables = new Hashtable[] {ComponentFactory.getServerHashInterfaces(),
													ComponentFactory.getServerHashLibraries(),
													ComponentFactory.getServerHashServices(),
													ComponentFactory.getServerHashCores(),
													ComponentFactory.getServerHashApplications()};//server hashtables.		
		}
		// cycles holds one Vector of components per distinct cycle, each in traversal order.
		cycles = new Vector();
		visited = new Vector();
	}

	/**
	 * The outer loop repeats while a pass reports a change; resolveComponent returns false in
	 * every case, so one pass is made over the tables before the promotion to status 3 below.
	 */
	public void resolveReferences() {
		
		boolean changed = true;
		Enumeration components = null;
		ComponentWrapper component;
		while(changed){
			changed = false;
			for(int i = 0; i < componentHashTables.length; i++) {//for all components
				components = componentHashTables[i].elements();
				while (components.hasMoreElements()) {//for current component
					component = (ComponentWrapper)components.nextElement();
					if(component.getStatus() == 2)			{
						if(resolveComponent(component)) changed = true;
					}
				}
			}		
		}
		//Check for unresolved dependencies
		for (int j = 0; j < componentHashTables.length; j++) {
			components = componentHashTables[j].elements();
			while (components.hasMoreElements()) {
				component = (ComponentWrapper) components.nextElement();
				if (component.getStatus() == 2 && !unresolved.contains(component))
					component.setStatus((byte) 3);
			}			
		}		
		unresolved.clear(); 
	}//end resolveReferences
	
	/**
	 * Looks up the referent of every reference whose type is not 2 only for its side effect, since
	 * a missing referent is logged and added as a placeholder; a null reference array is skipped.
	 */
	private boolean resolveComponent(ComponentWrapper component) {
		if (unresolved.contains(component))//If it is already in the hashset do not resolve it for the second time
			return false;
		Reference[] componentReferences = component.getReferences();
		if(componentReferences != null){
			for(int i=0; i<componentReferences.length; i++) {//for all references
				Reference reference = componentReferences[i];//current reference
				if(reference.getType() != 2) {
					getReferentComponent(reference.getReferentType(), reference.getName(), component);
				}
			}
		}
		return false;
	}

	/**
	 * Returns true when no hard-reference cycle exists among status-3 components, and false after
	 * printing each one found. Each status-3 component in turn starts a depth-first search, and
	 * adding it to visited afterwards keeps later searches out of it, since cycles through it have
	 * already been recorded. traverced is shared, but every search pops what it pushes, so it is
	 * empty at each start.
	 */
	public boolean findHardReferenceCycles() {
		visited.clear();//new vector of visited components
		cycles.clear();//new vector for cycles
		Vector traverced = new Vector();//new vector of traversed nodes
		Enumeration components = null;
		for(int i = 0; i < componentHashTables.length; i++) {//for all components
			components = componentHashTables[i].elements();
			while (components.hasMoreElements()) {//for current component
				ComponentWrapper component = (ComponentWrapper) components.nextElement();//current component
				if(component.getStatus() == 3) {
					findReferenceCycle(component, component, traverced, true);//find cycle
					visited.add(component);//add to the visited components
				}
			}
		}
		visited.clear();//clear the vector of visited components
		if(cycles.size() > 0) {//cycles are found
			for(int i = 0; i < cycles.size(); i++) {//for all cycles
				Vector cycle = (Vector) cycles.get(i);//current cycle
				printCycle(cycle);//print the cycle
			}
			cycles.clear();
			return false;
		}
		return true;

	}//end findHardReferenceCycles

	/**
	 * Returns one set per group of status-3 components sharing an area number from SCCAlgorithm;
	 * each component's node id is set to its index in nodes and adjList before the algorithm is
	 * built.
	 */
	public Set[] findCommonLoaderAreas() {
		Vector resolved = new Vector();
		Enumeration enumeration = null;
		ComponentWrapper component;
		for(int i = 0; i < componentHashTables.length; i++) {
			enumeration = componentHashTables[i].elements();
			while (enumeration.hasMoreElements()) {
				component = (ComponentWrapper) enumeration.nextElement();
				if(component.getStatus() == 3) {
					resolved.add(component);
				}
			}
		}
		Vector refVector = new Vector();
		ComponentWrapper nodes[] = new ComponentWrapper[resolved.size()];
		ComponentWrapper[] adjList[] = new ComponentWrapper[resolved.size()][];
		for(int i = 0; i < resolved.size(); i++) {
			component = (ComponentWrapper) resolved.get(i);
			component.setNodeId(i);
			nodes[i] = component;
			Reference[] references = component.getReferences();
			// A component with a null reference array keeps a null adjacency row; otherwise the
			// row lists only referents whose status is 3, leaving other components out of the
			// graph.
			if(references != null) {
				// refVector is reused across components, so it is cleared before each row and then
				// copied into a fresh array.
				refVector.clear();
				for(int j = 0; j < references.length; j++) {
					if(references[j].getType() != 2) {
						ComponentWrapper referent = getReferentComponent(references[j].getReferentType(), references[j].getName(), component);
						if(referent.getStatus() == 3) {
							refVector.add(referent);
						}
					}
				}
				ComponentWrapper list[] = new ComponentWrapper[refVector.size()];
				refVector.copyInto(list);
				adjList[i] = list;
			}
		}
		SCCAlgorithm sccAlgorithm = new SCCAlgorithm(nodes, adjList);
		int areas[] = sccAlgorithm.strongComponents();
		Vector setsVector = new Vector();
		//group the nodes by the strongly connected component they belong to
		for(int i = 0; i < areas.length; i++) {
			int color = areas[i];
			if(color != -1) {
				HashSet set = new HashSet();
				setsVector.add(set);
				for(int j = i; j < areas.length; j++) {
					if(areas[j] == color) {
						set.add(nodes[j]);
						areas[j] = -1;
					}
				}
			}
		}
		HashSet[] result = new HashSet[setsVector.size()];
		setsVector.copyInto(result);
		return result;
	}

	/**
	 * Depth-first search with traversed as the current path: a node is entered only if it is
	 * neither visited nor already on the path, which keeps the search finite. A reference that
	 * passes checkReferenceType and leads back to first records a copy of the path; for A->B->A
	 * with A first, [A,B] is recorded when B's reference to A is checked. The last element is
	 * popped on return, so traversed is restored for the caller.
	 */
	private void findReferenceCycle(ComponentWrapper first, ComponentWrapper current, Vector traversed, boolean isHard) {
		if(!visited.contains(current) && !traversed.contains(current)) {//we shall enter
			traversed.add(current);//add to traversed
			Reference[] references = current.getReferences();//reference from current
			if(references != null) {//not null
				for(int i = 0; i < references.length; i++) {//for all references
					if(checkReferenceType(references[i].getType(), isHard)) {//hard/soft reference?
						ComponentWrapper referer = getReferentComponent(references[i].getReferentType(), references[i].getName(), current);
						if(first.equals(referer)) {//cycle
							addCycle((Vector) traversed.clone());
						} else {
							findReferenceCycle(first, referer, traversed, isHard);
						}
					}
				}
			}
			traversed.remove(traversed.size() - 1);//now we go higher so we should remove the last element in traversed
		}

	}

	/**
	 * Hard mode accepts only type 0; otherwise every type but 2 counts, so type 1 passes only in
	 * soft mode.
	 */
	private boolean checkReferenceType(byte referenceType, boolean isHard) {
		if(isHard) {
			return (referenceType == 0) ;
		}
		return (referenceType != 2);
	}

	/**
	 * Looks componentName up in the table whose index equals referentType. When it is absent, a
	 * message is printed, and a placeholder wrapper of the matching kind, with setWrong called, is
	 * registered in ComponentFactory and returned; only an unknown type yields null.
	 */
	private ComponentWrapper getReferentComponent(byte referentType, String componentName, ComponentWrapper current) {
		ComponentWrapper result = null;
		switch(referentType) {
			case 0:
				result = (ComponentWrapper) componentHashTables[0].get(componentName);
				if(result == null) {//if some referent is missing
					System.out.println("Classload error; Can't load REFER_INTERFACE "+current.getComponentName()+" because referenced component "+componentName+" not found");
					result = new InterfaceWrapper(componentName, null);
						result.setWrong();
					if(clusterType.equals("Dispatcher")) {
						ComponentFactory.addDispatcherHashInterfaces(result);	
					} else {
						ComponentFactory.addServerHashInterfaces(result);
					}
				}
				break;
			case 1:
				result = (ComponentWrapper) componentHashTables[1].get(componentName);
				if(result == null) {//if some referent is missing
					System.out.println("Classload error; Can't load REFER_LIBRARY "+current.getComponentName() + " because referenced component "+componentName+" not found");
					result = new LibraryWrapper(componentName, null);
					result.setWrong();
					if(clusterType.equals("Dispatcher")) {
						ComponentFactory.addDispatcherHashLibraries(result);	
					} else {
						ComponentFactory.addServerHashLibraries(result);
					}
				}
				break;
			case 2:
				result = (ComponentWrapper) componentHashTables[2].get(componentName);
				if(result == null) {//if some referent is missing
					System.out.println("Classload error; Can't load REFER_SERVICE "+current.getComponentName() + " because referenced component "+componentName+" not found");
					result = new ServiceWrapper(componentName, null);
					result.setWrong();
					if(clusterType.equals("Dispatcher")) {
						ComponentFactory.addDispatcherHashServices(result);	
					} else {
						ComponentFactory.addServerHashServices(result);
					}
				}
				break;
			case 3:
				result = (ComponentWrapper) componentHashTables[3].get(componentName);
				if(result == null) {//if some referent is missing
					System.out.println("Classload error; Can't load REFER_CORE  "+current.getComponentName()+ "because referenced component "+componentName+" not found");
					result = new CoreWrapper(componentName);
					result.setWrong();
					if(clusterType.equals("Dispatcher")) {
						ComponentFactory.addDispatcherHashCores(result);	
					} else {
						ComponentFactory.addServerHashCores(result);
					}
				}
				break;
			case 4:
				result = (ComponentWrapper) componentHashTables[4].get(componentName);
				if(result == null) {//if some referent is missing
					System.out.println("Classload error; Can't load REFER_APPLICATION  "+current.getComponentName()+ "because referenced component "+componentName+" not found");
					// Application placeholders are built as CoreWrapper and registered with
					// addServerHashApplications.
					result = new CoreWrapper(componentName);
					result.setWrong();
					ComponentFactory.addServerHashApplications(result);
				}
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Treats rotations as the same cycle: the candidate is compared with Vector.equals against
	 * stored cycles once per rotation, so [A,B,C] is dropped if [B,C,A] is stored. After a full
	 * round of rotations the candidate is back in its first order when added.
	 */
	private void addCycle(Vector cycle) {
		for(int i = 0; i < cycle.size(); i++) {
			if(cycles.contains(cycle)) {
				return;
			}
			rotate(cycle);
		}
		System.out.println("cycle added!");
		cycles.add(cycle);
	}

	private void rotate(Vector vector) {
		Object obj = vector.remove(0);
		vector.add(obj);
	}

	/**
	 * The kind prefix is chosen by instanceof in order, any wrapper not of the four listed kinds
	 * is labelled application, and every name, the last included, is followed by the arrow.
	 */
	private void printCycle(Vector cycle) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ID000513: Cycle in hard references found: ");
		for(int i = 0; i < cycle.size(); i++) {
			ComponentWrapper cw = (ComponentWrapper) cycle.get(i);
			String type;
			if(cw instanceof InterfaceWrapper)
				type = "interface:";
			else if(cw instanceof LibraryWrapper)
				type = "library:";
			else if(cw instanceof ServiceWrapper)
				type = "service:";
			else if(cw instanceof CoreWrapper)
				type = "core:";
			else
				type = "application:";
			buffer.append(type); 
			buffer.append(cw.getComponentName());
			buffer.append(" --> ");
		}
		System.out.println(buffer.toString());
	}


}
