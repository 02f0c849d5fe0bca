// Stand-in for the game server's API: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    
    static Server server;
    
    public static Server getServer(){
        return server;
    }
    
    public static PluginManager getPluginManager(){
        return server.pluginManager;
    }
    
    public static Collection<Player> getOnlinePlayers(){
        return server.players.values();
    }
    
    public static World getWorld(String name){
        return server.worlds.get(name);
    }
    
}
