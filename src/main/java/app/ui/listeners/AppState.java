package app.ui.listeners;

/**
 * What the welcome screen's load has brought so far: set by the response callbacks, cleared by the
 * error callbacks.
 */
public class AppState
{
    public static boolean appDetailsReceived, fileDetailsReceived;
}
