/*
 * Stores held items as weapon entries in the main config and finds weapons in the shared list.
 * saveItem writes the item's name, lore and material along with default values, then calls reload.
 * reload saves the config and rebuilds cweapon, so the new weapon can be used at once. Lookups
 * match either the item itself or the config key.
 */
package me.EvlaLin.cSwords;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class SwordManager {

	Main main;
	FileConfiguration config;
	public SwordManager(Main main){
		this.main = main;
		config = main.config;
	}

	public void saveItem(ItemStack is, String name){
		System.out.println(name);
		System.out.println(is);
		System.out.println(config);
		config.createSection("CustomSwords.Weapon." + name);
		config.createSection("CustomSwords.Weapon." + name + ".Name");
		config.set("CustomSwords.Weapon." + name + ".Name", is.getItemMeta().getDisplayName() == null ? "" : is.getItemMeta().getDisplayName());
		config.createSection("CustomSwords.Weapon." + name + ".Lore");
		// The lore lines are joined with commas, which loadConfig splits on; no lore is stored as "".
		config.set("CustomSwords.Weapon." + name + ".Lore", is.getItemMeta().getLore() == null ? "" : String.join(",", is.getItemMeta().getLore()));
		config.createSection("CustomSwords.Weapon." + name + ".Material");
		config.set("CustomSwords.Weapon." + name + ".Material", is.getType().toString());
		config.createSection("CustomSwords.Weapon." + name + ".BaseDamage");
		config.set("CustomSwords.Weapon." + name + ".BaseDamage", 5);
		config.createSection("CustomSwords.Weapon." + name + ".Durability");
		config.set("CustomSwords.Weapon." + name + ".Durability", 0);
		config.createSection("CustomSwords.Weapon." + name + ".Permission");
		config.set("CustomSwords.Weapon." + name + ".Permission", 1);
		config.createSection("CustomSwords.Weapon." + name + ".Mob");
		// The text "null" is not a valid entity type, so loadConfig leaves the mob null. A Chance
		// of 0 means no drop ever happens, since nextDouble is never below 0.
		config.set("CustomSwords.Weapon." + name + ".Mob", "null");
		config.createSection("CustomSwords.Weapon." + name + ".Chance");
		config.set("CustomSwords.Weapon." + name + ".Chance", 0);
		main.reload();
	}

	/**
	 * Returns the first weapon in list order with the same type and equal meta; durability and
	 * amount are ignored.
	 */
	public Weapon getItem(ItemStack is){
		for(Weapon w : main.cweapon){
			if(is.getType() == w.getWeapon().getType() && w.getWeapon().getItemMeta().equals(is.getItemMeta())){
				return w;
			}
		}
		return null;
	}

	public Weapon getItem(String name){
		for(Weapon w : main.cweapon){
			// Color codes are stripped from the argument before the comparison, which ignores
			// case.
			if(w.getName().equalsIgnoreCase(main.util.decolorize(name))){
				return w;
			}
		}
		return null;
	}
}
