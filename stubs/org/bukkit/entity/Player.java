// Stand-in for the Bukkit API's org.bukkit.entity.Player, the one player of the stand-in server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender{
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final StringBuilder out;

	// Messages sent to the player are written to out, one a line.
	public Player(StringBuilder out){
		super(EntityType.PLAYER, null);
		this.out = out;
	}

	public void addPermission(String node){
		permissions.add(node.toLowerCase());
	}

	/**
	 * Permission nodes ignore case, as on a real server.
	 */
	public boolean hasPermission(String node){
		return permissions.contains(node.toLowerCase());
	}

	@Override
	public void sendMessage(String message){
		out.append(message).append('\n');
	}

	public PlayerInventory getInventory(){
		return inventory;
	}

	public ItemStack getItemInHand(){
		return inventory.getItemInHand();
	}
}
