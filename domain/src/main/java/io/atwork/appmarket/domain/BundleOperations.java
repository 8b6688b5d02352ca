package io.atwork.appmarket.domain;

import java.util.Optional;

/**
 * Bundle专有操作。
 *
 */
public interface BundleOperations {

    /**
     * 从APP包含的APP Bundle中根据指定的ID查找一个APP Bundle。
     *
     * @param appId 所属APP的ID
     * @param id APP Bundle ID
     * @return APP Bundle Optional
     */
    Optional<Bundle> ofId(String appId, String id);

    /**
     * Bundles are stored and removed one at a time; lookup goes through ofId with the owning app's
     * ID.
     */
    void store(Bundle bundle);

    void remove(Bundle bundle);
}
