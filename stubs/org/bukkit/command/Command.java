// Stand-in for Bukkit's command: one declared in plugin.yml, with its usage line.
package org.bukkit.command;

public class Command {
	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
