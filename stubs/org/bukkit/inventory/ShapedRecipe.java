// Stand-in for the Bukkit API's org.bukkit.inventory.ShapedRecipe, a 3x3 recipe.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe{
	private final ItemStack result;
	private String[] shape = {};
	private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result){
		this.result = result;
	}

	public ItemStack getResult(){
		return result;
	}

	/**
	 * One to three rows of one to three cells; a character with no ingredient stands for a blank cell.
	 */
	public void shape(String... rows){
		for(String row : rows){
			// Rows of unequal length pass here, but Bukkit rejects them.
			if(rows.length > 3 || row.isEmpty() || row.length() > 3){
				throw new IllegalArgumentException("A recipe has one to three rows of one to three cells");
			}
		}
		shape = rows;
	}

	public void setIngredient(char key, Material ingredient, int raw){
		ingredients.put(key, new ItemStack(ingredient, 1, (short) raw));
	}

	/**
	 * Whether the nine cells, row by row, AIR for a blank one, are this recipe's grid.
	 */
	public boolean matches(ItemStack[] grid){
		for(int i = 0; i < 9; i++){
			final String row = i / 3 < shape.length ? shape[i / 3] : "";
			final ItemStack m = i % 3 < row.length() ? ingredients.get(row.charAt(i % 3)) : null;
			if(!grid[i].equals(m == null ? new ItemStack(Material.AIR, 1) : m)){
				return false;
			}
		}
		return true;
	}
}
