// Stand-in for the Bukkit API's org.bukkit.entity.LivingEntity, a mob of one type.
package org.bukkit.entity;

public class LivingEntity{
	private final EntityType type;
	private final Player killer;

	public LivingEntity(EntityType type, Player killer){
		this.type = type;
		this.killer = killer;
	}

	public EntityType getType(){
		return type;
	}

	public Player getKiller(){
		return killer;
	}
}
