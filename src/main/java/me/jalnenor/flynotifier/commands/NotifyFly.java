/*
 * Handles /notifyfly by toggling a per-player boolean in the plugin config, keyed by the player's
 * UUID string, and then saving the config. KickListener reads the same key to decide who receives
 * kick alerts.
 */
package me.jalnenor.flynotifier.commands;

import java.util.UUID;

import me.jalnenor.flynotifier.FlyNotifier;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class NotifyFly implements CommandExecutor {
    
    private static FlyNotifier plugin;
    
    private static final String PERMISSION_NOTIFY = "flynotifier.notify";
    private static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.GOLD + "FlyNotifier" + ChatColor.GRAY + "] ";
    
    public NotifyFly(FlyNotifier plugin){
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        
        if(cmd.getName().equalsIgnoreCase("notifyfly") && sender instanceof Player){
            
            Player player = (Player)sender;
            FileConfiguration config = plugin.getConfig();
            UUID uuid = player.getUniqueId();
            
            // A missing key reads as false, so a player's first use turns notifications on.
            if(!config.getBoolean(uuid.toString())){
                config.set(uuid.toString(), true);
                player.sendMessage(PREFIX + ChatColor.GREEN + "FlyNotifier enabled");
            }else if(config.getBoolean(uuid.toString()) == true){
                config.set(uuid.toString(), false);
                player.sendMessage(PREFIX + ChatColor.RED + "FlyNotifier disabled");
            }else{
                return false;
            }
            
            config.options().copyDefaults(true);
            // Writes the toggle to disk right away; without this save the change would exist only
            // in memory until some other save happens.
            plugin.saveConfig();
        }
        
        return true;
    }
    
}
