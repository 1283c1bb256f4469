/*
 * Combines several resources into one ordered array and answers each lookup by asking them in
 * array order. Single lookups return the first non-null answer, and list methods concatenate all
 * answers. addResources flattens each input through getSimpleResources and rebuilds the whole
 * array, ordering it by the class priority list fixed at construction. Prioritized classes come
 * first by rank, and unlisted classes follow in arrival order.
 */
package com.sap.engine.frame.core.load.res;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.Attributes;

public class MultipleResource implements Resource {

	/**
	 * Replaced as a whole by addResources rather than edited in place; lookups read it without
	 * locking.
	 */
	private Resource[] res = new Resource[0];
	/**
	 * The index in this array is the rank, and a lower index wins. When it is empty, resources
	 * keep insertion order.
	 */
	private Class[] priorityOrder = new Class[0];

	public MultipleResource() {
	}

	public MultipleResource(Resource resource) {
		this(new Resource[] { resource });
	}

	public MultipleResource(Resource[] resources) {
		addResources(resources);
	}

    public MultipleResource(Resource[] resources, Class[] priority) {
		// Priority must be set first, because findPlaceAndAddResource reads priorityOrder to place
		// the constructor's resources.
		setPriority(priority);
		addResources(resources);
	}

	/* Resource's API */
    public ClassInfo getClassInfo(String className, String fileName) {
		// The first match wins, so array order decides which member supplies a class found in
		// several of them.
		ClassInfo result = null;
		for (int i = 0; i < res.length; i++) {
			result = res[i].getClassInfo(className, fileName);
			if (result != null) {
				return result;
			}
		}
		return null;
    }

    public Attributes getAttributes(String packageName, boolean filterCheck) {
		Attributes result = null;
		for (int i = 0; i < res.length; i++) {
			result = res[i].getAttributes(packageName, filterCheck);
			if (result != null) {
				return result;
			}
		}
		return null;
    }

	public URL getURL(String fileName) {
		URL result = null;
		for (int i = 0; i < res.length; i++) {
			result = res[i].getURL(fileName);
			if (result != null) {
				return result;
			}
		}
		return null;
    }

	public URL[] getURLs(String fileName) {
		Vector array = new Vector();
		URL next = null;
		for (int i = 0; i < res.length; i++) {
			// Each member contributes at most one URL through its single getURL, in array order;
			// the result is an empty array if none match.
			next = res[i].getURL(fileName);
			if (next != null) {
				array.add(next);
			}
		}
		return (URL[]) array.toArray(new URL[array.size()]);
	}

	public InputStream getInputStream(String fileName) {
		InputStream result = null;
		for (int i = 0; i < res.length; i++) {
			result = res[i].getInputStream(fileName);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	public String[] getResourceNames() {
		Vector array = new Vector();
		// Names are concatenated in array order, and duplicates are kept.
		for (int i = 0; i < res.length; i++) {
			String[] tempNames = res[i].getResourceNames();
			for (int j = 0; j < tempNames.length; j++) {
				array.add(tempNames[j]);
			}
		}
		int nameSize = array.size();
		String[] result = new String[nameSize];
		for (int i = 0; i < nameSize; i++) {
			result[i] = (String) array.get(i);
		}
		return result;
	}

	public URL[] getURLs() throws MalformedURLException {
		Vector array = new Vector();
		for (int i = 0; i < res.length; i++) {
			URL[] tempURLs = res[i].getURLs();
			for (int j = 0; j < tempURLs.length; j++) {
				array.add(tempURLs[j]);
			}
		}
		int urlSize = array.size();
		URL[] result = new URL[urlSize];
		for (int i = 0; i < urlSize; i++) {
			result[i] = (URL) array.get(i);
		}
		return result;
	}

	/* MultipleResource's API */
	public Resource[] getSimpleResources() {
		// Returns a copy, so callers cannot reorder res; addResources uses it to flatten a nested
		// MultipleResource into its members.
		Resource[] result = new Resource[res.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = res[i];
		}
		return result;
	}

	public synchronized void addResource(Resource resource) {
		addResources(new Resource[] { resource });
	}
    
	public synchronized void addResources(Resource[] resources) {
		// A null array is ignored, but a null element throws NullPointerException at
		// getSimpleResources.
		if (resources == null) {
			return;
		}

		Resource[] newResources = null;
		Vector set = new Vector();

		// Existing members are fed in first, so they stay ahead of new ones of equal priority; a
		// resource added twice appears twice.
		for (int i = 0; i < res.length; i++) {
			set.add(res[i]);
		}
		for (int i = 0; i < resources.length; i++) {
			Resource[] multi = resources[i].getSimpleResources();
			for (int j = 0; j < multi.length; j++) {
				set.add(multi[j]);
			}
		}

		newResources = new Resource[set.size()];
		findPlaceAndAddResource(newResources, set.iterator());

		res = newResources;
	}

	public synchronized boolean isEmpty() {
		return res.length == 0;
	}

	public boolean hasPriority() {
		return priorityOrder.length != 0;
	}

	public Class[] getPriority() {
		Class[] result = new Class[priorityOrder.length];
		for (int i = 0; i < priorityOrder.length; i++) {
			result[i] = priorityOrder[i];
		}
		return result;
	}

	/* Private methods */
	private void setPriority(Class[] priority) {
		if (priority == null) {
			return;
		}
		// Drops nulls, primitives, interfaces, non-Resource classes, MultipleResource types and
		// repeats; the first occurrence of a class fixes its rank.
		Vector correctClasses = new Vector(priority.length);
		for (int i = 0; i < priority.length; i++) {
			if ((priority[i] != null) && !priority[i].isPrimitive()
			    && !priority[i].isInterface()
			    && Resource.class.isAssignableFrom(priority[i])
			    && !MultipleResource.class.isAssignableFrom(priority[i])
			    && !correctClasses.contains(priority[i])) {
				correctClasses.add(priority[i]);
			}
		}
		priorityOrder = new Class[correctClasses.size()];
		for (int i = 0; i < correctClasses.size(); i++) {
			priorityOrder[i] = (Class) correctClasses.get(i);
		}
	}

	/**
	 * Insertion sort into an array sized to the item count. With priority [A,B] and arrivals b1,
	 * x, a1: b1 goes to [b1,_,_]; x is unlisted, so it takes the first free slot, giving [b1,x,_];
	 * a1 outranks b1, takes slot 0 and shifts the rest, giving [a1,b1,x].
	 */
	private synchronized void findPlaceAndAddResource(
        Resource[] array, Iterator iter) {
		while (iter.hasNext()) {
			Resource resource = (Resource) iter.next();
			// indexOfClass compares with ==, so a subclass of a listed class counts as
			// unprioritized.
			int resourceClassIndex = indexOfClass(resource.getClass());
			if (resourceClassIndex == -1) { // if the resource class does not exist in the array with priorities, place it at the
			                                // end
				for (int i = 0; i < array.length; i++) {
					if (array[i] == null) {
						array[i] = resource;
						break;
					}
				}
				continue;
			}
			for (int i = 0; i < array.length; i++) {
				if (array[i] == null) {
					array[i] = resource;
					break;
				}

				Resource nextResource = array[i];
				Class nextResourceClass = nextResource.getClass();
				int nextResourceClassIndex = indexOfClass(nextResourceClass);
				// The test is strictly greater, so an equal-priority resource goes after those
				// already placed, keeping arrival order.
				if ((nextResourceClassIndex == -1) || (nextResourceClassIndex > resourceClassIndex)) {
					// place the resource instead of the resource that has
					// lower priority
					// continue replacing the lower priority classes until you
					// reach free space in the array
					array[i] = resource;
					// The shifting stops at the first null; a free slot always exists because the
					// array is sized to the total count.
					for (int j = i + 1; j < array.length; j++) {
						Resource tempResource = array[j];
						array[j] = nextResource;
						nextResource = tempResource;
						if (nextResource == null) {
							break;
						}
					}
					break;
				}
			}
		}
	}

	private int indexOfClass(Class cls) {
		for (int i = 0; i < priorityOrder.length; i++) {
			if (priorityOrder[i] == cls) {
				return i;
			}

		}
		return -1;
	}
}
