/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.rendering.IPageContext;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** Tabs numbered from 1, each with a title and a content; one is selected. */
public class TabStrip extends Component {

	private final Map tabs = new TreeMap();
	private int selection = 1;

	public TabStrip(String id) {
		super(id);
	}

	public void addTab(int index, TextView title, Component content) {
		tabs.put(Integer.valueOf(index), new Component[] {title, content});
	}

	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public void render(IPageContext context) {
		super.render(context);
		for (Iterator it = tabs.values().iterator(); it.hasNext();) {
			Component[] tab = (Component[]) it.next();
			tab[0].render(context);
			tab[1].render(context);
		}
	}
}
