/* Stand-in for the framework's entity contract: every entity carries an entry that knows its id. */
package io.jmix.core;

import java.io.Serializable;

public interface Entity extends Serializable {

    EntityEntry __getEntityEntry();

    void __copyEntityEntry();
}
