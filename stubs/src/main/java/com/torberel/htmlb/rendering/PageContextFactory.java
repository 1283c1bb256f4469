/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.rendering;

import com.torberel.htmlb.Component;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.LinkClickEvent;
import com.torberel.htmlb.event.ListSelectEvent;
import com.torberel.htmlb.event.TableNavigationEvent;
import com.torberel.htmlb.type.AbstractDataType;
import com.torberel.htmlb.type.DataString;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Makes the page context of a request. Attributes live in the HTTP session; the controls rendered
 * for a page are kept there too, so the next request finds them by id. The event comes from the
 * request parameters htmlbevt_type (click, link, select, navigate), htmlbevt_id, htmlbevt_action
 * and, for navigation, htmlbevt_firstrow; data entered into a table cell from the parameter
 * "table id.column.row".
 */
public final class PageContextFactory {

	static final String COMPONENTS = PageContextFactory.class.getName() + ".components";

	private PageContextFactory() {
	}

	public static IPageContext createPageContext(HttpServletRequest request, HttpServletResponse response) {
		return new PageContext(request);
	}

	static final class PageContext implements IPageContext {
		private final HttpServletRequest request;
		private final HttpSession session;
		private final Map previous;
		private final Map rendered = new HashMap();

		PageContext(HttpServletRequest request) {
			this.request = request;
			this.session = request.getSession(true);
			Map p = (Map) session.getAttribute(COMPONENTS);
			this.previous = p == null ? new HashMap() : p;
		}

		public Object getAttribute(String name) {
			return session.getAttribute(name);
		}

		public void setAttribute(String name, Object value) {
			session.setAttribute(name, value);
		}

		public Event getCurrentEvent() {
			String type = request.getParameter("htmlbevt_type");
			String id = request.getParameter("htmlbevt_id");
			String action = request.getParameter("htmlbevt_action");
			if (type == null) {
				return null;
			}
			if (type.equals("click")) {
				return new ButtonClickEvent(id, action);
			}
			if (type.equals("link")) {
				return new LinkClickEvent(id, action);
			}
			if (type.equals("select")) {
				return new ListSelectEvent(id, action);
			}
			if (type.equals("navigate")) {
				return new TableNavigationEvent(id, action, Integer.parseInt(request.getParameter("htmlbevt_firstrow")));
			}
			return new Event(id, action);
		}

		public Component getComponentForId(String id) {
			return (Component) previous.get(id);
		}

		public AbstractDataType getDataForComponentId(String id, String column, int row) {
			String value = request.getParameter(id + "." + column + "." + row);
			return value == null ? null : new DataString(value);
		}

		public Document createDocument(String title) {
			return new Document(title);
		}

		public Form createForm() {
			return new Form();
		}

		/** The page being rendered replaces the previous one in the session. */
		public void addComponent(Component component) {
			if (component.getId() != null) {
				rendered.put(component.getId(), component);
				session.setAttribute(COMPONENTS, rendered);
			}
		}
	}
}
