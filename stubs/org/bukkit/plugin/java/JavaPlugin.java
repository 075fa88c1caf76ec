// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin, the base of a plug-in's
// main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin implements CommandExecutor{
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	// Called by the server before onEnable.
	public void init(Server server, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Logger getLogger(){
		return Logger.getLogger(dataFolder.getName());
	}

	public InputStream getResource(String name){
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/**
	 * Copies the bundled config.yml into the data folder unless one is there.
	 */
	public void saveDefaultConfig(){
		final File file = new File(dataFolder, "config.yml");
		if(!file.exists()){
			try(InputStream in = getResource("config.yml")){
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The data folder's config.yml, read on the first call; later calls give the same object.
	 */
	public FileConfiguration getConfig(){
		if(config == null){
			config = new YamlConfiguration();
			try{
				// No bundled defaults are attached, unlike Bukkit, where missing keys fall back to
				// the jar's config.yml.
				config.load(new File(dataFolder, "config.yml"));
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return config;
	}

	public void saveConfig(){
		try{
			getConfig().save(new File(dataFolder, "config.yml"));
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
