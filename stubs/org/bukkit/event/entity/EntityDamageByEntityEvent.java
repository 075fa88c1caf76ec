// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/**
 * Unlike Bukkit's event, this one cannot be cancelled.
 */
public class EntityDamageByEntityEvent{
	private final LivingEntity damager;
	private double damage;

	public EntityDamageByEntityEvent(LivingEntity damager, double damage){
		this.damager = damager;
		this.damage = damage;
	}

	public LivingEntity getDamager(){
		return damager;
	}

	public double getDamage(){
		return damage;
	}

	public void setDamage(double damage){
		this.damage = damage;
	}
}
