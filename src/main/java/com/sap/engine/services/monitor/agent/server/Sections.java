package com.sap.engine.services.monitor.agent.server;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Collection of {@link Section}
 */
public class Sections {

	List /*Section*/ sections = new Vector();
	
	
	/**
	 * Creates empty sections
	 */
	public Sections() {
	} 
	
	/**
	 * Creates new Sections from an array of existing ones
	 */
	public Sections(Sections[] sc) {
		for(int i=0; i < sc.length; i++) {
			sections.addAll(sc[i].sections);
		}
	}
	
	public Iterator iterator() {
		return sections.iterator();
	}
	
	/**
	 * Returns the section with the given name, creating and adding it if absent
	 */
	public Section getSection(String s) {
		// Linear scan in insertion order, so the first section with an equal name is returned and
		// lookups cost O(n).
		for(Iterator i=iterator(); i.hasNext();) {
			Section sec = (Section)i.next();
			if (sec.getName().equals(s)) {
				return sec;
			}
		}
		
		// A missing name is never an error: the section is created and kept, so later calls return
		// this same instance.
		Section sec = new Section(s);
		sections.add(sec);
		return sec;
	}
	
	public void clearProperties() {
		// Sections stay in place; only each one's properties are emptied.
		for (Iterator i = iterator(); i.hasNext();) {
			final Section sec = (Section) i.next();
			sec.getProperties().clear();
		}
	}
}
