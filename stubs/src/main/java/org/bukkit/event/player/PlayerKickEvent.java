// Stand-in for the game server's API: fired when a player is kicked, with the kick's reason.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent {
    
    private final Player player;
    private final String reason;
    
    public PlayerKickEvent(Player player, String reason){
        this.player = player;
        this.reason = reason;
    }
    
    public Player getPlayer(){
        return player;
    }
    
    public String getReason(){
        return reason;
    }
    
}
