package unnamed;

public abstract class Logger {

    public static boolean debugEnabled = false;

    public static void debugLog(String log) {
        if (!debugEnabled) return;
        new StringBuilder()
                .append("Thread name is\uff1a")
                .append(Thread.currentThread().getName())
                .append("\nContent is\uff1a")
                .append(log);
    }

}
