// Stand-in for the Bukkit API's org.bukkit.ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor{
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00A7" + code;
	}

	/**
	 * Turns altColorChar followed by a colour or format code into a section-sign code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text){
		// This keeps the code's case, while Bukkit lowers it.
		return text.replaceAll("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00A7$1");
	}

	public static String stripColor(String text){
		return text.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
