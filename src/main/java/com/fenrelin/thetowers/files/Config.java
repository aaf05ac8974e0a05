/*
 * Writes the default configuration file and then reloads it through TheTowersFile. The file is
 * created if absent, and its contents are replaced because FileWriter opens without append. The
 * header comes first, then each setting with its comment lines. The keys written here, such as
 * GlobalChat, RedTeamChat and BlueTeamChat, are the ones AsyncPlayerChatListener reads back.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class Config extends TheTowersFile
{
	public Config()
	{
		super("config");
		
	}

	@Override
	public void load()
	{
		try
		{
			// createNewFile does nothing and returns false when the file exists, but the
			// FileWriter below still truncates it.
			this.theTowersFile.createNewFile();
			BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
			writer.write(getHeader("The Towers Configuration"));
			writer.write("\n# When this value is set to true,\n");
			writer.write("# it will debug whenever something gets registered or loaded\n");
			writer.write("DEBUG_STARTUP: true\n");
			writer.write("\n");
			writer.write("# Rollback Section\n");
			writer.write("# Here you can set the rollback options\n");
			writer.write("# The blocks per second requires an integer parameter\n");
			writer.write("# It is the limit on how many blocks should be rollbacked per second\n");
			writer.write("# Default 196608 which is equal to 3 chunks\n");
			// By the written comment's count, 3 × 16 × 16 × 256 = 196608 blocks.
			writer.write("BlocksPerSecond: 196608\n");
			writer.write("\n");
			writer.write("# Messages Section\n");
			writer.write("# Here you can edit the times (needs to be in seconds)\n");
			writer.write("# When the countdown should be shown\n");
			// BroadcastTimes is written as a YAML list of quoted strings, so its entries read back
			// as strings such as '10' rather than as integers.
			writer.write("BroadcastTimes:\n");
			writer.write("- '1'\n");
			writer.write("- '2'\n");
			writer.write("- '3'\n");
			writer.write("- '4'\n");
			writer.write("- '5'\n");
			writer.write("- '10'\n");
			writer.write("- '15'\n");
			writer.write("- '20'\n");
			writer.write("- '30'\n");
			writer.write("- '60'\n");
			writer.write("- '120'\n");
			writer.write("\n");
			writer.write("# Command Section\n");
			writer.write("# There are the commands that players are going to be allowed\n");
			writer.write("# To execute while playing\n");
			writer.write("AllowedCommands:\n");
			writer.write("- tell\n");
			writer.write("- reply\n");
			writer.write("- t\n");
			writer.write("- r\n");
			writer.write("- message\n");
			writer.write("- m\n");
			writer.write("- whisper\n");
			writer.write("- w\n");
			writer.write("\n");
			writer.write("# Chat Section\n");
			writer.write("# This is the format on how the chat for team red would be shown\n");
			// The ampersand codes in these chat formats become section-sign color codes when the
			// chat listener builds a message from them.
			writer.write("RedTeamChat: '&8[&cRed&8] &6'\n");
			writer.write("# This is the format on how the chat for team blue would be shown\n");
			writer.write("BlueTeamChat: '&8[&bBlue&8] &6'\n");
			writer.write("# This is the format on how the global chat would be shown\n");
			writer.write("GlobalChat: '&8[&aGlobal&8] &1'\n");
			writer.write("\n");
			writer.write("# Spectators\n");
			writer.write("# If you want spectating, enable this option\n");
			writer.write("# If you want players to join while game is in progress, disable this option\n");
			writer.write("Spectators: true\n");
			writer.write("\n");
			writer.write("# BungeeCord Support\n");
			writer.write("# If you want the plugin to work like a minigame server\n");
			writer.write("# This will only support 1 arena\n");
			writer.write("BungeeCord: false\n");
			writer.write("ArenaToJoin: TheTowers\n");
			// This last line ends without a newline, and the comment text says the main lobby
			// entry goes after it.
			writer.write("# End of config, mainlobby should be stored below");
			// Closing flushes the whole text to disk before reload reads it back.
			writer.close();
			reload();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
