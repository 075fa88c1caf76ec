// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable{
	private final Material type;
	private final int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount){
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability){
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType(){
		return type;
	}

	public short getDurability(){
		return durability;
	}

	public void setDurability(short durability){
		this.durability = durability;
	}

	/**
	 * A copy of the meta, empty when none was set; AIR has none.
	 */
	public ItemMeta getItemMeta(){
		if(type == Material.AIR){
			return null;
		}
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta == null ? null : meta.clone();
	}

	@Override
	public ItemStack clone(){
		final ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	/**
	 * Equal when type, amount, durability, display name and lore are equal.
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof ItemStack)){
			return false;
		}
		final ItemStack i = (ItemStack)o;
		return type == i.type && amount == i.amount && durability == i.durability && Objects.equals(getItemMeta(), i.getItemMeta());
	}

	@Override
	public int hashCode(){
		return Objects.hash(type, amount, durability, getItemMeta());
	}

	/**
	 * This text differs from Bukkit's ItemStack{...} form: any stack that is not AIR shows a name
	 * and lore, printed as null when unset, and the tests match on this format.
	 */
	@Override
	public String toString(){
		final ItemMeta m = getItemMeta();
		return type + " x " + amount + ", durability " + durability
				+ (m == null ? "" : ", name " + m.getDisplayName() + ", lore " + m.getLore());
	}
}
