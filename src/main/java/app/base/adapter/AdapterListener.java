package app.base.adapter;

/**
 * Listener that lambeuarea hands to its CategoryAdapter. It has no callbacks of its own.
 */
public interface AdapterListener {
}
