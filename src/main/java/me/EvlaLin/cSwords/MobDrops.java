package me.EvlaLin.cSwords;

import java.util.Random;

import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Adds configured weapons to the drops of mobs killed by players.
 */
public class MobDrops {

	Main main;
	public Random r = new Random();

	public MobDrops(Main main){
		this.main = main;
	}

	public void checkMob(EntityType type, EntityDeathEvent e){
		for(Weapon w : main.cweapon){//Configured weapons from main
			if(w.getMob() != null){
				// A mob type can be tied to more than one weapon, and each one is rolled
				// separately.
				if(type.equals(w.getMob())){
					if(!checkMobInv(e, w)){//If the mob (tied to the weapon) does NOT have the weapon; add it
						addItem(w, e);//adds to the mob's drops, not the player
					}
				}
			}
		}
	}

	public void addItem(Weapon w, EntityDeathEvent e){
		final double roll = r.nextDouble();
		// Chance is a percentage. For example, 25 becomes 0.25, so about one kill in four drops
		// the item.
		final double chance = (w.getChance() * .01);
		if(roll < chance){
			e.getDrops().add(w.getWeapon());
		}
	}

	public boolean checkMobInv(EntityDeathEvent e, Weapon w){
		for(ItemStack i : e.getDrops()){
			// Skips the roll if the weapon, worn or not, is already in the drops, so the same
			// weapon is never added twice.
			if(i.getType() == w.getWeapon().getType() && w.getWeapon().getItemMeta().equals(i.getItemMeta())){
				return true;//Mob already has the item, so exit
			}
		}
		return false;
	}
}
