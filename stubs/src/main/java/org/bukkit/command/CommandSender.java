// Stand-in for the game server's API: a player or the console; the stand-in server prints what it is sent.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public interface CommandSender {
    
    String getName();
    
    boolean hasPermission(String name);
    
    default void sendMessage(String message){
        Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(message));
    }
    
    default Spigot spigot(){
        return new Spigot(this);
    }
    
    class Spigot {
        
        private final CommandSender sender;
        
        Spigot(CommandSender sender){
            this.sender = sender;
        }
        
        public void sendMessage(BaseComponent component){
            ClickEvent click = component.getClickEvent();
            sender.sendMessage(component.toPlainText() + (click == null ? "" : " " + click.getValue()));
        }
        
    }
    
}
