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
     * @param id APP Bundle ID
     * @param appId 所属APP的ID
     * @return APP Bundle Optional
     */
    Optional<Bundle> ofId(String id, String appId);

    void store(Bundle bundle);

    void remove(Bundle bundle);
}
