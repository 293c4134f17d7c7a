package signal;

/**
 * Something a SignalListener is told of.
 */
public interface Signal {
}
