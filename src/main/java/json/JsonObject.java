/*
 * Wraps org.json's JSONObject, turning its checked JSONException into JsonException.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object built key by key; serialize() gives its text with strings escaped. */
public final class JsonObject {
    public final JSONObject values = new JSONObject();

    /** A null value leaves the key out. */
    public void putValue(Object value, String key) throws JsonException {
        try {
            // Putting an existing key replaces its value; a non-finite number such as NaN makes
            // put throw.
            values.put(key, value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String serialize() {
        return values.toString();
    }
}
