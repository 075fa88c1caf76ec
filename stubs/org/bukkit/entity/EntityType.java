// Stand-in for the Bukkit API's org.bukkit.entity.EntityType, with the mobs the shipped files and tests use.
package org.bukkit.entity;

public enum EntityType{
	PLAYER, SKELETON, ZOMBIE
}
