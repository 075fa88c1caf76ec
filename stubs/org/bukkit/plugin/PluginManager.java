// Stand-in for the Bukkit API's org.bukkit.plugin.PluginManager, which calls the listeners'
// @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager{
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		// Only public methods count here, while Bukkit also registers non-public @EventHandler
		// methods.
		for(Method m : listener.getClass().getMethods()){
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1){
				handlers.add(new Object[]{listener, m});
			}
		}
	}

	/**
	 * Calls each handler whose parameter takes the event; one that throws is printed, and the others still run.
	 */
	public void callEvent(Object event){
		for(Object[] h : handlers){
			final Method m = (Method) h[1];
			if(m.getParameterTypes()[0].isInstance(event)){
				try{
					m.invoke(h[0], event);
				}catch(InvocationTargetException e){
					e.getCause().printStackTrace();
				}catch(IllegalAccessException e){
					e.printStackTrace();
				}
			}
		}
	}
}
