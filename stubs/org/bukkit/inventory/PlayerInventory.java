// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory; the hand is the first slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory{
	private final ItemStack[] contents = new ItemStack[36];

	/**
	 * An empty hand reads as an AIR stack.
	 */
	public ItemStack getItemInHand(){
		return contents[0] == null ? new ItemStack(Material.AIR, 0) : contents[0];
	}

	public void setItemInHand(ItemStack item){
		contents[0] = item;
	}

	/**
	 * Puts a copy of the stack in the first empty slot; a full inventory takes nothing.
	 */
	public void addItem(ItemStack item){
		// Bukkit returns leftovers; this returns nothing.
		for(int i = 0; i < contents.length; i++){
			if(contents[i] == null || contents[i].getType() == Material.AIR){
				contents[i] = item.clone();
				return;
			}
		}
	}

	public ItemStack[] getContents(){
		return contents;
	}
}
