// Stand-in for the Minecraft server and for org.bukkit.Server: it loads the plug-in named by plugin.yml, serves one
// player who types lines on standard input, and fires the events the plug-in listens to. No world is simulated.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final StringBuilder out = new StringBuilder();
	public final Player player = new Player(out);
	public final JavaPlugin plugin;
	private final Map<String, Map<String, Object>> commands;

	/**
	 * Reads plugin.yml, creates its main class with the data folder plugins/<name>, and enables it.
	 */
	public Server(File pluginsFolder) throws Exception{
		Bukkit.server = this;
		final Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception{
		final Server server = new Server(new File("plugins"));
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			System.out.print(server.run(line));
		}
		server.stop();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	/**
	 * This returns nothing, unlike Bukkit's addRecipe, which tells whether the recipe was added.
	 */
	public void addRecipe(Recipe recipe){
		recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator(){
		return recipes.iterator();
	}

	public void stop(){
		plugin.onDisable();
	}

	/**
	 * Carries out one line the player types and gives back what it printed: the messages sent to the player, then
	 * the line's own result. An exception is printed and the server goes on.
	 */
	public String run(String line){
		out.setLength(0);
		final String[] w = line.trim().split(" +");
		try{
			if(w[0].startsWith("/")){
				command(w[0].substring(1).toLowerCase(), Arrays.copyOfRange(w, 1, w.length));
			}else if(w[0].equals("perm")){
				player.addPermission(w[1]);
			}else if(w[0].equals("hold")){
				player.getInventory().setItemInHand(w.length > 1 ? hold(w) : null);
			}else if(w[0].equals("inv")){
				for(ItemStack i : player.getInventory().getContents()){
					if(i != null){
						out.append(i).append('\n');
					}
				}
			}else if(w[0].equals("hit")){
				final EntityType mob = EntityType.valueOf(w[1]);
				// The event names no mob and starts at a damage of 1, unlike Bukkit's, which
				// carries the entity hit and the game's own damage.
				final EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(player, 1);
				pluginManager.callEvent(e);
				out.append(mob + " took " + e.getDamage() + " damage\n");
			}else if(w[0].equals("kill")){
				final List<ItemStack> drops = new ArrayList<ItemStack>();
				pluginManager.callEvent(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(w[1]), player), drops));
				out.append("drops: " + drops + "\n");
			}else if(w[0].equals("craft")){
				craft(w[1].split(","));
			}else{
				out.append("Unknown line.\n");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return out.toString();
	}

	private void command(String label, String[] args){
		if(!commands.containsKey(label)){
			out.append("Unknown command.\n");
		}else if(!plugin.onCommand(player, new Command(label), label, args)){
			player.sendMessage(String.valueOf(commands.get(label).get("usage")));
		}
	}

	private ItemStack hold(String[] w){
		final ItemStack item = new ItemStack(Material.valueOf(w[1]), 1);
		final ItemMeta meta = item.getItemMeta();
		if(w.length > 2){
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', w[2]));
		}
		if(w.length > 3){
			meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', w[3])));
		}
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Uses the first recipe added whose grid matches, as a crafting table shows one result. A cell is MATERIAL or
	 * MATERIAL:data. The event gets a recipe object of its own with the same result.
	 */
	private void craft(String[] cells){
		final ItemStack[] grid = new ItemStack[9];
		for(int i = 0; i < 9; i++){
			final String[] cell = cells[i].split(":");
			grid[i] = new ItemStack(Material.valueOf(cell[0]), 1, cell.length > 1 ? Short.parseShort(cell[1]) : 0);
		}
		for(Recipe r : recipes){
			if(((ShapedRecipe) r).matches(grid)){
				final CraftItemEvent e = new CraftItemEvent(new ShapedRecipe(r.getResult()), player);
				pluginManager.callEvent(e);
				if(e.isCancelled()){
					out.append("craft cancelled\n");
				}else{
					player.getInventory().addItem(e.getRecipe().getResult());
					out.append("crafted " + e.getRecipe().getResult() + "\n");
				}
				return;
			}
		}
		out.append("no recipe matches\n");
	}
}
