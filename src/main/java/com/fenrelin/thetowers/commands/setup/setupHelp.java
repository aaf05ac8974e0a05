/*
 * Prints a paged list of setup commands, five per page, taken from the list given to the
 * constructor. Only the reference to that list is stored, so commands added to it afterwards still
 * appear, and their order decides which page each one lands on.
 */
package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

public class setupHelp extends TheTowersSetupCommand
{
    private ArrayList<TheTowersSetupCommand> cmds;

    public setupHelp(ArrayList<TheTowersSetupCommand> setupCmds)
    {
        super("help", Lang.HELP_DESC, "<page>", new Permissions().setup, true);
        this.cmds = setupCmds;
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        // The page is kept as a zero-based index, while users type pages starting at 1.
        int helpPage = 0;
        if (args.length == 1)
        {
            try
            {
                helpPage = Integer.parseInt(args[0]);
                // "3" becomes index 2; "0", a negative number or a non-integer all leave index 0,
                // which is page 1.
                if (helpPage > 0)
                {
                    helpPage--;
                }
                else
                {
                    helpPage = 0;
                }
            }
            catch (NumberFormatException ex)
            {
                //Not an integer
            }
        }
        sender.sendMessage("§6§lSETUP§f | §7/tt setup help");
        sender.sendMessage("§6Oo-----------------------oOo-----------------------oO");
        // Index 2 covers list positions 10 to 14; positions at or past the list size are skipped,
        // so the last page can be short and a page past the end shows only the header and border
        // lines.
        for (int i = helpPage * 5; i != ((helpPage * 5) + 5); i++)
        {
            if (cmds.size() > i)
            {
                final TheTowersSetupCommand command = cmds.get(i);
                // The usage text is appended only when getArgs is non-null, giving "/tt setup
                // setmaxplayers <cantidad>" but plain "/tt setup setlobby".
                sender.sendMessage("§2/tt setup " + command.getName() + (command.getArgs() != null ? " " + command.getArgs() : "") + "§a - " + command.getDescription());
            }
        }
        sender.sendMessage("§6Oo-----------------------oOo-----------------------oO");
    }
}
