/*
 * Builds the app's confirmation and rating dialogs as static helpers that need only a Context.
 * showRateDialogIfDue keeps a launch count and a first-launch time in the private "apprater"
 * preferences. Once both thresholds pass, it hands the same prefs and editor to showRateDialog, so
 * the rating buttons' listeners write through that editor. The exit and logout dialogs only wire
 * their buttons to listener classes; what each choice does lives in those listeners.
 */
package com.evdetor.iptv.m3u;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogHelper {


    /**
     * exitType is passed unchanged to ExitDialogListener along with the context. The dialog is
     * cancelable, so back or an outside tap closes it without either button listener running.
     */
    public static void showExitDialog(int exitType,final Context context) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Are you sure to Exit ?");
        alertDialogBuilder.setPositiveButton("Yes", new ExitDialogListener(exitType, context));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton("No", new EmptyClickListener());
        alertDialogBuilder.show();
    }


    /*
    Rate Dialog
     */

    public static void showRateDialogIfDue(Context context) {

        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "dontshowagain" is true the method returns before counting, so the launch counter
        // stops growing.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();


        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is stored yet, so the first call records the current time and
        // later calls keep that value.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= 5) {
            // Three days is 3*24*60*60*1000 = 259,200,000 ms, which still fits in an int. Example:
            // five launches within one day of the first launch show nothing; the first launch
            // after three days have passed, with the count at 5 or more, shows the dialog.
            if (System.currentTimeMillis() >= (date_firstLaunch + (3 * 24 * 60 * 60 * 1000))) {
                showRateDialog(context, prefs , editor);
            }
        }
        // commit runs right after the dialog is shown, because show does not wait for a button
        // press. The count and first-launch time are therefore written before the user chooses
        // anything.
        editor.commit();
    }


    /**
     * Builds the layout in code: a message above three stacked buttons, each listener given this
     * dialog and the caller's editor.
     */
    public static void showRateDialog(final Context context, final SharedPreferences prefs, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Nolimit m3u");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Nolimit m3u, please take Rateapp moment to rate it. Thanks for your support!");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);


        Button b1 = new Button(context);
        b1.setText("Rate Nolimit m3u");
        b1.setOnClickListener(new RateNowListener(editor,context,dialog));
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setOnClickListener(new ResetFirstLaunchListener(editor,dialog));
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText("No, thanks");
        b3.setOnClickListener(new DontShowAgainListener(editor,dialog));
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

    /*
    Show Logout dialog
     */
    public static void showLogoutDialog(final Context context){
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Are you sure to Logout ?");
        // The positive, neutral and negative slots are labeled "Exit app", "Back" and "Logout";
        // the actions come from the three listener classes.
        alertDialogBuilder.setPositiveButton("Exit app", new LogoutExitListener(context));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNeutralButton("Back", new EmptyDialogListener());
        alertDialogBuilder.setNegativeButton("Logout", new StartLoginListener(context));
        alertDialogBuilder.show();
    }






}
