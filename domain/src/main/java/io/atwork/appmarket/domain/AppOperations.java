package io.atwork.appmarket.domain;

import java.util.List;
import java.util.Optional;

/**
 * APP专有操作。
 *
 */
public interface AppOperations {

    /**
     * 查找APP。
     *
     * @param id APP ID
     * @return APP Optinal
     */
    Optional<App> ofId(String id);

    /**
     * 查找APP。
     *
     * @param name APP 名字
     * @return APP Optional
     */
    Optional<App> ofName(String name);

    /**
     * 查找APP。
     *
     * @param key APP Key
     * @return APP Optional
     */
    Optional<App> ofKey(String key);

    /**
     * 查找全部APP。
     *
     * @return APP列表
     */
    List<App> list();

    /**
     * Saves either a whole app or an ACL on its own. remove deletes the given app.
     */
    void store(App app);

    void store(AppAcl acl);

    void remove(App app);
}
