package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Replacement for the RateThisApp library (not served here), written from this app's calls: it
 * counts launches and days since the first launch, and asks for a rating once both thresholds are
 * reached, unless the user has rated or declined. Cancel starts the count again.
 */
public class RateThisApp {
    private static Config config;

    public static class Config {
        private final int installDays, launchTimes;
        private int title, message, yes, no, cancel;
        private String url;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setTitle(int id) { title = id; }

        public void setMessage(int id) { message = id; }

        public void setYesButtonText(int id) { yes = id; }

        public void setNoButtonText(int id) { no = id; }

        public void setCancelButtonText(int id) { cancel = id; }

        public void setUrl(String url) { this.url = url; }
    }

    public static void init(Config c) {
        config = c;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    public static void onCreate(Context context) {
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor e = p.edit().putInt("launch_times", p.getInt("launch_times", 0) + 1);
        if (!p.contains("install_date")) {
            e.putLong("install_date", System.currentTimeMillis());
        }
        e.apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences p = prefs(context);
        // This asks only once both the launch count and the days since first launch are reached,
        // where the RateThisApp library asks as soon as either one is reached (after its opt-out
        // check), so this stub asks later than the library would.
        if (p.getBoolean("opt_out", false) || p.getInt("launch_times", 0) < config.launchTimes
                || System.currentTimeMillis() - p.getLong("install_date", 0) < config.installDays * 86400000L) {
            return false;
        }
        new AlertDialog.Builder(context).setTitle(config.title).setMessage(config.message)
                .setPositiveButton(config.yes, (d, w) -> {
                    p.edit().putBoolean("opt_out", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                })
                .setNegativeButton(config.no, (d, w) -> p.edit().putBoolean("opt_out", true).apply())
                .setNeutralButton(config.cancel, (d, w) -> p.edit().remove("install_date").putInt("launch_times", 0).apply())
                .show();
        return true;
    }
}
