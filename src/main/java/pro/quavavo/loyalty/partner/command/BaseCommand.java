/*
 * Runs a unit of work on the shared pool in CommandExecutor and reports the outcome through a
 * Handler. execute stores the Handler, either a new one for the calling thread or the one given,
 * and then submits the command. run calls doInBackground and logs any exception; finish then posts
 * onSuccess or onError to that Handler. The handler must be set before run reaches finish, which
 * is what execute does first, so commands are started through execute and not by calling run
 * directly.
 */
package pro.quavavo.loyalty.partner.command;

import android.content.Context;
import android.os.Handler;

import pro.quavavo.loyalty.partner.app.AppConfig;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.NotificationSender;

public abstract class BaseCommand implements Runnable {

    protected Handler handler;

    protected abstract void doInBackground() throws Exception;

    @Override
    public void run() {
        // Stays null when doInBackground returns normally, which is how finish picks onSuccess.
        Exception e = null;
        try {
            doInBackground();
        } catch (Exception ex) {
            e = ex;
            Logger.e(getClass(), ex);
        } finally {
            finish(e);
        }
    }

    protected DatabaseHelper getDatabaseHelper() {
        return PartnerApp.getApp().getDatabaseHelper();
    }

    protected Context getContext() {
        return PartnerApp.getApp().getApplicationContext();
    }

    protected AppConfig getConfig() {
        return PartnerApp.getApp().getAppConfig();
    }

    public void execute() {
        // new Handler() binds to the calling thread's Looper, so results come back to the thread
        // that called execute, and that thread needs a Looper.
        handler = new Handler();
        CommandExecutor.execute(this);
    }

    public void execute(Handler handler) {
        this.handler = handler;
        CommandExecutor.execute(this);
    }

    public void executeInUIThread() {

    }


    /**
     * Posting moves onSuccess and onError off the pool thread onto the handler's thread.
     */
    protected void finish(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    onSuccess();
                } else {
                    onError(e);
                }
            }
        });

    }

    public void onSuccess() {
    }

    /**
     * Default error reporting; subclasses override it to react to the failure.
     */
    public void onError(final Exception e) {
        NotificationSender.showDebugMessage("%s Finished with Error:  %s", getClass(), e.getMessage());
    }

    public static interface Callback {

        public void onSuccess();

        public void onError();
    }
}
