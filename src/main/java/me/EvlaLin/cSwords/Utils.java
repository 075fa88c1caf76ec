/*
 * Turns '&' color codes into chat colors and strips chat color codes from text.
 */
package me.EvlaLin.cSwords;

import org.bukkit.ChatColor;

public class Utils {

	Main main;
	public Utils(Main main){
		this.main = main;
	}
	public String colorize(String s){
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	public String decolorize(String s){
		return ChatColor.stripColor(s);
	}
}
