package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.container.ArrayFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;
import com.sap.engine.tools.refsviewer.core.container.Reference;

import java.util.Iterator;
import java.util.Set;

/**
 * Shows the class loader of a component: in the center the component and the others of its
 * class loader area, on the left the components that refer to them, on the right those they
 * refer to, with an arrow of the reference's kind for each. A box is named "type: name", as
 * the pane's double click reads it.
 */
public class ClassLoaderPaneLogical extends ClassLoaderPaneView {

	public void initComponents(ComponentWrapper cw, String clusterTypeStr) {
		removeAll();
		clusterType = clusterTypeStr;
		Set centerSet = ComponentFactory.getClassloaderAreaOfComponent(cw, clusterTypeStr);
		ArrayFactory factory = new ArrayFactory(cw, centerSet, clusterTypeStr);
		ClassLoadersPaneNode[] depends;
		ClassLoadersPaneNode[] used;
		if (clusterTypeStr.equals("Server")) {
			depends = factory.getServerDependComponents();
			used = factory.getServerUsedComponents();
		} else {
			depends = factory.getDispatcherDependComponents();
			used = factory.getDispatcherUsedComponents();
		}

		String center = cw.getType() + ": " + cw.getComponentName();
		addCLComponent(center, CENTER);
		setCLComponentColor(center, componentColor);
		if (centerSet != null) {
			for (Iterator iter = centerSet.iterator(); iter.hasNext();) {
				ComponentWrapper member = (ComponentWrapper) iter.next();
				String name = member.getType() + ": " + member.getComponentName();
				if (!name.equals(center)) {
					addCLComponent(name, CENTER);
					setCLComponentColor(name, componentColor);
				}
			}
		}
		for (int i = 0; i < used.length; i++) {
			Reference reference = used[i].getReference();
			String name = reference.getReferentTypeAsString() + ": " + reference.getName();
			addCLComponent(name, LEFT);
			setCLComponentColor(name, used[i].getNodeColor());
			addArrow(name, center, reference.getType());
		}
		for (int i = 0; i < depends.length; i++) {
			Reference reference = depends[i].getReference();
			String name = reference.getReferentTypeAsString() + ": " + reference.getName();
			addCLComponent(name, RIGHT);
			setCLComponentColor(name, depends[i].getNodeColor());
			addArrow(center, name, reference.getType());
		}
		repaint();
	}
}
