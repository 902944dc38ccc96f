/*
 * Service interface for reporting an integer retention value.
 */
package app.retention;

import ad.base.ServiceModule;

public interface RetentionReporter extends ServiceModule {

    void report(int retention);

}
