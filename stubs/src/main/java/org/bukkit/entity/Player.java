// Stand-in for the game server's API: an online player, who holds every permission when op and none otherwise.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    
    private final String name;
    private final Entity vehicle;
    private Location location;
    private boolean op;
    
    public Player(String name, Location location, Entity vehicle){
        this.name = name;
        this.location = location;
        this.vehicle = vehicle;
    }
    
    @Override
    public String getName(){
        return name;
    }
    
    // The offline-mode id: the same name always gives the same UUID.
    public UUID getUniqueId(){
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    
    public Location getLocation(){
        return location;
    }
    
    public Entity getVehicle(){
        return vehicle;
    }
    
    public boolean teleport(Location location){
        this.location = location;
        Bukkit.getServer().print(name + " teleported to " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
        return true;
    }
    
    public void setOp(boolean op){
        this.op = op;
    }
    
    @Override
    public boolean hasPermission(String permission){
        return op;
    }
    
}
