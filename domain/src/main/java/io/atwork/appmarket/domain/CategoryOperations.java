/*
 * Declares category storage: tenant-scoped lookups by id or name that return Optional, plus store
 * and remove.
 */
package io.atwork.appmarket.domain;

import java.util.Optional;

public interface CategoryOperations {
    public Optional<Category> ofId(String tenantId, String id);

    public Optional<Category> ofName(String tenantId, String name);

    public void store(Category category);

    public void remove(Category category);
}
