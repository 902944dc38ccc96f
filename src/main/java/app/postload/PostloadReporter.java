/*
 * Service interface for sending a map of string fields upstream.
 */
package app.postload;

import androidx.annotation.NonNull;

import ad.base.ServiceModule;

import java.util.Map;

public interface PostloadReporter extends ServiceModule {

    void report(@NonNull Map<String, String> data);

}
