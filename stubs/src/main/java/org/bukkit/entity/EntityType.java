// Stand-in for the game server's API: the kinds of entity a player can ride.
package org.bukkit.entity;

public enum EntityType {
    BOAT, MINECART, HORSE, DONKEY, MULE, PIG, STRIDER, CAMEL, LLAMA
}
