package com.sap.engine.services.apptracing.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The session trace's configurations as the trace management drives them (create, enable, change a
 * filter, apply by disabling and enabling again): a module shared by two enabled configurations
 * runs with their merged filter, and stops only when the last of them lets it go.
 */
public class TraceManagerTest {

	static class NamedFilter extends TraceFilter {
		final String name;

		NamedFilter(String name) {
			this.name = name;
		}

		public TraceFilter merge(TraceFilter filter) {
			return new NamedFilter(name + "+" + ((NamedFilter) filter).name);
		}

		public boolean isEmpty() {
			return false;
		}
	}

	static class LoggedModule implements TraceModule {
		final List<String> log = new ArrayList<String>();

		public void setFilter(TraceFilter filter) {
			log.add("filter " + ((NamedFilter) filter).name);
		}

		public void enable() {
			log.add("enable");
		}

		public void disable() {
			log.add("disable");
		}

		public String getName() {
			return "log";
		}
	}

	private static TraceConfig config(TraceModule module, String filter) throws TraceConfigException {
		Map<TraceModule, TraceFilter> settings = new HashMap<TraceModule, TraceFilter>();
		settings.put(module, new NamedFilter(filter));
		TraceConfig config = TraceManager.instance().createConfig(settings);
		config.enableAllModules();
		return config;
	}

	@Test
	public void aSharedModuleRunsWithTheMergedFilterOfItsEnabledConfigs() throws Exception {
		TraceManager manager = TraceManager.instance();
		LoggedModule module = new LoggedModule();
		TraceConfig first = config(module, "a");
		TraceConfig second = config(module, "b");

		manager.enableConfig(first);
		manager.enableConfig(second);
		manager.disableConfig(first);
		second.changeFilter(module, new NamedFilter("c"));
		manager.disableConfig(second);
		manager.enableConfig(second);
		manager.removeConfig(second);
		manager.removeConfig(first);

		assertEquals(Arrays.asList("filter a", "enable", "filter a+b", "filter b", "disable", "filter c", "enable",
				"disable"), module.log);
	}

	@Test
	public void aConfigRefusesAModuleItDoesNotHandleAndAMissingFilter() throws Exception {
		TraceConfig config = config(new LoggedModule(), "a");
		try {
			config.enableModule(new LoggedModule());
			fail("a module of no setting was enabled");
		} catch (TraceConfigException e) {
			assertEquals("The module is not handled by this config. Module: ", e.getMessage().substring(0, 50));
		}
		Map<TraceModule, TraceFilter> settings = new HashMap<TraceModule, TraceFilter>();
		settings.put(new LoggedModule(), null);
		try {
			TraceManager.instance().createConfig(settings);
			fail("a module without a filter was taken");
		} catch (TraceConfigException e) {
			// refused
		}
	}
}
