// Stand-in for the game server's API: the chat colours the plug-in uses, printed as section-sign codes.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c');
    
    private final char code;
    
    ChatColor(char code){
        this.code = code;
    }
    
    @Override
    public String toString(){
        return "\u00A7" + code;
    }
    
    public static String stripColor(String text){
        return text.replaceAll("\u00A7.", "");
    }
    
}
