/*
 * Handles /nftp <x> <y> <z> <world>, the command behind the clickable lines from KickListener and
 * ListCommand. It teleports the sender to that point when the world name resolves.
 */
package me.jalnenor.flynotifier.commands;

import me.jalnenor.flynotifier.FlyNotifier;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor {
    
    private static FlyNotifier plugin;
    
    private static final String PERMISSION_NOTIFY = "flynotifier.notify";
    private static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.GOLD + "FlyNotifier" + ChatColor.GRAY + "] ";
    
    public TeleportCommand(FlyNotifier plugin){
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        
        if(cmd.getName().equalsIgnoreCase("nftp") && sender.hasPermission("flynotifier.tp")){
            // Exactly four arguments from a player are required; anything else only prints the usage
            // line.
            if(args.length == 4 && sender instanceof Player){
                Player player = (Player)sender;
                // The world is looked up by name, and an unknown name gives null, which sends the
                // invalid-world message instead of teleporting.
                World world = Bukkit.getWorld(args[3]);
                if(world != null){
                    // Coordinates are parsed as doubles, so both the exact values from live alerts
                    // and the floored whole numbers from the log are accepted; for example, '-13'
                    // becomes -13.0.
                    try{
                        Location location = new Location(world, Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
                        player.teleport(location);
                        sender.sendMessage(PREFIX + "Teleporting...");
                    }catch(NumberFormatException e){
                        sender.sendMessage(PREFIX + "/nftp <x> <y> <z> <world>");
                    }
                }else{
                    sender.sendMessage(PREFIX + "Invalid world");
                }
            }else{
                sender.sendMessage(PREFIX + "/nftp <x> <y> <z> <world>");
            }
        }
        
        return true;
    }
    
}
