/*
 * Static helpers that use the shared Activity in context to show an alert dialog, open a URL in
 * another app and show toasts. Dialog and toast work is posted through runOnUiThread, so they can
 * be called from any thread. context must be assigned before use, and only GoToUrl checks it for
 * null.
 */
package com.valvolia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CommonUtil {

    /**
     * Must be set before ShowAlertDialog or Toast is called, because those dereference it without
     * a check; GoToUrl just does nothing while it is null.
     */
    public static Activity context;

    public static void ShowAlertDialog(final String title, final String msg, final String centerBtn, final String leftBtn, final String rightBtn, final boolean cancelable){

        // Shows nothing when the title or message is null or empty, whereas each button is
        // optional and is added only when its label is non-empty.
        if(title == null || msg == null || title.length() <= 0 || msg.length() <= 0){
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title)
                        .setMessage(msg)
                        .setCancelable(cancelable);

                if(leftBtn != null && leftBtn.length() > 0){
                    // The left label becomes the positive button and is the only one that reports
                    // a click, through UnityMassager.Send with "OnAlertDlgBtnClick" and "left";
                    // the right and center buttons only dismiss.
                    builder.setPositiveButton(leftBtn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            UnityMassager.Send("OnAlertDlgBtnClick", "left");
                            dialog.dismiss();
                        }
                    });
                }

                if(rightBtn != null && rightBtn.length() > 0){
                    builder.setNegativeButton(rightBtn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                }

                if(centerBtn != null && centerBtn.length() > 0){
                    builder.setNeutralButton(centerBtn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                }

                builder.show();
            }
        });

    }


    public static void GoToUrl(String url){
        if(context != null){
            // Starts an ACTION_VIEW intent for the parsed url from the shared activity, so the
            // system picks an app to show it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    public static void Toast(final String msg, final boolean isLong) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void Toast(final String msg) {
        // With no length given, the toast is long.
        Toast(msg, true);
    }

}
