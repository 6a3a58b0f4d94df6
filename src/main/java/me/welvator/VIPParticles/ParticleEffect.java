package me.welvator.VIPParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Name: ParticleEffect
 * Info: The particle effects the menus equip, each tied to the Bukkit particle it shows.
 */
public enum ParticleEffect {
	SNOWBALL(Particle.SNOWBALL),
	CLOUD(Particle.CLOUD),
	BARRIER(Particle.BARRIER),
	HEART(Particle.HEART),
	CRIT(Particle.CRIT),
	PORTAL(Particle.PORTAL),
	DRIP_LAVA(Particle.DRIP_LAVA),
	DRIP_WATER(Particle.DRIP_WATER),
	ENCHANTMENT_TABLE(Particle.ENCHANTMENT_TABLE),
	FIREWORKS_SPARK(Particle.FIREWORKS_SPARK),
	FLAME(Particle.FLAME),
	NOTE(Particle.NOTE),
	CRIT_MAGIC(Particle.CRIT_MAGIC),
	REDSTONE(Particle.REDSTONE),
	SPELL_MOB(Particle.SPELL_MOB),
	SPELL(Particle.SPELL),
	SPELL_WITCH(Particle.SPELL_WITCH),
	SLIME(Particle.SLIME),
	VILLAGER_ANGRY(Particle.VILLAGER_ANGRY),
	VILLAGER_HAPPY(Particle.VILLAGER_HAPPY),
	WATER_WAKE(Particle.WATER_WAKE),
	DRAGONBREATH(Particle.DRAGON_BREATH),
	ENDROD(Particle.END_ROD);

	private final Particle particle;

	ParticleEffect(Particle particle) {
		this.particle = particle;
	}

	/*Sends amount particles at center, spread by the offsets, to every player in its world within range blocks.*/
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld().equals(center.getWorld()) && p.getLocation().distance(center) <= range) {
				p.spawnParticle(particle, center, amount, offsetX, offsetY, offsetZ, speed);
			}
		}
	}
}
