// Stand-in for the game server's API: a plug-in's config.yml, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    
    private final Map<String, Object> values = new LinkedHashMap<>();
    
    public FileConfiguration(File file){
        if(file.exists()){
            try(Reader reader = new FileReader(file)){
                Map<String, Object> loaded = new Yaml().load(reader);
                if(loaded != null){
                    values.putAll(loaded);
                }
            }catch(IOException e){
                throw new UncheckedIOException(e);
            }
        }
    }
    
    public boolean getBoolean(String path){
        return Boolean.TRUE.equals(values.get(path));
    }
    
    /**
     * The whole path is stored as one flat key, whereas the real class splits a dotted path into
     * nested sections.
     */
    public void set(String path, Object value){
        values.put(path, value);
    }
    
    // No defaults are ever added, so there is nothing to copy.
    public FileConfiguration options(){
        return this;
    }
    
    public FileConfiguration copyDefaults(boolean value){
        return this;
    }
    
    public void save(File file){
        file.getParentFile().mkdirs();
        try(Writer writer = new FileWriter(file)){
            new Yaml().dump(values, writer);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
}
