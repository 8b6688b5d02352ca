/*
 * Stand-in for io.atworkcommons.UUIDGenerator, which no package registry serves: new random UUIDs as text.
 */
package io.atworkcommons;

import java.util.UUID;

public final class UUIDGenerator {

    public static String nextUUID() {
        return UUID.randomUUID().toString();
    }

    private UUIDGenerator() {
    }
}
