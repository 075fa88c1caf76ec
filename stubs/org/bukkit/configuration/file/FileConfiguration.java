// Stand-in for the Bukkit API's org.bukkit.configuration.file.FileConfiguration; SnakeYAML reads and writes the YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection{
	/**
	 * Replaces everything held with the file's content.
	 */
	public void load(File file) throws IOException{
		try(Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)){
			final Map<String, Object> loaded = new Yaml().load(in);
			map = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
		}
	}

	/**
	 * Unlike Bukkit, which creates missing parent folders before writing, this stub only writes
	 * into a folder that already exists.
	 */
	public void save(File file) throws IOException{
		final DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)){
			new Yaml(options).dump(map, out);
		}
	}
}
