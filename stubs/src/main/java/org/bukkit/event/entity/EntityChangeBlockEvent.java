/* Stand-in for the Bukkit server API, which no registry here serves: an entity changes a block, as a falling block does when it lands. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityChangeBlockEvent {
	private final Entity entity;
	private boolean cancelled;

	public EntityChangeBlockEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	public EntityType getEntityType() { return entity.getType(); }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
