/*
 * Keeps an error log file. load resets the file to a header, and addLog records each stack trace
 * under a timestamp key and saves after every entry.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log extends TheTowersFile {

    public Log() {
        super("log");
    }

    @Override
    public void load() {
        try {
            this.theTowersFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
            writer.write(this.getHeader("The Towers Log"));
            writer.close();
            this.reload();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the stack trace under the current time, to the millisecond. Two errors with the same
     * key keep only the later trace.
     */
    public void addLog(Throwable e) {
        Date dNow = new Date();
        // The dots in this pattern also act as Bukkit path separators, so each entry nests under a
        // year section and then a month section, with the day-and-time text as its key.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss,SSS");

        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String exceptionAsString = sw.toString();

        this.getYamlConfiguration().set(ft.format(dNow), exceptionAsString);
        System.out.println("Un error ha ocurrido. Mandale el ErrorLog.yml a Tomas.");
        // Saving on every call puts each trace on disk at once.
        this.save();
    }

}
