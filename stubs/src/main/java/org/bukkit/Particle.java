/* Stand-in for the Bukkit server API, which no registry here serves: the particles the plug-in shows. */
package org.bukkit;

public enum Particle {
	BARRIER, CLOUD, CRIT, CRIT_MAGIC, DRAGON_BREATH, DRIP_LAVA, DRIP_WATER, ENCHANTMENT_TABLE, END_ROD,
	FIREWORKS_SPARK, FLAME, HEART, NOTE, PORTAL, REDSTONE, SLIME, SNOWBALL, SPELL, SPELL_MOB, SPELL_WITCH,
	VILLAGER_ANGRY, VILLAGER_HAPPY, WATER_WAKE
}
