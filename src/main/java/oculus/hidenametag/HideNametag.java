package oculus.hidenametag;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class HideNametag extends JavaPlugin implements Listener {
    public static Scoreboard scoreboard;
    public static Team team;

    @Override
    public void onEnable() {
        Metrics metrics = new Metrics(this, 9984);
        //Load config and set default
        saveDefaultConfig();
        //Reload config from file just in case
        reloadConfig();
        //Create scoreboard
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        //Register team with hidden nametags
        team = scoreboard.registerNewTeam("hide_nametag");
        team.setNameTagVisibility(NameTagVisibility.NEVER);

        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(this, this);
        //Check onEnable just in case
        for(Player p : Bukkit.getOnlinePlayers()) {
            check(p);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        check(e.getPlayer());
    }

    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
        check(e.getPlayer());
    }

    public void check(Player p) {
        //Check if player world is in the config, add to team with hidden nametag, else reset if player is in team
        for(String worldname : Objects.requireNonNull(getConfig().getStringList("EnabledWorlds"))) {
            // World names must match exactly, case included; an empty EnabledWorlds list sends
            // every player to the reset branch.
            if (worldname.equals(p.getWorld().getName())) {
                team.addPlayer(p);
                // The team exists only on this plugin's own scoreboard, so the hidden nametag
                // applies only while the player is shown that board.
                p.setScoreboard(scoreboard);
                return;
            }
        }
        // Only team members are switched back, so players who were never hidden keep whatever
        // scoreboard they already have.
        if (team.hasPlayer(p)) {
            team.removePlayer(p);
            p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        }
    }
}
