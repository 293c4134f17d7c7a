/*
 * Receives each Signal through a single callback method.
 */
package signal;

public interface SignalListener {
    void onSignal(Signal signal);
}
