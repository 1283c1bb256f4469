/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.rendering.IPageContext;

import java.util.ArrayList;
import java.util.List;

/** A control that holds other controls in order. */
public class Container extends Component {

	private final List components = new ArrayList();
	private final StringBuffer rawText = new StringBuffer();

	public Container() {
	}

	public Container(String id) {
		super(id);
	}

	public void addComponent(Component component) {
		components.add(component);
	}

	/** Text passed to the page as it is. */
	public void addRawText(String text) {
		rawText.append(text);
	}

	public String getRawText() {
		return rawText.toString();
	}

	public List getComponents() {
		return new ArrayList(components);
	}

	public void render(IPageContext context) {
		super.render(context);
		for (int i = 0; i < components.size(); i++) {
			((Component) components.get(i)).render(context);
		}
	}
}
