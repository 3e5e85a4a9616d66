// Stand-in for Bukkit's scheduler: tick() is one tick; a delayed task runs once when due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<Long> dueTicks = new ArrayList<>();
	private long currentTick;

	/**
	 * Returns no task id, unlike Bukkit.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(task);
		dueTicks.add(currentTick + delay);
	}

	public void tick() {
		currentTick++;
		for (int i = 0; i < tasks.size(); i++) {
			if (dueTicks.get(i) <= currentTick) {
				dueTicks.remove(i);
				tasks.remove(i--).run();
			}
		}
	}
}
