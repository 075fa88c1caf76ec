// Stand-in for the Bukkit API's org.bukkit.command.CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor{
	// Returning false makes the server send the command's usage.
	boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args);
}
