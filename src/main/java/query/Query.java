/*
 * Only the SQL string is exposed; nothing here carries bound arguments.
 */
package query;

/**
 * A query given by its SQL text.
 */
public interface Query {
    String getSql();
}
