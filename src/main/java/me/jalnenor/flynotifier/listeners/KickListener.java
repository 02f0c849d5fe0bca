/*
 * Watches player kicks, and when the reason equals KICK_MESSAGE it alerts every online player who
 * has the notify permission and has switched alerts on with /notifyfly. It then appends a
 * timestamped line to kicked.log. The constructor registers the listener with the plugin manager,
 * so creating an instance is enough to activate it. TeleportCommand and ListCommand read back the
 * alert's click action and the log layout.
 */
package me.jalnenor.flynotifier.listeners;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jalnenor.flynotifier.FlyNotifier;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;

public class KickListener implements Listener {
    
    private static FlyNotifier plugin;
    
    private static final String PERMISSION_NOTIFY = "flynotifier.notify";
    private static final String KICK_MESSAGE = "Flying is not enabled on this server";
    private static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.GOLD + "FlyNotifier" + ChatColor.GRAY + "] ";
    private static final String MESSAGE = " has been kicked for flying!";
    
    public KickListener(FlyNotifier plugin){
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onPlayerKick(PlayerKickEvent event){
        
        Player player = event.getPlayer();
        String playerName = player.getName();
        Location location = player.getLocation();
        FileConfiguration config = plugin.getConfig();
        
        // This is an exact, case-sensitive comparison, and kicks with any other reason are ignored
        // entirely.
        if(event.getReason().equals(KICK_MESSAGE)){

            String riding = "Nothing";
            // The entity type name of the vehicle is recorded, or 'Nothing' when the player is not
            // riding anything.
            if(event.getPlayer().getVehicle() != null){
                riding = player.getVehicle().getType().toString();
            }
            
            for(Player online : Bukkit.getOnlinePlayers()){
                if(config.getBoolean(online.getUniqueId().toString()) == true && online.hasPermission(PERMISSION_NOTIFY)){
                    TextComponent message = new TextComponent(PREFIX + playerName + ChatColor.RED + MESSAGE + " Riding: " + riding);
                    message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Click to teleport")}));
                    // Uses the unrounded location, so the alert teleports to the exact kick point,
                    // unlike the floored log entry.
                    message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/nftp " + location.getX() + " " + location.getY() + " " + location.getZ() + " " + location.getWorld().getName()));
                    online.spigot().sendMessage(message);
                }
            }
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();
            String datetime = formatter.format(date);
            // Each field stays a single whitespace-separated token for ListCommand. Coordinates
            // are floored, so an x of -12.7 is logged as -13 and 4.9 as 4.
            logToFile(datetime + " " + playerName + MESSAGE + " Riding: " + riding + " ( " + location.getWorld().getName() + " : " + (int)Math.floor(location.getX()) + " " + (int)Math.floor(location.getY()) + " " + (int)Math.floor(location.getZ()) + " )");
        }
        
    }
    
    public void logToFile(String message){
        try{
            File dataFolder = plugin.getDataFolder();
            // Creates the data folder first, because the log file cannot be created inside a
            // folder that does not exist.
            if(!dataFolder.exists()){
                dataFolder.mkdir();
            }

            File saveTo = new File(plugin.getDataFolder(), "kicked.log");
            if (!saveTo.exists()){
                saveTo.createNewFile();
            } 

            // Append mode keeps earlier entries, and println puts each message on its own line.
            FileWriter fw = new FileWriter(saveTo, true);

            PrintWriter pw = new PrintWriter(fw);

            pw.println(message);

            pw.flush();
            pw.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    
}
