// Stand-in for the game server's API: an entity of some type, such as a player's vehicle.
package org.bukkit.entity;

public class Entity {
    
    private final EntityType type;
    
    public Entity(EntityType type){
        this.type = type;
    }
    
    public EntityType getType(){
        return type;
    }
    
}
