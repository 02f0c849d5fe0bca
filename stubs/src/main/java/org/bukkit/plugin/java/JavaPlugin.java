// Stand-in for the game server's API: a plug-in, which knows its name and commands from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    
    private final File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    
    public JavaPlugin(){
        Map<String, Object> description = Server.describe(getClass().getClassLoader());
        dataFolder = new File(Bukkit.getServer().getPluginsFolder(), (String)description.get("name"));
        Map<String, Object> declared = (Map<String, Object>)description.get("commands");
        if(declared != null){
            for(String name : declared.keySet()){
                commands.put(name, new PluginCommand(name));
            }
        }
    }
    
    public void onEnable(){
    }
    
    public void onDisable(){
    }
    
    public File getDataFolder(){
        return dataFolder;
    }
    
    public PluginCommand getCommand(String name){
        return commands.get(name);
    }
    
    public FileConfiguration getConfig(){
        if(config == null){
            // Only the file in the data folder is read; the real method also takes defaults from a
            // config.yml packed inside the plug-in.
            config = new FileConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
    
    public void saveConfig(){
        getConfig().save(new File(dataFolder, "config.yml"));
    }
    
}
