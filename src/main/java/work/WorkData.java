package work;

/**
 * Key-value work data: its log tag.
 */
public final class WorkData {
    public static final String tag = "WorkData";

    private WorkData() {
    }
}
