/*
 * Routes nametag prefix and suffix reads and writes either to the NametagEdit plugin API or, when
 * TheTowers.nameTagEditIsPresent is false, to the in-plugin NametagManager. Only the
 * NametagManager path passes text through trim, so values handed to the plugin keep their full
 * length.
 */
package com.fenrelin.thetowers.customnametagedit;

import com.fenrelin.thetowers.core.TheTowers;

public class NametagAPI
{
	public static void setPrefix(String player, String prefix)
	{
		if (TheTowers.nameTagEditIsPresent)
		{
			ca.wacos.nametagedit.NametagAPI.setPrefix(player, prefix);
			return;
		} else if (!TheTowers.nameTagEditIsPresent)
		{
			// Sends an empty suffix with the trimmed prefix; setSuffix mirrors this by sending an
			// empty prefix with the trimmed suffix.
			NametagManager.update(player, trim(prefix), "");
			return;
		}
	}
	
	public static void setSuffix(String player, String suffix)
	{
		if (TheTowers.nameTagEditIsPresent)
		{
			ca.wacos.nametagedit.NametagAPI.setSuffix(player, suffix);
			return;
		} else if (!TheTowers.nameTagEditIsPresent)
		{
			NametagManager.update(player, "", trim(suffix));
			return;
		}
	}
	
	public static String getPrefix(String player)
	{
		return TheTowers.nameTagEditIsPresent ? ca.wacos.nametagedit.NametagAPI.getPrefix(player) : NametagManager.getPrefix(player);
	}
	
	public static String getSuffix(String player)
	{
		return TheTowers.nameTagEditIsPresent ? ca.wacos.nametagedit.NametagAPI.getSuffix(player) : NametagManager.getSuffix(player);
	}
	public static String getNametag(String player)
	{
		return TheTowers.nameTagEditIsPresent ? ca.wacos.nametagedit.NametagAPI.getNametag(player) : NametagManager.getFormattedName(player);
	}
	
	public static void setNametagHard(String player, String prefix, String suffix)
	{
		if (TheTowers.nameTagEditIsPresent)
		{
			ca.wacos.nametagedit.NametagAPI.setNametagHard(player, prefix, suffix);
		} else if (!TheTowers.nameTagEditIsPresent)
		{
			NametagManager.overlap(player, trim(prefix), trim(suffix));
		}
	}
	
	/**
	 * Keeps the first 16 characters, so a 20-character input returns its first 16, while an input
	 * of 16 or fewer comes back unchanged; a null input throws from length().
	 */
	public static String trim(String input)
	{
		if (input.length() > 16)
		{
			String temp = input;
			input = "";
			for (int t = 0; t < 16; t++)
			{
				input += temp.charAt(t);
			}
			return input;
		}
		return input;
	}
}
