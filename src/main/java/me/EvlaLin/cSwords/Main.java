/*
 * Loads weapon definitions from the plugin config and crafting recipes from recipeConfig.yml. It
 * turns each definition into a Weapon in the shared cweapon list and registers a shaped recipe for
 * each one. onEnable copies the bundled recipe file on first start, loads both YAML files, builds
 * the helpers, registers the listener and then calls loadConfig. The /cswords command saves, hands
 * out, renames and relores weapons. Each edit is a config.set followed by reload, which removes
 * the old recipes and rebuilds the list. The other classes read config and cweapon through this
 * instance.
 */
package me.EvlaLin.cSwords;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor{

	/**
	 * config is the plugin's main config and holds the weapon definitions; recipeConfig holds one
	 * recipe string per weapon key.
	 */
	public FileConfiguration config, recipeConfig;
	
	public File recipeFile;
	public SwordListener swordLis;
	public MobDrops mDrop;
	public Utils util;
	public Logger log;
	public SwordManager sm;
	/**
	 * Rebuilt from config by loadConfig. reload replaces it with a new list, so holders must read
	 * main.cweapon again rather than keep a reference to the list.
	 */
	public ArrayList<Weapon> cweapon = new ArrayList<Weapon>();

	@Override
	public void onEnable(){
		// Writes the bundled config.yml only if the data folder has none yet.
		saveDefaultConfig();
		log = getLogger();
		config = this.getConfig();
		recipeFile = new File(getDataFolder(),"recipeConfig.yml");
		try {
			firstRun();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The recipe file must exist before this load, which is why firstRun runs first.
		recipeConfig = new YamlConfiguration();
		loadYamls();

		config = this.getConfig();


		util = new Utils(this);
		// mDrop must be set before the listener is built, because the SwordListener constructor
		// captures main.mDrop and main.config.
		mDrop = new MobDrops(this);
		sm = new SwordManager(this);

		Bukkit.getPluginManager().registerEvents(swordLis = new SwordListener(this), this);
		// Runs after util is created, since loadConfig colorizes names and lore through it.
		loadConfig();

		log.info("CustomSwords Enabled!");
	}

	@Override
	public void onDisable(){
		// Only recipeConfig is written on shutdown; the main config is saved in reload.
		saveYamls();
		log.info("CustomSwords Disabled!");
	}


	/**
	 * Copies the bundled file only when none exists, so edits to an existing file are kept.
	 */
	private void firstRun() throws Exception {
		if(!recipeFile.exists()){
			recipeFile.getParentFile().mkdirs();
			copy(getResource("recipeConfig.yml"), recipeFile);
		}
	}

	/**
	 * A fresh list replaces cweapon, so entries from before the reload are dropped. Listeners read
	 * main.cweapon on each event, so they see the new list. Config is saved before it is re-read,
	 * so changes made through config.set survive the reload. The old weapons' recipes are removed
	 * from the server, and recipeConfig.yml is re-read before loadConfig adds the recipes again.
	 */
	public void reload(){
		final Iterator<Recipe> recipes = getServer().recipeIterator();
		// A server recipe is removed when its result equals any current weapon's recipe result, so
		// a recipe from elsewhere with an equal result is removed too.
		while(recipes.hasNext()){
			final ItemStack result = recipes.next().getResult();
			for(Weapon w : cweapon){
				if(w.getRecipe() != null && result.equals(w.getRecipe().getResult())){
					recipes.remove();
					// Leaving the loop avoids a second remove on the same element, which the
					// iterator would reject with IllegalStateException.
					break;
				}
			}
		}
		cweapon = new ArrayList<Weapon>();
		saveConfig();
		loadYamls();
		loadConfig();
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; a failure is only printed, so a partly
	 * written file can be left behind.
	 */
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while((len=in.read(buf))>0){
				out.write(buf,0,len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveYamls() {
		try {
			recipeConfig.save(recipeFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadYamls() {
		try {
			recipeConfig.load(recipeFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args){
		if(sender instanceof Player){
			Player p = ((Player)sender);
			if(cmd.getName().equalsIgnoreCase("cswords") && p.hasPermission("CustomSwords.cmd")){
				if(args.length <= 0){
					return false;
				}else if(args[0].equalsIgnoreCase("save")){
					if(args.length > 1){
						if(p.getInventory().getItemInHand().getType() != Material.AIR){
							sm.saveItem(p.getInventory().getItemInHand(), args[1]);
							p.sendMessage(ChatColor.GREEN + "[CustomSwords] " +"You saved the item! do /cswords "
									+ "get " + args[1]);
						}else{
							p.sendMessage(ChatColor.RED + "[CustomSwords] You must be holding something!");
						}
					}else{
						p.sendMessage(ChatColor.RED + "[CustomSwords] Invalid Paramaters!");
					}
				}else if(args[0].equalsIgnoreCase("get")){
					if(args.length > 1){
						// Looks up by config key, ignoring case and color codes, not by display
						// name.
						Weapon w = sm.getItem(args[1]);
						if(w != null){
							p.getInventory().addItem(w.getWeapon());
						}else{
							p.sendMessage(ChatColor.RED + "[CustomSwords] That Item does not exist!");
						}						
					}else{
						p.sendMessage(ChatColor.RED + "[CustomSwords] Invalid Paramaters!");
					}
				}else if(args[0].equalsIgnoreCase("rename")){
					if(args.length > 1){
						if(p.getInventory().getItemInHand() != null){
							// The held item must have the stored weapon's type, name and lore;
							// durability and stack amount are not compared.
							Weapon w = sm.getItem(p.getInventory().getItemInHand());
							if(w != null){
								// Only the display name changes, not the key, so /cswords get
								// still takes the old key. After reload the item has a new name,
								// so copies handed out earlier no longer match getItem or onHit.
								config.set("CustomSwords.Weapon." + w.getName() + ".Name", args[1]);
								reload();
								p.sendMessage(ChatColor.GREEN + "[CustomSwords] " +"You have changed the name! "
										+ "Do /cswords get " + w.getName());
							}else{
								p.sendMessage(ChatColor.RED + "[CustomSwords] That Item does not exist within the"
										+ " database! Do /cswords save to add it!");
							}
						}else{
							p.sendMessage(ChatColor.RED + "[CustomSwords] You must have a valid Item!");
						}
					}else{
						p.sendMessage(ChatColor.RED + "[CustomSwords] Invalid Paramaters!");
					}
				}else if(args[0].equalsIgnoreCase("relore")){
					if(args.length > 1){
						if(p.getInventory().getItemInHand() != null){
							Weapon w = sm.getItem(p.getInventory().getItemInHand());
							if(w != null){
								// args[1] is a single word. Commas in it become separate lore
								// lines when loadConfig splits on them.
								config.set("CustomSwords.Weapon." + w.getName() + ".Lore", args[1]);
								reload();
								p.sendMessage(ChatColor.GREEN + "[CustomSwords] " +"You have changed the lore! "
										+ "Do /cswords get " + w.getName());
							}else{
								p.sendMessage(ChatColor.RED + "[CustomSwords] That Item does not exist within the"
										+ " database! Do /cswords save to add it!");
							}
						}else{
							p.sendMessage(ChatColor.RED + "[CustomSwords] You must have a valid Item!");
						}
					}else{
						p.sendMessage(ChatColor.RED + "[CustomSwords] Invalid Paramaters!");
					}
				}else{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Each key under CustomSwords.Weapon becomes one Weapon. An unknown Material name makes
	 * valueOf throw, which stops the loading of every later key. A missing or unknown Mob is
	 * caught and leaves the mob null. Chance is a percentage used by MobDrops.
	 */
	public void loadConfig(){
		final String path = "CustomSwords.Weapon.";
		for(String key : config.getConfigurationSection(path).getKeys(false)){

			final String displayname = config.getString(path + key + ".Name");
			final String perm = config.getString(path + key + ".Permission");
			final Material material = Material.valueOf(config.getString(path + key + ".Material"));
			final double damage = config.getDouble(path + key + ".BaseDamage");
			final short durability = (short) config.getInt(path + key + ".Durability");
			EntityType eType;
			try{
				eType = EntityType.valueOf(config.getString(path + key + ".Mob").toUpperCase());
			}catch(Exception e){
				eType = null;
			}
			final double chance = config.getDouble(path + key + ".Chance");
			final String prelore = util.colorize(config.getString(path + key + ".Lore"));
			// Split after colorizing. Example: "&cHot,Sharp" gives the two lines "§cHot" and
			// "Sharp".
			final String[] lore = prelore.split(",");

			final ItemStack item = new ItemStack(material, 1);
			final ItemMeta meta = item.getItemMeta();
			meta.setLore(Arrays.asList(lore));
			meta.setDisplayName(util.colorize(displayname));
			item.setItemMeta(meta);

			Weapon w = new Weapon(key, perm, damage, durability, item, chance, eType);
			cweapon.add(w);
		}
		final String path2 = "CustomSwords.Recipes.";
		// A recipe key is matched to a weapon key ignoring case. Keys with no weapon are skipped.
		for(String key : recipeConfig.getConfigurationSection(path2).getKeys(false)){
			for(Weapon w : (ArrayList<Weapon>) cweapon.clone()){
				if(key.equalsIgnoreCase(w.getName())){
					setupRecipe(recipeConfig.getString(path2 + key), w);
				}
			}
		}
	}

	/**
	 * configString lists up to nine cells separated by commas, each either MATERIAL or
	 * MATERIAL:data. Each distinct stack gets the first unused symbol, and AIR gets a space. Cells
	 * fill three rows of three in order. Example: "AIR,DIAMOND,AIR,AIR,DIAMOND,AIR,AIR,STICK,AIR"
	 * maps DIAMOND to '!' and STICK to '@', which gives the rows " ! ", " ! " and " @ ".
	 */
	private void setupRecipe(String configString, Weapon w) {
		//Building recipe
		final ItemStack iStack = w.getWeapon();
		final String[] materials = configString.split(",");
		String row1 = "";
		String row2 = "";
		String row3 = "";
		final ShapedRecipe recipe = new ShapedRecipe(iStack);

		//Configure symbols
		final HashMap<ItemStack, Character> symMap = new HashMap<ItemStack, Character>();//Maps ItemStacks to symbols
		final char[] symbols = {'!','@','#','$','%','^','&','*','('};
		for(String s:materials){
			short dmg = 0;
			Material material;
			if(s.contains(":")){
				// A data value that is not a number makes parseShort throw.
				dmg = Short.parseShort(s.split(":")[1]);
				material = Material.getMaterial(s.split(":")[0]);
			}else{
				material = Material.getMaterial(s);
			}
			// Stacks of equal type and data are equal HashMap keys, so repeated materials reuse
			// one symbol.
			final ItemStack item = new ItemStack(material, 1, dmg);

			//Choose symbol
			char symToUse = '!';
			if(!symMap.containsKey(item)){
				chars:
					for(char c : symbols){
						if(symMap.values().contains(c)){
							continue chars;
						}else if(item.getType() == Material.AIR){
							symToUse = ' ';
						}else{
							symToUse = c;
						}
						break chars;
					}
				symMap.put(item, symToUse);
			}else{
				symToUse = symMap.get(item);
			}
			//Choose Row
			if(row1.length() < 3){
				row1 += symToUse;
			}else if(row2.length() < 3){
				row2 += symToUse;
			}else if(row3.length() < 3){
				row3 += symToUse;
			}
		}

		for(ItemStack i : symMap.keySet()){
			if(i.getType() == Material.AIR){
				row1.replaceAll(String.valueOf(symMap.get(i)), " ");
				row2.replaceAll(String.valueOf(symMap.get(i)), " ");
				row3.replaceAll(String.valueOf(symMap.get(i)), " ");
			}
		}
		// Rows left empty by an entry of fewer than seven materials are dropped, as shape takes
		// only rows that hold one to three cells.
		recipe.shape((row1 + "\n" + row2 + "\n" + row3).split("\n"));

		for(ItemStack i : symMap.keySet()){
			if(i.getType() != Material.AIR){
				// The ingredient uses the data value that was parsed into the stack's durability.
				recipe.setIngredient(symMap.get(i), i.getType(), i.getDurability());
			}
		}
		// Storing the recipe lets reload and onCraftWeapon match its result later.
		w.setRecipe(recipe);
		getServer().addRecipe(recipe);
	}

}
