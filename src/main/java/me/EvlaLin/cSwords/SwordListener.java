/*
 * Applies weapon effects through Bukkit events. Deaths caused by a player are passed to MobDrops.
 * A player's melee hit is set to a weapon's fixed damage. Crafting a weapon's recipe is cancelled
 * without the node CustomSwords.sword.<Permission>. Each handler reads main.cweapon anew, so it
 * sees the list after a reload.
 */
package me.EvlaLin.cSwords;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class SwordListener implements Listener{
	public Main main;
	public MobDrops mobDrops;
	public FileConfiguration config;
	public SwordListener(Main main){
		this.main = main; 
		config = main.config;
		mobDrops = main.mDrop;
	}


	@EventHandler
	public void dropEvent(EntityDeathEvent e){
		final Player p = e.getEntity().getKiller();
		// Deaths with no killing player never roll for weapon drops.
		if(p == null){
			return;
		}
		mobDrops.checkMob(e.getEntityType(), e);
	}




	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		if(e.getDamager() instanceof Player){
			final Player p = (Player)e.getDamager();
			final ItemStack weapon = p.getItemInHand();
			for(Weapon csword : main.cweapon){
				// The held item must have the configured type, name and lore, however worn it
				// is. If several weapons match, the last one wins.
				if(weapon.getType() == csword.getWeapon().getType() && csword.getWeapon().getItemMeta().equals(weapon.getItemMeta())){
					// Replaces the damage rather than adding to it. With BaseDamage 5, each hit
					// deals 5.
					e.setDamage(csword.getDamage());
				}
			}
		}
	}
	@EventHandler
	public void onCraftWeapon(CraftItemEvent e){
		for(Weapon csword : main.cweapon){
			if(csword.getRecipe() != null){
				if(e.getRecipe().getResult().equals(csword.getRecipe().getResult())){
					// With Permission 1, as saveItem writes, the node checked is
					// CustomSwords.sword.1.
					if(!e.getWhoClicked().hasPermission("CustomSwords.sword." + csword.getPermission())){
						e.setCancelled(true);
						e.getWhoClicked().sendMessage("You do not have permission to craft this Item!");
					}
				}
			}
		}
	}
}
