package app.ui.listeners;

/**
 * Hands the connect button's listener, and through it MainActivity, to the runnables that
 * stopConnecting posts.
 */
public class MainActivityHolder
{
    public final ConnectClickListener parent;

    public MainActivityHolder(ConnectClickListener clickListener)
    { this.parent = clickListener; }
}
