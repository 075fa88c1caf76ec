// Stand-in for the Bukkit API's org.bukkit.Material, with the materials the shipped files and tests use.
package org.bukkit;

public enum Material{
	AIR, DIAMOND, DIAMOND_SWORD, IRON_SWORD, STICK, WOOL;

	/**
	 * Unlike valueOf, an unknown name gives null.
	 */
	public static Material getMaterial(String name){
		for(Material m : values()){
			if(m.name().equals(name)){
				return m;
			}
		}
		return null;
	}
}
