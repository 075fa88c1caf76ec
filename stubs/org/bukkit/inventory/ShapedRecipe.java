// Stand-in for the Bukkit API's org.bukkit.inventory.ShapedRecipe, a 3x3 recipe.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe{
	private final ItemStack result;
	private String[] shape = {};
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(ItemStack result){
		this.result = result;
	}

	public ItemStack getResult(){
		return result;
	}

	/**
	 * One string a row; a character with no ingredient stands for a blank cell.
	 */
	public void shape(String... rows){
		shape = rows;
	}

	public void setIngredient(char key, Material ingredient){
		ingredients.put(key, ingredient);
	}

	/**
	 * Whether the nine cells, row by row, AIR for a blank one, are this recipe's grid.
	 */
	public boolean matches(Material[] grid){
		for(int i = 0; i < 9; i++){
			final String row = i / 3 < shape.length ? shape[i / 3] : "";
			final Material m = i % 3 < row.length() ? ingredients.get(row.charAt(i % 3)) : null;
			if(grid[i] != (m == null ? Material.AIR : m)){
				return false;
			}
		}
		return true;
	}
}
