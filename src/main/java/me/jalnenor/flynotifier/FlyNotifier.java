/*
 * Plugin entry point: on enable it first copies the config defaults and saves the config to disk.
 * It then creates the kick listener, which registers itself, and binds the notifyfly, nftp and
 * nflist commands to their executors. Each of these gets this plugin for access to the config and
 * the data folder.
 */
package me.jalnenor.flynotifier;

import me.jalnenor.flynotifier.commands.ListCommand;
import me.jalnenor.flynotifier.commands.NotifyFly;
import me.jalnenor.flynotifier.commands.TeleportCommand;
import me.jalnenor.flynotifier.listeners.KickListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FlyNotifier extends JavaPlugin {
    
    FileConfiguration config = getConfig();
    
    @Override
    public void onEnable(){
        registerConfig();
        new KickListener(this);
        getCommand("notifyfly").setExecutor(new NotifyFly(this));
        getCommand("nftp").setExecutor(new TeleportCommand(this));
        getCommand("nflist").setExecutor(new ListCommand(this));
    }
    
    @Override
    public void onDisable(){
        
    }
    
    public void registerConfig(){
        config.options().copyDefaults(true);
        saveConfig();
    }
    
}
