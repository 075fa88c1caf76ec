/*
 * Holds one configured weapon: its config key, permission suffix, fixed hit damage, drop mob,
 * percent chance and item stack. It also holds the shaped recipe once setupRecipe assigns one.
 */
package me.EvlaLin.cSwords;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class Weapon {
	private String name, perm;
	private double damage, chance;
	private EntityType mob;
	private ItemStack weapon;
	private ShapedRecipe recipe;
	public Weapon(String name, String perm, double damage, short durability, ItemStack weapon, double chance, EntityType mob){
		this.name = name;
		this.perm = perm;
		this.damage = damage;
		this.chance = chance;
		this.mob = mob;
		this.weapon = weapon;
		// Sets durability on the stack it was given, so that stack is changed.
		this.weapon.setDurability(durability);
	}
	public void setRecipe(ShapedRecipe recipe){
		this.recipe = recipe;
	}
	/**
	 * Stays null until a recipe entry names this weapon, so callers check for null.
	 */
	public ShapedRecipe getRecipe(){
		return recipe;
	}
	public ItemStack getWeapon(){
		return weapon;
	}
	public double getDamage(){
		return damage;
	}
	public String getPermission(){
		return perm;
	}
	public String getName(){
		return name;
	}
	public EntityType getMob(){
		return mob;
	}
	public double getChance(){
		return chance;
	}
}
