/*
 * Keeps one lazily created cached thread pool, shared by all commands; execute creates a new pool
 * when none exists or the old one was shut down, logs the command's class and submits it.
 */
package pro.quavavo.loyalty.partner.command;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.quavavo.loyalty.partner.util.Logger;

public class CommandExecutor {

    private static ExecutorService executorService;

    private CommandExecutor() {
    }

    /**
     * Synchronized so that concurrent callers can't create two pools.
     */
    protected static synchronized void execute(final Runnable command) {
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
            executorService = Executors.newCachedThreadPool();
        }
        Logger.i(CommandExecutor.class, "Execute: " + command.getClass().getName());
        executorService.submit(command);
    }

    protected void shutdownNow() {
        executorService.shutdownNow();
    }
}
