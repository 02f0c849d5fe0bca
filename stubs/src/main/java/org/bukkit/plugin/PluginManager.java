// Stand-in for the game server's API: holds the registered listeners and fires events to them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    
    private final List<Listener> listeners = new ArrayList<>();
    
    public void registerEvents(Listener listener, JavaPlugin plugin){
        listeners.add(listener);
    }
    
    // Calls every @EventHandler method that takes this kind of event; a failing handler is printed.
    public void callEvent(Object event){
        for(Listener listener : listeners){
            for(Method method : listener.getClass().getMethods()){
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)){
                    try{
                        method.invoke(listener, event);
                    }catch(InvocationTargetException e){
                        e.getCause().printStackTrace();
                    }catch(IllegalAccessException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
}
