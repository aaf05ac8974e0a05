/*
 * Holds every player- and console-facing message of the plugin as an enum constant with a built-in
 * English default, and resolves each one through the language YAML file at the moment it is
 * printed. Turning a constant into text goes through toString, which calls getString with the
 * constant's own name as the key. A missing key is written back to the file with its default and
 * saved, so the file fills itself in the first time each message is used. The text read back then
 * has %single_quotation, %newline and &-colour codes converted before it is returned.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.FileManager;

import java.io.UnsupportedEncodingException;

import org.bukkit.ChatColor;

/**
 * Each constant's key in the language file is its own name, so renaming a constant leaves the old
 * entry unused and creates a fresh one with the default on first use.
 */
public enum Lang {
	ADD_DESC("Add coins, wins, tags, or taggeds to a player."),
	FORCE_END_DESC("Force end a game."),
	FORCE_START_DESC("Force start a game."),
	RELOAD_DESC("Reloads the config."),
	REMOVE_DESC("Remove coins, wins, tags, or taggeds to a player."),
	RESET_STATS_DESC("Reset stats for a player."),
	CREATE_ARENA_DESC("Creates an arena."),
	DELETE_ARENA_DESC("Delete an arena."),
	SET_ARENA_POINT_DESC("Sets the Arena's point."),
	SET_LOBBY_POINT_DESC("Sets the Arena's lobby point."),
	SET_SPECTATORS_POINT_DESC("Set the spectator's point."),
	CHECK_STATS_DESC("Check your stats."),
	CHECK_COINS_DESC("Check your coins."),
	JOIN_DESC("Joins The Towers."),
	LEAVE_DESC("Leaves TheTowers."),
	LIST_ARENAS_DESC("List all the arenas."),
	TRANSFER_DESC("Transfer coins to another player."),
	/**
	 * Text in braces such as {player} and {amount} passes through toString unchanged; nothing in
	 * this enum fills it in.
	 */
	NOW_HAS_COINS("{player} now has {amount} coins."),
	NOW_HAS_WINS("{player} now has {amount} wins."),
	AVAILABLE_ARENAS("Available Arenas "),
	INVALID_ARENA("That is not a valid arena!"),
	RELOAD_COMPLETE(
			"Reloaded plugin."),
	THERE_WAS_A_RELOAD("There was a reload"),
	ARENA_CREATED("Arena {arena} has been created!"),
	ARENA_DELETED("Arena {arena} has been deleted!"),
	UNSPECIFIED_ARENA("You must specify which arena to delete."),
	/**
	 * toString turns each %newline into a line break, so this default prints as three lines.
	 */
	CONFIRMATION_MESSAGE("Type /tt setup deletearena confirm to confirm this action."
			+ "%newline"
			+ "This cannot be undone." + "%newline"
			+ "The confirmation will expire in 10 seconds."),
	STATS("Coins: {money}, points: {points}, wins: {wins}, loses: {loses}, deaths: {deaths}."),
	COINS_CHECK("You have {amount} coins."),
	NOT_IN_ARENA(
			"You must be in an arena in order to leave The Towers!"),
	LEAVE_CURRENT_ARENA(
			"You must first leave the arena you are currently in."),
	COMMAND_ERROR("You cannot perform {command} while playing The Towers"),
	JOINED_FROM_BED("Don't join from a bed."),
	ARENA_ALREADY_STARTED(
			"The game in the arena you are looking for has already started!"),
	FULL_ARENA(
			"The arena you are looking for is currently full!"),
	/**
	 * toString converts &e, &d and similar codes into Minecraft colour codes, so the count shows
	 * in light purple between yellow text.
	 */
	JOINED_GAME("{player} &ejoined the game (&d{size}&e/&d{max_players}&e)"),
	ARENA_NOT_FOUND(
			"The arena you are looking for could not be found!"),
	FORCE_STARTING(
			"Force starting the game..."),
	ARENA_STARTED_WHEN_FORCE_START(
			"The arena has already started!"),
	MINIMUM_REQUIRED_NOT_REACHED(
			"Minimum players must be 2!"),
	FORCE_ENDING(
			"Force ending the game..."),
	FORCE_END_KICKED("The arena has been force to an end by an admin."),
	FORCE_START_ERROR(
			"The arena hasn't started!"),

	/**
	 * This singular form is kept separate from the plural one above; the enum itself does not
	 * choose between them.
	 */
	SECONDS_UNTIL_GAME_STARTS("&e{time} seconds until the game starts!"),
	SECOND_UNTIL_GAME_STARTS("&e{time} second until the game starts!"),

	ARENA_SELECTION_TEMP_SAVED(
			"Arena selection has been temporarily saved."),
	LOBBY_TEMP_SAVED(
			"Lobby location has been temporarily saved."),
	SPECTATOR_TEMP_SAVED(
			"Spectator location has been temporarily saved."),
	BLUE_SPAWN_TEMP_SAVED(
			"Blue spawn has been temporarily saved."),
	RED_SPAWN_TEMP_SAVED(
			"Red spawn has been temporarily saved."),
	INVALID_NUMBER("Invalid number."),

	CREATE_SIGN_DESC(
			"Create a sign for a specific arena."),
	CLICK_TO_CREATE_SIGN(
			"Punch any sign to create a join sign for the Arena {arena}."
					+ "%newline" + "This will expire in 60 seconds."),
	SIGN_ALREADY_EXISTS(
			"The sign you punched, is already registered."),
	SIGN_CREATED(
			"Sign successfully created."),
	PLAYER_NOT_FOUND(
			"Player {player} is not found."),
	INSUFFICIENT_ARGS("Insufficient args."),
	SIGN_REMOVED(
			"Sign unregistered."),
	NO_PERM_TO_REMOVE_SIGN(
			"You do not have permission to remove a The Towers sign."),
	DO_NOT_INTERFERE("Do not interfere with the game."),
	NOW_SPECTATING("You are now Spectating."),
	RED_HAS_SCORED("&c{player} &6has scored a point!"),
	BLUE_HAS_SCORED("&b{player} &6has scored a point!"),
	
	BLUE_ARMOR_NAME("&bTeam Blue"),
	RED_ARMOR_NAME("&4Team Red"),

	SET_ARENA_AREA_DESC("Set the arena's area with worldedit."),
	SET_BLUE_SELECTION_DESC("Sets blue's goal area, which they have to protect."),
	SET_BLUE_SPAWN_DESC("Sets team blue spawnpoint."),
	SET_RED_SELECTION_DESC("Sets red's goal area, which they have to protect."),
	SET_RED_SPAWN_DESC("Sets team red spawnpoint."),
	SET_ITEM_DESC("Set the location where the items will spawn."),
	SET_MAIN_LOBBY_DESC("Set the main lobby."),
	SET_MAX_PLAYERS("Set the amount of maximum players that can join."),
	SET_MIN_PLAYERS("Set the amount of minimum players required to start."),
	
	COMPASS_DESCRIPTION("Click to go to a random person."),

	TRIED_TO_JOIN_WHILE_RESTART("Patience my friend, the arena is restarting."),
	LAST_PLAYER_LEFT("&eThe last player left."),
	INVALID_COMMAND("Invalid Command."),
	NO_PERMISSION("&cYou do not have permission to perform this command!"),
	
	ERROR_OCCURED("&cAn error has occurred."),

	YOU_GOT_BLUE_TEAM("You are in team &bblue."),
	YOU_GOT_RED_TEAM("You are in team &cred."),
	
	INVALID_ARGS("Invalid Arguments."),
	
	RED_TEAM_WON("Red team won!"),
	BLUE_TEAM_WON("Blue team won!"),
	
	SCOREBOARD_TITLE("Points"),
	SCOREBOARD_BLUE_NAME("&bBlue:"),
	SCOREBOARD_RED_NAME("&cRed:"),
	
	IRON_INGOT_LOCATION_TEMP_SAVED("The location for the iron ingots to spawn has been temporarily saved."),
	XP_BOTTLE_LOCATION_TEMP_SAVED("The location for the xp bottles to spawn has been temporarily saved."),
	BLUE_POINT_AREA_TEMP_SAVED("The point are for blue team has been temporarily saved."),
	RED_POINT_AREA_TEMP_SAVED("The point are for red team has been temporarily saved."),
	ARENA_AREA_TEMP_SAVED("The arena selection has been temporarily saved."),
	MIN_PLAYERS_TEMP_SAVED("The minimum players required for the arena to start has been temporarily saved."),
	MAX_PLAYERS_TEMP_SAVED("The maximum players the arena can hold has been temporarily saved."),
	
	LOBBY_NOT_FOUND("The lobby location has not been found."),
	SPECTATOR_NOT_FOUND("The spectator's location has not been found."),
	RED_SPAWN_NOT_FOUND("The red spawn has not been found."),
	BLUE_SPAWN_NOT_FOUND("The blue spawn has not been found."),
	IRON_INGOT_LOCATION_NOT_FOUND("The location for the iron ingots to spawn has not been found."),
	XP_BOTTLE_LOCATION_NOT_FOUND("The location for the xp bottles to spawn has not been found."),
	BLUE_POINT_AREA_NOT_FOUND("Blue team's point area has not been found."),
	RED_POINT_AREA_NOT_FOUND("Red team's point area has not been found."),
	ARENA_SELECTION_NOT_FOUND("The selection of the arena has not been found."),
	MIN_PLAYERS_NOT_FOUND("The minimum players required value has not been found."),
	MAX_PLAYERS_NOT_FOUND("The maximum players required value has not been found."),
	
	RED_TEAM_CHOSEN("You have chosen team &cred"),
	IS_NOT_VIP("You must be VIP to use this."),
	RANDOM_TEAM_CHOSEN("You have chosen a random team."),
	BLUE_TEAM_CHOSEN("You have chosen team &bblue."),
	LOBBY_SCOREBOARD_PLAYERS("&ePlayers"),
	LOBBY_SCOREBOARD_TIME_LEFT("&eTime left:"),
	SPECTATOR_MENU_TITLE("&eTeleport to a player."),
	VIP_MENU_RED_TEAM("&cRed"),
	VIP_MENU_RANDOM_TEAM("&aRandom"),
	VIP_MENU_BLUE_TEAM("&bBlue"),
	VIP_MENU_TITLE("&eChoose a team."),
	VIP_MENU_RANDOM_TITLE("&6Choose a random team."),
	VIP_MENU_BLUE_LORE("&6Choose &bblue &6team."),
	VIP_MENU_RED_LORE("&6Choose &cred &6team."),
	HELP_DESC("Display the help menu."),
	EDIT_KITS("Type /tt kits edit <kit> to start editing."),
	
	CHANGED_COST_TO_FREE("Kit {kit} is now free."),
	CHANGED_COST_TO_PAID("Kit {kit} now costs {money}."),
	CREATED_KIT("Kit {kit} has been created!"),
	KIT_DOES_NOT_EXISTS("Kit {kit} does not exixsts!"),
	KIT_IS_NOW_BEING_EDITED("Kit {kit} is now being edited"),
	ITEM_CANT_BE_AIR("Item can't be air."),
	CHANGED_DISPLAY_ITEM("Kit {kit} display item set to {item}."),
	CHANGED_ITEMS("Kit {kit} items have been set to your inventory."),
	CLEARED_LORE("Lore cleared for kit {kit}."),
	ADDED_LORE_LINE("Line '{line}' has been added to kit {kit} lore."),
	CHANGED_KIT_NAME("Changed kit {oldkit} name to {newkit}."),
	SET_VALUE("Variable {variable} has been set to {value}."),
	
	COST_DESC("Sets the cost of the kit you are editing"),
	ITEM_DESC("Sets the display item of the kit you are editing"),
	ITEMS_DESC("Sets the items of the kit you are editing to your inventory"),
	CREATE_KIT_DESC("Create a new kit with your inventory"),
	EDIT_KIT_DESC("Start editing the specified kit"),
	LORE_DESC("Clears or adds lore to the item."),
	NAME_DESC("Sets the name of the kit you are editing."),
	SET_DESC("Sets a variable value of the kit you are editing.");

	/**
	 * YAML key for the message, fixed to the constant name, e.g. "JOIN_DESC"; getPath returns it
	 * and toString passes it to getString.
	 */
	private String path = name();
	/**
	 * Default text written into the language file when the key is missing; the file's value is
	 * used whenever one is present.
	 */
	private String def;

	/**
	 * Stores only the default; the key comes from the field initialiser above.
	 */
	private Lang(String start) {
		this.def = start;
	}

	/**
	 * Reads path from the language file, first writing def there and saving the file if the key
	 * has no string value, so the read that follows finds text. The value is then encoded to UTF-8
	 * bytes and decoded back with the same charset, and every %single_quotation becomes an
	 * apostrophe. The warning that is logged names this constant even when path belongs to another
	 * one. The checked exception comes from the charset-name overloads of getBytes and the String
	 * constructor.
	 */
	public String getString(String path, String def)
			throws UnsupportedEncodingException {
		if (FileManager.getInstance().getLangFile().getYamlConfiguration()
				.getString(path) == null) {
			TheTowers.main
					.log(ChatColor.YELLOW + this.name()
							+ " doesn't exist! Lang default value added");
			FileManager.getInstance().getLangFile().getYamlConfiguration()
					.set(path, def);
			FileManager.getInstance().getLangFile().save();
		}
		String string = FileManager.getInstance().getLangFile()
				.getYamlConfiguration().getString(path);
		byte[] sByte = string.getBytes("UTF-8");
		string = new String(sByte, "UTF-8");
		string = string.replace("%single_quotation", "'");
		return string;

	}

	/**
	 * Produces the display text: the resolved string has each %newline replaced by a line break,
	 * and each & followed by a colour or format code is turned into the section-sign form. For
	 * example, "&eThe last player left." becomes the yellow code followed by the text. Returns
	 * null if getString throws.
	 */
	public String toString() {
		try {
			return ChatColor.translateAlternateColorCodes('&', getString(path, def).replace("%newline", "\n"));
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}

	/**
	 * Returns the built-in text rather than the possibly edited file value, with no placeholder or
	 * colour conversion.
	 */
	public String getDefault() {
		return def;
	}

	/**
	 * Returns the language-file key, which is the constant's name.
	 */
	public String getPath() {
		return path;
	}
	
	

}
