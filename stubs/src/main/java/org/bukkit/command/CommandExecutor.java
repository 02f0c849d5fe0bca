// Stand-in for the game server's API: what runs a plug-in command.
package org.bukkit.command;

public interface CommandExecutor {
    
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
    
}
