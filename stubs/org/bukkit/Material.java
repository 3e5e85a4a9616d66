// Stand-in for Bukkit's item types: the few that the stand-in server hands out.
package org.bukkit;

public enum Material {
	AIR, DIAMOND_SWORD, STONE
}
