/* Stand-in for the Bukkit server API, which no registry here serves: runs tasks on server ticks. A task runs on the
 * first tick after its delay has passed (the next one for a delay of 0), and a repeating one every period. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int ids;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, Math.max(period, 1));
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, 0); }

	private int schedule(Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, tick + Math.max(delay, 1), period));
		return ++ids;
	}

	/** One tick passes: the tasks that are due run, and those that don't repeat are done. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next != tick)
				continue;
			task.runnable.run();
			if (task.period > 0)
				task.next += task.period;
			else
				tasks.remove(task);
		}
	}
}
