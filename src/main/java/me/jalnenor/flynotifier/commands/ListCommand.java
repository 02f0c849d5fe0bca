/*
 * Handles /nflist <amount> by reading every line of kicked.log in the plugin data folder and
 * keeping the newest amount entries. Each kept entry is shown as two chat lines plus a clickable
 * location line. Clicking that line runs /nftp with the logged coordinates and world, so this code
 * depends on the log layout KickListener writes and on the argument order TeleportCommand expects.
 */
package me.jalnenor.flynotifier.commands;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jalnenor.flynotifier.FlyNotifier;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ListCommand implements CommandExecutor {
    
    private static FlyNotifier plugin;
    
    private static final String PERMISSION_NOTIFY = "flynotifier.notify";
    private static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.GOLD + "FlyNotifier" + ChatColor.GRAY + "] ";
    
    public ListCommand(FlyNotifier plugin){
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        
        if(cmd.getName().equalsIgnoreCase("nflist") && sender.hasPermission("flynotifier.list")){
            if(args.length == 1){
                try{
                    int maxInt = Integer.parseInt(args[0]);
                    BufferedReader br = new BufferedReader(new FileReader(new File(plugin.getDataFolder(), "kicked.log")));
                    String line;
                    List<String> lines = new ArrayList<>();
                    
                    int startPos = 0;
                    
                    while ((line = br.readLine()) != null) {
                        lines.add(line);
                    }
                    br.close();
                    
                    // never show more entries than the log holds
                    maxInt = Math.min(Math.max(maxInt, 0), lines.size());
                    
                    // Keeps the tail of the list, which holds the most recent entries because the
                    // log is only appended to. Example: with 10 lines and an amount of 3, startPos
                    // is 7, so entries 7 to 9 are shown, oldest first. An amount of -2 clamps to 0
                    // and shows nothing, and an amount of 50 clamps to 10 and shows all.
                    startPos = lines.size();
                    startPos = startPos - maxInt;
                    lines = lines.subList(startPos, lines.size());
                    
                    for(int li = 0; li < maxInt; li++){
                        String text = lines.get(li);
                        // The indexes assume the line layout from KickListener, with each field a
                        // single token: 0 is the date, 1 the time, 2 the name, 8 'Riding:', 9 the
                        // vehicle, 11 the world, and 13 to 15 the floored x, y and z.
                        String[] textArray = text.split("\\s+");
                        sender.sendMessage(PREFIX + ChatColor.GOLD + textArray[2] + " - " + textArray[8] + " " + textArray[9]);
                        sender.sendMessage(ChatColor.GRAY + textArray[0] + " " + textArray[1]);
                        
                        String clicktext =  ChatColor.GRAY + textArray[11] + " : " + textArray[13] + " " + textArray[14] + " " + textArray[15];
                        
                        TextComponent message = new TextComponent(clicktext);
                        message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Click to teleport")}));
                        // Coordinates come first and the world last, matching /nftp <x> <y> <z>
                        // <world>.
                        message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/nftp " + textArray[13] + " " + textArray[14] + " " + textArray[15] + " " + textArray[11]));
                        
                        sender.spigot().sendMessage(message);
                    }

                }catch(NumberFormatException e){
                    sender.sendMessage("/nflist <amount>");
                }catch(IOException e){
                    sender.sendMessage(PREFIX + "Could not read kicked.log");
                    e.printStackTrace();
                }
            }else{
                sender.sendMessage("/nflist <amount>");
            }
        }
        
        return true;
    }
    
}
