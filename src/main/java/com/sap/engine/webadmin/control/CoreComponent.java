/*
 * Mapping entry for a core component that holds three key and class-name pairs, one each for the
 * view, the request and the event. The constructor sets the inherited type to 0, while
 * DependentComponent uses 1.
 */
package com.sap.engine.webadmin.control;

/**
 * Class CoreComponent extends Component.
 *
 */
public class CoreComponent extends Component {

	/**
	 * Each key field pairs with the class field below it, so view, request and event each get a
	 * key and a class name.
	 */
	private String viewKey;
	private String viewClass;
	private String requestKey;
	private String requestClass;
	private String eventKey;
	private String eventClass;

	/**
	 * Type 0 marks a core entry, and a caller can check it to tell cores from dependents, which
	 * use type 1.
	 */
	public CoreComponent() {
		super.setType(0);
	}

	public String getViewKey() {
		return viewKey;
	}
	public void setViewKey(String viewKey) {
		this.viewKey = viewKey;
	}
	public String getViewClass() {
		return viewClass;
	}
	public void setViewClass(String viewClass) {
		this.viewClass = viewClass;
	}
	public String getRequestKey() {
		return requestKey;
	}
	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}
	public String getRequestClass() {
		return requestClass;
	}
	public void setRequestClass(String requestClass) {
		this.requestClass = requestClass;
	}
	public String getEventKey() {
		return eventKey;
	}
	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}
	public String getEventClass() {
		return eventClass;
	}
	public void setEventClass(String eventClass) {
		this.eventClass = eventClass;
	}
}
