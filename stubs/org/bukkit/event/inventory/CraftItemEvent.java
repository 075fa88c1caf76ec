// Stand-in for the Bukkit API's org.bukkit.event.inventory.CraftItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;

public class CraftItemEvent{
	private final ShapedRecipe recipe;
	private final Player whoClicked;
	private boolean cancelled;

	public CraftItemEvent(ShapedRecipe recipe, Player whoClicked){
		this.recipe = recipe;
		this.whoClicked = whoClicked;
	}

	public ShapedRecipe getRecipe(){
		return recipe;
	}

	public Player getWhoClicked(){
		return whoClicked;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
