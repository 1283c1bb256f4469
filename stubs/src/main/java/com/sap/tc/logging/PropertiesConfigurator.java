// Stand-in for the logging library's PropertiesConfigurator (outside code no registry serves):
// sets up logging from properties, given directly or read from a file:
//   formatter[F] = TraceFormatter | ListFormatter | XMLFormatter | class name, with
//   formatter[F].pattern;
//   log[L] = FileLog | ConsoleLog | class name, with log[L].pattern, .limit, .cnt, .formatter
//   (formatter[F] or a formatter type), .severity and .encoding;
//   <controller>.severity (a name or a number) and <controller>.logs (log[L], ...), where a
//   controller name starting with '/' is a category, any other a location.
// A file configurator can re-read its file periodically.
package com.sap.tc.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class PropertiesConfigurator {

	private final Properties properties;
	private final File file;
	private long lastRead;
	private Timer timer;

	/** Formatters and logs made so far, by name, shared by later configurations. */
	private final Map<String, Formatter> formatters = new HashMap<String, Formatter>();
	private final Map<String, Log> logs = new HashMap<String, Log>();

	public PropertiesConfigurator(Properties properties) {
		this.properties = properties;
		this.file = null;
	}

	public PropertiesConfigurator(File file) {
		this.properties = null;
		this.file = file;
	}

	public synchronized void configure() {
		Properties p = properties;
		if (file != null) {
			p = new Properties();
			if (!file.isFile()) {
				return;
			}
			lastRead = file.lastModified();
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (IOException e) {
				System.err.println("PropertiesConfigurator: " + file + " not read: " + e);
				return;
			}
		}
		if (p != null) {
			apply(p);
		}
	}

	/** Re-reads the file every given number of seconds when it has changed; 0 stops that. */
	public synchronized void setPeriodicity(long seconds) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (file == null || seconds <= 0) {
			return;
		}
		timer = new Timer("PropertiesConfigurator " + file, true);
		timer.schedule(new TimerTask() {
			public void run() {
				if (file.lastModified() != lastRead) {
					configure();
				}
			}
		}, seconds * 1000, seconds * 1000);
	}

	private void apply(Properties p) {
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("formatter[") && key.endsWith("]")) {
				formatter(key, p);
			}
		}
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("log[") && key.endsWith("]")) {
				log(key, p);
			}
		}
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("log[") || key.startsWith("formatter[")) {
				continue;
			}
			if (key.endsWith(".severity")) {
				controller(key.substring(0, key.length() - ".severity".length())).setEffectiveSeverity(Severity.parse(p.getProperty(key)));
			} else if (key.endsWith(".logs")) {
				LogController controller = controller(key.substring(0, key.length() - ".logs".length()));
				for (String name : p.getProperty(key).split(",")) {
					Log log = logs.get(name.trim());
					if (log != null) {
						controller.addLog(log);
					}
				}
			}
		}
	}

	private static LogController controller(String name) {
		return name.startsWith("/") ? Category.getCategory(name) : Location.getLocation(name);
	}

	private Formatter formatter(String key, Properties p) {
		Formatter formatter = formatters.get(key);
		if (formatter != null) {
			return formatter;
		}
		String type = key.startsWith("formatter[") ? p.getProperty(key, "").trim() : key;
		if (type.equals("TraceFormatter")) {
			formatter = new TraceFormatter();
		} else if (type.equals("ListFormatter")) {
			formatter = new ListFormatter();
		} else if (type.equals("XMLFormatter")) {
			formatter = new XMLFormatter();
		} else {
			formatter = (Formatter) instantiate(type);
		}
		String pattern = p.getProperty(key + ".pattern");
		if (pattern != null && formatter instanceof TraceFormatter) {
			((TraceFormatter) formatter).setPattern(pattern);
		}
		if (formatter != null) {
			formatters.put(key, formatter);
		}
		return formatter;
	}

	private void log(String key, Properties p) {
		String type = p.getProperty(key, "").trim();
		String formatterKey = p.getProperty(key + ".formatter");
		Formatter formatter = (formatterKey == null) ? null : formatter(formatterKey.trim(), p);
		Log log = logs.get(key);
		if (log != null) {
			// configured before: the log attached then keeps its place and takes the new settings
		} else if (type.equals("FileLog")) {
			String pattern = p.getProperty(key + ".pattern", key.substring(4, key.length() - 1) + ".log");
			int limit = Integer.parseInt(p.getProperty(key + ".limit", "0").trim());
			int cnt = Integer.parseInt(p.getProperty(key + ".cnt", "0").trim());
			log = new FileLog(pattern, limit, cnt);
		} else if (type.equals("ConsoleLog")) {
			log = new ConsoleLog(new TraceFormatter());
		} else if (type.length() > 0) {
			log = (Log) instantiate(type);
		}
		if (log == null) {
			return;
		}
		if (formatter != null) {
			log.setFormatter(formatter);
		}
		String severity = p.getProperty(key + ".severity");
		if (severity != null) {
			log.setEffectiveSeverity(Severity.parse(severity));
		}
		String encoding = p.getProperty(key + ".encoding");
		if (encoding != null) {
			log.setEncoding(encoding);
		}
		logs.put(key, log);
	}

	private static Object instantiate(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception | LinkageError e) {
			System.err.println("PropertiesConfigurator: " + className + " not made: " + e);
			return null;
		}
	}
}
