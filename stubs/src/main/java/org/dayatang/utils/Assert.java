/*
 * Stand-in for dddlib's org.dayatang.utils.Assert, which no package registry serves.
 * Only the checks that the project calls: each throws IllegalArgumentException with the given message.
 */
package org.dayatang.utils;

import java.util.Collection;

public final class Assert {

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notBlank(String text, String message) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notEmpty(String text, String message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notEmpty(Collection<?> collection, String message) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    private Assert() {
    }
}
