/*
 * Abstract Android Service base that only defines a DEFAULT_MODE constant of 0.
 */
package app.support;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int DEFAULT_MODE = 0;
}
