/*
 * Non-instantiable static converter from a Category entity to the CategoryRecord returned by the
 * category services.
 */
package io.atwork.appmarket.engine;

import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.domain.Category;

final class CategoryServiceHelper {

    /**
     * Copies id, tenant, name, sort and both timestamps; the pinyin in the profile is not copied.
     */
    static CategoryRecord asCategoryRecord(Category category) {
        return CategoryRecord.newBuilder()
                .id(category.id())
                .tenantId(category.tenantId())
                .name(category.profile().name())
                .sort(category.profile().sort())
                .createTime(category.timeInfo().createTime())
                .modifyTime(category.timeInfo().modifyTime())
                .build();
    }

    private CategoryServiceHelper() {
    }
}
