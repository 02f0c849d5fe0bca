/*
 * Stand-in for the game server: it loads the plug-ins in its plugins folder, then reads console
 * lines (join, op, kick, as, a plug-in command, stop) and prints every message that a player or the
 * console receives, as "[<name>] <text>".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    
    final PluginManager pluginManager = new PluginManager();
    final Map<String, World> worlds = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File pluginsFolder;
    private final PrintStream out;
    private final CommandSender console = new CommandSender(){
        public String getName(){
            return "CONSOLE";
        }
        
        public boolean hasPermission(String name){
            return true;
        }
    };
    
    public Server(File pluginsFolder, PrintStream out){
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        for(String name : new String[]{"world", "world_nether", "world_the_end"}){
            worlds.put(name, new World(name));
        }
        // The static server is simply replaced here, so each test can build its own; the real
        // Bukkit refuses to set its server a second time.
        Bukkit.server = this;
    }
    
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"), System.out);
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for(File jar : jars == null ? new File[0] : jars){
            server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while((line = in.readLine()) != null && server.dispatch(line)){
        }
        server.stop();
    }
    
    public static Map<String, Object> describe(ClassLoader loader){
        try(InputStream in = loader.getResourceAsStream("plugin.yml")){
            return new Yaml().load(in);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void load(ClassLoader loader) throws ReflectiveOperationException {
        String main = (String)describe(loader).get("main");
        JavaPlugin plugin = (JavaPlugin)Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        // The plug-in is enabled right after it is constructed, with no onLoad call, which the
        // real server makes first as a separate step.
        plugin.onEnable();
        print("Enabled " + main);
    }
    
    /**
     * This only calls onDisable; the real server also unregisters a disabled plug-in's listeners.
     */
    public void stop(){
        for(JavaPlugin plugin : plugins){
            plugin.onDisable();
        }
    }
    
    public File getPluginsFolder(){
        return pluginsFolder;
    }
    
    public void print(String line){
        out.println(line);
    }
    
    // Runs one console line; false once the server is told to stop.
    public boolean dispatch(String line){
        String[] words = line.trim().split("\\s+");
        try{
            switch(words[0]){
                case "stop":
                    return false;
                case "join":
                    Location location = new Location(find(worlds, "world", words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                    players.put(words[1], new Player(words[1], location, words.length > 6 ? new Entity(EntityType.valueOf(words[6])) : null));
                    break;
                case "op":
                    find(players, "player", words[1]).setOp(true);
                    break;
                case "kick":
                    pluginManager.callEvent(new PlayerKickEvent(find(players, "player", words[1]), line.trim().split("\\s+", 3)[2]));
                    // The player is removed whatever the listeners do; in the real server a
                    // cancelled kick event keeps the player online.
                    players.remove(words[1]);
                    break;
                case "as":
                    run(find(players, "player", words[1]), Arrays.copyOfRange(words, 2, words.length));
                    break;
                default:
                    run(console, words);
            }
        }catch(NoSuchElementException e){
            print(e.getMessage());
        }catch(RuntimeException e){
            e.printStackTrace(out);
        }
        return true;
    }
    
    private void run(CommandSender sender, String[] words){
        for(JavaPlugin plugin : plugins){
            PluginCommand command = plugin.getCommand(words[0]);
            if(command != null){
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        throw new NoSuchElementException("Unknown command: " + words[0]);
    }
    
    private static <T> T find(Map<String, T> map, String kind, String name){
        if(!map.containsKey(name)){
            throw new NoSuchElementException("Unknown " + kind + ": " + name);
        }
        return map.get(name);
    }
    
}
