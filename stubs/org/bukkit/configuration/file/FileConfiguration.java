// Stand-in for the Bukkit API's FileConfiguration: values under their dotted paths, kept as YAML in one file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	/**
	 * Paths are flat keys, so Players.Steve.Tamed.1.home is stored and saved as one key, unlike
	 * Bukkit, which nests a section for each dotted part.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) {
			try {
				values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()))));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration options() { return this; }
	public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public void set(String path, Object value) { values.put(path, value); }

	private Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public void save() {
		Map<String, Object> all = new LinkedHashMap<>();
		if (copyDefaults) {
			all.putAll(defaults);
		}
		all.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml(options).dump(all).getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
