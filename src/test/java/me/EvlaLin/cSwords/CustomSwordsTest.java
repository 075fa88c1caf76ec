/*
 * Drives the plug-in's commands, crafting, combat and mob deaths through the stub Server, with
 * each test on a fresh temporary plugins folder. A test types lines through run(), which joins the
 * text that each line printed. It then checks that output, the player's hand, the plug-in's weapon
 * lookup and the files on disk. One handler on a static logger gathers log messages for the whole
 * test run. Building a new Server on the same folder restarts the plug-in on the files the
 * previous one left.
 */
package me.EvlaLin.cSwords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in's commands and events, driven through the stand-in server on the shipped config.
 */
class CustomSwordsTest{
	/**
	 * The stub's getLogger names its logger after the data folder, which is CustomSwords here as
	 * file() also assumes, so this handler receives the plug-in's log messages.
	 */
	private static final Logger LOGGER = Logger.getLogger("CustomSwords");
	/**
	 * Static and never cleared, so it holds messages from every Server started by any test in the
	 * run; assertions only check that a message is contained.
	 */
	private static final List<String> LOG = new ArrayList<String>();
	static{
		LOGGER.addHandler(new Handler(){
			@Override
			public void publish(LogRecord r){
				LOG.add(r.getMessage());
			}
			@Override
			public void flush(){
			}
			@Override
			public void close(){
			}
		});
	}

	/**
	 * A new empty folder for each test, so no config or recipe file from another test is seen.
	 */
	@TempDir
	File dir;
	Server server;

	@BeforeEach
	void start() throws Exception{
		// Constructing the Server loads, initialises and enables the plug-in, and points
		// Bukkit.server at this instance.
		server = new Server(dir);
	}

	private Main main(){
		return (Main) server.plugin;
	}

	private Path file(String name){
		return new File(dir, "CustomSwords/" + name).toPath();
	}

	/**
	 * Server.run empties its buffer on each call, so the output of every line is collected here
	 * and returned as one string.
	 */
	private String run(String... lines){
		final StringBuilder out = new StringBuilder();
		for(String line : lines){
			out.append(server.run(line));
		}
		return out.toString();
	}

	@Test
	void enableBuildsWeaponsFromTheDefaultsAndKeepsEditsOnLaterStarts() throws Exception{
		assertTrue(LOG.contains("CustomSwords Enabled!"));
		Weapon w = main().sm.getItem("Excalibur");
		assertEquals("\u00A7bExcalibur", w.getWeapon().getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("\u00A7aSharp", "\u00A77Old"), w.getWeapon().getItemMeta().getLore());
		assertEquals(12, w.getDamage());
		assertEquals("1", w.getPermission());
		assertEquals(EntityType.ZOMBIE, w.getMob());
		assertEquals(25, w.getChance());
		assertNull(main().sm.getItem("Dagger").getMob());

		// The replacement relies on the exact YAML text, with Durability on the line after
		// BaseDamage and indented six spaces; if the text differs, nothing changes and the asserts
		// below fail.
		Files.writeString(file("config.yml"), Files.readString(file("config.yml"))
				.replace("BaseDamage: 12\n      Durability: 0", "BaseDamage: 20\n      Durability: 3"));
		// The old server is not stopped; the new one enables the plug-in again on the edited file,
		// which must not be overwritten by the defaults.
		server = new Server(dir);
		w = main().sm.getItem("Excalibur");
		assertEquals(20, w.getDamage());
		assertEquals(3, w.getWeapon().getDurability());
	}

	@Test
	void recipesAreAddedForKeysNamingAWeapon() throws Exception{
		// The dagger row has six cells, so the stub matcher treats the missing third row as AIR;
		// the lower-case key and the key naming no weapon test which keys become recipes.
		Files.writeString(file("recipeConfig.yml"), "CustomSwords:\n  Recipes:\n"
				+ "    dagger: WOOL:14,AIR,AIR,AIR,WOOL:14,AIR\n"
				+ "    Nothing: STICK,STICK,STICK,AIR,AIR,AIR,AIR,AIR,AIR\n");
		server = new Server(dir);
		run("perm CustomSwords.sword.2");
		assertTrue(run("craft WOOL:14,AIR,AIR,AIR,WOOL:14,AIR,AIR,AIR,AIR").startsWith("crafted IRON_SWORD"));
		// Plain WOOL has durability 0, while the recipe asks for 14, and stub stacks compare
		// durability, so it does not match.
		assertEquals("no recipe matches\n", run("craft WOOL,AIR,AIR,AIR,WOOL,AIR,AIR,AIR,AIR"));
		assertEquals("no recipe matches\n", run("craft STICK,STICK,STICK,AIR,AIR,AIR,AIR,AIR,AIR"));
		// The diamond grid that craftingAWeaponNeedsItsPermission crafts is gone, because this
		// recipe file replaces the default one.
		assertEquals("no recipe matches\n", run("craft AIR,DIAMOND,AIR,AIR,DIAMOND,AIR,AIR,STICK,AIR"));
	}

	@Test
	void getGivesTheWeaponNamedIgnoringCaseAndColourCodes(){
		// Perm lines print nothing; the name is given in upper case with a colour code, and is
		// still expected to find Excalibur.
		run("perm CustomSwords.cmd", "/cswords get \u00A7bEXCALIBUR");
		assertEquals(main().sm.getItem("Excalibur").getWeapon(), server.player.getItemInHand());
		assertEquals("\u00A7c[CustomSwords] That Item does not exist!\n", run("/cswords get Excal"));
	}

	@Test
	void saveWritesTheHeldItemAsAWeaponThatGetGives() throws IOException{
		// The stub's hold turns the & codes into section signs; the name and lore are one word
		// each, because the line is split on spaces.
		run("perm CustomSwords.cmd", "hold DIAMOND &eGem &fShiny");
		final ItemStack held = server.player.getItemInHand();
		assertTrue(run("/cswords save Gem").contains("You saved the item! do /cswords get Gem"));
		assertTrue(Files.readString(file("config.yml")).contains("Gem:"));
		// A bare hold empties slot 0, so the weapon that get gives can be read back from the hand.
		run("hold", "/cswords get gem");
		assertEquals(held, server.player.getItemInHand());
		// The stub event starts at 1.0, so 5.0 is the damage the plug-in gives a weapon saved from
		// a plain item.
		assertEquals("ZOMBIE took 5.0 damage\n", run("hit ZOMBIE"));

		run("hold", "/cswords get Excalibur", "/cswords save Copy", "hold IRON_SWORD", "/cswords save Plain");
		assertEquals(main().sm.getItem("Excalibur").getWeapon().getItemMeta(), main().sm.getItem("Copy").getWeapon().getItemMeta());
		assertEquals(Material.IRON_SWORD, main().sm.getItem("Plain").getWeapon().getType());
		// An empty hand reads as an AIR stack, which the plug-in must refuse to save.
		assertTrue(run("hold", "/cswords save Empty").contains("You must be holding something!"));
	}

	@Test
	void renameChangesTheHeldWeaponsDisplayNameAndItsRecipe() throws IOException{
		run("perm CustomSwords.cmd", "perm CustomSwords.sword.1", "/cswords get Excalibur");
		// The held stack's durability now differs from the stored weapon's, and rename must still
		// find it.
		server.player.getItemInHand().setDurability((short) 9);
		// Written after enable, so a STICK recipe can only exist if rename rebuilds the recipes
		// from this file.
		Files.writeString(file("recipeConfig.yml"), "CustomSwords:\n  Recipes:\n    Excalibur: STICK\n");
		assertTrue(run("/cswords rename &cBlade").contains("You have changed the name! Do /cswords get Excalibur"));
		assertEquals("\u00A7cBlade", main().sm.getItem("Excalibur").getWeapon().getItemMeta().getDisplayName());
		assertTrue(run("craft STICK,AIR,AIR,AIR,AIR,AIR,AIR,AIR,AIR").contains("name \u00A7cBlade"));
		assertEquals("no recipe matches\n", run("craft AIR,DIAMOND,AIR,AIR,DIAMOND,AIR,AIR,STICK,AIR"));
		assertTrue(run("/cswords rename Other").contains("That Item does not exist within the database!"));
	}

	@Test
	void reloreSplitsTheNewLoreOnCommas() throws IOException{
		run("perm CustomSwords.cmd", "/cswords get Dagger");
		assertTrue(run("/cswords relore &dNew,Line").contains("You have changed the lore! Do /cswords get Dagger"));
		// Each comma-separated piece becomes one lore line with its codes translated, while
		// config.yml keeps the raw text.
		assertEquals(Arrays.asList("\u00A7dNew", "Line"), main().sm.getItem("Dagger").getWeapon().getItemMeta().getLore());
		assertTrue(Files.readString(file("config.yml")).contains("&dNew,Line"));
		assertTrue(run("hold STICK", "/cswords relore x").contains("That Item does not exist within the database!"));
	}

	@Test
	void commandsNeedThePermissionAndANameArgument(){
		// Without CustomSwords.cmd nothing is printed and slot 0 stays null.
		assertEquals("", run("/cswords get Excalibur"));
		assertNull(server.player.getInventory().getContents()[0]);
		run("perm CustomSwords.cmd");
		final String usage = "/cswords <get|save|rename|relore> <name|lore>\n";
		// The usage line comes from plugin.yml, and the stub sends it whenever onCommand returns
		// false.
		assertEquals(usage, run("/cswords"));
		assertEquals(usage, run("/cswords fly"));
		for(String sub : new String[]{"get", "save", "rename", "relore"}){
			assertEquals("\u00A7c[CustomSwords] Invalid Paramaters!\n", run("/cswords " + sub));
		}
	}

	@Test
	void hittingWithAWeaponDealsItsBaseDamage(){
		run("perm CustomSwords.cmd", "/cswords get Excalibur");
		server.player.getItemInHand().setDurability((short) 9);
		assertEquals("ZOMBIE took 12.0 damage\n", run("hit ZOMBIE"));
		run("hold DIAMOND_SWORD");
		// An item that is not a weapon leaves the stub's starting damage of 1.0.
		assertEquals("ZOMBIE took 1.0 damage\n", run("hit ZOMBIE"));
	}

	@Test
	void mobsKilledByAPlayerDropTheirWeaponByChanceAndOnce(){
		// A fixed roll of 0.3 makes the outcome depend only on Chance: the default 25 drops
		// nothing, and 100 drops the weapon.
		main().mDrop.r = new Random(){
			@Override
			public double nextDouble(){
				return 0.3;
			}
		};
		assertEquals("drops: []\n", run("kill ZOMBIE"));
		main().config.set("CustomSwords.Weapon.Excalibur.Chance", 100);
		main().config.set("CustomSwords.Weapon.Dagger.Chance", 100);
		// The values set in memory only take effect once the plug-in reloads them.
		main().reload();
		final ItemStack excalibur = main().sm.getItem("Excalibur").getWeapon();
		// Dagger is also at 100 but has no mob, so only Excalibur drops from a ZOMBIE.
		assertEquals("drops: [" + excalibur + "]\n", run("kill ZOMBIE"));
		assertEquals("drops: []\n", run("kill SKELETON"));

		final ItemStack worn = excalibur.clone();
		worn.setDurability((short) 9);
		final List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(worn));
		// The drops already hold a worn Excalibur, and the list must stay at one item rather than
		// gain a second copy.
		server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, server.player), drops));
		assertEquals(1, drops.size());
		drops.clear();
		// With no killer, nothing is added.
		server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, null), drops));
		assertTrue(drops.isEmpty());
	}

	@Test
	void craftingAWeaponNeedsItsPermission(){
		final String grid = "craft AIR,DIAMOND,AIR,AIR,DIAMOND,AIR,AIR,STICK,AIR";
		// The plug-in's message comes first, then the stub's own line for a cancelled event.
		assertEquals("You do not have permission to craft this Item!\ncraft cancelled\n", run(grid));
		run("perm CustomSwords.sword.1");
		assertTrue(run(grid).startsWith("crafted DIAMOND_SWORD"));
		// The stub's addItem stores a clone in the first empty slot, which is slot 0, and stacks
		// compare by field values.
		assertEquals(main().sm.getItem("Excalibur").getWeapon(), server.player.getItemInHand());
	}

	@Test
	void disableSavesRecipeConfig() throws IOException{
		// The change is only in memory; stop calls onDisable, which must write it to
		// recipeConfig.yml.
		main().recipeConfig.set("CustomSwords.Recipes.Dagger", "STICK,AIR,AIR,AIR,AIR,AIR,AIR,AIR,AIR");
		server.stop();
		assertTrue(Files.readString(file("recipeConfig.yml")).contains("Dagger: STICK,AIR"));
		assertTrue(LOG.contains("CustomSwords Disabled!"));
	}
}
