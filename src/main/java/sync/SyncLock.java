package sync;

/**
 * The lock that the messaging service holds while it reads or makes the install's token.
 */
public final class SyncLock {
}
