/*
 * Service mapping entry of type 1 that also records the key of its parent.
 */
package com.sap.engine.webadmin.control;

/**
 * Class DependentComponent extends ServiceComponent.
 *
 */
public class DependentComponent extends ServiceComponent {

	private String parentKey;

	public DependentComponent() {
		super.setType(1);
	}

	/**
	 * Copies sc's name, its runtime view, request and event keys and classes, and its dependents,
	 * but sets the type to 1 instead of copying it. parentKey stays null until setParentKey is
	 * called.
	 */
	public DependentComponent(ServiceComponent sc) {
		super.setType(1);
		super.setName(sc.getName());
		super.setRuntimeViewKey(sc.getRuntimeViewKey());
		super.setRuntimeViewClass(sc.getRuntimeViewClass());
		super.setRuntimeRequestKey(sc.getRuntimeRequestKey());
		super.setRuntimeRequestClass(sc.getRuntimeRequestClass());
		super.setRuntimeEventKey(sc.getRuntimeEventKey());
		super.setRuntimeEventClass(sc.getRuntimeEventClass());
		super.setDependents(sc.getDependents());
	}

	public String getParentKey() {
		return parentKey;
	}
	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}
}
