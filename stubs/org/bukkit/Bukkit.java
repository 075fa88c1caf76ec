// Stand-in for the Bukkit API's org.bukkit.Bukkit.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit{
	static Server server;

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}
}
