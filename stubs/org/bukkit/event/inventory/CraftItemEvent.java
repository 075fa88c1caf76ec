// Stand-in for the Bukkit API's org.bukkit.event.inventory.CraftItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

/**
 * Unlike Bukkit's event, this one holds no crafting inventory or click details.
 */
public class CraftItemEvent{
	private final Recipe recipe;
	private final Player whoClicked;
	private boolean cancelled;

	public CraftItemEvent(Recipe recipe, Player whoClicked){
		this.recipe = recipe;
		this.whoClicked = whoClicked;
	}

	public Recipe getRecipe(){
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
